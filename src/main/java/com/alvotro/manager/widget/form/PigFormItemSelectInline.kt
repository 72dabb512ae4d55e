/*
 * A form item that shows candidate values as a row of checkable chips and tracks which value is
 * selected. setup stores a copy of the candidates, a display mapper and the current value, then
 * buildChips rebuilds every chip. bindFlow does the same each time either input flow emits, and
 * can write user picks back to an output flow. The chip-group listener maps a checked chip back to
 * its candidate by child position, updates selectedData and then calls onSelectionChanged.
 * buildChips depends on contentBinding, which initContent sets.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsaren.dsl.core.logger._logger
import com.dalsaren.dsl.flow.LifecycleTaskHelper
import com.google.android.material.chip.Chip
import com.google.android.material.chip.ChipGroup
import com.alvotro.manager.widget.form.databinding.PigFormSelectInlineBinding
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.combine

/**
 * 内嵌 Chip 选择组件。
 *
 * - setup(current, candidates, displayMapper) — 传入备选列表后渲染 chips
 * - getSelected() — 获取当前选中的原始业务对象
 */
class PigFormItemSelectInline @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    private lateinit var contentBinding: PigFormSelectInlineBinding
    private var displayMapperSnapshot: ((Any?) -> String)? = null
    @set:JvmName("setOnSelectionChangedProperty")
    var onSelectionChanged: (() -> Unit)? = null

    /** Function form of the onSelectionChanged setter. */
    fun setOnSelectionChanged(listener: () -> Unit) {
        onSelectionChanged = listener
    }
    internal var selectedData: Any? = null
    internal var candidatesSnapshot: List<Any?> = emptyList()

    override fun initContent(context: Context, attrs: AttributeSet?) {
        contentBinding = PigFormSelectInlineBinding.inflate(
            LayoutInflater.from(context),
            binding.flContentContainer,
            true
        )
    }

    /**
     * 设置候选数据和默认选中。
     *
     * @param current 当前选中的原始业务对象（null 表示无选中）
     * @param candidates 备选列表
     * @param displayMapper 将 T 映射为展示文本
     */
    fun <T> setup(current: T?, candidates: List<T>, displayMapper: (T) -> String) {
        LOGGER.d("setup: candidates.size=${candidates.size}, current=$current")
        // Copied so later changes to the caller's list cannot shift the positions that the
        // listener uses to find a candidate.
        candidatesSnapshot = candidates.toList()
        @Suppress("UNCHECKED_CAST")
        displayMapperSnapshot = displayMapper as ((Any?) -> String)
        selectedData = current
        buildChips()
    }

    /**
     * 获取当前选中的数据，自动类型转换。
     */
    @Suppress("UNCHECKED_CAST")
    fun <T> getSelected(): T? = selectedData as? T

    /**
     * If a chip was checked and the listener is attached, clearCheck also triggers it, so
     * onSelectionChanged runs with selectedData null.
     */
    fun clearSelection() {
        selectedData = null
        contentBinding.chipGroup.clearCheck()
    }

    private fun buildChips() {
        val chipGroup = contentBinding.chipGroup
        // Detached first so that removing old chips and pre-checking the current one do not
        // overwrite selectedData or call onSelectionChanged during the rebuild.
        chipGroup.setOnCheckedStateChangeListener(null)
        chipGroup.removeAllViews()
        // Used when no mapper was stored; a null candidate is shown as "null".
        val mapper = displayMapperSnapshot ?: { it.toString() }
        val candidates = candidatesSnapshot
        candidates.forEachIndexed { _, data ->
            val chip = Chip(context).apply {
                id = ConstraintLayout.generateViewId()
                text = mapper(data)
                isCheckable = true
                isCheckedIconVisible = false
                setChipBackgroundColorResource(R.color.chip_inline_select_bg)
                setTextColor(context.getColorStateList(R.color.chip_inline_select_text))
                setChipStrokeWidth(resources.getDimension(R.dimen.pig_chip_stroke_width))
                setChipStrokeColorResource(R.color.chip_inline_select_stroke)
            }
            chipGroup.addView(chip)
            // Matched with equals, so a candidate equal to selectedData is checked even if it is a
            // different instance.
            if (data == selectedData) {
                chip.isChecked = true
            }
        }
        chipGroup.setOnCheckedStateChangeListener { group, checkedIds ->
            if (checkedIds.isEmpty()) {
                selectedData = null
            } else {
                // Chips are added in candidate order, so child index 2 maps to
                // candidatesSnapshot[2].
                val checkedId = checkedIds.first()
                val pos = findCheckedIndex(group, checkedId)
                // A miss returns -1, which fails this range check and leaves selectedData
                // unchanged, though the callback still runs.
                if (pos in candidatesSnapshot.indices) {
                    selectedData = candidatesSnapshot[pos]
                }
            }
            LOGGER.d("onCheckedChanged: selectedData=$selectedData")
            onSelectionChanged?.invoke()
        }
    }

    /**
     * Returns the child index whose view id equals checkedId, or -1 when no child has it.
     */
    private fun findCheckedIndex(group: ChipGroup, checkedId: Int): Int {
        for (i in 0 until group.childCount) {
            if (group.getChildAt(i).id == checkedId) return i
        }
        return -1
    }

    /**
     * 绑定数据流：候选列表 + 选中状态。
     *
     * @param inFlow 当前选中项的 Flow
     * @param candidates 备选列表的 Flow
     * @param displayMapper 将 T 映射为展示文本
     * @param outFlow 可选 — 选中变化时写入当前选中项
     */
    fun <T> bindFlow(
        inFlow: StateFlow<T>,
        candidates: StateFlow<List<T>>,
        displayMapper: (T) -> String,
        outFlow: MutableStateFlow<T>? = null
    ) {
        releaseFlow()
        @Suppress("UNCHECKED_CAST")
        displayMapperSnapshot = displayMapper as ((Any?) -> String)
        flowHelper = LifecycleTaskHelper(this@PigFormItemSelectInline, this) {
            // Each new pair from either flow replaces the snapshot and selection and rebuilds
            // every chip, so a user's pick lasts only until the next emission.
            combine(candidates, inFlow) { list, selected -> list to selected }
                .collectLatest { (list, selected) ->
                    candidatesSnapshot = list.toList()
                    selectedData = selected
                    buildChips()
                }
        }
        if (outFlow != null) {
            // Replaces any listener set earlier. When outFlow is null, the existing listener is
            // kept.
            onSelectionChanged = {
                @Suppress("UNCHECKED_CAST")
                outFlow.value = getSelected<T>() as T
            }
        }
    }

    companion object {
        private val LOGGER = _logger.getLogger("PigFormItemSelectInline")
    }
}
