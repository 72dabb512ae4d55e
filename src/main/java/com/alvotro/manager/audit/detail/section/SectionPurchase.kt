/*
 * Builds and fills the day's purchase summary as a label-and-value table. Bind shows only the
 * empty text when there is no summary or no orders. Otherwise it lists head count, weight, average
 * weight and average price, then an optional slaughter-day breakdown from the arrangements. After
 * that come the total, paid and unpaid amounts, plus a service fee row. Quantities are formatted
 * as strings with units, and money goes through moneyTxt.
 */
package com.alvotro.manager.audit.detail.section

import android.content.Context
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.PurchaseSlaughterArrangement
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/**
 * 采购汇总 Section：项目 | 数值（两列）
 */
fun sectionPurchase_create(ctx: Context): PigTableSection = ctx.tableSection {
    title("采购汇总")
    emptyText("当日无采购记录")
    columns(col("项目", widthDp = 80), col("数值", weight = 1f).gravityEnd())
}

fun sectionPurchase_bind(
    section: com.alvotro.manager.widget.form.PigTableSection,
    ctx: Context,
    data: AuditDayPurchaseSummary?,
    arrangements: List<PurchaseSlaughterArrangement> = emptyList()
) {
    section.clearRows()
    // An orderCount of 0 is treated like missing data, so none of that summary's figures are
    // shown.
    if (data == null || data.orderCount == 0) { section.setEmpty(true); return }
    section.setEmpty(false)

    // 汇总行（均 2 列）
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "头数" },
        MaterialTextView(ctx).also { it.ensureId(); it.text = "${data.headCount} 头" }
    ))
    // %.1f uses the default locale; with a dot separator, 1234.56 reads 1234.6 kg.
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "重量" },
        MaterialTextView(ctx).also { it.ensureId(); it.text = "%.1f kg".format(data.totalWeight) }
    ))
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "均重" },
        MaterialTextView(ctx).also { it.ensureId(); it.text = "%.1f kg/头".format(data.avgWeight) }
    ))
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "均价" },
        MaterialTextView(ctx).also { it.ensureId(); it.text = "%.2f 元/kg".format(data.avgPrice) }
    ))

    // 屠宰日分组明细（dayOffset: 0=当日, 1=次日, ...）
    if (arrangements.isNotEmpty()) {
        // This header row has a blank value, and each arrangement follows beneath it as a sub-row,
        // in the order given.
        section.addRow(*arrayOf(
            MaterialTextView(ctx).also { it.ensureId(); it.text = "屠宰" },
            MaterialTextView(ctx).also { it.ensureId(); it.text = "" }
        ))
        arrangements.forEach { a ->
            val label = when (a.dayOffset) {
                // Offsets 0 and 1 get word labels; any other offset, such as 3, reads +3日.
                0 -> "当日"
                1 -> "次日"
                else -> "+${a.dayOffset}日"
            }
            section.addSubRow(*arrayOf(
                MaterialTextView(ctx).also { it.ensureId(); it.text = label },
                MaterialTextView(ctx).also { it.ensureId(); it.text = "${a.headCount} 头" }
            ))
        }
    }

    // The money rows come after the breakdown, so the breakdown sits between average price and
    // total amount.
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "金额" },
        ctx.moneyTxt(data.totalPrice)
    ))
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "已付" },
        ctx.moneyTxt(data.paidAmount)
    ))
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "未付" },
        ctx.moneyTxt(data.unpaidAmount)
    ))
    // The service fee row appears only when the fee is positive, so a zero fee hides it.
    if (data.serviceFee > 0) {
        section.addRow(*arrayOf(
            MaterialTextView(ctx).also { it.ensureId(); it.text = "手续费" },
            ctx.moneyTxt(data.serviceFee)
        ))
    }
}
