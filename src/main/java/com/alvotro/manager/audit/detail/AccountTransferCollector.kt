/*
 * Rebinds the activity's account transfer section each time a list of transfers is emitted. The
 * row callback opens an edit sheet for the chosen transfer. Confirming the sheet sends an updated
 * copy of the transfer to the view model, and deleting passes it to the view model's delete call.
 */
package com.alvotro.manager.audit.detail

import com.alvotro.manager.audit.core.db.AccountTransferEntity
import com.alvotro.manager.audit.detail.edit.AccountTransferEditSheet
import com.alvotro.manager.audit.detail.section.sectionAccountTransfer_bind
import kotlinx.coroutines.flow.FlowCollector

/** 账户转账栏目绑定 */
internal class AccountTransferCollector(
    private val activity: AuditDayDetailActivity,
    private val ctx: AuditDayDetailActivity,
) : FlowCollector<List<AccountTransferEntity>> {
    override suspend fun emit(list: List<AccountTransferEntity>) {
        // The account list is read from the view model only when this callback runs, not when the
        // list is emitted. The copy keeps every other field of the original transfer and replaces
        // only the two accounts, the amount, the fee and the remark.
        sectionAccountTransfer_bind(activity.sectionAccountTransfer, ctx, list) { transfer ->
            AccountTransferEditSheet.show(
                host = ctx,
                accounts = activity.viewModel.accounts.value,
                transfer = transfer,
                onConfirm = { fromId, fromName, toId, toName, amount, fee, remark ->
                    activity.viewModel.accountTransfer_update(
                        transfer.copy(fromAccountId = fromId, fromAccountName = fromName,
                            toAccountId = toId, toAccountName = toName,
                            amount = amount, serviceFee = fee, remark = remark)
                    )
                },
                onDelete = { activity.viewModel.accountTransfer_delete(it) },
            )
        }
    }
}
