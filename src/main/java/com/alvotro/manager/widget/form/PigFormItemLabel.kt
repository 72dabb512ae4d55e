/*
 * Shows read-only text inside the form item frame. initContent inflates a label layout into the
 * parent's content container and fills it from android:text. setText, getText and the text
 * property all read and write the same TextView.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.alvotro.manager.widget.form.databinding.PigFormLabelBinding

/**
 * 表单项：静态文本展示
 *
 * 支持通过 android:text 属性或 [setText]/[getText] 方法设置/获取内容
 */
class PigFormItemLabel @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    /**
     * This is assigned in initContent, so reading text before that runs throws.
     */
    private lateinit var contentBinding: PigFormLabelBinding

    override fun initContent(context: Context, attrs: AttributeSet?) {
        contentBinding = PigFormLabelBinding.inflate(
            LayoutInflater.from(context),
            binding.flContentContainer,
            true
        )
        attrs?.let {
            // 读取自定义属性（预留）
            context.obtainStyledAttributes(it, R.styleable.PigFormItem).recycle()
            // 读取 android:text 属性
            val ta = context.obtainStyledAttributes(it, intArrayOf(android.R.attr.text), 0, 0)
            // Empty text is treated as absent and leaves the layout's default text.
            val textStr = ta.getString(0)?.takeIf { it.isNotEmpty() }
            if (textStr != null) contentBinding.tvContent.text = textStr
            ta.recycle()
        }
    }

    fun setText(text: CharSequence?) {
        contentBinding.tvContent.text = text
    }

    fun getText(): CharSequence? {
        return contentBinding.tvContent.text
    }

    /** Property form of getText/setText; the JVM names keep it apart from those functions. */
    var text: CharSequence?
        @JvmName("getTextProperty") get() = getText()
        @JvmName("setTextProperty") set(value) = setText(value)
}
