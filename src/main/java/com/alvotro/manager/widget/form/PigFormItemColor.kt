/*
 * Shows a colour as a round swatch with its ARGB hex text, and edits it in a dialog with four
 * sliders. initContent builds the swatch and the click listeners. The color property and the
 * dialog's confirm button both store the value in currentColor and then call updateDisplay. Only
 * the confirm button fires onColorSelected, so setting color in code never reaches the callback.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.graphics.Color
import android.graphics.drawable.GradientDrawable
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.alvotro.manager.widget.form.databinding.PigFormColorBinding
import com.alvotro.manager.widget.form.databinding.PigFormColorSelectDialogBinding

/**
 * 颜色选择输入项
 *
 * 使用颜色选择器
 */
class PigFormItemColor @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    /**
     * Assigned in initContent; updateDisplay checks isInitialized so that it does nothing until
     * this binding exists.
     */
    private lateinit var contentBinding: PigFormColorBinding

    private var currentColor: Int = Color.BLACK

    // initContent ran before the initializer above, so the swatch is painted again now that it holds BLACK.
    init { updateDisplay() }

    /**
     * 颜色选择回调
     */
    var onColorSelected: ((Int) -> Unit)? = null

    /**
     * 获取或设置当前颜色
     */
    var color: Int
        get() = currentColor
        set(value) {
            // Updates the swatch and text but does not invoke onColorSelected.
            currentColor = value
            updateDisplay()
        }

    override fun initContent(context: Context, attrs: AttributeSet?) {
        // 填充颜色选择布局
        contentBinding = PigFormColorBinding.inflate(
            LayoutInflater.from(context),
            binding.flContentContainer,
            true
        )

        // 初始化颜色预览
        val drawable = GradientDrawable().apply {
            // updateDisplay recolours this drawable in place, so replacing the preview background
            // with a non-GradientDrawable would stop the swatch from following the colour.
            shape = GradientDrawable.OVAL
            setColor(currentColor)
        }
        contentBinding.vColorPreview.background = drawable

        updateDisplay()

        // 设置点击事件
        val clickListener = { _: android.view.View ->
            showColorPicker()
        }

        // Both views get the same listener, so a tap on the inflated content or on the container
        // around it opens the picker.
        binding.flContentContainer.setOnClickListener(clickListener)
        contentBinding.root.setOnClickListener(clickListener)

        binding.flContentContainer.isClickable = true
        binding.flContentContainer.isFocusable = true
    }

    /**
     * 更新显示
     */
    private fun updateDisplay() {
        if (!this::contentBinding.isInitialized) return

        // 更新颜色预览
        val background = contentBinding.vColorPreview.background
        // Any other background type is left untouched; only the hex text changes then.
        if (background is GradientDrawable) {
            background.setColor(currentColor)
        }

        // 更新hex文本
        contentBinding.tvColorHex.text = String.format("#%08X", currentColor)
    }

    /**
     * 显示颜色选择器
     */
    private fun showColorPicker() {
        val dialogBinding = PigFormColorSelectDialogBinding.inflate(
            LayoutInflater.from(context),
            null,
            false
        )

        // 初始化滑块值，完全透明时按不透明处理
        var initialColor = currentColor
        // An alpha of zero is forced to 0xFF for the sliders only, e.g. 0x00FF0000 starts them at
        // 0xFFFF0000. currentColor itself changes only if the user confirms.
        if (initialColor ushr 24 == 0) {
            initialColor = initialColor or (0xFF shl 24)
        }
        // Masking with 0xFF discards the sign bits that shr copies in, so alpha 0xFF reads as 255
        // and not -1.
        val alpha = (initialColor shr 24) and 0xFF
        val red = (initialColor shr 16) and 0xFF
        val green = (initialColor shr 8) and 0xFF
        val blue = initialColor and 0xFF

        dialogBinding.colorA.value = alpha.toFloat()
        dialogBinding.colorR.value = red.toFloat()
        dialogBinding.colorG.value = green.toFloat()
        dialogBinding.colorB.value = blue.toFloat()

        // Set explicitly because the slider listeners are only added afterwards, so setting the
        // initial values above does not run updatePreview.
        dialogBinding.colorPreview.setBackgroundColor(initialColor)

        // 滑块变化监听
        val updatePreview = {
            val a = dialogBinding.colorA.value.toInt()
            val r = dialogBinding.colorR.value.toInt()
            val gValue = dialogBinding.colorG.value.toInt()
            val b = dialogBinding.colorB.value.toInt()
            val argb = Color.argb(a, r, gValue, b)
            dialogBinding.colorPreview.setBackgroundColor(argb)
        }

        dialogBinding.colorR.addOnChangeListener { _, _, _ -> updatePreview() }
        dialogBinding.colorG.addOnChangeListener { _, _, _ -> updatePreview() }
        dialogBinding.colorB.addOnChangeListener { _, _, _ -> updatePreview() }
        dialogBinding.colorA.addOnChangeListener { _, _, _ -> updatePreview() }

        MaterialAlertDialogBuilder(context)
            .setTitle("选择颜色")
            .setView(dialogBinding.root)
            .setPositiveButton("确定") { _, _ ->
                val a = dialogBinding.colorA.value.toInt()
                // The colour is rebuilt from the current slider values rather than taken from the
                // preview; toInt drops any fractional slider value.
                val r = dialogBinding.colorR.value.toInt()
                val gValue = dialogBinding.colorG.value.toInt()
                val b = dialogBinding.colorB.value.toInt()
                val argb = Color.argb(a, r, gValue, b)
                // Goes through the property setter so the swatch and hex text are refreshed before
                // the callback runs.
                color = argb
                // 通知回调
                onColorSelected?.invoke(argb)
            }
            .setNegativeButton("取消", null)
            .show()
    }
}
