/*
 * Shows the customer list and a dialog for creating or editing a customer. onCreate builds the
 * layout, then gets the DAO from the registry, wraps it in the shared repository and obtains the
 * view model through its factory. Views, the list and the flow subscriptions are wired before the
 * first load is requested. Each list emission is wrapped into CustomerViewData carrying click and
 * toggle callbacks and submitted as a whole new snapshot. Dialog edits go back to the view model,
 * which calls back when done.
 */
package com.alvotro.manager.customer.list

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
import com.alvotro.manager.customer.databinding.CustomerFormDialogBinding
import com.alvotro.manager.customer.db.CustomerDao
import com.alvotro.manager.customer.detail.CustomerDetailActivity
import com.alvotro.manager.customer.model.Customer
import database.DaoProviderRegistry

class CustomerListActivity : AppCompatActivity() {

    private lateinit var viewModel: CustomerListViewModel
    private lateinit var layout: CustomerListLayout
    /**
     * Built on first access in setupRecyclerView, tied to the activity lifecycle.
     */
    private val listView by lazy { _listView2<CustomerViewData>(lifecycle) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = CustomerListLayout(this)
        setContentView(layout.build())

        val dao = DaoProviderRegistry.getDao(CustomerDao::class.java)
        val repo = CustomerRepository.getInstance(dao)
        val factory = CustomerListViewModelFactory(repo)
        // ViewModelProvider keeps the same view model across configuration changes; the factory is
        // only used when none exists yet.
        viewModel = ViewModelProvider(this, factory)[CustomerListViewModel::class.java]

        setupViews()
        setupRecyclerView()
        observeViewModel()
        // Requested last so the observers above are already subscribed.
        viewModel.customer_load()
    }

    private fun setupViews() {
        layout.toolbar.setNavigationOnClickListener { finish() }
        layout.onAddClick = { showCustomerDialog(null) }
    }

    private fun setupRecyclerView() {
        layout.recyclerView.layoutManager = LinearLayoutManager(this)

        listView.connect(this, layout.recyclerView, null)
    }

    private fun observeViewModel() {
        viewModel.customer_readManyFlow.reader
            .bindToLatest(this) { customers ->
                listView.submitData(PagingData.from(customers.map { customer ->
                    CustomerViewData(
                        data = customer,
                        onItemClick = { CustomerDetailActivity.start(this, it.id.toLongOrNull() ?: 0L) },
                        onToggleStatus = { viewModel.customer_toggleStatus(it) }
                    )
                }))
            }

        viewModel.loading.bindToLatest(this) { isLoading ->
            layout.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        viewModel.error.bindToLatest(this) { errorMessage ->
            errorMessage?.let {
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * A null customer opens the dialog in create mode with empty fields; otherwise the fields are
     * prefilled and confirming updates that customer's id.
     */
    private fun showCustomerDialog(customer: Customer?) {
        val dialogBinding = CustomerFormDialogBinding.inflate(LayoutInflater.from(this))

        if (customer != null) {
            dialogBinding.tvDialogTitle.text = "编辑客户"
            dialogBinding.itemCustomerName.setText(customer.name)
            dialogBinding.itemPhone.setText(customer.phone)
            dialogBinding.itemRegion.setText(customer.region)
            dialogBinding.itemRemark.setText(customer.remark)
        } else {
            dialogBinding.tvDialogTitle.text = "新建客户"
        }

        // Created but not shown yet, so the button handlers below can hold the dialog and dismiss
        // it.
        val dialog = MaterialAlertDialogBuilder(this)
            .setView(dialogBinding.root)
            .create()

        dialogBinding.btnCancel.onClick {
            dialog.dismiss()
        }

        // Fields are trimmed but not checked here. The dialog closes only when the view model runs
        // the callback, so it stays open until then.
        dialogBinding.btnConfirm.onClick {
            val name = dialogBinding.itemCustomerName.text.trim().toString()
            val phone = dialogBinding.itemPhone.text.trim().toString()
            val region = dialogBinding.itemRegion.text.trim().toString()
            val remark = dialogBinding.itemRemark.text.trim().toString()

            if (customer != null) {
                viewModel.customer_update(customer.id, name, phone, region, remark) {
                    dialog.dismiss()
                    Toast.makeText(this, "客户已更新", Toast.LENGTH_SHORT).show()
                }
            } else {
                viewModel.customer_create(name, phone, region, remark) {
                    dialog.dismiss()
                    Toast.makeText(this, "客户已创建", Toast.LENGTH_SHORT).show()
                }
            }
        }

        dialog.show()
    }

    override fun onDestroy() {
        // Drops the lambda that captures this activity so the layout no longer refers to it.
        layout.onAddClick = null
        super.onDestroy()
    }
}
