/*
 * Chainable View helpers for layouts built in code; each setter returns the receiver, and
 * ensureId, lp and ensureConstraintParams give a view an id and params of a usable type before
 * ConstraintSet or margin code reads them.
 */
@file:JvmName("ViewExtKt")

package com.dalsaren.dsl.pxml

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.view.View
import android.view.ViewGroup
import androidx.annotation.AttrRes
import androidx.constraintlayout.widget.ConstraintLayout
import com.dalsaren.dsl.core.getDp
import com.dalsaren.dsl.core.materialColor

/**
 * Generates an id only while the view is still at NO_ID, so repeated calls return the same value.
 */
fun View.ensureId(): Int {
    if (id == View.NO_ID) id = View.generateViewId()
    return id
}



fun <V:View> V.lp(width: Int = ViewGroup.LayoutParams.WRAP_CONTENT, height: Int = ViewGroup.LayoutParams.WRAP_CONTENT): V {
    fun dp(x: Int) = getDp(x)
    // Giá trị dương tính theo dp; MATCH_PARENT/WRAP_CONTENT giữ nguyên
    val w = if (width > 0) dp(width) else width
    val h = if (height > 0) dp(height) else height
    val old = layoutParams
    layoutParams = when (old) {
        is ConstraintLayout.LayoutParams -> ConstraintLayout.LayoutParams(w, h).apply {
            // Only the four margins and the eight side anchors carry over; any other
            // ConstraintLayout attribute takes the new params' default.
            topMargin = old.topMargin; marginStart = old.marginStart; marginEnd = old.marginEnd; bottomMargin = old.bottomMargin
            startToStart = old.startToStart; startToEnd = old.startToEnd; endToEnd = old.endToEnd; endToStart = old.endToStart
            topToTop = old.topToTop; topToBottom = old.topToBottom; bottomToBottom = old.bottomToBottom; bottomToTop = old.bottomToTop
        }
        is ViewGroup.MarginLayoutParams -> old.apply {
            this.width = w; this.height = h
        }
        // A view with no params yet gets MarginLayoutParams, so a later margin() call has
        // something to write into.
        null -> ViewGroup.MarginLayoutParams(w, h)
        else -> ViewGroup.LayoutParams(w, h)
    }
    return this
}

fun <V:View> V.margin(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0): V {
    val lp = layoutParams as? ViewGroup.MarginLayoutParams ?: return this
    // The existing params are updated in place, so a subtype such as
    // ConstraintLayout.LayoutParams keeps its anchors.
    val newLp = lp.apply {
        // Every side is overwritten, so sides left at the default 0 lose any earlier margin.
        marginStart = getDp(start)
        topMargin = getDp(top)
        marginEnd = getDp(end)
        bottomMargin = getDp(bottom)
    }
    layoutParams = newLp
    return this
}

fun <V:View> V.margin(all: Int): V {
    margin(all, all, all, all)
    return this
}

fun <V:View> V.pad(start: Int = 0, top: Int = 0, end: Int = 0, bottom: Int = 0): V {
    // Relative padding, so start and end follow the layout direction.
    setPaddingRelative(getDp(start), getDp(top), getDp(end), getDp(bottom))
    return this
}

fun <V:View> V.pad(all: Int): V {
    pad(all, all, all, all)
    return this
}

fun <V:View> V.bg(attr: Int): V {
    // Tints the current background drawable rather than replacing it, unlike bgColor.
    backgroundTintList = ColorStateList.valueOf(materialColor(attr))
    return this
}

fun GradientDrawable.fillColorAttr(
    view: View,
    @AttrRes attr: Int
) : GradientDrawable {
    setColor(view.materialColor(attr))
    return this
}


fun <V:View> V.bgColor(color: Int): V {
    setBackgroundColor(color)
    return this
}

fun <V:View> V.visible(visible: Boolean):V {
    visibility = if (visible) View.VISIBLE else View.GONE
    return this
}

fun  View.ensureConstraintParams(): ConstraintLayout.LayoutParams {
    val lp = layoutParams
    // Existing ConstraintLayout params are returned as they are; otherwise size (WRAP_CONTENT when
    // absent) and margins are copied into new params with no anchors set.
    if (lp is ConstraintLayout.LayoutParams) return lp
    val new = ConstraintLayout.LayoutParams(
        lp?.width ?: ViewGroup.LayoutParams.WRAP_CONTENT,
        lp?.height ?: ViewGroup.LayoutParams.WRAP_CONTENT
    )
    if (lp is ViewGroup.MarginLayoutParams) {
        new.marginStart = lp.marginStart
        new.topMargin = lp.topMargin
        new.marginEnd = lp.marginEnd
        new.bottomMargin = lp.bottomMargin
    }
    layoutParams = new
    return new
}
