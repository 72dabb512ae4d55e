/*
 * Builds a MaterialToolbar that gets an id and full-width, wrap-height params before the caller's
 * init block runs, and sets its background from a theme color attribute.
 */
@file:JvmName("PageLayoutKt")

package com.dalsaren.dsl.pxml

import android.content.Context
import com.dalsaren.dsl.core.materialColor
import com.google.android.material.appbar.MaterialToolbar

fun Context.toolbar(init: MaterialToolbar.() -> Unit): MaterialToolbar {
    return MaterialToolbar(this).apply {
        ensureId()
        lp(-1, -2)
        init()
    }
}

fun MaterialToolbar.bgAttr(attr: Int): MaterialToolbar {
    setBackgroundColor(materialColor(attr))
    return this
}
