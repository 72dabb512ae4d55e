/*
 * Shows audit months as a vertical list built in code, with no layout file. onCreateView creates
 * the RecyclerView and connects a list helper tied to the view lifecycle. onViewCreated then
 * collects the view model's flow, wraps each item with a click action that opens that month's
 * detail screen, and submits the list.
 */
package com.alvotro.manager.audit.month

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.RecyclerView
import com.dalsaren.dsl.flow.launchTasksOnStarted
import com.dalsaren.dsl.list.LayoutManagerType
import com.dalsaren.dsl.list._listViewLocal
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.lp
import com.dalsaren.dsl.pxml.pad
import com.alvotro.manager.audit.month.detail.AuditMonthDetailActivity
import kotlinx.coroutines.flow.map

class AuditMonthListFragment : Fragment() {

    /**
     * Assigned in onCreateView, so it exists only once the view does; each view recreation
     * replaces it.
     */
    lateinit var listView: _listViewLocal<AuditMonthViewData>

    private val viewModel: AuditMonthViewModel by viewModels {
        AuditMonthViewModelFactory(
            requireActivity().application
        )
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        return RecyclerView(requireContext()).also { view ->
            view.ensureId()
            view.lp(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            // Lets rows scroll through the top and bottom padding instead of being clipped by it.
            view.clipToPadding = false
            view.pad(top = 8, bottom = 16)

            // Bound to the view's lifecycle, not the fragment's, so the helper follows each view
            // instance.
            listView = _listViewLocal(viewLifecycleOwner.lifecycle)
            listView.connect(requireContext(), view, LayoutManagerType.List.Vertical(null))
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchTasksOnStarted({
            viewModel.auditMonth_readManyFlow.map { items ->
                items.map {
                    AuditMonthViewData(it) {
                        // requireContext throws if the click arrives after the fragment is
                        // detached.
                        AuditMonthDetailActivity.start(requireContext(), it.month)
                    }
                }
            }.collect {
                listView.submitList(it)
            }
        })
    }
}
