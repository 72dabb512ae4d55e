/*
 * Makes the text-input form item accept integers. After the parent builds its input, this switches
 * the field to a signed numeric keyboard. When pig_multiple is set, a key listener restricts
 * typing to digits and spaces.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet

class PigFormItemInt @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PigFormItemTextInput(context, attrs, defStyleAttr) {

    override fun initContent(context: Context, attrs: AttributeSet?) {
        super.initContent(context, attrs)
        val binding = contentBinding
        // This is set after super.initContent, so it overrides whatever input type the parent
        // applied.
        binding.etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_SIGNED
        var isMultiple = false
        attrs?.let {
            val ta = context.obtainStyledAttributes(it, R.styleable.PigFormItem)
            isMultiple = ta.getBoolean(R.styleable.PigFormItem_pig_multiple, false)
            ta.recycle()
        }
        // DigitsKeyListener accepts only the listed characters, so in this mode the minus sign
        // from the signed keyboard is no longer accepted.
        if (isMultiple) {
            // 允许输入数字和空格
            binding.etInput.keyListener = DigitsKeyListener.getInstance("0123456789 ")
        }
    }
}
