/*
 * Shows the settlement accounts as a list, where each row carries the account's transaction count
 * and its net amount (in minus out), and lets the user create an account from the toolbar, open an
 * account's detail screen or flip whether it is enabled. The body builds a RecyclerView with a
 * centred progress bar above it and connects the list helper. It then collects a repository flow
 * that joins each account with a summary map off the main thread and submits the rows. Row
 * callbacks call back into this activity, and saves go through the repository; each new emission
 * of the flow replaces the list.
 */
package com.alvotro.manager.account.list

import android.content.Context
import android.content.Intent
import android.view.Gravity
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Toast
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list.LayoutManagerType
import com.dalsaren.dsl.list._listViewLocal
import com.dalsaren.dsl.pxml.M3eScaffoldActivity
import com.dalsaren.dsl.pxml.R
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.google.android.material.appbar.MaterialToolbar
import com.alvotro.manager.account.AccountRepository
import com.alvotro.manager.account.core.model.SettlementAccount
import com.alvotro.manager.account.detail.AccountDetailActivity
import com.alvotro.manager.widget.form.PigFormItemTextInput
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.map

class AccountActivity : M3eScaffoldActivity() {
    private val repo = AccountRepository.INSTANCE

    private lateinit var listView: _listViewLocal<AccountViewData>

    override fun buildTitle(): String = "结算账户"

    override fun buildMenu(toolbar: MaterialToolbar) {
        val addItem = toolbar.menu.add("新建")
        addItem.setIcon(R.drawable.ic_add_24dp)
        addItem.setShowAsAction(MenuItem.SHOW_AS_ACTION_ALWAYS)
        // The listener does not check which item was tapped, so a click on any toolbar menu item
        // opens the sheet in create mode; returning true marks the click as handled.
        toolbar.setOnMenuItemClickListener {
            settlementAccount_showEditSheet(null)
            true
        }
    }

    override fun buildBody(container: FrameLayout): View {
        val ctx = this

        val recyclerView = RecyclerView(ctx).apply {
            ensureId()
        }
        recyclerView.lp(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT,
        )
        // With clipping off, rows scroll through the top and bottom padding instead of being cut
        // off at its edge.
        recyclerView.clipToPadding = false
        recyclerView.pad(top = 8, bottom = 16)

        val progressBar = ProgressBar(ctx).apply {
            ensureId()
        }
        progressBar.lp(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        progressBar.visibility = View.GONE

        container.addView(recyclerView)
        container.addView(progressBar, _lp.frame().apply {
            gravity = Gravity.CENTER
        })

        // The list helper is bound to the activity lifecycle and must be assigned before the
        // collector below calls submitList on it.
        listView = _listViewLocal(lifecycle)
        listView.connect(ctx, recyclerView, LayoutManagerType.List.Vertical(null))

        launchTasksOnStarted({
            repo.settlementAccount_readManyFlow()
                .map { accounts ->
                    val summaryMap = repo.accountSummary_readAll()
                    accounts.map { account ->
                        val summary = summaryMap[account.id]
                        // An account with no summary shows 0 transactions and a net of 0; for
                        // example, totalIn 500 and totalOut 200 give a net of 300.
                        val totalIn = summary?.totalIn ?: 0L
                        val totalOut = summary?.totalOut ?: 0L
                        AccountViewData(
                            account,
                            summary?.txCount ?: 0,
                            totalIn - totalOut,
                            { account -> navigateToDetail(account) },
                            { account -> settlementAccount_toggleStatus(account) },
                        )
                    }
                }
                .flowOn(Dispatchers.IO)
                .collect { listView.submitList(it) }
        })

        return recyclerView
    }

    /**
     * The method saves a copy with the enabled flag flipped and a fresh updatedAt; the visible row
     * changes only when the flow emits again.
     */
    private fun settlementAccount_toggleStatus(account: SettlementAccount) {
        lifecycleScope.launch {
            repo.settlementAccount_save(
                account.copy(enabled = !account.enabled, updatedAt = System.currentTimeMillis())
            )
        }
    }

    private fun navigateToDetail(account: SettlementAccount) {
        val intent = Intent(this, AccountDetailActivity::class.java).apply {
            // The id is sent as a String under "account_id", so the detail screen has to read it
            // back as a String.
            putExtra("account_id", account.id.toString())
        }
        startActivity(intent)
    }

    /**
     * A null existing means create mode, which sets the sheet title and chooses between building a
     * new entity and copying the old one.
     */
    private fun settlementAccount_showEditSheet(existing: SettlementAccount?) {
        _bsheet.show<Pair<PigFormItemTextInput, PigFormItemTextInput>, SettlementAccount?>(
            host = this@AccountActivity,
            ctx = existing,
            title = if (existing == null) "新增结算账户" else "编辑结算账户",
            contentFactory = { ctx: Context ->
                val nameInput = PigFormItemTextInput(ctx).apply {
                    setLabel("账户名称")
                    setHint("请输入账户名称")
                }
                val remarkInput = PigFormItemTextInput(ctx).apply {
                    setLabel("说明")
                    setHint("请输入说明（可选）")
                    setInputType(android.text.InputType.TYPE_CLASS_TEXT or android.text.InputType.TYPE_TEXT_FLAG_MULTI_LINE)
                }

                val layout = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(nameInput)
                    addView(remarkInput)
                }
                layout to Pair(nameInput, remarkInput)
            },
            onBind = { _, d, (nameInput, remarkInput) ->
                d?.let { account ->
                    nameInput.setText(account.name)
                    remarkInput.setText(account.remark)
                }
            },
            onConfirm = { _, _, (nameInput, remarkInput) ->
                val name = nameInput.text.trim().toString()
                val remark = remarkInput.text.trim().toString()

                if (name.isEmpty()) {
                    Toast.makeText(nameInput.context, "请输入账户名称", Toast.LENGTH_SHORT).show()
                    return@show false
                }

                val entity = if (existing == null) {
                    // A new account takes the current time in milliseconds as its id.
                    SettlementAccount(id = System.currentTimeMillis(), name = name, remark = remark)
                } else {
                    existing.copy(
                        name = name,
                        remark = remark,
                        updatedAt = System.currentTimeMillis()
                    )
                }

                lifecycleScope.launch {
                    repo.settlementAccount_save(entity)
                    Toast.makeText(
                        this@AccountActivity,
                        if (existing == null) "账户已添加" else "账户已更新",
                        Toast.LENGTH_SHORT
                    ).show()
                }
                true
            }
        )
    }
}
