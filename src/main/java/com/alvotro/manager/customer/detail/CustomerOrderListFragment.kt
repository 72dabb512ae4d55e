/*
 * Shows one tab of a customer's orders, chosen by the tab_type argument. It shares
 * CustomerDetailViewModel with the host activity and reads either the pending or the all order
 * flow. Each emission is wrapped into PartnerOrderViewData items whose click opens
 * SalesDetailActivity with the order id. The items are submitted as a single PagingData page, and
 * the empty placeholder is toggled. The binding and the list exist only between view creation and
 * onDestroyView. setupRecyclerView must run before observeData, because the collector calls
 * listView.
 */
package com.alvotro.manager.customer.detail

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData

import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list._listView2
import com.alvotro.manager.customer.databinding.CustomerOrderListFragmentBinding
import com.alvotro.manager.sales.detail.SalesDetailActivity
import com.alvotro.manager.widget.partner.PartnerOrderItemData
import com.alvotro.manager.widget.partner.PartnerOrderViewData

import kotlinx.coroutines.flow.Flow

class CustomerOrderListFragment : Fragment() {

    companion object {
        private const val ARG_TAB_TYPE = "tab_type"
        const val TAB_ALL = "all"
        const val TAB_PENDING = "pending"

        /**
         * Any tab value other than TAB_PENDING behaves as the all-orders tab, because every check
         * compares only against TAB_PENDING.
         */
        fun newInstance(tabType: String): CustomerOrderListFragment {
            return CustomerOrderListFragment().apply {
                arguments = Bundle().apply { putString(ARG_TAB_TYPE, tabType) }
            }
        }
    }

    private var _binding: CustomerOrderListFragmentBinding? = null
    /**
     * Throws a NullPointerException if used before onCreateView or after onDestroyView.
     */
    private val binding get() = _binding!!

    private lateinit var viewModel: CustomerDetailViewModel

    private var _listView: _listView2<PartnerOrderViewData>? = null
    /**
     * Created in setupRecyclerView from the current viewLifecycleOwner for each new view.
     * This is valid only between onViewCreated and onDestroyView.
     */
    private val listView: _listView2<PartnerOrderViewData> get() = _listView!!

    /**
     * Read from arguments on each access; missing arguments default to TAB_ALL.
     */
    private val tabType: String
        get() = arguments?.getString(ARG_TAB_TYPE) ?: TAB_ALL

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = CustomerOrderListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every tab fragment in the same activity gets the same
        // ViewModel instance and its flows.
        viewModel = ViewModelProvider(requireActivity()).get(CustomerDetailViewModel::class.java)
        setupRecyclerView()
        observeData()
    }

    private fun setupRecyclerView() {
        // A new list is built for each view and is bound to the view's lifecycle, not the
        // fragment's, so it does not outlive a destroyed view.
        _listView = _listView2(viewLifecycleOwner.lifecycle)
        listView.connect(requireContext(), binding.rvOrders, null)
    }

    private fun observeData() {
        val flow = if (tabType == TAB_PENDING) {
            viewModel.customerOrder_pendingFlow
        } else {
            viewModel.customerOrder_allFlow
        }

        @Suppress("UNCHECKED_CAST")
        val typed = flow.reader as Flow<List<PartnerOrderItemData>>

        // Collection is given viewLifecycleOwner, so it is tied to the current view rather than
        // the fragment instance.
        typed.bindToLatest(viewLifecycleOwner) { orders ->
            val items = orders.map { data ->
                PartnerOrderViewData(data) { id ->
                    val intent = Intent(requireContext(), SalesDetailActivity::class.java).apply {
                        putExtra("extra_order_id", id)
                    }
                    startActivity(intent)
                }
            }
            // PagingData.from wraps the whole list as one static page, so each emission replaces
            // the shown list entirely.
            listView.submitData(PagingData.from(items))
            updateEmptyState(orders.isEmpty())
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        // The placeholder and the list are mutually exclusive: when there are no orders the list
        // is hidden, and otherwise the placeholder is hidden.
        binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvOrders.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // Titles are set only when the list is empty, because otherwise the placeholder is not
        // visible.
        if (isEmpty) {
            if (tabType == TAB_PENDING) {
                binding.tvEmptyTitle.text = "暂无未收款项"
                binding.tvEmptySubtitle.text = "所有订单已结清"
            } else {
                binding.tvEmptyTitle.text = "暂无订单记录"
                binding.tvEmptySubtitle.text = "该客户还没有购买记录"
            }
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding and the list so the destroyed view hierarchy is not kept alive.
        _binding = null
        _listView = null
    }
}
