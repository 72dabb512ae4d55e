/*
 * Hosts two tabs: the daily audit list and the monthly audit list.
 */
package com.alvotro.manager.audit

import com.dalsaren.dsl.pxml.MultiPager
import com.dalsaren.dsl.pxml.TabPagerHostFragment
import com.alvotro.manager.audit.month.AuditMonthListFragment

class AuditFragment : TabPagerHostFragment() {
    /**
     * Each lambda makes a new fragment when its page is needed. The titles mean "daily audit" and
     * "monthly audit".
     */
    override fun pages(): List<MultiPager.Page> = listOf(
        MultiPager.Page("日审计") { AuditDayListFragment() },
        MultiPager.Page("月审计") { AuditMonthListFragment() }
    )
}
