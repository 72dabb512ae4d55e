/*
 * Shows one supplier's detail screen on top of PartnerDetailActivity, with the supplier id carried
 * as an intent extra that start() sets. onCreate closes the screen if that id is missing or blank.
 * Otherwise it builds SupplierDetailViewModel through the factory, using DAOs from
 * DaoProviderRegistry, and binds the view model's info flow to the info card. The tabs and the
 * edit menu entry are handed to the base class. Choosing edit opens SupplierEditBottomSheet with
 * the currently loaded entity and sends the confirmed values to the view model's update.
 */
package com.alvotro.manager.supplier.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.bindToLatest
import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao
import com.alvotro.manager.supplier.db.SupplierDao
import com.alvotro.manager.supplier.db.SupplierEntity
import com.alvotro.manager.supplier.db.toModel
import com.alvotro.manager.widget.partner.PartnerDetailActivity
import com.alvotro.manager.widget.partner.PartnerMenuItem
import database.DaoProviderRegistry

class SupplierDetailActivity : PartnerDetailActivity() {

    companion object {
        private val LOGGER = _logger.getLogger("SupplierDetailActivity")
        /**
         * start() writes the "extra_supplier_id" key that partnerId and onCreate read back, so the
         * key must be the same in all three places.
         */
        fun start(context: Context, supplierId: String) {
            context.startActivity(Intent(context, SupplierDetailActivity::class.java).apply {
                putExtra("extra_supplier_id", supplierId)
            })
        }
    }

    /**
     * Gives an empty string when the extra is absent; onCreate finishes the screen in that case.
     */
    override val partnerId: String get() = intent.getStringExtra("extra_supplier_id") ?: ""
    override val toolbarTitle: String = "供应商详情"
    override fun createTabs(): List<Pair<String, Fragment>> = listOf(
        "统计" to SupplierStatsFragment.newInstance(),
        "未付订单" to SupplierOrderListFragment.newInstance("pending"),
        "所有订单" to SupplierOrderListFragment.newInstance("all"),
        "历史趋势" to SupplierTrendFragment.newInstance()
    )
    override fun createMenuItems() = listOf(
        PartnerMenuItem("编辑", com.alvotro.manager.widget.partner.R.drawable.ic_edit_24dp, 1)
    )

    /**
     * Matches the title text, so it must equal the title given in createMenuItems. The edit item
     * is consumed even when no entity has loaded yet, and then nothing opens.
     */
    override fun onMenuItemClick(title: String): Boolean {
        if (title == "编辑") {
            val value: SupplierEntity? = viewModel.supplier_entityFlow.value
            if (value != null) {
                SupplierEditBottomSheet.showEdit(this, value.toModel()) { _, name, phone, remark ->
                    viewModel.supplier_update(name, phone, remark)
                }
            }
            return true
        }
        return false
    }

    /**
     * Assigned in onCreate only after the supplier id check passes.
     */
    private lateinit var viewModel: SupplierDetailViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        val supplierId = intent.getStringExtra("extra_supplier_id")
        if (supplierId.isNullOrBlank()) {
            LOGGER.e("缺少 supplierId，关闭页面")
            // super.onCreate still runs before finish because Android requires every
            // Activity.onCreate to call through to super.
            super.onCreate(savedInstanceState); finish(); return
        }
        super.onCreate(savedInstanceState)
        val factory = SupplierDetailViewModelFactory(DaoProviderRegistry.getDao(SupplierDao::class.java), DaoProviderRegistry.getDao(PurchaseSupplierDao::class.java), supplierId)
        viewModel = ViewModelProvider(this, factory)[SupplierDetailViewModel::class.java]
        // Must follow the view model assignment, because observeData reads viewModel.
        observeData()
    }

    private fun observeData() {
        // Null emissions are skipped, so the card keeps whatever it last showed.
        bindToLatest(viewModel.supplier_infoFlow.reader, this) { data -> if (data != null) bindInfoCard(data) }
    }
}
