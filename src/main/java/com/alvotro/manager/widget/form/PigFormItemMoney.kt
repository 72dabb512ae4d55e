/*
 * Makes the text-input form item accept money amounts by switching its field to a decimal numeric
 * keyboard after the parent builds it. When pig_multiple is set, a key listener limits typing to
 * digits, the decimal point and spaces.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet

/**
 * 表单项：金额输入
 */
class PigFormItemMoney @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PigFormItemTextInput(context, attrs, defStyleAttr) {

    override fun initContent(context: Context, attrs: AttributeSet?) {
        super.initContent(context, attrs)
        val binding = contentBinding
        // This runs after super.initContent, so it replaces the parent's input type.
        binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        var isMultiple = false
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.PigFormItem)
            isMultiple = ta.getBoolean(R.styleable.PigFormItem_pig_multiple, false)
            ta.recycle()
        }
        // Only the listed characters are accepted, so input such as "12.5 30" can be typed in one
        // field.
        if (isMultiple) {
            // 允许输入数字、小数点和空格
            binding.etInput.keyListener = DigitsKeyListener.getInstance("0123456789. ")
        }
    }
}
