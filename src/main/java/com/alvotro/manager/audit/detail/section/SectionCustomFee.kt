/*
 * Builds and fills the custom-fee table. Each fee is paired with at most one payment looked up by
 * fee id. The payment's amount and service fee override the fee's own amount. Both columns are
 * summed into a bold total row that is appended after the fee rows.
 */
package com.alvotro.manager.audit.detail.section

import android.content.Context
import android.graphics.Typeface
import android.view.View
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.db.AuditCustomFeeEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/**
 * 自定义费用 Section
 * 列：项目 / 账户 / 金额 / 手续费
 *
 * 末尾追加一行合计。
 */
fun sectionCustomFee_create(ctx: Context): PigTableSection =
    ctx.tableSection {
        title("自定义费用")
        showAction(true)
        emptyText("无自定义费用")
        columns(
            col("项目", weight = 1f),
            col("账户", weight = 1f),
            col("金额", weight = 1f).gravityEnd(),
            col("手续费", weight = 0.8f).gravityEnd(),
        )
    }

fun sectionCustomFee_bind(
    section: PigTableSection,
    ctx: Context,
    fees: List<AuditCustomFeeEntity>,
    payments: List<AuditCustomFeePaymentEntity>,
    onItemClick: (AuditCustomFeeEntity, AuditCustomFeePaymentEntity?) -> Unit,
) {
    section.clearRows()

    if (fees.isEmpty()) {
        section.setEmpty(true)
        return
    }

    section.setEmpty(false)
    // If several payments share a feeId, associateBy keeps the last one.
    val paymentMap = payments.associateBy { it.feeId }
    var totalAmount = 0L
    var totalServiceFee = 0L
    fees.forEach { fee ->
        val p = paymentMap[fee.id]
        // Without a payment, the fee's own amount is used and the service fee is 0. For example,
        // fee A at 1000 paid as 1200 with a fee of 5, plus unpaid fee B at 800, gives totals of
        // 2000 and 5.
        val amount = p?.amount ?: fee.amount
        val serviceFee = p?.serviceFee ?: 0L
        totalAmount += amount
        totalServiceFee += serviceFee
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = fee.name.ifBlank { "未命名" } },
            MaterialTextView(ctx).apply { ensureId(); text = p?.accountName?.takeIf { it.isNotBlank() } ?: "-" },
            ctx.moneyTxt(amount),
            ctx.moneyTxt(serviceFee),
        ) { onItemClick(fee, p) }
    }

    // 合计行
    run {
        // Uses four views to match the four columns; the blank second cell keeps the totals under
        // the amount and fee columns.
        val totalViews = arrayOf<View>(
            MaterialTextView(ctx).apply {
                ensureId()
                text = "合计"
                setTypeface(null, Typeface.BOLD)
            },
            MaterialTextView(ctx).apply { ensureId(); text = "" },
            ctx.moneyTxt(totalAmount).apply { setTypeface(null, Typeface.BOLD) },
            ctx.moneyTxt(totalServiceFee).apply { setTypeface(null, Typeface.BOLD) },
        )
        // The total row is only reached when fees is non-empty, and unlike the fee rows it is
        // added without a click lambda.
        section.addRow(*totalViews)
    }
}
