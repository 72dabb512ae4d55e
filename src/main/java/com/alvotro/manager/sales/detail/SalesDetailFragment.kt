/*
 * Shows and edits one sales order. init reads the order id from the arguments, wires up the form
 * widgets and the freight, deduction and commission helpers, then asks the view model to load the
 * order and its related records. observe collects the view model's flows and pushes each emission
 * into the header, the customer list, the transport picker or a helper, and recomputes the money
 * summary when customers, deduction plans or commission plans change. saveForm and the delete menu
 * read the form back, check the transport choices and hand the result to the view model with toast
 * callbacks. All helpers share one headless child fragment for their bottom sheets.
 */
package com.alvotro.manager.sales.detail

import android.os.Bundle
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.Toast
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import base.fragment.BaseFragment
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list._listView2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.fleet.db.DriverEntity
import com.alvotro.manager.fleet.db.FleetEntity
import com.alvotro.manager.fleet.db.VehicleEntity
import com.alvotro.manager.sales.core.model.CustomerDetail
import com.alvotro.manager.sales.core.model.SalesOrder
import com.alvotro.manager.sales.databinding.SalesDetailFragmentBinding
import com.alvotro.manager.sales.detail.customer_edit.CustomerEditActivity
import com.alvotro.manager.sales.list.SalesRepository
import com.alvotro.manager.salesman.db.SalesmanEntity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine
import kotlin.math.roundToLong

class SalesDetailFragment : BaseFragment<SalesDetailFragmentBinding, SalesDetailViewModel>() {

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?
    ): SalesDetailFragmentBinding = SalesDetailFragmentBinding.inflate(inflater, container, false)

    override fun provideViewModel(): SalesDetailViewModel {
        // The factory gets the repository singleton and the application; ViewModelProvider(this,
        // ...) scopes the model to this fragment, so a recreated view gets the same instance back.
        val factory = SalesDetailViewModelFactory(SalesRepository.getInstance(), requireActivity().application)
        return ViewModelProvider(this, factory)[SalesDetailViewModel::class.java]
    }

    /**
     * Stays null when no argument was given; loading, the status toggle, saving and deleting then
     * return early instead of acting.
     */
    private var orderId: String? = null
    /**
     * Assigned in customerList_setup, which init runs before any flow is collected, so
     * customerList_update always finds it set.
     */
    private lateinit var listView: _listView2<CustomerItemViewData>

    // Headless child fragment hosting the bottom sheets; reused by tag if it was already added.
    // Lambda { orderId } -> always reads current this.orderId, never a stale local.
    private val bsheetHost: Fragment by lazy {
        childFragmentManager.findFragmentByTag("bsheet_host") ?: Fragment().also {
            // commitNow adds the host synchronously, so it is attached before lazy returns it, and
            // a later lookup by the same tag finds it instead of adding a second one.
            childFragmentManager.beginTransaction().add(it, "bsheet_host").commitNow()
        }
    }

    private val freightUI: SalesFreightUI by lazy {
        SalesFreightUI(this, binding, viewModel, bsheetHost) { orderId }
    }

    private val deductionUI: SalesDeductionUI by lazy {
        SalesDeductionUI(this, binding, viewModel, bsheetHost) { orderId }
    }

    private val commissionUI: SalesCommissionUI by lazy {
        SalesCommissionUI(this, binding, viewModel, bsheetHost) { orderId }
    }

    private val paymentUI: SalesPaymentUI by lazy {
        // Unlike the other helpers it gets no id supplier; the order id is passed on each call
        // from the customer rows' payment callback.
        SalesPaymentUI(this, viewModel, bsheetHost)
    }

    companion object {
        private val LOGGER = _logger.getLogger("SalesDetailFrag")
        private const val ARG_ORDER_ID = "order_id"

        /**
         * The id travels in the arguments bundle, so it survives the fragment being recreated, and
         * init reads it back from there.
         */
        fun newInstance(orderId: String): SalesDetailFragment =
            SalesDetailFragment().apply {
                arguments = Bundle().apply { putString(ARG_ORDER_ID, orderId) }
            }
    }

    override fun init(savedInstanceState: Bundle?) {
        orderId = arguments?.getString(ARG_ORDER_ID)

        // Setup runs before the loads below, so the list view and the helpers exist before any
        // loaded data is delivered to them.
        this.customerList_setup()
        this.fleetSelect_setup()
        this.salesmanSelect_setup()
        this.statusToggle_setup()
        this.freightUI.setup()
        this.deductionUI.setup()
        this.commissionUI.setup()
        this.setupButtons()

        // The six loads are independent; each fills its own flow, and observe renders the results
        // in whatever order they arrive.
        orderId?.let {
            viewModel.salesOrder_load(it)
            viewModel.freightPayment_loadByOrder(it)
            viewModel.deduction.deductionPlan_loadByOrder(it)
            viewModel.deduction.deductionPayment_loadByOrder(it)
            viewModel.commission.commissionPlan_loadByOrder(it)
            viewModel.commission.commissionPayment_loadByOrder(it)
        }
    }

    override fun observe() {
        super.observe()
        // Each lambda is a separate collector. collectLatest cancels an unfinished handler when a
        // newer value arrives, which matters for customerList_update because submitData suspends.
        launchTasksOnStarted(
            { viewModel.salesOrder_readOneFlow.reader.collectLatest { it?.let { o -> updateHeader(o) } } },
            { viewModel.customerDetail_readManyFlow.reader.collectLatest {
                customerList_update(it)
                amountSummary_update(it) } },
            { viewModel.fleet_readManyFlow.reader.collectLatest { fleetSelect_refreshFleets(it) } },
            { viewModel.freightPayment_readManyFlow.reader.collectLatest { freightUI.freightPayment_renderRows(it) } },
            { viewModel.deduction.deductionPlan_readManyFlow.reader.collectLatest {
                deductionUI.deductionPlan_renderRows(it)
                // The summary depends on three flows, so each of their collectors recomputes it
                // and reads the other two through their current value.
                amountSummary_update(viewModel.customerDetail_readManyFlow.value)
            } },
            { viewModel.deduction.deductionPayment_readManyFlow.reader.collectLatest { deductionUI.deductionPayment_renderRows(it) } },
            { viewModel.commission.commissionPlan_readManyFlow.reader.collectLatest {
                commissionUI.commissionPlan_renderRows(it)
                amountSummary_update(viewModel.customerDetail_readManyFlow.value)
            } },
            { viewModel.commission.commissionPayment_readManyFlow.reader.collectLatest { commissionUI.commissionPayment_renderRows(it) } },
        )
    }

    private fun salesmanSelect_setup() {
        // combine emits only after both flows have a value, then on every change of either, so the
        // salesman picker is re-selected when the list or the order changes; with a null order
        // nothing is selected.
        combine(
            viewModel.salesman_readManyFlow.reader,
            viewModel.salesOrder_readOneFlow.reader
        ) { salesmen, order -> salesmen to order }
            .bindToLatest(this) { (salesmen, order) ->
                val selected = salesmen.firstOrNull { order != null && it.id == order.salesmanId }
                binding.fivSalesman.setup(selected, salesmen, { it.name }, true)
            }
    }

    private fun updateHeader(order: SalesOrder) {
        (requireActivity() as? SalesDetailActivity)?.updateTitle("编辑销售单")
        binding.fivOrderId.setText(order.id)
        // A date of 0 or less leaves the picker's current value untouched.
        if (order.dateMs > 0) binding.fivDate.date = order.dateMs
        fleetSelect_restore(order)
        // A freight of 0 shows an empty field; saving an empty field parses to 0.0, so the value
        // round-trips to 0.
        binding.fivFreight.setText(if (order.freight > 0) formatMoneyValue(order.freight) else "")
        binding.fivRemark.setText(order.remark)
        binding.switchBasicInfo.setChecked(order.status == "COMPLETED")
    }

    /**
     * The two lists are paired by index: the dialog's which picks both the stored status and its
     * label.
     */
    private val STATUS_FLOW   = listOf("OPEN", "LOADING", "IN_TRANSIT", "DELIVERED", "COLLECTING")
    private val STATUS_LABELS = listOf("开单", "装货", "运输", "送达", "收款")

    private fun statusToggle_setup() {
        binding.switchBasicInfo.onCheckedChange = setOnCheckedChange@{ isChecked ->
            val id = orderId ?: return@setOnCheckedChange
            val order = viewModel.salesOrder_readOneFlow.value ?: return@setOnCheckedChange
            // A status missing from the list, such as "COMPLETED", gives indexOf -1, which is
            // coerced to 0, so the first entry is preselected.
            val currentIndex = STATUS_FLOW.indexOf(order.status).coerceAtLeast(0)
            MaterialAlertDialogBuilder(requireContext())
                .setTitle("切换状态")
                .setSingleChoiceItems(STATUS_LABELS.toTypedArray(), currentIndex) { dialog, which ->
                    val newStatus = STATUS_FLOW[which]
                    // Picking the status the order already has only closes the dialog.
                    if (newStatus != order.status) {
                        viewModel.salesOrder_updateStatus(id, newStatus,
                            onSuccess = { Toast.makeText(requireContext(), "状态已更新：${STATUS_LABELS[which]}", Toast.LENGTH_SHORT).show() },
                            onError = { err -> Toast.makeText(requireContext(), err, Toast.LENGTH_SHORT).show() })
                    }
                    dialog.dismiss()
                }
                .setNegativeButton("取消", null)
                .show()
            // This runs right after show, not after a choice, so the switch snaps back to the
            // stored status; it changes only when a reloaded order reaches updateHeader.
            binding.switchBasicInfo.setChecked(order.status == "COMPLETED")
        }
    }

    // ── Fleet / driver / vehicle cascade ──────────────────────────────

    private fun fleetSelect_setup() {
        binding.fivTransport.setHost(this)
        // Changing the fleet refilters the driver and vehicle columns.
        binding.fivTransport.onCol1Changed = { fleetSelect_refreshDriversAndVehicles() }
    }

    /**
     * Uses the flows' current snapshots; if fleets, drivers or vehicles have not loaded yet, the
     * matching column gets an empty list and no selection.
     */
    private fun fleetSelect_restore(order: SalesOrder) {
        val fleets = viewModel.fleet_readManyFlow.value
        val allDrivers = viewModel.driver_readManyFlow.value
        val allVehicles = viewModel.vehicle_readManyFlow.value
        binding.fivTransport.setupCol1(fleets.firstOrNull { it.id == order.fleetId }, fleets) { it.name }
        binding.fivTransport.setupCol2(
            allDrivers.firstOrNull { it.id == order.driverId },
            viewModel.driver_filterByFleet(order.fleetId)) { it.name }
        binding.fivTransport.setupCol3(
            allVehicles.firstOrNull { it.id == order.vehicleId },
            viewModel.vehicle_filterByFleet(order.fleetId)) { it.plateNumber }
    }

    private fun fleetSelect_refreshFleets(fleets: List<FleetEntity>) {
        binding.fivTransport.setupCol1(
            binding.fivTransport.getCol1Selected<FleetEntity>(),
            fleets) { it.name }
    }

    /**
     * With no fleet selected the filter is called with id 0L.
     */
    private fun fleetSelect_refreshDriversAndVehicles() {
        val fleetId = binding.fivTransport.getCol1Selected<FleetEntity>()?.id ?: 0L
        val drivers = viewModel.driver_filterByFleet(fleetId)
        binding.fivTransport.setupCol2(
            binding.fivTransport.getCol2Selected<DriverEntity>()?.takeIf { s -> drivers.any { it.id == s.id } },
            drivers) { it.name }
        val vehicles = viewModel.vehicle_filterByFleet(fleetId)
        binding.fivTransport.setupCol3(
            binding.fivTransport.getCol3Selected<VehicleEntity>()?.takeIf { s -> vehicles.any { it.id == s.id } },
            vehicles) { it.plateNumber }
    }

    // ── Customer list ──────────────────────────────────────────────────

    private fun customerList_setup() {
        // The list is bound to the view lifecycle, not the fragment's, so it follows the view's
        // lifetime.
        listView = _listView2(viewLifecycleOwner.lifecycle)
        // Nested scrolling is off so the list does not run its own nested scroll inside the
        // section it is added to.
        val recyclerView = RecyclerView(requireContext()).apply { isNestedScrollingEnabled = false }
        binding.sectionCustomers.contentLayout.addView(recyclerView)
        listView.connect(requireContext(), recyclerView, null)
    }

    private suspend fun customerList_update(details: List<CustomerDetail>) {
        // Each row captures callbacks: edit opens the editor for that customer's id, and payment
        // does nothing while orderId is null.
        val items = details.map { detail ->
            CustomerItemViewData(detail,
                onEdit = { startActivity(CustomerEditActivity.intent(requireContext(), orderId!!, it.id)) },
                onPayment = { orderId?.let { oid -> paymentUI.paymentManage_show(it, oid) } })
        }
        binding.sectionCustomers.setEmpty(items.isEmpty())
        // PagingData.from wraps a fixed list; submitData suspends, which is why this function is
        // suspend and is only called from a collector.
        listView.submitData(PagingData.from(items))
    }

    // ── Buttons ────────────────────────────────────────────────────────

    private fun setupButtons() {
        binding.sectionCustomers.sectionHeader.setOnActionClick {
            startActivity(CustomerEditActivity.intent(requireContext(), orderId!!))
        }
    }

    // ── Save / menu ────────────────────────────────────────────────────

    fun saveForm() {
        val id = orderId ?: return
        val order = viewModel.salesOrder_readOneFlow.value ?: return

        // A picker date of 0 or less falls back to the date already stored on the order.
        val dateMs = binding.fivDate.date.let { if (it > 0) it else order.dateMs }
        val fleet = binding.fivTransport.getCol1Selected<FleetEntity>()
        // Each missing choice shows its own toast and stops, so only the first gap is reported.
        if (fleet == null) { Toast.makeText(requireContext(), "请选择车队", Toast.LENGTH_SHORT).show(); return }
        val driver = binding.fivTransport.getCol2Selected<DriverEntity>()
        if (driver == null) { Toast.makeText(requireContext(), "请选择司机", Toast.LENGTH_SHORT).show(); return }
        val vehicle = binding.fivTransport.getCol3Selected<VehicleEntity>()
        if (vehicle == null) { Toast.makeText(requireContext(), "请选择车辆", Toast.LENGTH_SHORT).show(); return }
        // Freight is entered in yuan and stored in cents
        val freight = (binding.fivFreight.getText().toDoubleOrNull() ?: 0.0).let { (it * 100).roundToLong() }
        val remark = binding.fivRemark.getText()
        // With no salesman picked, the order's stored id and name are sent unchanged.
        val salesmanId   = binding.fivSalesman.getSelected<SalesmanEntity>()?.id ?: order.salesmanId
        val salesmanName = binding.fivSalesman.getSelected<SalesmanEntity>()?.name ?: order.salesmanName

        viewModel.salesOrder_updateHeader(
            id, dateMs,
            fleet.id, fleet.name, driver.id, driver.name,
            vehicle.id, vehicle.plateNumber,
            salesmanId, salesmanName, freight, remark,
            onSuccess = { Toast.makeText(requireContext(), "保存成功", Toast.LENGTH_SHORT).show() },
            onError   = { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() },
        )
    }

    fun showMenu() {
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("订单操作")
            .setItems(arrayOf("删除")) { _, which ->
                if (which == 0) salesOrder_confirmDelete()
            }
            .show()
    }

    private fun salesOrder_confirmDelete() {
        val id = orderId ?: return
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("删除销售单")
            .setMessage("确认删除此销售单？所有客户明细将一并删除，此操作不可撤销。")
            .setNegativeButton("取消", null)
            .setPositiveButton("删除") { _, _ ->
                viewModel.salesOrder_delete(id,
                    onSuccess = { Toast.makeText(requireContext(), "已删除", Toast.LENGTH_SHORT).show(); requireActivity().finish() },
                    onError = { Toast.makeText(requireContext(), it, Toast.LENGTH_SHORT).show() })
            }
            .show()
    }

    // ── Amount summary ─────────────────────────────────────────────────

    private fun amountSummary_update(customers: List<CustomerDetail>) {
        // needPay is gross minus deductions and commissions, floored at 0, and owed is needPay
        // minus paid, floored at 0. For example, gross 10000, deductions 1500 and commissions 500
        // give 8000; paid 8500 then shows owed as 0, not -500.
        val gross    = customers.sumOf { it.totalAmount }
        val deductions = viewModel.deduction.deductionPlan_readManyFlow.value.sumOf { it.amount }
        val commissions= viewModel.commission.commissionPlan_readManyFlow.value.sumOf { it.amount }
        val needPay  = (gross - deductions - commissions).coerceAtLeast(0)
        val paid     = customers.sumOf { it.totalPaid }
        val owed     = (needPay - paid).coerceAtLeast(0)
        binding.tvSummaryNeedPay.setText(formatMoneyValue(needPay))
        binding.tvSummaryPaid.setText(formatMoneyValue(paid))
        binding.tvSummaryOwed.setText(formatMoneyValue(owed))
        // Any amount still owed shows in the theme's error colour, otherwise the primary colour;
        // resolveAttribute with resolveRefs set to true fills resourceId, which getColor then
        // reads.
        val attr = if (owed > 0) android.R.attr.colorError else android.R.attr.colorPrimary
        val tv = TypedValue()
        requireContext().theme.resolveAttribute(attr, tv, true)
        binding.tvSummaryOwed.setTextColor(requireContext().getColor(tv.resourceId))
    }

}
