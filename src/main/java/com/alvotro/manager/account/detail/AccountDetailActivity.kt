/*
 * Shows one settlement account: a coloured header with its name, remark and income, expense and
 * balance totals, three tabs of transaction lists, and an edit sheet. The account id arrives as a
 * string intent extra. onCreate starts two tasks through launchTasksOnStarted. One reads the
 * account once and fills the name and remark, or closes the screen if the account is missing. The
 * other collects the transaction flow and recomputes the three totals on each emission. Both tasks
 * write into the lateinit header views, so buildHeroSection must have assigned them before either
 * task touches them.
 */
package com.alvotro.manager.account.detail

import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.widget.LinearLayout
import android.widget.TextView
import android.widget.Toast
import androidx.core.widget.TextViewCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.account.AccountRepository
import com.alvotro.manager.account.R
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.account.core.model.TransactionDirection
import com.alvotro.manager.widget.form.PigFormItemTextInput
import com.alvotro.manager.widget.partner.HeroHeaderProfileActivity
import com.alvotro.manager.widget.partner.PartnerMenuItem
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch

class AccountDetailActivity : HeroHeaderProfileActivity() {

    companion object {
        internal val LOGGER = _logger.getLogger("AccountDetailActivity")

        private const val CURRENCY_PREFIX = "¥"
        
        /**
         * Callers put the account id here as a String, even though the account read at 181 takes a
         * Long.
         */
        const val EXTRA_ACCOUNT_ID = "account_id"
    }

    // Repository
    internal val repo = AccountRepository.INSTANCE

    // 数据状态
    internal var currentAccount: SettlementAccount? = null

    // Hero 头部控件
    internal lateinit var tvName: TextView
    internal lateinit var tvRemark: TextView
    internal lateinit var tvIncomeValue: TextView
    internal lateinit var tvExpenseValue: TextView
    internal lateinit var tvBalanceValue: TextView

    override val toolbarTitle = "账户详情"

    /**
     * A missing extra yields an empty string, which the account read turns into id 0 and the flow
     * query receives as is.
     */
    private fun getAccountId(): String {
        return intent.getStringExtra(EXTRA_ACCOUNT_ID) ?: ""
    }

    // ── 构建 Hero 头部 ────────────────────────────────────────────────────────

    override fun buildHeroSection(ctx: Context, headerColor: Int): View {
        // Alpha 0xB3 on white is about 70% opacity, which dims secondary text against the header
        // colour.
        val subtleWhite = Color.argb(0xB3, 0xFF, 0xFF, 0xFF)

        tvName = MaterialTextView(ctx).apply {
            ensureId(); lp(-1, -2); pad(16, end = 16)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_HeadlineSmall)
            setTextColor(Color.WHITE)
            typeface = android.graphics.Typeface.DEFAULT_BOLD
        }

        tvRemark = MaterialTextView(ctx).apply {
            ensureId(); lp(-1, -2); pad(16, 4, 16)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
            setTextColor(subtleWhite)
        }

        val metricsRow = buildMetricsRow(ctx)

        return LinearLayout(ctx).apply {
            orientation = LinearLayout.VERTICAL
            lp(-1, -2)
            setBackgroundColor(headerColor)
            addView(tvName)
            addView(tvRemark)
            addView(metricsRow)
        }
    }

    /**
     * Also assigns the three lateinit value views, so it must run before any total is written.
     */
    private fun buildMetricsRow(ctx: Context): LinearLayout {
        val subtleWhite = Color.argb(0xB3, 0xFF, 0xFF, 0xFF)

        fun metricColumn(label: String, valueColor: Int): Pair<LinearLayout, TextView> {
            val labelView = MaterialTextView(ctx).apply {
                ensureId()
                lp(-1, -2)
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelSmall)
                setTextColor(subtleWhite)
                text = "$label($CURRENCY_PREFIX)"
            }
            val valueView = MaterialTextView(ctx).apply {
                ensureId()
                lp(-1, -2)
                setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
                setTextColor(valueColor)
                typeface = android.graphics.Typeface.DEFAULT_BOLD
                maxLines = 1
                text = "0"
                // Together with maxLines = 1, this shrinks the text from 16 sp down to 10 sp in 1
                // sp steps so long amounts fit on one line instead of wrapping.
                TextViewCompat.setAutoSizeTextTypeUniformWithConfiguration(
                    this, 10, 16, 1, TypedValue.COMPLEX_UNIT_SP
                )
            }
            val col = LinearLayout(ctx).apply {
                orientation = LinearLayout.VERTICAL
                gravity = Gravity.START
                // A zero width with weight 1 makes the three columns split the row equally.
                layoutParams = _lp.linear(0, -2, 1f)
                addView(labelView)
                addView(valueView)
            }
            // Only the value view is handed back, because the label text never changes after this
            // point.
            return col to valueView
        }

        val (incomeCol, incomeValue) = metricColumn("收入", Color.WHITE)
        val (expenseCol, expenseValue) = metricColumn("支出", 0xFFFF8A80.toInt())
        val (balanceCol, balanceValue) = metricColumn("余额", Color.WHITE)

        tvIncomeValue = incomeValue
        tvExpenseValue = expenseValue
        tvBalanceValue = balanceValue

        return LinearLayout(ctx).apply {
            orientation = LinearLayout.HORIZONTAL
            lp(-1, -2)
            pad(16, 16, 16, 20)
            addView(incomeCol)
            addView(expenseCol)
            addView(balanceCol)
        }
    }

    /**
     * Amounts are in fen and are formatted with the default locale's grouping, then trailing zeros
     * and the dot are stripped. For example, 12300 gives "123.00", then "123", 12350 gives
     * "123.5", and 100000 gives "1,000".
     */
    internal fun formatAmount(fen: Long): String = "%,.2f".format(fen / 100.0)
            .removeSuffix("0").removeSuffix("0").removeSuffix(".")

    // ── Tabs ─────────────────────────────────────────────────────────────────

    override fun createTabs(): List<Pair<String, Fragment>> = listOf(
        "全部流水" to TransactionListFragment.newInstance(getAccountId(), "all"),
        "收入" to TransactionListFragment.newInstance(getAccountId(), "in"),
        "支出" to TransactionListFragment.newInstance(getAccountId(), "out")
    )

    // ── 菜单 ─────────────────────────────────────────────────────────────────

    override fun createMenuItems(): List<PartnerMenuItem> = listOf(
        PartnerMenuItem("编辑", R.drawable.ic_edit_24dp, 1)
    )

    /**
     * Matching is on the title string, so it has to stay identical to the PartnerMenuItem title.
     * The tap is consumed even when the account has not loaded yet, and in that case nothing
     * opens.
     */
    override fun onMenuItemClick(title: String): Boolean {
        return when (title) {
            "编辑" -> {
                currentAccount?.let { settlementAccount_showEditSheet(it) }
                true
            }
            else -> false
        }
    }

    // ── 数据加载 ──────────────────────────────────────────────────────────────

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The tasks are registered only after super.onCreate has run.
        observeData()
    }

    private fun observeData() {
        launchTasksOnStarted(
            {
                // An id that is empty or not numeric falls back to 0L, and that normally ends in
                // the not-found branch.
                val account = repo.settlementAccount_readOne(getAccountId().toLongOrNull() ?: 0L)
                if (account == null) {
                    LOGGER.w("账户不存在: ${getAccountId()}")
                    Toast.makeText(this@AccountDetailActivity, "账户不存在", Toast.LENGTH_SHORT).show()
                    // Closes the screen after the toast, so no header field is filled.
                    finish()
                } else {
                    // Cached so the edit menu has an account to copy from.
                    currentAccount = account
                    tvName.text = account.name
                    tvRemark.text = account.remark.ifBlank { "暂无说明" }
                }
            },
            {
                // Each emission wraps rows in TransactionViewData and then unwraps them again. The
                // totals are rebuilt from the full list every time, so an empty list shows 0
                // everywhere.
                repo.accountTransaction_readManyFlow(getAccountId())
                    .map { list -> list.map { TransactionViewData(it) } }
                    .collect { items ->
                        val transactions = items.map { it.transaction }
                        val income = transactions
                            .filter { it.direction == TransactionDirection.IN }
                            .sumOf { it.amount }
                        val expense = transactions
                            .filter { it.direction == TransactionDirection.OUT }
                            .sumOf { it.amount }
                        // Balance can be negative. For example, income 5000 and expense 8000 give
                        // -3000, which is shown as "-30".
                        val balance = income - expense

                        tvIncomeValue.text = formatAmount(income)
                        tvExpenseValue.text = formatAmount(expense)
                        tvBalanceValue.text = formatAmount(balance)
                    }
            }
        )
    }

    // ── 编辑账户 ──────────────────────────────────────────────────────────────

    private fun settlementAccount_showEditSheet(account: SettlementAccount) {
        // The three lambdas build the form, fill it from the account, and confirm. The fields pair
        // built at 235 is the object that the other two lambdas cast back.
        _bsheet.show<Pair<Any, Any>, SettlementAccount>(
            this,
            account,
            "编辑结算账户",
            { ctx ->
                val et1 = PigFormItemTextInput(ctx).apply {
                    setLabel("账户名称")
                    setHint("请输入账户名称")
                }
                val et2 = PigFormItemTextInput(ctx).apply {
                    setLabel("说明")
                    setHint("请输入说明（可选）")
                    setInputType(android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                }
                val container = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(et1)
                    addView(et2)
                }
                container to (et1 to et2)
            },
            { _, d, fields ->
                val (et1, et2) = fields as Pair<PigFormItemTextInput, PigFormItemTextInput>
                et1.setText(d.name)
                et2.setText(d.remark)
            },
            { _, _, fields ->
                val (et1, et2) = fields as Pair<PigFormItemTextInput, PigFormItemTextInput>
                // Trimming makes a name made only of whitespace count as empty.
                val name = et1.getText().toString().trim()
                val remark = et2.getText().toString().trim()
                if (name.isEmpty()) {
                    Toast.makeText(et1.context, "请输入账户名称", Toast.LENGTH_SHORT).show()
                    // A blank name returns false after the toast, and no save is attempted.
                    false
                } else {
                    // The copy keeps every other field of the loaded account and stamps the
                    // current time.
                    val updated = account.copy(name = name, remark = remark, updatedAt = System.currentTimeMillis())
                    // The save runs asynchronously, so this lambda returns true at 263 before the
                    // save has finished.
                    lifecycleScope.launch {
                        try {
                            repo.settlementAccount_save(updated)
                            // The cache and header change only after the save succeeds. If it
                            // throws, the old values stay and only an error toast appears.
                            currentAccount = updated
                            tvName.text = updated.name
                            tvRemark.text = updated.remark.ifBlank { "暂无说明" }
                            Toast.makeText(this@AccountDetailActivity, "账户已更新", Toast.LENGTH_SHORT).show()
                        } catch (e: Exception) {
                            LOGGER.e("保存账户失败", e)
                            Toast.makeText(this@AccountDetailActivity, "保存失败，请重试", Toast.LENGTH_SHORT).show()
                        }
                    }
                    true
                }
            }
        )
    }
}
