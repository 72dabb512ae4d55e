/*
 * Hosts the bottom-navigation tabs. Every selection goes to showTab, which keeps one fragment per
 * menu item id, found again through a tag derived from that id. New fragments come from the
 * MainHomeCoreContext factories through tabFragment.
 */
package com.alvotro.manager.main_home

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.fragment.app.Fragment
import com.alvotro.manager.main_home.databinding.MainHomeActivityBinding

/**
 * 主页面: 底部导航 概览/业务/审计/我的, 页面由 MainHomeCoreContext 提供.
 *
 * 每个页签的 Fragment 首次选中时创建, 之后切换只隐藏/显示, 保留各自状态.
 */
class MainActivity : AppCompatActivity() {

    private lateinit var binding: MainHomeActivityBinding

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = MainHomeActivityBinding.inflate(layoutInflater)
        setContentView(binding.root)

        binding.bottomNav.setOnItemSelectedListener { item ->
            showTab(item.itemId)
            // Returning true lets the navigation view mark the tapped item as selected.
            true
        }
        // The first item starts checked, so selecting it would not call the listener.
        if (savedInstanceState == null) showTab(binding.bottomNav.selectedItemId)
    }

    private fun showTab(itemId: Int) {
        val fm = supportFragmentManager
        // For item id 5 the tag is main_tab_5. Fragments the manager restores keep their tags, so
        // they are found here rather than added twice.
        val tag = "main_tab_$itemId"
        val tx = fm.beginTransaction()
        // Hides every other fragment the manager holds, so only the chosen tab is visible.
        fm.fragments.forEach { if (it.tag != tag) tx.hide(it) }
        val current = fm.findFragmentByTag(tag)
        if (current != null) tx.show(current) else tx.add(R.id.fragment_container, tabFragment(itemId), tag)
        tx.commit()
    }

    /**
     * Any id not matched, including the overview item, gets the overview page.
     */
    private fun tabFragment(itemId: Int): Fragment = when (itemId) {
        R.id.nav_business -> MainHomeCoreContext.businessFragment()
        R.id.nav_audit -> MainHomeCoreContext.auditFragment()
        R.id.nav_mine -> MainHomeCoreContext.mineFragment()
        else -> MainHomeCoreContext.overviewFragment()
    }
}
