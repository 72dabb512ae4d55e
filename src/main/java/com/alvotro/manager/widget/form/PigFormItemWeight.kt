/*
 * Adapts the shared text-input form item for numeric weight entry. After the parent's setup, it
 * switches the field to decimal numeric input. When pig_multiple is set, it swaps in a key
 * listener that also accepts spaces, so several values can go on one line. It then supplies a
 * fixed default suffix if none was set.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.text.InputType
import android.text.method.DigitsKeyListener
import android.util.AttributeSet

class PigFormItemWeight @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PigFormItemTextInput(context, attrs, defStyleAttr) {

    override fun initContent(context: Context, attrs: AttributeSet?) {
        // The lines below overwrite settings on contentBinding, so they must come after the
        // parent's setup.
        super.initContent(context, attrs)
        
        // Force decimal numeric input
        contentBinding.etInput.inputType = InputType.TYPE_CLASS_NUMBER or InputType.TYPE_NUMBER_FLAG_DECIMAL
        
        // Defaults to false when there are no attributes; the typed array is recycled before the
        // flag is returned.
        val isMultiple = if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.PigFormItem)
            val multiple = ta.getBoolean(R.styleable.PigFormItem_pig_multiple, false)
            ta.recycle()
            multiple
        } else false

        if (isMultiple) {
            // This allows only digits, dots and spaces, so a string such as "12.5 13" can be
            // typed.
            contentBinding.etInput.keyListener = DigitsKeyListener.getInstance("0123456789. ")
        }
        
        // Default suffix if not provided
        if (contentBinding.tvSuffix.text.isNullOrEmpty()) {
            contentBinding.tvSuffix.text = "千克"
            contentBinding.tvSuffix.visibility = android.view.View.VISIBLE
        }
    }
}
