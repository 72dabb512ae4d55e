/*
 * Multi-line text field for the form: it inflates its input layout into the container that
 * PigFormItem provides, then applies optional text, hint and line count from XML attributes. It
 * exposes the input's text through getText and setText and through a property built on those two.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.alvotro.manager.widget.form.databinding.PigFormMultilineBinding

/**
 * 多行文本输入类型的内容视图
 *
 */
class PigFormItemMultiLine @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    /**
     * Assigned only in initContent. Reading it before that throws
     * UninitializedPropertyAccessException, so getText, setText and getBaselineAnchor all rely on
     * initContent having run first.
     */
    private lateinit var contentBinding: PigFormMultilineBinding

    override fun initContent(context: Context, attrs: AttributeSet?) {
        contentBinding = PigFormMultilineBinding.inflate(
            LayoutInflater.from(context),
            binding.flContentContainer,
            true
        )

        attrs?.let {
            // The indices read below follow the order of this array: 0 is text, 1 is hint and 2 is
            // lines.
            val typedArray = context.obtainStyledAttributes(
                it,
                intArrayOf(
                    android.R.attr.text,
                    android.R.attr.hint,
                    android.R.attr.lines
                ),
                0, 0
            )

            // Empty strings are skipped, so the layout's own hint and text stay in place unless
            // the attribute has content.
            typedArray.getString(1)?.takeIf { hint -> hint.isNotEmpty() }?.let { hint ->
                contentBinding.etInput.hint = hint
            }
            typedArray.getString(0)?.takeIf { text -> text.isNotEmpty() }?.let { text ->
                contentBinding.etInput.setText(text)
            }
            // A value of -1 marks an absent lines attribute. With lines="4", minLines becomes 4,
            // while 0 or a missing value leaves the layout's setting unchanged.
            val lines = typedArray.getInt(2, -1)
            if (lines > 0) {
                contentBinding.etInput.minLines = lines
            }

            // The array is recycled inside let because none is obtained when attrs is null.
            typedArray.recycle()
        }
    }

    override fun getBaselineAnchor(): View = contentBinding.etInput

    fun setText(text: String?) {
        contentBinding.etInput.setText(text)
    }

    fun getText(): String = contentBinding.etInput.text.toString()

    /** Property form of getText/setText; the JVM names keep it apart from those functions. */
    var text: String
        @JvmName("getTextProperty") get() = getText()
        @JvmName("setTextProperty") set(value) = setText(value)
}
