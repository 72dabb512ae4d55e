/*
 * Groups a weakly held host Fragment, a context value, a ViewBinding class, a title and callbacks
 * that run with BSheetEnv as receiver.
 */
package com.dalsaren.dsl.core

import androidx.fragment.app.Fragment
import androidx.viewbinding.ViewBinding
import java.lang.ref.WeakReference

data class BSheetParams<VB : ViewBinding, CTX>(
    val hostRef: WeakReference<Fragment>,  // 强制弱引用
    val ctx: CTX,
    val bindingClass: Class<VB>,
    val title: String,
    val onBind: BSheetEnv.(CTX, VB) -> Unit,
    val onConfirm: BSheetEnv.(CTX, VB) -> Boolean,
    val onDelete: (BSheetEnv.(CTX, VB) -> Unit)?
)
