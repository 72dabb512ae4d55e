/*
 * Hosts a tab strip above a ViewPager2, built in code with no XML. onCreateView stacks an
 * AppBarLayout holding a scrollable TabLayout over the pager in a vertical LinearLayout, passes
 * both to MultiPager with the pages a subclass returns from pages(), and pads the root's top by
 * the status bar inset.
 */
package com.dalsaren.dsl.pxml

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.core.view.ViewCompat
import androidx.core.view.WindowInsetsCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.widget.ViewPager2
import com.dalsaren.dsl.core.materialColor
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.tabs.TabLayout

/**
 * Fragment chủ trang quản lý TabLayout + ViewPager2
 * - Content: TabLayout (trong AppBarLayout) trên, ViewPager2 dưới (weight=1)
 * - Inset status bar: padding top cho root
 */
@Suppress("unused")
abstract class TabPagerHostFragment : Fragment() {

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        val ctx = requireContext()

        val tabStrip = TabLayout(ctx).apply {
            ensureId()
            layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            tabMode = TabLayout.MODE_SCROLLABLE
            tabGravity = TabLayout.GRAVITY_START
            // Zero indicator height, no ripple and no background leave only the tab views
            // themselves visible.
            setSelectedTabIndicatorHeight(0)
            tabRippleColor = null
            elevation = 0f
            setBackgroundResource(0)
        }
        val tabContainer = AppBarLayout(ctx).apply {
            ensureId()
            layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            setBackgroundResource(0)
            // Clearing the outline provider, state list animator and elevation and turning off
            // lift-on-scroll keeps the app bar flat with no shadow.
            outlineProvider = null
            stateListAnimator = null
            elevation = 0f
            setLiftOnScroll(false)
            addView(tabStrip)
        }
        val viewPager = ViewPager2(ctx).apply {
            ensureId()
            // Height 0 with weight 1 lets the pager take all the height left under the tab bar.
            layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f)
        }

        MultiPager().connect(this, tabStrip, viewPager, pages())


        return LinearLayout(ctx).apply {
            ensureId()
            orientation = LinearLayout.VERTICAL
            layoutParams = _lp.linear(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT)
            setBackgroundColor(materialColor(com.google.android.material.R.attr.colorSurface))
            addView(tabContainer)
            addView(viewPager)
            ViewCompat.setOnApplyWindowInsetsListener(this) { v, insets ->
                val top = insets.getInsets(WindowInsetsCompat.Type.statusBars()).top
                v.setPadding(v.paddingLeft, top, v.paddingRight, v.paddingBottom)
                insets
            }
        }

    }

    abstract fun pages():List<MultiPager.Page>
}
