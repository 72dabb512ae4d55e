/*
 * Builds and fills the sales summary table on the audit day detail screen. sectionSales_create
 * makes the empty two-column section, and sectionSales_bind then rebuilds all of its rows from the
 * day's sales summary, per-stock-day items and delayed items. Rows follow a fixed order: carcass
 * count with its stock and delay sub-rows, weight, amount and average price. Next come the
 * optional outbound yield and the byproduct and fee rows, then receivables and the paid ratio. The
 * slaughter summary is used only for the outbound yield.
 */
package com.alvotro.manager.audit.detail.section

import android.content.Context
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.SalesDelayedItem
import com.alvotro.manager.audit.core.model.SalesStockDayItem
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

// 审计详情销售区 section
//   钱一律 moneyTxt。
fun sectionSales_create(ctx: Context): PigTableSection = ctx.tableSection {
    title("销售汇总")
    emptyText("当日无销售记录")
    // The label column is a fixed 80dp, and the value column takes the remaining width with its
    // numbers aligned to the end.
    columns(col("项目", widthDp = 80), col("数值", weight = 1f).gravityEnd())
}

fun sectionSales_bind(
    section: PigTableSection,
    ctx: Context,
    data: AuditDaySalesSummary?,
    slaughterSummary: AuditDaySlaughterSummary?,
    stockDays: List<SalesStockDayItem>,
    delayed: List<SalesDelayedItem>,
) {
    // Clearing before the empty check means a rebind with no data does not leave the previous rows
    // behind.
    section.clearRows()
    // A null summary or zero orders shows the empty text and skips every row, including any
    // stockDays and delayed items.
    if (data == null || data.orderCount == 0) {
        section.setEmpty(true)
        return
    }
    section.setEmpty(false)
    // 当天（stockDays=0）的数据
    val sdDay0 = stockDays.find { it.stockDays == 0L }
    // Only the first item with stockDays 0 counts as today. Without one, the count row shows 0 for
    // today and the yield row below is hidden.
    val todayHead = sdDay0?.headCount ?: 0.0

    // 1. 白条数量（总头数 + 当日头数）
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "白条数量" },
        MaterialTextView(ctx).apply { ensureId(); text = "%.0f 头（当日 %.0f）".format(data.carcassCount, todayHead) },
    )

    // 1.1 在库子行（stockDays > 0：存N日）
    stockDays.filter { it.stockDays > 0 }.forEach { day ->
        val label = "存${day.stockDays}日"
        // weightG is in grams, so 125400 prints as "125.4 kg".
        val value = "%.0f 头 / %.1f kg".format(day.headCount, day.weightG / 1000.0)
        // These sub-rows are added right after the count row and before the weight row, in list
        // order.
        section.addSubRow(
            MaterialTextView(ctx).apply { ensureId(); text = label },
            MaterialTextView(ctx).apply { ensureId(); text = value },
        )
    }

    // 1.2 延期子行（延N日）
    delayed.forEach { d ->
        section.addSubRow(
            MaterialTextView(ctx).apply { ensureId(); text = "延${d.stockDays}日" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.0f 头".format(d.headCount) },
        )
    }

    // 2. 白条重量
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "白条重量" },
        MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg".format(data.carcassWeightKg) },
    )

    // 3. 白条金额
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "白条金额" }, ctx.moneyTxt(data.carcassAmountYuan))

    // 4. 白条均价
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "白条均价" },
        MaterialTextView(ctx).apply { ensureId(); text = "%.2f 元/kg".format(data.carcassAvgPriceYuan) },
    )

    // 4.1 出库肉率（当日销售重量 / 当日生猪总重）
    val todayWeightKg = (sdDay0?.weightG ?: 0L) / 1000.0
    val todaySlaughterWeight = slaughterSummary?.pigWeight ?: 0.0
    // Both values must be positive, which avoids dividing by zero and hides the row when either is
    // missing. For example, 780 kg sold over 1000 kg slaughtered gives "78.0%".
    if (todaySlaughterWeight > 0 && todayWeightKg > 0) {
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "出库肉率" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.1f%%".format(todayWeightKg / todaySlaughterWeight * 100) },
        )
    }

    // 5. 副产金额
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "副产金额" }, ctx.moneyTxt(data.byproductAmountYuan))

    // 5.1 代购金额（仅 f>0 显示）
    if (data.byproductProxyAmountF > 0) {
        // The F-suffixed field decides whether the row shows, while the Yuan field is what gets
        // displayed. A zero or negative value hides the row, and the freight-paid, deduction and
        // commission rows below follow the same rule.
        section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "代购金额" }, ctx.moneyTxt(data.byproductProxyAmountYuan, "-"))
    }

    // 6. 应付运费
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "应付运费" }, ctx.moneyTxt(data.freightYuan, "-"))

    // 7. 已付运费（仅 f>0 显示）
    if (data.freightPaidF > 0) {
        section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "已付运费" }, ctx.moneyTxt(data.freightPaidYuan, "-"))
    }

    // 8. 扣项费用（仅 f>0 显示）
    if (data.deductionFeeF > 0) {
        section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "扣项费用" }, ctx.moneyTxt(data.deductionFeeYuan, "-"))
    }

    // 9. 提成费用（仅 f>0 显示）
    if (data.commissionFeeF > 0) {
        section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "提成费用" }, ctx.moneyTxt(data.commissionFeeYuan, "-"))
    }

    // 10. 应收总额
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "应收总额" }, ctx.moneyTxt(data.totalReceivableYuan))

    // 11. 已收金额
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "已收金额" }, ctx.moneyTxt(data.paidAmountYuan))

    // 12. 未收金额
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "未收金额" }, ctx.moneyTxt(data.unpaidAmountYuan))

    // 13. 收款比例
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "收款比例" },
        MaterialTextView(ctx).apply { ensureId(); text = "%.1f%%".format(data.paidRatio) },
    )
}
