/*
 * Reads and writes sales orders, the customer details under each order and the line items under
 * each detail, adding derived totals as database entities are mapped to models. Amounts come from
 * running every line item through PricingEngine on each read, while customer counts, order weight
 * sums and payment sums come from DAO queries. Deletes go child-first: line items, then details,
 * then the order. Order creation builds a sequenced ID from the token store's user code and the
 * day's order count, and stock checks subtract head counts sold in a day range. The companion
 * holds one shared instance, which init must set before getInstance is called.
 */
package com.alvotro.manager.sales.list

import com.alvotro.manager.sales.core.db.CustomerDetailEntity
import com.alvotro.manager.sales.core.db.SalesDao
import com.alvotro.manager.sales.core.db.SalesLineItemEntity
import com.alvotro.manager.sales.core.db.SalesOrderEntity
import com.alvotro.manager.sales.core.db.toModel
import com.alvotro.manager.sales.core.model.CustomerDetail
import com.alvotro.manager.sales.core.model.LineItemType
import com.alvotro.manager.sales.core.model.PricingEngine
import com.alvotro.manager.sales.core.model.SalesLineItem
import com.alvotro.manager.sales.core.model.SalesOrder
import datastore.TokenDataStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import java.util.UUID
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

/**
 * The DAO is internal so code in the same module can query it directly through the repository.
 */
class SalesRepository(
    internal val salesDao: SalesDao,
    private val tokenDataStore: TokenDataStore,
) {
    companion object {
        /**
         * Volatile so a reference written by init on one thread is seen by getInstance on another.
         */
        @Volatile
        private var INSTANCE: SalesRepository? = null

        /**
         * Each call builds a new repository and replaces whatever instance was held before.
         */
        fun init(salesDao: SalesDao, tokenDataStore: TokenDataStore) {
            INSTANCE = SalesRepository(salesDao, tokenDataStore)
        }

        /**
         * Throws IllegalStateException when init has not been called yet.
         */
        fun getInstance(): SalesRepository {
            return INSTANCE ?: throw IllegalStateException("SalesRepository 未初始化")
        }
    }

    // ── 销售单 CRUD ──

    fun salesOrder_readManyFlow(
        dateRange: Pair<Long, Long>? = null,
        statuses: List<String>? = null
    ): Flow<List<SalesOrder>> {
        // Picks one of four DAO queries by which filters are non-null; a null argument means no
        // filter on that field, so with both null every order is read.
        val entityFlow = when {
            statuses != null && dateRange != null ->
                salesDao.salesOrder_readByStatusAndDateRangeFlow(
                    statuses, dateRange.first, dateRange.second
                )
            statuses != null ->
                salesDao.salesOrder_readByStatusFlow(statuses)
            dateRange != null ->
                salesDao.salesOrder_readByDateRangeFlow(dateRange.first, dateRange.second)
            else ->
                salesDao.salesOrder_readManyFlow()
        }
        // On each emission every order triggers further reads: a customer count, a weight sum and
        // an amount total that itself walks every detail and its line items, so one list emission
        // costs several queries per order.
        return entityFlow.let { flow ->
            flow.map { entities ->
                entities.map { entity ->
                    val customerCount = salesDao.customerDetail_countBySalesOrder(entity.id)
                    // Weight is summed by the DAO, but the amount is priced in code through
                    // salesOrder_calculateTotalAmount.
                    val totalWeight = salesDao.salesLineItem_sumWeightBySalesOrder(entity.id)
                    val totalAmount = salesOrder_calculateTotalAmount(entity.id)
                    entity.toModel(
                        customerCount = customerCount,
                        totalAmount = totalAmount,
                        totalWeight = totalWeight
                    )
                }
            }
        }
    }

    suspend fun salesOrder_create(
        dateMs: Long,
        fleetId: Long = 0,
        fleetName: String = "",
        driverId: Long = 0,
        driverName: String = "",
        vehicleId: Long = 0,
        vehicleNo: String = "",
        salesmanId: Long = 0,
        salesmanName: String = "",
        freight: Long = 0,
        remark: String = "",
    ): SalesOrder {
        // The same timestamp fills createdAt and updatedAt, so a new order starts with both equal.
        val now = System.currentTimeMillis()
        val dateStr = SimpleDateFormat("yyyyMMdd", Locale.getDefault()).format(Date(now))
        // Uses "000" when the token store has no user code.
        val userCode = tokenDataStore.getUserCode() ?: "000"
        val range = dayRange(dateMs)
        var count = salesDao.salesOrder_countByDate(range.first, range.second)
        // Order numbers read SN + creation day as yyyyMMdd + user code + four-digit sequence, e.g.
        // the fourth order on a day gets sequence 0004. The day part comes from the current clock
        // and the sequence starts past the count of orders dated on the day of dateMs; it steps on
        // past any number already stored, so a new order never replaces another. The sequence is
        // zero-padded to four digits and widens past 9999.
        var id: String
        // count is pre-incremented, so with 3 orders already on the day the first candidate ends
        // in 0004; if that ID exists, 0005 is tried next, and so on.
        do id = "SN$dateStr$userCode" + String.format(Locale.getDefault(), "%04d", ++count)
        while (salesDao.salesOrder_read(id) != null)

        val entity = SalesOrderEntity(
            id = id,
            dateMs = dateMs,
            fleetId = fleetId,
            fleetName = fleetName,
            driverId = driverId,
            driverName = driverName,
            vehicleId = vehicleId,
            vehicleNo = vehicleNo,
            salesmanId = salesmanId,
            salesmanName = salesmanName,
            freight = freight,
            remark = remark,
            createdAt = now,
            updatedAt = now,
        )
        // Maps the entity without passing customer count or totals, unlike the read methods.
        salesDao.salesOrder_create(entity)
        return entity.toModel()
    }

    /**
     * Returns null when no row has this ID; otherwise fills the same derived fields as the list
     * flow, for one order.
     */
    suspend fun salesOrder_read(id: String): SalesOrder? {
        val entity = salesDao.salesOrder_read(id) ?: return null
        val customerCount = salesDao.customerDetail_countBySalesOrder(id)
        val totalWeight = salesDao.salesLineItem_sumWeightBySalesOrder(id)
        val totalAmount = salesOrder_calculateTotalAmount(id)
        return entity.toModel(
            customerCount = customerCount,
            totalAmount = totalAmount,
            totalWeight = totalWeight
        )
    }

    /**
     * Writes the entity as given; totals are not stored here but recomputed on every read.
     */
    suspend fun salesOrder_update(order: SalesOrderEntity) {
        salesDao.salesOrder_update(order)
    }

    /**
     * Line items are reached through the details, so they are deleted first; removing the details
     * earlier would lose the IDs needed to find them.
     */
    suspend fun salesOrder_delete(id: String) {
        val details = salesDao.customerDetail_readBySalesOrder(id)
        details.forEach { detail ->
            salesDao.salesLineItem_deleteByCustomerDetail(detail.id)
        }
        salesDao.customerDetail_deleteBySalesOrder(id)
        salesDao.salesOrder_delete(id)
    }

    // ── 客户明细 ──

    suspend fun customerDetail_read(detailId: String): CustomerDetail {
        // Throws IllegalArgumentException instead of returning null when the detail is missing.
        val entity = salesDao.customerDetail_read(detailId)
            ?: throw IllegalArgumentException("客户明细不存在: $detailId")
        val items = salesDao.salesLineItem_readByCustomerDetail(detailId)
        val lineItems = items.map { it.toModel() }
        val (totalAmount, totalWeight) = customerDetail_calculateTotals(lineItems)
        // Payments are summed by order and customer rather than by detail ID, so two details for
        // one customer on the same order report the same paid total.
        val paymentAmount = salesDao.salesPayment_sumByOrderAndCustomer(
            entity.salesOrderId, entity.customerId
        )
        return entity.toModel(
            lineItems = lineItems,
            totalAmount = totalAmount,
            totalWeight = totalWeight,
            totalPaid = paymentAmount,
        )
    }

    /**
     * Same mapping as customerDetail_read, repeated for each detail on every emission of the
     * order's detail list.
     */
    fun customerDetail_readBySalesOrderFlow(salesOrderId: String): Flow<List<CustomerDetail>> {
        return salesDao.customerDetail_readBySalesOrderFlow(salesOrderId).let { flow ->
            flow.map { entities ->
                entities.map { entity ->
                    val lineItems = salesDao.salesLineItem_readByCustomerDetail(entity.id).map { it.toModel() }
                    val (totalAmount, totalWeight) = customerDetail_calculateTotals(lineItems)
                    val paymentAmount = salesDao.salesPayment_sumByOrderAndCustomer(
                        salesOrderId, entity.customerId
                    )
                    entity.toModel(
                        lineItems = lineItems,
                        totalAmount = totalAmount,
                        totalWeight = totalWeight,
                        totalPaid = paymentAmount,
                    )
                }
            }
        }
    }

    suspend fun customerDetail_save(
        salesOrderId: String,
        customerId: Long,
        customerName: String,
        lineItems: List<com.alvotro.manager.sales.core.model.SalesLineItem>,
        existingDetailId: String? = null,
    ): CustomerDetail {
        // A null existingDetailId means a new detail with a fresh UUID; otherwise the given ID is
        // reused and the detail rebuilt.
        val detailId = existingDetailId ?: UUID.randomUUID().toString()
        val now = System.currentTimeMillis()

        val detailEntity = if (existingDetailId == null) {
            CustomerDetailEntity(
                id = detailId,
                salesOrderId = salesOrderId,
                customerId = customerId,
                customerName = customerName,
                createdAt = now,
            )
        } else {
            // The old row is read before anything is written so its createdAt carries over; if no
            // row is found, the current time is used.
            val existing = salesDao.customerDetail_read(detailId)
            // Old line items are removed first, so the saved list replaces them entirely instead
            // of merging with them.
            salesDao.salesLineItem_deleteByCustomerDetail(detailId)
            CustomerDetailEntity(
                id = detailId,
                salesOrderId = salesOrderId,
                customerId = customerId,
                customerName = customerName,
                createdAt = existing?.createdAt ?: now,
            )
        }
        // The same create call is used for both new and existing detail IDs.
        salesDao.customerDetail_create(detailEntity)

        // 创建明细行
        val lineEntities = lineItems.map { item ->
            SalesLineItemEntity(
                id = if (item.id.isBlank()) UUID.randomUUID().toString() else item.id,
                customerDetailId = detailId,
                type = item.type.name,
                gradeOrCategoryId = item.gradeOrCategoryId,
                gradeOrCategoryName = item.gradeOrCategoryName,
                categoryId = item.categoryId,
                categoryName = item.categoryName,
                headCount = item.headCount,
                grossWeight = item.grossWeight,
                unitPrice = item.unitPrice,
                shrinkageRate = item.shrinkageRate,
                stockDays = item.stockDays,
                isNotSelf = item.isNotSelf,
                hookWeight = item.hookWeight,
                discountName = item.discountName,
                weightsJson = item.weightsJson,
                comment = item.comment,
                createdAt = System.currentTimeMillis(),
            )
        }
        // Items with a blank ID were given a fresh UUID and others keep their own ID; every row's
        // createdAt is the time of this save.
        salesDao.salesLineItem_createMany(lineEntities)

        // 重新读取客户明细
        val items = salesDao.salesLineItem_readByCustomerDetail(detailId)
        // Totals are computed from the rows read back, not from the input list, so they match what
        // was stored.
        val models = items.map { it.toModel() }
        val (totalAmount, totalWeight) = customerDetail_calculateTotals(models)

        // Only line items and totals are passed; totalPaid is not filled in here, unlike the read
        // methods.
        return detailEntity.toModel(
            lineItems = models,
            totalAmount = totalAmount,
            totalWeight = totalWeight,
        )
    }

    /**
     * Line items go before the detail, the same child-first order used when deleting an order.
     */
    suspend fun customerDetail_delete(detailId: String) {
        salesDao.salesLineItem_deleteByCustomerDetail(detailId)
        salesDao.customerDetail_delete(detailId)
    }

    // ── 库存查询 ──

    /**
     * 查询某日期、某猪种的可用库存
     * @param excludeDetailId 排除指定客户明细（编辑时使用）
     */
    suspend fun inventory_readAvailable(
        dateMs: Long,
        type: LineItemType,
        gradeOrCategoryId: Long,
        totalStock: Double,
        excludeDetailId: String? = null,
    ): Double {
        // Uses the same dayRange bounds as the order count in salesOrder_create.
        val range = dayRange(dateMs)
        // This total includes any head counts already in the excluded detail; those are taken back
        // out below, so an edited detail does not count against its own quantity.
        val soldTotal = salesDao.salesLineItem_sumSoldByDateAndGrade(
            range.first, range.second, type.name, gradeOrCategoryId
        )

        val soldExcludeCurrent = if (excludeDetailId != null) {
            val items = salesDao.salesLineItem_readByCustomerDetail(excludeDetailId)
            // Filters on the same type name and grade ID that are passed to the DAO sum, so only
            // matching head counts are subtracted.
            items.filter { it.type == type.name && it.gradeOrCategoryId == gradeOrCategoryId }
                .sumOf { it.headCount.toDouble() }
        } else {
            0.0
        }

        val usedSold = soldTotal - soldExcludeCurrent
        // Example: stock 100 and 30 sold on the day, 10 of them in the edited detail, gives 100 −
        // (30 − 10) = 80; negative results are clamped to 0.
        return (totalStock - usedSold).coerceAtLeast(0.0)
    }

    // ── 金额计算 ──

    internal suspend fun salesOrder_calculateTotalAmount(salesOrderId: String): Long {
        // Adds up each detail's priced amount; the weight half of each pricing result is dropped.
        val details = salesDao.customerDetail_readBySalesOrder(salesOrderId)
        var total = 0L
        details.forEach { detail ->
            val items = salesDao.salesLineItem_readByCustomerDetail(detail.id)
            val lineItems = items.map { it.toModel() }
            val (amount, _) = customerDetail_calculateTotals(lineItems)
            total += amount
        }
        return total
    }

    // ── 辅助 ──

    internal fun customerDetail_calculateTotals(
        lineItems: List<com.alvotro.manager.sales.core.model.SalesLineItem>,
    ): Pair<Long, Long> {
        var totalAmount = 0L
        var totalWeight = 0L

        lineItems.forEach { item ->
            val result = PricingEngine.calculate(
                PricingEngine.PricingInput(
                    headCount = item.headCount,
                    grossWeight = item.grossWeight,
                    unitPrice = item.unitPrice,
                    shrinkageRate = item.shrinkageRate,
                    hookWeight = item.hookWeight,
                )
            )
            // BYPRODUCT_AGENT lines count negative, so a 500 sale plus a 200 agent byproduct
            // totals 300, while their weight is still added.
            totalAmount += if (item.type == LineItemType.BYPRODUCT_AGENT)
                -result.amount else result.amount
            totalWeight += result.settlementWeight
        }

        // Amount comes first and weight second; callers destructure in that order.
        return totalAmount to totalWeight
    }
}

// 计算某一天的毫秒范围
fun dayRange(dateMs: Long): Pair<Long, Long> {
    // Floors to a multiple of 86,400,000 ms, with no time zone offset applied; for example,
    // 90,000,000 gives a start of 86,400,000.
    val dayStart = (dateMs / 86_400_000L) * 86_400_000L
    // The end is inclusive, one millisecond before the next day starts, so 86,400,000 pairs with
    // 172,799,999.
    return Pair(dayStart, dayStart + 86_399_999L)
}
