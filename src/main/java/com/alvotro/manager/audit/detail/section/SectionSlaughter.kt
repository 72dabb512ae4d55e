/*
 * Builds and fills the slaughter summary table on the audit day detail screen.
 * sectionSlaughter_create makes the empty two-column section. When the day has slaughtered heads,
 * sectionSlaughter_bind clears it and adds rows in order: head count, then live pig weight with
 * one sub-row per purchase date. After those come pig cost, carcass weight and the stored yield
 * rate. sectionSales_bind reads the same pigWeight field as the denominator of its outbound yield.
 */
package com.alvotro.manager.audit.detail.section

import android.content.Context
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDaySlaughterSummary
import com.alvotro.manager.audit.core.model.SlaughterByPurchaseDateItem
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

// 审计详情宰杀区 section
//   钱统一 moneyTxt，数量与重量按单位格式化。
fun sectionSlaughter_create(ctx: Context): PigTableSection = ctx.tableSection {
    title("屠宰汇总")
    emptyText("当日无屠宰记录")
    columns(col("项目", widthDp = 80), col("数值", weight = 1f).gravityEnd())
}

fun sectionSlaughter_bind(
    section: PigTableSection,
    ctx: Context,
    data: AuditDaySlaughterSummary?,
    byPurchaseDate: List<SlaughterByPurchaseDateItem>,
) {
    section.clearRows()
    // Null data or zero heads shows the empty text and ignores byPurchaseDate entirely.
    if (data == null || data.headCount == 0) {
        section.setEmpty(true)
        return
    }
    section.setEmpty(false)
    // 1. 宰杀头数
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "宰杀头数" },
        MaterialTextView(ctx).apply { ensureId(); text = "${data.headCount} 头" },
    )
    // 2. 生猪总重（整体基础信息）
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "生猪总重" },
        MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg".format(data.pigWeight) },
    )
    // 2.1 来源子行（按采购日期分布，按差值天数命名）
    byPurchaseDate.forEach { item ->
        val label = when (item.dayOffset) {
            0 -> "当日采购"
            // Offsets 0 and 1 have their own labels. Any other value, such as 3, becomes "前3日库存".
            1 -> "前日库存"
            else -> "前${item.dayOffset}日库存"
        }
        // Each item prints its whole head count and a one-decimal weight, so 12 head at 1350.46
        // shows as "12 头 / 1350.5 kg".
        section.addSubRow(
            MaterialTextView(ctx).apply { ensureId(); text = label },
            MaterialTextView(ctx).apply { ensureId(); text = "${item.headCount} 头 / %.1f kg".format(item.pigWeight) },
        )
    }
    // 3. 生猪成本
    section.addRow(MaterialTextView(ctx).apply { ensureId(); text = "生猪成本" }, ctx.moneyTxt(data.pigCost))
    // 4. 白条重量
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "白条重量" },
        MaterialTextView(ctx).apply { ensureId(); text = "%.1f kg".format(data.carcassWeight) },
    )
    // 5. 入库肉率
    section.addRow(
        MaterialTextView(ctx).apply { ensureId(); text = "入库肉率" },
        MaterialTextView(ctx).apply { ensureId(); text = "%.1f%%".format(data.yieldRate) },
    )
}
