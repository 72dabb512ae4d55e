/*
 * Keeps purchase orders and their weighing, payment, post-slaughter plan and quarantine records in
 * the local PurchaseDao, and serves reads from it as one-time snapshots. Supplier lookups and
 * quick creation go through ISupplierRepository instead. Most writes go to the DAO first,
 * recompute any derived order totals from child records, mark the order dirty, and then fire a
 * background upload through the optional sync plugin without waiting for it. Quarantine saves skip
 * the dirty flag and the upload. A companion singleton must be set up with init before INSTANCE is
 * read. Every public method returns a Result but rethrows CancellationException.
 */
package com.alvotro.manager.purchase.list

import base.repository.BaseRepository
import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.pig_grade.list.PigGradeRepository
import com.alvotro.manager.purchase.core.db.PurchaseDao
import com.alvotro.manager.purchase.core.db.toEntity
import com.alvotro.manager.purchase.core.db.toModel
import com.alvotro.manager.purchase.core.model.PaymentRecord
import com.alvotro.manager.purchase.core.model.PriceTrendStats
import com.alvotro.manager.purchase.core.model.PurchaseOrder
import com.alvotro.manager.purchase.core.model.QuarantineRecord
import com.alvotro.manager.purchase.core.model.SlaughterPlan
import com.alvotro.manager.purchase.core.model.Supplier
import com.alvotro.manager.purchase.core.model.WeighingRecord
import com.alvotro.manager.purchase.core.repository.IPurchaseRepository
import com.alvotro.manager.purchase.core.sync.PurchaseSyncPlugin
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.purchase.core.util.todayStartMs
import com.alvotro.manager.supplier.repository.ISupplierRepository
import datastore.TokenDataStore
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.launch
import kotlin.math.roundToLong
import kotlin.coroutines.cancellation.CancellationException

/**
 * 采购单 Repository（本地优先实现）
 *
 * 直接读写本地数据库。
 * 写操作完成后，后台异步触发同步上报。
 *
 * syncPlugin 为可选注入参数，未注入时写操作静默降级为纯本地操作。
 *
 * 依赖：
 * - [PurchaseDao]：本地数据库单据/称重/付款/防疫/宰后计划操作
 * - [ISupplierRepository]：供应商搜索与快速创建
 * - [TokenDataStore]：本地计算采购单号（需要 userCode）
 * - [PurchaseSyncPlugin]：后台同步上报
 */
class PurchaseRepository(
    private val api: PurchaseApiService,
    private val dao: PurchaseDao,
    private val supplierRepo: ISupplierRepository,
    private val pigGradeRepo: PigGradeRepository,
    private val tokenDataStore: TokenDataStore,
    /** 同步插件（可选，未注入时写操作静默降级，不触发上报） */
    private val syncPlugin: PurchaseSyncPlugin? = null,
) : BaseRepository(), IPurchaseRepository {

    /**
     * Holds the process-wide singleton; callers reach the repository through INSTANCE after one
     * call to init.
     */
    companion object {
        internal val LOGGER = _logger.getLogger("PurchaseRepository")

        /**
         * Null until init runs; a later init call replaces the instance with a new repository and
         * a new sync scope.
         */
        private var instance: PurchaseRepository? = null
        fun init(
            api: PurchaseApiService,
            dao: PurchaseDao,
            supplierRepo: ISupplierRepository,
            pigGradeRepo: PigGradeRepository,
            tokenDataStore: TokenDataStore,
            syncPlugin: PurchaseSyncPlugin? = null,
        ) {
            instance = PurchaseRepository(api, dao, supplierRepo, pigGradeRepo, tokenDataStore, syncPlugin)
        }
        /**
         * Throws IllegalStateException if read before init, so init has to run during app startup
         * before any screen uses the repository.
         */
        val INSTANCE: PurchaseRepository
            get() = instance ?: throw IllegalStateException("PurchaseRepository not initialized.")
    }

    /**
     * 独立协程作用域，用于写操作完成后的后台上报，
     * 不阻塞主线程或 ViewModel 协程。
     */
    private val syncScope = CoroutineScope(SupervisorJob() + Dispatchers.IO)

    /**
     * 写操作完成后触发后台异步上报，失败不影响主流程。
     * syncPlugin 为 null 时直接跳过。
     */
    private fun tryUploadInBackground() {
        // With no plugin injected, the method returns before any coroutine is created, so the
        // write that called it stays purely local and still reports success.
        val plugin = syncPlugin ?: return
        // The launch is not awaited, so the caller's Result reflects only the local write. Because
        // of the SupervisorJob, a failing upload does not cancel the scope or later uploads.
        syncScope.launch { purchaseRepositoryTryUploadInBackground(plugin) }
    }

    // ── 采购单 ────────────────────────────────────────────────────────────────

    /**
     * 一次性读取采购单列表（本地优先，不显式触发刷新）。
     * 使用 Flow.first() 一次性读取 DB。
     */
    override suspend fun order_readMany(status: String): Result<List<PurchaseOrder>> =
        try {
            // The status "ALL" reads every order. Any other value is treated as a comma-separated
            // status list, for example "OPEN,CLOSED" becomes ["OPEN", "CLOSED"]. Nothing is
            // trimmed, so callers must not put spaces after the commas.
            val entities = if (status == "ALL") {
                // first() takes only the current emission, so the returned list is a snapshot and
                // will not update when the table changes later.
                dao.purchaseOrder_readAllFlow().first()
            } else {
                dao.purchaseOrder_readByStatusesFlow(status.split(",")).first()
            }
            Result.success(entities.map { it.toModel() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }


    /**
     * 获取均价趋势统计数据（点图专用，含多项汇总），本地计算。
     */
    override suspend fun order_readPriceTrend(days: Int): Result<PriceTrendStats> {
        return try {
            val trendList = dao.purchaseOrder_readPriceTrend(days)
            // With no trend points, the method returns a default PriceTrendStats rather than
            // computing extremes over an empty list.
            if (trendList.isEmpty()) return Result.success(PriceTrendStats())

            val prices = trendList.map { it.avgPrice }
            val maxPrice = prices.maxOrNull() ?: 0.0
            val minPrice = prices.minOrNull() ?: 0.0
            // This is an unweighted mean of the per-day averages: days averaging 14.0, 15.0 and
            // 16.0 give 15.0, however many pigs each day had.
            val avgPrice = if (prices.isNotEmpty()) prices.average() else 0.0

            // 计算今日数据
            val todayStart = todayStartMs()
            // Today's point is the first whose dateMs falls in [todayStart, todayStart +
            // 86,400,000), a half-open one-day window starting at local midnight.
            val todayData = trendList.firstOrNull { point ->
                point.dateMs >= todayStart && point.dateMs < todayStart + 86_400_000
            }
            val todayAvgPrice = todayData?.avgPrice ?: 0.0

            Result.success(
                PriceTrendStats(
                    points = trendList,
                    maxPrice = maxPrice,
                    minPrice = minPrice,
                    avgPrice = avgPrice,
                    todayPrice = todayAvgPrice,
                    diffFromAverage = if (todayAvgPrice > 0.0) todayAvgPrice - avgPrice else 0.0,
                )
            )
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    }


    /**
     * 创建新采购单（状态为 OPEN）。
     * 采购单号本地计算，格式：PN + yyyyMMdd + userCode + 4位当日流水号。
     * 操作：本地写入后在后台触发同步上报。
     */
    override suspend fun order_create(supplier: Supplier): Result<PurchaseOrder> =
        try {
            // The single timestamp is used for both the HH:mm time text and the string id, so the
            // two always agree.
            val now = System.currentTimeMillis()
            val dateMs = todayStartMs()
            val time = SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now))

            val dateStr = formatDate(dateMs, "yyyyMMdd")
            // When the token store has no user code, "000" is used, so offline or unknown users
            // still get a well-formed order number.
            val userCode = tokenDataStore.getUserCode() ?: "000"

            // 计算当日流水号
            val count = dao.purchaseOrder_countByDateRange(dateMs, dateMs + 86_400_000)
            val seq = String.format(Locale.getDefault(), "%04d", count + 1)
            // The order number is "PN", then the eight date digits, then the user code, then the
            // sequence, for example PN + yyyyMMdd + "000" + "0006".
            val orderNo = "PN$dateStr$userCode$seq"

            val id = now.toString()
            val order = PurchaseOrder(
                id = id,
                orderNo = orderNo,
                dateMs = dateMs,
                time = time,
                supplierName = supplier.name,
                supplierId = supplier.id,
                status = "OPEN",
                paidAmount = 0L,
            )
            // The order is written locally before the upload is triggered, so the upload can find
            // it. The returned order is the model built here, not one re-read from the database.
            dao.purchaseOrder_create(order.toEntity())
            // 写入本地后立即在后台上报服务器
            tryUploadInBackground()
            Result.success(order)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 按传入的采购单创建；空的单号、时间、ID、状态在本地补全，已付金额置 0。
     */
    override suspend fun order_create(order: PurchaseOrder): Result<PurchaseOrder> =
        try {
            val now = System.currentTimeMillis()
            // A dateMs of zero or below means "not set" and falls back to today's midnight. The
            // order-number count then uses the window of the chosen date, so sequences are per
            // order date.
            val dateMs = if (order.dateMs > 0) order.dateMs else todayStartMs()
            // A caller-supplied order number is kept as is. Only an empty one is generated, with
            // the same PN + date + userCode + 4-digit rule as the supplier variant.
            val orderNo = if (order.orderNo.isNotEmpty()) order.orderNo else {
                val userCode = tokenDataStore.getUserCode() ?: "000"
                val count = dao.purchaseOrder_countByDateRange(dateMs, dateMs + 86_400_000)
                "PN${formatDate(dateMs, "yyyyMMdd")}$userCode${String.format(Locale.getDefault(), "%04d", count + 1)}"
            }
            val time = order.time.ifEmpty { SimpleDateFormat("HH:mm", Locale.getDefault()).format(Date(now)) }
            
            // Empty id, time and status are filled in, and paidAmount is forced to 0 whatever the
            // caller passed, because paid amounts are only built up through payment records.
            val result = order.copy(
                id = order.id.ifEmpty { now.toString() },
                orderNo = orderNo,
                dateMs = dateMs,
                time = time,
                status = order.status.ifEmpty { "OPEN" },
                paidAmount = 0L,
            )
            
            dao.purchaseOrder_create(result.toEntity())
            tryUploadInBackground()
            Result.success(result)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    // ── 供应商 ────────────────────────────────────────────────────────────────

    /**
     * 搜索供应商（委托给 ISupplierRepository）。
     */
    override suspend fun supplier_search(query: String): Result<List<Supplier>> =
        try {
            // Loads every supplier and filters in memory. A blank query returns all of them;
            // otherwise names are matched with a case-sensitive substring test.
            val result = supplierRepo.supplier_readMany()
            when {
                result.isSuccess -> {
                    val list = result.getOrNull() ?: emptyList()
                    Result.success(
                        list
                            .filter { query.isBlank() || it.name.contains(query) }
                            .map { s -> Supplier(id = s.id, name = s.name, phone = s.phone) }
                    )
                }
                else -> Result.failure(result.exceptionOrNull() ?: Exception("Unknown error"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 采购单新建弹窗中：快速创建供应商（备注为“快速创建”），再返回 Supplier 对象供弹窗使用。
     */
    override suspend fun supplier_quickCreate(name: String): Result<Supplier> =
        try {
            // Quick creation always sends an empty phone and the fixed remark 快速创建, so suppliers
            // created this way can be told apart later.
            val result = supplierRepo.supplier_create(name = name, phone = "", remark = "快速创建")
            when {
                result.isSuccess -> {
                    val s = result.getOrNull()!!
                    Result.success(Supplier(id = s.id, name = s.name, phone = s.phone))
                }
                else -> Result.failure(result.exceptionOrNull() ?: Exception("Unknown error"))
            }
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    // ── 见证称重 ──────────────────────────────────────────────────────────────

    /**
     * 读取采购单的全部称重记录（本地）。
     */
    override suspend fun weighingRecord_readMany(orderId: String): Result<List<WeighingRecord>> =
        try {
            Result.success(dao.weighingRecord_readByOrder(orderId).map { it.toModel() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }


    /**
     * 新增见证称重记录。
     * 操作：本地写入，重算采购单汇总并标记为待同步；后台异步上报。
     */
    override suspend fun weighingRecord_create(record: WeighingRecord): Result<Unit> =
        try {
            // The record is inserted before the summary is recomputed, so the new weighing is
            // included in the order's head count, weight and price.
            dao.weighingRecord_create(record.toEntity())
            updateOrderSummary(record.orderId)
            dao.purchaseOrder_markDirty(record.orderId)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    // ── 付款追踪 ──────────────────────────────────────────────────────────────

    /**
     * 新增付款记录，实时累计 orderId 的 paid_amount（本地累计）。
     * 操作：本地写入；后台异步上报。
     */
    override suspend fun payment_create(record: PaymentRecord): Result<Unit> =
        try {
            dao.paymentRecord_create(record.toEntity())

            // 实时累计 paid_amount（本地）
            val totalPaid = dao.paymentRecord_sumAmount(record.orderId) ?: 0L
            // If the order row is missing, the payment stays stored and the order is still marked
            // dirty, but no paid amount is written.
            dao.purchaseOrder_readById(record.orderId)?.let {
                dao.purchaseOrder_update(it.copy(paidAmount = totalPaid))
            }
            dao.purchaseOrder_markDirty(record.orderId)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * Uses the same re-summing as payment_create, so editing a payment from 200 to 150 next to a
     * 300 payment sets paidAmount to 450.
     */
    override suspend fun payment_update(record: PaymentRecord): Result<Unit> =
        try {
            dao.paymentRecord_update(record.toEntity())
            val totalPaid = dao.paymentRecord_sumAmount(record.orderId) ?: 0L
            dao.purchaseOrder_readById(record.orderId)?.let {
                dao.purchaseOrder_update(it.copy(paidAmount = totalPaid))
            }
            dao.purchaseOrder_markDirty(record.orderId)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }
    /**
     * 读取采购单的全部付款记录（本地）。
     */
    override suspend fun payment_readMany(orderId: String): Result<List<PaymentRecord>> =
        try {
            Result.success(dao.paymentRecord_readByOrder(orderId).map { it.toModel() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 删除付款记录，重算 paid_amount（本地）。
     * 操作：本地写入；后台异步上报。
     */
    override suspend fun payment_delete(orderId: String, recordId: String): Result<Unit> =
        try {
            // Deletes by record id only. The orderId argument is used just to recompute the total,
            // so it has to be the order that owns the record.
            dao.paymentRecord_deleteById(recordId)
            val totalPaid = dao.paymentRecord_sumAmount(orderId) ?: 0L
            dao.purchaseOrder_readById(orderId)?.let {
                dao.purchaseOrder_update(it.copy(paidAmount = totalPaid))
            }
            dao.purchaseOrder_markDirty(orderId)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    // ── 采购单编辑 ────────────────────────────────────────────────────────────

    /**
     * 更新采购单主表字段（供应商、状态等），并标记为待同步。
     * 操作：本地写入；后台异步上报。
     */
    override suspend fun order_update(order: PurchaseOrder): Result<Unit> =
        try {
            // readById(order.id) 可能返回 null，此时用 toEntity() 兜底全量写入
            val existing = dao.purchaseOrder_readById(order.id)
            // When the order exists, only the listed fields are copied onto the stored entity,
            // dirty is set to true, and every other stored column is kept. paidAmount is taken
            // from the argument, replacing the payment sum. When the order is missing, the whole
            // entity comes from order.toEntity().
            val updated = existing?.copy(
                orderNo = order.orderNo,
                dateMs = order.dateMs,
                time = order.time,
                supplierName = order.supplierName,
                supplierId = order.supplierId,
                status = order.status,
                headCount = order.headCount,
                totalWeight = order.totalWeight,
                totalPrice = order.totalPrice,
                paidAmount = order.paidAmount,
                pigNo = order.pigNo,
                basicInfoDone = order.basicInfoDone,
                weighingDone = order.weighingDone,
                slaughterDone = order.slaughterDone,
                paymentDone = order.paymentDone,
                hidden = order.hidden,
                dirty = true,
            ) ?: order.toEntity()
            dao.purchaseOrder_update(updated)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    // ── 见证称重编辑 ──────────────────────────────────────────────────────────

    /**
     * 更新见证称重记录，重算采购单汇总。
     * 操作：本地写入 → 同步上报。
     */
    override suspend fun weighingRecord_update(record: WeighingRecord): Result<Unit> =
        try {
            // The update is written before the summary is recomputed, so changed weight or head
            // count shows up in the order totals.
            dao.weighingRecord_update(record.toEntity())
            updateOrderSummary(record.orderId)
            dao.purchaseOrder_markDirty(record.orderId)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 删除见证称重记录，重算采购单汇总字段（本地）。
     * 操作：本地写入 → 同步上报。
     */
    override suspend fun weighingRecord_delete(orderId: String, recordId: String): Result<Unit> =
        try {
            // Deleting first ensures the recomputed summary no longer counts the removed record.
            // With no records left, all three totals become 0.
            dao.weighingRecord_deleteById(recordId)
            updateOrderSummary(orderId)
            dao.purchaseOrder_markDirty(orderId)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    // ── 宰后计划 ──────────────────────────────────────────────────────────────

    /**
     * 读取采购单的全部宰后计划（本地）。
     */
    override suspend fun slaughterPlan_readMany(orderId: String): Result<List<SlaughterPlan>> =
        try {
            Result.success(dao.slaughterPlan_readByOrder(orderId).map { it.toModel() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 新增宰后计划，操作：本地写入 → 同步上报。
     */
    override suspend fun slaughterPlan_create(plan: SlaughterPlan): Result<Unit> =
        try {
            // Post-slaughter plans do not feed the order summary, so only the dirty flag and the
            // upload follow the insert.
            dao.slaughterPlan_create(plan.toEntity())
            dao.purchaseOrder_markDirty(plan.orderId)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 更新宰后计划，操作：本地写入 → 同步上报。
     */
    override suspend fun slaughterPlan_update(plan: SlaughterPlan): Result<Unit> =
        try {
            dao.slaughterPlan_update(plan.toEntity())
            dao.purchaseOrder_markDirty(plan.orderId)
            tryUploadInBackground()
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 删除宰后计划；能查到所属采购单时标记其待同步并上报。
     */
    override suspend fun slaughterPlan_delete(planId: String): Result<Unit> =
        try {
            // The owning order id has to be read before the delete, because the plan row cannot be
            // looked up once it is removed.
            val plan = dao.slaughterPlan_readOrderId(planId)
            dao.slaughterPlan_deleteById(planId)
            // An unknown plan id still runs the delete and returns success, but no order is marked
            // and no upload is triggered.
            if (plan != null) {
                dao.purchaseOrder_markDirty(plan)
                tryUploadInBackground()
            }
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    // ── 防疫记录 ──────────────────────────────────────────────────────────────

    /**
     * 读取采购单的防疫记录（本地，无则返回 null）。
     */
    override suspend fun quarantine_read(orderId: String): Result<QuarantineRecord?> =
        try {
            Result.success(dao.quarantineRecord_readByOrder(orderId)?.toModel())
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 保存防疫记录（仅本地写入，不触发上报）。
     */
    override suspend fun quarantine_save(record: QuarantineRecord): Result<Unit> =
        try {
            // This path does not mark any order dirty and does not trigger an upload, unlike the
            // other record writes.
            val entity = record.toEntity()
            dao.quarantineRecord_create(entity)
            Result.success(Unit)
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 读取全部防疫记录（防疫列表 Tab 用，仅本地）。
     */
    override suspend fun quarantine_readAll(): Result<List<QuarantineRecord>> =
        try {
            Result.success(dao.quarantineRecord_readAllFlow().first().map { it.toModel() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    /**
     * 读取即将过期（7天内）的防疫记录（预警用）。
     */
    override suspend fun quarantine_readExpiringSoon(): Result<List<QuarantineRecord>> =
        try {
            // The cutoff is now plus 7 × 86,400,000 = 604,800,000 ms. Which records fall under it
            // is decided by the DAO query.
            val cutoff = System.currentTimeMillis() + 7 * 86_400_000L
            Result.success(dao.quarantineRecord_readExpiringSoon(cutoff).map { it.toModel() })
        } catch (e: CancellationException) {
            throw e
        } catch (e: Exception) {
            Result.failure(e)
        }

    // ── 汇总 ──────────────────────────────────────────────────────────────────

    /**
     * 重新计算并更新采购单汇总字段（头数、重量、总价），本地执行。
     * 新建/编辑/删除称重记录后调用，保证列表页汇总即时准确。
     */
    private suspend fun updateOrderSummary(orderId: String) {
        // Rebuilds the totals from all weighing records of the order each time, so repeated calls
        // give the same result and never drift.
        val records = dao.weighingRecord_readByOrder(orderId).map { it.toModel() }
        val totalHead = records.sumOf { it.headCount }
        // 重量 ×1000 后存为 Long
        val totalWeight = (records.sumOf { it.weight } * 1000).roundToLong()
        // 金额（各记录小计之和）×100 后存为 Long
        val totalPrice = (records.sumOf { it.subtotal() } * 100).roundToLong()
        // The totals are computed before the order is read. A missing order returns silently, and
        // paidAmount and the other columns are left untouched.
        val existing = dao.purchaseOrder_readById(orderId) ?: return
        dao.purchaseOrder_update(
            existing.copy(
                headCount = totalHead,
                totalWeight = totalWeight,
                totalPrice = totalPrice
            )
        )
    }
}
