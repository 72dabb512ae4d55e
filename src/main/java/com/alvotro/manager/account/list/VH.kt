/*
 * Holds the views of one account row so bind can fill them directly.
 */
package com.alvotro.manager.account.list

import android.widget.TextView
import com.google.android.material.materialswitch.MaterialSwitch

internal class VH(val tvAvatar: TextView, val tvName: TextView, val tvRemark: TextView, val tvStats: TextView, val switchStatus: MaterialSwitch)
