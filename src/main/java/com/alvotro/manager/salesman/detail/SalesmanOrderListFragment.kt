/*
 * Shows one salesman's orders as a list with an empty-state panel, picking the pending or the full
 * order flow by the tab argument. onCreateView builds the whole view tree in code: a RecyclerView
 * and a centred vertical empty-state layout, both stacked in a ConstraintLayout and stretched to
 * fill it. onViewCreated then takes the activity-scoped view model, connects the list to the
 * RecyclerView and starts observeData. Each emission is wrapped into PartnerOrderViewData with a
 * click callback that opens SalesDetailActivity, submitted as one static PagingData, and used to
 * switch between list and empty panel. Create it through newInstance so the tab argument is set.
 */
package com.alvotro.manager.salesman.detail

import android.content.Intent
import android.os.Bundle
import android.util.TypedValue
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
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
import com.alvotro.manager.sales.detail.SalesDetailActivity
import com.alvotro.manager.widget.partner.PartnerOrderViewData

class SalesmanOrderListFragment : Fragment() {

    /**
     * The list is bound to the viewLifecycleOwner of each new view, so it is set in onViewCreated.
     */
    private lateinit var listView: _listView2<PartnerOrderViewData>
    
    /**
     * Scoped to the activity, so every fragment in the same activity that asks for this class gets
     * the same instance and the same flows.
     */
    private lateinit var viewModel: SalesmanDetailViewModel
    private lateinit var rvOrders: androidx.recyclerview.widget.RecyclerView
    private lateinit var layoutEmpty: android.widget.LinearLayout
    private lateinit var tvEmptyTitle: com.google.android.material.textview.MaterialTextView
    private lateinit var tvEmptySubtitle: com.google.android.material.textview.MaterialTextView

    /**
     * Read from the arguments on each access. A missing bundle or key falls back to TAB_ALL, and
     * since only TAB_PENDING is tested elsewhere, any other string also behaves as the all tab.
     */
    private val tabType: String
        get() = arguments?.getString(ARG_TAB_TYPE) ?: TAB_ALL

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View {
        val context = requireContext()

        rvOrders = RecyclerView(context).apply {
            ensureId()
            lp(-1, -1)
        }

        tvEmptyTitle = MaterialTextView(context).apply {
            ensureId()
            lp(-2, -2)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_TitleMedium)
            setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOnSurfaceVariant))
        }

        tvEmptySubtitle = MaterialTextView(context).apply {
            ensureId()
            lp(-2, -2)
            setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_BodyMedium)
            setTextColor(resolveThemeColor(com.google.android.material.R.attr.colorOutline))
        }

        layoutEmpty = LinearLayout(context).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            gravity = Gravity.CENTER
            layoutParams = _lp.view(-1, -1)
            // Hidden until the first emission reaches updateEmptyState, so the empty texts are
            // never shown before data arrives.
            visibility = View.GONE

            addView(tvEmptyTitle, _lp.linear())
            addView(tvEmptySubtitle, _lp.linear().apply { topMargin = 4.dp })
        }

        val root = ConstraintLayout(context)
        root.layoutParams = _lp.view(-1, -1)
        root.ensureId()
        root.addView(rvOrders)
        root.addView(layoutEmpty)

        // 列表与空状态视图都铺满父布局
        val set = ConstraintSet()
        // clone copies the current children, so both views must be added first. ConstraintSet
        // needs every child to have an id, which is why ensureId runs on each view.
        set.clone(root)
        val batch = ConstraintBatchScope(set)
        ConstraintScope(rvOrders.ensureId(), batch.set).apply {
            fill()
            // In ConstraintLayout a size of 0 means match constraints, so the view stretches to
            // whatever the constraints from fill allow.
            width(0)
            height(0)
        }
        ConstraintScope(layoutEmpty.ensureId(), batch.set).apply {
            fill()
            width(0)
            height(0)
        }
        // Applied only after both scopes have edited the same set; constraints written after this
        // call would not reach the layout.
        set.applyTo(root)
        return root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        viewModel = ViewModelProvider(requireActivity())[SalesmanDetailViewModel::class.java]

        listView = _listView2(viewLifecycleOwner.lifecycle)
        // Wired before observeData runs, so the list is attached to rvOrders before the first
        // submitData.
        listView.connect(requireContext(), rvOrders, null)
        
        // 应用 8dp 底部间距
        rvOrders.clipToPadding = false
        rvOrders.setPadding(0, 0, 0, 8.dp)
        
        observeData()
    }

    private fun observeData() {
        val dataFlow = if (tabType == TAB_PENDING) {
            viewModel.salesmanOrder_pendingFlow
        } else {
            viewModel.salesmanOrder_allFlow
        }

        // Each emission is a complete list. The mapping and submission below are redone from
        // scratch every time.
        dataFlow.reader.bindToLatest(viewLifecycleOwner) { items ->
            val partnerItems = items.map { model ->
                PartnerOrderViewData(
                    model,
                    { orderId ->
                        val intent = Intent(requireContext(), SalesDetailActivity::class.java).apply {
                            // The order id comes from PartnerOrderViewData's callback and is
                            // passed to the detail screen under this key.
                            putExtra("extra_order_id", orderId)
                        }
                        startActivity(intent)
                    }
                )
            }
            // PagingData.from wraps the finished list as a single page, so each emission replaces
            // the adapter's content as a whole.
            listView.submitData(PagingData.from(partnerItems))
            // Tested on the source list, which always has the same size as partnerItems.
            updateEmptyState(items.isEmpty())
        }
    }

    /**
     * The list and the panel are never visible together. The texts are only set when the list is
     * empty, with one pair for the pending tab and another for every other tab.
     */
    private fun updateEmptyState(isEmpty: Boolean) {
        layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        rvOrders.visibility = if (isEmpty) View.GONE else View.VISIBLE

        if (isEmpty) {
            if (tabType == TAB_PENDING) {
                tvEmptyTitle.text = "暂无未结清订单"
                tvEmptySubtitle.text = "所有订单已结清"
            } else {
                tvEmptyTitle.text = "暂无订单记录"
                tvEmptySubtitle.text = "该销售人员还没有销售记录"
            }
        }
    }

    /**
     * The boolean returned by resolveAttribute is ignored. If the attribute cannot be resolved,
     * the result is the fresh TypedValue's data, which is 0.
     */
    private fun resolveThemeColor(attr: Int): Int {
        val typedValue = TypedValue()
        requireContext().theme.resolveAttribute(attr, typedValue, true)
        return typedValue.data
    }


    companion object {
        private const val ARG_TAB_TYPE = "tab_type"
        const val TAB_ALL = "all"
        const val TAB_PENDING = "pending"

        fun newInstance(tabType: String) = SalesmanOrderListFragment().apply {
            arguments = Bundle().apply {
                putString(ARG_TAB_TYPE, tabType)
            }
        }
    }
}
