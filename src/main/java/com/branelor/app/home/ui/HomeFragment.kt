/*
 * Hosts the home tabs: it binds HomeViewModel to the layout, hands the tab index and navigation
 * streams to HomeFragmentObserver instances tagged 0 and 1, routes swipe-to-refresh to a
 * MultiTargetListener, and selects tabs on request as a HomeTabs.TabSelector.
 */
package com.branelor.app.home.ui

import androidx.fragment.app.viewModels
import app.util.BaseFragment2
import base.BaseViewModel
import app.binding2.HomeFeedBindingBase
import home.CombinedFeedAdapter
import home.HomeFragmentObserver
import home.HomeViewModel
import app.documents.ui.MultiTargetListener
import com.branelor.wolfpoint.R

class HomeFragment : BaseFragment2<HomeFeedBindingBase>(), HomeTabs.TabSelector {

    val viewModel by viewModels<HomeViewModel> { viewModelFactory() }
    override fun getViewModel2(): BaseViewModel = viewModel

    lateinit var adapter: CombinedFeedAdapter

    override fun layoutId() = R.layout.home_fragment

    override fun basePreInit() {
    }

    override fun basePostInit() {
        // The observer's second argument selects which event it handles.
        viewModel.run {
            // Observing with viewLifecycleOwner drops these observers when the view is destroyed,
            // so a recreated view does not stack duplicates.
            combinedFeedTabIndex.observe(viewLifecycleOwner, HomeFragmentObserver(this@HomeFragment, 0))
            navigateTo.observe(viewLifecycleOwner, HomeFragmentObserver(this@HomeFragment, 1))
        }
        binding.swipeToRefresh.setOnRefreshListener(MultiTargetListener(this))
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun select(pos: Int) {
        // getTabAt returns null for an out-of-range pos, so such a call selects nothing.
        binding.tabs.getTabAt(pos)?.select()
    }

    companion object {
        const val defaultTab = 0
    }

}
