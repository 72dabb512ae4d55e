/*
 * Builds and fills the table of the month's purchase totals as label and value pairs. Create
 * defines a two-column table. Bind clears it, then either shows the empty text or writes a fixed
 * series of rows, adding a service-fee row only when that fee is positive.
 */
package com.alvotro.manager.audit.month.detail.section

import android.content.Context
import androidx.appcompat.R
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/** 月度经营数据 Section：采购汇总 */
internal fun sectionMonthPurchase_create(ctx: Context): PigTableSection =
    ctx.tableSection {
        title("采购汇总")
        emptyText("当月无采购记录")
        columns(
            col("项目", widthDp = 80),
            col("数值", weight = 1f).gravityEnd()
        )
    }

internal fun sectionMonthPurchase_bind(
    section: PigTableSection,
    ctx: Context,
    data: AuditDayPurchaseSummary?
) {
    section.clearRows()
    // A summary with zero orders counts as empty, the same as a null summary, so no rows full of
    // zeros are shown.
    if (data == null || data.orderCount == 0) { section.setEmpty(true); return }
    section.setEmpty(false)

    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "头数" }, MaterialTextView(ctx).apply { ensureId(); text = "${data.headCount} 头" })
    // One decimal place is used, so a total weight of 1234.56 shows as "1234.6 kg".
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "总重" }, MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg".format(data.totalWeight) })
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "金额" }, ctx.moneyTxt(data.totalPrice))
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "均重" }, MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg/头".format(data.avgWeight) })
    // The average price gets two decimals, so 15.456 shows as "15.46 元/kg".
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "均价" }, MaterialTextView(ctx).apply { ensureId(); text = "%.2f 元/kg".format(data.avgPrice) })
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "已付" }, ctx.moneyTxt(data.paidAmount))
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "未付" },
        ctx.moneyTxt(data.unpaidAmount).also {
            // A positive unpaid amount is drawn in the theme's error color. A zero amount keeps
            // the default color.
            if (data.unpaidAmount > 0) it.textColorAttr(R.attr.colorError)
        }
    )
    // The fee row is only added when the fee is above zero, so a month without fees shows seven
    // rows instead of eight.
    if (data.serviceFee > 0) {
        section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "手续费" }, ctx.moneyTxt(data.serviceFee))
    }
}
