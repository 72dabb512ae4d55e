/*
 * Manages the deduction plans and deduction payments of a sales order for the detail view model.
 * The two load methods each cancel their earlier collection job and start a new one in the view
 * model's scope, copying repository flows into the two public state flows. The create and delete
 * methods run the repository write in that same scope, then call salesOrder_load and then onOk. An
 * exception from any of these steps is logged and passed to onErr, with its message or a fixed
 * fallback text.
 */
package com.alvotro.manager.sales.detail

import androidx.lifecycle.viewModelScope
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.sales.core.model.DeductionPayment
import com.alvotro.manager.sales.core.model.DeductionPlan
import com.alvotro.manager.sales.list.SalesRepository
import com.alvotro.manager.sales.list.deductionPayment_create
import com.alvotro.manager.sales.list.deductionPayment_delete
import com.alvotro.manager.sales.list.deductionPayment_readBySalesOrderFlow
import com.alvotro.manager.sales.list.deductionPlan_create
import com.alvotro.manager.sales.list.deductionPlan_delete
import com.alvotro.manager.sales.list.deductionPlan_readBySalesOrderFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 扣项管理 Delegate：扣项计划/扣项支付管理。持有 vm 引用（需要 scope、salesOrder_load），持有独立流和 Job。
 */
class SalesDeductionDelegate(
    private val vm: SalesDetailViewModel,
    private val repository: SalesRepository
) {
    /**
     * Holds the running plan collection, so the next load can cancel it and only one order's plans
     * are streamed at a time.
     */
    private var deductionPlanCollectJob: Job? = null
    private var deductionPaymentCollectJob: Job? = null

    /**
     * Starts as an empty list and then holds the latest list emitted for the order last given to
     * deductionPlan_loadByOrder.
     */
    val deductionPlan_readManyFlow = StateFlowRW<List<DeductionPlan>>(emptyList())
    val deductionPayment_readManyFlow = StateFlowRW<List<DeductionPayment>>(emptyList())

    fun deductionPlan_loadByOrder(orderId: String) {
        // Cancel first: when switching from order A to order B, A's collector would otherwise keep
        // running, and both would write into the same flow.
        deductionPlanCollectJob?.cancel()
        deductionPlanCollectJob = vm.viewModelScope.launch {
            repository.deductionPlan_readBySalesOrderFlow(orderId).collect { list ->
                deductionPlan_readManyFlow.value = list
            }
        }
    }

    fun deductionPlan_create(orderId: String, name: String, amount: Long, onOk: () -> Unit, onErr: (String) -> Unit) {
        vm.viewModelScope.launch {
            try {
                repository.deductionPlan_create(orderId, name, amount)
                // Create receives orderId, so the reload uses it directly and does not read the
                // view model's current order.
                vm.salesOrder_load(orderId)
                onOk()
            } catch (e: Exception) {
                LOGGER.e(e, "扣项计划创建失败: orderId=$orderId")
                // A thrown exception with a null message still gives onErr a readable text.
                onErr(e.message ?: "添加扣项失败")
            }
        }
    }

    fun deductionPlan_delete(planId: String, onOk: () -> Unit, onErr: (String) -> Unit) {
        vm.viewModelScope.launch {
            try {
                // Delete only gets the plan id, so the order to reload is read from the view
                // model's current order after the write.
                repository.deductionPlan_delete(planId)
                // Without a current order there is nothing to reload, and onSuccess is skipped
                val id = vm.salesOrder_readOneFlow.value?.id ?: return@launch
                vm.salesOrder_load(id)
                onOk()
            } catch (e: Exception) {
                LOGGER.e(e, "扣项计划删除失败: planId=$planId")
                onErr(e.message ?: "删除扣项失败")
            }
        }
    }

    fun deductionPayment_loadByOrder(orderId: String) {
        deductionPaymentCollectJob?.cancel()
        deductionPaymentCollectJob = vm.viewModelScope.launch {
            // Each emitted list replaces the whole state value, so deletions made elsewhere also
            // show up.
            repository.deductionPayment_readBySalesOrderFlow(orderId).collect { list ->
                deductionPayment_readManyFlow.value = list
            }
        }
    }

    fun deductionPayment_create(orderId: String, accountId: Long, accountName: String, amount: Long, dateMs: Long, remark: String = "", onOk: () -> Unit, onErr: (String) -> Unit) {
        vm.viewModelScope.launch {
            try {
                repository.deductionPayment_create(orderId, accountId, accountName, amount, dateMs, remark)
                vm.salesOrder_load(orderId)
                onOk()
            } catch (e: Exception) {
                LOGGER.e(e, "扣项支付创建失败: orderId=$orderId")
                onErr(e.message ?: "添加扣项支付失败")
            }
        }
    }

    fun deductionPayment_delete(paymentId: String, onOk: () -> Unit, onErr: (String) -> Unit) {
        vm.viewModelScope.launch {
            try {
                // A failure here skips the reload and onOk, and only onErr runs.
                repository.deductionPayment_delete(paymentId)
                // Without a current order there is nothing to reload, and onSuccess is skipped
                val id = vm.salesOrder_readOneFlow.value?.id ?: return@launch
                vm.salesOrder_load(id)
                onOk()
            } catch (e: Exception) {
                LOGGER.e(e, "扣项支付删除失败: paymentId=$paymentId")
                onErr(e.message ?: "删除扣项支付失败")
            }
        }
    }

    companion object {
        /**
         * One logger shared by all instances, used only in the catch blocks.
         */
        private val LOGGER = _logger.getLogger("SalesDeductionDelegate")
    }
}
