/*
 * Supplies an overview screen with two independent groups of state flows: overdue warnings for
 * enabled customers, and period totals for a selectable time dimension. Construction runs the
 * overdue scan once and subscribes to dimensionFlow, so the initial TODAY value and every later
 * dimension change reload the period data. A period load runs six DAO queries concurrently and
 * turns their fen amounts into yuan before publishing them together. Companion helpers format fen
 * or yuan amounts and epoch-millisecond timestamps for display.
 */
package com.alvotro.manager.overview

import androidx.lifecycle.viewModelScope
import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.db.CustomerEntity
import com.alvotro.manager.overview.db.OverviewDao
import com.alvotro.manager.sales.core.db.SalesDao
import com.alvotro.manager.sales.core.db.toModel
import com.alvotro.manager.sales.core.model.LineItemType
import com.alvotro.manager.sales.core.model.OverdueChecker
import com.alvotro.manager.sales.core.model.OverdueInfo
import com.alvotro.manager.sales.core.model.PricingEngine
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.time.Instant
import java.time.LocalDate
import java.time.ZoneId
import java.time.temporal.ChronoUnit
import java.util.Date
import java.util.Locale
import java.util.concurrent.CancellationException
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class OverviewViewModel(
    private val customerDao: CustomerDao,
    private val salesDao: SalesDao,
    private val overviewDao: OverviewDao,
) : BaseViewModel() {

    // 逾期预警
    val overdue_listFlow = StateFlowRW<List<OverdueInfo>>(emptyList())
    /**
     * Null whenever no customer is overdue, rather than a zero-count summary.
     */
    val overdue_summaryFlow = StateFlowRW<OverdueSummary?>(null)

    // 数据总览
    val dimensionFlow = StateFlowRW(TimeDimension.TODAY)
    /**
     * This flow and the three below are written together, only after a load fully succeeds, so
     * they always describe the same range.
     */
    val summaryFlow = StateFlowRW<OverviewSummary?>(null)
    val slaughterFlow = StateFlowRW<SlaughterCard?>(null)
    val unpaidSuppliersFlow = StateFlowRW<List<UnpaidSupplier>>(emptyList())
    val unpaidCustomersFlow = StateFlowRW<List<UnpaidCustomer>>(emptyList())

    /**
     * Keeps the in-flight period load so a newer range can cancel it.
     */
    private var overviewLoadJob: Job? = null

    init {
        // Runs only here, so changing the dimension never re-scans overdue customers.
        overdue_load()
        viewModelScope.launch {
            // overview_loadAll launches its own job and returns at once, so collectLatest cancels
            // nothing; superseded loads are cancelled through overviewLoadJob instead.
            dimensionFlow.reader.collectLatest { dim ->
                val range = dim.toRange()
                overview_loadAll(range)
            }
        }
    }

    /** 切换时间维度。 */
    fun dimension_select(dim: TimeDimension) { dimensionFlow.value = dim }

    private fun overview_loadAll(range: TimeRange) {
        // Without this, a slow load for an older range could finish last and overwrite the newer
        // range's results.
        overviewLoadJob?.cancel()
        overviewLoadJob = viewModelScope.launch {
            try {
                // If any query fails, coroutineScope cancels the other five and rethrows, so no
                // partial result reaches the flows.
                val result = coroutineScope {
                    val purchaseDeferred = async { overviewDao.purchase_summaryByDateRange(range.startMs, range.endMs) }
                    val salesDeferred = async { overviewDao.sales_summaryByDateRange(range.startMs, range.endMs) }
                    val salesPaidDeferred = async { overviewDao.sales_totalPaid(range.startMs, range.endMs) }
                    // Unlike the other queries, audit fees are filtered by the range's date
                    // values, not milliseconds.
                    val auditDeferred = async { overviewDao.audit_feesByDateRange(range.startDate, range.endDate) }
                    val unpaidSuppDeferred = async { overviewDao.purchase_readUnpaidSuppliers(range.startMs, range.endMs) }
                    val unpaidCustDeferred = async { overviewDao.sales_readUnpaidCustomers(range.startMs, range.endMs) }

                    val p = purchaseDeferred.await()
                    val s = salesDeferred.await()
                    val salesPaid = salesPaidDeferred.await()
                    val audit = auditDeferred.await()
                    val unpaidSupp = unpaidSuppDeferred.await()
                    val unpaidCust = unpaidCustDeferred.await()

                    // Stored amounts are in fen; dividing by 100 gives yuan, e.g. 12345 fen
                    // becomes 123.45.
                    val costYuan = p.totalPrice / 100.0
                    val revenueYuan = s.totalRevenue / 100.0
                    val auditYuan = audit.total / 100.0
                    // Profit is revenue minus cost minus audit fees, e.g. 500 − 300 − 20 = 180
                    // yuan.
                    val summary = OverviewSummary(costYuan, revenueYuan, auditYuan, revenueYuan - costYuan - auditYuan, p.headCount, s.orderCount, salesPaid / 100.0)
                    val slaughter = SlaughterCard(s.carcassHead, s.carcassWeight / 1000.0)
                    val unpaidSuppliers = unpaidSupp.map { UnpaidSupplier(it.supplierId, it.supplierName, it.unpaidAmount / 100.0, it.lastDateMs) }
                    val unpaidCustomers = unpaidCust.map { UnpaidCustomer(it.customerId, it.customerName, it.unpaidAmount / 100.0, it.lastPaymentMs) }
                    OverviewLoadResult(summary, slaughter, unpaidSuppliers, unpaidCustomers)
                }
                summaryFlow.value = result.summary
                slaughterFlow.value = result.slaughter
                unpaidSuppliersFlow.value = result.unpaidSuppliers
                unpaidCustomersFlow.value = result.unpaidCustomers
            } catch (e: CancellationException) {
                // Rethrown so that a load cancelled by a newer range is not logged as a failure.
                throw e
            } catch (e: Exception) {
                // Failures are only logged; the flows keep whatever the previous successful load
                // set.
                LOGGER.e("overview_loadAll failed: ${e.message}", e)
            }
        }
    }

    companion object {
        private val LOGGER = _logger.getLogger("OverviewViewModel")
        private val moneyFormat = DecimalFormat("#,##0.00")

        fun formatMoney(amountFen: Long): String {
            val yuan = amountFen / 100.0
            // The threshold of 1,000,000 fen is 10,000 yuan; 1,234,500 fen becomes 12,345 yuan,
            // shown as "¥1.23万". Negative amounts always take the plain branch here, whereas
            // formatYuan also shortens values of −10,000 or below.
            return if (amountFen >= 1_000_000) "¥${moneyFormat.format(yuan / 10_000.0)}万" else "¥${moneyFormat.format(yuan)}"
        }

        /** 金额格式化（元→万/元） */
        fun formatYuan(yuan: Double): String =
            if (yuan >= 10_000 || yuan <= -10_000) "¥${moneyFormat.format(yuan / 10_000.0)}万" else "¥${moneyFormat.format(yuan)}"

        /** 距今天数计算 */
        fun daysSince(ms: Long): Int = if (ms <= 0) 0 else ChronoUnit.DAYS.between(
            Instant.ofEpochMilli(ms).atZone(ZoneId.systemDefault()).toLocalDate(), LocalDate.now()
        ).toInt().coerceAtLeast(0)

        /** 距今天数文字描述（"今天"/"昨天"/"N天前"） */
        fun formatDaysAgo(ms: Long): String = when (val d = daysSince(ms)) {
            // daysSince returns 0 both for non-positive timestamps and for future dates, so these
            // also read as today.
            0 -> "今天"
            1 -> "昨天"
            else -> "${d}天前"
        }
    }

    /** 逾期预警：计算所有启用客户的逾期信息 */
    fun overdue_load() {
        // The list returned by request is handed to onSuccess, which fills both overdue flows.
        executeRequest(
            request = {
                val today = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date())
                val customers = customerDao.customer_readMany().filter { it.enabled }
                val result = mutableListOf<OverdueInfo>()
                for (customer in customers) {
                    // Customers are checked one after another, each issuing several DAO reads per
                    // detail.
                    val info = overdue_checkCustomer(customer, today)
                    if (info != null) result.add(info)
                }
                result.sortByDescending { it.overdueDays }
                result
            },
            onSuccess = { list ->
                overdue_listFlow.value = list
                overdue_summaryFlow.value = (
                    if (list.isEmpty()) null
                    else OverdueSummary(list.size, list.maxOf { it.owedAmount }, list.sumOf { it.owedAmount })
                )
            },
        )
    }

    /**
     * Returns null when the customer has no details, owes nothing, has no known order date, or is
     * still within the payment term.
     */
    private suspend fun overdue_checkCustomer(customer: CustomerEntity, today: String): OverdueInfo? {
        // 计算欠款：所有 details 汇总 − 已收款
        val details = salesDao.customerDetail_readByCustomer(customer.id)
        if (details.isEmpty()) return null

        var totalAmount = 0L
        var earliestDate: Long? = null

        for (detail in details) {
            val items = salesDao.salesLineItem_readByCustomerDetail(detail.id).map { it.toModel() }
            var detailAmount = 0L
            for (item in items) {
                // Amounts are integer fen from PricingEngine, so they are summed without rounding
                // drift.
                val result = PricingEngine.calculate(
                    PricingEngine.PricingInput(item.headCount, item.grossWeight, item.unitPrice, item.shrinkageRate, item.hookWeight)
                )
                val isAgent = item.type == LineItemType.BYPRODUCT_AGENT
                // Agent byproduct lines reduce what is owed, e.g. a 1000 fen line plus a 200 fen
                // agent line nets 800.
                detailAmount += if (isAgent) -result.amount else result.amount
            }
            totalAmount += detailAmount

            // 找最早的 order 日期
            val orderDate = salesDao.salesOrder_readDate(detail.salesOrderId)
            // Order dates that are missing are skipped, and the smallest one across all details is
            // kept.
            if (orderDate != null && (earliestDate == null || orderDate < earliestDate)) {
                earliestDate = orderDate
            }
        }

        val totalPaid = salesDao.salesPayment_sumByCustomer(customer.id)
        val owedAmount = totalAmount - totalPaid

        // Overpaid or fully settled customers are excluded, e.g. 800 billed − 800 paid = 0.
        if (owedAmount <= 0) return null

        // With no order date, there is no start point from which to count the payment term.
        val earliestMs = earliestDate ?: return null
        // Formatted in the device's default time zone, the same string form used for today.
        val earliestStr = SimpleDateFormat("yyyy-MM-dd", Locale.US).format(Date(earliestMs))

        // The payment term is counted from the earliest order, so a single old unpaid order makes
        // the whole balance overdue.
        if (!OverdueChecker.isOverdue(earliestStr, customer.paymentTermDays, today)) return null

        val overdueDays = OverdueChecker.overdueDays(earliestStr, customer.paymentTermDays, today)

        return OverdueInfo(
            customerId = customer.id,
            customerName = customer.name,
            owedAmount = owedAmount,
            overdueDays = overdueDays,
            earliestOrderDate = earliestStr,
        )
    }
}
