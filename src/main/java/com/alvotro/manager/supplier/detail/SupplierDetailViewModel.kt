/*
 * Builds the data for one supplier's detail screen from the two DAOs and publishes it through the
 * StateFlowRW fields: basic info with a computed grade, all and pending orders, price, volume and
 * balance trend lines, summary statistics and a ranking score. Each loader computes its whole
 * result inside executeRequest's request block and writes flows only in onSuccess, so screens see
 * complete results. Construction starts the detail, order, trend and stats loads, and the ranking
 * load runs only after stats are published. Trend loads are tagged with a sequence number so only
 * the newest range can publish. Money values stay in fen until formatMoneyFen turns them into
 * text.
 */
package com.alvotro.manager.supplier.detail

import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core._unit
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.supplier.db.SupplierDao
import com.alvotro.manager.supplier.db.SupplierEntity
import com.alvotro.manager.widget.partner.OrderSettlementStatus
import com.alvotro.manager.widget.partner.PartnerGradeCalculator
import com.alvotro.manager.widget.partner.PartnerInfoData
import com.alvotro.manager.widget.partner.PartnerOrderItemData
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * 供应商详情页 ViewModel
 *
 * 薄编排层：业务计算委托 [SupplierOrderMapper] / [SupplierTrendMapper]。
 *
 * @param supplierId 供应商 id
 */
class SupplierDetailViewModel(
    private val supplierDao: SupplierDao,
    private val purchaseSupplierDao: PurchaseSupplierDao,
    private val supplierId: String,
) : BaseViewModel() {

    // ═══════════════ RW Flows ═══════════════

    /** 供应商基础信息（name/phone 用于展示） */
    val supplier_infoFlow = StateFlowRW<PartnerInfoData?>(null)

    /** 原始 Entity（更新时拆包） */
    val supplier_entityFlow = StateFlowRW<SupplierEntity?>(null)

    /** 进货订单（全部） */
    val supplierOrder_allFlow = StateFlowRW<List<PartnerOrderItemData>>(emptyList())

    /** 进货订单（待结清） */
    val supplierOrder_pendingFlow = StateFlowRW<List<PartnerOrderItemData>>(emptyList())

    /**
     * 供应商价格趋势：与我合作 vs 市场均价
     *
     * Pair = (供应商均价, 市场均价)
     */
    val supplierTrend_avgPriceFlow = StateFlowRW<
        Pair<List<SupplierAvgPricePoint>, List<SupplierAvgPricePoint>>,
    >(Pair(emptyList(), emptyList()))

    /** 供应商进货量趋势 */
    val supplierTrend_volumeFlow = StateFlowRW<List<SupplierVolumePoint>>(emptyList())

    /** 欠款走势数据点（累计应付 vs 已支付） */
    val supplierTrend_balanceFlow = StateFlowRW<List<SupplierBalancePoint>>(emptyList())

    /** 供应商综合统计数据（卡片数值区段） */
    val supplierStats_dataFlow = StateFlowRW<SupplierStatsData?>(null)

    /** 当前供应商的综合评分 */
    val supplierRanking_scoreFlow = StateFlowRW<SupplierScore?>(null)

    /** 排名总数（参与评分的供应商数） */
    val supplierRanking_totalFlow = StateFlowRW<Int>(0)

    /** Counts trend loads so only the latest one publishes its results. */
    private var supplierTrend_requestSeq = 0

    /**
     * The four loads are started independently, and the trend starts with the 30-day range until a
     * caller asks for another.
     */
    init {
        supplier_loadDetail()
        supplierOrder_load()
        supplierTrend_load(TimeRange.DAYS_30)
        supplierStats_load()
    }

    // ═══════════════ 数据加载 ═══════════════

    fun supplier_loadDetail() {
        // The entity lookup needs a Long id, so a supplierId that does not parse falls back to 0L,
        // while every order and grade query below uses the string id as given.
        executeRequest(request = {
            val entity = supplierDao.supplier_read(supplierId.toLongOrNull() ?: 0L) ?: run {
                LOGGER.e("供应商不存在，supplierId=$supplierId")
                // Throwing here means no Pair is built, so onSuccess has nothing to publish and
                // both supplier flows keep their previous values.
                throw IllegalStateException("供应商不存在")
            }

            // 订单统计
            val orderCount = purchaseSupplierDao.purchaseOrder_countBySupplier(supplierId)
            val totalAmountFen =
                purchaseSupplierDao.purchaseOrder_sumTotalPriceBySupplier(supplierId)
            val paidAmountFen =
                purchaseSupplierDao.purchaseOrder_sumPaidAmountBySupplier(supplierId)
            val outstandingFen = totalAmountFen - paidAmountFen

            // 等级计算所需字段
            val aGradeCount =
                purchaseSupplierDao.purchaseGrade_aGradeCountBySupplier(supplierId)
            val totalGradedCount =
                purchaseSupplierDao.purchaseGrade_totalGradedCountBySupplier(supplierId)
            val aGradeRatio = if (totalGradedCount > 0) {
                // A ratio of graded records in the A grade, for example 3 of 4 gives 0.75, while
                // -1.0 marks a supplier with no graded records, a value no real ratio can take.
                aGradeCount.toDouble() / totalGradedCount
            } else {
                -1.0
            }
            val avgUnitPrice =
                purchaseSupplierDao.purchaseGrade_avgPriceBySupplier(supplierId)
            val avgUnitPriceGlobal = purchaseSupplierDao.purchaseGrade_avgPriceGlobal()
            val latestOrderDateMs =
                purchaseSupplierDao.purchaseOrder_readLatestDateBySupplier(supplierId)
            val nowMs = System.currentTimeMillis()

            val gradeInput = SupplierGradeInput(
                aGradeRatio,
                avgUnitPrice,
                avgUnitPriceGlobal,
                latestOrderDateMs,
                nowMs,
            )

            Pair(
                entity,
                buildInfoData(
                    name = entity.name,
                    phone = entity.phone,
                    createdAt = entity.createdAt,
                    orderCount = orderCount,
                    totalAmountFen = totalAmountFen,
                    outstandingFen = outstandingFen,
                    gradeInput = gradeInput,
                ),
            )
        }, onSuccess = { (entity, infoData) ->
            supplier_entityFlow.value = entity
            supplier_infoFlow.value = infoData
        })
    }

    /**
     * Orders are listed with a status derived from total versus paid price, and the pending list
     * is filtered from the same mapped list, so both flows always come from one query.
     */
    fun supplierOrder_load() {
        // orderNavigationId reuses the row id, and the amount is the formatted total price, not
        // the unpaid part.
        executeRequest(request = {
            val rows = purchaseSupplierDao.purchaseOrder_readBySupplier(supplierId)
            rows.map { item ->
                PartnerOrderItemData(
                    id = item.id,
                    date = formatDate(item.dateMs),
                    status = SupplierOrderMapper.resolveStatus(
                        item.totalPrice,
                        item.paidAmount,
                    ),
                    summary = SupplierOrderMapper.buildSummary(item.headCount, item.totalWeight),
                    amount = formatMoneyFen(item.totalPrice),
                    orderNavigationId = item.id,
                )
            }
        }, onSuccess = { allOrders ->
            supplierOrder_allFlow.value = allOrders
            supplierOrder_pendingFlow.value =
                allOrders.filter { it.status != OrderSettlementStatus.SETTLED }
        })
    }

    /**
     * 加载供应商趋势数据（含双线对比）
     *
     * 查询顺序：
     * 1. 供应商均价趋势
     * 2. 市场均价（全部供应商）
     * 3. 合并双线后组装 SupplierAvgPricePoint 列表（供应商线 + 市场线）
     */
    fun supplierTrend_load(range: TimeRange) {
        // The sequence is bumped before the request starts; for example, loading DAYS_30 (seq 1)
        // and then DAYS_7 (seq 2) means that if seq 1 finishes last, its results are dropped
        // because 1 no longer matches 2.
        val seq = ++supplierTrend_requestSeq
        // The supplier's own trend rows feed the average price, volume and balance lines, and the
        // global rows feed only the market price line. Payments are matched to trend rows by exact
        // dateMs, so a payment on a date with no order row is left out, and if two payment rows
        // share a dateMs, associate keeps the last one.
        executeRequest(request = {
            val startDateMs = range.toStartMs()

            // 供应商均价 + 进货量趋势
            val supplierTrendRows =
                purchaseSupplierDao.purchaseOrder_readTrendBySupplier(
                    supplierId,
                    startDateMs,
                )
            val trendRecords =
                supplierTrendRows.map { row ->
                    SupplierTrendRawRecord(
                        dateMs = row.dateMs,
                        totalWeight = row.totalWeight,
                        totalAmount = row.totalAmount,
                        headCount = row.headCount,
                    )
                }
            val avgPricePoints = SupplierTrendMapper.avgPrice_aggregate(trendRecords)
            val volumePoints = SupplierTrendMapper.volume_aggregate(trendRecords)

            // 市场均价（全部供应商）
            val globalRows =
                purchaseSupplierDao.purchaseOrder_readTrendGlobal(
                    startDateMs,
                )
            val globalRecords =
                globalRows.map { row ->
                    SupplierTrendRawRecord(
                        dateMs = row.dateMs,
                        totalWeight = row.totalWeight,
                        totalAmount = row.totalAmount,
                        headCount = row.headCount,
                    )
                }
            val globalAvgPricePoints =
                SupplierTrendMapper.globalAvgPrice_aggregate(
                    globalRecords,
                )

            // 欠款走势（应付 + 已支付累计）
            val balanceRecords =
                supplierTrendRows.map { row ->
                    SupplierBalanceRecord(dateMs = row.dateMs, amount = row.totalAmount, paid = 0L)
                }
            val paymentRows =
                purchaseSupplierDao.purchasePayment_sumBySupplierAndDate(
                    supplierId,
                    startDateMs,
                )
            val paidMap = paymentRows.associate { it.dateMs to it.totalAmount }
            val recordsWithPaid =
                balanceRecords.map { record ->
                    SupplierBalanceRecord(
                        dateMs = record.dateMs,
                        amount = record.amount,
                        paid = paidMap[record.dateMs] ?: 0L,
                    )
                }
            val balancePoints = SupplierTrendMapper.balance_accumulate(recordsWithPaid)

            Triple(Pair(avgPricePoints, globalAvgPricePoints), volumePoints, balancePoints)
        }, onSuccess = { (priceLines, volumePoints, balancePoints) ->
            if (seq == supplierTrend_requestSeq) {
                // All three trend flows are written together under the same check, so a chart
                // never mixes lines from two ranges.
                supplierTrend_avgPriceFlow.value = priceLines
                supplierTrend_volumeFlow.value = volumePoints
                supplierTrend_balanceFlow.value = balancePoints
            }
        })
    }

    /**
     * 加载供应商综合统计数据
     */
    fun supplierStats_load() {
        // Total and paid sums repeat the queries used by the detail load, so the card's
        // outstanding figure is computed the same way as the header's. A blank payment remark is
        // shown as "无备注".
        executeRequest(request = {
            val totalHeads = purchaseSupplierDao.purchaseStats_sumHeadCountBySupplier(supplierId)
            val totalWeightFen = purchaseSupplierDao.purchaseStats_sumTotalWeightBySupplier(supplierId)
            val totalAmountFen = purchaseSupplierDao.purchaseOrder_sumTotalPriceBySupplier(supplierId)
            val paidAmountFen = purchaseSupplierDao.purchaseOrder_sumPaidAmountBySupplier(supplierId)

            val carcassWeightFen = purchaseSupplierDao.purchaseStats_sumCarcassWeightBySupplier(supplierId)
            val gradeCountRows = purchaseSupplierDao.purchaseStats_gradeDistributionBySupplier(supplierId)
            val recentPaymentRows = purchaseSupplierDao.purchaseStats_recentPaymentsBySupplier(supplierId)

            val outstandingFen = totalAmountFen - paidAmountFen

            val dressPercent = SupplierStatsMapper.calcDressPercentage(carcassWeightFen, totalWeightFen)
            val gradeDistributions = SupplierStatsMapper.calcGradeDistribution(gradeCountRows)
            val recentPayments = recentPaymentRows.map { row ->
                RecentPaymentItem(
                    dateText = formatDate(row.dateMs),
                    amountText = formatMoneyFen(row.amount),
                    remark = row.remark.ifBlank { "无备注" },
                )
            }

            SupplierStatsData(
                headCount = totalHeads,
                totalWeightGram = totalWeightFen,
                totalAmountFen = totalAmountFen,
                outstandingFen = outstandingFen,
                dressPercentage = dressPercent,
                gradeDistribution = gradeDistributions,
                recentPayments = recentPayments,
            )
        }, onSuccess = { statsData ->
            // 统计推送后再加载排名
            supplierStats_dataFlow.value = statsData
            supplierRanking_load()
        })
    }

    /**
     * 加载当前供应商综合评分（调用现有 SupplierScoreCalculator）
     */
    private fun supplierRanking_load() {
        // Scores every supplier at once because the score is relative, then picks out the current
        // one. totalCount is the number of scores returned, and currentScore is null when this
        // supplier is not among them.
        executeRequest(request = {
            val allStats = purchaseSupplierDao.purchaseRanking_allSupplierStats()
            val allPrices = purchaseSupplierDao.purchaseRanking_allSupplierPrices()

            val totalCarcass = allStats.sumOf { it.carcassWeight }
            val totalWeight = allStats.sumOf { it.totalWeight }
            val globalDressRatio = if (totalWeight > 0) {
                // The market dress ratio weights each supplier by volume (summed carcass over
                // summed weight): with A at 60/100 and B at 30/100 it is 90/200 = 0.45, not the
                // mean of the two ratios.
                totalCarcass.toDouble() / totalWeight
            } else {
                // With no recorded weight anywhere there is no market ratio to compare against, so
                // null is passed on rather than a zero.
                null
            }

            val pricesBySupplier = allPrices.groupBy { it.supplierId }

            val inputs =
                allStats.map { stats ->
                    val dressRatio =
                        if (stats.totalWeight > 0) {
                            // The same carcass-to-weight ratio per supplier, null when that
                            // supplier has no weight, which avoids dividing by zero.
                            stats.carcassWeight.toDouble() / stats.totalWeight
                        } else {
                            null
                        }
                    // Share of the supplier's graded records in the A grade, null when none are
                    // graded.
                    val aRatio =
                        if (stats.totalGraded > 0) {
                            stats.aGradeCount.toDouble() / stats.totalGraded
                        } else {
                            null
                        }
                    // CV 价格波动率
                    val prices = pricesBySupplier[stats.supplierId]
                    // A supplier with no price rows gets a null list, which yields a null
                    // variation.
                    val cv = calcCoefficientOfVariation(prices?.map { it.unitPrice })
                    SupplierScoreInput(
                        supplierId = stats.supplierId,
                        dressPercentage = dressRatio,
                        globalAvgDressPercentage = globalDressRatio,
                        aGradeRatio = aRatio,
                        priceVariation = cv,
                    )
                }
            val allScores = SupplierScoreCalculator.calculateAll(inputs)
            val totalCount =
                allScores.size
            val currentScore = allScores.firstOrNull { it.supplierId == supplierId }
            Pair(currentScore, totalCount)
        }, onSuccess = { (score, total) ->
            supplierRanking_totalFlow.value = total
            supplierRanking_scoreFlow.value = score
        })
    }

    /**
     * 计算一组价格的变异系数 CV = stddev / mean
     *
     * 数据点 < 2 或 mean<=0 返回 null（无法统计/除零保护）。
     */
    private fun calcCoefficientOfVariation(prices: List<Double>?): Double? {
        // Null and empty lists both mean there is nothing to measure.
        if (prices.isNullOrEmpty()) return null
        // One price has no spread, so no variation is reported rather than a zero.
        if (prices.size < 2) return null
        val mean = prices.average()
        // A mean at or below zero would divide by zero or flip the sign of the result, so null is
        // returned instead.
        if (mean <= 0.0) return null
        // Population variance, dividing by the count: prices 8, 10 and 12 give mean 10 and
        // variance (4+0+4)/3 ≈ 2.667.
        val variance = prices.map { (it - mean) * (it - mean) }.average()
        val stddev = kotlin.math.sqrt(variance)
        // Continuing the example, stddev ≈ 1.633 and CV ≈ 0.163, a unitless spread that compares
        // suppliers with different price levels.
        return stddev / mean
    }

    // ═══════════════ 操作 ═══════════════

    /**
     * 更新供应商
     */
    fun supplier_update(name: String, phone: String, remark: String) {
        // Does nothing until the detail load has published an entity, because the update is built
        // from that cached copy.
        val entity = supplier_entityFlow.value ?: return
        // Only name, phone and remark come from the caller. updatedAt and isDirty are set here,
        // and every other field is carried over from the cached entity.
        val updated = entity.copy(
            name = name,
            phone = phone,
            remark = remark,
            updatedAt = System.currentTimeMillis(),
            isDirty = true,
        )
        // On success the cached entity is replaced at once, and the detail reload then rebuilds
        // the displayed info from the database.
        executeRequest(request = {
            supplierDao.supplier_update(updated)
        }, onSuccess = {
            supplier_entityFlow.value = updated
            // 同步刷新 infoData
            supplier_loadDetail()
        })
    }

    // ═══════════════ 内部方法 ═══════════════

    private fun buildInfoData(
        name: String,
        phone: String,
        createdAt: Long,
        orderCount: Int,
        totalAmountFen: Long,
        outstandingFen: Long,
        gradeInput: SupplierGradeInput,
    ): PartnerInfoData {
        // The duration text reads the current clock, so it is recomputed on every detail load.
        val duration = formatCooperationDuration(createdAt)
        // A createdAt of zero or below is treated as unknown rather than formatted as the epoch.
        val createdDateText = if (createdAt > 0) {
            // Only year and month are shown, using the device's default locale.
            SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(Date(createdAt))
        } else {
            "未知"
        }

        // 实时计算维度评分 + 等级
        val scores = SupplierGradeStrategy.calculate(gradeInput)
        // The overall grade is derived from the per-dimension scores, which are also passed on so
        // the screen can show both.
        val computedGrade = PartnerGradeCalculator.calculate(scores)

        // A blank phone becomes null, and hasOutstanding is true only for a positive balance, so
        // an overpaid supplier (negative outstanding) is shown without the outstanding flag.
        return PartnerInfoData(
            name = name,
            grade = computedGrade,
            phone = phone.ifBlank { null },
            cooperationDuration = duration,
            joinDate = createdDateText,
            businessVolume = "${orderCount}批",
            totalAmount = formatMoneyFen(totalAmountFen),
            outstandingLabel = "应付",
            outstandingAmount = formatMoneyFen(outstandingFen),
            hasOutstanding = outstandingFen > 0,
            scores = scores,
        )
    }

    companion object {
        private const val CURRENCY_PREFIX = "¥"
        /**
         * Compared against fen, so the switch to the 万 unit happens at 1,000,000 fen, which is ten
         * thousand yuan at 100 fen per yuan.
         */
        private const val WAN_THRESHOLD = 1_000_000L
        private val LOGGER = _logger.getLogger("SupplierDetailViewModel")

        /** 合作时长文案（友好可读：合作 X年Y月） */
        fun formatCooperationDuration(createdAtMs: Long): String {
            // A missing creation time gives the unknown text instead of a duration from the epoch.
            if (createdAtMs <= 0) return "合作时长未知"
            val diffMs = System.currentTimeMillis() - createdAtMs
            // A creation time in the future would give a negative span, so it is also reported as
            // unknown.
            if (diffMs < 0) return "合作时长未知"
            // Whole days only; the remainder under 24 hours is dropped.
            val days = diffMs / (1000L * 60 * 60 * 24)
            // Years and months are approximated as 365 and 30 days: 400 days gives 1 year plus
            // 35/30 = 1 month, so the text is "合作 1年1月".
            val years = days / 365
            // Up to 364 days can remain after whole years, so this can reach 12; 364 days
            // therefore gives "合作 12个月".
            val months = (days % 365) / 30
            return when {
                years > 0 && months > 0 -> "合作 ${years}年${months}月"
                years > 0 -> "合作 ${years}年"
                // Reached only when no full year and no full month have passed, e.g. 20 days gives
                // "合作不足1月".
                months > 0 -> "合作 ${months}个月"
                else -> "合作不足1月"
            }
        }

        /**
         * 分转金额字符串（分→元→格式化，达到阈值时以万为单位）
         *
         * 委托 _unit.Yuan.moneyFormatter 格式化。
         */
        fun formatMoneyFen(amountFen: Long): String {
            // Conversion to yuan and number formatting are left to _unit.Yuan, and this method
            // only adds the currency prefix and the 万 suffix.
            val yuan = _unit.Yuan.fromFen(amountFen)
            // Negative amounts always fall below the threshold, so they are never shown in 万.
            return if (amountFen >= WAN_THRESHOLD) {
                // Divides yuan by ten thousand before formatting: 1,234,500 fen is 12,345 yuan and
                // is shown as about 1.2345 in the formatter's precision, followed by 万.
                val wan = yuan / 10_000.0
                "$CURRENCY_PREFIX${_unit.Yuan.moneyFormatter.format(wan)}万"
            } else {
                "$CURRENCY_PREFIX${_unit.Yuan.moneyFormatter.format(yuan)}"
            }
        }
    }
}
