/*
 * Shows a bottom sheet for creating a transfer between two accounts, or editing an existing one,
 * through _bsheet.show. contentFactory builds the form rows in a vertical layout and returns them
 * together with a Holder. onBind fills the amount, fee and remark fields from the transfer.
 * onConfirm checks the input, converts yuan to cents and passes the result to the caller's
 * onConfirm. The delete action is only supplied when a transfer is being edited.
 */
package com.alvotro.manager.audit.detail.edit

import android.widget.LinearLayout
import android.widget.Toast

import androidx.appcompat.app.AppCompatActivity

import com.dalsaren.dsl.core._bsheet
import com.alvotro.manager.account.core.db.AccountEntity
import com.alvotro.manager.audit.core.db.AccountTransferEntity
import com.alvotro.manager.widget.form.PigFormItemMoney
import com.alvotro.manager.widget.form.PigFormItemSelect
import com.alvotro.manager.widget.form.PigFormItemTextInput

/**
 * 转账编辑面板（BSheet 实现）
 *
 * 支持 create（transfer = null）和 edit（transfer != null）两种模式。
 */
object AccountTransferEditSheet {

    /**
     * Keeps references to the form widgets so that onBind and onConfirm can read and write them
     * after contentFactory has created the view.
     */
    private data class Holder(
        val selectFrom: PigFormItemSelect,
        val selectTo: PigFormItemSelect,
        val inputAmount: PigFormItemMoney,
        val inputServiceFee: PigFormItemMoney,
        val inputRemark: PigFormItemTextInput
    )

    /**
     * 展示转账编辑面板
     *
     * @param host       宿主 Activity
     * @param accounts   可选账户列表（来源和目标均从此列表选）
     * @param transfer   null = 新建；非 null = 编辑已有转账
     * @param onConfirm  (fromId, fromName, toId, toName, amountCents, serviceFeeCents, remark)
     * @param onDelete   删除回调（仅 edit 模式有效）
     */
    fun show(
        host: AppCompatActivity,
        accounts: List<AccountEntity>,
        transfer: AccountTransferEntity? = null,
        onConfirm: (fromId: Long, fromName: String, toId: Long, toName: String, amountCents: Long, serviceFeeCents: Long, remark: String) -> Unit,
        onDelete: ((AccountTransferEntity) -> Unit)? = null
    ) {
        /**
         * The transfer is passed as ctx, so onBind receives it as t; null there means create mode
         * and leaves every field empty.
         */
        _bsheet.show<Holder, AccountTransferEntity?>(
            host = host,
            ctx = transfer,
            title = if (transfer == null) "新增转账" else "编辑转账",
            contentFactory = { ctx ->
                val selectFrom = PigFormItemSelect(ctx).apply {
                    label = "来源账户"
                    // Preselects the account whose id equals the transfer's fromAccountId; in
                    // create mode the id is compared with null, nothing matches, and current is
                    // null.
                    setup(
                        current = accounts.firstOrNull { it.id == transfer?.fromAccountId },
                        candidates = accounts,
                        displayMapper = { it.name }
                    )
                }
                val selectTo = PigFormItemSelect(ctx).apply {
                    label = "目标账户"
                    // The account lists for source and target are the same, so the same account
                    // can be picked twice; onConfirm rejects that case.
                    setup(
                        current = accounts.firstOrNull { it.id == transfer?.toAccountId },
                        candidates = accounts,
                        displayMapper = { it.name }
                    )
                }
                val inputAmount = PigFormItemMoney(ctx).apply {
                    label = "金额（元）"
                    hint = "请输入转账金额"
                }
                val inputServiceFee = PigFormItemMoney(ctx).apply {
                    label = "手续费（元）"
                    hint = "请输入手续费"
                }
                val inputRemark = PigFormItemTextInput(ctx).apply {
                    label = "备注"
                    hint = "选填"
                }

                val root = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(selectFrom)
                    addView(selectTo)
                    addView(inputAmount)
                    addView(inputServiceFee)
                    addView(inputRemark)
                }
                root to Holder(selectFrom, selectTo, inputAmount, inputServiceFee, inputRemark)
            },
            onBind = { _, t, holder ->
                if (t != null) {
                    // Stored values are cents, shown as yuan with two decimals, e.g. 12345 becomes
                    // "123.45"; a zero value gives an empty field instead of "0.00".
                    holder.inputAmount.text       = if (t.amount != 0L) "%.2f".format(t.amount / 100.0) else ""
                    holder.inputServiceFee.text   = if (t.serviceFee != 0L) "%.2f".format(t.serviceFee / 100.0) else ""
                    holder.inputRemark.text       = t.remark
                }
            },
            onConfirm = { _, _, holder ->
                val from = holder.selectFrom.getSelected<AccountEntity>()
                val to   = holder.selectTo.getSelected<AccountEntity>()
                val rawAmount = holder.inputAmount.text.trim()

                if (from == null) { Toast.makeText(host, "请选择来源账户", Toast.LENGTH_SHORT).show(); false }
                else if (to == null) { Toast.makeText(host, "请选择目标账户", Toast.LENGTH_SHORT).show(); false }
                else if (from.id == to.id) { Toast.makeText(host, "来源和目标不能相同", Toast.LENGTH_SHORT).show(); false }
                else {
                    // Empty or non-numeric text gives null, which the check below rejects together
                    // with zero and negative amounts.
                    val amountYuan = rawAmount.toDoubleOrNull()
                    when {
                        amountYuan == null || amountYuan <= 0 ->
                            { Toast.makeText(host, "请输入有效金额", Toast.LENGTH_SHORT).show(); false }
                        else -> {
                            val rawFee = holder.inputServiceFee.text.trim()
                            // An empty fee field means no fee (0.0), while text that is not empty
                            // but cannot be parsed gives null and is rejected.
                            val feeYuan: Double? = if (rawFee.isEmpty()) 0.0 else rawFee.toDoubleOrNull()
                            if (feeYuan == null) {
                                Toast.makeText(host, "请输入有效手续费", Toast.LENGTH_SHORT).show()
                                false
                            } else {
                                // Math.round on yuan times 100 gives whole cents and absorbs
                                // floating error, e.g. 0.1 * 100 = 10.000000000000002 becomes 10.
                                onConfirm(
                                    from.id, from.name,
                                    to.id, to.name,
                                    Math.round(amountYuan * 100),
                                    Math.round(feeYuan * 100),
                                    holder.inputRemark.text.trim()
                                )
                                // Each failed check above shows a toast and returns false; only
                                // this path calls the caller's callback and returns true.
                                true
                            }
                        }
                    }
                }
            },
            onDelete = if (transfer != null) {
                { _, _, _ -> onDelete?.invoke(transfer) }
            } else null
        )
    }
}
