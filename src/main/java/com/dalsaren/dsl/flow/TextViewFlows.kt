/*
 * Turns a TextView's edits into Kotlin Flows of strings and of numbers parsed from them.
 * textChangesNoValue registers a TextWatcher inside a callbackFlow, sends the text after each
 * edit, and detaches the watcher when collection ends. The watcher is also recorded in an optional
 * ViewHolderStorage, keyed by the view's identity hash code, so that removeTextWatchers can detach
 * it before a new one is added. textChanges adds the current text as the first value, and the
 * numeric variants map each string through parsing helpers. A null receiver gives an empty flow.
 */
package com.dalsaren.dsl.flow

import android.text.Editable
import android.text.TextWatcher
import android.widget.TextView

import com.dalsaren.dsl.core.ViewHolderStorage
import com.dalsaren.dsl.core._nullable
import com.dalsaren.dsl.core.double_
import com.dalsaren.dsl.core.float_
import com.dalsaren.dsl.core.ifNullOrBlank
import com.dalsaren.dsl.core.int_
import com.dalsaren.dsl.core.long_
import com.dalsaren.dsl.core._unit

import java.lang.ref.WeakReference

import kotlinx.coroutines.channels.awaitClose
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.filterNotNull
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onStart

/**
 * Finds the watcher saved by textChangesNoValue under this view's identity hash code and detaches
 * it from the view.
 */
fun TextView?.removeTextWatchers(name: String = "", hold: ViewHolderStorage?) {
    val cached = hold._nullable(System.identityHashCode(this).toString(), TextWatcherInfo::class.java)
    // With a null view there is nothing to detach from, even when an entry is found.
    if (cached != null && this != null) {
        this.removeTextChangedListener(cached.value.get())
    }
}

/**
 * @param name 一些Input的name，比如身份证、邮箱、手机号，随TextWatcher一起保存
 * @param hold 保存TextWatcher，以便之后移除
 * 本方法不需要初始值
 */
fun TextView?.textChangesNoValue(name: String = "", hold: ViewHolderStorage?): Flow<String> {
    return if (this == null) {
        kotlinx.coroutines.flow.emptyFlow()
    } else {
        // Detaches the watcher from an earlier call on the same view first, so edits are not
        // reported twice.
        removeTextWatchers(name, hold)
        // This key is the same one removeTextWatchers reads, which links the two functions.
        val watcherKey: String = System.identityHashCode(this).toString()
        callbackFlow {
            val textWatcher = object : TextWatcher {
                override fun afterTextChanged(s: Editable?) {
                    // Only the text after the edit is sent, and a null Editable is sent as an
                    // empty string.
                    trySend(s?.toString() ?: "")
                }

                override fun beforeTextChanged(
                    s: CharSequence?, start: Int, count: Int, after: Int
                ) {
                }

                override fun onTextChanged(
                    s: CharSequence?, start: Int, before: Int, count: Int
                ) {
                }
            }
            // The storage keeps only a weak reference, so the watcher stays alive through the
            // view's listener list while collection runs.
            val watcherInfo = TextWatcherInfo(name, WeakReference<TextWatcher?>(textWatcher))
            hold?.set(watcherKey, watcherInfo)
            this@textChangesNoValue.addTextChangedListener(textWatcher)
            // Cancelling the collector removes the listener, so the view does not keep notifying a
            // closed flow.
            awaitClose {
                this@textChangesNoValue.removeTextChangedListener(textWatcher)
            }
        }
    }
}

fun TextView?.textChanges(name: String = "", hold: ViewHolderStorage? = null): Flow<String> {
    val flow: Flow<String> = if (this == null) {
        kotlinx.coroutines.flow.emptyFlow<String>()
    } else {
        // Collectors get the current text at once, without waiting for the first edit.
        this.textChangesNoValue(name, hold).onStart { emit(this@textChanges.nonnullText()) }
    }
    return flow
}


fun TextView?.integerChanges(
    name: String = "",
    prefix: String = "",
    suffix: String = "",
    hold: ViewHolderStorage? = null
): Flow<Int> {
    // Text that int_ returns null for is emitted as 0.
    return this.textChanges(name, hold)
        .map { int_(it) ?: 0 }
}

fun TextView?.longChanges(
    name: String = "",
    prefix: String = "",
    suffix: String = "",
    hold: ViewHolderStorage? = null
): Flow<Long> {
    return this.textChanges(name, hold)
        .map { long_(it) ?: 0L }
        .filterNotNull()
}

fun TextView?.floatChanges(
    name: String, prefix: String = "", suffix: String = "", hold: ViewHolderStorage
): Flow<Float> {
    return this.textChanges(name, hold)
        .map { float_(it) ?: 0f }
        .filterNotNull()
}

fun TextView?.doubleChanges(
    name: String = "",
    prefix: String = "",
    suffix: String = "",
    hold: ViewHolderStorage? = null
): Flow<Double> {
    return this.textChanges(name, hold)
        .map { double_(it) }
}

fun TextView?.weightChanges(
    name: String = "",
    prefix: String = "",
    suffix: String = "",
    hold: ViewHolderStorage? = null
): Flow<Long> {
    // The value from double_ is passed to the kilogram-to-gram conversion, which gives a Long.
    return this.textChanges(name, hold).map { _unit.Kg.toG(double_(it)) }
}

fun TextView?.moneyChanges(
    name: String = "",
    prefix: String = "",
    suffix: String = "",
    hold: ViewHolderStorage? = null
): Flow<Long> {
    return this.textChanges(name, hold).map { _unit.Yuan.toFen(double_(it)) }
}

fun TextView?.nonnullText(default: String = ""): String {
    // A null view and a null text both become null before ifNullOrBlank applies the default.
    return (this?.text?.toString()).ifNullOrBlank(default)
}
