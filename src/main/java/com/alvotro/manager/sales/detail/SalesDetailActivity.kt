/*
 * Hosts SalesDetailFragment in a FrameLayout whose view id is generated once and kept in the
 * saved-state bundle, so the fragment restored after recreation finds the same container. onCreate
 * reads the order id and the saved id before super.onCreate builds the body. The save and more
 * menu items look the fragment up by that id and do nothing if it is absent.
 */
package com.alvotro.manager.sales.detail

import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.dalsaren.dsl.pxml.M3eScaffoldActivity
import com.dalsaren.dsl.pxml.MenuData
import com.alvotro.manager.sales.R

/**
 * 销售单详情页：承载 SalesDetailFragment，菜单转发保存和更多操作。
 */
class SalesDetailActivity : M3eScaffoldActivity() {

    private var orderId: String = ""
    /**
     * 0 means no id has been kept yet, and buildBody then generates one.
     */
    private var fragmentContainerId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Read before super.onCreate(), which calls buildBody()
        orderId = intent.getStringExtra(EXTRA_ORDER_ID) ?: ""
        fragmentContainerId = savedInstanceState?.getInt(KEY_FRAGMENT_CONTAINER_ID, 0) ?: 0
        super.onCreate(savedInstanceState)

        // After recreation the fragment manager restores the fragment itself, so replacing here
        // again would create a second instance.
        if (savedInstanceState == null) {
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerId, SalesDetailFragment.newInstance(orderId))
                .commit()
        }
    }

    override fun buildNavigationIcon(): Int = R.drawable.ic_close_24dp

    override fun buildTitle(): String = "销售单"

    override fun buildMenuItems(): List<MenuData> = listOf(
        MenuData.always(R.drawable.ic_save_24dp, "保存") { findFragment()?.saveForm() },
        MenuData.always(R.drawable.ic_more_vert_24dp, "更多") { findFragment()?.showMenu() }
    )

    override fun buildBody(container: FrameLayout): View {
        val fragmentContainer = FrameLayout(this).apply {
            id = if (fragmentContainerId != 0) fragmentContainerId else View.generateViewId()
        }
        fragmentContainerId = fragmentContainer.id
        return fragmentContainer
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The id is written after super, and onCreate reads it back before super.onCreate, where
        // the body is built again.
        outState.putInt(KEY_FRAGMENT_CONTAINER_ID, fragmentContainerId)
    }

    fun updateTitle(title: String) {
        toolbar.title = title
    }

    private fun findFragment(): SalesDetailFragment? =
        supportFragmentManager.findFragmentById(fragmentContainerId) as? SalesDetailFragment

    companion object {
        const val EXTRA_ORDER_ID = "extra_order_id"
        private const val KEY_FRAGMENT_CONTAINER_ID = "key_fragment_container_id"
    }
}
