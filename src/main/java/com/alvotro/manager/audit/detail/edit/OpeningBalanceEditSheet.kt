/*
 * Shows a bottom sheet with one money field for editing an account's opening balance, which is
 * held as a Long in cents. The current balance is passed in as the sheet's ctx and reaches onBind,
 * which writes it into the field as yuan. onConfirm parses the typed text back into cents and
 * passes it to the caller's callback. The Holder built in contentFactory carries the input view to
 * both callbacks.
 */
package com.alvotro.manager.audit.detail.edit

import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.account.core.db.AccountEntity
import com.alvotro.manager.widget.form.PigFormItemMoney
import kotlin.math.roundToLong

/**
 * 期初余额编辑 Sheet — 单字段
 */
object OpeningBalanceEditSheet {

    fun show(
        host: AppCompatActivity,
        account: AccountEntity,
        currentBalance: Long,
        onConfirm: (newBalance: Long) -> Unit,
    ) {
        _bsheet.show(
            host = host,
            ctx = currentBalance,
            title = "编辑期初余额 - ${account.name}",
            contentFactory = { ctx ->
                val input = PigFormItemMoney(ctx).apply {
                    setLabel("期初余额（元）")
                    // The hint is visible when onBind leaves the field empty, which it does for a
                    // zero balance instead of writing 0.00.
                    setHint("请输入期初余额")
                }
                val container = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(input)
                }
                container to Holder(input)
            },
            onBind = { _, balance, h ->
                h.inputBalance.text =
                    if (balance != 0L) "%.2f".format(balance / 100.0) else ""
            },
            onConfirm = { _, _, h ->
                val value = h.inputBalance.text.toString().trim().toDoubleOrNull()
                if (value == null) {
                    // Blank or non-numeric text parses to null; returning false reports that the
                    // confirm was not accepted.
                    Toast.makeText(host, "请输入有效金额", Toast.LENGTH_SHORT).show()
                    false
                } else {
                    // Yuan go back to cents with rounding, because doubles are inexact: 0.29 * 100
                    // is 28.999999999999996, which rounds to 29.
                    onConfirm((value * 100).roundToLong())
                    true
                }
            },
        )
    }

    /**
     * Hands the input view from contentFactory to onBind and onConfirm.
     */
    private data class Holder(val inputBalance: PigFormItemMoney)
}
