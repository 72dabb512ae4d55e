/*
 * Builds and fills a two-column table section that summarises one month of slaughter. Create sets
 * the title, the empty-state text and the columns. Bind clears the old rows on every call. It then
 * shows either the empty text or five rows in fixed order: head count, live weight, carcass
 * weight, pig cost and yield rate.
 */
package com.alvotro.manager.audit.month.detail.section

import android.content.Context
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/** 本月屠宰汇总 */
fun sectionMonthSlaughter_create(ctx: Context): PigTableSection {
    return ctx.tableSection {
        title("屠宰汇总")
        emptyText("当月无屠宰记录")
        columns(col("项目", 80), col("数值", weight = 1f).gravityEnd())
    }
}

fun sectionMonthSlaughter_bind(section: PigTableSection, ctx: Context, data: AuditDaySlaughterSummary?) {
    section.clearRows()
    // A null summary or a head count of zero is treated as empty, and no rows are added.
    val hasData = data != null && data.headCount != 0
    section.setEmpty(!hasData)

    // The data != null check is repeated so the compiler can smart-cast data inside the block.
    if (hasData && data != null) {
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "屠宰头数" },
            MaterialTextView(ctx).apply { ensureId(); text = "${data.headCount} 头" }
        )
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "生猪总重" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg".format(data.pigWeight) }
        )
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "白条重量" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg".format(data.carcassWeight) }
        )
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "生猪成本" },
            ctx.moneyTxt(data.pigCost)
        )
        // The yield rate is printed as-is with one decimal and a percent sign, so 72.34 shows as
        // 72.3%.
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = "入库肉率" },
            MaterialTextView(ctx).apply { ensureId(); text = "%.1f%%".format(data.yieldRate) }
        )
    }
}
