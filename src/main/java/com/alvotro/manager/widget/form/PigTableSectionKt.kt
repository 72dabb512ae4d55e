/*
 * col builds a ColumnDef with defaults of weight 1 and start gravity. tableSection creates a
 * section in code, runs the builder block on it and returns it.
 */
@file:JvmName("PigTableSectionKt")

package com.alvotro.manager.widget.form

import android.content.Context
import android.view.Gravity

/** 快速定义列 — 与 columns(vararg) 配合使用 */
fun col(name: String, widthDp: Int = 0, weight: Float = 1f, gravity: Int = Gravity.START): ColumnDef =
    ColumnDef(name, widthDp, weight, gravity)

/** DSL 构建入口 */
fun Context.tableSection(init: PigTableSectionBuilder.() -> Unit): PigTableSection {
    // Created without attrs, so pig_emptyText cannot apply here; emptyText in the block sets that
    // text instead.
    val section = PigTableSection(this)
    PigTableSectionBuilder(section).init()
    return section
}
