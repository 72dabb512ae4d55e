/*
 * Reports keyboard visibility after each global layout pass by measuring how much of the root view
 * lies below the visible window frame.
 */
@file:JvmName("_keyboardKt")

package com.dalsaren.dsl.core

import android.app.Activity
import android.graphics.Rect
import android.view.View

fun Activity.setKeyboardVisibilityListener(onKeyboardVisibilityChanged: (keyboardOpen: Boolean) -> Unit) {
    val content = this.findViewById<View>(android.R.id.content)!!
    content.viewTreeObserver.addOnGlobalLayoutListener {

        val r = Rect()
        content.getWindowVisibleDisplayFrame(r)

        val screenHeight = content.rootView.height
        val keypadHeight = screenHeight - r.bottom

        // Open means the hidden strip exceeds 15% of the root height. A 2000 px root with frame
        // bottom 1200 gives 800 > 300, so true.
        onKeyboardVisibilityChanged(keypadHeight > screenHeight * 0.15)
    }
}
