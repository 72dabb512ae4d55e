/*
 * Builds display data for a customer order: a text summary of its line items and a settlement
 * status from its totals. resolveStatus and isOwed both test totalAmount - totalPaid against zero.
 * isOwed is true exactly when the status is not SETTLED.
 */
package com.alvotro.manager.customer.detail

import com.alvotro.manager.widget.partner.OrderSettlementStatus

import kotlin.math.roundToInt

/**
 * 客户订单映射辅助：构建订单摘要文本并计算结算状态。
 */
object CustomerOrderMapper {

    /**
     * 从明细列表构建订单摘要文本。
     * 胴体明细拼接（如"一号×2头 + 二号×1头"），副产品仅显示汇总类别数。
     */
    fun buildSummary(items: List<LineItemSummaryInput>): String {
        if (items.isEmpty()) return ""
        // Items whose type is neither CARCASS nor BYPRODUCT appear in neither list, so they are
        // left out of the summary.
        val carcass = items.filter { it.type == "CARCASS" }
        val byproduct = items.filter { it.type == "BYPRODUCT" }

        val segments = mutableListOf<String>()
        for (item in carcass) {
            // Fractional head counts are rounded to the nearest integer, so 1.6 is shown as 2.
            val heads = item.headCount.roundToInt()
            segments.add("${item.gradeOrCategoryName}×${heads}头")
        }
        if (byproduct.isNotEmpty()) {
            // This counts distinct byproduct categories, not line items.
            segments.add("副产×${byproduct.map { it.gradeOrCategoryName }.distinct().size}类")
        }
        return segments.joinToString(" + ")
    }

    /** 从聚合金额计算结算状态 */
    fun resolveStatus(totalAmount: Long, totalPaid: Long): OrderSettlementStatus {
        val remaining = totalAmount - totalPaid
        return when {
            // Overpayment (a negative remaining amount) also counts as settled.
            remaining <= 0 -> OrderSettlementStatus.SETTLED
            totalPaid > 0 -> OrderSettlementStatus.PARTIAL
            else -> OrderSettlementStatus.PENDING
        }
    }

    /** 是否仍有未收款（totalAmount - totalPaid > 0） */
    fun isOwed(totalAmount: Long, totalPaid: Long): Boolean = totalAmount - totalPaid > 0
}
