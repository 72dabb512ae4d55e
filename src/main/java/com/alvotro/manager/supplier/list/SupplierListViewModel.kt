/*
 * Keeps the supplier list and supplier scores in state flows, and reorders the list by score when
 * the sort mode asks for it. Scores come from the DAO's purchase stats and prices: each supplier's
 * stats become one SupplierScoreInput, the calculator scores them all, and the results are stored
 * by supplier id. Every write to the list flow goes through applySorting, which reads the current
 * sort mode and the score map. Create, update, delete and status changes each reload the list when
 * they succeed.
 */
package com.alvotro.manager.supplier.list

import base.viewmodel.BaseViewModel

import com.dalsaren.dsl.flow.StateFlowRW
import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao
import com.alvotro.manager.supplier.detail.SupplierScore
import com.alvotro.manager.supplier.detail.SupplierScoreCalculator
import com.alvotro.manager.supplier.detail.SupplierScoreInput
import com.alvotro.manager.supplier.model.Supplier
import com.alvotro.manager.supplier.repository.ISupplierRepository

class SupplierListViewModel(
    private val repository: ISupplierRepository,
    private val purchaseSupplierDao: PurchaseSupplierDao?
) : BaseViewModel() {

    val supplier_readManyFlow = StateFlowRW<List<Supplier>>(emptyList())
    val supplierRanking_scoresFlow = StateFlowRW<Map<String, SupplierScore>>(emptyMap())
    /**
     * The sort mode starts as DEFAULT, so the list keeps repository order until the user toggles
     * it.
     */
    val supplierRanking_sortModeFlow = StateFlowRW<SupplierSortMode>(SupplierSortMode.DEFAULT)

    /** 最近一次加载的原始顺序列表 */
    private var supplier_loadedList: List<Supplier> = emptyList()

    /** 加载供应商列表 */
    fun supplier_readMany() {
        executeRequest(
            request = { repository.supplier_readMany() },
            onSuccess = { result ->
                result.getOrNull()?.let { suppliers ->
                    supplier_loadedList = suppliers
                    // The unsorted copy is kept in supplier_loadedList so switching back to
                    // DEFAULT can restore the load order.
                    supplier_readManyFlow.value = applySorting(suppliers)
                }
            })
    }

    /** 加载供应商评分排名 */
    fun supplierRanking_load() {
        // With no DAO, ranking never loads, so the score map stays empty.
        val dao = purchaseSupplierDao ?: return
        executeRequest(
            request = {
                val stats = dao.purchaseRanking_allSupplierStats()
                val prices = dao.purchaseRanking_allSupplierPrices()

                // 计算全局比值（所有供应商胴体重之和 ÷ 总重之和）
                val totalCwSum = stats.sumOf { it.carcassWeight }
                val totalWwSum = stats.sumOf { it.totalWeight }
                val globalAvgWeight = if (totalWwSum > 0) totalCwSum.toDouble() / totalWwSum else null

                // 按供应商分组价格数据
                val pricesBySupplier = prices.groupBy { it.supplierId }

                // 组装输入
                val inputs = stats.map { stat ->
                    val avgWeight = if (stat.totalWeight > 0) {
                        // A supplier with 700 carcass weight out of 1000 total gets 0.7; zero
                        // total weight gives null instead of dividing by zero.
                        stat.carcassWeight.toDouble() / stat.totalWeight
                    } else null

                    // The A-grade ratio is null when nothing was graded, so the calculator never
                    // sees 0/0.
                    val aGradeRatio = if (stat.totalGraded > 0) {
                        stat.aGradeCount.toDouble() / stat.totalGraded
                    } else null

                    val supplierPrices = pricesBySupplier[stat.supplierId]
                    // This is null for a supplier with no price rows or with only one price.
                    val cv = calcCoefficientOfVariation(supplierPrices?.map { it.unitPrice })

                    SupplierScoreInput(
                        supplierId = stat.supplierId,
                        dressPercentage = avgWeight,
                        globalAvgDressPercentage = globalAvgWeight,
                        aGradeRatio = aGradeRatio,
                        priceVariation = cv
                    )
                }

                SupplierScoreCalculator.calculateAll(inputs)
            },
            onSuccess = { scores ->
                val map = scores.associateBy { it.supplierId }
                supplierRanking_scoresFlow.value = map
                // 如果当前是评分排序模式，重新排序
                if (supplierRanking_sortModeFlow.value == SupplierSortMode.BY_SCORE) {
                    // This re-sorts the list currently shown instead of supplier_loadedList; since
                    // applySorting only reorders, the contents are the same.
                    supplier_readManyFlow.value = applySorting(supplier_readManyFlow.value)
                }
            }
        )
    }

    /** 切换排序模式 */
    fun supplierRanking_toggleSort() {
        supplierRanking_sortModeFlow.value = when (supplierRanking_sortModeFlow.value) {
            SupplierSortMode.DEFAULT -> SupplierSortMode.BY_SCORE
            SupplierSortMode.BY_SCORE -> SupplierSortMode.DEFAULT
        }
        // Sorting starts from the load-order list, so DEFAULT restores repository order rather
        // than keeping the last score order.
        supplier_readManyFlow.value = applySorting(supplier_loadedList)
    }

    private fun applySorting(suppliers: List<Supplier>): List<Supplier> {
        return if (supplierRanking_sortModeFlow.value == SupplierSortMode.BY_SCORE) {
            val scores = supplierRanking_scoresFlow.value
            // A supplier with no score sorts as -1.0, after any scored supplier whose score is
            // above that. sortedByDescending is stable, so ties keep their load order.
            suppliers.sortedByDescending { scores[it.id]?.compositeScore ?: -1.0 }
        } else {
            suppliers
        }
    }

    /** 新增供应商 */
    fun supplier_create(
        name: String,
        phone: String,
        remark: String,
        onSuccess: () -> Unit = {}
    ) {
        // A blank name or phone sets the error and skips the request; the remark may be blank.
        if (name.isBlank()) { _error.value = "供货商名称不能为空"; return }
        if (phone.isBlank()) { _error.value = "联系电话不能为空"; return }

        executeRequest(
            request = { repository.supplier_create(name, phone, remark) },
            onSuccess = { result ->
                result.getOrNull()?.let {
                    // The list is reloaded before the caller's callback runs, and neither runs
                    // when the result holds no value.
                    supplier_readMany()
                    onSuccess()
                }
            })
    }

    /** 编辑供应商 */
    fun supplier_update(
        id: String,
        name: String,
        phone: String,
        remark: String,
        onSuccess: () -> Unit = {}
    ) {
        if (name.isBlank()) { _error.value = "供货商名称不能为空"; return }
        if (phone.isBlank()) { _error.value = "联系电话不能为空"; return }

        executeRequest(
            request = { repository.supplier_update(id, name, phone, remark) },
            onSuccess = { result ->
                result.getOrNull()?.let {
                    supplier_readMany()
                    onSuccess()
                }
            })
    }

    /** 删除供应商 */
    fun supplier_delete(id: String, onSuccess: () -> Unit = {}) {
        // Like create and update, the reload and onSuccess run only when the result holds a value.
        executeRequest(
            request = { repository.supplier_delete(id) },
            onSuccess = { result ->
                result.getOrNull()?.let {
                    supplier_readMany()
                    onSuccess()
                }
            })
    }

    /** 启用/禁用供应商 */
    fun supplier_toggleStatus(supplier: Supplier) {
        // The new status is the opposite of the passed snapshot's enabled flag. The reload runs
        // without checking the result.
        executeRequest(
            request = { repository.supplier_updateStatus(supplier.id, !supplier.enabled) },
            onSuccess = {
                supplier_readMany()
            })
    }

    companion object {
        internal fun calcCoefficientOfVariation(prices: List<Double>?): Double? {
            // With fewer than two prices there is no spread to measure, so this returns null.
            if (prices.isNullOrEmpty() || prices.size < 2) return null
            val avg = prices.average()
            // An average of zero or less returns null, which also avoids dividing by zero.
            if (avg <= 0) return null
            // This is the population variance. For prices 8 and 12 the average is 10 and the
            // variance is (4+4)/2 = 4, so the standard deviation is 2 and the result is 0.2.
            val variance = prices.map { (it - avg) * (it - avg) }.average()
            return kotlin.math.sqrt(variance) / avg
        }
    }
}
