package com.dalsaren.dsl.list

import android.view.View
import android.view.ViewParent

import androidx.recyclerview.widget.RecyclerView

/**
 * 向上查找所在的 RecyclerView
 */
fun View.recyclerView(): RecyclerView? {
    // Starts at the parent, so this view itself is never returned.
    var result: ViewParent? = this.parent
    while (result != null) {
        if (result is RecyclerView) {
            return result
        }
        result = (result as? View)?.parent
    }
    return null
}
