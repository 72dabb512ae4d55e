package com.dalsaren.dsl.core

import android.content.Context
import android.view.View
import androidx.fragment.app.Fragment
import java.lang.ref.WeakReference

/**
 * Code API 传输对象 —— 持有宿主 Fragment 的弱引用。
 * 通过 [DataTransferRegistry] 传递，不进入 Bundle。
 *
 * @param C 内容对象类型
 * @param CTX 上下文类型
 */
data class BSheetCodeParams<C, CTX>(
    val hostRef: WeakReference<Fragment>,
    val ctx: CTX,
    val contentFactory: (Context) -> Pair<View, C>,
    val title: String,
    val onBind: BSheetEnv.(CTX, C) -> Unit,
    val onConfirm: BSheetEnv.(CTX, C) -> Boolean,
    val onDelete: (BSheetEnv.(CTX, C) -> Unit)?,
)
