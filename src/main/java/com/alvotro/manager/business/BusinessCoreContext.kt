/*
 * Holds three page factories; each must be set before BusinessFragment calls it.
 */
package com.alvotro.manager.business

import androidx.fragment.app.Fragment

/**
 * BusinessFragment 所需的 3 个子页面工厂.
 */
object BusinessCoreContext {
    lateinit var purchaseFragment: () -> Fragment
    lateinit var slaughterFragment: () -> Fragment
    lateinit var salesFragment: () -> Fragment
}
