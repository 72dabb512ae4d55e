/*
 * Shows the by-product category list. onCreate builds the ViewModel from a Retrofit API through a
 * repository and factory, wires the views, subscribes to the ViewModel's flows, and then starts a
 * sync. Each emitted category list is turned into view data and handed to the paging list view.
 * The add button and item taps both open one bottom-sheet form; on confirm, the sheet calls create
 * for a new item or update for an existing one. The loading and error flows drive the progress bar
 * and toasts.
 */
package com.alvotro.manager.byproduct_category.list

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import android.widget.Toast
import androidx.appcompat.app.AppCompatActivity
import androidx.lifecycle.ViewModelProvider
import androidx.paging.PagingData
import androidx.recyclerview.widget.LinearLayoutManager
import com.dalsaren.dsl.core.BSheetEnv
import com.dalsaren.dsl.core._bsheet
import com.dalsaren.dsl.flow.bindToLatest
import com.dalsaren.dsl.list._listView2
import com.alvotro.manager.byproduct_category.model.ByProductCategory
import com.alvotro.manager.widget.form.PigFormItemInt
import com.alvotro.manager.widget.form.PigFormItemTextInput
import network.retrofit.RetrofitClient

/**
 * 副产种类列表界面：同步由 ByProductCategoryListViewModel 负责，_listView2 负责渲染
 */
class ByProductCategoryListActivity : AppCompatActivity() {

    private lateinit var viewModel: ByProductCategoryListViewModel
    private lateinit var layout: ByProductCategoryListLayout
    /**
     * Created lazily on first use in setupRecyclerView and tied to this activity's lifecycle.
     */
    private val listView by lazy { _listView2<ByProductCategoryListViewData>(lifecycle) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = ByProductCategoryListLayout(this)
        setContentView(layout.build())

        // 初始化 ViewModel
        val api = RetrofitClient.createService(ByProductCategoryListApi::class.java)
        val repository = ByProductCategoryListRepository(api)
        val factory = ByProductCategoryListViewModelFactory(repository)
        // The factory is needed because the ViewModel takes a repository argument.
        // ViewModelProvider scopes the instance to this activity.
        viewModel = ViewModelProvider(this, factory)[ByProductCategoryListViewModel::class.java]

        // Views and the recycler view are wired and observers bound before the sync starts, so the
        // first emitted list has a connected list view to render into.
        setupViews()
        setupRecyclerView()
        observeViewModel()
        viewModel.byProductCategory_sync()
    }

    private fun setupViews() {
        layout.toolbar.setNavigationOnClickListener { finish() }
        // Passing null opens an empty "add" sheet, and its confirm routes to create.
        layout.onAddClick = {
            byProductCategory_showEditSheet(null) { name, sort, remark ->
                viewModel.byProductCategory_create(name, sort, remark) {
                    Toast.makeText(this, "已创建", Toast.LENGTH_SHORT).show()
                }
            }
        }
    }

    private fun setupRecyclerView() {
        layout.recyclerView.layoutManager = LinearLayoutManager(this)
        listView.connect(this, layout.recyclerView, null)
    }

    private fun observeViewModel() {
        viewModel.byProductCategory_readManyFlow.reader.bindToLatest(this) { categories ->
            layout.tvEmpty.visibility = if (categories.isEmpty()) View.VISIBLE else View.GONE
            // Each row's click handler captures that row's own category, so update receives the
            // correct id.
            val data = categories.map { item ->
                ByProductCategoryListViewData(
                    data = item,
                    onItemClick = { byProductCategory ->
                        byProductCategory_showEditSheet(byProductCategory) { name, sort, remark ->
                            viewModel.byProductCategory_update(byProductCategory.id, name, sort, remark) {
                                Toast.makeText(this, "已更新", Toast.LENGTH_SHORT).show()
                            }
                        }
                    }
                )
            }
            // PagingData.from wraps the whole in-memory list, so every emission replaces the list
            // shown.
            listView.submitData(PagingData.from(data))
        }
        viewModel.loading.reader.bindToLatest(this) {
            layout.progressBar.visibility = if (it) View.VISIBLE else View.GONE
        }
        viewModel.error.reader.bindToLatest(this) { error ->
            error?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onDestroy() {
        // Drops the add callback, which captures this activity, before the activity is destroyed.
        layout.onAddClick = null
        super.onDestroy()
    }

    private fun byProductCategory_showEditSheet(
        item: ByProductCategory?,
        onConfirm: (name: String, sort: Int, remark: String) -> Unit = { _, _, _ -> }
    ) {
        // The item is passed as ctx and comes back as data in onBind and onConfirm.
        _bsheet.show(
            host = this,
            ctx = item,
            title = if (item == null) "新增副产种类" else "编辑副产种类",
            contentFactory = { ctx ->
                val etName = PigFormItemTextInput(ctx).apply {
                    setLabel("名称")
                    setHint("请输入名称")
                }
                val etSort = PigFormItemInt(ctx).apply {
                    setLabel("排序")
                    setHint("数值越小越靠前")
                }
                val etRemark = PigFormItemTextInput(ctx).apply {
                    setLabel("备注")
                    setHint("请输入备注（可选）")
                }
                val form = android.widget.LinearLayout(ctx).apply {
                    orientation = android.widget.LinearLayout.VERTICAL
                    addView(etName)
                    addView(etSort)
                    addView(etRemark)
                }
                form to Triple(etName, etSort, etRemark)
            },
            onBind = { _: BSheetEnv, data, triple ->
                val (etName, etSort, etRemark) = triple
                if (data != null) {
                    etName.text = data.name
                    etSort.text = data.sort.toString()
                    etRemark.text = data.remark
                }
            },
            onConfirm = { _: BSheetEnv, _, triple ->
                val (etName, etSort, etRemark) = triple
                val name = etName.text.trim()
                val sortStr = etSort.text.trim()
                val remark = etRemark.text.trim()
                when {
                    // A name that is blank after trimming shows a toast and returns false without
                    // calling onConfirm.
                    name.isEmpty() -> {
                        Toast.makeText(etName.context, "请输入名称", Toast.LENGTH_SHORT).show()
                        false
                    }
                    else -> {
                        // A blank or non-numeric sort falls back to 0. For example, " 12 " trims
                        // to 12, while "abc" becomes 0.
                        val sort = sortStr.toIntOrNull() ?: 0
                        onConfirm(name, sort, remark)
                        true
                    }
                }
            }
        )
    }
}
