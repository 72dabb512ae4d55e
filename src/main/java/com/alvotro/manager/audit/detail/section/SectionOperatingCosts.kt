/*
 * Builds and fills the operating-fee table for one audit day. The create function sets up a titled
 * three-column section, and bind can be called repeatedly to replace its rows. Bind evaluates each
 * of five fee formulas with the slaughter count as variable s and shows the result in fen beside
 * the stored actual amount. Tapping a row sends that fee's field to onFeeClick. A bold total row
 * follows: it sums the computed amounts here but takes the actual total from the caller.
 */
package com.alvotro.manager.audit.detail.section

import android.content.Context
import android.graphics.Typeface
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.db.AuditDayEntity
import com.alvotro.manager.audit.core.formula.Formula
import com.alvotro.manager.audit.detail.FeeField
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/**
 * 经营费用 Section：项目 | 计算金额 | 实际金额
 * 数据模型：FeeRow（name, formula, actualFen, field）
 */
fun sectionOperatingCosts_create(ctx: Context): PigTableSection = ctx.tableSection {
    title("经营费用")
    emptyText("暂无经营费用")
    columns(col("项目", weight = 1.2f), col("计算金额", weight = 1f).gravityEnd(), col("实际金额", weight = 1f).gravityEnd())
}

fun sectionOperatingCosts_bind(
    section: com.alvotro.manager.widget.form.PigTableSection,
    ctx: Context,
    day: AuditDayEntity?,
    /** 实际金额合计（分）——仅服务于合计行，由外部计算 */
    total: Long,
    /** 屠宰头数，作为公式变量 s */
    slaughterCount: Int,
    onFeeClick: (FeeField) -> Unit
) {
    // Rows are cleared first so a rebind replaces them rather than appending, which also holds
    // when a null day switches the section to its empty text.
    section.clearRows()
    if (day == null) { section.setEmpty(true); return }
    section.setEmpty(false)

    val s = slaughterCount.toDouble()
    data class FeeRow(val name: String, val formula: String, val actualFen: Long, val field: FeeField)

    // ===== 计算金额列 =====
    var calcTotal = 0L

    // 每项都要算 calcFen；actualFen 用原实际金额

    val rows = listOf(
        FeeRow("屠宰费", day.slaughterFeeFormula, day.slaughterFee, FeeField.SLAUGHTER),
        FeeRow("车间费用1", day.workshop1FeeFormula, day.workshop1Fee, FeeField.WORKSHOP1),
        FeeRow("车间费用2", day.workshop2FeeFormula, day.workshop2Fee, FeeField.WORKSHOP2),
        FeeRow("工资", day.wagesFormula, day.wages, FeeField.WAGES),
        FeeRow("场地费", day.venueFeeFormula, day.venueFee, FeeField.VENUE)
    )

    // ===== 计算金额 =====
    for (row in rows) {
        val v = Formula.tryEval(row.formula, "s", s)
        // A null result counts as 0 fen; otherwise yuan are scaled to fen and rounded, so 12.345
        // becomes Math.round(1234.5) = 1235.
        val calcFen = if (v != null) Math.round(v * 100) else 0L
        calcTotal += calcFen

        // 三列：项目名 | 计算金额 | 实际金额
        section.addRow(*arrayOf(
            MaterialTextView(ctx).also { it.ensureId(); it.text = row.name },
            ctx.moneyTxt(calcFen),
            ctx.moneyTxt(row.actualFen)
        )) {
            onFeeClick(row.field)
        }
    }

    // ===== 合计行 =====
    section.addRow(*arrayOf(
        MaterialTextView(ctx).also { it.ensureId(); it.text = "合计"; it.setTypeface(null, Typeface.BOLD) },
        ctx.moneyTxt(calcTotal).apply { setTypeface(null, Typeface.BOLD) },
        ctx.moneyTxt(total).apply { setTypeface(null, Typeface.BOLD) }
    ))
}
