/*
 * Loads a salesman's profile, order lists and three trend charts, and publishes them through
 * observable state flows for a detail screen. Construction starts three independent loads. Each
 * runs its DAO queries inside executeRequest and writes to the flows only in onSuccess. The detail
 * load sums order totals and paid amounts, which are in cents, derives three weighted dimension
 * scores and turns everything into display strings with the companion formatters. An update writes
 * a copy of the cached entity and then reruns the detail load; trend loads carry a sequence number
 * so an older range cannot overwrite a newer one.
 */
package com.alvotro.manager.salesman.detail

import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.sales.core.db.SalesSalesmanDao
import com.alvotro.manager.salesman.db.SalesmanDao
import com.alvotro.manager.salesman.db.SalesmanEntity
import com.alvotro.manager.widget.partner.DimensionScore
import com.alvotro.manager.widget.partner.OrderSettlementStatus
import com.alvotro.manager.widget.partner.PartnerGradeCalculator
import com.alvotro.manager.widget.partner.PartnerInfoData
import com.alvotro.manager.widget.partner.PartnerOrderItemData
import com.alvotro.manager.widget.partner.TimeRange
import java.text.DecimalFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * salesmanId arrives as a string; every load parses it with toLongOrNull and falls back to 0L, so
 * a non-numeric id queries id 0.
 */
class SalesmanDetailViewModel(
    private val salesmanDao: SalesmanDao,
    private val salesSalesmanDao: SalesSalesmanDao,
    private val salesmanId: String,
) : BaseViewModel() {

    /**
     * Stays null until the first detail load succeeds; the value is already formatted for display
     * (money strings, grade, join month).
     */
    val salesman_infoFlow = StateFlowRW<PartnerInfoData?>(null)
    /**
     * Holds the raw entity from the last successful detail load or update, and salesman_update
     * copies from it, so updates are ignored while it is null.
     */
    val salesman_entityFlow = StateFlowRW<SalesmanEntity?>(null)
    /**
     * Every order of this salesman, mapped to display rows; salesmanOrder_pendingFlow holds the
     * subset that the pending query returns.
     */
    val salesmanOrder_allFlow = StateFlowRW<List<PartnerOrderItemData>>(emptyList())
    val salesmanOrder_pendingFlow = StateFlowRW<List<PartnerOrderItemData>>(emptyList())

    /**
     * The first list is this salesman's performance series and the second is the all-salesmen
     * series over the same range.
     */
    val salesmanTrend_performanceFlow =
        StateFlowRW<Pair<List<PerformancePoint>, List<PerformancePoint>>>(
            Pair(emptyList(), emptyList())
        )
    val salesmanTrend_paymentDaysFlow =
        StateFlowRW<List<PaymentDaysPoint>>(emptyList())
    /**
     * The pair holds the personal and then the global average-unit-price series, both built from
     * the same line items as the performance pair.
     */
    val salesmanTrend_priceFlow =
        StateFlowRW<Pair<List<SalesmanAvgPricePoint>, List<SalesmanAvgPricePoint>>>(
            Pair(emptyList(), emptyList())
        )

    /** Counts trend loads so only the latest one publishes its results. */
    private var salesmanTrend_requestSeq = 0

    /**
     * Detail, orders and the 30-day trend load on construction; the trend reloads when
     * salesmanTrend_load is called with another range.
     */
    init {
        salesman_loadDetail()
        salesmanOrder_load()
        salesmanTrend_load(TimeRange.DAYS_30)
    }

    // ════════════════════════════════════════════════════════════════════
    // 销售人员详情加载
    // ════════════════════════════════════════════════════════════════════

    /**
     * 加载销售人员详情：
     * 1. 读取销售人员实体（含 name/phone/createdAt）
     * 2. 统计订单数/总销售额/待收
     * 3. 计算三维评分
     */
    fun salesman_loadDetail() {
        executeRequest(
            request = {
                val sid = salesmanId.toLongOrNull() ?: 0L
                val entity = salesmanDao.salesman_read(sid)
                if (entity == null) {
                    // Throwing here ends the request block before any counts are read, so the two
                    // flows keep their previous values.
                    LOGGER.e("销售人员不存在，salesmanId=$salesmanId")
                    throw IllegalStateException("销售人员不存在")
                }
                val orderCount = salesSalesmanDao.salesOrder_countBySalesman(sid).toInt()
                val totalAmount = salesSalesmanDao.salesOrder_sumTotalPriceBySalesman(sid).toLong()
                val paidAmount = salesSalesmanDao.salesOrder_sumPaidAmountBySalesman(sid).toLong()
                val outstanding = totalAmount - paidAmount
                val scores = salesman_calculateScores(sid, totalAmount)
                Pair(entity, buildInfoData(entity.name, entity.phone, entity.createdAt, orderCount, totalAmount, outstanding, scores))
            },
            onSuccess = { (entity, data) ->
                salesman_entityFlow.value = entity
                salesman_infoFlow.value = data
            },
        )
    }

    /**
     * 三维评分：
     * - 业绩（权重 40%）：总销售额排名百分位
     * - 客户质量（权重 30%）：平均回款天数
     * - 价格合理性（权重 30%）：平均销售单价 vs 全局均值
     */
    private suspend fun salesman_calculateScores(
        salesmanIdLong: Long,
        myTotalAmount: Long,
    ): List<DimensionScore> {
        // 业绩评分（权重 40%）：排名百分位
        val allAmounts = salesSalesmanDao.salesman_readAllTotalAmounts()
            .map { it.totalAmount }
            .sortedDescending()
        val performanceScore = if (allAmounts.isNotEmpty()) {
            // allAmounts is sorted high to low, so the first index whose amount is at or below
            // this total is the number of salesmen ahead; for amounts 500, 300, 200, 100 and a
            // total of 300 the rank is 1, the percentile is 0.25 and the score is 95.
            val rank = allAmounts.indexOfFirst { it <= myTotalAmount }
            // A negative rank means every listed total is higher than this one, so the salesman is
            // placed at the bottom percentile.
            val percentile = if (rank < 0) 1.0 else rank.toDouble() / allAmounts.size
            when {
                percentile <= 0.25 -> 95.0
                percentile <= 0.50 -> 80.0
                percentile <= 0.75 -> 60.0
                else -> 35.0
            }
        } else {
            35.0
        }

        // 客户质量评分（权重 30%）：平均回款天数
        val avgDays = salesSalesmanDao.salesman_avgPaymentDays(salesmanIdLong).toDouble()
        val customerScore = when {
            // A negative average is scored 60, the same as the 31 to 60 day band, and the bands
            // are checked from the shortest delay upward.
            avgDays < 0 -> 60.0
            avgDays <= 15 -> 95.0
            avgDays <= 30 -> 80.0
            avgDays <= 60 -> 60.0
            else -> 35.0
        }

        // 价格合理性评分（权重 30%）：平均销售单价 vs 全局均值偏差
        val avgUnitPrice = salesSalesmanDao.salesman_avgUnitPrice(salesmanIdLong).toLong()
        val globalUnitPrice = salesSalesmanDao.salesOrder_globalAvgUnitPrice().toLong()
        // A missing or non-positive price on either side gives a neutral 60 instead of dividing by
        // zero.
        val priceScore = if (globalUnitPrice <= 0L || avgUnitPrice <= 0L) {
            60.0
        } else {
            // ratio is the relative gap to the global average price; 97 against 100 gives -0.03
            // and scores 95, 94 gives -0.06 and scores 60, and any price above the global average
            // also scores 95.
            val ratio = (avgUnitPrice - globalUnitPrice).toDouble() / globalUnitPrice
            when {
                ratio >= -0.03 -> 95.0
                ratio >= -0.05 -> 80.0
                ratio >= -0.08 -> 60.0
                else -> 35.0
            }
        }

        // The weights add up to 1.0 and are passed to PartnerGradeCalculator through
        // buildInfoData.
        return listOf(
            DimensionScore("业绩", performanceScore, 0.4),
            DimensionScore("客户质量", customerScore, 0.3),
            DimensionScore("价格合理性", priceScore, 0.3),
        )
    }

    fun salesmanOrder_load() {
        val sid = salesmanId.toLongOrNull() ?: 0L
        // Both lists come from separate queries and are published together, so the all and pending
        // flows change in the same callback.
        executeRequest(
            request = {
                val allOrders = salesSalesmanDao.salesOrder_readBySalesman(sid)
                val pendingOrders = salesSalesmanDao.salesOrder_readPendingBySalesman(sid)
                Pair(allOrders, pendingOrders)
            },
            onSuccess = { (allOrders, pendingOrders) ->
                salesmanOrder_allFlow.value = allOrders.map { row ->
                    PartnerOrderItemData(
                        id = row.id,
                        date = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        ).format(Date(row.dateMs)),
                        status = resolveStatus(row.totalPrice, row.paidAmount),
                        summary = row.customerName.ifBlank { "—" },
                        amount = formatMoney(row.totalPrice / 100.0),
                        orderNavigationId = row.id,
                    )
                }
                salesmanOrder_pendingFlow.value = pendingOrders.map { row ->
                    PartnerOrderItemData(
                        id = row.id,
                        date = SimpleDateFormat(
                            "yyyy-MM-dd",
                            Locale.getDefault()
                        ).format(Date(row.dateMs)),
                        status = resolveStatus(row.totalPrice, row.paidAmount),
                        summary = row.customerName.ifBlank { "—" },
                        amount = formatMoney(row.totalPrice / 100.0),
                        orderNavigationId = row.id,
                    )
                }
            },
        )
    }

    fun salesman_update(
        name: String,
        phone: String,
        remark: String,
    ) {
        // Nothing happens when the detail load has not filled the entity flow yet.
        val entity = salesman_entityFlow.value ?: return
        val updated = entity.copy(
            name = name,
            phone = phone,
            remark = remark,
            updatedAt = System.currentTimeMillis(),
            isDirty = true,
        )
        // The flow gets the local copy at once, and salesman_loadDetail then rebuilds the info
        // data so the new name and phone reach the display too.
        executeRequest(
            request = { salesmanDao.salesman_update(updated) },
            onSuccess = {
                salesman_entityFlow.value = updated
                salesman_loadDetail()
            },
        )
    }

    // ════════════════════════════════════════════════════════════════════
    // 趋势图加载
    // ════════════════════════════════════════════════════════════════════

    /**
     * 加载销售人员三张图表数据：
     * 1. 业绩趋势（个人 vs 全局）
     * 2. 回款天数分布（个人）
     * 3. 销售单价趋势（个人 vs 全局）
     * 时间范围由调用方传入。
     */
    fun salesmanTrend_load(range: TimeRange) {
        val sid = salesmanId.toLongOrNull() ?: 0L
        val startDate = range.toStartDate()
        // Each call takes a new number before its queries start; onSuccess compares it with the
        // latest one, so when the 30-day load finishes after a later 90-day request, its results
        // are dropped.
        val seq = ++salesmanTrend_requestSeq
        executeRequest(
            request = {
                val personalItems = salesSalesmanDao.salesmanTrend_lineItemsBySalesman(sid, startDate)
                val globalItems = salesSalesmanDao.salesmanTrend_lineItemsGlobal(startDate)
                val paymentItems = salesSalesmanDao.salesmanTrend_paymentDaysBySalesman(sid, startDate)
                // 业绩趋势（个人 vs 全局）
                val personalPerf = SalesmanTrendMapper.performance_aggregate(personalItems)
                val globalPerf = SalesmanTrendMapper.performance_aggregate(globalItems)
                // 回款天数分布（个人）
                val paymentDays = SalesmanTrendMapper.paymentDays_aggregate(paymentItems)
                // 销售单价（个人 vs 全局）
                val personalPrice = SalesmanTrendMapper.price_aggregate(personalItems)
                val globalPrice = SalesmanTrendMapper.price_aggregate(globalItems)
                Triple(Pair(personalPerf, globalPerf), paymentDays, Pair(personalPrice, globalPrice))
            },
            onSuccess = { (perfData, paymentDaysData, priceData) ->
                if (seq == salesmanTrend_requestSeq) {
                    // The three chart flows are written together, so they always show the same
                    // range.
                    salesmanTrend_performanceFlow.value = perfData
                    salesmanTrend_paymentDaysFlow.value = paymentDaysData
                    salesmanTrend_priceFlow.value = priceData
                }
            },
        )
    }

    private fun buildInfoData(
        name: String,
        phone: String,
        createdAt: Long,
        orderCount: Int,
        totalAmount: Long,
        outstanding: Long,
        scores: List<DimensionScore> = emptyList(),
    ): PartnerInfoData {
        // A createdAt of zero or less gives the unknown-duration text and the fallback join date
        // below.
        val cooperationDuration = formatCooperationDuration(createdAt)
        val cooperationStartDate = if (createdAt > 0L) {
            SimpleDateFormat(
                "yyyy-MM",
                Locale.getDefault()
            ).format(Date(createdAt))
        } else "未知"
        val grade = PartnerGradeCalculator.calculate(scores)

        // The outstanding label is fixed text; the amount beside it is the total minus the paid
        // sum, and hasOutstanding is true only when that difference is positive.
        val pendingCommission = "待收提成"

        return PartnerInfoData(
            name = name,
            grade = grade,
            phone = phone.ifBlank { null },
            cooperationDuration = cooperationDuration,
            joinDate = cooperationStartDate,
            businessVolume = "${orderCount}单",
            totalAmount = formatMoney(totalAmount / 100.0),
            outstandingLabel = pendingCommission,
            outstandingAmount = formatMoney(outstanding / 100.0),
            hasOutstanding = outstanding > 0L,
            scores = scores,
        )
    }

    companion object {
        private val LOGGER = _logger.getLogger("SalesmanDetailViewModel")

        /** 货币前缀：元 */
        private const val CURRENCY_PREFIX = "¥"
        /**
         * Amounts from 10,000 upward are divided by 10,000 and shown with the wan suffix:
         * 1,234,567 cents becomes 12,345.67 and prints as ¥1.23万.
         */
        private const val WAN_THRESHOLD = 10_000.0
        private const val UNIT_WAN = "万"
        /**
         * The format always keeps two decimals and groups thousands, so 5 prints as 5.00.
         */
        private val moneyFormat = DecimalFormat("#,##0.00")

        /**
         * 格式化金额
         * ≥ 10000 自动用「万」单位
         */
        fun formatMoney(amount: Double): String = if (amount >= WAN_THRESHOLD) {
            "$CURRENCY_PREFIX${moneyFormat.format(amount / 10_000)}$UNIT_WAN"
        } else {
            "$CURRENCY_PREFIX${moneyFormat.format(amount)}"
        }

        /**
         * 根据建立时间戳计算合作时长
         */
        fun formatCooperationDuration(createdAtMs: Long): String {
            // A missing timestamp, or one in the future (diff below zero), gives the unknown text
            // instead of a negative duration.
            if (createdAtMs <= 0L) return "合作时长未知"
            val diff = System.currentTimeMillis() - createdAtMs
            if (diff < 0L) return "合作时长未知"
            val days = diff / (24 * 60 * 60 * 1000L)
            val years = days / 365
            // Years count as 365 days and months as 30 days of the remainder; 400 days gives 1
            // year and 35 / 30 = 1 month.
            val months = (days % 365) / 30
            return when {
                years > 0 && months > 0 -> "合作 ${years}年${months}月"
                years > 0 -> "合作 ${years}年"
                months > 0 -> "合作 ${months}个月"
                else -> "合作不足1月"
            }
        }

        private fun resolveStatus(totalPrice: Long, paidAmount: Long): OrderSettlementStatus =
            when {
                // An order with a zero or negative total counts as settled whatever has been paid;
                // otherwise paying the full total settles it and any positive partial payment
                // marks it partial.
                totalPrice <= 0L -> OrderSettlementStatus.SETTLED
                paidAmount >= totalPrice -> OrderSettlementStatus.SETTLED
                paidAmount > 0L -> OrderSettlementStatus.PARTIAL
                else -> OrderSettlementStatus.PENDING
            }
    }
}
