package com.dalsaren.dsl.core

import androidx.fragment.app.FragmentManager
import kotlinx.coroutines.CoroutineScope

/**
 * BSheet 回调执行环境。
 *
 * @property scope 视图生命周期协程作用域
 * @property childFragmentManager Sheet 的子 FragmentManager
 * @property dismiss 关闭 Sheet
 */
class BSheetEnv internal constructor(
    val scope: CoroutineScope,
    val childFragmentManager: FragmentManager,
    val dismiss: () -> Unit,
)
