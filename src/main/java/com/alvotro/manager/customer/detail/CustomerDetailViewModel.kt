/*
 * Loads one customer's detail screen data through the two DAOs, derives display values from it,
 * and publishes them on StateFlowRW fields. Each load runs its work in the request lambda of
 * executeRequest and writes flows only in onSuccess. Amounts are handled as Long fen until
 * formatMoney turns them into strings. lineItems_calculateAmount prices line items, and both the
 * detail totals and each order row use it. customer_update depends on customer_rawFlow having been
 * filled by customer_loadDetail, and trend loads use a sequence counter so only the newest range
 * publishes.
 */
package com.alvotro.manager.customer.detail

import base.viewmodel.BaseViewModel
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.db.CustomerEntity
import com.alvotro.manager.sales.core.db.SalesDao
import com.alvotro.manager.sales.core.db.toModel
import com.alvotro.manager.widget.partner.OrderSettlementStatus
import com.alvotro.manager.widget.partner.PartnerGradeCalculator
import com.alvotro.manager.widget.partner.PartnerInfoData
import com.alvotro.manager.widget.partner.PartnerOrderItemData
import com.alvotro.manager.widget.partner.TimeRange
import java.text.DecimalFormat
import java.util.Locale

/**
 * 客户详情 ViewModel
 *
 * 功能：
 * - 加载客户基本信息（PartnerInfoData）
 * - 加载客户历史订单
 * - 加载存宰趋势统计
 *
 * @property customerDao 客户数据访问对象
 * @property salesDao 销售数据访问对象
 * @property customerId 客户ID
 */
class CustomerDetailViewModel(
    private val customerDao: CustomerDao,
    private val salesDao: SalesDao,
    private val customerId: Long
) : BaseViewModel() {

    /** 客户信息数据 */
    val customer_infoFlow = StateFlowRW<PartnerInfoData?>(null)

    /** 客户原始实体 */
    val customer_rawFlow = StateFlowRW<CustomerEntity?>(null)

    /** 全部客户订单列表 */
    val customerOrder_allFlow = StateFlowRW<List<PartnerOrderItemData>>(emptyList())

    /** 待结算订单列表（过滤自全部客户订单） */
    val customerOrder_pendingFlow = StateFlowRW<List<PartnerOrderItemData>>(emptyList())

    /** 客户平均价趋势：Pair(客户数据, 全局均价数据) */
    val customerTrend_avgPriceFlow = StateFlowRW<Pair<List<AvgPricePoint>, List<AvgPricePoint>>>(
        Pair(emptyList(), emptyList())
    )

    /** 存宰量趋势 */
    val customerTrend_volumeFlow = StateFlowRW<List<VolumePoint>>(emptyList())

    /** 应结余额趋势 */
    val customerTrend_balanceFlow = StateFlowRW<List<BalancePoint>>(emptyList())

    /** Counts trend loads so only the latest one publishes its results. */
    private var customerTrend_requestSeq = 0

    /**
     * The three loads write to separate flows, so the order in which they complete does not
     * matter.
     */
    init {
        customer_loadDetail()
        customerOrder_load()
        customerTrend_load(TimeRange.DAYS_30)
    }

    /** 加载客户详情（包含统计数据和自动定级） */
    fun customer_loadDetail() {
        // Receivable is total billed minus total paid, e.g. 150000 fen billed and 50000 paid gives
        // 100000, shown as "¥1,000.00" with hasOutstanding true. Both raw entity and info data are
        // published together from one Pair.
        executeRequest(
            request = {
                val customer = customerDao.customer_read(customerId)
                if (customer == null) {
                    LOGGER.e("客户不存在，customerId=$customerId")
                    // Throwing here ends the request before the Pair is built, so no flow is
                    // written for a missing customer.
                    throw IllegalStateException("客户不存在")
                }

                val orderCount = salesDao.salesOrder_countByCustomer(customerId)
                val totalAmount = lineItems_calculateTotalAmount(customerId)
                val totalPaid = salesDao.salesPayment_sumByCustomer(customerId)
                val receivable = totalAmount - totalPaid

                // 定级策略所需数据一次性收集
                val avgPaymentDays = salesDao.salesGrade_avgPaymentDaysByCustomer(customerId)
                val avgPrice = salesDao.salesGrade_avgPriceByCustomer(customerId)
                val globalAvgPrice = salesDao.salesGrade_avgPriceGlobal()
                val lastPurchaseDate = salesDao.salesGrade_lastPurchaseDateByCustomer(customerId)
                val dateFormat = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
                val lastPurchaseDateStr = lastPurchaseDate?.let { dateFormat.format(java.util.Date(it)) }
                val todayStr = dateFormat.format(java.util.Date(System.currentTimeMillis()))
                val gradeInput = CustomerGradeInput(
                    avgPaymentDays = avgPaymentDays,
                    customerAvgPrice = avgPrice,
                    globalAvgPrice = globalAvgPrice,
                    lastPurchaseDate = lastPurchaseDateStr,
                    todayDate = todayStr
                )

                Pair(customer, buildInfoData(customer, orderCount, totalAmount, receivable, gradeInput))
            },
            onSuccess = { (customer, infoData) ->
                customer_rawFlow.value = customer
                customer_infoFlow.value = infoData
            }
        )
    }

    /** 更新客户信息 */
    fun customer_update(
        id: String,
        name: String,
        phone: String,
        region: String,
        remark: String,
        paymentTermDays: Int
    ) {
        // Edits are dropped silently until a detail load has filled customer_rawFlow; copy keeps
        // every field not passed in, and region is stored as address.
        val current = customer_rawFlow.value ?: return
        val updated = current.copy(
            name = name,
            phone = phone,
            address = region,
            remark = remark,
            paymentTermDays = paymentTermDays,
            isDirty = true
        )
        // After saving, only the detail is reloaded, so the info and raw flows reflect the stored
        // entity; order and trend flows are left as they were.
        executeRequest(
            request = { customerDao.customer_update(updated) },
            onSuccess = { customer_loadDetail() }
        )
    }

    /** 加载客户历史订单 */
    fun customerOrder_load() {
        // Builds one row per customer detail; the pending list is the same rows without SETTLED
        // ones, so both flows always change together.
        executeRequest(
            request = {
                val details = salesDao.customerDetail_readByCustomer(customerId)
                details.map { detail ->
                    val totalAmount = lineItems_calculateAmount(detail.id)
                    // The row amount is priced per detail id, while payments are summed per sales
                    // order id and customer, and status is resolved from these two numbers.
                    val paidAmount = salesDao.salesPayment_sumByOrderAndCustomer(detail.salesOrderId, customerId)
                    val status = CustomerOrderMapper.resolveStatus(totalAmount, paidAmount)
                    // A missing order date becomes an empty string rather than failing the row.
                    val orderDate = salesDao.salesOrder_readDate(detail.salesOrderId)?.let {
                        java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(java.util.Date(it))
                    } ?: ""
                    val lineItems = salesDao.salesLineItem_readByCustomerDetail(detail.id)
                    val summary = CustomerOrderMapper.buildSummary(
                        lineItems.map { item ->
                            LineItemSummaryInput(item.type, item.gradeOrCategoryName, item.headCount)
                        }
                    )
                    // orderNavigationId carries the sales order id, while id stays the customer
                    // detail id.
                    PartnerOrderItemData(
                        id = detail.id,
                        date = orderDate,
                        status = status,
                        summary = summary,
                        amount = formatMoney(totalAmount),
                        orderNavigationId = detail.salesOrderId,
                    )
                }
            },
            onSuccess = { allOrders ->
                customerOrder_allFlow.value = allOrders
                customerOrder_pendingFlow.value = allOrders.filter { it.status != OrderSettlementStatus.SETTLED }
            }
        )
    }

    /** 加载存宰趋势统计（支持时间筛选 + 聚合） */
    fun customerTrend_load(range: TimeRange) {
        // The pre-increment gives each call a new number, e.g. a first load gets 1 and a later one
        // 2; if the first finishes last, 1 no longer equals the counter and its results are
        // discarded.
        val seq = ++customerTrend_requestSeq
        executeRequest(
            request = {
                val startDate = range.toStartDate()

                // 均价趋势：读取客户趋势 + 全局趋势，分别聚合
                val customerTrendRows = salesDao.salesLineItem_readTrendByCustomer(customerId, startDate)
                val customerRecords = customerTrendRows.map { row ->
                    TrendRawRecord(
                        date = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(java.util.Date(row.dateMs)),
                        weight = row.grossWeight,
                        amount = row.grossWeight * row.unitPrice / 1000,
                        headCount = row.headCount,
                        grade = row.gradeOrCategoryName,
                    )
                }
                val avgPricePoints = CustomerTrendMapper.avgPrice_aggregate(customerRecords)
                val volumePoints = CustomerTrendMapper.volume_aggregate(customerRecords)

                // 全局趋势
                val globalTrendRows = salesDao.salesLineItem_readTrendGlobal(startDate)
                val globalRecords = globalTrendRows.map { row ->
                    TrendRawRecord(
                        date = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(java.util.Date(row.dateMs)),
                        weight = row.grossWeight,
                        amount = row.grossWeight * row.unitPrice / 1000,
                        headCount = row.headCount,
                        grade = row.gradeOrCategoryName,
                    )
                }
                val globalAvgPricePoints = CustomerTrendMapper.globalAvgPrice_aggregate(globalRecords)

                // 应结余额趋势：每日应结总额与当日收款
                val orderTotals = salesDao.salesLineItem_sumAmountByCustomerAndDate(customerId, startDate)
                val paymentTotals = salesDao.salesPayment_sumByCustomerAndDate(customerId, startDate)

                val paymentMap = paymentTotals.associateBy { it.dateMs }
                val balanceRows = orderTotals.map { orderRow ->
                    val paid = paymentMap[orderRow.dateMs]?.totalAmount ?: 0L
                    // Payments are matched to order days by exact dateMs key, a day with no
                    // payment counts as 0, and days with payments but no order total produce no
                    // record.
                    BalanceRecord(
                        date = java.text.SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(java.util.Date(orderRow.dateMs)),
                        amount = orderRow.totalAmount,
                        paid = paid,
                    )
                }
                val balancePoints = CustomerTrendMapper.balance_accumulate(balanceRows)

                Triple(Pair(avgPricePoints, globalAvgPricePoints), volumePoints, balancePoints)
            },
            onSuccess = { (avgPricePair, volumePoints, balancePoints) ->
                if (seq == customerTrend_requestSeq) {
                    // All three trend flows are written in one step, so the charts never mix
                    // results from different ranges.
                    customerTrend_avgPriceFlow.value = avgPricePair
                    customerTrend_volumeFlow.value = volumePoints
                    customerTrend_balanceFlow.value = balancePoints
                }
            }
        )
    }

    // ===== 内部工具方法 =====

    /** 用 PricingEngine 计算销售明细金额（分），BYPRODUCT_AGENT 类型为负数 */
    private suspend fun lineItems_calculateAmount(detailId: String): Long {
        // Sums the priced amount of every line item of one detail, with BYPRODUCT_AGENT items
        // subtracted, e.g. items of 30000 and 20000 plus a BYPRODUCT_AGENT item of 5000 give
        // 45000.
        val items = salesDao.salesLineItem_readByCustomerDetail(detailId)
        return items.sumOf { item ->
            val model = item.toModel()
            val result = com.alvotro.manager.sales.core.model.PricingEngine.calculate(
                com.alvotro.manager.sales.core.model.PricingEngine.PricingInput(
                    headCount = model.headCount,
                    grossWeight = model.grossWeight,
                    unitPrice = model.unitPrice,
                    shrinkageRate = model.shrinkageRate,
                    hookWeight = model.hookWeight
                )
            )
            val isPurchaseDeduction = model.type == com.alvotro.manager.sales.core.model.LineItemType.BYPRODUCT_AGENT
            if (isPurchaseDeduction) -result.amount else result.amount
        }
    }

    /** 用 PricingEngine 批量计算客户总金额（分） */
    private suspend fun lineItems_calculateTotalAmount(customerId: Long): Long {
        // Each detail triggers its own line item read, so the number of queries grows with the
        // customer's detail count.
        val details = salesDao.customerDetail_readByCustomer(customerId)
        return details.sumOf { detail -> lineItems_calculateAmount(detail.id) }
    }

    /** 构建客户信息数据 */
    private fun buildInfoData(
        customer: CustomerEntity,
        orderCount: Int,
        totalAmount: Long,
        receivable: Long,
        gradeInput: CustomerGradeInput
    ): PartnerInfoData {
        // A createdAt of zero or less yields "未知" instead of a formatted month.
        val createdMonth = if (customer.createdAt > 0) {
            java.text.SimpleDateFormat("yyyy-MM", Locale.getDefault()).format(java.util.Date(customer.createdAt))
        } else "未知"

        val cooperationDuration = formatCooperationDuration(customer.createdAt)

        // The same dimensions feed the overall grade and are also exposed as scores.
        val dimensions = CustomerGradeStrategy.calculate(gradeInput)
        val partnerGrade = PartnerGradeCalculator.calculate(dimensions)

        // A blank phone is passed as null, and businessVolume is the order count with the "单"
        // suffix.
        return PartnerInfoData(
            name = customer.name,
            grade = partnerGrade,
            phone = customer.phone.ifBlank { null },
            cooperationDuration = cooperationDuration,
            joinDate = createdMonth,
            businessVolume = "${orderCount}单",
            totalAmount = formatMoney(totalAmount),
            outstandingLabel = "应收",
            outstandingAmount = formatMoney(receivable),
            hasOutstanding = receivable > 0,
            scores = dimensions
        )
    }

    companion object {
        private const val CURRENCY_PREFIX = "¥"
        /**
         * 10,000 yuan × 100 fen per yuan gives 1,000,000 fen.
         */
        private const val WAN_THRESHOLD = 10_000L * 100L  // 1万元 = 1,000,000分
        private const val UNIT_WAN = "万"
        private val LOGGER = _logger.getLogger("CustomerDetailViewModel")

        /**
         * The pattern adds thousands grouping and always shows two decimals.
         */
        private val moneyFormat = DecimalFormat("#,##0.00")

        /** 分 → 元格式化（大金额带"万"后缀，如 ¥128.56万） */
        fun formatMoney(amountFen: Long): String {
            val yuan = amountFen / 100.0
            // At or above the threshold the yuan value is divided by 10,000, e.g. 2,500,000 fen →
            // 25000.0 yuan → "¥2.50万"; below it 99,999 fen gives "¥999.99". Negative amounts
            // always take the plain branch, e.g. -2,000,000 fen gives "¥-20,000.00".
            return if (amountFen >= WAN_THRESHOLD) {
                "$CURRENCY_PREFIX${moneyFormat.format(yuan / 10_000)}$UNIT_WAN"
            } else {
                "$CURRENCY_PREFIX${moneyFormat.format(yuan)}"
            }
        }

        /** 合作时长格式化 */
        fun formatCooperationDuration(createdAt: Long): String {
            if (createdAt <= 0) return "合作时长未知"
            val now = System.currentTimeMillis()
            val diff = now - createdAt
            // A creation time in the future is reported as unknown rather than as a negative
            // duration.
            if (diff < 0) return "合作时长未知"
            // Whole days are split into 365-day years and 30-day months, e.g. 400 days → 1 year,
            // 35 / 30 = 1 month → "合作 1年1月"; 364 days gives "合作 12个月", and under 30 days gives
            // "合作不到1月".
            val diffDays = diff / (1000 * 60 * 60 * 24)
            val years = diffDays / 365
            val months = (diffDays % 365) / 30
            return when {
                years > 0 && months > 0 -> "合作 ${years}年${months}月"
                years > 0 -> "合作 ${years}年"
                months > 0 -> "合作 ${months}个月"
                else -> "合作不到1月"
            }
        }
    }
}
