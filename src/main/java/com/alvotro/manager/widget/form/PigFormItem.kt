/*
 * Builds a reusable form row: a shared base layout holds a label, helper text, error text and a
 * content container that each subclass fills through initContent. Construction inflates the base
 * binding, applies the label, helper, label-position and label-width attributes, then calls
 * initContent. Setters change label, helper, error and enabled state afterwards. On every layout
 * pass, the label is shifted vertically so its text baseline lines up with the anchor view the
 * subclass returns from getBaselineAnchor. The caller must call releaseFlow itself when unbinding.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsaren.dsl.flow.LifecycleTaskHelper
import com.alvotro.manager.widget.form.databinding.PigFormItemBaseBinding

/**
 * 表单项基类，负责通用的 Label、Helper、Error 布局逻辑和根容器管理。
 *
 * 采用复用布局 (pig_form_item_base.xml) 策略，子类只需把具体内容填充到 flContentContainer 中。
 */
abstract class PigFormItem @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : ConstraintLayout(context, attrs, defStyleAttr) {

    /**
     * Property initializers run before the init block, so binding already exists when
     * initBaseAttributes and the subclass's initContent use it.
     */
    protected val binding: PigFormItemBaseBinding =
        PigFormItemBaseBinding.inflate(LayoutInflater.from(context), this)

    /**
     * 内部组件流辅助工具的引用，由子类设置，通过 [releaseFlow] 释放。
     */
    protected var flowHelper: LifecycleTaskHelper<*>? = null

    /**
     * initContent runs while the base class is still constructing, so subclass property
     * initializers have not run yet; content state must be assigned inside initContent itself.
     */
    init {
        initBaseAttributes(attrs)
        initContent(context, attrs)
    }

    /**
     * 释放本 Item 持有的 flowHelper。
     * 本类没有在 onDetachedFromWindow 中自动释放，
     * 因此需要由使用方在解绑 view 时显式调用。
     */
    fun releaseFlow() {
        // Calling this again is harmless, because the helper is nulled after release and the safe
        // call then does nothing.
        flowHelper?.release()
        flowHelper = null
    }

    /**
     * When there is no AttributeSet, the label, helper and constraints keep whatever the base XML
     * layout defines.
     */
    private fun initBaseAttributes(attrs: AttributeSet?) {
        if (attrs == null) {
            return
        }
        val ta = context.obtainStyledAttributes(attrs, R.styleable.PigFormItem)

        binding.tvLabel.text = ta.getString(R.styleable.PigFormItem_pig_label)

        val helperText = ta.getString(R.styleable.PigFormItem_pig_helperText)
        // An empty helper string counts as absent, matching setHelper. Unlike setHelper, this path
        // does not set a minimum height on the content container.
        if (!helperText.isNullOrEmpty()) {
            binding.tvHelper.text = helperText
            binding.tvHelper.visibility = VISIBLE
        } else {
            binding.tvHelper.visibility = GONE
        }

        // labelPosition 为 1 时将标签改为位于内容上方
        val labelPosition = ta.getInt(R.styleable.PigFormItem_pig_labelPosition, 0)
        // Any other value, including the default 0, keeps the XML constraints, which
        // isHorizontalLayout treats as label-beside-content.
        if (labelPosition == 1) {
            val labelLp = binding.tvLabel.layoutParams as ConstraintLayout.LayoutParams
            labelLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            labelLp.topToTop = ConstraintLayout.LayoutParams.PARENT_ID
            labelLp.bottomToTop = binding.flContentContainer.id
            // Clearing bottomToBottom is what makes isHorizontalLayout report false for this
            // stacked arrangement.
            labelLp.bottomToBottom = ConstraintLayout.LayoutParams.UNSET
            labelLp.marginEnd = 0
            labelLp.bottomMargin = context.resources.getDimensionPixelSize(com.alvotro.manager.proj.design.R.dimen.pig_spacing_small)
            binding.tvLabel.layoutParams = labelLp

            val flLp = binding.flContentContainer.layoutParams as ConstraintLayout.LayoutParams
            flLp.startToStart = ConstraintLayout.LayoutParams.PARENT_ID
            flLp.topToBottom = binding.tvLabel.id
            flLp.topToTop = ConstraintLayout.LayoutParams.UNSET
            flLp.marginStart = 0
            binding.flContentContainer.layoutParams = flLp
        }

        // The default -1 means the attribute is absent, so the label keeps its XML width.
        val labelWidth = ta.getDimensionPixelSize(R.styleable.PigFormItem_pig_labelWidth, -1)
        if (labelWidth != -1) {
            val labelLp = binding.tvLabel.layoutParams
            labelLp.width = labelWidth
            binding.tvLabel.layoutParams = labelLp
        }

        // Recycling must come after the last read, since the TypedArray cannot be used once
        // returned.
        ta.recycle()
    }

    fun setError(error: String?) {
        if (error.isNullOrEmpty()) {
            binding.tvError.visibility = GONE
        } else {
            binding.tvError.text = error
            binding.tvError.visibility = VISIBLE
        }
    }

    /**
     * 动态更新 Helper 提示文本
     *
     * @param text 提示文本内容，如果传 null 或空字符串则隐藏提示文本区域，并给内容容器设置 48dp 的最小高度
     */
    fun setHelper(text: String?) {
        // A hidden helper gives the container a 48dp minimum height; at density 2.0 that is 96px.
        // A visible helper removes the minimum.
        if (text.isNullOrEmpty()) {
            binding.tvHelper.visibility = GONE
            binding.flContentContainer.minimumHeight = TypedValue.applyDimension(
                TypedValue.COMPLEX_UNIT_DIP,
                48f,
                resources.displayMetrics
            ).toInt()
        } else {
            binding.tvHelper.text = text
            binding.tvHelper.visibility = VISIBLE
            binding.flContentContainer.minimumHeight = 0
        }
    }

    /**
     * 动态测量 Label 真实宽度
     */
    fun measureLabelWidth(): Int {
        // UNSPECIFIED on both axes measures the label's natural single-pass size. The value is
        // meant to be passed to setLabelWidth on sibling items, and the next layout pass measures
        // again anyway.
        binding.tvLabel.measure(
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED),
            MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED)
        )
        return binding.tvLabel.measuredWidth
    }

    /**
     * 手动强制指定 Label 宽度（用于与其它 Item 对齐）
     */
    fun setLabelWidth(width: Int) {
        val lp = binding.tvLabel.layoutParams
        lp.width = width
        binding.tvLabel.layoutParams = lp
    }

    /**
     * 更新表单标题 Label 文字内容
     */
    fun setLabel(label: String) {
        binding.tvLabel.text = label
    }

    /** Property form of setLabel; typed CharSequence so its setter does not clash with setLabel(String). */
    var label: CharSequence
        get() = binding.tvLabel.text
        set(value) { binding.tvLabel.text = value }


    /**
     * 禁用/启用当前表单项，禁用时整体透明度降低
     */
    override fun setEnabled(enabled: Boolean) {
        super.setEnabled(enabled)
        // Only views inside the content container are disabled. The label, helper and error views
        // keep their own state and are dimmed only by the alpha below.
        setEnabledRecursively(binding.flContentContainer, enabled)
        alpha = if (enabled) 1.0f else 0.5f
    }

    private fun setEnabledRecursively(view: View, enabled: Boolean) {
        view.isEnabled = enabled
        if (view is ViewGroup) {
            for (i in 0 until view.childCount) {
                setEnabledRecursively(view.getChildAt(i), enabled)
            }
        }
    }

    /**
     * 是否水平布局（Label 在左，内容在右）
     */
    fun isHorizontalLayout(): Boolean {
        val labelLp = binding.tvLabel.layoutParams
        if (labelLp is ConstraintLayout.LayoutParams) {
            return labelLp.bottomToBottom == binding.flContentContainer.id
        }
        return false
    }

    /**
     * Running after super.onLayout means the child positions used for alignment are final for this
     * pass.
     */
    override fun onLayout(changed: Boolean, left: Int, top: Int, right: Int, bottom: Int) {
        super.onLayout(changed, left, top, right, bottom)
        // 使 Label 与内容锚点视图的 Baseline 基线在同一高度
        alignLabelBaseline()
    }

    private fun alignLabelBaseline() {
        // 获取子类中需要对齐的基准视图
        val anchorView = getBaselineAnchor() ?: return

        // 锚点视图不支持 baseline 时返回 -1，此时不做对齐
        val contentBaseline = anchorView.baseline
        // Labels are still compared when they already have a translation, because top ignores
        // translationY; repeated layouts therefore set the same offset rather than adding to it.
        if (contentBaseline < 0) return

        val container = binding.flContentContainer
        val label = binding.tvLabel
        val labelBaseline = label.baseline

        if (labelBaseline >= 0) {
            // Example: the anchor sits 10px below the container top with baseline 20, and the
            // label top equals the container top with baseline 15. 10 + 20 - (0 + 15) moves the
            // label down 15px.
            val topDiff = getRelativeTop(anchorView, container) + contentBaseline - (label.top - container.top + labelBaseline)
            label.translationY = topDiff.toFloat()
        }
    }

    /**
     * The offsets are summed from target up to, but not including, ancestor. If ancestor is not an
     * ancestor of target, the loop climbs until the parent is no longer a View.
     */
    private fun getRelativeTop(target: View, ancestor: View): Int {
        var top = 0
        var currentView: View = target
        while (currentView != ancestor && currentView.parent is View) {
            top += currentView.top
            currentView = currentView.parent as View
        }
        return top
    }

    /**
     * Returning null, the default here, turns off baseline alignment for items that do not
     * override it.
     */
    open fun getBaselineAnchor(): View? {
        return null
    }

    /**
     * 初始化具体内容视图，由子类实现
     */
    protected abstract fun initContent(context: Context, attrs: AttributeSet?)
}
