/*
 * Holds the views of one message row: unread dot, title, content and time.
 */
package com.alvotro.manager.message.ui

import android.view.View
import android.widget.TextView

internal class VH(
    val dotUnread: View,
    val tvTitle: TextView,
    val tvContent: TextView,
    val tvTime: TextView
)
