/*
 * Short names for layout size constants. The _lp builders pass all three through without dp
 * conversion.
 */
package com.dalsaren.dsl.pxml

import android.view.ViewGroup

/**
 * pxml 专用尺寸快捷常量。
 */
object _pxml {
    const val matchParent = ViewGroup.LayoutParams.MATCH_PARENT
    const val wrapContent = ViewGroup.LayoutParams.WRAP_CONTENT
    const val matchConstraints = 0   // 约束布局用
}
