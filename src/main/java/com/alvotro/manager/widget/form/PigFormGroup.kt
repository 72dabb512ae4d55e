/*
 * A vertical LinearLayout that, on its first measure, finds the horizontal PigFormItem descendants
 * and gives each one the widest measured label width. It then measures again so the new widths
 * take effect. The hasAligned flag stops later passes from repeating this work, and realign clears
 * the flag and requests layout after the form changes. Nested PigFormGroup containers are skipped,
 * so each group aligns only its own items.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.LinearLayout

/**
 * 表单组容器 - 自动对齐标签宽度
 */
class PigFormGroup @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : LinearLayout(context, attrs, defStyleAttr) {

    init {
        orientation = VERTICAL
    }

    /**
     * 标记是否已完成首次对齐
     */
    private var hasAligned = false

    /**
     * The first super call measures children with their current labels, and the second one
     * measures again after alignment so the group reports sizes for the aligned widths.
     */
    override fun onMeasure(widthMeasureSpec: Int, heightMeasureSpec: Int) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        
        // 只在首次测量时执行对齐
        if (!hasAligned) {
            alignLabelWidths()
            // The flag is set before measuring again, so every later pass skips alignment until
            // realign is called.
            hasAligned = true
            // 对齐后需要重新测量
            super.onMeasure(widthMeasureSpec, heightMeasureSpec)
        }
    }

    /**
     * 对齐所有水平布局表单项的标签宽度
     */
    private fun alignLabelWidths() {
        val formItems = mutableListOf<PigFormItem>()
        collectFormItems(this, formItems)
        
        // 计算最大标签宽度
        var maxWidth = 0
        // Example: label widths 60, 90 and 75 give 90, which is then applied to all three items.
        formItems.forEach { item ->
            val width = item.measureLabelWidth()
            if (width > maxWidth) {
                maxWidth = width
            }
        }
        
        // 应用最大宽度
        if (maxWidth > 0) {
            // If no items are found, or every label measures 0, all widths are left as they are.
            formItems.forEach { item ->
                item.setLabelWidth(maxWidth)
            }
        }
    }

    /**
     * 递归收集所有 PigFormItem（水平布局的）
     */
    private fun collectFormItems(parent: ViewGroup, result: MutableList<PigFormItem>) {
        for (i in 0 until parent.childCount) {
            val child = parent.getChildAt(i)
            when {
                // A matched item is not searched further, so its own children are never collected.
                child is PigFormItem && child.isHorizontalLayout() -> {
                    result.add(child)
                    // 不深入收集内部，避免内部子视图被重复收集
                }
                // A nested group is skipped because it aligns its own items in its own onMeasure.
                child is ViewGroup && child !is PigFormGroup -> {
                    // 继续递归查找，但不进入另一个 PigFormGroup
                    collectFormItems(child, result)
                }
            }
        }
    }

    /**
     * 手动触发对齐（用于数据变更后）
     */
    fun realign() {
        // Clearing the flag lets the next onMeasure measure the labels again and apply the new
        // widest width.
        hasAligned = false
        requestLayout()
    }
}
