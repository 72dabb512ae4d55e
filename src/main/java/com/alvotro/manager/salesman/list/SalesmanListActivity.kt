/*
 * Shows the salesman list and handles creating salesmen from a bottom sheet. onCreate builds the
 * layout, wires a SalesmanListViewModel to a repository built from the registered SalesmanDao, and
 * then asks for the list. Each list the view model emits is mapped into SalesmanViewData rows
 * whose callbacks either open SalesmanDetailActivity or toggle the salesman's enabled status. The
 * toolbar's add action opens salesman_showEditSheet, and confirmed input goes to salesman_create.
 * Loading and error flows drive the progress bar and toasts.
 */
package com.alvotro.manager.salesman.list

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list._listView2
import com.alvotro.manager.salesman.db.SalesmanDao
import com.alvotro.manager.salesman.detail.SalesmanDetailActivity
import com.alvotro.manager.salesman.model.Salesman
import com.alvotro.manager.widget.form.PigFormItemTextInput
import database.DaoProviderRegistry

class SalesmanListActivity : AppCompatActivity() {

    private lateinit var viewModel: SalesmanListViewModel
    private lateinit var layout: SalesmanListLayout
    /**
     * Created on first use in setupRecyclerView, bound to this activity's lifecycle.
     */
    private val listView by lazy {
        _listView2<SalesmanViewData>(lifecycle)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = SalesmanListLayout(this)
        setContentView(layout.build())

        val dao = DaoProviderRegistry.getDao(SalesmanDao::class.java)
        val repository = SalesmanRepository.getInstance(dao)
        val factory = SalesmanListViewModelFactory(repository)
        // The factory is needed because the view model takes the repository as a constructor
        // argument.
        viewModel = ViewModelProvider(this, factory)[SalesmanListViewModel::class.java]

        // Order matters here: layout's views exist after build(), and observers are attached
        // before the first read is requested.
        setupViews()
        setupRecyclerView()
        observeViewModel()
        viewModel.salesman_readMany()
    }

    override fun onResume() {
        super.onResume()
        // onResume also runs right after onCreate, so the list is requested each time the screen
        // returns to the foreground, including when SalesmanDetailActivity closes.
        viewModel.salesman_readMany()
    }

    private fun setupViews() {
        layout.toolbar.setNavigationOnClickListener { finish() }
        // The sheet is opened with no salesman, so it shows its create title and offers no delete
        // action.
        layout.onAddClick = {
            salesman_showEditSheet(
                salesman = null,
                onConfirm = { name, phone, remark ->
                    viewModel.salesman_create(name, phone, remark) {
                        Toast.makeText(this, "销售人员已创建", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }
    }

    private fun setupRecyclerView() {
        layout.recyclerView.layoutManager = LinearLayoutManager(this)
        listView.connect(
            context = this,
            recyclerView = layout.recyclerView,
            refreshLayout = null
        )
    }

    private fun observeViewModel() {
        // Every list emission rebuilds all rows, and PagingData.from wraps the fixed list as a
        // single page.
        bindToLatest(viewModel.salesman_readManyFlow.reader, this) { list ->
            val viewData = list.map { salesman ->
                SalesmanViewData(
                    data = salesman,
                    onItemClick = { clickedSalesman ->
                        SalesmanDetailActivity.start(this, clickedSalesman.id)
                    },
                    onToggleStatus = { salesmanToUpdate ->
                        viewModel.salesman_updateStatus(salesmanToUpdate.id, !salesmanToUpdate.enabled)
                    }
                )
            }
            listView.submitData(PagingData.from(viewData))
        }

        bindToLatest(viewModel.loading, this) { isLoading ->
            layout.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        bindToLatest(viewModel.error, this) { errorMsg ->
            errorMsg?.let {
                Toast.makeText(this@SalesmanListActivity, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * Fills in the fields only when salesman is non-null. A delete callback is passed to _bsheet
     * only for an existing salesman.
     */
    private fun salesman_showEditSheet(
        salesman: Salesman? = null,
        onConfirm: (name: String, phone: String, remark: String) -> Unit = { _, _, _ -> },
        onDelete: ((salesman: Salesman) -> Unit)? = null,
    ) {
        _bsheet.show<Triple<PigFormItemTextInput, PigFormItemTextInput, PigFormItemTextInput>, Salesman?>(
            host = this,
            ctx = salesman,
            title = if (salesman == null) "新建销售人员" else "编辑销售人员",
            contentFactory = { ctx ->
                val tiName = PigFormItemTextInput(ctx).apply {
                    label = "姓名"
                    hint = "请输入姓名"
                }

                val tiPhone = PigFormItemTextInput(ctx).apply {
                    label = "手机"
                    hint = "请输入手机码"
                    setInputType(android.text.InputType.TYPE_CLASS_PHONE)
                }

                val tiRemark = PigFormItemTextInput(ctx).apply {
                    label = "备注"
                    hint = "请输入备注（可选）"
                }

                val rootLayout = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(tiName)
                    addView(tiPhone)
                    addView(tiRemark)
                }

                rootLayout to Triple(tiName, tiPhone, tiRemark)
            },
            onBind = { _, e, (tiName, tiPhone, tiRemark) ->
                if (e != null) {
                    tiName.text = e.name
                    tiPhone.text = e.phone
                    tiRemark.text = e.remark
                }
            },
            onConfirm = { _, _, (tiName, tiPhone, tiRemark) ->
                val name = tiName.text.trim()
                val phone = tiPhone.text.trim()
                val remark = tiRemark.text.trim()

                if (name.isEmpty()) {
                    Toast.makeText(tiName.context, "请输入姓名", Toast.LENGTH_SHORT).show()
                    // Returns false on an empty name, without calling onConfirm. Otherwise it
                    // returns true after onConfirm runs.
                    false
                } else {
                    onConfirm(name, phone, remark)
                    true
                }
            },
            onDelete = if (salesman != null) { _, _, _ ->
                onDelete?.invoke(salesman)
            } else null
        )
    }

    override fun onDestroy() {
        // Drops the add callback, which captures this activity, before the view hierarchy is torn
        // down.
        layout.onAddClick = null
        super.onDestroy()
    }
}
