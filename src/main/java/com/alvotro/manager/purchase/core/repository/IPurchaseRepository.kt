package com.alvotro.manager.purchase.core.repository

import com.alvotro.manager.purchase.core.model.PaymentRecord
import com.alvotro.manager.purchase.core.model.PriceTrendStats
import com.alvotro.manager.purchase.core.model.PurchaseOrder
import com.alvotro.manager.purchase.core.model.QuarantineRecord
import com.alvotro.manager.purchase.core.model.SlaughterPlan
import com.alvotro.manager.purchase.core.model.Supplier
import com.alvotro.manager.purchase.core.model.WeighingRecord

/**
 * 采购寻价业务服务接口
 *
 * 命名规则：{实体}_{操作}
 *
 * 六大实体：
 * 1. order          — 采购单
 * 2. supplier       — 供应商
 * 3. weighingRecord — 过磅单
 * 4. payment        — 付款记录
 * 5. quarantine     — 隔离信息
 * 6. slaughterPlan  — 屠宰计划
 */
interface IPurchaseRepository {

    // ========== 1. order (采购单) ==========

    /** 采购单_创建 */
    suspend fun order_create(order: PurchaseOrder): Result<PurchaseOrder>

    /** 采购单_创建（从供应商下单） */
    suspend fun order_create(supplier: Supplier): Result<PurchaseOrder>

    /** 采购单_查询多条 */
    suspend fun order_readMany(status: String): Result<List<PurchaseOrder>>

    /** 采购单_更新 */
    suspend fun order_update(order: PurchaseOrder): Result<Unit>

    /** 采购单_读取最近价格走势统计 */
    suspend fun order_readPriceTrend(days: Int): Result<PriceTrendStats>

    // ========== 2. supplier (供应商) ==========

    /** 供应商_搜索 */
    suspend fun supplier_search(query: String): Result<List<Supplier>>

    /** 供应商_快速创建 */
    suspend fun supplier_quickCreate(name: String): Result<Supplier>

    // ========== 3. weighingRecord (过磅单) ==========

    /** 过磅单_创建 */
    suspend fun weighingRecord_create(record: WeighingRecord): Result<Unit>

    /** 过磅单_查询多条 */
    suspend fun weighingRecord_readMany(orderId: String): Result<List<WeighingRecord>>

    /** 过磅单_更新 */
    suspend fun weighingRecord_update(record: WeighingRecord): Result<Unit>

    /** 过磅单_删除 */
    suspend fun weighingRecord_delete(orderId: String, recordId: String): Result<Unit>

    // ========== 4. payment (付款记录) ==========

    /** 付款记录_创建 */
    suspend fun payment_create(record: PaymentRecord): Result<Unit>

    /** 付款记录_查询多条 */
    suspend fun payment_readMany(orderId: String): Result<List<PaymentRecord>>

    /** 付款记录_更新 */
    suspend fun payment_update(record: PaymentRecord): Result<Unit>

    /** 付款记录_删除 */
    suspend fun payment_delete(orderId: String, recordId: String): Result<Unit>

    // ========== 5. quarantine (隔离信息) ==========

    /** 隔离信息_查询单条（按订单ID） */
    suspend fun quarantine_read(orderId: String): Result<QuarantineRecord?>

    /** 隔离信息_保存 */
    suspend fun quarantine_save(record: QuarantineRecord): Result<Unit>

    /** 隔离信息_查询全部 */
    suspend fun quarantine_readAll(): Result<List<QuarantineRecord>>

    /** 隔离信息_查询即将到期 */
    suspend fun quarantine_readExpiringSoon(): Result<List<QuarantineRecord>>

    // ========== 6. slaughterPlan (屠宰计划) ==========

    /** 屠宰计划_创建 */
    suspend fun slaughterPlan_create(plan: SlaughterPlan): Result<Unit>

    /** 屠宰计划_更新 */
    suspend fun slaughterPlan_update(plan: SlaughterPlan): Result<Unit>

    /** 屠宰计划_查询多条 */
    suspend fun slaughterPlan_readMany(orderId: String): Result<List<SlaughterPlan>>

    /** 屠宰计划_删除 */
    suspend fun slaughterPlan_delete(planId: String): Result<Unit>
}
