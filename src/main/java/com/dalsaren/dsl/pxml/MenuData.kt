/*
 * Holds one toolbar menu entry: an icon resource, a title, a click callback taking an Int, a
 * display flag, and a mutable menuId that starts at 0. The companion factories differ only in
 * which MenuFlag they set.
 */
package com.dalsaren.dsl.pxml

/**
 * 菜单数据类
 */
class MenuData(
    val icon: Int,
    val title: String,
    val action: (Int) -> Unit,  // 点击事件
    val flag: MenuFlag,
    var menuId: Int = 0
) {
    /**
     * 构建器模块 - DSL 生成菜单数据模型
     */
    companion object {
        /**
         * For example, ifRoom(icon) { } builds an entry with flag IfRoom and menuId 0.
         */
        fun ifRoom(icon: Int, title: String = "", action: (Int) -> Unit) =
            MenuData(icon, title, action, MenuFlag.IfRoom)

        fun always(icon: Int, title: String = "", action: (Int) -> Unit) =
            MenuData(icon, title, action, MenuFlag.Always)

        fun never(icon: Int, title: String = "", action: (Int) -> Unit) =
            MenuData(icon, title, action, MenuFlag.Never)

        fun withText(icon: Int, title: String = "", action: (Int) -> Unit) =
            MenuData(icon, title, action, MenuFlag.WithText)

        fun collapse(icon: Int, title: String = "", action: (Int) -> Unit) =
            MenuData(icon, title, action, MenuFlag.Collapse)
    }
}
