/*
 * Shows a list of pig grades and lets the user create, edit and delete them through one bottom
 * sheet form. onCreate builds the scaffold layout, gets the view model from a factory wrapping the
 * repository, wires the add menu and the list, binds the grade, loading and error streams, and
 * then asks the view model to sync. Each emitted grade list becomes view data whose click opens
 * the sheet in edit mode. The sheet's confirm or delete result goes to the view model, whose
 * success callback shows a toast.
 */
package com.alvotro.manager.pig_grade.list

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
import com.alvotro.manager.pig_grade.model.PigGrade
import com.alvotro.manager.widget.form.PigFormItemInt
import com.alvotro.manager.widget.form.PigFormItemTextInput

/**
 * 生猪等级列表界面
 *
 * 显示所有生猪等级，支持新建、编辑和删除。
 * 使用 BSheet 进行编辑。
 */
class PigGradeListActivity : AppCompatActivity() {

    /**
     * Assigned in onCreate before any setup or observe step reads it.
     */
    private lateinit var viewModel: PigGradeViewModel
    private lateinit var layout: PigGradeListLayout

    // 使用 _listView2 创建列表（延迟初始化，确保 lifecycle 可用）
    private val listView by lazy { _listView2<PigGradeViewData>(lifecycle) }

    /**
     * Order matters: the layout is built and set before setupViews and setupRecyclerView touch its
     * toolbar and recycler view, and the observers are bound before the sync is requested.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        layout = PigGradeListLayout(this)
        setContentView(layout.build())

        val repository = PigGradeRepositoryProvider.get()
        val viewModelFactory = PigGradeViewModelFactory(repository)
        viewModel = ViewModelProvider(this, viewModelFactory)[PigGradeViewModel::class.java]
        setupViews()
        setupRecyclerView()
        observeViewModel()
        viewModel.pigGrade_sync()
    }

    private fun setupViews() {
        layout.toolbar.setNavigationOnClickListener { finish() }
        // Create mode passes a null grade and no delete callback, so the sheet shows the "new"
        // title and no delete action.
        layout.onAddClick = {
            pigGrade_showEditSheet(null, { name, sort, remark ->
                viewModel.pigGrade_create(name, sort, remark) {
                    Toast.makeText(this@PigGradeListActivity, "等级已创建", Toast.LENGTH_SHORT).show()
                }
            })
        }
    }

    private fun setupRecyclerView() {
        // The first use of listView here runs its lazy initializer, after the activity's lifecycle
        // exists.
        layout.recyclerView.layoutManager = LinearLayoutManager(this)
        // 使用 _listView2 connect 替代 RecyclerView.Adapter
        listView.connect(this, layout.recyclerView, null)
    }

    /**
     * Each emission rebuilds the whole view data list and resubmits it as one static PagingData;
     * the empty label is toggled from the same list, so an empty list shows the label over an
     * empty recycler view.
     */
    private fun observeViewModel() {
        // 观察等级列表数据流
        bindToLatest(viewModel.pigGrade_readManyFlow.reader, this) { grades ->
            // 控制空状态显示
            layout.tvEmpty.visibility = if (grades.isEmpty()) View.VISIBLE else View.GONE

            // 转换为带回调的 ViewData 列表
            val viewDataList = grades.map { grade ->
                PigGradeViewData(
                    data = grade,
                    onItemClick = { gradeToEdit ->
                        pigGrade_showEditSheet(
                            gradeToEdit,
                            { name, sort, remark ->
                                viewModel.pigGrade_update(gradeToEdit.id, name, sort, remark) {
                                    Toast.makeText(this@PigGradeListActivity, "等级已更新", Toast.LENGTH_SHORT).show()
                                }
                            },
                            { gradeToDelete ->
                                viewModel.pigGrade_delete(gradeToDelete.id) {
                                    Toast.makeText(this@PigGradeListActivity, "等级已删除", Toast.LENGTH_SHORT).show()
                                }
                            }
                        )
                    }
                )
            }
            // 通过 PagingData 提交数据
            listView.submitData(PagingData.from(viewDataList))
        }

        // 观察加载状态
        bindToLatest(viewModel.loading, this) { isLoading ->
            layout.progressBar.visibility = if (isLoading) View.VISIBLE else View.GONE
        }

        // 观察错误事件
        bindToLatest(viewModel.error, this) { errorMsg ->
            errorMsg?.let {
                // Only non-null messages show a toast; null values from the error stream are
                // ignored.
                Toast.makeText(this, it, Toast.LENGTH_SHORT).show()
            }
        }
    }

    /**
     * 显示 BSheet 编辑/新建对话框
     *
     * @param grade 要编辑的等级，null 表示新建
     * @param onConfirm 确认回调，参数：名称、排序、备注
     * @param onDelete 删除回调（可选），仅编辑模式有效
     */
    private fun pigGrade_showEditSheet(
        grade: PigGrade? = null,
        onConfirm: (name: String, sort: Int, remark: String) -> Unit = { _, _, _ -> },
        onDelete: ((PigGrade) -> Unit)? = null
    ) {
        // The grade is passed as the sheet's key. The form builder returns the container paired
        // with a Triple of inputs, and the fill, confirm and delete lambdas destructure that same
        // Triple.
        _bsheet.show(
            this,
            grade,
            if (grade == null) "新增生猪等级" else "编辑生猪等级",
            // 构建表单内容
            { ctx ->
                val nameInput = PigFormItemTextInput(ctx).apply { label = "名称"; hint = "请输入名称" }
                // Sort is typed as text; confirm converts it to Int later.
                val sortInput = PigFormItemInt(ctx).apply { label = "排序"; hint = "数值越小越靠前" }
                val remarkInput = PigFormItemTextInput(ctx).apply { label = "备注"; hint = "请输入备注（可选）" }

                val container = LinearLayout(ctx).apply {
                    orientation = LinearLayout.VERTICAL
                    addView(nameInput)
                    addView(sortInput)
                    addView(remarkInput)
                }
                container to Triple(nameInput, sortInput, remarkInput)
            },
            // 将已有等级数据填充到表单
            { _, existingKey, (nameInput, sortInput, remarkInput) ->
                existingKey?.let {
                    // Runs only when a grade exists; in create mode the fields stay blank.
                    nameInput.setText(it.name)
                    sortInput.setText(it.sort.toString())
                    remarkInput.setText(it.remark)
                }
            },
            // 确认：名称必填，排序无法解析时按 0 处理
            { _, _, (nameInput, sortInput, remarkInput) ->
                val name = nameInput.text.trim().toString()
                val remark = remarkInput.text.trim().toString()
                // A blank or whitespace-only name shows a toast and returns false without calling
                // onConfirm.
                if (name.isEmpty()) {
                    Toast.makeText(nameInput.context, "请输入名称", Toast.LENGTH_SHORT).show()
                    return@show false
                }
                // Example: " 12 " gives 12; an empty or non-numeric entry like "abc" gives 0.
                val sort = sortInput.text.trim().toString().toIntOrNull() ?: 0
                onConfirm(name, sort, remark)
                // True is returned only after onConfirm has been called with the trimmed values.
                true
            },
            // 仅编辑模式提供删除
            if (grade != null) { _, _, _ ->
                onDelete?.invoke(grade)
            } else null
        )
    }

    override fun onDestroy() {
        // Clears the layout's reference to the add lambda, which captures this activity.
        layout.onAddClick = null
        super.onDestroy()
    }
}
