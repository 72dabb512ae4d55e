/*
 * Shows a bottom-sheet form for adding or editing a custom fee and its payment. The content
 * factory builds five form fields and keeps them in a Holder. onBind fills those fields from the
 * payment and fee. onConfirm validates the input, converts yuan text to whole cents and passes the
 * result to the caller's callback. Whether a fee was passed sets the title, the name prefill and
 * whether a delete action is offered.
 */
package com.alvotro.manager.audit.detail.edit

import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.account.core.db.AccountEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeeEntity
import com.alvotro.manager.audit.core.db.AuditCustomFeePaymentEntity
import com.alvotro.manager.widget.form.PigFormItemMoney
import com.alvotro.manager.widget.form.PigFormItemSelect
import com.alvotro.manager.widget.form.PigFormItemTextInput
import kotlin.math.roundToLong

object CustomFeeEditSheet {

    /**
     * Keeps references to the fields built in contentFactory, so onBind and onConfirm can read and
     * write the same views.
     */
    private data class Holder(
        val inputName: PigFormItemTextInput,
        val selectAccount: PigFormItemSelect,
        val inputAmount: PigFormItemMoney,
        val inputServiceFee: PigFormItemMoney,
        val inputRemark: PigFormItemTextInput,
    )

    /**
     * Amounts reach onConfirm as the entered yuan value times 100, rounded to a whole number, so
     * 12.5 becomes 1250. With no account chosen, the account id is 0 and the account name is empty.
     */
    fun show(
        host: AppCompatActivity,
        accounts: List<AccountEntity> = emptyList(),
        fee: AuditCustomFeeEntity? = null,
        payment: AuditCustomFeePaymentEntity? = null,
        onConfirm: (
            name: String,
            accountId: Long,
            accountName: String,
            amount: Long,    // 分
            serviceFee: Long,// 分
            remark: String,
        ) -> Unit,
        onDelete: ((AuditCustomFeeEntity) -> Unit)? = null,
    ) {
        /**
         * A null fee means a new entry. The same null check later decides whether onDelete is
         * wired to the sheet.
         */
        val title = if (fee == null) "新增费用" else "编辑费用"

        /**
         * In onBind, the amount comes from the payment first, then the fee, then 0, while the
         * service fee comes only from the payment. A stored 1250 shows as "12.50", and a stored 0
         * leaves the field empty so the hint appears.
         */
        _bsheet.show<Holder, AuditCustomFeeEntity?>(
            host,
            ctx = fee,
            title = title,
            contentFactory = { ctx ->
                val inputName = PigFormItemTextInput(ctx).apply {
                    setLabel("项目名称")
                    setHint("请输入费用名称")
                }
                val selectAccount = PigFormItemSelect(ctx).apply {
                    // The candidates are exactly the accounts passed in. With an empty list
                    // nothing can be chosen, and confirm then reports account id 0.
                    setLabel("支付账户")
                    // Preselect the account of an existing payment; nothing is selected without one
                    val selected = accounts.firstOrNull { payment != null && it.id == payment.accountId }
                    setup(current = selected, candidates = accounts, displayMapper = { it.name })
                }
                val inputAmount = PigFormItemMoney(ctx).apply {
                    // The label is in yuan even though values are stored in cents. onBind divides
                    // by 100 when filling this field, and onConfirm multiplies by 100 when reading
                    // it.
                    setLabel("金额（元）")
                    setHint("请输入金额")
                }
                val inputServiceFee = PigFormItemMoney(ctx).apply {
                    setLabel("手续费（元）")
                    setHint("请输入手续费")
                }
                val inputRemark = PigFormItemTextInput(ctx).apply {
                    setLabel("备注")
                    setHint("选填")
                }

                val root = LinearLayout(ctx).apply {
                    // The fields are stacked top to bottom in the order they are added here.
                    orientation = LinearLayout.VERTICAL
                    addView(inputName)
                    addView(selectAccount)
                    addView(inputAmount)
                    addView(inputServiceFee)
                    addView(inputRemark)
                }

                root to Holder(
                    inputName = inputName,
                    selectAccount = selectAccount,
                    inputAmount = inputAmount,
                    inputServiceFee = inputServiceFee,
                    inputRemark = inputRemark,
                )
            },
            onBind = { _, data, holder ->
                if (data != null) holder.inputName.text = data.name
                val amount = payment?.amount ?: fee?.amount ?: 0L
                val serviceFeeVal = payment?.serviceFee ?: 0L
                holder.inputAmount.text = if (amount != 0L) "%.2f".format(amount / 100.0) else ""
                holder.inputServiceFee.text = if (serviceFeeVal != 0L) "%.2f".format(serviceFeeVal / 100.0) else ""
                holder.inputRemark.text = payment?.remark ?: ""
            },
            onConfirm = { _, _, holder ->
                val name = holder.inputName.text.trim()
                val amountStr = holder.inputAmount.text.trim()

                if (name.isEmpty()) {
                    // The name is trimmed before this check, so a name made only of spaces is also
                    // rejected.
                    Toast.makeText(host, "请输入费用名称", Toast.LENGTH_SHORT).show()
                    // The labelled return ends the confirm lambda with false, skipping the
                    // onConfirm callback.
                    return@show false
                }

                val amountDouble = amountStr.toDoubleOrNull()
                if (amountDouble == null) {
                    Toast.makeText(host, "请输入有效金额", Toast.LENGTH_SHORT).show()
                    return@show false
                }

                val selectedAccount = holder.selectAccount.getSelected<AccountEntity>()
                val serviceFeeStr = holder.inputServiceFee.text.trim()
                val serviceFeeDouble = if (serviceFeeStr.isEmpty()) 0.0 else serviceFeeStr.toDoubleOrNull()
                if (serviceFeeDouble == null) {
                    // An empty service fee counts as 0.0, so only non-empty text that fails to
                    // parse reaches this toast. A valid "3.456" becomes 345.6 after multiplying by
                    // 100 and is rounded to 346 cents.
                    Toast.makeText(host, "请输入有效手续费", Toast.LENGTH_SHORT).show()
                    return@show false
                }

                val remark = holder.inputRemark.text.trim()

                onConfirm(
                    name,
                    selectedAccount?.id ?: 0L,
                    selectedAccount?.name ?: "",
                    (amountDouble * 100).roundToLong(),
                    (serviceFeeDouble * 100).roundToLong(),
                    remark,
                )
                true
            },
            onDelete = if (fee != null) { _, _, _ -> onDelete?.invoke(fee) } else null,
        )
    }
}
