/*
 * Holds the editable state for one customer's entry in a sales order and keeps a running money
 * summary for it. Reference lists for customers, carcass grades and byproduct categories stream in
 * from three DAOs. In edit mode the stored detail is read: its customer id is held until the
 * customer list contains that id, and its line items are split into three lists by type. Choosing
 * a customer restarts a stream of that customer's payments. Every item change and every payment
 * emission recomputes the summary, and saving merges the three lists and hands them to the
 * repository.
 */
package com.alvotro.manager.sales.detail.customer_edit

import android.app.Application
import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.byproduct_category.ByproductCategoryCoreContext
import com.alvotro.manager.byproduct_category.db.ByProductCategoryEntity
import com.alvotro.manager.carcass_grade.CarcassGradeCoreContext
import com.alvotro.manager.carcass_grade.db.CarcassGradeEntity
import com.alvotro.manager.customer.CustomerCoreContext
import com.alvotro.manager.customer.db.CustomerEntity
import com.alvotro.manager.sales.core.model.CustomerDetail
import com.alvotro.manager.sales.core.model.LineItemType
import com.alvotro.manager.sales.core.model.PaymentRecord
import com.alvotro.manager.sales.core.model.PricingEngine
import com.alvotro.manager.sales.core.model.SalesLineItem
import com.alvotro.manager.sales.list.SalesRepository
import com.alvotro.manager.sales.list.salesPayment_create
import com.alvotro.manager.sales.list.salesPayment_delete
import com.alvotro.manager.sales.list.salesPayment_readByOrderAndCustomerFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 客户订单详情编辑ViewModel
 *
 * 支持新建模式（existingDetailId=null）和编辑模式
 */
class CustomerEditViewModel(
    private val repository: SalesRepository,
    private val application: Application,
    private val salesOrderId: String,
    private val existingDetailId: String?
) : BaseViewModel() {

    companion object {
        private val LOGGER = _logger.getLogger("CustomerEditVM")
    }

    // 参考数据
    val customer_readManyFlow: StateFlowRW<List<CustomerEntity>> = StateFlowRW(emptyList())
    val carcassGrade_readManyFlow: StateFlowRW<List<CarcassGradeEntity>> = StateFlowRW(emptyList())
    val byproductCategory_readManyFlow: StateFlowRW<List<ByProductCategoryEntity>> = StateFlowRW(emptyList())

    // 选中的客户
    val selectedCustomer: StateFlowRW<CustomerEntity?> = StateFlowRW(null)

    // 动物产品明细
    val carcassItems: StateFlowRW<List<SalesLineItem>> = StateFlowRW(emptyList())

    // 副产品明细
    val byproductItems: StateFlowRW<List<SalesLineItem>> = StateFlowRW(emptyList())

    // 副产品代加工明细
    val agentItems: StateFlowRW<List<SalesLineItem>> = StateFlowRW(emptyList())

    // 该客户的付款记录
    val payments: StateFlowRW<List<PaymentRecord>> = StateFlowRW(emptyList())

    // 实时汇总
    val summary: StateFlowRW<Summary> = StateFlowRW(Summary())

    /**
     * Amounts are the Long values from the pricing result. carcassHeadCount is the Double sum of
     * carcass headCount values, and the two counts are list sizes. owedAmount is never negative.
     */
    data class Summary(
        val carcassAmount: Long = 0,
        val byproductAmount: Long = 0,
        val agentAmount: Long = 0,
        val totalAmount: Long = 0,
        val paidAmount: Long = 0,
        val owedAmount: Long = 0,
        val carcassHeadCount: Double = 0.0,
        val byproductCount: Int = 0,
        val agentCount: Int = 0
    )

    private var existingDetail: CustomerDetail? = null
    /**
     * Set from the loaded detail and cleared only once a customer with this id appears in the
     * customer list, so the match can happen whichever of the two loads finishes first.
     */
    private var pendingCustomerId: Long? = null // 详情加载后待匹配的客户ID

    init {
        loadReferenceData()
        // 选中客户变化时，加载该客户的付款记录
        viewModelScope.launch {
            // Null selections are skipped, so clearing the selection leaves the previous payment
            // list and its stream in place.
            selectedCustomer.reader.collect { customer ->
                if (customer != null) {
                    loadPayments(customer.id)
                }
            }
        }
        // In create mode nothing stored is read, and all item lists start empty.
        if (existingDetailId != null) {
            loadExistingDetail()
        }
    }

    /**
     * Each of the three collectors runs for the ViewModel's lifetime, and every emission replaces
     * the whole exposed list.
     */
    private fun loadReferenceData() {
        viewModelScope.launch {
            val customerDao = CustomerCoreContext.dao(application)
            // Retrying the match on each emission covers the case where the detail loaded before
            // any customers arrived.
            customerDao.customer_readManyFlow().collect { customers ->
                customer_readManyFlow.value = customers
                // 参考数据加载完成后，尝试匹配待选客户
                tryMatchPendingCustomer(customers)
            }
        }
        viewModelScope.launch {
            val gradeDao = CarcassGradeCoreContext.dao(application)
            gradeDao.carcassGrade_readManyFlow().collect { grades ->
                carcassGrade_readManyFlow.value = grades
            }
        }
        viewModelScope.launch {
            val catDao = ByproductCategoryCoreContext.dao(application)
            catDao.byproductCategory_readManyFlow().collect { categories ->
                byproductCategory_readManyFlow.value = categories
            }
        }
    }

    /**
     * Returns without change when no id is pending or the id is not in this list yet, so the id
     * stays pending. For example, with pending 42 and a list lacking 42 nothing happens, and a
     * later emission containing 42 selects it.
     */
    private fun tryMatchPendingCustomer(customers: List<CustomerEntity>) {
        val id = pendingCustomerId ?: return
        val customer = customers.find { it.id == id } ?: return
        selectedCustomer.value = customer
        pendingCustomerId = null
        // Setting selectedCustomer also fires the collector in init, which calls loadPayments
        // again. Because each call cancels paymentJob, only one payment stream is left running.
        loadPayments(customer.id)
    }

    /**
     * Called only from init after the null check, which is what the !! below depends on. On
     * success the stored lineItems are split into carcass, byproduct and agent lists by their
     * type.
     */
    private fun loadExistingDetail() {
        executeRequest(
            request = { repository.customerDetail_read(existingDetailId!!) },
            onSuccess = { detail ->
                existingDetail = detail
                pendingCustomerId = detail.customerId
                // 如果客户列表已加载，立即匹配
                val customers = customer_readManyFlow.value
                if (customers.isNotEmpty()) {
                    // This covers the reverse order, where customers were already loaded before
                    // the detail arrived.
                    tryMatchPendingCustomer(customers)
                }

                // 分类明细项
                carcassItems.value = detail.lineItems.filter { it.type == LineItemType.CARCASS }
                byproductItems.value = detail.lineItems.filter { it.type == LineItemType.BYPRODUCT }
                agentItems.value = detail.lineItems.filter { it.type == LineItemType.BYPRODUCT_AGENT }

                recalculateSummary()
            }
        )
    }

    /**
     * Tracks the current payment collector so that switching customers replaces the old stream
     * instead of leaving two streams writing into payments.
     */
    private var paymentJob: Job? = null

    private fun loadPayments(customerId: Long) {
        paymentJob?.cancel()
        paymentJob = viewModelScope.launch {
            repository.salesPayment_readByOrderAndCustomerFlow(salesOrderId, customerId).collect { paymentList ->
                payments.value = paymentList
                // Recomputing on each emission keeps paid and owed in step with the stored
                // payments, for example after a create or a delete.
                recalculateSummary()
            }
        }
    }

    // ==================== 付款操作 ====================

    fun salesPayment_create(
        amount: Long,
        dateMs: Long,
        accountId: Long,
        accountName: String,
        remark: String = "",
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Without a selected customer this reports the error and sends no request. The payment
        // takes the id and name of whichever customer is selected at call time.
        val customer = selectedCustomer.value ?: run { onError("请先选择客户"); return }
        executeRequest(
            request = {
                repository.salesPayment_create(
                    salesOrderId = salesOrderId,
                    customerId = customer.id,
                    customerName = customer.name,
                    amount = amount,
                    dateMs = dateMs,
                    accountId = accountId,
                    accountName = accountName,
                    remark = remark
                )
            },
            onSuccess = { onSuccess() },
            onError = { onError(it) }
        )
    }

    /**
     * The payments list is not edited here. It changes only when the payment flow emits again.
     */
    fun salesPayment_delete(
        paymentId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        executeRequest(
            request = { repository.salesPayment_delete(paymentId) },
            onSuccess = { onSuccess() },
            onError = { onError(it) }
        )
    }

    // ==================== 明细操作 ====================

    fun lineItem_add(item: SalesLineItem) {
        // The when covers every LineItemType, and the item is appended to a new list for its type.
        when (item.type) {
            LineItemType.CARCASS -> carcassItems.value = carcassItems.value + item
            LineItemType.BYPRODUCT -> byproductItems.value = byproductItems.value + item
            LineItemType.BYPRODUCT_AGENT -> agentItems.value = agentItems.value + item
        }
        recalculateSummary()
    }

    /**
     * The match by id is done only within the list for the item's current type. If the type
     * differs from the stored copy, no list changes.
     */
    fun lineItem_update(item: SalesLineItem) {
        when (item.type) {
            LineItemType.CARCASS -> {
                carcassItems.value = carcassItems.value.map { if (it.id == item.id) item else it }
            }
            LineItemType.BYPRODUCT -> {
                byproductItems.value = byproductItems.value.map { if (it.id == item.id) item else it }
            }
            LineItemType.BYPRODUCT_AGENT -> {
                agentItems.value = agentItems.value.map { if (it.id == item.id) item else it }
            }
        }
        recalculateSummary()
    }

    /**
     * Only an id is given, so all three lists are filtered. An id that is in no list leaves them
     * unchanged.
     */
    fun lineItem_remove(itemId: String) {
        carcassItems.value = carcassItems.value.filter { it.id != itemId }
        byproductItems.value = byproductItems.value.filter { it.id != itemId }
        agentItems.value = agentItems.value.filter { it.id != itemId }
        recalculateSummary()
    }

    /**
     * Returns the amount PricingEngine computes from headCount, grossWeight, unitPrice,
     * shrinkageRate and hookWeight. This is used for each item during summary recalculation.
     */
    fun lineItem_calculateAmount(item: SalesLineItem): Long {
        val result = com.alvotro.manager.sales.core.model.PricingEngine.calculate(
            PricingEngine.PricingInput(
                headCount = item.headCount,
                grossWeight = item.grossWeight,
                unitPrice = item.unitPrice,
                shrinkageRate = item.shrinkageRate,
                hookWeight = item.hookWeight
            )
        )
        return result.amount
    }

    // ==================== 汇总 ====================

    private fun recalculateSummary() {
        // Items are priced again on every recalculation rather than cached, so edited fields
        // always show up in the totals.
        val allItems = carcassItems.value + byproductItems.value + agentItems.value

        var carcassAmt = 0L
        var byproductAmt = 0L
        var agentAmt = 0L

        allItems.forEach { item ->
            val amount = lineItem_calculateAmount(item)
            when (item.type) {
                LineItemType.CARCASS -> carcassAmt += amount
                LineItemType.BYPRODUCT -> byproductAmt += amount
                LineItemType.BYPRODUCT_AGENT -> agentAmt += amount
            }
        }

        // Agent processing is subtracted. For example, carcass 10000, byproduct 2000 and agent 500
        // give a total of 11500.
        val totalAmount = carcassAmt + byproductAmt - agentAmt
        val paidAmount = payments.value.sumOf { it.amount }
        // With total 11500 and paid 12000, owed is clamped to 0 instead of -500.
        val owedAmount = (totalAmount - paidAmount).coerceAtLeast(0L)

        summary.value = Summary(
            carcassAmount = carcassAmt,
            byproductAmount = byproductAmt,
            agentAmount = agentAmt,
            totalAmount = totalAmount,
            paidAmount = paidAmount,
            owedAmount = owedAmount,
            carcassHeadCount = carcassItems.value.sumOf { it.headCount },
            byproductCount = byproductItems.value.size,
            agentCount = agentItems.value.size
        )
    }

    // ==================== 保存 ====================

    fun customerDetail_save(
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        // Both checks run before any request. A missing customer or no items in all three lists is
        // reported through onError.
        val customer = selectedCustomer.value ?: run { onError("请选择客户"); return }

        val allItems = carcassItems.value + byproductItems.value + agentItems.value
        if (allItems.isEmpty()) {
            onError("请至少添加一个产品")
            return
        }

        // The merged list keeps the order carcass, byproduct, agent. existingDetailId is passed as
        // given, which is null in create mode.
        executeRequest(
            request = {
                repository.customerDetail_save(
                    salesOrderId = salesOrderId,
                    customerId = customer.id,
                    customerName = customer.name,
                    lineItems = allItems,
                    existingDetailId = existingDetailId
                )
            },
            onSuccess = { onSuccess() },
            onError = { onError(it) }
        )
    }
}
