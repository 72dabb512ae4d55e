/*
 * Builds and fills the account-transfer table. sectionAccountTransfer_create sets up the titled
 * three-column layout once. sectionAccountTransfer_bind repopulates it from a transfer list and
 * can be called again whenever the data changes.
 */
package com.alvotro.manager.audit.detail.section

import android.content.Context
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.moneyTxt
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.audit.core.db.AccountTransferEntity
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection

/**
 * 账户转账 Section
 * 列：转账 / 金额 / 手续费
 */
fun sectionAccountTransfer_create(ctx: Context): PigTableSection =
    ctx.tableSection {
        title("账户转账")
        showAction(true)
        emptyText("无转账记录")
        columns(
            col("转账", weight = 1.5f),
            col("金额", weight = 1f).gravityEnd(),
            col("手续费", weight = 0.8f).gravityEnd(),
        )
    }

fun sectionAccountTransfer_bind(
    section: PigTableSection,
    ctx: Context,
    transfers: List<AccountTransferEntity>,
    onItemClick: (AccountTransferEntity) -> Unit,
) {
    // Without this clear, a rebind would add new rows after the old ones.
    section.clearRows()

    // An empty list shows the empty text and adds no rows.
    if (transfers.isEmpty()) {
        section.setEmpty(true)
        return
    }

    section.setEmpty(false)
    // Adds one row per transfer in list order, with amount and fee passed through moneyTxt;
    // tapping a row calls onItemClick with that transfer.
    transfers.forEach { transfer ->
        section.addRow(
            MaterialTextView(ctx).apply {
                ensureId()
                // Labels the row as source → destination account.
                text = "${transfer.fromAccountName} → ${transfer.toAccountName}"
            },
            ctx.moneyTxt(transfer.amount),
            ctx.moneyTxt(transfer.serviceFee),
        ) { onItemClick(transfer) }
    }
}
