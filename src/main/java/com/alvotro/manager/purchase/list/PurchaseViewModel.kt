/*
 * Holds the screen state for purchase orders: a filtered order list, the open order's detail with
 * its weighing records, slaughter plans and payments, price trend stats, suppliers and four
 * phase-done flags. Every backend call goes through the base class's executeRequest. Most changes
 * are followed by reading the affected data again (detail, list or plans) rather than patching the
 * flows locally. The header save and hidden toggle are the exceptions: they write the updated
 * order straight into the detail flow. Payments live in a delegate that shares the detail flow and
 * calls back into orderDetail_load, and the list filter is cached so later refreshes reuse it.
 */
package com.alvotro.manager.purchase.list

import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.purchase.core.model.PaymentRecord
import com.alvotro.manager.purchase.core.model.PriceTrendStats
import com.alvotro.manager.purchase.core.model.PurchaseOrder
import com.alvotro.manager.purchase.core.model.SlaughterPlan
import com.alvotro.manager.purchase.core.model.Supplier
import com.alvotro.manager.purchase.core.model.WeighingRecord
import com.alvotro.manager.purchase.core.repository.IPurchaseRepository
import com.alvotro.manager.purchase.core.util.todayStartMs
import kotlinx.coroutines.flow.StateFlow

class PurchaseViewModel(private val repository: IPurchaseRepository) : BaseViewModel() {
    /**
     * Last date range given to order_load and reused as its default, so refreshes after edits keep
     * the same filter; null means no date filter.
     */
    private var currentDateRange: Pair<Long, Long>? = null

    init {
        // Loads the supplier list with an empty query as soon as the view model is created;
        // supplier_quickAdd repeats the same call to refresh it.
        supplier_search("")
    }

    /**
     * Holds only the orders left after the status and date filters of the latest order_load, not
     * the full set.
     */
    val purchaseOrder_readManyFlow = StateFlowRW<List<PurchaseOrder>>(emptyList())
    val priceTrend_readFlow = StateFlowRW<PriceTrendStats>(PriceTrendStats())
    /**
     * Day count for the price trend; priceTrend_load stores its argument here, so calling it
     * without arguments repeats the last period.
     */
    val priceTrend_daysFlow = StateFlowRW(30)

    // Cache the current status so we can reuse it when refreshing the list
    private var currentStatus: String = "ALL"

    // Distinct, sorted dates of all orders
    val orderDates_readManyFlow = StateFlowRW<List<Long>>(emptyList())

    /**
     * The order being viewed or edited; it is the base for the header save, hidden toggle and
     * create calls, and the payment delegate shares it.
     */
    val purchaseOrder_readOneFlow = StateFlowRW<PurchaseOrder?>(null)
    val weighingRecord_readManyFlow = StateFlowRW<List<WeighingRecord>>(emptyList())
    val supplier_readManyFlow = StateFlowRW<List<Supplier>>(emptyList())

    // --- Workflow Selection State ---

    /** Selected supplier. null = not selected. Initialized from order.supplierName. */
    val purchase_supplierSelection = StateFlowRW<Supplier?>(null)

    // --- Phase Done States (persisted via order API) ---
    val purchase_basicInfoDone = StateFlowRW(false)
    val purchase_weighingDone = StateFlowRW(false)
    val purchase_slaughterDone = StateFlowRW(false)
    val purchase_paymentDone = StateFlowRW(false)

    // --- Slaughter plans ---
    val slaughterPlan_readManyFlow = StateFlowRW<List<SlaughterPlan>>(emptyList())

    // --- Payments ---
    private val paymentDelegate = PurchasePaymentDelegate(
        repository = repository,
        orderReadOneFlow = purchaseOrder_readOneFlow,
        executeRequest = { block, onSuccess, onError -> executeRequest(request = { Result.success(block()) }, onSuccess = onSuccess, onError = onError) },
        onOrderChanged = { orderId -> orderDetail_load(orderId) }
    )
    /**
     * The delegate runs its blocks through this class's executeRequest, wrapping each return value
     * in a successful Result, and calls orderDetail_load when it reports an order change;
     * initNewOrder clears payments through the delegate's own flow.
     */
    val payments: StateFlow<List<PaymentRecord>> = paymentDelegate.payments

    fun payment_load(orderId: String) = paymentDelegate.payment_load(orderId)
    fun payment_add(orderId: String, amount: Long, fee: Long, accountId: String, accountName: String, dateMs: Long, remark: String, onSuccess: () -> Unit, onError: (String) -> Unit) =
        paymentDelegate.payment_add(orderId, amount, fee, accountId, accountName, dateMs, remark, onSuccess, onError)
    fun payment_update(record: PaymentRecord, onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) =
        paymentDelegate.payment_update(record, onSuccess, onError)
    fun payment_delete(orderId: String, recordId: String, onSuccess: () -> Unit = {}, onError: (String) -> Unit = {}) =
        paymentDelegate.payment_delete(orderId, recordId, onSuccess, onError)
    fun order_markAsPaid(orderId: String, onSuccess: () -> Unit, onError: (String) -> Unit) =
        paymentDelegate.order_markAsPaid(orderId, onSuccess, onError)

    /** Initialize supplier selection from order data (only when not already set) */
    private fun supplierSelection_init(order: PurchaseOrder) {
        // Runs only when nothing is chosen yet and the order names a supplier, so a later load
        // never overwrites a choice. Matching is by exact name; if no supplier has that name, the
        // selection stays null.
        if (purchase_supplierSelection.value == null && order.supplierName.isNotEmpty()) {
            supplier_readManyFlow.value.find { it.name == order.supplierName }?.let {
                purchase_supplierSelection.value = it
            }
        }
    }

    /** Initialize phase done states from loaded order */
    private fun phaseDoneState_init(order: PurchaseOrder) {
        // Copies the saved flags into their flows; orderHeader_save later writes these flows back,
        // so edits start from the persisted values.
        purchase_basicInfoDone.value = order.basicInfoDone
        purchase_weighingDone.value = order.weighingDone
        purchase_slaughterDone.value = order.slaughterDone
        purchase_paymentDone.value = order.paymentDone
    }

    fun supplier_search(query: String) {
        executeRequest(
            request = { repository.supplier_search(query) },
            onSuccess = { result ->
                result.onSuccess {
                    // Suppliers and the order load by separate requests and either may finish
                    // first; initializing here covers an order that was already loaded before the
                    // supplier list arrived.
                    supplier_readManyFlow.value = it
                    // Initialize selection from order data
                    purchaseOrder_readOneFlow.value?.let { order -> supplierSelection_init(order) }
                }
            }
        )
    }

    /**
     * Only on success is supplier_search re-run with an empty query so the new supplier shows up;
     * on failure the message goes to onError.
     */
    fun supplier_quickAdd(name: String, onError: (String) -> Unit = {}) {
        executeRequest(
            request = { repository.supplier_quickCreate(name) },
            onSuccess = { result ->
                result.onSuccess { supplier_search("") }
            },
            onError = onError
        )
    }

    fun orderDetail_load(orderId: String) {
        // No single-order read is used: all orders are fetched and the one with a matching id is
        // kept. If none matches or the read fails, getOrNull gives null and the detail flow is set
        // to null.
        executeRequest(
            request = { 
                repository.order_readMany("ALL").map { list -> list.find { it.id == orderId } }
            },
            onSuccess = { result ->
                val order = result.getOrNull()
                purchaseOrder_readOneFlow.value = order
                if (order != null) {
                    // Only for a found order are the selection, phase flags and the three child
                    // lists refreshed; with null the child lists keep their previous contents.
                    supplierSelection_init(order)
                    phaseDoneState_init(order)
                    weighingRecord_fetch(orderId)
                    slaughterPlan_fetch(orderId)
                    payment_load(orderId)
                }
            }
        )
    }

    private fun weighingRecord_fetch(orderId: String) {
        executeRequest(
            request = { repository.weighingRecord_readMany(orderId) },
            onSuccess = { result ->
                result.onSuccess { weighingRecord_readManyFlow.value = it }
            }
        )
    }

    /**
     * After the create, the detail reload fetches the records again and order_load refreshes the
     * list with the cached status and date range.
     */
    fun weighingRecord_add(record: WeighingRecord) {
        executeRequest(
            request = { repository.weighingRecord_create(record) },
            onSuccess = {
                orderDetail_load(record.orderId)
                order_load(currentStatus) // Refresh list
            }
        )
    }

    fun weighingRecord_update(orderId: String, record: WeighingRecord) {
        // The record is copied with the given orderId before updating, so the stored record
        // belongs to that order whatever orderId it carried.
        executeRequest(
            request = { repository.weighingRecord_update(record.copy(orderId = orderId)) },
            onSuccess = {
                orderDetail_load(orderId)
                order_load(currentStatus)
            }
        )
    }

    fun weighingRecord_delete(orderId: String, recordId: String) {
        executeRequest(
            request = { repository.weighingRecord_delete(orderId, recordId) },
            onSuccess = {
                orderDetail_load(orderId)
                order_load(currentStatus)
            }
        )
    }

    /**
     * Unified save for basic info fields.
     * Updates date, supplier, pig number and phase states in one API call.
     */
    fun orderHeader_save(
        orderId: String,
        supplierName: String,
        supplierId: String,
        pigNo: String,
        dateMs: Long,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Without a loaded order there is nothing to copy, so the error callback fires and no
        // request is sent.
        val currentOrder = purchaseOrder_readOneFlow.value ?: run {
            onError("订单信息丢失")
            return
        }

        // Besides the edited fields, the four phase flags are read from their flows, so toggled
        // phases are saved in the same call as the header.
        val updatedOrder = currentOrder.copy(
            dateMs = dateMs,
            supplierName = supplierName,
            supplierId = supplierId,
            pigNo = pigNo,
            basicInfoDone = purchase_basicInfoDone.value,
            weighingDone = purchase_weighingDone.value,
            slaughterDone = purchase_slaughterDone.value,
            paymentDone = purchase_paymentDone.value
        )

        // getOrThrow turns a failed update Result into an exception, so that failure does not
        // reach the onSuccess block below.
        executeRequest(
            request = { repository.order_update(updatedOrder).getOrThrow() },
            onSuccess = {
                purchaseOrder_readOneFlow.value = updatedOrder
                order_load(currentStatus) // Refresh list
                onSuccess()
            },
            onError = { onError(it) }
        )
    }

    fun order_toggleHidden(orderId: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        // Acts only if the loaded order has the same id as orderId; otherwise, or with nothing
        // loaded, it reports an error and sends nothing.
        val currentOrder = purchaseOrder_readOneFlow.value?.let { if (it.id == orderId) it else null } ?: run {
            onError("订单信息丢失")
            return
        }
        // Flips the flag: a hidden order becomes visible and a visible one hidden.
        val updatedOrder = currentOrder.copy(hidden = !currentOrder.hidden)

        executeRequest(
            request = { repository.order_update(updatedOrder).getOrThrow() },
            onSuccess = {
                purchaseOrder_readOneFlow.value = updatedOrder
                order_load(currentStatus)
                onSuccess()
            },
            onError = { onError(it) }
        )
    }

    // --- Slaughter Plan CRUD ---
    private fun slaughterPlan_fetch(orderId: String) {
        executeRequest(
            request = { repository.slaughterPlan_readMany(orderId) },
            onSuccess = { result ->
                result.onSuccess { slaughterPlan_readManyFlow.value = it }
            }
        )
    }

    fun slaughterPlan_add(plan: SlaughterPlan) {
        executeRequest(
            request = { repository.slaughterPlan_create(plan) },
            onSuccess = { slaughterPlan_fetch(plan.orderId) }
        )
    }

    fun slaughterPlan_update(plan: SlaughterPlan) {
        executeRequest(
            request = { repository.slaughterPlan_update(plan) },
            onSuccess = { slaughterPlan_fetch(plan.orderId) }
        )
    }

    fun slaughterPlan_delete(planId: String) {
        // The plan's orderId is looked up before deleting. If the id is not among the loaded
        // plans, the delete still runs but no refresh follows.
        val orderId = slaughterPlan_readManyFlow.value.find { it.id == planId }?.orderId
        executeRequest(
            request = { repository.slaughterPlan_delete(planId) },
            onSuccess = { orderId?.let { slaughterPlan_fetch(it) } }
        )
    }

    // --- Order Logic ---

    fun order_load(status: String = currentStatus, dateRange: Pair<Long, Long>? = currentDateRange) {
        // Stored before the request, so later calls using the defaults, such as the refreshes
        // after edits, reuse this filter even if this load fails.
        currentStatus = status
        currentDateRange = dateRange

        // Filtering below is done in memory on the full result.
        executeRequest(
            request = { repository.order_readMany("ALL") }, // Request all to collect the dates of every order
            onSuccess = { result ->
                result.onSuccess { allOrders ->
                    // 1. Update the list of ALL available order dates
                    orderDates_readManyFlow.value = allOrders.map { it.dateMs }.distinct().sorted()

                    var filtered = allOrders
                    
                    // 2. Filter by Status
                    if (status != "ALL") {
                        // A status may list several values separated by commas: "A,B" keeps orders
                        // whose status equals A or equals B.
                        val statuses = status.split(",")
                        filtered = filtered.filter { it.status in statuses }
                    }
                    // 3. Apply Date Filter if requested (end day inclusive)
                    if (dateRange != null) {
                        filtered = filtered.filter { 
                            // Both bounds are inclusive and the upper one is widened by 86,399,999
                            // ms. With second = 1,000,000,000, an order at 1,086,399,999 passes
                            // and one at 1,086,400,000 does not.
                            it.dateMs >= dateRange.first && it.dateMs <= dateRange.second + 86399999 
                        }
                    }

                    purchaseOrder_readManyFlow.value = filtered
                }
            }
        )
    }

    fun priceTrend_load(days: Int = priceTrend_daysFlow.value) {
        // The day count changes even if the request then fails, while the stats flow changes only
        // on success.
        priceTrend_daysFlow.value = days
        executeRequest(
            request = { 
                repository.order_readPriceTrend(days)
            },
            onSuccess = { 
                it.onSuccess { stats -> priceTrend_readFlow.value = stats }
            }
        )
    }

    // --- Lifecycle Management for "New" Order ---

    /**
     * Initializes a temporary in-memory order for the "Create" flow.
     * Does NOT communicate with backend.
     */
    fun initNewOrder() {
        val today = todayStartMs()
        val tempId = "" // No ID yet

        // Initialize a transient record
        val newOrder = PurchaseOrder(
            tempId,
            "",
            dateMs = today,
            time = "",
            supplierName = "",
            supplierId = "",
            status = "OPEN"
        )

        // Resets every detail flow, payments and supplier selection included, so nothing from a
        // previously opened order carries over. Clearing the selection also lets
        // supplierSelection_init act again.
        purchaseOrder_readOneFlow.value = newOrder
        weighingRecord_readManyFlow.value = emptyList()
        slaughterPlan_readManyFlow.value = emptyList()
        paymentDelegate.payment_readManyFlow.value = emptyList()
        purchase_supplierSelection.value = null
        purchase_basicInfoDone.value = false
        purchase_weighingDone.value = false
        purchase_slaughterDone.value = false
        purchase_paymentDone.value = false
    }

    /**
     * Creates the order on the server.
     */
    fun order_create(supplier: Supplier, pigNo: String, dateMs: Long? = null, onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val current = purchaseOrder_readOneFlow.value

        // Date priority: the explicit argument, then the in-memory order's date, then today's
        // start. For example, after initNewOrder with dateMs null, the date set there is used.
        val finalDate = dateMs ?: current?.dateMs ?: todayStartMs()
        // Time and phase flags come from the current in-memory order, falling back to empty and
        // false when none is loaded; supplier and pigNo come from the arguments.
        val order = PurchaseOrder(
            "",
            "",
            dateMs = finalDate,
            time = current?.time ?: "",
            supplierName = supplier.name,
            supplierId = supplier.id,
            status = "OPEN",
            pigNo = pigNo,
            basicInfoDone = current?.basicInfoDone ?: false,
            weighingDone = current?.weighingDone ?: false,
            slaughterDone = current?.slaughterDone ?: false,
            paymentDone = current?.paymentDone ?: false
        )

        executeRequest(
            request = { repository.order_create(order) },
            onSuccess = { result ->
                result.onSuccess { created ->
                    purchaseOrder_readOneFlow.value = created
                    // The returned order replaces the in-memory one, and its id is passed to the
                    // caller.
                    onSuccess(created.id)
                }.onFailure {
                    // A failed Result gets this fixed message, while errors that executeRequest
                    // reports itself pass their own message to onError unchanged.
                    onError("创建失败")
                }
            },
            onError = { msg -> onError(msg) }
        )
    }

    /**
     * Creates the order immediately using default values (Today, Empty Supplier/Pig No.).
     */
    fun order_quickCreate(onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        val today = todayStartMs()
        // Unlike the initNewOrder then order_create path, this leaves the weighing, plan and
        // payment flows, the supplier selection and the phase flags as they were; only the detail
        // flow is replaced on success.
        val defaultOrder = PurchaseOrder(
            "",
            "",
            dateMs = today,
            time = "",
            supplierName = "",
            supplierId = "",
            status = "OPEN",
            pigNo = ""
        )

        executeRequest(
            request = { repository.order_create(defaultOrder) },
            onSuccess = { result ->
                result.onSuccess { created ->
                    purchaseOrder_readOneFlow.value = created
                    onSuccess(created.id)
                }.onFailure {
                    onError("快速创建失败")
                }
            },
            onError = { msg -> onError(msg) }
        )
    }

    companion object {
        private val LOGGER = _logger.getLogger("PurchaseViewModel")
    }

}
