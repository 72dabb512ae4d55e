/*
 * Shows suppliers in a list, each row carrying its ranking score and rank when known, and lets the
 * user add a supplier, toggle a supplier's status, open its detail screen and switch sort mode.
 * onCreate builds the layout, gets DAOs from the registry, creates the view model through a
 * factory, wires the views and list, starts observing, and only then starts the supplier read and
 * ranking load. Supplier-list and score emissions both re-render through one submitList, which
 * pairs the current suppliers with the current score map.
 */
package com.alvotro.manager.supplier.list

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list._listView2
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.purchase.core.db.PurchaseSupplierDao
import com.alvotro.manager.supplier.databinding.SupplierFormDialogBinding
import com.alvotro.manager.supplier.db.SupplierDao
import com.alvotro.manager.supplier.detail.SupplierDetailActivity
import com.alvotro.manager.supplier.model.Supplier
import database.DaoProviderRegistry

/**
 * 供应商列表 Activity
 * 布局代码见 SupplierListLayout，数据绑定使用 Flow + bindToLatest
 */
class SupplierListActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any listener or row action that reads it can fire.
     */
    private lateinit var viewModel: SupplierListViewModel
    private lateinit var layout: SupplierListLayout

    /** 一行 Supplier 转成 listView 用的 ViewData，含排行榜分数与进入/改状态 action */
    private fun Supplier.toViewData(score: Double?, rank: Int?) = SupplierViewData(
        data = this,
        compositeScore = score,
        rank = rank,
        onItemClick = { supplier -> SupplierDetailActivity.start(this@SupplierListActivity, supplier.id) },
        onToggleStatus = { supplier -> viewModel.supplier_toggleStatus(supplier) }
    )

    /**
     * Created on first use in setupRecyclerView and tied to this activity's lifecycle.
     */
    private val listView by lazy { _listView2<SupplierViewData>(lifecycle) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = SupplierListLayout(this)
        setContentView(layout.build())

        // 通过 DaoProviderRegistry 按 DAO 类获取
        val supplierDao = DaoProviderRegistry.getDao(SupplierDao::class.java)
        // If the purchase DAO lookup throws, the view model gets null instead and the screen still
        // opens; the supplier DAO lookup above is not guarded this way.
        val purchaseSupplierDao = try {
            DaoProviderRegistry.getDao(PurchaseSupplierDao::class.java)
        } catch (e: Exception) {
            null
        }

        val repository = SupplierRepository.getInstance(supplierDao)
        val viewModelFactory = SupplierListViewModelFactory(
            repository,
            purchaseSupplierDao = purchaseSupplierDao
        )
        // The provider returns the existing view model after a configuration change, so the
        // factory is used only when none exists yet.
        viewModel = ViewModelProvider(this, viewModelFactory)[SupplierListViewModel::class.java]

        // Listeners, list connection and observers are set up before the loads below are started.
        setupViews()
        setupRecyclerView()
        observeViewModel()

        viewModel.supplier_readMany()
        viewModel.supplierRanking_load()
    }

    private fun setupViews() {
        layout.toolbar.setNavigationOnClickListener { finish() }

        layout.onAddClick = {
            showSupplierCreateDialog()
        }

        layout.onSortClick = {
            viewModel.supplierRanking_toggleSort()
        }
    }

    private fun setupRecyclerView() {
        layout.recyclerView.layoutManager = LinearLayoutManager(this)
        listView.connect(this, layout.recyclerView, null)
    }

    private fun observeViewModel() {
        viewModel.supplier_readManyFlow.reader.bindToLatest(this) { list ->
            submitList(list)
        }

        // The emitted map is ignored because submitList reads the scores flow's current value
        // itself, so rows are rebuilt from the current supplier list with the new scores.
        viewModel.supplierRanking_scoresFlow.reader.bindToLatest(this) { _ ->
            submitList(viewModel.supplier_readManyFlow.value)
        }

        viewModel.supplierRanking_sortModeFlow.reader.bindToLatest(this) { mode ->
            layout.updateSortIcon(mode == SupplierSortMode.BY_SCORE)
        }

        viewModel.loading.bindToLatest(this) { loading ->
            layout.progressBar.visibility = if (loading) View.VISIBLE else View.GONE
        }

        // A null error is skipped, so only non-null messages raise a toast.
        viewModel.error.bindToLatest(this) { error ->
            error?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * For a supplier with id 7 and a map entry of score 85.0 and rank 1, the row gets 85.0 and 1.
     * A supplier absent from the map gets null for both. The mapped list goes into a single
     * PagingData.
     */
    private suspend fun submitList(suppliers: List<Supplier>) {
        val scores = viewModel.supplierRanking_scoresFlow.value
        listView.submitData(PagingData.from(suppliers.map { supplier ->
            val score = scores[supplier.id]
            supplier.toViewData(score?.compositeScore, score?.rank)
        }))
    }

    private fun showSupplierCreateDialog() {
        val dialogBinding = SupplierFormDialogBinding.inflate(LayoutInflater.from(this))
        dialogBinding.tvDialogTitle.text = "新建供货商"

        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .create()

        dialogBinding.btnCancel.setOnClickListener { dialog.dismiss() }
        dialogBinding.btnConfirm.setOnClickListener {
            // Each field is trimmed and passed unchecked; any validation happens inside
            // supplier_create.
            val name = dialogBinding.itemSupplierName.text.trim().toString()
            val phone = dialogBinding.itemPhone.text.trim().toString()
            val remark = dialogBinding.itemRemark.text.trim().toString()
            // The dialog closes and the toast shows only when the view model runs this callback;
            // otherwise the dialog stays open with its input.
            viewModel.supplier_create(name, phone, remark) {
                dialog.dismiss()
                Toast.makeText(this, "供货商已创建", Toast.LENGTH_SHORT).show()
            }
        }
        dialog.show()
    }

    /**
     * Clearing the layout callbacks drops lambdas that capture this activity.
     */
    override fun onDestroy() {
        layout.onAddClick = null
        layout.onSortClick = null
        super.onDestroy()
    }
}
