/*
 * Holds a column's name, width in dp, weight and gravity; gravityEnd returns an end-aligned copy.
 */
package com.alvotro.manager.widget.form

import android.view.Gravity

data class ColumnDef(
    val name: String,
    val widthDp: Int = 0,
    val weight: Float = 1f,
    val gravity: Int = Gravity.START
) {
    fun gravityEnd() = copy(gravity = Gravity.END)
}
