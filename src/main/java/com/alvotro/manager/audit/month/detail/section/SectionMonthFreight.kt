/*
 * Builds and fills the table showing unpaid freight per fleet for one month. The create function
 * defines a four-column table with a title and empty-state text, and the bind function fills it
 * from a list of fleet items. Bind clears earlier content, adds one row per item, then adds a bold
 * totals trailer, so it can be called again whenever the data changes.
 */
package com.alvotro.manager.audit.month.detail.section

import android.content.Context
import android.graphics.Typeface
import android.view.View
import androidx.appcompat.R
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.FleetUnpaidFreightItem
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/** 月度经营数据 Section：未付运费（按车队） */
internal fun sectionMonthFreight_create(ctx: Context): PigTableSection =
    ctx.tableSection {
        title("未付运费")
        emptyText("当月无未付运费")
        columns(
            col("车队", widthDp = 48),
            col("单数", widthDp = 48).gravityEnd(),
            col("运费", weight = 1f).gravityEnd(),
            col("未付", weight = 1f).gravityEnd()
        )
    }

/**
 * Fills the section from data. onItemClick receives the fleetId of the tapped row, and rows get no
 * click action when it is null.
 */
internal fun sectionMonthFreight_bind(
    section: PigTableSection,
    ctx: Context,
    data: List<FleetUnpaidFreightItem>,
    onItemClick: ((Long) -> Unit)? = null
) {
    // Rows and trailer from any earlier bind are dropped first, so each call starts from an empty
    // table instead of appending.
    section.clearRows()
    section.removeTrailer()
    // An empty list shows only the empty text. The early return skips the trailer, so no totals
    // row with zeros appears.
    if (data.isEmpty()) { section.setEmpty(true); return }
    section.setEmpty(false)
    data.forEach { item ->
        val cells = arrayOf<View>(
            MaterialTextView(ctx).apply { ensureId(); text = item.fleetName.ifEmpty { "未知车队" } },
            MaterialTextView(ctx).apply { ensureId(); text = "${item.orderCount}" },
            ctx.moneyTxt(item.freightYuan),
            ctx.moneyTxt(item.unpaidYuan).also {
                // The highlight tests the raw unpaid field rather than unpaidYuan, so any positive
                // amount turns the cell the theme's error color.
                if (item.unpaid > 0) it.textColorAttr(R.attr.colorError)
            }
        )
        // Rows only get a click handler when one is given
        if (onItemClick != null) section.addRow(*cells) { onItemClick(item.fleetId) }
        else section.addRow(*cells)
    }
    // Totals sum the raw freightTotal and unpaid fields and divide by 100, while the rows display
    // the Yuan fields. For example, freightTotal values of 12000 and 3000 give 150.0.
    val totalCount = data.sumOf { it.orderCount }
    val totalFreight = data.sumOf { it.freightTotal } / 100.0
    val totalUnpaid = data.sumOf { it.unpaid } / 100.0
    section.setTrailer(
        MaterialTextView(ctx).apply { ensureId(); text = "合计"; setTypeface(null, Typeface.BOLD) },
        MaterialTextView(ctx).apply { ensureId(); text = "$totalCount"; setTypeface(null, Typeface.BOLD) },
        ctx.moneyTxt(totalFreight).apply { setTypeface(null, Typeface.BOLD) },
        ctx.moneyTxt(totalUnpaid).apply {
            setTypeface(null, Typeface.BOLD)
            // The trailer uses the same positive-means-error coloring as the rows, applied to the
            // summed value.
            if (totalUnpaid > 0) textColorAttr(R.attr.colorError)
        }
    )
}
