/*
 * Shows one salesman's detail screen on top of PartnerDetailActivity, identified by an id that
 * start() puts into the launching intent. onCreate closes the screen when that id is missing or
 * blank. Otherwise it builds a SalesmanDetailViewModel through the factory, using two DAOs from
 * the registry, and redraws the info card whenever the view model's info flow emits. The single
 * menu entry opens an edit sheet filled from the latest entity value. That sheet's submit step
 * checks the name and passes the trimmed fields to the view model.
 */
package com.alvotro.manager.salesman.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.text.InputType
import android.widget.LinearLayout
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.bindToLatest
import com.alvotro.manager.sales.core.db.SalesSalesmanDao
import com.alvotro.manager.salesman.db.SalesmanDao
import com.alvotro.manager.salesman.db.toModel
import com.alvotro.manager.salesman.model.Salesman
import com.alvotro.manager.widget.form.PigFormItemTextInput
import com.alvotro.manager.widget.partner.PartnerDetailActivity
import com.alvotro.manager.widget.partner.PartnerMenuItem
import database.DaoProviderRegistry

class SalesmanDetailActivity : PartnerDetailActivity() {

    /**
     * Assigned in onCreate only after a non-blank id is found; being lateinit, any read before
     * that assignment throws.
     */
    private lateinit var viewModel: SalesmanDetailViewModel

    override val toolbarTitle: String get() = "销售人员详情"

    /**
     * Gives an empty string when the extra is absent, while onCreate treats a missing or blank id
     * as a reason to close.
     */
    override val partnerId: String
        get() = intent.getStringExtra(EXTRA_SALESMAN_ID).orEmpty()

    /**
     * The first two tabs use the same fragment type and differ only in the filter key passed to
     * newInstance.
     */
    override fun createTabs(): List<Pair<String, Fragment>> = listOf(
        "待收提成" to SalesmanOrderListFragment.newInstance("pending"),
        "所有订单" to SalesmanOrderListFragment.newInstance("all"),
        "历史趋势" to SalesmanTrendFragment.newInstance()
    )

    override fun createMenuItems(): List<PartnerMenuItem> = listOf(
        PartnerMenuItem("编辑", com.alvotro.manager.widget.partner.R.drawable.ic_edit_24dp, 1)
    )

    override fun onMenuItemClick(title: String): Boolean {
        // Dispatch is by the visible title text, so this label must match the one given in
        // createMenuItems exactly; unknown titles return false.
        return when (title) {
            "编辑" -> {
                // If the entity has not loaded yet (null), the tap is still reported as handled
                // but no sheet opens.
                viewModel.salesman_entityFlow.value?.let { salesman_showEditSheet(it.toModel()) }
                true
            }
            else -> false
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val salesmanId = intent.getStringExtra(EXTRA_SALESMAN_ID)
        // An Activity must call through to super.onCreate even when it is about to finish, so the
        // early exit still runs it, then returns before any view model is built.
        if (salesmanId.isNullOrBlank()) {
            LOGGER.e("缺少 salesmanId，关闭页面")
            super.onCreate(savedInstanceState)
            finish()
            return
        }

        super.onCreate(savedInstanceState)

        val salesmanDao = DaoProviderRegistry.getDao(SalesmanDao::class.java)
        val salesSalesmanDao = DaoProviderRegistry.getDao(SalesSalesmanDao::class.java)
        val factory = SalesmanDetailViewModelFactory(salesmanDao, salesSalesmanDao, salesmanId)
        // The provider is scoped to this activity, so the factory only runs when no instance
        // exists yet and configuration changes reuse the same view model.
        viewModel = ViewModelProvider(this, factory)[SalesmanDetailViewModel::class.java]

        observeData()
    }

    private fun observeData() {
        // Null emissions are skipped, so the info card is only redrawn for non-null data.
        bindToLatest(viewModel.salesman_infoFlow.reader, this) { data ->
            data?.let { bindInfoCard(it) }
        }
    }

    private fun salesman_showEditSheet(salesman: Salesman) {
        // The three lambdas share the Triple of inputs: the first builds the layout and returns it
        // with the inputs, the second fills them from the salesman, the third reads them on
        // submit.
        _bsheet.show<Triple<PigFormItemTextInput, PigFormItemTextInput, PigFormItemTextInput>, Salesman>(
            this,
            salesman,
            "编辑销售人员",
            { ctx ->
                val name = PigFormItemTextInput(ctx).apply {
                    setLabel("姓名")
                    setHint("请输入姓名")
                }
                val phone = PigFormItemTextInput(ctx).apply {
                    setLabel("手机")
                    setHint("请输入手机号")
                    setInputType(InputType.TYPE_CLASS_PHONE)
                }
                val remark = PigFormItemTextInput(ctx).apply {
                    setLabel("备注")
                    setHint("请输入备注（可选）")
                }
                val container = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(name)
                    addView(phone)
                    addView(remark)
                }
                container to Triple(name, phone, remark)
            },
            { _, data, (name, phone, remark) ->
                name.setText(data.name)
                phone.setText(data.phone)
                remark.setText(data.remark)
            },
            { _, _, (name, phone, remark) ->
                val nameStr = name.text.trim().toString()
                val phoneStr = phone.text.trim().toString()
                val remarkStr = remark.text.trim().toString()
                // Only the name is required; phone and remark may be passed on as empty strings.
                if (nameStr.isEmpty()) {
                    Toast.makeText(name.context, "请输入姓名", Toast.LENGTH_SHORT).show()
                    // Returns false from the submit lambda only, not from salesman_showEditSheet,
                    // and skips the update.
                    return@show false
                }
                viewModel.salesman_update(nameStr, phoneStr, remarkStr)
                true
            }
        )
    }

    companion object {
        private val LOGGER = _logger.getLogger("SalesmanDetailActivity")
        /**
         * The same key is written by start() and read by partnerId and onCreate, so all three stay
         * in step.
         */
        private const val EXTRA_SALESMAN_ID = "extra_salesman_id"

        fun start(context: Context, salesmanId: String) {
            val intent = Intent(context, SalesmanDetailActivity::class.java)
            intent.putExtra(EXTRA_SALESMAN_ID, salesmanId)
            context.startActivity(intent)
        }
    }
}
