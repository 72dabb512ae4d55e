/*
 * Builds LayoutParams for LinearLayout, FrameLayout and plain ViewGroup from sizes given in dp.
 * Only positive sizes are converted with dp. Zero and negative values pass through unchanged, so
 * MATCH_PARENT (-1) and WRAP_CONTENT (-2) keep their meaning.
 */
package com.dalsaren.dsl.pxml

import android.view.ViewGroup
import android.widget.FrameLayout
import android.widget.LinearLayout

import com.dalsaren.dsl.core.dp

/**
 * 布局参数工厂 —— 统一转换大于 0 的 dp 值，保留 Android 负值常量。
 */
object _lp {

    /** 生成线性布局的 LayoutParams */
    fun linear(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        weight: Float = 0f
    ): LinearLayout.LayoutParams {
        // A width of 16 becomes 16.dp. A width of 0 with weight 1f stays 0, which lets
        // LinearLayout share the leftover space by weight.
        val w = if (width > 0) width.dp else width
        val h = if (height > 0) height.dp else height
        return LinearLayout.LayoutParams(w, h, weight)
    }

    /** 生成层叠布局的 LayoutParams */
    fun frame(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ): FrameLayout.LayoutParams {
        val w = if (width > 0) width.dp else width
        val h = if (height > 0) height.dp else height
        return FrameLayout.LayoutParams(w, h)
    }

    /** 生成基础的 LayoutParams */
    fun view(
        width: Int = ViewGroup.LayoutParams.WRAP_CONTENT,
        height: Int = ViewGroup.LayoutParams.WRAP_CONTENT
    ): ViewGroup.LayoutParams {
        val w = if (width > 0) width.dp else width
        val h = if (height > 0) height.dp else height
        return ViewGroup.LayoutParams(w, h)
    }
}
