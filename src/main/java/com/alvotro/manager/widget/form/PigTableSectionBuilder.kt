/*
 * PigTableSectionBuilder forwards each DSL call straight to the wrapped section, which applies it
 * immediately in call order. columns and header both go through setHeader, so whichever runs last
 * replaces the other's header row.
 */
package com.alvotro.manager.widget.form

import android.view.View

/** PigTableSection DSL 构建器 */
class PigTableSectionBuilder(private val section: PigTableSection) {

    /** 设置分区标题 */
    fun title(text: String) {
        section.sectionHeader.setTitle(text)
    }

    /** 显示/隐藏操作按钮 */
    fun showAction(show: Boolean) {
        section.sectionHeader.setActionVisible(show)
    }

    /** 设置空状态文本（覆盖 XML 属性值） */
    fun emptyText(text: String) {
        section.emptyView.text = text
    }

    /** 定义列（自动构建表头） */
    fun columns(vararg cols: ColumnDef) {
        section.setColumns(*cols)
    }

    /** 设置自定义表头视图 */
    fun header(view: View) {
        section.setHeader(view)
    }

    /** 设置表尾视图 */
    fun trailer(view: View) {
        section.setTrailer(view)
    }
}
