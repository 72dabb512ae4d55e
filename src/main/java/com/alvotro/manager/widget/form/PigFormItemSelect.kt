/*
 * A form row that shows the current choice as text and opens a picker when tapped. setup,
 * setupMulti and bindFlow all write the same shared fields (candidate snapshot, display mapper,
 * mode flags and selection), and updateDisplay renders those fields into the input text.
 * showSelectionDialog reads the same fields to open a single or multi picker, or a legacy
 * string-list dialog when no candidates are stored. Confirming a choice writes the selection back,
 * refreshes the text, then fires onSelectionChanged. initContent must run before any call that
 * reaches contentBinding.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater

import com.dalsaren.dsl.core._selector
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.LifecycleTaskHelper
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.widget.form.databinding.PigFormSelectBinding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * 下拉选择 FormItem
 *
 * 支持范型选择，也兼容旧的字符串选项数组
 *
 * # 特点
 * - 继承 PigFormItem
 * - 支持三种数据模式：单选、多选、FlowBinding
 * - 支持简单搜索
 * - 支持用户自定义 displayMapper
 * - 动态配置以适应变化的数据源
 *
 * # 使用方法
 * - 方法 1: fi.setup(current, candidates, { it.name })
 * - 方法 2: fi.setup(null, candidates, { it.name }) // 未选
 * - 方法 3: fi.setupMulti(selectedList, candidates, { it.name })
 * - 方法 4: fi.clearSelection()
 * - 方法 5: fi.getSelected<T>() / getSelectedList<T>()
 * - 方法 6: fi.getSelection()/ fi.setSelection()  // 没范型
 * - 方法 7: fi.bindFlow(inFlow, candidates, displayMapper, outFlow, enableSearch)
 *
 * @see PigFormItem
 */
class PigFormItemSelect @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : PigFormItem(context, attrs, defStyleAttr) {

    /**
     * Assigned in initContent. updateDisplay, setSelection and getSelection read it, so calling
     * setup, setupMulti, clearSelection or setSelection before then throws.
     */
    private lateinit var contentBinding: PigFormSelectBinding

    /** 旧模式：字符串列表 */
    @Deprecated("使用 setup() 替代", ReplaceWith("setup()"))
    private var options: List<String> = emptyList()
    /**
     * A value of -1 leaves no item checked in the legacy dialog. setSelection stores -1 when its
     * text is null or not found in options.
     */
    @Deprecated("使用 setup() 替代")
    private var selectedIndex = -1

    /** 新模式：单选数据 */
    private var selectedData: Any? = null
    /**
     * Stored with its element type erased so any candidate type fits. When it is null,
     * updateDisplay and showSelectionDialog fall back to toString().
     */
    private var displayMapperSnapshot: ((Any?) -> String)? = null
    /**
     * Chooses which store updateDisplay renders and which picker opens. Each configuration call
     * fills only its own mode's store and leaves the other one untouched.
     */
    private var isMultiSelect = false
    /**
     * Passed to the picker as showSearch.
     */
    private var isSearchEnabled = false

    /** 多选数据集合 */
    private val selectedDataList = mutableListOf<Any?>()

    /** 候选列表快照 */
    private var candidatesSnapshot: List<Any?> = emptyList()

    companion object {
        private val LOGGER = _logger.getLogger("PigFormItemSelect")
    }


    /** 单击item回调（旧模式） */
    @Deprecated("使用 setup() 替代，通过回调获取选中值")
    var onOptionSelected: ((position: Int, option: String) -> Unit)? = null

    /** 选择变化回调（新模式）- 当用户确认选择后触发 */
    @set:JvmName("setOnSelectionChangedProperty")
    var onSelectionChanged: (() -> Unit)? = null

    /** Function form of the onSelectionChanged setter. */
    fun setOnSelectionChanged(listener: () -> Unit) {
        // Replaces any earlier listener, including the outFlow writer installed by bindFlow.
        onSelectionChanged = listener
    }


    /**
     * Inflates the select layout into the base class's content container and makes the whole row
     * clickable.
     */
    override fun initContent(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        contentBinding = PigFormSelectBinding.inflate(inflater, binding.flContentContainer, true)

        // 设置点击事件，弹出选择对话框
        contentBinding.root.setOnClickListener {
            showSelectionDialog()
        }
    }

    // ============================================================
    // 用户专用的 setup 方法 - 动态配置（单选）
    // ============================================================

    /**
     * 设置/更新选择器配置（单选模式，支持搜索）
     *
     * @param current 当前选中项（无类型约束，自动进行类型转换）
     * @param candidates 候选列表（无类型约束，自动进行类型转换）
     * @param displayMapper 显示文本映射
     * @param enableSearch 是否启用搜索功能
     */
    fun <T> setup(
        current: T?,
        candidates: List<T>,
        displayMapper: (T) -> String,
        enableSearch: Boolean = false,
    ) {
        // The named multiSelect argument routes this call to the full overload in single mode.
        setup(current, candidates, displayMapper, multiSelect = false, enableSearch = enableSearch)
    }

    // ============================================================
    // 完整参数版本 - 单选/多选
    // ============================================================

    /**
     * 设置/更新选择器配置
     *
     * @param current 当前选中项（无类型约束，自动进行类型转换）
     * @param candidates 候选列表（无类型约束，自动进行类型转换）
     * @param displayMapper 显示文本映射
     * @param multiSelect 是否多选模式
     * @param enableSearch 是否启用搜索功能
     */
    fun <T> setup(
        current: T?,
        candidates: List<T>,
        displayMapper: (T) -> String,
        multiSelect: Boolean = false,
        enableSearch: Boolean = false,
    ) {
        LOGGER.d("setup: candidates.size=${candidates.size}, current=$current")
        
        // 无约束地保存，不进行类型检查
        candidatesSnapshot = candidates.toList()
        // This cast is unchecked, so the types of the items later passed to the mapper are not
        // verified here.
        displayMapperSnapshot = displayMapper as ((Any?) -> String)
        isMultiSelect = multiSelect
        isSearchEnabled = enableSearch
        // In multi mode a single current becomes a one-item list and null becomes an empty list.
        // For example, setup(a, [a, b], mapper, multiSelect = true) leaves [a] selected.
        if (multiSelect) {
            selectedDataList.clear()
            if (current != null) {
                selectedDataList.add(current)
            }
        } else {
            // Kept even when current is not among the candidates, and displayed anyway.
            selectedData = current
        }

        // Refreshes the text at once, since nothing else redraws it after configuration.
        updateDisplay()
    }

    // ============================================================
    // 多选模式
    // ============================================================

    /**
     * 设置/更新选择器配置（多选模式，支持搜索）
     *
     * @param selected 当前选中的项目列表（无类型约束，自动进行类型转换）
     * @param candidates 候选列表（无类型约束，自动进行类型转换）
     * @param displayMapper 显示文本映射
     * @param enableSearch 是否启用搜索功能
     */
    fun <T> setupMulti(
        selected: List<T>,
        candidates: List<T>,
        displayMapper: (T) -> String,
        enableSearch: Boolean = false,
    ) {
        // 无约束地保存，不进行类型检查
        candidatesSnapshot = candidates.toList()
        displayMapperSnapshot = displayMapper as ((Any?) -> String)
        isMultiSelect = true
        isSearchEnabled = enableSearch
        selectedDataList.clear()
        // Replaces the old selection outright. Items are kept in the given order, with duplicates
        // as given.
        selectedDataList.addAll(selected)

        updateDisplay()
    }

    // ============================================================
    // 数据获取方法 - 使用泛型自动转换类型
    // ============================================================

    /**
     * 【单选模式】获取用户选中的数据
     *
     * 泛型自动转换类型，无需手动 cast
     *
     * @return null 表示未选中任何项
     */
    fun <T> getSelected(): T? = selectedData as? T

    /**
     * 【多选模式】获取用户选中的数据列表
     *
     * 泛型自动转换类型，无需手动 cast
     * 如果未选中，返回空列表
     */
    fun <T> getSelectedList(): List<T> = selectedDataList.toList() as List<T>

    /**
     * 清空选择（设为未选状态）
     */
    fun clearSelection() {
        // Both stores are cleared, so the row reads as empty in either mode. onSelectionChanged is
        // not fired, and the legacy selectedIndex is not reset.
        selectedData = null
        selectedDataList.clear()
        updateDisplay()
    }

    // ============================================================
    // FlowBinding 新接口 - 使用 LifecycleTaskHelper
    // ============================================================

    /**
     * 绑定 Flow - 监听外部 Flow 变化
     *
     * 未提供 outFlow 时，业务侧需在用户选择变化后手动更新 inFlow 的值
     *
     * 流程：
     * 1. 用户点击此组件，弹出选择对话框
     * 2. 用户选择项目，组件显示更新
     * 3. 有 outFlow 时自动写入选中项，否则业务侧手动设置: mutableFlow.value = selectedItem
     *
     * @param inFlow 当前选中项 StateFlow（必需，外部数据源）
     * @param candidates 可选项列表 StateFlow（必需，用于实时更新选项对话框）
     * @param displayMapper 显示文本映射（必需）
     * @param outFlow 可选的输出 MutableStateFlow，当用户选择变化时自动更新值
     * @param enableSearch 是否启用单选搜索功能（默认 false）
     */
    fun <T> bindFlow(
        inFlow: StateFlow<T>,
        candidates: StateFlow<List<T>>,
        displayMapper: (T) -> String,
        outFlow: MutableStateFlow<T>? = null,
        enableSearch: Boolean = false,
    ) {

        // 释放已有的旧的绑定
        releaseFlow()

        displayMapperSnapshot = displayMapper as ((Any?) -> String)
        isSearchEnabled = enableSearch
        // Only the single-mode fields are driven by the flows, and selectedDataList keeps whatever
        // it held.
        isMultiSelect = false  // 单选模式

        // 通过 LifecycleTaskHelper 随生命周期收集 Flow
        flowHelper = LifecycleTaskHelper(this, this) {
            // Emits once both StateFlows have values, which is immediate, and again whenever
            // either changes. collectLatest would cancel a pending pair, but this handler runs
            // without suspending.
            combine(candidates, inFlow) { candidateList, selectedItem ->
                Pair(candidateList, selectedItem)
            }.collectLatest { (candidateList, selectedItem) ->
                candidatesSnapshot = candidateList.toList()
                // Each emission overwrites any choice made in the dialog. If outFlow is the same
                // flow as inFlow, a pick comes back through here as an equal value.
                selectedData = selectedItem
                updateDisplay()
            }
        }

        // 如果提供了 MutableFlow，设置自动回调来更新它
        if (outFlow != null) {
            // Installed only when outFlow is given. Without it, any listener set earlier stays in
            // place.
            onSelectionChanged = {
                @Suppress("UNCHECKED_CAST")
                outFlow.value = getSelected<T>() as T
            }
        }
    }

    /**
     * 内部：显示选择对话框
     */
    private fun showSelectionDialog() {
        LOGGER.d("showSelectionDialog: candidatesSnapshot.size=${candidatesSnapshot.size}")
        
        // 如果 candidatesSnapshot 为空，使用旧的显示方式
        if (candidatesSnapshot.isEmpty()) {
            // An empty snapshot means no candidates were configured, or the candidate list was
            // empty. The legacy dialog then returns at once when options is also empty, so the tap
            // does nothing.
            LOGGER.w("showSelectionDialog: candidatesSnapshot is empty, fallback to legacy")
            showLegacySelectionDialog()
            return
        }

        // The row's label doubles as the picker title, and a null label gives an empty title.
        val selectorTitle = binding.tvLabel.text?.toString() ?: ""
        val mapper = displayMapperSnapshot ?: { it.toString() }

        if (isMultiSelect) {
            // 多选模式
            _selector.multi(
                context = context,
                title = selectorTitle,
                candidates = candidatesSnapshot,
                currentSelected = selectedDataList.toList(),
                displayMapper = mapper,
                showSearch = isSearchEnabled
            ) { selected ->
                @Suppress("UNCHECKED_CAST")
                selectedDataList.clear()
                // The order is store, render, notify, so a listener calling getSelectedList
                // already sees the new list.
                selectedDataList.addAll(selected)
                updateDisplay()
                onSelectionChanged?.invoke()
            }
        } else {
            // 单选模式
            _selector.single(
                context = context,
                title = selectorTitle,
                candidates = candidatesSnapshot,
                currentSelected = selectedData,
                displayMapper = mapper,
                showSearch = isSearchEnabled
            ) { selected ->
                @Suppress("UNCHECKED_CAST")
                selectedData = selected
                // As in multi mode, state and text are updated before the listener runs.
                updateDisplay()
                onSelectionChanged?.invoke()
            }
        }
    }

    /**
     * 内部：更新显示文本
     */
    private fun updateDisplay() {
        val mapper = displayMapperSnapshot ?: { it.toString() }
        val text = if (isMultiSelect) {
            if (selectedDataList.isEmpty()) {
                ""
            } else {
                // For example, items mapped to "A" and "B" display as "A, B".
                selectedDataList.joinToString(", ") { mapper(it) }
            }
        } else {
            // A null selection shows an empty string, so the mapper is never called with null
            // here.
            selectedData?.let { mapper(it) } ?: ""
        }
        contentBinding.tvInput.setText(text)
    }

    /**
     * 旧的显示方式（兼容旧 setOptions/setSelection 模式）
     */
    private fun showLegacySelectionDialog() {
        if (options.isEmpty()) return

        // Uses the plain options list and selectedIndex and ignores every field the new setup
        // methods write.
        MaterialAlertDialogBuilder(context)
            .setTitle(binding.tvLabel.text)
            .setSingleChoiceItems(options.toTypedArray(), selectedIndex) { dialog, which ->
                selectedIndex = which
                // Writes the text directly rather than through updateDisplay, and getSelection
                // later reads this text back.
                contentBinding.tvInput.setText(options[which])
                onOptionSelected?.invoke(which, options[which])
                // A single tap both chooses and closes the dialog, so no confirm button is needed.
                dialog.dismiss()
            }
            .setNegativeButton("取消", null)
            .show()
    }

    // ============================================================
    // 兼容旧接口 - 保留以确保向后兼容
    // ============================================================

    /** 设置下拉选项（已弃用，建议使用 setup() 方法） */
    @Deprecated("使用 setup() 替代", ReplaceWith("setup(null, items.map { it }, { it })"))
    fun setOptions(items: List<String>) {
        // Only stores the list. Neither the shown text nor selectedIndex is reset.
        options = items
    }

    /** 设置当前选中项（向后兼容方法，不带泛型） */
    @Deprecated("使用 setup() 替代")
    fun setSelection(text: String?) {
        contentBinding.tvInput.setText(text ?: "")
        // The text is set even when it is absent from options, in which case the dialog opens with
        // nothing checked.
        selectedIndex = options.indexOf(text)
    }

    /** 获取当前输入值（向后兼容方法，不带泛型） */
    @Deprecated("使用 getSelected() 替代")
    fun getSelection(): String = contentBinding.tvInput.text.toString()
}
