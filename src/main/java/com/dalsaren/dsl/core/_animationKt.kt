/*
 * Animates a view's top margin from a start to an end value with an integer ValueAnimator, writing
 * each frame's value back through the view's layout params.
 */
package com.dalsaren.dsl.core

import android.animation.ValueAnimator
import android.view.View
import android.view.ViewGroup
import android.view.animation.AccelerateDecelerateInterpolator

fun View.animateTopMargin(startMargin: Int, endMargin: Int, duration: Long = 300L) {
    // The animation starts from the given start margin.
    ValueAnimator.ofInt(
            startMargin,
            endMargin
    ).apply {
        this.duration = duration
        interpolator = AccelerateDecelerateInterpolator()
        addUpdateListener {
            val newMargin = it.animatedValue as Int
            // The layout params must be MarginLayoutParams, or this cast throws on the first
            // frame.
            val mp = this@animateTopMargin.layoutParams as ViewGroup.MarginLayoutParams
            mp.topMargin = newMargin
            // Reassigning layoutParams, rather than only mutating them, makes the view request a
            // new layout.
            this@animateTopMargin.layoutParams = mp
        }
    }.start()
}
