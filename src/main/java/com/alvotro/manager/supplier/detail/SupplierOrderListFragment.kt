/*
 * Shows one supplier's purchase orders, either all of them or only the pending ones, as chosen by
 * the tab-type argument set in newInstance. onCreateView builds the views in code: a RecyclerView
 * and a centred empty-state panel, stacked in a ConstraintLayout where both fill the parent.
 * onViewCreated gets the activity-scoped SupplierDetailViewModel, connects the list adapter to the
 * view lifecycle and then calls observeData. Each emitted list is wrapped as PartnerOrderViewData
 * with a click handler that opens PurchaseDetailActivity. The list is submitted as one static
 * page, and the empty state is toggled to match.
 */
package com.alvotro.manager.supplier.detail

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list._listView2
import com.dalsaren.dsl.pxml.ConstraintBatchScope
import com.dalsaren.dsl.pxml.ConstraintScope
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.google.android.material.textview.MaterialTextView
import com.alvotro.manager.purchase.detail.PurchaseDetailActivity
import com.alvotro.manager.widget.partner.PartnerOrderViewData

/**
 * 供应商详情：采购订单列表
 *
 * 两个子 TAB：全部 / 待付
 * 职责：采购订单列表展示、点击跳转
 */
class SupplierOrderListFragment : Fragment() {

    /**
     * Created for each view because viewLifecycleOwner only exists after onCreateView. It is set
     * in onViewCreated.
     */
    private lateinit var listView: _listView2<PartnerOrderViewData>
    /**
     * Scoped to the activity, so every fragment of that activity that asks for it shares one
     * instance and its flows.
     */
    private lateinit var viewModel: SupplierDetailViewModel

    private lateinit var rvOrders: RecyclerView
    private lateinit var layoutEmpty: LinearLayout
    private lateinit var tvEmptyTitle: MaterialTextView
    private lateinit var tvEmptySubtitle: MaterialTextView

    /**
     * Missing arguments or a missing key fall back to TAB_ALL, and any value other than
     * TAB_PENDING also behaves as the all tab, because callers compare only against TAB_PENDING.
     */
    private val tabType: String
        get() = arguments?.getString(ARG_TAB_TYPE) ?: TAB_ALL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        val ctx = requireContext()

        rvOrders = RecyclerView(ctx).apply {
            // An id is needed because ConstraintSet refers to views by id.
            ensureId()
            lp(MATCH_PARENT, MATCH_PARENT)
        }

        tvEmptyTitle = MaterialTextView(ctx).apply {
            ensureId()
            lp(WRAP_CONTENT, WRAP_CONTENT)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
            // Colors are resolved from the current theme attributes once, when the view is
            // created.
            setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
        }

        tvEmptySubtitle = MaterialTextView(ctx).apply {
            ensureId()
            lp(WRAP_CONTENT, WRAP_CONTENT)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
            setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOutline))
        }

        layoutEmpty = LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = _lp.view(MATCH_PARENT, MATCH_PARENT)
            // Stays hidden until an emission reports an empty list.
            visibility = View.GONE
            addView(tvEmptyTitle, _lp.linear())
            addView(tvEmptySubtitle, _lp.linear().apply { topMargin = 4.dp })
        }

        val root = ConstraintLayout(ctx)
        root.layoutParams = _lp.view(MATCH_PARENT, MATCH_PARENT)
        root.ensureId()
        root.addView(rvOrders)
        root.addView(layoutEmpty)

        // 列表与空状态都铺满父布局
        val set = ConstraintSet()
        // clone copies only the children already added, so it must run after both addView calls.
        set.clone(root)
        val batch = ConstraintBatchScope(set)
        ConstraintScope(rvOrders.ensureId(), batch.set).apply {
            fill()
            // A size of 0 is match-constraint in ConstraintLayout, so the view stretches over
            // whatever fill() constrained it to.
            width(0)
            height(0)
        }
        ConstraintScope(layoutEmpty.ensureId(), batch.set).apply {
            fill()
            width(0)
            height(0)
        }
        // applyTo writes the built constraints back onto root.
        set.applyTo(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel = ViewModelProvider(requireActivity())[SupplierDetailViewModel::class.java]

        listView = _listView2(viewLifecycleOwner.lifecycle)
        listView.connect(requireContext(), rvOrders, null)
        // With clipToPadding off, items scroll through the 8dp bottom padding, and the last item
        // still ends 8dp above the edge.
        rvOrders.clipToPadding = false
        rvOrders.setPadding(0, 0, 0, 8.dp)

        observeData()
    }

    private fun observeData() {
        // The tab is read once per view, so the flow stays fixed for the life of that view.
        val isPending = (tabType == TAB_PENDING)
        val flow = if (isPending) {
            viewModel.supplierOrder_pendingFlow
        } else {
            viewModel.supplierOrder_allFlow
        }

        flow.reader.bindToLatest(viewLifecycleOwner) { list ->
            val mapped = list.map { data ->
                PartnerOrderViewData(
                    data,
                    { orderId ->
                        val intent = Intent(requireContext(), PurchaseDetailActivity::class.java).apply {
                            // This string key links this screen to PurchaseDetailActivity.
                            putExtra("extra_order_id", orderId)
                        }
                        startActivity(intent)
                    }
                )
            }
            // PagingData.from wraps the whole mapped list as a single static page. The empty check
            // uses the raw list, not the adapter's item count.
            listView.submitData(PagingData.from(mapped))
            updateEmptyState(list.isEmpty())
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // Exactly one of the list and the empty panel is visible at a time.
        layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rvOrders.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // The texts change only when the list is empty. When it is not empty they keep their old
        // values, but the panel is hidden.
        if (isEmpty) {
            val isPending = (tabType == TAB_PENDING)
            if (isPending) {
                tvEmptyTitle.text = "暂无未付订单"
                tvEmptySubtitle.text = "所有订单已结清"
            } else {
                tvEmptyTitle.text = "暂无订单记录"
                tvEmptySubtitle.text = "该供应商还没有采购记录"
            }
        }
    }

    private fun resolveThemeColor(attrRes: Int): Int {
        val typedValue = TypedValue()
        // With resolveRefs set to true, references are followed so that data holds the final color
        // value.
        requireContext().theme.resolveAttribute(attrRes, typedValue, true)
        return typedValue.data
    }

    companion object {
        const val TAB_ALL = "all"
        const val TAB_PENDING = "pending"

        private const val ARG_TAB_TYPE = "tab_type"

        /**
         * The tab type goes into arguments, which the framework restores when it recreates the
         * fragment.
         */
        fun newInstance(tabType: String): SupplierOrderListFragment {
            return SupplierOrderListFragment().apply {
                arguments = Bundle().apply {
                    putString(ARG_TAB_TYPE, tabType)
                }
            }
        }
    }
}
