/*
 * Builds, in code, a full-screen list of one account's transactions and shows a centred
 * empty-state message in its place when nothing matches. onCreateView creates the RecyclerView and
 * the empty-state views and lays both over the whole ConstraintLayout root. onViewCreated must run
 * after that: it binds the list helper to the view lifecycle and starts observeData. observeData
 * reads the repository flow for the account id, keeps entries by direction according to the filter
 * argument, wraps each in TransactionViewData and submits them. updateEmptyState then switches
 * which of the two views is visible and picks texts that match the filter.
 */
package com.alvotro.manager.account.detail

import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list.LayoutManagerType
import com.dalsaren.dsl.list._listViewLocal
import com.dalsaren.dsl.pxml.ConstraintBatchScope
import com.dalsaren.dsl.pxml.ConstraintScope
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.google.android.material.R
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.account.AccountRepository
import com.alvotro.manager.account.core.model.TransactionDirection
import kotlinx.coroutines.flow.map

/**
 * 交易列表 Fragment — 按过滤条件（全部/收入/支出）展示某账户的交易流水。
 */
class TransactionListFragment : Fragment() {

    /**
     * The code branches only on FILTER_IN and FILTER_OUT. Any other string, including a missing
     * argument, behaves like FILTER_ALL.
     */
    companion object {
        const val FILTER_ALL = "all"
        const val FILTER_IN = "in"
        const val FILTER_OUT = "out"

        private const val ARG_ACCOUNT_ID = "account_id"
        private const val ARG_FILTER = "filter"

        /**
         * Account and filter go into the arguments Bundle, so a fragment the framework recreates
         * still reads the same values through the getters below.
         */
        fun newInstance(accountId: String, filter: String): TransactionListFragment {
            return TransactionListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_ACCOUNT_ID, accountId)
                    putString(ARG_FILTER, filter)
                }
            }
        }
    }

    /**
     * This is read from the arguments on every access, not cached. With no arguments or no stored
     * id it yields an empty string, which is passed unchanged to the repository.
     */
    private val accountId: String
        get() = arguments?.getString(ARG_ACCOUNT_ID) ?: ""

    private val filter: String
        get() = arguments?.getString(ARG_FILTER) ?: FILTER_ALL

    /**
     * Created for each view because viewLifecycleOwner only exists once onCreateView has returned;
     * it is set in onViewCreated. The list is tied to the view's lifecycle, not the fragment's.
     */
    private lateinit var listView: _listViewLocal<TransactionViewData>

    /**
     * These views are assigned only in onCreateView. Reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var rvTransactions: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var tvEmptyTitle: TextView
    private lateinit var tvEmptySubtitle: TextView

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()

        // 列表
        rvTransactions = RecyclerView(context).apply {
            ensureId()
            lp(MATCH_PARENT, MATCH_PARENT)
            // With clipping off, the 8dp bottom padding adds space under the last row without
            // cutting off rows that scroll through it.
            clipToPadding = false
            setPadding(0, 0, 0, 8.dp)
        }

        tvEmptyTitle = MaterialTextView(context).apply {
            ensureId()
            lp(WRAP_CONTENT, WRAP_CONTENT)
            setTextAppearance(R.style.TextAppearance_Material3_TitleMedium)
            setTextColor(context.materialColor(R.attr.colorOnSurfaceVariant))
        }
        tvEmptySubtitle = MaterialTextView(context).apply {
            ensureId()
            lp(WRAP_CONTENT, WRAP_CONTENT)
            setTextAppearance(R.style.TextAppearance_Material3_BodyMedium)
            setTextColor(context.materialColor(R.attr.colorOutline))
        }

        // 空状态（初始隐藏）
        layoutEmpty = LinearLayout(context).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = _lp.view(MATCH_PARENT, MATCH_PARENT)
            visibility = View.GONE
            addView(tvEmptyTitle, _lp.linear())
            addView(tvEmptySubtitle, _lp.linear().apply { topMargin = 4.dp })
        }

        // Both children are added before ConstraintSet.clone, because clone only copies entries
        // for children already attached.
        val root = ConstraintLayout(context).apply {
            layoutParams = _lp.view(MATCH_PARENT, MATCH_PARENT)
            ensureId()
            addView(rvTransactions)
            addView(layoutEmpty)
        }

        // 约束——列表与空状态都铺满 root
        val set = ConstraintSet()
        set.clone(root)
        val scope = ConstraintBatchScope(set)
        // The list and the empty state get identical constraints, so they occupy the same area and
        // only their visibility decides which one is seen.
        ConstraintScope(rvTransactions.ensureId(), scope.set).apply {
            fill(); width(ConstraintSet.MATCH_CONSTRAINT); height(ConstraintSet.MATCH_CONSTRAINT)
        }
        ConstraintScope(layoutEmpty.ensureId(), scope.set).apply {
            fill(); width(ConstraintSet.MATCH_CONSTRAINT); height(ConstraintSet.MATCH_CONSTRAINT)
        }
        set.applyTo(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        listView = _listViewLocal(viewLifecycleOwner.lifecycle)
        listView.connect(requireContext(), rvTransactions, LayoutManagerType.List.Vertical(null))

        observeData()
    }

    private fun observeData() {
        val repo = AccountRepository.INSTANCE

        // Every emission is filtered again in full. With filter "in" and a list of three IN and
        // two OUT transactions, three TransactionViewData items are submitted.
        launchTasksOnStarted({
            repo.accountTransaction_readManyFlow(accountId)
                .map { list ->
                    val filtered = when (filter) {
                        FILTER_IN -> list.filter { it.direction == TransactionDirection.IN }
                        FILTER_OUT -> list.filter { it.direction == TransactionDirection.OUT }
                        else -> list
                    }
                    filtered.map { TransactionViewData(it) }
                }
                .collect { items ->
                    listView.submitList(items)
                    // Emptiness is judged after filtering, so an account that has only OUT
                    // transactions shows the no-income texts under FILTER_IN.
                    updateEmptyState(items.isEmpty())
                }
        })
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // The two visibilities are always set to opposite values, so exactly one of the two views
        // shows.
        layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rvTransactions.visibility = if (isEmpty) View.GONE else View.VISIBLE

        // Texts are written only in the empty case. When items exist, the old texts stay in place
        // but their layout is GONE.
        if (isEmpty) {
            when (filter) {
                FILTER_IN -> {
                    tvEmptyTitle.text = "暂无收入记录"
                    tvEmptySubtitle.text = "该账户还没有收入流水"
                }
                FILTER_OUT -> {
                    tvEmptyTitle.text = "暂无支出记录"
                    tvEmptySubtitle.text = "该账户还没有支出流水"
                }
                else -> {
                    tvEmptyTitle.text = "暂无交易记录"
                    tvEmptySubtitle.text = "该账户还没有交易流水"
                }
            }
        }
    }
}
