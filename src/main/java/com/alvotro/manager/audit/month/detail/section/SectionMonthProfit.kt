/*
 * Builds and fills the header card showing the month's net profit. Create builds a vertical
 * layout: a caption, a large profit figure, a divider line, and a row of three equal columns, each
 * holding a label and a value. It returns the views in a HeroProfitHolder so that bind can update
 * the texts without searching the layout. Bind writes the profit and the three totals, and
 * substitutes zero for any summary that is null.
 */
package com.alvotro.manager.audit.month.detail.section

import android.content.Context
import android.graphics.Color
import android.graphics.Typeface
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import com.dalsaren.dsl.core.fmtMoney
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.model.AuditDayPurchaseSummary
import com.alvotro.manager.audit.core.model.AuditDaySalesSummary
import com.alvotro.manager.audit.core.model.AuditMonthDaySummary

/** 月度经营数据 Section：净利润 Hero 头部 */
internal fun sectionMonthProfit_create(ctx: Context): HeroProfitHolder {
    // Assigned inside the apply block below. It must be set before the holder is built at the end.
    lateinit var tvProfit: TextView
    // Both lists fill in column order (revenue, cost, expense), and the holder reads them back by
    // index.
    val valueViews = mutableListOf<TextView>()
    val labelViews = mutableListOf<TextView>()

    val root = LinearLayout(ctx).apply {
        ensureId()
        orientation = LinearLayout.VERTICAL
        // -1 and -2 are the Android match_parent and wrap_content constants: full width, height
        // fitted to the content.
        lp(-1, -2)
        gravity = Gravity.CENTER_HORIZONTAL

        // 净利润标题
        addView(MaterialTextView(ctx).apply {
            ensureId()
            text = "净利润"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f)
            // 0x99FFFFFF is ARGB white at partial opacity, which makes captions dimmer than the
            // white figures.
            setTextColor(0x99FFFFFF.toInt())
            pad(bottom = 4)
        })

        // 净利润大字
        tvProfit = MaterialTextView(ctx).apply {
            ensureId()
            text = "¥0.00"
            setTextSize(TypedValue.COMPLEX_UNIT_SP, 40f)
            setTypeface(null, Typeface.BOLD)
            setTextColor(Color.WHITE)
            maxLines = 1
            // Auto-sizing lets a long amount shrink from 40 sp down to 18 sp in 1 sp steps, so it
            // stays on the single line set by maxLines.
            setAutoSizeTextTypeUniformWithConfiguration(
                18, 40, 1, TypedValue.COMPLEX_UNIT_SP
            )
            pad(top = 2, bottom = 20)
        }
        addView(tvProfit)

        // 分隔线
        addView(View(ctx).apply {
            lp(-1, 1)
            setBackgroundColor(0x33FFFFFF)
        })

        // 三栏展示
        addView(LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.HORIZONTAL
            lp(-1, -2)
            pad(top = 16)

            val labels = listOf("销售应收(¥)", "采购成本(¥)", "经营费用(¥)")
            // Exactly three columns are built, matching the three labels. The indexes 0 to 2 used
            // for the holder depend on this count.
            for (i in 0 until 3) {
                addView(LinearLayout(ctx).apply {
                    ensureId()
                    orientation = LinearLayout.VERTICAL
                    // A width of 0 with weight 1f gives each of the three columns an equal third
                    // of the row width.
                    layoutParams = _lp.linear(0, -2, 1f)
                    gravity = Gravity.CENTER

                    val label = MaterialTextView(ctx).apply {
                        ensureId()
                        text = labels[i]
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 12f)
                        setTextColor(0x99FFFFFF.toInt())
                        gravity = Gravity.CENTER
                    }
                    addView(label)
                    labelViews.add(label)

                    val value = MaterialTextView(ctx).apply {
                        ensureId()
                        text = "¥0"
                        setTextSize(TypedValue.COMPLEX_UNIT_SP, 16f)
                        setTypeface(null, Typeface.BOLD)
                        setTextColor(Color.WHITE)
                        gravity = Gravity.CENTER
                        maxLines = 1
                        // The same shrink-to-fit approach as the big figure, here between 16 sp
                        // and 10 sp, so wide amounts fit inside a third of the row.
                        setAutoSizeTextTypeUniformWithConfiguration(
                            10, 16, 1, TypedValue.COMPLEX_UNIT_SP
                        )
                        pad(top = 4)
                    }
                    addView(value)
                    valueViews.add(value)
                })
            }
        })
    }
    // The holder arguments follow creation order. Index 0 is the sales column, 1 is purchase cost
    // and 2 is operating expense.
    return HeroProfitHolder(
        root,
        tvProfit,
        valueViews[0],
        valueViews[1],
        valueViews[2],
        labelViews[0],
        labelViews[1],
        labelViews[2]
    )
}

/**
 * The caller computes profit; this function only displays it. The three summaries feed the column
 * values and may be null.
 */
internal fun sectionMonthProfit_bind(
    holder: HeroProfitHolder,
    ctx: Context,
    sales: AuditDaySalesSummary?,
    purchase: AuditDayPurchaseSummary?,
    daySummary: AuditMonthDaySummary?,
    profit: Double
) {
    holder.tvProfit.text = fmtMoney(profit, symbol = "¥")
    // Zero counts as non-negative and stays white. Only a negative profit switches to the other
    // opaque color.
    holder.tvProfit.setTextColor(if (profit >= 0) Color.WHITE else 0xFFFFB4AB.toInt())

    // A missing summary is shown as a zero amount instead of leaving the previous value in place.
    holder.tvRevenueValue.text = fmtMoney(sales?.totalReceivableYuan ?: 0.0)
    holder.tvCostValue.text = fmtMoney(purchase?.totalPrice ?: 0.0, "-")
    // daySummary.total is a Long, so the fallback is 0L rather than 0.0.
    holder.tvExpenseValue.text = fmtMoney(daySummary?.total ?: 0L, "-")
}
