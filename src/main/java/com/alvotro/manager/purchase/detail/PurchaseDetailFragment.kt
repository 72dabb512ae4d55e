/*
 * Shows and edits one purchase order: its header fields, weighing records, slaughter plans,
 * payments, quarantine items (through a delegate) and per-phase completion switches. init reads
 * the order id from the arguments, builds the three list sections and their buttons, then either
 * loads an existing order or starts a new one. observe collects the view model flows into the
 * header, the lists and the payment summary, and also caches the first weighing record's price as
 * the unit price used by the slaughter rows. Supplier and switch changes write back to the view
 * model and call saveOrder, which updates an existing order or creates a new one and closes the
 * host activity.
 */
package com.alvotro.manager.purchase.detail

import android.graphics.Typeface
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.Gravity
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.lifecycle.ViewModelProvider
import base.fragment.BaseFragment
import com.dalsaren.dsl.core.format
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list.ViewData
import com.dalsaren.dsl.list._listViewLocal
import com.dalsaren.dsl.pxml._b
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml._w
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.margin
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.purchase.core.model.PaymentRecord
import com.alvotro.manager.purchase.core.model.PurchaseOrder
import com.alvotro.manager.purchase.core.model.SlaughterPlan
import com.alvotro.manager.purchase.core.model.WeighingRecord
import com.alvotro.manager.purchase.databinding.PurchaseDetailFragmentBinding
import com.alvotro.manager.purchase.list.PurchaseRepository
import com.alvotro.manager.purchase.list.PurchaseViewModel
import com.alvotro.manager.purchase.list.PurchaseViewModelFactory
import com.alvotro.manager.purchase.quarantine.QuarantineDetailDelegate
import com.alvotro.manager.widget.form.ColumnDef
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

class PurchaseDetailFragment : BaseFragment<PurchaseDetailFragmentBinding, PurchaseViewModel>() {

    /**
     * A null or empty id means a new order; add and edit sheets open only when an id is present.
     */
    private var orderId: String? = null
    /**
     * Baseline for isDirty, overwritten by updateHeader on every non-null order emission, so a
     * save that re-emits the order also resets the baseline.
     */
    private var initialSupplierName: String = ""
    private var initialPigNo: String = ""

    override fun provideViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
    ) = PurchaseDetailFragmentBinding.inflate(inflater, container, false)

    /**
     * Scoping the provider to this fragment gives each fragment instance its own view model, built
     * by the factory over the shared repository.
     */
    override fun provideViewModel() = ViewModelProvider(
        this,
        PurchaseViewModelFactory(PurchaseRepository.INSTANCE),
    )[PurchaseViewModel::class.java]

    /**
     * Created only when an order id argument exists, which is why observe reaches it through a
     * safe call.
     */
    private var quarantineDelegate: QuarantineDetailDelegate? = null

    override fun init(savedInstanceState: Bundle?) {
        orderId = arguments?.getString("order_id")

        // 1. 列表区与按钮初始化
        weighing_setup()
        payment_setup()
        slaughterPlan_setup()
        setupButtons()

        // 2. 检疫项目委托初始化
        val currentOrderId = orderId
        if (currentOrderId != null) {
            quarantineDelegate = QuarantineDetailDelegate(this, binding, currentOrderId)
            quarantineDelegate?.init()
        }

        if (!orderId.isNullOrEmpty()) {
            // The non-empty check just above is what justifies the !! here.
            viewModel.orderDetail_load(orderId!!)
        } else {
            viewModel.initNewOrder()
        }
    }

    override fun observe() {
        super.observe()
        quarantineDelegate?.observe()
        // Each block collects while the view is started; collectLatest drops unfinished work for
        // an older emission when a newer one arrives.
        launchTasksOnStarted(
            {
                viewModel.purchaseOrder_readOneFlow.reader.collectLatest { order ->
                    if (order == null) return@collectLatest
                    updateHeader(order)
                }
            },
            {
                viewModel.weighingRecord_readManyFlow.reader.collectLatest { records ->
                    weighing_updateList(records)
                    if (records.isNotEmpty()) {
                        // Only the first record's price is kept, and an empty list leaves the
                        // previous value in place. No ordering between this collector and the
                        // combined one below is set here, so a slaughter list may be built with
                        // the price from before this emission.
                        unitPrice = records.first().price
                    }
                }
            },
            {
                // The plan-versus-weighing check depends on both lists, so combine re-renders
                // whenever either flow emits.
                combine(
                    viewModel.slaughterPlan_readManyFlow.reader,
                    viewModel.weighingRecord_readManyFlow.reader
                ) { plans, records -> plans to records }.collectLatest { (plans, records) ->
                    slaughterPlan_updateList(plans, records)
                }
            },
            {
                // The order value itself is ignored; combining with it only re-runs the summary
                // when the order (and so totalPrice) changes, because paymentSummary_update reads
                // totalPrice from the flow's current value.
                combine(viewModel.payments, viewModel.purchaseOrder_readOneFlow.reader) { p, _ -> p }.collectLatest { payments ->
                    payment_updateList(payments)
                    paymentSummary_update(payments)
                }
            },
        )
    }

    private fun updateHeader(order: PurchaseOrder) {
        binding.fivOrderId.text = order.orderNo
        // A date of zero or less is not applied, so the date field keeps its existing value for an
        // unset date.
        if (order.dateMs > 0) binding.fivDate.date = order.dateMs
        binding.fivPigNo.text = order.pigNo
        initialSupplierName = order.supplierName
        initialPigNo = order.pigNo
    }

    /**
     * The current supplier comes from the live selection, else the loaded order, else an empty
     * string; pig number comes from the field. The date is not compared. Example: baseline
     * supplier "A", no selection and the order still says "A", pig number unchanged, so the result
     * is false.
     */
    fun isDirty(): Boolean {
        val currentSupplierName = viewModel.purchase_supplierSelection.value?.name
            ?: viewModel.purchaseOrder_readOneFlow.value?.supplierName ?: ""
        val currentPigNo = binding.fivPigNo.text
        return currentSupplierName != initialSupplierName || currentPigNo != initialPigNo
    }

    // region 猪只过磅

    private fun weighing_setup() {
        binding.sectionWeighing.setColumns(
            ColumnDef("分组", widthDp = 64),
            ColumnDef("头数", weight = 1f, gravity = Gravity.END),
            ColumnDef("重量", weight = 1.5f, gravity = Gravity.END),
            ColumnDef("单价", weight = 1f, gravity = Gravity.END),
            ColumnDef("扣项", weight = 1f, gravity = Gravity.END),
            ColumnDef("照片", weight = 1f, gravity = Gravity.END),
        )

        // The list adapter is tied to the view lifecycle, not the fragment's, so it does not
        // outlive the view.
        weighing_listView = _listViewLocal(viewLifecycleOwner.lifecycle)
        val rv = _w.RecyclerView(requireContext()).apply {
            ensureId()
            // Nested scrolling is off so the list leaves scrolling to the enclosing layout.
            isNestedScrollingEnabled = false
        }
        binding.sectionWeighing.contentLayout.addView(rv)
        weighing_listView.connect(requireContext(), rv)
    }

    private fun weighing_updateList(records: List<WeighingRecord>) {
        binding.sectionWeighing.setEmpty(records.isEmpty())
        val list = mutableListOf<ViewData<*, *>>()

        // Tapping a row opens the edit sheet for that record; nothing happens while the order has
        // no id.
        list += records.map { r ->
            WeighingRecordItem(record = r) { data ->
                orderId?.let {
                    showWeighingBottomSheet(this, viewModel, it, data)
                }
            }
        }

        if (records.isNotEmpty()) {
            val totalGroupCount = records.sumOf { it.headCount }
            val totalWeight = records.sumOf { it.weight }
            val totalDeduction = records.sumOf { it.totalDeductionAmount() }
            val totalSubtotal = records.sumOf { it.subtotal() }
            // Average price is the weighted total subtotal over total weight. Example: subtotals
            // 1000 and 500 over weights 100 and 50 give 1500 / 150 = 10.0. Zero total weight
            // yields 0.0, avoiding a division by zero.
            val avgPrice = if (totalWeight > 0) totalSubtotal / totalWeight else 0.0
            // The footer row is appended only when there is at least one record, so an empty
            // section shows only its empty state.
            list += WeighingFooterItem(
                totalHead = totalGroupCount,
                totalWeight = totalWeight,
                avgPrice = avgPrice,
                totalDeduction = totalDeduction,
                totalAmount = totalSubtotal,
            )
        }
        weighing_listView.submitList(list)
    }

    private lateinit var weighing_listView: _listViewLocal<ViewData<*, *>>

    // endregion

    // region 付款记录

    private fun payment_setup() {
        binding.layoutPayment.sectionPayment.setColumns(
            ColumnDef("日期", weight = 1f),
            ColumnDef("金额", widthDp = 80, gravity = Gravity.END),
            ColumnDef("手续费", widthDp = 80, gravity = Gravity.END),
            ColumnDef("账户", widthDp = 80, gravity = Gravity.END),
        )
        // The trailer is built here because it assigns tvPaidAmount and tvRemainingAmount, which
        // paymentSummary_update needs.
        payment_setupTrailer()
        payment_listView = _listViewLocal(viewLifecycleOwner.lifecycle)
        val rv = _w.RecyclerView(requireContext()).apply {
            ensureId()
            isNestedScrollingEnabled = false
        }
        binding.layoutPayment.sectionPayment.contentLayout.addView(rv)
        payment_listView.connect(requireContext(), rv)
    }

    private fun payment_updateList(payments: List<PaymentRecord>) {
        binding.layoutPayment.sectionPayment.setEmpty(payments.isEmpty())
        // Each row opens the payment edit sheet for its record when an order id exists.
        payment_listView.submitList(payments.map { payment ->
            PaymentItem(payment) { data ->
                orderId?.let {
                    showPaymentBottomSheet(this, viewModel, it, data)
                }
            }
        })
    }

    /**
     * Assigned only by payment_setupTrailer; reading these before payment_setup has run throws.
     */
    private lateinit var tvPaidAmount: TextView
    private lateinit var tvRemainingAmount: TextView
    private lateinit var payment_listView: _listViewLocal<PaymentItem>

    private fun payment_setupTrailer() {
        val ctx = requireContext()
        // Two rows, each a weight-1 label that takes the spare width followed by a bold value at
        // the right end.
        val contentView = _b.LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            ensureId()

            val row1 = _b.LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                ensureId()
                addView(_w.MaterialTextView(ctx).apply {
                    ensureId()
                    text = "已付总额"
                    layoutParams = _lp.linear(width = 0, weight = 1f)
                })
                tvPaidAmount = _w.MaterialTextView(ctx).apply {
                    ensureId()
                    // Passing the view's current typeface keeps its family and only adds bold.
                    setTypeface(typeface, Typeface.BOLD)
                    textColorAttr(androidx.appcompat.R.attr.colorPrimary)
                }
                addView(tvPaidAmount)
            }
            addView(row1)

            val row2 = _b.LinearLayout(ctx).apply {
                orientation = LinearLayout.HORIZONTAL
                ensureId()
                // A width of -1 is MATCH_PARENT, stretching this row across the trailer.
                layoutParams = _lp.linear(width = -1)
                margin(top = 4)
                addView(_w.MaterialTextView(ctx).apply {
                    ensureId()
                    text = "剩余应付"
                    layoutParams = _lp.linear(width = 0, weight = 1f)
                })
                tvRemainingAmount = _w.MaterialTextView(ctx).apply {
                    ensureId()
                    setTypeface(typeface, Typeface.BOLD)
                    textColorAttr(androidx.appcompat.R.attr.colorError)
                }
                addView(tvRemainingAmount)
            }
            addView(row2)
        }
        binding.layoutPayment.sectionPayment.setTrailer(contentView)
    }

    private fun paymentSummary_update(payments: List<PaymentRecord>) {
        // Amounts are summed as integers and shown divided by 100 with two decimals. Example:
        // 123456 becomes "1234.56".
        val totalPaidCents = payments.sumOf { it.amount }
        tvPaidAmount.text = (totalPaidCents / 100.0).format(2)
        // An order not loaded yet counts as a total price of zero.
        val totalPriceCents = viewModel.purchaseOrder_readOneFlow.value?.totalPrice ?: 0L
        val remainingCents = totalPriceCents - totalPaidCents
        tvRemainingAmount.text = (remainingCents / 100.0).format(2)
        // The payment phase can be marked done only when nothing remains. Example: total 50000,
        // paid 30000 leaves 20000, shown as "200.00", so the switch is disabled and shows the
        // helper text. Overpayment gives a negative remainder, and the switch stays enabled.
        val payEnabled = remainingCents <= 0
        binding.layoutPayment.switchPayment.setEnabled(payEnabled)
        if (!payEnabled) {
            binding.layoutPayment.switchPayment.setHelper("尚有余额未结清，请先完成支付")
        } else {
            binding.layoutPayment.switchPayment.setHelper(null)
        }
    }

    // endregion

    // region 屠宰计划

    private var unitPrice: Double = 0.0

    private fun slaughterPlan_setup() {
        binding.sectionSlaughter.setColumns(
            ColumnDef("分组", widthDp = 64),
            ColumnDef("日期", widthDp = 64, gravity = Gravity.END),
            ColumnDef("头数", widthDp = 48, gravity = Gravity.END),
            ColumnDef("重量", weight = 1f, gravity = Gravity.END),
            ColumnDef("扣减", widthDp = 64, gravity = Gravity.END),
        )
        slaughterPlan_listView = _listViewLocal(viewLifecycleOwner.lifecycle)
        val rv = _w.RecyclerView(requireContext()).apply {
            ensureId()
            isNestedScrollingEnabled = false
        }
        binding.sectionSlaughter.contentLayout.addView(rv)
        slaughterPlan_listView.connect(requireContext(), rv)
    }

    private fun slaughterPlan_updateList(plans: List<SlaughterPlan>, weighingRecords: List<WeighingRecord>) {
        binding.sectionSlaughter.setEmpty(plans.isEmpty())

        val planTotal = plans.sumOf { it.headCount }
        val planWeight = plans.sumOf { it.weight }
        // Deductions are priced with the cached unitPrice, so they change when the first weighing
        // record's price changes.
        val planDeduction = plans.sumOf { it.totalDeductionAmount(unitPrice) }

        val weighTotal = weighingRecords.sumOf { it.headCount }
        val weighWeight = weighingRecords.sumOf { it.weight }

        // Head counts must match exactly.
        val matchCount = planTotal == weighTotal
        // Plan weight is divided by 1000 before comparing with weighing weight, with a tolerance
        // of 0.1. Example: planWeight 12050 gives 12.05 against 12.0, a difference of 0.05, so it
        // matches; 12200 gives 0.2 and does not.
        val matchWeight = kotlin.math.abs(planWeight / 1000.0 - weighWeight) < 0.1

        val list = mutableListOf<ViewData<*, *>>()
        list += plans.map { p ->
            SlaughterPlanItem(p, unitPrice) { data ->
                orderId?.let {
                    showSlaughterPlanBottomSheet(viewModel, it, unitPrice, data)
                }
            }
        }
        if (plans.isNotEmpty()) {
            // The footer receives the same divided weight used in the comparison, together with
            // both match flags.
            list += SlaughterPlanFooterItem(planTotal, planWeight / 1000.0, planDeduction, matchCount, matchWeight)
        }
        slaughterPlan_listView.submitList(list)

        // With no plans and no records, both totals are zero and both checks pass, so the switch
        // is enabled.
        val canProceed = matchCount && matchWeight
        binding.switchSlaughter.setEnabled(canProceed)
        if (!canProceed) {
            binding.switchSlaughter.setHelper("头数或重量与称重明细不符，请核对")
        } else {
            binding.switchSlaughter.setHelper(null)
        }
    }

    private lateinit var slaughterPlan_listView: _listViewLocal<ViewData<*, *>>

    // endregion

    // region 按钮/开关

    private fun setupButtons() {
        // 添加按钮
        binding.sectionWeighing.sectionHeader.onActionClick = {
            orderId?.let {
                // Passing null asks the sheet for a new entry. Without an order id the add buttons
                // do nothing.
                showWeighingBottomSheet(this, viewModel, it, null)
            }
        }
        binding.sectionSlaughter.sectionHeader.onActionClick = {
            orderId?.let {
                // The sheet receives the unit price held at the moment of the click.
                showSlaughterPlanBottomSheet(viewModel, it, unitPrice, null)
            }
        }
        binding.layoutPayment.sectionPayment.sectionHeader.onActionClick = {
            orderId?.let {
                showPaymentBottomSheet(this, viewModel, it, null)
            }
        }

        // 供货商选择
        setupSupplierSelect()

        // 阶段开关
        setupPhaseToggles()
    }

    private fun setupSupplierSelect() {
        // The field shows the selection flow and offers the supplier list as choices; a null
        // supplier displays as an empty string.
        binding.fivSupplier.bindFlow(
            inFlow = viewModel.purchase_supplierSelection.reader,
            candidates = viewModel.supplier_readManyFlow.reader,
            displayMapper = { supplier -> supplier?.name ?: "" },
        )
        // Every change is written to the view model and saved at once. For a new order, that save
        // creates the order and closes the activity.
        binding.fivSupplier.onSelectionChanged = {
            viewModel.purchase_supplierSelection.value = binding.fivSupplier.getSelected()
            saveOrder()
        }
    }

    /**
     * Each switch reflects its view model flag, and each toggle writes the flag and then calls
     * saveOrder. saveOrder itself passes only the header fields.
     */
    private fun setupPhaseToggles() {
        binding.switchBasicInfo.bindFlow(inFlow = viewModel.purchase_basicInfoDone.reader)
        binding.switchBasicInfo.onCheckedChange = { done ->
            viewModel.purchase_basicInfoDone.value = done
            saveOrder()
        }
        binding.switchWeighing.bindFlow(inFlow = viewModel.purchase_weighingDone.reader)
        binding.switchWeighing.onCheckedChange = { done ->
            viewModel.purchase_weighingDone.value = done
            saveOrder()
        }
        binding.switchSlaughter.bindFlow(inFlow = viewModel.purchase_slaughterDone.reader)
        binding.switchSlaughter.onCheckedChange = { done ->
            viewModel.purchase_slaughterDone.value = done
            saveOrder()
        }
        binding.layoutPayment.switchPayment.bindFlow(inFlow = viewModel.purchase_paymentDone.reader)
        binding.layoutPayment.switchPayment.onCheckedChange = { done ->
            viewModel.purchase_paymentDone.value = done
            saveOrder()
        }
    }


    /**
     * There are two paths: an existing id saves the header and stays on screen; a missing or empty
     * id creates a new order, which requires a selected supplier.
     */
    fun saveOrder() {
        val currentOrderId = orderId
        val selectedSupplier = viewModel.purchase_supplierSelection.value
        val pigNo = binding.fivPigNo.text
        val dateMs = binding.fivDate.date

        if (!currentOrderId.isNullOrEmpty()) {
            // 已有订单，保存但不跳转
            val supplierName = selectedSupplier?.name
                ?: viewModel.purchaseOrder_readOneFlow.value?.supplierName ?: ""
            val supplierId = selectedSupplier?.id
                ?: viewModel.purchaseOrder_readOneFlow.value?.supplierId ?: ""
            viewModel.orderHeader_save(
                orderId = currentOrderId,
                supplierName = supplierName,
                supplierId = supplierId,
                pigNo = pigNo,
                dateMs = dateMs,
                onSuccess = {
                    Toast.makeText(requireContext(), "订单已保存", Toast.LENGTH_SHORT).show()
                },
                onError = { error ->
                    Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                },
            )
        } else {
            // 新订单，需先选择供货商
            if (selectedSupplier == null) {
                Toast.makeText(requireContext(), "请选择供货商", Toast.LENGTH_SHORT).show()
                return
            }
            // On success the host activity is finished, so the screen never stays on a freshly
            // created order that still has no id here.
            viewModel.order_create(
                supplier = selectedSupplier,
                pigNo = pigNo,
                dateMs = dateMs,
                onSuccess = {
                    Toast.makeText(requireContext(), "创建成功", Toast.LENGTH_SHORT).show()
                    requireActivity().finish()
                },
                onError = { error ->
                    Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show()
                },
            )
        }
    }


    /**
     * Needs both an id and a loaded order; otherwise no menu is shown. The single item's label
     * switches with the hidden flag, and the when below dispatches on that label text, so the
     * strings must stay identical.
     */
    fun showMenu() {
        val currentOrderId = orderId ?: return
        val order = viewModel.purchaseOrder_readOneFlow.value ?: return
        val isHidden = order.hidden
        val items = arrayOf(
            if (isHidden) "显示订单" else "隐藏订单",
        )
        MaterialAlertDialogBuilder(requireContext())
            .setTitle("订单操作")
            .setItems(items) { _, which ->
                when (items[which]) {
                    "显示订单", "隐藏订单" -> {
                        // isHidden was captured before the toggle, so the success message
                        // describes the new state.
                        viewModel.order_toggleHidden(
                            orderId = currentOrderId,
                            onSuccess = {
                                val message = if (isHidden) "订单已显示" else "订单已隐藏"
                                Toast.makeText(requireContext(), message, Toast.LENGTH_SHORT).show()
                                Handler(Looper.getMainLooper()).postDelayed({
                                    // The finish is delayed 100 ms after the toast. activity is
                                    // read with a safe call because the fragment may already be
                                    // detached when the delay fires.
                                    activity?.finish()
                                }, 100)
                            },
                            onError = { error -> Toast.makeText(requireContext(), error, Toast.LENGTH_SHORT).show() },
                        )
                    }
                }
            }
            .show()
    }

    // endregion

    companion object {
        private val LOGGER = _logger.getLogger("PurchaseDetailFragment")
        /**
         * Stores the id under "order_id", the same key init reads.
         */
        fun newInstance(orderId: String) = PurchaseDetailFragment().apply {
            arguments = Bundle().apply {
                putString("order_id", orderId)
            }
        }
    }
}
