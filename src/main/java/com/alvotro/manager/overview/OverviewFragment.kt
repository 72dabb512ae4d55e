package com.alvotro.manager.overview

import android.os.Bundle
import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.viewModels
import androidx.viewpager2.widget.ViewPager2
import com.dalsaren.dsl.pxml.MultiPager
import com.dalsaren.dsl.pxml.TabPagerHostFragment

/**
 * 总览 tab: one [OverviewPageFragment] per [TimeDimension]; the pages share [viewModel], and
 * switching the page selects that page's dimension.
 */
class OverviewFragment : TabPagerHostFragment() {

    val viewModel: OverviewViewModel by viewModels {
        val app = requireActivity().application
        OverviewViewModelFactory(OverviewCoreContext.customerDao(app), OverviewCoreContext.salesDao(app), OverviewCoreContext.overviewDao(app))
    }

    override fun pages(): List<MultiPager.Page> = listOf("今天", "本周", "本月", "本年").zip(TimeDimension.entries) { title, dim ->
        MultiPager.Page(title) { OverviewPageFragment.newInstance(dim) }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // TabPagerHostFragment's root holds the tab bar first and the pager second.
        ((view as ViewGroup).getChildAt(1) as ViewPager2).registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
            override fun onPageSelected(position: Int) = viewModel.dimension_select(TimeDimension.entries[position])
        })
    }
}
