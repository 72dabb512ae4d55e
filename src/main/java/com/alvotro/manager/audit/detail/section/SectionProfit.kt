/*
 * Builds and fills the day's profit summary as a two-column table. It lists sales receivable, then
 * purchase cost, operating fees and custom fees in the error color, and finally the profit. Every
 * figure, including the profit, comes ready-made from the caller, so nothing here sums the rows.
 * Sales and purchase arrive as yuan doubles, while the two fee totals arrive as fen longs.
 */
package com.alvotro.manager.audit.detail.section

import android.content.Context
import android.graphics.Typeface
import android.util.TypedValue
import androidx.appcompat.R
import com.dalsaren.dsl.core.fmtMoney
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

fun sectionProfit_create(ctx: Context): PigTableSection = ctx.tableSection {
    title("利润汇总")
    emptyText("暂无数据")
    // The label column is a fixed 80dp, and the amount column takes the remaining width,
    // right-aligned.
    columns(col("项目", widthDp = 80), col("金额", weight = 1f).gravityEnd())
}

/**
 * The profit row is bold at 18sp. It is colored primary when profit is zero or above and error
 * when below, so 0.0 shows in the primary color.
 */
fun sectionProfit_bind(
    section: com.alvotro.manager.widget.form.PigTableSection,
    ctx: Context,
    sales: AuditDaySalesSummary?,
    purchase: AuditDayPurchaseSummary?,
    /** 经营费用合计(分) */
    operatingCostTotal: Long,
    /** 自定义费用合计(分) */
    customFeeTotal: Long,
    profit: Double
) {
    section.clearRows()
    // There is no empty branch: null summaries fall back to 0.0 below, so all five rows always
    // show.
    section.setEmpty(false)

    val receivable = sales?.totalReceivableYuan ?: 0.0
    val purchaseCost = purchase?.totalPrice ?: 0.0
    // Theme colors are resolved once per bind and reused by every row.
    val colorPrimary = ctx.materialColor(R.attr.colorPrimary)
    val colorError = ctx.materialColor(R.attr.colorError)

    // ===== 销售应收 =====
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "销售应收" },
        ctx.moneyTxt(receivable).apply { setTextColor(colorPrimary) }
    ))

    // ===== 采购成本 =====
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "采购成本" },
        ctx.moneyTxt(purchaseCost, negative = "-").apply { setTextColor(colorError) }
    ))

    // ===== 经营费用 =====
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "经营费用" },
        ctx.moneyTxt(operatingCostTotal, prefix = "-").apply { setTextColor(colorError) }
    ))

    // ===== 自定义费用 =====
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "自定义费用" },
        ctx.moneyTxt(customFeeTotal, prefix = "-").apply { setTextColor(colorError) }
    ))

    // ===== 利润（按正负着色）=====
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "利润"; it.setTypeface(null, Typeface.BOLD); it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f) },
        MaterialTextView(ctx).also { it.ensureId(); it.text = fmtMoney(profit); it.setTypeface(null, Typeface.BOLD); it.setTextSize(TypedValue.COMPLEX_UNIT_SP, 18f); it.setTextColor(if (profit >= 0) colorPrimary else colorError) }
    ))
}
