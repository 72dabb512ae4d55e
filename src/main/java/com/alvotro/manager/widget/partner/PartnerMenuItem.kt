/*
 * One menu entry: title, drawable icon, and a MenuItem show-as-action flag that defaults to never.
 */
package com.alvotro.manager.widget.partner

import android.view.MenuItem
import androidx.annotation.DrawableRes

data class PartnerMenuItem(
    val title: String,
    @param:DrawableRes val iconRes: Int,
    val showAsAction: Int = MenuItem.SHOW_AS_ACTION_NEVER
)
