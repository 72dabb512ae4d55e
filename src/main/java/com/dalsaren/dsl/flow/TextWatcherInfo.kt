/*
 * Pairs a name with a weakly held, nullable TextWatcher reference.
 */
package com.dalsaren.dsl.flow

import android.text.TextWatcher
import java.lang.ref.WeakReference

data class TextWatcherInfo(
    val name: String,
    val value: WeakReference<TextWatcher?>,
)
