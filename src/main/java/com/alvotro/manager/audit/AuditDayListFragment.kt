/*
 * Shows the view model's audit days as a vertical list that scrolls to the fragment's full size.
 * onCreateView builds the RecyclerView and its list wrapper, and onViewCreated then collects the
 * day flow. Each emitted list becomes view data whose click opens the detail screen for that day's
 * date.
 */
package com.alvotro.manager.audit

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
import com.alvotro.manager.audit.detail.AuditDayDetailActivity
import kotlinx.coroutines.flow.map

class AuditDayListFragment : Fragment() {

    private val viewModel: AuditDayViewModel by viewModels {
        AuditDayViewModelFactory(requireActivity().application)
    }

    /**
     * Set in onCreateView, so reading it before the view exists throws.
     */
    lateinit var listView: _listViewLocal<AuditDayViewData>

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val rv = RecyclerView(requireContext()).apply rv@{
            // -1 is MATCH_PARENT for both width and height.
            ensureId(); lp(-1, -1)
            // With clipping off, items scroll through the top and bottom padding instead of being
            // cut at it.
            clipToPadding = false; pad(top = 8, bottom = 16)
            // Bound to the view's lifecycle, not the fragment's, so the list follows view
            // recreation.
            listView = _listViewLocal<AuditDayViewData>(viewLifecycleOwner.lifecycle).apply {
                connect(requireContext(), this@rv, LayoutManagerType.List.Vertical(null))
            }
        }
        return rv
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        launchTasksOnStarted({
            // Every emission rebuilds all view data, and each click handler captures its own
            // item's date.
            viewModel.auditDay_readManyFlow.map { items ->
                items.map { AuditDayViewData(it) { AuditDayDetailActivity.start(requireContext(), it.date) } }
            }.collect { listView.submitList(it) }
        })
    }
}
