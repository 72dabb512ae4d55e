/*
 * Groups three TextView references, for name, sort and remark, in one holder object.
 */
package com.alvotro.manager.pig_grade.list

import android.widget.TextView

class VH(
    val tvName: TextView,
    val tvSort: TextView,
    val tvRemark: TextView
)
