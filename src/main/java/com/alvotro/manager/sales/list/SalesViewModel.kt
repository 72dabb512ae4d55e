/*
 * Holds the sales order list state. The date range and status filter choose a repository flow.
 * Each emission replaces the cached orders, is filtered by the search text into the published
 * list, and recomputes the dashboard from the same orders. Changing the range or statuses restarts
 * collection, while searching only re-filters the cache. Create and delete pass their results to
 * caller callbacks.
 */
package com.alvotro.manager.sales.list

import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.sales.core.model.SalesDashboard
import com.alvotro.manager.sales.core.model.SalesOrder
import com.alvotro.manager.sales.detail.formatDate
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/**
 * 销售单列表 ViewModel。
 * - 日期由 UI 层传入（见 [salesOrder_load]）
 * - 状态筛选由 UI 控制（见 [salesOrder_filterByStatus]，默认 OPEN）
 * - 前端搜索走 [salesOrder_search] 纯内存筛选
 */
class SalesViewModel(
    private val repository: SalesRepository,
) : BaseViewModel() {

    /** 当前已选的日期区间 */
    private var currentDateRange: Pair<Long, Long>? = null

    /** 经搜索过滤后的销售单 */
    val salesOrder_readManyFlow = StateFlowRW<List<SalesOrder>>(emptyList())

    /** 销售总览 */
    val salesDashboard_readOneFlow = StateFlowRW<SalesDashboard?>(null)

    /** 总览展开/收起状态 */
    val dashboard_expandedFlow = StateFlowRW(true)

    /** 当前搜索关键词 */
    private var currentSearchQuery: String = ""

    /** 当前状态筛选 */
    private var currentStatuses: List<String>? = listOf("OPEN")

    /** 当前 collect 的 Job */
    private var collectJob: Job? = null

    /** 原始查询结果（用于前端搜索过滤），由 [salesOrder_reload] collect 维护 */
    private var allOrders: List<SalesOrder> = emptyList()

    /** 加载指定区间的销售单（collect Flow + 同时刷新总览） */
    fun salesOrder_load(dateRange: Pair<Long, Long>?) {
        // The range is stored first because the reload coroutine reads this field; a null range
        // goes to the repository as is.
        currentDateRange = dateRange
        salesOrder_reload()
    }

    /** 更新状态筛选并重新加载 */
    fun salesOrder_filterByStatus(statuses: List<String>?) {
        currentStatuses = statuses
        salesOrder_reload()
    }

    /** Collect 列表 Flow + 同时刷新总览 */
    fun salesOrder_reload() {
        // Cancelling the previous collection keeps one flow active, so an old range or filter can
        // never overwrite allOrders after a new one is chosen.
        collectJob?.cancel()
        collectJob = viewModelScope.launch {
            // The filter values are read when the coroutine starts, and the flow keeps emitting
            // until the next reload cancels it or the scope ends.
            repository.salesOrder_readManyFlow(currentDateRange, currentStatuses).collect { orders ->
                allOrders = orders
                // Re-applying the search on each emission keeps an active query in effect when the
                // data changes.
                salesOrder_applyFilter()
                // 每次列表更新时同步刷新总览，失败只记录日志
                try {
                    // The dashboard uses the full unfiltered orders, so the search text never
                    // changes its totals.
                    salesDashboard_readOneFlow.value = repository.salesDashboard_read(orders, currentDateRange)
                } catch (e: Exception) {
                    LOGGER.e(e, "Dashboard 数据加载失败")
                }
            }
        }
    }

    /** 前端搜索：在已加载数据中按司机/车牌/车队/业务员/日期纯内存过滤 */
    fun salesOrder_search(query: String) {
        // After trimming, a query of only spaces becomes empty and shows all loaded orders without
        // any repository call.
        currentSearchQuery = query.trim()
        salesOrder_applyFilter()
    }

    private fun salesOrder_applyFilter() {
        var filtered = allOrders
        if (currentSearchQuery.isNotEmpty()) {
            // Only the names and the vehicle number are lowercased, so for those fields query "ab"
            // matches driver "Abel". The date text from formatDate is matched without lowercasing.
            val q = currentSearchQuery.lowercase()
            filtered = filtered.filter { order ->
                order.driverName.lowercase().contains(q)
                        || order.vehicleNo.lowercase().contains(q)
                        || order.fleetName.lowercase().contains(q)
                        || order.salesmanName.lowercase().contains(q)
                        || formatDate(order.dateMs).contains(q)
            }
        }
        // With an empty query, the whole cached list is published unchanged.
        salesOrder_readManyFlow.value = filtered
    }

    /** 切换总览展开/收起 */
    fun dashboard_toggleExpanded() {
        dashboard_expandedFlow.value = !dashboard_expandedFlow.value
    }

    fun salesOrder_create(onSuccess: (String) -> Unit, onError: (String) -> Unit) {
        // The timestamp is captured once, before the request is handed to executeRequest.
        val todayMs = System.currentTimeMillis()
        executeRequest(
            request = { repository.salesOrder_create(todayMs) },
            onSuccess = {
                LOGGER.d("销售单创建成功: ${it.id}")
                onSuccess(it.id)
            },
            onError = {
                LOGGER.e("销售单创建失败: $it")
                onError(it)
            }
        )
    }

    /**
     * Nothing here touches allOrders, so the list changes only if the repository flow emits again.
     */
    fun salesOrder_delete(orderId: String, onSuccess: () -> Unit, onError: (String) -> Unit) {
        executeRequest(
            request = { repository.salesOrder_delete(orderId) },
            onSuccess = {
                LOGGER.d("销售单删除成功: $orderId")
                onSuccess()
            },
            onError = {
                LOGGER.e("销售单删除失败: $it")
                onError(it)
            }
        )
    }

    companion object {
        private val LOGGER = _logger.getLogger("SalesViewModel")
    }
}
