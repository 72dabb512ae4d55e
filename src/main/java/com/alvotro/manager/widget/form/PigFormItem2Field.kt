/*
 * Provides a form row with two side-by-side text inputs. It inflates its own content into the base
 * container and reads column headers, hints, suffixes and header visibility from XML. It exposes
 * per-column text, input type and suffix accessors, and offers the first input as the label's
 * baseline anchor.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import com.alvotro.manager.widget.form.databinding.PigFormItem2fieldContentBinding

/**
 * 双输入框表单项。
 */
class PigFormItem2Field @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    /**
     * lateinit is required because the base constructor calls initContent before this class's
     * initializers run. An initializer here would replace the binding that initContent already
     * attached.
     */
    private lateinit var contentBinding: PigFormItem2fieldContentBinding

    override fun initContent(context: Context, attrs: AttributeSet?) {
        // Passing true attaches the inflated content directly to the base container, which is why
        // nothing else adds it.
        contentBinding = PigFormItem2fieldContentBinding.inflate(LayoutInflater.from(context), binding.flContentContainer, true)

        if (attrs != null) {
            val ta = context.obtainStyledAttributes(attrs, R.styleable.PigFormItem2Field)

            val col1Label = ta.getString(R.styleable.PigFormItem2Field_pig_col1_label)
            // Empty or absent strings leave the texts defined in the content layout unchanged. The
            // suffixes differ: they are only made visible when a value is given.
            if (!col1Label.isNullOrEmpty()) {
                contentBinding.tvCol1Header.text = col1Label
            }

            val col2Label = ta.getString(R.styleable.PigFormItem2Field_pig_col2_label)
            if (!col2Label.isNullOrEmpty()) {
                contentBinding.tvCol2Header.text = col2Label
            }

            val col1Hint = ta.getString(R.styleable.PigFormItem2Field_pig_col1_hint)
            if (!col1Hint.isNullOrEmpty()) {
                contentBinding.etCol1.hint = col1Hint
            }

            val col2Hint = ta.getString(R.styleable.PigFormItem2Field_pig_col2_hint)
            if (!col2Hint.isNullOrEmpty()) {
                contentBinding.etCol2.hint = col2Hint
            }

            val col1Suffix = ta.getString(R.styleable.PigFormItem2Field_pig_col1_suffix)
            if (!col1Suffix.isNullOrEmpty()) {
                contentBinding.tvCol1Suffix.text = col1Suffix
                contentBinding.tvCol1Suffix.visibility = View.VISIBLE
            }

            val col2Suffix = ta.getString(R.styleable.PigFormItem2Field_pig_col2_suffix)
            if (!col2Suffix.isNullOrEmpty()) {
                contentBinding.tvCol2Suffix.text = col2Suffix
                contentBinding.tvCol2Suffix.visibility = View.VISIBLE
            }

            // Headers are hidden unless the attribute is set to true, so the visibility is always
            // applied explicitly here.
            val showHeaders = ta.getBoolean(R.styleable.PigFormItem2Field_pig_showColumnHeaders, false)
            contentBinding.llHeaders.visibility = if (showHeaders) View.VISIBLE else View.GONE

            ta.recycle()
        }
    }

    /**
     * 覆写基类方法，以第一列 EditText 作为基线锚点
     */
    override fun getBaselineAnchor(): View {
        // The anchor is never null, so the base class always tries alignment; it skips only when
        // the EditText reports no baseline.
        return contentBinding.etCol1
    }

    var col1Text: String?
        get() = contentBinding.etCol1.text.toString()
        set(value) {
            contentBinding.etCol1.setText(value)
        }

    fun setCol1InputType(type: Int) {
        // The value replaces the whole inputType, so class and flags must be combined before
        // passing them.
        contentBinding.etCol1.inputType = type
    }

    fun setCol1Suffix(text: String?) {
        // Null or empty hides the suffix view, while keeping its previous text.
        if (text.isNullOrEmpty()) {
            contentBinding.tvCol1Suffix.visibility = View.GONE
        } else {
            contentBinding.tvCol1Suffix.text = text
            contentBinding.tvCol1Suffix.visibility = View.VISIBLE
        }
    }

    var col2Text: String?
        get() = contentBinding.etCol2.text.toString()
        set(value) {
            contentBinding.etCol2.setText(value)
        }

    fun setCol2InputType(type: Int) {
        contentBinding.etCol2.inputType = type
    }

    fun setCol2Suffix(text: String?) {
        if (text.isNullOrEmpty()) {
            contentBinding.tvCol2Suffix.visibility = View.GONE
        } else {
            contentBinding.tvCol2Suffix.text = text
            contentBinding.tvCol2Suffix.visibility = View.VISIBLE
        }
    }

    fun setShowColumnHeaders(show: Boolean) {
        contentBinding.llHeaders.visibility = if (show) View.VISIBLE else View.GONE
    }
}
