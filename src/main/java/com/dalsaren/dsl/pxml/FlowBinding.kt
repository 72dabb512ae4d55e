package com.dalsaren.dsl.pxml

import android.text.Editable
import android.text.TextWatcher
import android.view.View
import android.widget.EditText
import android.widget.TextView

import androidx.lifecycle.LifecycleOwner

import com.dalsaren.dsl.flow.StateFlowRW
import com.dalsaren.dsl.flow.bindToLatest

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.StateFlow

/**
 * 将 Flow 绑定到 View 的通用函数。
 *
 * 在 STARTED 状态收集，不在后台更新 UI。
 *
 * @param owner LifecycleOwner (Activity/Fragment)
 * @param flow 数据源
 * @param apply 应用数据到 View 的回调
 */
fun <T> bind(owner: LifecycleOwner, flow: Flow<T>, apply: (T) -> Unit) {
    // Runs inside lifecycleScope, so collection ends for good when the owner is destroyed.
    // Collection is cancelled below STARTED and restarted on return, so no UI write happens in
    // the background; a StateFlow re-delivers its current value on restart.
    bindToLatest(flow, owner) { value -> apply(value) }
}

// —— TextView ——

/** 绑定 String Flow 到 TextView.text */
fun bindText(owner: LifecycleOwner, flow: Flow<String>, view: TextView) {
    bind(owner, flow) { view.text = it }
}

/** 绑定可空文本到 TextView.text */
fun bindTextNullable(owner: LifecycleOwner, flow: Flow<String?>, view: TextView) {
    // A null value clears the view to empty text.
    bind(owner, flow) { view.text = it ?: "" }
}

// —— Visibility ——

/** 绑定 Boolean Flow 到 View.visibility (true=VISIBLE, false=GONE) */
fun bindVisible(owner: LifecycleOwner, flow: Flow<Boolean>, view: View) {
    bind(owner, flow) { view.visibility = if (it) View.VISIBLE else View.GONE }
}

/** 绑定 Boolean Flow 到 View.visibility (true=VISIBLE, false=INVISIBLE) */
fun bindInvisible(owner: LifecycleOwner, flow: Flow<Boolean>, view: View) {
    bind(owner, flow) { view.visibility = if (it) View.VISIBLE else View.INVISIBLE }
}

// —— EditText ——

/**
 * 将 String 只读 Flow 智能绑定到 EditText（防光标重置）。
 *
 * 文本不同时才覆盖 EditText，并尽量保留原光标位置。
 */
fun smartBind(owner: LifecycleOwner, flow: StateFlow<String>, editText: EditText) {
    // Text equal to what is already shown is skipped, so echoes of the user's own typing do not
    // reset the caret.
    bind(owner, flow) { newValue ->
        if (editText.text.toString() != newValue) {
            // The caret is clamped to the new length so setSelection stays in range, e.g. caret at
            // 8 with new text "abc" goes to 3.
            val selection = editText.selectionStart.coerceAtMost(newValue.length)
            editText.setText(newValue)
            editText.setSelection(selection)
        }
    }
}

/**
 * 将 String 等可写 Flow 双向绑定到 EditText。
 *
 * View → Flow 使用 [StateFlowRW.value]；
 *
 * 行为：
 * - Flow → View：使用 smartBind，避免光标重置
 * - View → Flow：EditText 文本变化时写回 [StateFlowRW]，避免循环触发
 */
fun bindTwoWay(
    owner: LifecycleOwner,
    flowRW: StateFlowRW<String>,
    editText: EditText
) {
    smartBind(owner, flowRW.reader, editText)

    editText.addTextChangedListener(object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
        override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        override fun afterTextChanged(s: Editable?) {
            val text = s?.toString() ?: ""
            // setText from smartBind also fires this watcher, but the text then equals the flow
            // value, so nothing is written back and no loop forms.
            if (flowRW.value != text) {
                flowRW.value = text
            }
        }
    })
}

// —— 通用属性 ——

/** 绑定 Boolean Flow 到 View.isEnabled */
fun <V : View> V.bindEnabled(owner: LifecycleOwner, flow: Flow<Boolean>): V = apply {
    bind(owner, flow) { isEnabled = it }
}

/** 绑定 Float Flow 到 View.alpha */
fun <V : View> V.bindAlpha(owner: LifecycleOwner, flow: Flow<Float>): V = apply {
    bind(owner, flow) { alpha = it }
}
