/*
 * Groups four TextView references, fixed at construction, into one holder object.
 */
package com.alvotro.manager.purchase.quarantine

import android.widget.TextView

internal class VH(
    val tvStatusIcon: TextView,
    val tvCertNo: TextView,
    val tvExpiry: TextView,
    val tvUnit: TextView
)
