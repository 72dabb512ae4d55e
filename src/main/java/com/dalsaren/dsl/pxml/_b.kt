/*
 * Builds layout containers: each builder calls ensureId, sets orientation where the name says so,
 * then runs init.
 */
package com.dalsaren.dsl.pxml

import android.content.Context
import android.widget.FrameLayout
import android.widget.LinearLayout
import android.widget.ScrollView

import androidx.constraintlayout.widget.ConstraintLayout

/**
 * 布局级别 View 工厂。
 */
object _b {

    fun linear(ctx: Context, init: LinearLayout.() -> Unit): LinearLayout =
        android.widget.LinearLayout(ctx).apply { ensureId(this); init() }

    /**
     * Shadows the LinearLayout constructor inside _b, so the builders spell out
     * android.widget.LinearLayout. Otherwise they would call back into this function.
     */
    fun LinearLayout(ctx: Context): LinearLayout = linear(ctx) {}

    /**
     * Orientation is set before init, so init can still override it. linear leaves LinearLayout's
     * default of horizontal.
     */
    fun linearH(ctx: Context, init: LinearLayout.() -> Unit): LinearLayout =
        android.widget.LinearLayout(ctx).apply { ensureId(this); orientation = LinearLayout.HORIZONTAL; init() }

    fun linearV(ctx: Context, init: LinearLayout.() -> Unit): LinearLayout =
        android.widget.LinearLayout(ctx).apply { ensureId(this); orientation = LinearLayout.VERTICAL; init() }

    fun frame(ctx: Context, init: FrameLayout.() -> Unit): FrameLayout =
        FrameLayout(ctx).apply { ensureId(this); init() }

    fun scroll(ctx: Context, init: ScrollView.() -> Unit): ScrollView =
        ScrollView(ctx).apply { ensureId(this); init() }

    fun constraint(ctx: Context, init: ConstraintLayout.() -> Unit):
        ConstraintLayout =
        ConstraintLayout(ctx).apply { ensureId(this); init() }
}
