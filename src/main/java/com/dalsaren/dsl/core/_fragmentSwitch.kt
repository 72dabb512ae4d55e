/*
 * Switches which fragment is visible in one container, keyed by a menu-style item id. Each id maps
 * to one fragment kept in a map. The fragment is also looked up by tag in the manager, so one it
 * already holds is reused instead of being added twice. Every switch hides the other visible
 * cached fragments and shows or adds the selected one in a single transaction.
 */
package com.dalsaren.dsl.core

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentContainerView
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.Lifecycle
import com.dalsaren.dsl.core.logger._logger

class _fragmentSwitch {

    private val fragments = mutableMapOf<Int, Fragment>()

    companion object {
        private val LOGGER = _logger.getLogger(_fragmentSwitch::class.java)
    }

    fun switchFragment(supportFragmentManager: FragmentManager,
        fragmentContainer: FragmentContainerView,
        itemId: Int,
        createContentFragment: (Int) -> Fragment) {
        val fragmentTransaction = supportFragmentManager.beginTransaction()
        val tag = "fragment_tag_$itemId"
        // The tag is derived from the id, e.g. id 3 gives "fragment_tag_3", and the same tag is
        // used when adding, so this lookup finds the fragment again.
        var fragment: Fragment? = fragments[itemId] ?: supportFragmentManager.findFragmentByTag(tag)

        // 隐藏当前显示的 Fragment
        fragments.values.forEach { it ->
            if (!it.isHidden && it != fragment) {
                fragmentTransaction.hide(it)
                // Hidden fragments are capped at STARTED, so they stop receiving resume-level
                // callbacks while staying alive.
                fragmentTransaction.setMaxLifecycle(it, Lifecycle.State.STARTED) // 设置隐藏的 Fragment 为 STARTED 状态
            }
        }
        // 如果 Fragment 不存在，则创建新的 Fragment 并添加到事务
        if (fragment == null) {
            fragment = createContentFragment(itemId)
            fragments[itemId] = fragment
            fragmentTransaction.add(fragmentContainer.id, fragment, tag)
            LOGGER.i("add new $fragment")
        } else {// 如果 Fragment 已经存在，则显示它
            LOGGER.i("$this createContentFragment $itemId")
            // A fragment found only by tag is put back into the map, so later switches can hide
            // it.
            fragments[itemId] = fragment
            if (fragment.isHidden) {
                fragmentTransaction.show(fragment)
                // Raising the cap back to RESUMED undoes the STARTED cap set when this fragment
                // was hidden.
                fragmentTransaction.setMaxLifecycle(fragment, Lifecycle.State.RESUMED) // 设置显示的 Fragment 为 RESUMED 状态
            }
        }
        // `commit()` is asynchronous, so the hide/show/add takes effect on a later main-thread
        // pass, not before this method returns.
        fragmentTransaction.commit()
    }
}
