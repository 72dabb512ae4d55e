/*
 * Shows the list of carcass grades and lets the user create, edit and delete them through one
 * bottom-sheet form. onCreate builds the layout first, because the layout's views are only set
 * during build, then gets the view model through a factory wrapping the repository. It then wires
 * the toolbar, connects the list to the RecyclerView, subscribes to the list, loading and error
 * flows, and finally starts a sync. The add button and each row open the same sheet, which calls
 * the view model's create, update or delete with a success toast as the callback.
 */
package com.alvotro.manager.carcass_grade.list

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
import com.alvotro.manager.carcass_grade.model.CarcassGrade
import com.alvotro.manager.widget.form.PigFormItemInt
import com.alvotro.manager.widget.form.PigFormItemTextInput

/**
 * 等级列表 Activity
 */
class CarcassGradeListActivity : AppCompatActivity() {

    private lateinit var viewModel: CarcassGradeViewModel
    private lateinit var layout: CarcassGradeListLayout
    /**
     * Lazy, so the list view is created on first access in setupRecyclerView, after the lifecycle
     * exists.
     */
    private val listView by lazy { _listView2<CarcassGradeViewData>(lifecycle) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        layout = CarcassGradeListLayout(this)
        setContentView(layout.build())

        val repository = CarcassGradeRepositoryProvider.get()
        val factory = CarcassGradeViewModelFactory(repository)
        viewModel = ViewModelProvider(this, factory)[CarcassGradeViewModel::class.java]

        setupViews()
        setupRecyclerView()
        observeViewModel()

        // Called after the observers are bound, so the synced list, loading state and any error
        // reach the screen.
        viewModel.carcassGrade_sync()
    }

    private fun setupViews() {
        layout.toolbar.setNavigationOnClickListener { finish() }
        // Passing a null grade puts the sheet in create mode, with the "new" title and no delete
        // action.
        layout.onAddClick = {
            carcassGrade_showEditSheet(
                grade = null,
                onConfirm = { name, sort, remark ->
                    viewModel.carcassGrade_create(name, sort, remark) {
                        Toast.makeText(this, "等级已创建", Toast.LENGTH_SHORT).show()
                    }
                }
            )
        }
    }

    private fun setupRecyclerView() {
        layout.recyclerView.layoutManager = LinearLayoutManager(this)

        listView.connect(
            refreshLayout = null,
            context = this,
            recyclerView = layout.recyclerView
        )
    }

    private fun observeViewModel() {
        // Each emission rebuilds every row, so a row's click lambda always captures the grade from
        // the latest list. An empty list shows tvEmpty and still submits, clearing the old rows.
        bindToLatest(viewModel.carcassGrade_readManyFlow.reader, this) { gradeList ->
            layout.tvEmpty.visibility = if (gradeList.isEmpty()) View.VISIBLE else View.GONE

            val viewDataList: List<CarcassGradeViewData> = gradeList.map { grade ->
                CarcassGradeViewData(
                    data = grade,
                    onItemClick = { clicked ->
                        carcassGrade_showEditSheet(
                            grade = clicked,
                            onConfirm = { name, sort, remark ->
                                viewModel.carcassGrade_update(clicked.id, name, sort, remark) {
                                    Toast.makeText(this@CarcassGradeListActivity, "等级已更新", Toast.LENGTH_SHORT).show()
                                }
                            },
                            onDelete = { deleted ->
                                viewModel.carcassGrade_delete(deleted.id) {
                                    Toast.makeText(this@CarcassGradeListActivity, "等级已删除", Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    },
                )
            }

            // Wraps the fully loaded list as static paging data, and each submit replaces what was
            // shown before.
            val pagingData: PagingData<CarcassGradeViewData> = PagingData.from(viewDataList)
            listView.submitData(pagingData)
        }

        bindToLatest(viewModel.loading, this) { isLoading ->
            layout.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // A null message shows nothing, so an error state holding null is ignored.
        bindToLatest(viewModel.error, this) { msg ->
            msg?.let { Toast.makeText(this, it, Toast.LENGTH_SHORT).show() }
        }
    }

    override fun onDestroy() {
        // Drops the lambda that captures this activity, so the layout no longer refers to it after
        // destroy.
        layout.onAddClick = null
        super.onDestroy()
    }

    /**
     * A null grade means create and a non-null grade means edit. The grade is passed to the sheet
     * as ctx and comes back as data in onBind.
     */
    private fun carcassGrade_showEditSheet(
        grade: CarcassGrade? = null,
        onConfirm: (name: String, sort: Int, remark: String) -> Unit = { _, _, _ -> },
        onDelete: ((CarcassGrade) -> Unit)? = null,
    ) {
        // contentFactory returns the container paired with a Triple of the three inputs. onBind
        // and onConfirm destructure that Triple in the same order: name, sort, remark.
        _bsheet.show(
            host = this,
            ctx = grade,
            title = if (grade == null) "新增白条等级" else "编辑白条等级",
            contentFactory = { ctx ->
                val nameInput = PigFormItemTextInput(ctx).apply {
                    label = "名称"
                    hint = "请输入名称"
                }
                val sortInput = PigFormItemInt(ctx).apply {
                    label = "排序"
                    hint = "数值越小越靠前"
                }
                val remarkInput = PigFormItemTextInput(ctx).apply {
                    label = "备注"
                    hint = "请输入备注（可选）"
                }

                val container = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(nameInput)
                    addView(sortInput)
                    addView(remarkInput)
                }

                container to Triple(nameInput, sortInput, remarkInput)
            },
            onBind = { _, data, (nameInput, sortInput, remarkInput) ->
                if (data != null) {
                    // Prefills only in edit mode, so a new grade starts with empty fields.
                    nameInput.text = data.name
                    sortInput.text = data.sort.toString()
                    remarkInput.text = data.remark
                }
            },
            onConfirm = { _, _, (nameInput, sortInput, remarkInput) ->
                val name = nameInput.text.trim()
                val remark = remarkInput.text.trim()
                if (name.isEmpty()) {
                    // A blank or whitespace-only name returns false and never calls onConfirm.
                    Toast.makeText(nameInput.context, "请输入名称", Toast.LENGTH_SHORT).show()
                    false
                } else {
                    // Trimmed text that is not an integer becomes 0. For example, " 5 " gives 5,
                    // while "" or "abc" gives 0.
                    val sort = sortInput.text.trim().toIntOrNull() ?: 0
                    onConfirm(name, sort, remark)
                    true
                }
            },
            onDelete = if (grade == null) null else { _, _, _ ->
                onDelete?.invoke(grade)
            },
        )
    }
}
