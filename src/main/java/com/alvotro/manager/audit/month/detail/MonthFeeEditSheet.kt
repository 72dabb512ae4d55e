/*
 * Shows a bottom sheet with one money input, pre-filled from an amount in cents, and on confirm
 * turns the typed yuan text back into cents for the caller. The _bsheet.show call takes three
 * lambdas: a builder that creates the view and a Holder, a binder that fills the input from
 * currentValue, and a confirm handler that returns false when the text cannot be parsed and true
 * after calling onConfirm.
 */
package com.alvotro.manager.audit.month.detail

import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.widget.form.PigFormItemMoney

/**
 * 月度费用编辑底部弹窗封装
 */
object MonthFeeEditSheet {

    /**
     * 弹出 BottomSheet 供用户输入金额
     *
     * @param host          宿主 Activity
     * @param fieldName     费用字段名称
     * @param currentValue  当前实付金额（分）
     * @param onConfirm     确认回调，参数为输入的金额（分）
     */
    fun show(
        host: AppCompatActivity,
        fieldName: String,
        currentValue: Long,
        onConfirm: (Long) -> Unit,
    ) {
        _bsheet.show(
            host,
            currentValue,
            "编辑实付 - $fieldName",
            { ctx ->
                val inputAmount = PigFormItemMoney(ctx).apply {
                    setLabel("实付金额（元）")
                    setHint("请输入实付金额")
                }
                val root = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(inputAmount)
                }
                root to Holder(inputAmount = inputAmount)
            },
            { _, value, holder ->
                val display = if (value != 0L) {
                    "%.2f".format(value / 100.0)
                } else {
                    ""
                }
                // A zero amount leaves the field blank. Any other amount is shown in yuan with two
                // decimals, so 12345 cents becomes 123.45.
                holder.inputAmount.text = display
            },
            confirm@{ _, _, holder ->
                val amountText = holder.inputAmount.text.trim()
                // Blank or non-numeric text gives null. In that case a toast is shown, onConfirm
                // is not called and false is returned.
                val amountDouble = amountText.toDoubleOrNull()
                if (amountDouble == null) {
                    Toast.makeText(host, "请输入有效金额", Toast.LENGTH_SHORT).show()
                    return@confirm false
                }
                // 四舍五入到分，避免浮点误差少算一分
                val amountCents = Math.round(amountDouble * 100)
                // Math.round returns a Long, so 19.99 becomes 1999 even if 19.99 * 100 evaluates
                // to 1998.9999.
                onConfirm(amountCents)
                true
            },
        )
    }

    /**
     * Carries the input view from the builder to the binder and to the confirm lambda.
     */
    private data class Holder(
        val inputAmount: PigFormItemMoney,
    )
}
