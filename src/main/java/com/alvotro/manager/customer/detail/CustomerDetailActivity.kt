/*
 * Shows one customer's details on top of PartnerDetailActivity, using the customer id passed in
 * through start's intent extra. onCreate closes the screen when that id is missing. Otherwise it
 * builds CustomerDetailViewModel from the registry's DAOs and binds the view model's info flow to
 * the info card. The edit menu item reads the loaded raw customer, opens the edit sheet, and sends
 * the confirmed fields to customer_update.
 */
package com.alvotro.manager.customer.detail

import android.content.Context
import android.content.Intent
import android.os.Bundle
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.bindToLatest
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.db.toModel
import com.alvotro.manager.sales.core.db.SalesDao
import com.alvotro.manager.widget.partner.PartnerDetailActivity
import com.alvotro.manager.widget.partner.PartnerMenuItem
import database.DaoProviderRegistry

/**
 * 客户详情页。
 *
 * 继承 PartnerDetailActivity，提供客户特有的：
 * - 编辑菜单项（编辑客户信息）
 * - Tab：未收款项、所有订单、历史趋势
 */
class CustomerDetailActivity : PartnerDetailActivity() {

    override val toolbarTitle: String = "客户详情"

    private lateinit var viewModel: CustomerDetailViewModel

    /**
     * The id is read from the intent on every access, so a missing extra yields "0".
     */
    override val partnerId: String get() {
        val id = intent.getLongExtra(EXTRA_CUSTOMER_ID, 0L)
        return id.toString()
    }

    /**
     * The two order-list tabs use the same fragment, told apart by the "pending" or "all"
     * argument.
     */
    override fun createTabs(): List<Pair<String, Fragment>> = listOf(
        "未收款项" to CustomerOrderListFragment.newInstance("pending"),
        "所有订单" to CustomerOrderListFragment.newInstance("all"),
        "历史趋势" to CustomerTrendFragment.newInstance(),
    )

    override fun createMenuItems(): List<PartnerMenuItem> = listOf(
        PartnerMenuItem("编辑", com.alvotro.manager.widget.partner.R.drawable.ic_edit_24dp, 1),
    )

    /**
     * Items are matched by title, so this string must equal the one given to PartnerMenuItem in
     * createMenuItems.
     */
    override fun onMenuItemClick(title: String): Boolean {
        if (title == "编辑") {
            // Until the raw customer has loaded, the value is null and the click is consumed
            // without opening the sheet.
            val raw = viewModel.customer_rawFlow.value
            if (raw != null) {
                CustomerEditBottomSheet.showEdit(this, raw.toModel()) { id, name, phone, region, remark, term ->
                    viewModel.customer_update(id, name, phone, region, remark, term)
                }
            }
            return true
        }
        return false
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        val customerId = intent.getLongExtra(EXTRA_CUSTOMER_ID, 0L)
        // Zero is the getLongExtra default here, so it marks an absent id.
        if (customerId == 0L) {
            LOGGER.e("缺少 customerId，关闭页面")
            // Android requires super.onCreate to be called even when the activity finishes at
            // once.
            super.onCreate(savedInstanceState)
            finish()
            return
        }
        super.onCreate(savedInstanceState)
        val customerDao = DaoProviderRegistry.getDao(CustomerDao::class.java)
        val salesDao = DaoProviderRegistry.getDao(SalesDao::class.java)
        val factory = CustomerDetailViewModelFactory(customerDao, salesDao, customerId)
        // Getting the view model through ViewModelProvider with this factory keeps the same
        // instance across configuration changes.
        viewModel = ViewModelProvider(this, factory)[CustomerDetailViewModel::class.java]
        observeData()
    }

    private fun observeData() {
        // Null info is ignored, so bindInfoCard only ever receives a loaded value.
        bindToLatest(viewModel.customer_infoFlow.reader, this) { info ->
            if (info != null) bindInfoCard(info)
        }
    }

    companion object {
        private const val EXTRA_CUSTOMER_ID = "extra_customer_id"

        private val LOGGER = _logger.getLogger("CustomerDetailActivity")

        /**
         * This puts the id under the private extra key that partnerId and onCreate read back.
         */
        fun start(context: Context, customerId: Long) {
            val intent = Intent(context, CustomerDetailActivity::class.java).apply {
                putExtra(EXTRA_CUSTOMER_ID, customerId)
            }
            context.startActivity(intent)
        }
    }
}
