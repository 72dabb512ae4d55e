/*
 * Shows the fleet list screen, loads it, and lets the user create a fleet. onCreate builds a
 * FleetListLayout, gets three DAOs from DaoProviderRegistry, and passes them to a FleetRepository
 * behind a FleetListViewModel. The view model's fleet list, loading and error streams are then
 * bound to the RecyclerView, progress bar and toasts. The setup steps read the layout's lateinit
 * views, so they must run after layout.build(). The load call comes last, after the observers are
 * bound.
 */
package com.alvotro.manager.fleet.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsaren.dsl.core.onClick
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list._listView2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.fleet.databinding.FleetFormDialogBinding
import com.alvotro.manager.fleet.db.DriverDao
import com.alvotro.manager.fleet.db.FleetDao
import com.alvotro.manager.fleet.db.VehicleDao
import com.alvotro.manager.fleet.detail.FleetDetailActivity
import com.alvotro.manager.fleet.model.Fleet
import database.DaoProviderRegistry

class FleetListActivity : AppCompatActivity() {

    private lateinit var layout: FleetListLayout
    private lateinit var viewModel: FleetListViewModel
    private val listView by lazy { _listView2<FleetViewData>(lifecycle) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = FleetListLayout(this)
        setContentView(layout.build())

        val fleetDao = DaoProviderRegistry.getDao(FleetDao::class.java)
        val driverDao = DaoProviderRegistry.getDao(DriverDao::class.java)
        val vehicleDao = DaoProviderRegistry.getDao(VehicleDao::class.java)
        val repository = FleetRepository.getInstance(fleetDao, driverDao, vehicleDao)
        val factory = FleetListViewModelFactory(repository)
        // The factory is used only when no FleetListViewModel is retained yet, so after a rotation
        // the same instance and its state are reused.
        viewModel = ViewModelProvider(this, factory)[FleetListViewModel::class.java]

        setupViews()
        setupRecyclerView()
        observeViewModel()

        viewModel.fleet_readMany()
    }

    private fun setupViews() {
        layout.toolbar.setNavigationOnClickListener { finish() }
        layout.onAddClick = { showCreateDialog() }
    }

    private fun setupRecyclerView() {
        layout.recyclerView.layoutManager = LinearLayoutManager(this)
        listView.connect(this, layout.recyclerView, null)
    }

    private fun observeViewModel() {
        viewModel.fleet_readManyFlow.reader.bindToLatest(this) { list ->
            val viewDataList = list.map { FleetViewData(it, ::navigateToDetail) }
            listView.submitData(PagingData.from(viewDataList))
        }

            viewModel.loading.bindToLatest(this) { isLoading ->
                layout.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
            }

            viewModel.error.bindToLatest(this) { msg ->
                msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
            }
    }

    private fun showCreateDialog() {
        val dlgBinding = FleetFormDialogBinding.inflate(LayoutInflater.from(this))
        dlgBinding.tvDialogTitle.text = "新建车队"

        val dialog = MaterialAlertDialogBuilder(this).setView(dlgBinding.root).create()

        dlgBinding.btnCancel.onClick { dialog.dismiss() }
        dlgBinding.btnConfirm.onClick {
            // Both fields are trimmed but not checked here, so empty strings reach fleet_create as
            // they are.
            val name = dlgBinding.itemFleetName.text.trim().toString()
            val manager = dlgBinding.itemManager.text.trim().toString()
            // The dialog closes only inside the completion callback, so it stays open until
            // fleet_create invokes it.
            viewModel.fleet_create(name, manager) {
                dialog.dismiss()
                Toast.makeText(this, "车队已创建", Toast.LENGTH_SHORT).show()
            }
        }

        dialog.show()
    }

    override fun onDestroy() {
        // This drops the lambda that captures the activity, so the layout no longer refers to it.
        layout.onAddClick = null
        super.onDestroy()
    }

    private fun navigateToDetail(fleet: Fleet) {
        // Ids are strings, and a non-numeric id such as "abc" gives null, so the click does
        // nothing; "12" opens the detail for 12L.
        fleet.id.toLongOrNull()?.let { FleetDetailActivity.start(this, it) }
    }
}
