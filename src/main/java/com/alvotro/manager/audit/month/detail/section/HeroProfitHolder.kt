package com.alvotro.manager.audit.month.detail.section

import android.view.View
import android.widget.TextView

/**
 * Hero 盈利看板 Holder（直接持有所有子 View）
 */
class HeroProfitHolder(
    val root: View,
    val tvProfit: TextView,
    val tvRevenueValue: TextView,
    val tvCostValue: TextView,
    val tvExpenseValue: TextView,
    val tvRevenueLabel: TextView,
    val tvCostLabel: TextView,
    val tvExpenseLabel: TextView,
)
