/*
 * Serves the slaughter module's data by wrapping the slaughter, purchase, carcass-grade and
 * by-product-category DAOs and turning entities into models. Task reads join purchase plans with
 * their orders and per-plan grade counts to build SlaughterTask rows. Saving, updating and
 * deleting a record also rewrites its by-product rows, then starts a background sync through the
 * optional plugin without waiting for it. A single shared instance lives in the companion, so init
 * must run before getInstance. When an optional DAO was not supplied, its reads return empty
 * lists.
 */
package com.alvotro.manager.slaughter.repository

import com.dalsaren.dsl.core.logger._logger
import com.alvotro.manager.byproduct_category.db.ByProductCategoryDao
import com.alvotro.manager.byproduct_category.db.ByProductCategoryEntity
import com.alvotro.manager.carcass_grade.db.CarcassGradeDao
import com.alvotro.manager.carcass_grade.db.toCarcassGrade
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import com.alvotro.manager.purchase.core.db.PurchaseDao
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.slaughter.core.db.SlaughterDao
import com.alvotro.manager.slaughter.core.db.toEntity
import com.alvotro.manager.slaughter.core.db.toModel
import com.alvotro.manager.slaughter.core.model.ByProductRecord
import com.alvotro.manager.slaughter.core.model.SlaughterRecord
import com.alvotro.manager.slaughter.core.sync.SlaughterSyncPlugin
import com.alvotro.manager.slaughter.list.SlaughterTask
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

/**
 * 屠宰模块 Repository
 */
class SlaughterRepository(
    private val dao: SlaughterDao,
    private val purchaseDao: PurchaseDao,
    private val carcassGradeDao: CarcassGradeDao? = null,
    private val byProductCategoryDao: ByProductCategoryDao? = null,
    private val syncPlugin: SlaughterSyncPlugin? = null
) {
    /**
     * getInstance throws IllegalStateException through error() until init has run, and each later
     * init call replaces the stored instance.
     */
    companion object {
        /**
         * Volatile lets a thread calling getInstance see an instance that init wrote on another
         * thread.
         */
        @Volatile
        private var INSTANCE: SlaughterRepository? = null

        private val LOGGER = _logger.getLogger("SlaughterRepository")

        fun init(
            dao: SlaughterDao,
            purchaseDao: PurchaseDao,
            carcassGradeDao: CarcassGradeDao? = null,
            byProductCategoryDao: ByProductCategoryDao? = null,
            syncPlugin: SlaughterSyncPlugin? = null
        ) {
            INSTANCE = SlaughterRepository(dao, purchaseDao, carcassGradeDao,
                byProductCategoryDao, syncPlugin)
        }

        fun getInstance(): SlaughterRepository {
            return INSTANCE ?: error("SlaughterRepository 未初始化，请先调用 init()")
        }
    }

    // ============================== 屠宰任务（聚合 Plan + Order） ==============================

    /** 读取所有屠宰任务（从 Plan 表聚合 Order 信息） */
    suspend fun slaughterTask_readAll(): List<SlaughterTask> {
        // Returning early avoids running the grade-count query with an empty plan id list.
        val plans = purchaseDao.slaughterPlan_readAll()
        if (plans.isEmpty()) return emptyList()

        // distinct fetches each order once even when several plans share it, and orders that are
        // not found are dropped by mapNotNull.
        val orderIds = plans.map { it.orderId }.distinct()
        val orders = orderIds.mapNotNull { purchaseDao.purchaseOrder_readById(it) }
        val orderMap = orders.associateBy { it.id }

        // 批量查询所有计划的各等级数量
        val gradeCounts = dao.slaughterRecord_gradeCountByPlans(plans.map { it.id })
        // For example, rows (p1, A, 3) and (p1, B, 2) become p1 -> [(A, 3), (B, 2)], and a plan
        // with no records gets an empty distribution below.
        val gradesByPlan = gradeCounts.groupBy { it.slaughterPlanId }
        val gradePairs = gradesByPlan.mapValues { (_, counts) ->
            counts.map { it.carcassGradeName to it.count }
        }

        // A plan whose order was not found is skipped, so the result can hold fewer tasks than
        // there are plans.
        return plans.mapNotNull { plan ->
            val order = orderMap[plan.orderId] ?: return@mapNotNull null
            // This issues one count query per plan on top of the batched grade query.
            val recordCount = dao.slaughterRecord_countByPlan(plan.id)
            val orderDate = formatDate(order.dateMs)
            // The planned date is built from the formatted order date plus the plan's day offset,
            // and the offset is also kept on the task.
            val plannedDate = SlaughterTask.computePlannedDate(orderDate, plan.plannedDateOffset)

            SlaughterTask(
                planId = plan.id,
                orderId = plan.orderId,
                groupName = plan.groupName,
                headCount = plan.headCount,
                weight = plan.weight,
                supplierName = order.supplierName,
                orderDate = orderDate,
                pigNo = order.pigNo,
                plannedDate = plannedDate,
                completedCount = recordCount,
                plannedDateOffset = plan.plannedDateOffset,
                gradeDistribution = gradePairs[plan.id] ?: emptyList()
            )
        }
    }

    // ============================== 屠宰记录 ==============================

    /** 保存屠宰记录 + 副产品记录 */
    suspend fun slaughterRecord_save(record: SlaughterRecord, byProducts: List<ByProductRecord> = emptyList()) {
        dao.slaughterRecord_create(record.toEntity())
        dao.byProductRecord_deleteByRecord(record.id)  // 先清理旧的关联数据
        // Because old rows were just deleted, passing an empty list leaves the record with no
        // by-products.
        if (byProducts.isNotEmpty()) {
            dao.byProductRecord_createMany(byProducts.map { it.toEntity() })
        }
        // Returns once local writes finish, and the sync runs separately.
        tryUploadInBackground()
    }

    /** 更新屠宰记录 + 副产品记录 */
    suspend fun slaughterRecord_update(record: SlaughterRecord, byProducts: List<ByProductRecord> = emptyList()) {
        // Uses the same delete-then-recreate order as save, so the stored by-products end up
        // matching the given list exactly.
        dao.slaughterRecord_update(record.toEntity())
        dao.byProductRecord_deleteByRecord(record.id)
        if (byProducts.isNotEmpty()) {
            dao.byProductRecord_createMany(byProducts.map { it.toEntity() })
        }
        tryUploadInBackground()
    }

    /** 按计划读取记录 */
    suspend fun slaughterRecord_readByPlan(planId: String): List<SlaughterRecord> {
        return dao.slaughterRecord_readByPlan(planId).map { it.toModel() }
    }

    /** 按计划读取 Flow */
    fun slaughterRecord_readByPlanFlow(planId: String): Flow<List<SlaughterRecord>> {
        return dao.slaughterRecord_readByPlanFlow(planId).map { list -> list.map { it.toModel() } }
    }

    /** 统计记录数 */
    suspend fun slaughterRecord_countByPlan(planId: String): Int {
        return dao.slaughterRecord_countByPlan(planId)
    }

    fun slaughterRecord_countByPlanFlow(planId: String): Flow<Int> {
        return dao.slaughterRecord_countByPlanFlow(planId)
    }

    /** 删除屠宰记录 + 副产品记录 */
    suspend fun slaughterRecord_delete(id: String) {
        // By-product rows are removed before the record they belong to.
        dao.byProductRecord_deleteByRecord(id)
        dao.slaughterRecord_delete(id)
        tryUploadInBackground()
    }

    // ============================== 副产品记录 ==============================

    /** 按屠宰记录读取副产品 */
    suspend fun byProductRecord_readByRecord(recordId: String): List<ByProductRecord> {
        return dao.byProductRecord_readByRecord(recordId).map { it.toModel() }
    }

    /** 按屠宰记录读取副产品 Flow */
    fun byProductRecord_readByRecordFlow(recordId: String): Flow<List<ByProductRecord>> {
        return dao.byProductRecord_readByRecordFlow(recordId).map { list -> list.map { it.toModel() } }
    }

    // ============================== 数据管理 ==============================

    /** 读取屠体等级 */
    suspend fun carcassGrade_readMany(): List<CarcassGrade> {
        // A missing DAO and a null result from the DAO both give an empty list.
        val dao = carcassGradeDao ?: return emptyList()
        return dao.carcassGrade_readMany()?.map { it.toCarcassGrade() } ?: emptyList()
    }

    /** 读取启用的副产品类别 */
    suspend fun byProductCategory_readEnabled(): List<ByProductCategoryEntity> {
        // Without a category DAO this returns an empty list instead of failing.
        return byProductCategoryDao?.byproductCategory_readEnabledMany() ?: emptyList()
    }

    // ============================== 同步 ==============================

    private val syncScope = CoroutineScope(Dispatchers.IO + SupervisorJob())

    /**
     * Does nothing when no sync plugin was supplied, and each write launches its own coroutine, so
     * rapid writes can start syncs that overlap.
     */
    private fun tryUploadInBackground() {
        val plugin = syncPlugin ?: return
        // SupervisorJob keeps one failed sync from cancelling the scope for later ones, and the
        // catch logs the error and swallows it so the already finished local write is not
        // affected.
        syncScope.launch {
            try { plugin.doSync() } catch (e: Exception) {
                LOGGER.e(e, "后台同步失败")
            }
        }
    }
}
