package com.alvotro.manager.purchase.list

import androidx.appcompat.R
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.list.ViewData
import com.google.android.material.color.MaterialColors
import com.alvotro.manager.purchase.core.model.PurchaseOrder
import com.alvotro.manager.purchase.core.model.QuarantineStatus
import com.alvotro.manager.purchase.core.util.formatDate
import com.alvotro.manager.purchase.databinding.PurchaseOrderItemBinding
import java.text.NumberFormat

/**
 * Purchase Order ViewData.
 *
 * @param data Purchase order entity
 * @param quarantineStatus Quarantine status for this order (optional, defaults to NOT_RECORDED)
 * @param onItemClick Click handler for navigation
 */
class PurchaseOrderViewData(
    val data: PurchaseOrder,
    val quarantineStatus: QuarantineStatus = QuarantineStatus.NOT_RECORDED,
    val onItemClick: (PurchaseOrder) -> Unit
) : ViewData<PurchaseOrderViewData, PurchaseOrderItemBinding>(
    "PurchaseOrder",
    PurchaseOrderItemBinding::class.java,
    bind = { _, binding, _, _, _ ->
    // Handle item click
    binding.root.onClick {
        onItemClick(data)
    }

    // Date with pigNo
    binding.tvDate.text = if (data.pigNo.isNotBlank()) {
        "${data.dateMs.formatDate()}(${data.pigNo})"
    } else {
        data.dateMs.formatDate()
    }

    // Status
    binding.tvStatus.text = getStatusText(data.status)

    // Supplier name
    binding.tvSupplierName.text = data.supplierName.ifBlank { "未选择供货商" }

    // Order number
    binding.tvOrderNo.text = data.orderNo

    // Average price per kg
    binding.tvAvgPrice.text = "均价: ${formatAvgPrice(data.totalPrice, data.totalWeight)}"

    // Meat rate
    binding.tvMeatRate.text = "出肉率: ${formatMeatRate(data.carcassWeight, data.totalWeight)}"

    // Head count
    binding.tvHeadCount.text = "${data.headCount}头"

    // Total weight
    binding.tvTotalWeight.text = "${formatWeight(data.totalWeight)}kg"

    // Average weight
    binding.tvAvgWeight.text = formatAvgWeight(data.totalWeight, data.headCount)

    // Amount
    binding.tvAmount.text = formatAmount(data.totalPrice)

    // Paid amount
    binding.tvPaid.text = formatAmount(data.paidAmount)

    // Debt
    val debt = data.totalPrice - data.paidAmount
    /**
     * The debt is negative when the paid amount exceeds the total price, and it is shown with a
     * minus sign.
     */
    binding.tvDebt.text = formatAmount(debt)

    // Bind quarantine status
    bindQuarantineStatus(binding, quarantineStatus)
}
) {

    override val uniqueId: String = data.id

    // The hash comes from data and quarantineStatus, so onItemClick does not change it.
    override val contentHash: Int = 31 * data.hashCode() + quarantineStatus.hashCode()

    // Shared number formatters
    companion object {
        // getNumberInstance follows the device locale and groups digits, so 123456 fen shows as
        // 1,234.56 in an English locale. NumberFormat is not synchronized, so these shared
        // instances assume formatting happens on one thread.
        private val amountFormatter: NumberFormat = NumberFormat.getNumberInstance().apply {
            minimumFractionDigits = 2
            maximumFractionDigits = 2
        }

        private val weightFormatter: NumberFormat = NumberFormat.getNumberInstance().apply {
            minimumFractionDigits = 1
            maximumFractionDigits = 1
        }

        /**
         * Get status display text.
         */
        private fun getStatusText(status: String): String {
            // Unknown status codes are shown as they are.
            return when (status) {
                "OPEN" -> "进行中"
                "WEIGHING" -> "称重中"
                "SLAUGHTER" -> "屠宰中"
                "STORAGE" -> "入库中"
                "COMPLETED" -> "已完成"
                else -> status
            }
        }

        /**
         * Format amount (fen to yuan, 2 decimal places).
         */
        private fun formatAmount(valueFen: Long): String {
            return amountFormatter.format(valueFen / 100.0)
        }

        /**
         * Format weight (gram to kg, 1 decimal place).
         */
        private fun formatWeight(valueGram: Long): String {
            // For example, 1234567 g gives 1,234.6 because it is rounded to one decimal place.
            return weightFormatter.format(valueGram / 1000.0)
        }

        /**
         * Calculate and format meat rate (carcass weight / total weight * 100).
         */
        private fun formatMeatRate(carcassWeightGram: Long, totalWeightGram: Long): String {
            // Both weights must be positive, so a missing carcass weight shows "-" rather than
            // 0.0%. For example, 70000 g carcass over 100000 g total gives 70.0%.
            return if (carcassWeightGram > 0L && totalWeightGram > 0L) {
                val rate = (carcassWeightGram.toDouble() / totalWeightGram.toDouble()) * 100
                "${weightFormatter.format(rate)}%"
            } else {
                "-"
            }
        }

        /**
         * Calculate and format average price (yuan per kg).
         * totalPriceFen is total price in fen (1 yuan = 100 fen)
         * totalWeightGram is total weight in grams (1 kg = 1000 grams)
         * avgPricePerKg (yuan) = totalPriceFen / totalWeightGram * 10
         */
        private fun formatAvgPrice(totalPriceFen: Long, totalWeightGram: Long): String {
            // Tenths of a fen per gram equal yuan per kg: 300000 fen over 100000 g gives 300000 *
            // 10 / 100000 = 30.00元/kg. A zero weight shows "-" instead of dividing by zero.
            return if (totalWeightGram > 0L) {
                // Calculate average price per kg in yuan
                // totalPriceFen * 10 / totalWeightGram = yuan per kg
                val avgPricePerKg = totalPriceFen.toDouble() * 10 / totalWeightGram
                "${amountFormatter.format(avgPricePerKg)}元/kg"
            } else {
                "-"
            }
        }

        /**
         * Calculate and format average weight per head.
         */
        private fun formatAvgWeight(totalWeightGram: Long, headCount: Int): String {
            return if (headCount > 0) {
                // The head count guard avoids dividing by zero. For example, 100000 g over 4 head
                // gives 25.0kg, and a zero weight with heads still shows 0.0kg.
                val avgWeight = (totalWeightGram / 1000.0) / headCount
                "${weightFormatter.format(avgWeight)}kg"
            } else {
                "-"
            }
        }

        /**
         * Bind quarantine status to TextView.
         * Hide if NOT_RECORDED, show with color if recorded.
         */
        private fun bindQuarantineStatus(binding: PurchaseOrderItemBinding, status: QuarantineStatus) {
            val tv = binding.tvQuarantineStatus

            // GONE also removes the view's space. The text and color are set only when the view is
            // shown.
            if (status == QuarantineStatus.NOT_RECORDED) {
                tv.visibility = android.view.View.GONE
            } else {
                tv.visibility = android.view.View.VISIBLE
                tv.text = "${status.icon} ${status.displayName}"

                // Set color based on warning flag
                val colorAttr = if (status.isWarning) {
                    R.attr.colorError
                } else {
                    R.attr.colorPrimary
                }
                // The color is resolved from the view's theme, so it follows the current theme.
                val color = MaterialColors.getColor(tv, colorAttr)
                tv.setTextColor(color)
            }
        }
    }
}
