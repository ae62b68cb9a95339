/*
 * Shows a divided feed list backed by CombinedFeedViewModel: the adapter is built from the view
 * model in basePreInit, then basePostInit binds the layout, list, toolbar menu and divider, and
 * subscribes four view model streams to CombinedFeedObserver instances tagged 0 to 3, all tied to
 * the view lifecycle.
 */
package com.branelor.app.home.combined.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.util.BaseFragment2
import base.BaseViewModel
import combinedfeed.CombinedFeedObserver
import combinedfeed.CombinedFeedViewModel
import app.news.feed.NewsFeedAdapter
import app.binding2.CombineFeedBindingBase as CombinedFeedBinding
import app.documents.ui.MultiTargetListener
import com.branelor.wolfpoint.R

class CombinedFeedFragment : BaseFragment2<CombinedFeedBinding>() {
    /**
     * Created lazily on first access through the base class factory, so it must not be read before
     * the fragment is attached.
     */
    val viewModel by viewModels<CombinedFeedViewModel> { viewModelFactory() }
    override fun getViewModel2(): BaseViewModel = viewModel

    lateinit var adapter: NewsFeedAdapter

    override fun layoutId() = R.layout.combined_feed_fragment

    override fun basePreInit() {
        // basePostInit reads this lateinit adapter, so this must run first or the list setup
        // throws.
        adapter = NewsFeedAdapter(viewModel)
    }

    override fun basePostInit() {
        binding.let {
            it.viewModel = viewModel
            it.feedList.adapter = adapter
            it.toolbar.setOnMenuItemClickListener(MultiTargetListener(this))
            val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
            // If the drawable can't be resolved, the divider keeps its default drawable.
            ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { future ->
                divider.setDrawable(future)
            }
            it.feedList.addItemDecoration(divider)
        }
        // The observer's second argument selects which event it handles.
        viewModel.run {
            // Observing with viewLifecycleOwner drops these observers when the view is destroyed,
            // so a recreated view does not stack duplicates.
            livestreamEvent.observe(viewLifecycleOwner, CombinedFeedObserver(this@CombinedFeedFragment, 0))
            combinedFeedPagingData.observe(viewLifecycleOwner, CombinedFeedObserver(this@CombinedFeedFragment, 1))
            handleQueryEvent.observe(viewLifecycleOwner, CombinedFeedObserver(this@CombinedFeedFragment, 2))
            calendarEventClickEvent.observe(viewLifecycleOwner, CombinedFeedObserver(this@CombinedFeedFragment, 3))
        }
    }

    companion object {
        const val defaultTab = 0
    }

}
