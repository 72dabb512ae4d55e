/*
 * Binds a ViewPager2 to a TabLayout for a list of titled fragment pages. connect installs an
 * adapter that creates each fragment from its page factory and replaces any earlier
 * TabLayoutMediator. It gives every tab a centred text view as its custom view. A selection
 * listener recolours the tabs, grows the selected tab's text to 1.2 times its size, and shrinks
 * the deselected tab back to 1. An optional callback receives each newly selected page index.
 */
package com.dalsaren.dsl.pxml

import android.view.Gravity
import android.view.View
import android.view.animation.DecelerateInterpolator
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import androidx.viewpager2.widget.ViewPager2
import com.dalsaren.dsl.core.dp
import com.dalsaren.dsl.core.materialColor
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator
import com.google.android.material.textview.MaterialTextView

class MultiPager(private val onPageSelected: ((Int) -> Unit)? = null) {

    data class Page(val title: String, val factory: () -> Fragment)

    companion object {
        fun page(title: String, factory: () -> Fragment) = Page(title, factory)
    }

    /**
     * This is kept so that a later connect call can detach the old mediator before attaching its
     * replacement.
     */
    private var mediator: TabLayoutMediator? = null

    fun connect(host: Fragment, tabLayout: TabLayout, viewPager: ViewPager2, pages: List<Page>) {
        val context = tabLayout.context

        viewPager.adapter = object : FragmentStateAdapter(host) {
            override fun getItemCount(): Int = pages.size
            // The factory runs anew on every call, so a page the adapter recreates gets a fresh
            // fragment.
            override fun createFragment(position: Int): Fragment = pages[position].factory()
        }

        mediator?.detach()

        mediator = TabLayoutMediator(tabLayout, viewPager) { tab, position ->
            tab.customView = MaterialTextView(context).apply {
                ensureId()
                text = pages[position].title
                textSize = 20f
                gravity = Gravity.CENTER
                setPadding(8.dp, 0, 8.dp, 0)
                // Every tab starts in colorOutline, the unselected colour; the selected colour
                // comes from the listener or from the posted call below.
                setTextColor(materialColor(com.google.android.material.R.attr.colorOutline))
            }
        }.also(TabLayoutMediator::attach)

        val colorSelected = materialColor(context, com.google.android.material.R.attr.colorOnSurface)
        val colorUnselected = materialColor(context, com.google.android.material.R.attr.colorOutline)

        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                applyTabStyle(colorSelected, colorUnselected, tab, true)
                (tab.customView)?.let { view ->
                    animateScale(view, 1f, 1.2f)
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
                applyTabStyle(colorSelected, colorUnselected, tab, false)
                (tab.customView)?.let { view ->
                    animateScale(view, 1.2f, 1f)
                }
            }

            override fun onTabReselected(tab: TabLayout.Tab) {}
        })

        // The current tab is selected during attach, before the listener exists, so it gets only the
        // selected colour here and stays at scale 1.
        tabLayout.post { tabLayout.getTabAt(tabLayout.selectedTabPosition)?.let { applyTabStyle(colorSelected, colorUnselected, it, true) } }

        // This callback is registered only when one was given. The index comes from ViewPager2, so
        // swiping to the third page passes 2.
        onPageSelected?.let { callback ->
            viewPager.registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) = callback(position)
            })
        }
    }

    /**
     * Tabs whose custom view is not a TextView keep their colour.
     */
    private fun applyTabStyle(colorSelected: Int, colorUnselected: Int, tab: TabLayout.Tab, selected: Boolean) {
        (tab.customView as? TextView)?.setTextColor(if (selected) colorSelected else colorUnselected)
    }

    private fun animateScale(
        view: View,
        from: Float,
        to: Float,
    ) {
        // The start scale is set before animating so that each run begins from a known size, even
        // if an earlier animation was cut short; the animation lasts 180 ms and decelerates.
        view.scaleX = from
        view.scaleY = from
        view.animate().scaleX(to).scaleY(to).setDuration(180).setInterpolator(DecelerateInterpolator()).start()
    }
}
