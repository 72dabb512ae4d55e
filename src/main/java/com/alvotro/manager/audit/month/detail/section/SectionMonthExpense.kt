/*
 * Builds and fills a four-column fee check table with, for each fee item, the accumulated daily
 * total, the amount actually paid and their difference. All amounts are held in cents and shown in
 * yuan. The create function sets up the title, empty text and columns. The bind function then
 * rebuilds the rows and totals trailer from a month entity and a day summary, either of which may
 * be null.
 */
@file:JvmName("SectionMonthExpenseKt")

package com.alvotro.manager.audit.month.detail.section

import android.content.Context
import android.view.View
import androidx.appcompat.R
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.pxml.ensureId
import com.alvotro.manager.audit.core.db.AuditMonthEntity
import com.alvotro.manager.audit.core.model.AuditMonthDaySummary
import com.alvotro.manager.audit.month.detail.MonthFeeField
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/**
 * 费用核对表格构建器。
 */
fun sectionMonthExpense_create(ctx: Context): PigTableSection {
    return ctx.tableSection {
        title("费用核对")
        emptyText("无数据")
        columns(
            col("费用项", weight = 1f),
            col("累计", weight = 1f).gravityEnd(),
            col("实付", weight = 1f).gravityEnd(),
            col("差额", weight = 1f).gravityEnd(),
        )
    }
}

/**
 * 费用核对表格数据绑定。
 *
 * @param section 表格实例
 * @param ctx Activity / Context
 * @param monthEntity 月度表数据
 * @param daySummary 日度汇总数据
 * @param onFieldClick 点击行回调
 */
fun sectionMonthExpense_bind(
    section: PigTableSection,
    ctx: Context,
    monthEntity: AuditMonthEntity?,
    daySummary: AuditMonthDaySummary?,
    onFieldClick: (MonthFeeField) -> Unit,
) {
    // Clearing first lets bind run repeatedly without duplicating rows or the trailer.
    section.clearRows()
    section.removeTrailer()

    // Local row model that pairs each label with its accumulated cents, its paid cents and the
    // enum key passed back on click.
    data class FeeRow(
        val name: String,
        val accumulated: Long,
        val paid: Long,
        val field: MonthFeeField,
    )

    // A null source or missing value counts as 0. Shipping has no daily total, so its accumulated
    // value is fixed at 0 and its difference is always minus the paid amount.
    val rows = listOf(
        FeeRow("屠宰费", daySummary?.slaughterFeeTotal ?: 0L, monthEntity?.slaughterFeePayment ?: 0L, MonthFeeField.SLAUGHTER),
        FeeRow("车间1", daySummary?.workshop1FeeTotal ?: 0L, monthEntity?.workshop1FeePayment ?: 0L, MonthFeeField.WORKSHOP1),
        FeeRow("车间2", daySummary?.workshop2FeeTotal ?: 0L, monthEntity?.workshop2FeePayment ?: 0L, MonthFeeField.WORKSHOP2),
        FeeRow("工资", daySummary?.wagesTotal ?: 0L, monthEntity?.wagesPayment ?: 0L, MonthFeeField.WAGES),
        FeeRow("运费", 0L, monthEntity?.shippingFee ?: 0L, MonthFeeField.SHIPPING),
        FeeRow("场地费", daySummary?.venueFeeTotal ?: 0L, monthEntity?.venueFee ?: 0L, MonthFeeField.VENUE),
    )

    // Rows are shown only if some item has a non-zero value. When both sources are null or every
    // value is zero, the empty text replaces six zero rows.
    if (rows.any { it.accumulated != 0L || it.paid != 0L }) {
        section.setEmpty(false)

        // The colors are resolved once per bind and reused for every row and for the trailer.
        val errColor = ctx.materialColor(R.attr.colorError)
        val mutedColor = ctx.materialColor(com.google.android.material.R.attr.colorOnSurfaceVariant)

        rows.forEach { row ->
            val diff = row.accumulated - row.paid

            val tvName = com.google.android.material.textview.MaterialTextView(ctx).apply {
                ensureId()
                text = row.name
            }

            val tvAccumulated = com.google.android.material.textview.MaterialTextView(ctx).apply {
                ensureId()
                text = "¥%.2f".format(row.accumulated / 100.0)
            }

            val tvPaid = com.google.android.material.textview.MaterialTextView(ctx).apply {
                ensureId()
                text = "¥%.2f".format(row.paid / 100.0)
            }

            val tvDiff = com.google.android.material.textview.MaterialTextView(ctx).apply {
                ensureId()
                text = "¥%.2f".format(diff / 100.0)
                // A positive difference, where more has accumulated than was paid, uses the error
                // color; for example 50000 − 30000 = 20000 shows as ¥200.00 in red. A zero or
                // negative difference uses the muted color.
                setTextColor(if (diff > 0) errColor else mutedColor)
            }

            // Clicking a row hands that row's field to the caller.
            section.addRow(*arrayOf<View>(tvName, tvAccumulated, tvPaid, tvDiff)) {
                onFieldClick(row.field)
            }
        }

        // Trailer 合计行
        val totalAccum = rows.sumOf { it.accumulated }
        val totalPaid = rows.sumOf { it.paid }
        // The totals include all six rows, shipping among them, so totalDiff equals the sum of the
        // row differences and follows the same color rule.
        val totalDiff = totalAccum - totalPaid
        section.setTrailer(*arrayOf<View>(
            com.google.android.material.textview.MaterialTextView(ctx).apply { ensureId(); text = "合计"; setTypeface(null, android.graphics.Typeface.BOLD) },
            com.google.android.material.textview.MaterialTextView(ctx).apply { ensureId(); text = "¥%.2f".format(totalAccum / 100.0); setTypeface(null, android.graphics.Typeface.BOLD) },
            com.google.android.material.textview.MaterialTextView(ctx).apply { ensureId(); text = "¥%.2f".format(totalPaid / 100.0); setTypeface(null, android.graphics.Typeface.BOLD) },
            com.google.android.material.textview.MaterialTextView(ctx).apply { ensureId(); text = "¥%.2f".format(totalDiff / 100.0); setTypeface(null, android.graphics.Typeface.BOLD); setTextColor(if (totalDiff > 0) errColor else mutedColor) },
        ))
    } else {
        // With nothing to show, the rows and trailer stay cleared and the empty text is displayed.
        section.setEmpty(true)
    }
}
