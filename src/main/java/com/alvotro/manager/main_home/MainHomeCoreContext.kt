package com.alvotro.manager.main_home

import androidx.fragment.app.Fragment

/**
 * MainActivity 底部导航 4 个页签的页面工厂.
 */
object MainHomeCoreContext {
    /**
     * Must be assigned before MainActivity shows its first tab, or access throws.
     */
    lateinit var overviewFragment: () -> Fragment
    lateinit var businessFragment: () -> Fragment
    lateinit var auditFragment: () -> Fragment
    lateinit var mineFragment: () -> Fragment
}
