/*
 * Builds and fills the settlement-account table. Each account row pulls its opening balance and
 * its transaction summary from two separate lists matched by accountId. The closing balance is
 * computed here as opening plus the summed transaction amount. Like the other sections, bind
 * clears and rebuilds every row on each call.
 */
package com.alvotro.manager.audit.detail.section

import android.content.Context
import com.dalsaren.dsl.pxml.ensureId
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.account.core.db.AccountEntity
import com.alvotro.manager.audit.core.db.AccountOpeningBalanceEntity
import com.alvotro.manager.audit.core.model.AccountTransactionSummary
import com.alvotro.manager.widget.form.PigTableSection
import com.alvotro.manager.widget.form.col
import com.alvotro.manager.widget.form.tableSection
import java.text.DecimalFormat

/**
 * 结算账户 Section
 * 列：账户 / 期初 / 笔数 / 金额 / 期末
 *
 * 每行末尾金额 = 期初余额 + 交易汇总金额。
 */
fun sectionAccounts_create(ctx: Context): PigTableSection =
    ctx.tableSection {
        title("结算账户")
        emptyText("无结算账户")
        columns(
            col("账户", weight = 0.5f),
            col("期初", weight = 0.6f).gravityEnd(),
            col("笔数", weight = 0.5f).gravityEnd(),
            col("金额", weight = 0.8f).gravityEnd(),
            col("期末", weight = 0.8f).gravityEnd(),
        )
    }

fun sectionAccounts_bind(
    section: PigTableSection,
    ctx: Context,
    accounts: List<AccountEntity>,
    openingBalances: List<AccountOpeningBalanceEntity>,
    transactions: List<AccountTransactionSummary>,
    onItemClick: (AccountEntity, AccountOpeningBalanceEntity?) -> Unit,
) {
    section.clearRows()

    if (accounts.isEmpty()) {
        section.setEmpty(true)
        return
    }

    section.setEmpty(false)
    // Uses grouping and no fraction digits, so 123456.78 is shown as 123,457.
    val fmt = DecimalFormat("#,##0")
    accounts.forEach { account ->
        val ob = openingBalances.find { it.accountId == account.id }
        // find takes the first record with a matching accountId; with no match the result is null.
        val tx = transactions.find { it.accountId == account.id }
        // Opening balances are stored in cents, and a missing record counts as 0; for example,
        // 150000 becomes 1500.0.
        val openingAmount = (ob?.balance ?: 0L) / 100.0
        val txAmount = tx?.txAmount ?: 0.0
        // For example, an opening of 1500.0 plus a txAmount of -200.5 gives 1299.5, which fmt
        // shows as 1,300.
        val closingAmount = openingAmount + txAmount
        // With no summary, the count and amount cells show "-" and the closing equals the opening.
        // The click passes the opening-balance record, which may be null.
        section.addRow(
            MaterialTextView(ctx).apply { ensureId(); text = account.name },
            MaterialTextView(ctx).apply { ensureId(); text = fmt.format(openingAmount) },
            MaterialTextView(ctx).apply { ensureId(); text = tx?.let { "${it.txCount}笔" } ?: "-" },
            MaterialTextView(ctx).apply { ensureId(); text = tx?.let { fmt.format(txAmount) } ?: "-" },
            MaterialTextView(ctx).apply { ensureId(); text = fmt.format(closingAmount) },
        ) { onItemClick(account, ob) }
    }
}
