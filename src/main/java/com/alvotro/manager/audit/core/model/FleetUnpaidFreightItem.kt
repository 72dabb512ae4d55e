/*
 * Holds one fleet's freight and paid totals in fen, and derives the unpaid balance and yuan
 * amounts from them on every read.
 */
package com.alvotro.manager.audit.core.model

/** 按车队汇总的欠运费数据（金额单位为分） */
data class FleetUnpaidFreightItem(
    val fleetId: Long,
    val fleetName: String,
    val orderCount: Int,
    val freightTotal: Long,
    val paidTotal: Long
) {
    /**
     * Goes negative if paidTotal exceeds freightTotal; for example, 5000 freight minus 3000 paid
     * gives 2000, which unpaidYuan shows as 20.0.
     */
    val unpaid: Long get() = freightTotal - paidTotal
    val freightYuan: Double get() = freightTotal / 100.0
    val paidYuan: Double get() = paidTotal / 100.0
    val unpaidYuan: Double get() = unpaid / 100.0
}
