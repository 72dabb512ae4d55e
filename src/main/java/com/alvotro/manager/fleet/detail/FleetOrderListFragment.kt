/*
 * Shows one tab of a fleet's orders, selected by the tab_type argument that newInstance stores.
 * The fragment shares FleetDetailViewModel with its activity and reads either the pending flow or
 * the all-orders flow. Each emitted list is wrapped as PartnerOrderViewData, whose click opens
 * SalesDetailActivity with the order id. The wrapped list is submitted as a single PagingData
 * page, and the fragment switches between the list and an empty state.
 */
package com.alvotro.manager.fleet.detail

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
import com.alvotro.manager.fleet.databinding.FleetOrderListFragmentBinding
import com.alvotro.manager.sales.detail.SalesDetailActivity
import com.alvotro.manager.widget.partner.PartnerOrderViewData

/**
 * 车队订单列表 Tab 页面。
 */
class FleetOrderListFragment : Fragment() {

    companion object {
        private const val ARG_TAB_TYPE = "tab_type"
        const val TAB_ALL = "all"
        const val TAB_PENDING = "pending"

        fun newInstance(tabType: String): FleetOrderListFragment {
            return FleetOrderListFragment().apply {
                arguments = Bundle().apply { putString(ARG_TAB_TYPE, tabType) }
            }
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so binding throws if it is read
     * outside that window.
     */
    private var _binding: FleetOrderListFragmentBinding? = null
    private val binding get() = _binding!!
    private lateinit var viewModel: FleetDetailViewModel

    /**
     * Created for each view because viewLifecycleOwner only exists once the view is created. It is
     * set from onViewCreated.
     */
    private lateinit var listView: _listView2<PartnerOrderViewData>

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = FleetOrderListFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoped to the activity, so every tab fragment reads the same view model instance and
        // flows.
        viewModel = ViewModelProvider(requireActivity()).get(FleetDetailViewModel::class.java)
        // Must run before observeData, because the collector calls listView.submitData.
        setupRecyclerView()
        observeData()
    }

    private fun setupRecyclerView() {
        listView = _listView2(viewLifecycleOwner.lifecycle)
        listView.connect(requireContext(), binding.rvOrders, null)
    }

    private fun observeData() {
        val tabType = getTabType()
        val flow = if (tabType == TAB_PENDING) {
            viewModel.fleetOrder_pendingFlow.reader
        } else {
            viewModel.fleetOrder_allFlow.reader
        }

        // Bound to viewLifecycleOwner rather than the fragment, which matches the lifetime of
        // binding.
        flow.bindToLatest(viewLifecycleOwner) { orders ->
            val viewDataList = orders.map { order ->
                PartnerOrderViewData(order) { orderId ->
                    val intent = Intent(requireContext(), SalesDetailActivity::class.java).apply {
                        // The extra key is a plain literal, so the receiving screen has to read
                        // the same string.
                        putExtra("extra_order_id", orderId)
                    }
                    startActivity(intent)
                }
            }
            // PagingData.from wraps the whole list as one fully loaded page, and nothing is loaded
            // incrementally.
            listView.submitData(PagingData.from(viewDataList))
            updateEmptyState(orders.isEmpty())
        }
    }

    private fun updateEmptyState(isEmpty: Boolean) {
        binding.layoutEmpty.visibility = if (isEmpty) View.VISIBLE else View.GONE
        binding.rvOrders.visibility = if (isEmpty) View.GONE else View.VISIBLE
        // Texts change only when the list is empty, and they differ between the pending tab and
        // the all-orders tab.
        if (isEmpty) {
            val isPending = getTabType() == TAB_PENDING
            binding.tvEmptyTitle.text = if (isPending) "暂无未付运费" else "暂无订单记录"
            binding.tvEmptySubtitle.text = if (isPending) "所有运费已结清" else "该车队还没有出车记录"
        }
    }

    /**
     * A missing argument falls back to TAB_ALL, and any value other than TAB_PENDING is shown as
     * the all-orders tab.
     */
    private fun getTabType(): String = arguments?.getString(ARG_TAB_TYPE) ?: TAB_ALL

    /**
     * Clears view references while the fragment instance itself may outlive its view.
     */
    override fun onDestroyView() { super.onDestroyView(); _binding = null }
}
