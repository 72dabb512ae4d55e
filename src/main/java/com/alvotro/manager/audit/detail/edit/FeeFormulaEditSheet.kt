/*
 * Shows a bottom sheet for editing one fee, either as a formula in s (the head count) or as a
 * direct amount in yuan, and reports the result in fen through one of two callbacks. The first
 * lambda builds the two inputs and hands them on in a Holder, the second fills them with the
 * current formula and amount, and the confirm lambda validates the input and chooses the callback.
 */
package com.alvotro.manager.audit.detail.edit

import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.audit.core.formula.Formula
import com.alvotro.manager.audit.detail.FeeField
import com.alvotro.manager.widget.form.PigFormItemMoney
import com.alvotro.manager.widget.form.PigFormItemTextInput

/**
 * 经营费用编辑：公式（变量 s = 屠宰头数）或直接填写实际金额（分进分出）。
 */
object FeeFormulaEditSheet {

    /**
     * A changed formula is evaluated with s = headCount, and its yuan result is stored in fen
     * through onFormulaConfirm, unless the amount was changed too, which is then stored with it.
     * A changed amount alone goes to onDirectEdit and keeps the formula.
     */
    fun show(
        activity: AppCompatActivity,
        field: FeeField,
        formula: String,
        fee: Long,
        headCount: Int,
        onFormulaConfirm: (String, Long) -> Unit,
        onDirectEdit: (Long) -> Unit,
    ) {
        // The when covers every FeeField, so adding a new field means adding its label here too.
        val name = when (field) {
            FeeField.SLAUGHTER -> "屠宰费"
            FeeField.WORKSHOP1 -> "车间费用1"
            FeeField.WORKSHOP2 -> "车间费用2"
            FeeField.WAGES -> "工资"
            FeeField.VENUE -> "场地费"
        }
        // Fen are shown as yuan with two decimals; for example, 12345 becomes "123.45". A zero fee
        // shows an empty box.
        val feeText = if (fee != 0L) "%.2f".format(fee / 100.0) else ""
        _bsheet.show(
            activity,
            fee,
            "编辑费用 - $name",
            { ctx ->
                val inputFormula = PigFormItemTextInput(ctx).apply {
                    setLabel("公式（s = $headCount 头）")
                    setHint("如 s*25")
                }
                val inputAmount = PigFormItemMoney(ctx).apply {
                    setLabel("实际金额（元）")
                    setHint("请输入实际金额")
                }
                val root = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(inputFormula)
                    addView(inputAmount)
                }
                root to Holder(inputFormula, inputAmount)
            },
            { _, _, holder ->
                holder.inputFormula.text = formula
                holder.inputAmount.text = feeText
            },
            confirm@{ _, _, holder ->
                val f = holder.inputFormula.text.trim()
                val amountText = holder.inputAmount.text.trim()
                // This is a plain text comparison with the prefilled value, so typing "123.450"
                // over "123.45" counts as a change.
                val amountChanged = amountText != feeText
                // Yuan text is turned into fen by multiplying by 100 and rounding; for example,
                // "12.34" gives 1234.
                val direct = amountText.toDoubleOrNull()?.let { Math.round(it * 100) }
                if (amountChanged && direct == null) {
                    Toast.makeText(activity, "请输入有效金额", Toast.LENGTH_SHORT).show()
                    return@confirm false
                }
                if (f != formula) {
                    // A changed amount takes priority over the formula result. Otherwise, if
                    // tryEval returns 1000.0, the stored value is 100000.
                    val value = direct.takeIf { amountChanged }
                        ?: Formula.tryEval(f, "s", headCount)?.let { Math.round(it * 100) }
                    if (value == null) {
                        Toast.makeText(activity, "公式无效", Toast.LENGTH_SHORT).show()
                        return@confirm false
                    }
                    onFormulaConfirm(f, value)
                } else if (amountChanged && direct != null) {
                    onDirectEdit(direct)
                }
                // When neither input changed, no callback runs and the sheet still confirms.
                true
            },
        )
    }

    /**
     * Carries the two inputs from the builder lambda to the bind and confirm lambdas.
     */
    private data class Holder(
        val inputFormula: PigFormItemTextInput,
        val inputAmount: PigFormItemMoney,
    )
}
