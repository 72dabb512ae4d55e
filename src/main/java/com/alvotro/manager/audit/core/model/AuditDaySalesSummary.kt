/*
 * Holds one day's sales totals as whole-number fields, and its getters derive the unit
 * conversions, the receivable, the unpaid balance and the paid ratio each time they are read.
 */
package com.alvotro.manager.audit.core.model

data class AuditDaySalesSummary(
    val orderCount: Int,
    val carcassCount: Double,
    val carcassWeightG: Long,
    val carcassAmountF: Long,
    val byproductAmountF: Long,
    val byproductProxyAmountF: Long,
    val freightF: Long,
    val freightPaidF: Long,
    val deductionFeeF: Long,
    val commissionFeeF: Long,
    val paidAmountF: Long
) {
    /**
     * Grams to kilograms, so 1500 gives 1.5.
     */
    val carcassWeightKg: Double get() = carcassWeightG / 1000.0
    /**
     * Each F-suffixed amount is divided by 100 for its Yuan value, so 12345 gives 123.45.
     */
    val carcassAmountYuan: Double get() = carcassAmountF / 100.0
    /**
     * 实际入账均价 = 总入账金额 / 总重量 × 10，重量为 0 时为 0
     */
    val carcassAvgPriceYuan: Double get() = if (carcassWeightG > 0) (carcassAmountF.toDouble() / (carcassWeightG.toDouble())) * 10.0 else 0.0
    val byproductAmountYuan: Double get() = byproductAmountF / 100.0
    val byproductProxyAmountYuan: Double get() = byproductProxyAmountF / 100.0
    val freightYuan: Double get() = freightF / 100.0
    val freightPaidYuan: Double get() = freightPaidF / 100.0
    val deductionFeeYuan: Double get() = deductionFeeF / 100.0
    val commissionFeeYuan: Double get() = commissionFeeF / 100.0
    /**
     * The byproduct amount is added and the freight, deduction and commission fees are subtracted,
     * so the result can be negative.
     */
    val totalReceivableYuan: Double get() = carcassAmountYuan + byproductAmountYuan - freightYuan - deductionFeeYuan - commissionFeeYuan
    val paidAmountYuan: Double get() = paidAmountF / 100.0
    /**
     * Clamped at zero, so overpayment or a negative receivable shows nothing unpaid.
     */
    val unpaidAmountYuan: Double get() = (totalReceivableYuan - paidAmountYuan).coerceAtLeast(0.0)
    /**
     * A percentage, so 50 paid of 200 receivable gives 25.0, and it is zero when the receivable is
     * not positive.
     */
    val paidRatio: Double get() = if (totalReceivableYuan > 0) paidAmountYuan / totalReceivableYuan * 100.0 else 0.0
}
