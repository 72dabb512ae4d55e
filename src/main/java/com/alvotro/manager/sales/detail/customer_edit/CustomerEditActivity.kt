/*
 * Hosts a CustomerEditFragment in a scaffold screen whose title switches between edit and add
 * modes and whose save menu item forwards to the fragment. Intent extras and any saved container
 * id are read before super.onCreate(), because the base class calls buildBody() inside it, and
 * buildBody() either reuses that id or generates a new one. The fragment is added only on a fresh
 * start. After recreation, the fragment manager restores it into the container with the same id,
 * which onSaveInstanceState() keeps.
 */
package com.alvotro.manager.sales.detail.customer_edit

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.View
import android.widget.FrameLayout
import com.dalsaren.dsl.pxml.M3eScaffoldActivity
import com.dalsaren.dsl.pxml.MenuData
import com.alvotro.manager.sales.R

class CustomerEditActivity : M3eScaffoldActivity() {

    private var salesOrderId: String = ""
    /**
     * Null means add mode. It picks the title and is passed to the fragment.
     */
    private var existingDetailId: String? = null
    /**
     * Set by buildBody() during super.onCreate(), or restored from saved state before it. Until
     * then it is 0, so findFragment() returns null.
     */
    private var fragmentContainerId: Int = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        // Extract intent extras before super.onCreate() - buildBody() is called inside it
        salesOrderId = intent.getStringExtra(EXTRA_SALES_ORDER_ID) ?: ""
        existingDetailId = intent.getStringExtra(EXTRA_EXISTING_DETAIL_ID)
        // Restoring the id here lets buildBody() give the new container the same id, so the
        // restored fragment finds its view.
        fragmentContainerId = savedInstanceState?.getInt(STATE_FRAGMENT_CONTAINER_ID, 0) ?: 0
        super.onCreate(savedInstanceState)

        // This is skipped on recreation so that a second fragment is not stacked over the one the
        // fragment manager restores.
        if (savedInstanceState == null) {
            val fragment = CustomerEditFragment.newInstance(salesOrderId, existingDetailId)
            supportFragmentManager.beginTransaction()
                .replace(fragmentContainerId, fragment)
                .commit()
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        outState.putInt(STATE_FRAGMENT_CONTAINER_ID, fragmentContainerId)
    }

    override fun buildNavigationIcon(): Int = R.drawable.ic_close_24dp

    override fun buildTitle(): String {
        return if (existingDetailId != null) "编辑客户" else "添加客户"
    }

    override fun buildMenuItems(): List<MenuData> = listOf(
        MenuData.always(R.drawable.ic_save_24dp, "保存") {
            // If no CustomerEditFragment is in the container yet, the tap does nothing.
            findFragment()?.saveForm()
        }
    )

    override fun buildBody(container: FrameLayout): View {
        // Create our own FrameLayout instead of using the container parameter
        val fragmentContainer = FrameLayout(this).apply {
            // 0 means no id was saved, so a fresh id is generated.
            id = if (fragmentContainerId != 0) fragmentContainerId else View.generateViewId()
        }
        fragmentContainerId = fragmentContainer.id
        return fragmentContainer
    }

    private fun findFragment(): CustomerEditFragment? =
        supportFragmentManager.findFragmentById(fragmentContainerId) as? CustomerEditFragment

    companion object {
        const val EXTRA_SALES_ORDER_ID = "extra_sales_order_id"
        const val EXTRA_EXISTING_DETAIL_ID = "extra_existing_detail_id"
        private const val STATE_FRAGMENT_CONTAINER_ID = "state_fragment_container_id"

        fun intent(context: Context, salesOrderId: String, existingDetailId: String? = null): Intent {
            return Intent(context, CustomerEditActivity::class.java).apply {
                putExtra(EXTRA_SALES_ORDER_ID, salesOrderId)
                // The extra is left out when null, so getStringExtra returns null and the screen
                // opens in add mode.
                existingDetailId?.let { putExtra(EXTRA_EXISTING_DETAIL_ID, it) }
            }
        }
    }
}
