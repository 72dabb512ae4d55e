/*
 * Holds the commission plan and commission payment lists for a sales order and runs their load,
 * create and delete operations in the host view model's coroutine scope. Each load method keeps
 * one collecting job. It cancels the previous job before collecting the repository flow for an
 * order into the matching StateFlowRW. Create and delete call the repository, then reload the
 * sales order through the view model, and report the result through the caller's onSuccess or
 * onError callbacks. Within this class, the lists are written only by those collecting jobs.
 */
package com.alvotro.manager.sales.detail

import androidx.lifecycle.viewModelScope
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.sales.core.model.CommissionPayment
import com.alvotro.manager.sales.core.model.CommissionPlan
import com.alvotro.manager.sales.list.SalesRepository
import com.alvotro.manager.sales.list.commissionPayment_create
import com.alvotro.manager.sales.list.commissionPayment_delete
import com.alvotro.manager.sales.list.commissionPayment_readBySalesOrderFlow
import com.alvotro.manager.sales.list.commissionPlan_create
import com.alvotro.manager.sales.list.commissionPlan_delete
import com.alvotro.manager.sales.list.commissionPlan_readBySalesOrderFlow
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 销售单提成委托
 *
 * 持有提成/提成支付相关的状态和操作逻辑。
 *
 * @param vm 宿主 ViewModel，用于协程作用域和刷新销售单
 * @param repository 数据仓库
 */
class SalesCommissionDelegate(
    private val vm: SalesDetailViewModel,
    private val repository: SalesRepository
) {

    // region ---- 日志 ----

    companion object {
        private val LOGGER = _logger.getLogger("SalesCommissionDelegate")
    }

    // endregion

    // region ---- 可写状态 ----

    /** 提成计划列表 */
    val commissionPlan_readManyFlow = StateFlowRW<List<CommissionPlan>>(emptyList())

    /** 提成支付列表 */
    val commissionPayment_readManyFlow = StateFlowRW<List<CommissionPayment>>(emptyList())

    // endregion

    // region ---- Job ----

    private var commissionPaymentCollectJob: Job? = null
    /**
     * Each job is the current collector for its list. The load methods cancel it before starting a
     * new one, so only one order's flow writes to a list at a time.
     */
    private var commissionPlanCollectJob: Job? = null

    // endregion

    // region ---- 提成计划操作 ----

    /** 加载提成计划列表 */
    fun commissionPlan_loadByOrder(orderId: String) {
        // Cancelling first stops updates from a previously loaded order when orderId changes. On
        // the first call the job is null and nothing is cancelled.
        commissionPlanCollectJob?.cancel()
        // Launched in viewModelScope, the collection ends when the view model is cleared, even if
        // it is never cancelled here.
        commissionPlanCollectJob = vm.viewModelScope.launch {
            repository.commissionPlan_readBySalesOrderFlow(orderId)
                .collect { commissionPlan_readManyFlow.value = it }
        }
    }

    /**
     * method defaults to BY_NET_WEIGHT and is passed to the repository together with ratePerKg and
     * amount, unchanged.
     */
    fun commissionPlan_create(
        orderId: String,
        salesmanName: String,
        method: String = "BY_NET_WEIGHT",
        ratePerKg: Long,
        amount: Long,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        vm.viewModelScope.launch {
            try {
                repository.commissionPlan_create(orderId, salesmanName, method, ratePerKg, amount)
                // The reload runs only after the create returns. An exception from either call
                // skips onSuccess and goes to onError.
                vm.salesOrder_load(orderId)
                onSuccess()
            } catch (e: Exception) {
                LOGGER.e(e, "提成计划创建失败: orderId=$orderId")
                // If the exception has no message, a fixed fallback text is passed instead.
                onError(e.message ?: "添加提成失败")
            }
        }
    }

    fun commissionPlan_delete(
        planId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        vm.viewModelScope.launch {
            try {
                repository.commissionPlan_delete(planId)
                // If no sales order is loaded, the coroutine returns after the delete, so neither
                // the reload nor any callback runs.
                val orderId = vm.salesOrder_readOneFlow.value?.id ?: return@launch
                vm.salesOrder_load(orderId)
                onSuccess()
            } catch (e: Exception) {
                LOGGER.e(e, "提成计划删除失败: planId=$planId")
                onError(e.message ?: "删除提成失败")
            }
        }
    }


    // endregion

    // region ---- 提成支付操作 ----

    /** 加载提成支付列表 */
    fun commissionPayment_loadByOrder(orderId: String) {
        // Same single-collector rule as the plan list: a new orderId replaces the previous payment
        // collection.
        commissionPaymentCollectJob?.cancel()
        commissionPaymentCollectJob = vm.viewModelScope.launch {
            repository.commissionPayment_readBySalesOrderFlow(orderId)
                .collect { commissionPayment_readManyFlow.value = it }
        }
    }

    fun commissionPayment_create(
        orderId: String,
        accountId: Long,
        accountName: String,
        amount: Long,
        dateMs: Long,
        remark: String = "",
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        vm.viewModelScope.launch {
            try {
                repository.commissionPayment_create(orderId, accountId, accountName, amount, dateMs, remark)
                vm.salesOrder_load(orderId)
                onSuccess()
            } catch (e: Exception) {
                LOGGER.e(e, "提成支付创建失败: orderId=$orderId")
                onError(e.message ?: "添加提成支付失败")
            }
        }
    }

    fun commissionPayment_delete(
        paymentId: String,
        onSuccess: () -> Unit,
        onError: (String) -> Unit
    ) {
        vm.viewModelScope.launch {
            try {
                repository.commissionPayment_delete(paymentId)
                // As with plan deletion, a missing loaded order ends the coroutine silently,
                // without calling onSuccess or onError.
                val orderId = vm.salesOrder_readOneFlow.value?.id ?: return@launch
                vm.salesOrder_load(orderId)
                onSuccess()
            } catch (e: Exception) {
                LOGGER.e(e, "提成支付删除失败: paymentId=$paymentId")
                onError(e.message ?: "删除提成支付失败")
            }
        }
    }


    // endregion
}
