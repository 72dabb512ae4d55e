/*
 * Builds and fills a two-column table section that summarises one month of sales. The create
 * function sets the title, the empty-state text and the columns. The bind function is then called
 * on that same section whenever a summary is available. Bind wipes the earlier rows and toggles
 * the empty state. When there is data, it appends rows in a fixed order: a bold carcass header
 * with sub-rows, then byproducts, then deduction lines in the theme's error colour, then the
 * receivable and payment figures.
 */
package com.alvotro.manager.audit.month.detail.section

import android.content.Context
import android.graphics.Typeface
import androidx.appcompat.R
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/** 本月销售汇总 */
fun sectionMonthSales_create(ctx: Context): PigTableSection {
    return ctx.tableSection {
        title("销售汇总")
        emptyText("当月无销售记录")
        // The label column gets a fixed 80. The value column takes weight 1f and aligns to the
        // end, so the figures line up on the right.
        columns(col("项目", 80), col("数值", weight = 1f).gravityEnd())
    }
}

fun sectionMonthSales_bind(section: PigTableSection, ctx: Context, data: AuditDaySalesSummary?) {
    // Rows are cleared first, so binding again replaces the table instead of appending to it.
    section.clearRows()
    // A null summary and a summary with zero orders both count as empty, and only the empty text
    // is then shown.
    val hasData = data != null && data.orderCount != 0
    section.setEmpty(!hasData)

    // The null check is repeated so the compiler can smart-cast data, which a separate Boolean
    // like hasData cannot do.
    if (hasData && data != null) {
        // 白条分组
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "白条"; setTypeface(null, Typeface.BOLD) },
            MaterialTextView(ctx).apply { ensureId(); text = "" }
        )
        section.addSubRow(
            MaterialTextView(ctx).apply { ensureId(); text = "数量" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.0f 头".format(data.carcassCount) }
        )
        section.addSubRow(
            MaterialTextView(ctx).apply { ensureId(); text = "重量" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg".format(data.carcassWeightKg) }
        )
        section.addSubRow(
            MaterialTextView(ctx).apply { ensureId(); text = "金额" },
            ctx.moneyTxt(data.carcassAmountYuan)
        )
        section.addSubRow(
            MaterialTextView(ctx).apply { ensureId(); text = "均价" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.2f 元/kg".format(data.carcassAvgPriceYuan) }
        )
        // 均重 = 重量/数量（加权平均每头重）
        val avgW = if (data.carcassCount > 0) data.carcassWeightKg / data.carcassCount else 0.0
        // Example: 1200.0 kg over 10 head gives 120.0 kg/head. A count of 0 gives 0.0 instead of
        // dividing by zero.
        section.addSubRow(
            MaterialTextView(ctx).apply { ensureId(); text = "均重" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg/头".format(avgW) }
        )
        // 副产
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "副产" },
            ctx.moneyTxt(data.byproductAmountYuan)
        )
        // 代购副产（仅当有代购记录时显示，红色扣除项）
        if (data.byproductProxyAmountF > 0L) {
            // The row is gated on the F amount but displays the Yuan amount, with "-" passed to
            // moneyTxt.
            section.addRow(
                MaterialTextView(ctx).apply { ensureId(); text = "代购" },
                ctx.moneyTxt(data.byproductProxyAmountYuan, "-").apply {
                    textColorAttr(R.attr.colorError)
                }
            )
        }
        // 运费（红色负数）
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "运费" },
            ctx.moneyTxt(data.freightYuan, "-").apply {
                // Unlike the other deduction lines, freight is always shown, even when it is zero.
                textColorAttr(R.attr.colorError)
            }
        )
        // 扣项（仅当有扣项时显示，红色扣除）
        if (data.deductionFeeF > 0L) {
            section.addRow(
                MaterialTextView(ctx).apply { ensureId(); text = "扣项" },
                ctx.moneyTxt(data.deductionFeeYuan, "-").apply {
                    textColorAttr(R.attr.colorError)
                }
            )
        }
        // 提成（仅当有提成时显示，红色扣除）
        if (data.commissionFeeF > 0L) {
            section.addRow(
                MaterialTextView(ctx).apply { ensureId(); text = "提成" },
                ctx.moneyTxt(data.commissionFeeYuan, "-").apply {
                    textColorAttr(R.attr.colorError)
                }
            )
        }
        // 应收
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "应收" },
            ctx.moneyTxt(data.totalReceivableYuan).apply { setTypeface(null, Typeface.BOLD) }
        )
        // 收款率
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "收款率" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.1f%%".format(data.paidRatio) }
        )
        // The paid ratio in the row above is printed as-is with a percent sign, so 87.34 shows as
        // 87.3%.
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "已收" },
            ctx.moneyTxt(data.paidAmountYuan)
        )
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "未收" },
            ctx.moneyTxt(data.unpaidAmountYuan).apply {
                // Only a positive unpaid amount is tinted with the error colour, and zero keeps
                // the default colour.
                if (data.unpaidAmountYuan > 0.0) textColorAttr(R.attr.colorError)
            }
        )
    }
}
