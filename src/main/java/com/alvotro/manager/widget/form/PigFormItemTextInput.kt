/*
 * A text-input form row that puts an EditText, with an optional prefix and suffix label, inside
 * the base item's content container and exposes getters and setters over it. initContent must run
 * before any other member, because every member goes through contentBinding. bindFlow links the
 * field to StateFlows in two directions: inFlow values are written into the field, and user edits
 * are written to outFlow. The isUpdatingFromFlow flag and an equality check keep one update from
 * bouncing between the two directions.
 */
package com.alvotro.manager.widget.form

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View

import com.dalsaren.dsl.flow.LifecycleTaskHelper
import com.alvotro.manager.widget.form.databinding.PigFormTextInputBinding

import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.collectLatest

/**
 * 次表单项：文字输入框
 */
open class PigFormItemTextInput @JvmOverloads constructor(
    context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0
) : PigFormItem(context, attrs, defStyleAttr) {

    /**
     * lateinit: it is assigned in initContent, and reading it before then throws
     * UninitializedPropertyAccessException.
     */
    protected lateinit var contentBinding: PigFormTextInputBinding
    /**
     * Fires on every text change, including setText calls and flow-driven updates, because its
     * watcher does not check isUpdatingFromFlow.
     */
    var onTextChanged: ((String) -> Unit)? = null
    // 标记文本更新来源，防止回环
    private var isUpdatingFromFlow = false
    // 当前绑定到 outFlow 的监听器
    private var outWatcher: TextWatcher? = null

    override fun getBaselineAnchor(): View? = contentBinding.etInput

    override fun initContent(context: Context, attrs: AttributeSet?) {
        val inflater = LayoutInflater.from(context)
        // attachToParent is true, so the inflated layout is added directly to the base item's
        // container.
        contentBinding = PigFormTextInputBinding.inflate(inflater, binding.flContentContainer, true)

        // This watcher is added once for the life of the view and stays attached. It is separate
        // from outWatcher, which bindFlow swaps out.
        contentBinding.etInput.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {
                onTextChanged?.invoke(s?.toString() ?: "")
            }
            override fun afterTextChanged(s: Editable?) {}
        })

        // attrs is null when the view is built in code, so no XML attributes are applied.
        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.PigFormItem, 0, 0).apply {
                getString(R.styleable.PigFormItem_android_hint)?.let { contentBinding.etInput.hint = it }
                getString(R.styleable.PigFormItem_android_text)?.let { contentBinding.etInput.setText(it) }
                // A value of 0 is taken to mean the attribute is absent, so the input type from
                // the layout is kept.
                val inputType = getInt(R.styleable.PigFormItem_android_inputType, 0)
                if (inputType != 0) contentBinding.etInput.inputType = inputType
                // An empty prefix leaves the label as the layout defines it, while setPrefix with
                // an empty value hides it.
                getString(R.styleable.PigFormItem_pig_prefix)?.let {
                    if (it.isNotEmpty()) {
                        contentBinding.tvPrefix.text = it
                        contentBinding.tvPrefix.visibility = View.VISIBLE
                    }
                }
                getString(R.styleable.PigFormItem_pig_suffix)?.let {
                    if (it.isNotEmpty()) {
                        contentBinding.tvSuffix.text = it
                        contentBinding.tvSuffix.visibility = View.VISIBLE
                    }
                }
                // Returns the TypedArray to the pool, so it has to come after all the reads above.
                recycle()
            }
        }
    }

    fun getText(): String = contentBinding.etInput.text.toString()

    fun setText(text: String?) {
        contentBinding.etInput.setText(text)
    }

    fun setHint(hint: String?) {
        contentBinding.etInput.hint = hint
    }

    /** Property forms of getText/setText and setHint; the JVM names keep them apart from those functions. */
    var text: String
        @JvmName("getTextProperty") get() = getText()
        @JvmName("setTextProperty") set(value) = setText(value)

    var hint: CharSequence?
        get() = contentBinding.etInput.hint
        set(value) { contentBinding.etInput.hint = value }


    fun setInputType(type: Int) {
        contentBinding.etInput.inputType = type
    }

    /**
     * Parses the raw text: "3.5" gives 3.5, while "" and "abc" give null. getInt also returns null
     * for "3.5".
     */
    fun getDouble(): Double? = getText().toDoubleOrNull()

    fun getInt(): Int? = getText().toIntOrNull()

    fun setPrefix(text: String?) {
        if (text.isNullOrEmpty()) {
            contentBinding.tvPrefix.visibility = View.GONE
        } else {
            contentBinding.tvPrefix.text = text
            contentBinding.tvPrefix.visibility = View.VISIBLE
        }
    }

    fun requestInputFocus() {
        contentBinding.etInput.requestFocus()
    }

    fun setSuffix(text: String?) {
        if (text.isNullOrEmpty()) {
            contentBinding.tvSuffix.visibility = View.GONE
        } else {
            contentBinding.tvSuffix.text = text
            contentBinding.tvSuffix.visibility = View.VISIBLE
        }
    }

    fun setSuffixColor(color: Int) {
        contentBinding.tvSuffix.setTextColor(color)
    }

    /**
     * 设置为操作按钮模式
     */
    fun setAction(text: String, onClick: () -> Unit) {
        // These changes persist. A later setSuffix changes only the text and visibility, so the
        // label keeps this style and click listener.
        contentBinding.tvSuffix.apply {
            this.text = text
            this.visibility = View.VISIBLE
            this.setTextAppearance(com.google.android.material.R.style.TextAppearance_Material3_LabelLarge)
            this.setTextColor(
                com.dalsaren.dsl.core.materialColor(
                    context,
                    androidx.appcompat.R.attr.colorPrimary
                )
            )
            this.isClickable = true
            this.isFocusable = true
            this.setOnClickListener { onClick() }
        }
    }

    // ================= Flow API =================

    /**
     * 绑定 Flow 单向数据流。
     */
    fun bindFlow(
        inFlow: StateFlow<String>,
        outFlow: MutableStateFlow<String>? = null
    ) {
        // Releases any helper from an earlier bindFlow before flowHelper is replaced.
        releaseFlow()
        this.flowHelper = LifecycleTaskHelper(this, this) {
            // The equality check skips setText when the field already shows the value. If outFlow
            // is the same flow as inFlow, typing "12" writes "12" to the flow. The collector then
            // receives "12", which equals getText(), so nothing is reset.
            inFlow.collectLatest { text ->
                if (getText() != text) {
                    // setText runs the watchers synchronously while the flag is true, so
                    // outWatcher does not write the value back to outFlow.
                    isUpdatingFromFlow = true
                    setText(text)
                    isUpdatingFromFlow = false
                }
            }
        }

        // Detaches the previous output watcher so a rebind never leaves two watchers writing to
        // flows. Calling bindFlow without an outFlow just stops the output.
        outWatcher?.let { contentBinding.etInput.removeTextChangedListener(it) }
        outWatcher = null
        if (outFlow != null) {
            val watcher = object : TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: Editable?) {
                    // Only user edits reach outFlow. If the value is unchanged, the StateFlow
                    // assignment emits nothing.
                    if (!isUpdatingFromFlow) {
                        // 使用 StateFlow 本身去重
                        outFlow.value = s?.toString() ?: ""
                    }
                }
            }
            contentBinding.etInput.addTextChangedListener(watcher)
            outWatcher = watcher
        }
    }
}
