/*
 * Hosts three titled tab pages whose fragments are built by the factories held in
 * BusinessCoreContext.
 */
package com.alvotro.manager.business

import com.dalsaren.dsl.pxml.MultiPager
import com.dalsaren.dsl.pxml.TabPagerHostFragment

/**
 * 业务大页面: 内嵌 采购/屠宰/销售 3 子页面.
 *
 * 子页面列表由 BusinessCoreContext 注入.
 */
class BusinessFragment : TabPagerHostFragment() {

    /**
     * Each lambda reads its factory only when invoked, so the factory must be set by then.
     */
    override fun pages(): List<MultiPager.Page> = listOf(
        MultiPager.Page("采购") { BusinessCoreContext.purchaseFragment() },
        MultiPager.Page("屠宰") { BusinessCoreContext.slaughterFragment() },
        MultiPager.Page("销售") { BusinessCoreContext.salesFragment() },
    )
}
