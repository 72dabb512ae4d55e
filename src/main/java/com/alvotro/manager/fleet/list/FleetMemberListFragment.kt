/*
 * Abstract base for a screen that shows a search bar above a list for one fleet, built in code
 * rather than from XML. onCreate reads the fleet id and gets the FleetDetailViewModel shared at
 * activity scope. onCreateView builds the views, and onViewCreated then wires them up. Subclasses
 * supply the hint, list setup, search handling, data observation and add action.
 */
package com.alvotro.manager.fleet.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.Toast

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.RecyclerView

import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.pxml._lp
import com.dalsaren.dsl.pxml.ensureId
import com.dalsaren.dsl.pxml.pad
import com.alvotro.manager.fleet.R
import com.alvotro.manager.fleet.detail.FleetDetailViewModel
import com.alvotro.manager.widget.form.PigFormItemSearchBar

abstract class FleetMemberListFragment<T : Any> : Fragment() {

    protected lateinit var fleetId: String
    protected lateinit var viewModel: FleetDetailViewModel
    protected lateinit var recyclerView: RecyclerView
    private lateinit var searchBar: PigFormItemSearchBar

    companion object {
        const val ARG_FLEET_ID = "fleet_id"
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing argument gives an empty string, not an exception.
        fleetId = arguments?.getString(ARG_FLEET_ID).orEmpty()
        // Scoping to the activity gives every fragment in that activity the same instance and its
        // state.
        viewModel = ViewModelProvider(requireActivity())[FleetDetailViewModel::class.java]
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return buildLayout()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // These run after onCreateView has set the lateinit searchBar and recyclerView. Reading
        // those fields earlier would throw.
        setupList()
        setupSearch()
        observeData()
        observeErrors()
    }

    private fun buildLayout(): View {
        val context = requireContext()
        val layout = LinearLayout(context)
        layout.orientation = LinearLayout.VERTICAL
        layout.layoutParams = _lp.view(-1, -1)
        // margins are given in dp and converted to px
        val density = context.resources.displayMetrics.density
        val bar = PigFormItemSearchBar(context)
        val params = _lp.linear(-1)
        // For example, a density of 2.0 gives 24 px margins at the sides and top and 16 px at the
        // bottom.
        val margin = (12 * density).toInt()
        params.setMargins(margin, margin, margin, (8 * density).toInt())
        bar.layoutParams = params
        // The abstract searchHint is read while the view is being created, so subclasses must have
        // it ready by then.
        bar.setSearchHint(searchHint)
        bar.setActionIcon(R.drawable.ic_add_24dp, "新建") { onAddClick() }
        searchBar = bar
        val list = RecyclerView(context)
        list.ensureId()
        // Turning clipping off lets rows scroll through the bottom padding instead of being cut
        // off at its edge.
        list.clipToPadding = false
        list.pad(bottom = 8)
        recyclerView = list
        layout.addView(searchBar)
        // A height of 0 with weight 1 makes the list fill whatever space the search bar leaves.
        layout.addView(recyclerView, _lp.linear(-1, 0, 1.0f))
        return layout
    }

    private fun setupSearch() {
        searchBar.onTextChanged { query -> onSearch(query) }
    }

    private fun observeErrors() {
        viewModel.error.bindToLatest(this) { err ->
            if (err != null) {
                Toast.makeText(requireContext(), err, Toast.LENGTH_SHORT).show()
                // Clearing the error after showing it stops the same message from appearing again
                // when the value is observed again.
                viewModel._error.value = null
            }
        }
    }

    abstract fun setupList()
    abstract fun onSearch(query: String)
    abstract fun observeData()
    abstract fun onAddClick()
    abstract val searchHint: String
}
