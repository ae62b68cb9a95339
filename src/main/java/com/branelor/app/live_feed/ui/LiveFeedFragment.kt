/*
 * Shows the live feed list for LiveFeedViewModel with a divider, an adapter built from the view
 * model and a toolbar menu listener, and subscribes four view model streams to LiveFeedObserver
 * instances tagged 0 to 3, all tied to the view lifecycle. bindViewModel sets the layout's view
 * model apart from basePostInit.
 */
package com.branelor.app.live_feed.ui

import androidx.core.content.ContextCompat
import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.DividerItemDecoration
import app.util.BaseFragment2
import base.BaseViewModel
import app.binding2.LiveFeedBindingBase as LiveFeedBinding
import app.documents.ui.MultiTargetListener
import app.livefeed.LiveFeedAdapter
import app.livefeed.LiveFeedObserver
import livefeed.LiveFeedViewModel
import com.branelor.wolfpoint.R

class LiveFeedFragment : BaseFragment2<LiveFeedBinding>() {

    val viewModel by viewModels<LiveFeedViewModel> { viewModelFactory() }
    override fun getViewModel2(): BaseViewModel = viewModel

    override fun layoutId() = R.layout.live_feed_fragment

    /**
     * Assigned only in basePostInit; reading it before that throws.
     */
    lateinit var adapter: LiveFeedAdapter

    override fun basePostInit() {
        // The observer's second argument selects which event it handles.
        viewModel.run {
            handleLiveFeedEvent.observe(viewLifecycleOwner, LiveFeedObserver(this@LiveFeedFragment, 0))
        }
        // Must be assigned before the adapter is attached below; the paging data stream is only
        // observed after this point.
        adapter = LiveFeedAdapter(viewModel)
        val divider = DividerItemDecoration(requireContext(), DividerItemDecoration.VERTICAL)
        // If the drawable can't be resolved, the divider keeps its default drawable.
        ContextCompat.getDrawable(requireContext(), R.drawable.divider)?.let { future ->
            divider.setDrawable(future)
        }
        binding.feedList.addItemDecoration(divider)
        binding.feedList.adapter = adapter
        binding.toolbar.setOnMenuItemClickListener(MultiTargetListener(this))

        viewModel.run {
            calendarEvent.observe(viewLifecycleOwner, LiveFeedObserver(this@LiveFeedFragment, 1))
            handleQueryLiveFeedEvent.observe(viewLifecycleOwner, LiveFeedObserver(this@LiveFeedFragment, 2))
            liveFeedPagingData.observe(viewLifecycleOwner, LiveFeedObserver(this@LiveFeedFragment, 3))

        }
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    companion object {
        const val defaultTab = 0
    }
}
