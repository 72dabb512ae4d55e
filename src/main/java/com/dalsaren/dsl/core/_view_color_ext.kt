/*
 * Sets text, hint and card background colors from theme attributes, each color resolved through
 * materialColor, and returns the receiver so calls can be chained.
 */
package com.dalsaren.dsl.core

import android.widget.TextView
import androidx.annotation.AttrRes
import com.google.android.material.card.MaterialCardView

fun <V : TextView> V.textColorAttr(@AttrRes attr: Int): V {
    this.setTextColor(materialColor(attr))
    return this
}

fun <V : TextView> V.hintColorAttr(@AttrRes attr: Int): V {
    this.setHintTextColor(materialColor(attr))
    return this
}

fun <V : MaterialCardView> V.cardBgAttr(@AttrRes attr: Int): V {
    this.setCardBackgroundColor(materialColor(attr))
    return this
}
