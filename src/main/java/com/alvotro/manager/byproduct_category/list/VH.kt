package com.alvotro.manager.byproduct_category.list

import android.widget.TextView

/**
 * 列表 ViewHolder，持有每一行使用的文本视图。
 */
class VH(
    val tvName: TextView,
    val tvSort: TextView,
    val tvRemark: TextView
)
