/*
 * Turns integer amounts kept in small units into display strings and builds one payment list row.
 * Money and weight values share two lazily created NumberFormat instances that use the default
 * locale. Dates use a new SimpleDateFormat on each call. buildPaymentRow uses formatDate and
 * formatMoneyValue to fill a horizontal row of date, account and amount. It puts that row in a
 * vertical container, with an optional remark line below it.
 */
package com.alvotro.manager.sales.detail

import android.content.Context
import android.graphics.Typeface
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.R
import com.dalsaren.dsl.core.textColorAttr
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.sales.core.model.CommissionMethod
import java.text.NumberFormat
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Always shows exactly two decimals, so 12345 fen divided by 100 shows as "123.45", with grouping
 * separators from the default locale.
 */
private val moneyFormatter: NumberFormat by lazy {
    NumberFormat.getNumberInstance().apply {
        minimumFractionDigits = 2
        maximumFractionDigits = 2
    }
}

/**
 * Shows between one and three decimals: 1500 g gives "1.5", 1234 g gives "1.234" and 2000 g gives
 * "2.0".
 */
private val weightKgFormatter: NumberFormat by lazy {
    NumberFormat.getNumberInstance().apply {
        minimumFractionDigits = 1
        maximumFractionDigits = 3
    }
}


fun formatMoney(amountFen: Long): String = "¥" + moneyFormatter.format(amountFen / 100.0)

fun formatMoneyValue(amountFen: Long): String = moneyFormatter.format(amountFen / 100.0)

fun formatWeight(weightGram: Long): String = weightKgFormatter.format(weightGram / 1000.0) + "kg"

fun formatWeightValue(weightGram: Long): String = weightKgFormatter.format(weightGram / 1000.0)

fun formatShrinkageRate(ratePerMille: Long): String = "$ratePerMille‰"

fun formatHookWeight(weightGram: Long): String = weightKgFormatter.format(weightGram / 1000.0) + "kg/头"

/**
 * Treats the single rate as a net-weight rate, so the value is divided by 1000.
 */
fun formatCommissionRate(rateLiPerKg: Long): String =
    formatCommissionRate(rateLiPerKg, CommissionMethod.BY_NET_WEIGHT)

/**
 * The divisor depends on the method. A net-weight rate of 2500 gives "2.50元/kg", a head-count rate
 * of 2500 gives "25.00元/头", and a sales-amount rate of 25 skips the formatter and gives "2.5%".
 */
fun formatCommissionRate(rate: Long, method: CommissionMethod): String = when (method) {
    CommissionMethod.BY_NET_WEIGHT -> moneyFormatter.format(rate / 1000.0) + "元/kg"
    CommissionMethod.BY_HEAD_COUNT -> moneyFormatter.format(rate / 100.0) + "元/头"
    CommissionMethod.BY_SALES_AMOUNT -> "${rate / 10.0}%"
}

fun formatUnitPrice(priceFenPerKg: Long): String =
    moneyFormatter.format(priceFenPerKg / 100.0) + "元/kg"

fun formatDate(timeMs: Long): String =
    SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(Date(timeMs))

/**
 * Zero or negative timestamps fall back to the current date.
 */
fun formatDateOrToday(timeMs: Long): String =
    if (timeMs > 0) formatDate(timeMs) else formatDate(System.currentTimeMillis())

fun buildPaymentRow(ctx: Context, dateMs: Long, accountName: String, amount: Long, remark: String): View {
    val layout = LinearLayout(ctx).apply {
        orientation = LinearLayout.VERTICAL
        layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT)
    }
    // Single line: date, account and amount
    val row = LinearLayout(ctx).apply {
        orientation = LinearLayout.HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT)
    }
    val dateView = MaterialTextView(ctx).apply {
        ensureId()
        text = formatDate(dateMs)
        layoutParams = _lp.linear(80, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    row.addView(dateView)
    val accountView = MaterialTextView(ctx).apply {
        ensureId()
        text = accountName
        layoutParams = _lp.linear(64, ViewGroup.LayoutParams.MATCH_PARENT)
    }
    row.addView(accountView)
    val amountView = MaterialTextView(ctx).apply {
        ensureId()
        text = formatMoneyValue(amount)
        gravity = Gravity.END
        setTypeface(typeface, Typeface.BOLD)
        // Zero width with weight 1 lets the amount fill the width left after the fixed date and
        // account columns.
        layoutParams = _lp.linear(0, weight = 1f)
    }
    row.addView(amountView.textColorAttr(R.attr.colorPrimary))
    layout.addView(row)
    // A blank or whitespace-only remark adds no second line, so the container holds only the row.
    if (remark.isNotBlank()) {
        val remarkView = MaterialTextView(ctx).apply {
            ensureId()
            text = remark
            layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT)
        }
        layout.addView(
            remarkView.pad(top = 2)
                .textColorAttr(com.google.android.material.R.attr.colorOnSurfaceVariant)
        )
    }
    return layout
}
