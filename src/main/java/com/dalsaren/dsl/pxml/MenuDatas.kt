/*
 * Collects MenuData entries in call order through chainable methods. Each method builds an entry
 * with the MenuData factory of the same name, appends it, and returns this same builder.
 */
package com.dalsaren.dsl.pxml

/**
 * 菜单构建器DSL
 */
class MenuDatas {
    /**
     * This returns the live mutable list as a List, so later chained calls still change a list
     * that was already handed out.
     */
    fun build(): List<MenuData> = menus
    val menus = mutableListOf<MenuData>()

    /**
     * For example, MenuDatas().always(a) {}.never(b) {}.build() yields two entries, Always first
     * and then Never.
     */
    fun ifRoom(icon: Int, title: String = "", action: (Int) -> Unit): MenuDatas {
        menus.add(MenuData.ifRoom(icon, title, action))
        return this
    }

    fun always(icon: Int, title: String = "", action: (Int) -> Unit): MenuDatas {
        menus.add(MenuData.always(icon, title, action))
        return this
    }

    fun never(icon: Int, title: String = "", action: (Int) -> Unit): MenuDatas {
        menus.add(MenuData.never(icon, title, action))
        return this
    }

    fun withText(icon: Int, title: String = "", action: (Int) -> Unit): MenuDatas {
        menus.add(MenuData.withText(icon, title, action))
        return this
    }

    fun collapse(icon: Int, title: String = "", action: (Int) -> Unit): MenuDatas {
        menus.add(MenuData.collapse(icon, title, action))
        return this
    }
}
