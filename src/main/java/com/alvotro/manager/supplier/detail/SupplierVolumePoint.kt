/*
 * One dated point pairing supplier head count with total weight.
 */
package com.alvotro.manager.supplier.detail

data class SupplierVolumePoint(
    val dateMs: Long,     // 毫秒时间戳
    val headCount: Int,   // 总头数
    val totalWeight: Long // 总重量
)
