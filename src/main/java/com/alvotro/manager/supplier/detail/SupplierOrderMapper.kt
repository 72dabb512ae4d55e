/*
 * Turns raw order figures into display values. Grams become a kilogram summary with grouping and
 * one decimal place, and the unpaid balance in fen decides the settlement state.
 */
package com.alvotro.manager.supplier.detail

import com.alvotro.manager.widget.partner.OrderSettlementStatus
import java.text.DecimalFormat

/**
 * 供应商订单映射工具：生成订单摘要文本与结算状态
 */
object SupplierOrderMapper {

    private val weightFormat = DecimalFormat("#,##0.0")

    fun buildSummary(headCount: Int, totalWeightGram: Long): String {
        // For example, 12 head and 1,234,560 g give 1234.56 kg, which formats as "12头 1,234.6kg".
        val weightKg = totalWeightGram / 1000.0
        return "${headCount}头 ${weightFormat.format(weightKg)}kg"
    }

    fun resolveStatus(totalPriceFen: Long, paidAmountFen: Long): OrderSettlementStatus {
        val balance = totalPriceFen - paidAmountFen
        return when {
            // The balance is checked first, so overpayment and a zero total with nothing paid both
            // count as SETTLED.
            balance <= 0 -> OrderSettlementStatus.SETTLED
            paidAmountFen <= 0 -> OrderSettlementStatus.PENDING
            else -> OrderSettlementStatus.PARTIAL
        }
    }
}
