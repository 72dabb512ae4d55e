/*
 * Holds the three text views a transaction row fills, so bind need not look them up.
 */
package com.alvotro.manager.account.detail

import android.widget.TextView

internal class TxVH(
    val tvType: TextView,
    val tvTime: TextView,
    val tvAmount: TextView
)
