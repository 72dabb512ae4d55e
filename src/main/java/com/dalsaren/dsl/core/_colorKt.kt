/*
 * Reads a Material color attribute from a view or a context; the context forms return 0 when the
 * attribute is unresolved, while the view form has no such fallback.
 */
package com.dalsaren.dsl.core

import android.content.Context
import android.view.View
import androidx.annotation.AttrRes
import com.google.android.material.color.MaterialColors

fun View.materialColor(@AttrRes attr: Int): Int =
    MaterialColors.getColor(this, attr)

fun materialColor(context: Context, @AttrRes attr: Int): Int =
    MaterialColors.getColor(context, attr, 0)

@JvmName("contextMaterialColor")
fun Context.materialColor(@AttrRes attr: Int): Int = materialColor(this, attr)
