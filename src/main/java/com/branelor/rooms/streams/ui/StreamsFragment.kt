/*
 * Lists stream posts under tabs that choose a post type. initViews attaches the adapter made in
 * initData, sends the first visible position to the view model on each scroll, restores the saved
 * tab, and observes paging data, the empty-screen flag and errors through StreamsObserver
 * instances numbered 0, 1 and 2. Choosing a tab stores its index, switches the posts source's type
 * when it differs, refreshes the source and sets the empty-state text for tabs 0 to 2.
 */
package com.branelor.rooms.streams.ui

import androidx.fragment.app.viewModels
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.util.ActionDispatcher
import base.BaseFragment
import com.branelor.wolfpoint.R
import com.google.android.material.tabs.TabLayout
import sections.PostType
import app.streams.observers.StreamListAdapter
import app.streams.observers.StreamViewModel
import app.streams.observers.StreamsObserver
import app.streams.databinding.StreamsFragmentBinding

class StreamsFragment : BaseFragment<StreamsFragmentBinding>() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    val viewModel by viewModels<StreamViewModel> { viewModelFactory() }
    lateinit var adapter: StreamListAdapter

    override fun layoutId(): Int = R.layout.streams_fragment

    override fun initData() {
        // adapter is lateinit, so initViews throws unless this has run first.
        adapter = StreamListAdapter(viewModel)
    }

    override fun initViews() {
        viewModel.sectionTracker.select(PostType.STREAMS)
        binding.recyclerView.adapter = adapter
        binding.recyclerView.setHasFixedSize(true)
        // manage scroll state
        binding.recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                // The cast assumes a LinearLayoutManager, and any other manager throws
                // ClassCastException.
                val layoutManager = binding.recyclerView.layoutManager as LinearLayoutManager
                // findFirstVisibleItemPosition gives -1 when no item is shown, and that value is
                // passed on as well.
                viewModel.scrollPosition.update(
                    layoutManager.findFirstVisibleItemPosition()
                )
            }
        })

        viewModel.pagingData.observe(
            viewLifecycleOwner,
            StreamsObserver(
                this,
                0
            )
        )
        // onSetupTabs
        val firstTab = binding.tabLayoutStream.getTabAt(viewModel.selectedTabIndex)
        // The tab is selected before the listener is added, so restoring it does not refresh the
        // posts source, and an index out of range gives null and selects nothing.
        firstTab?.select()
        binding.tabLayoutStream.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {

            override fun onTabSelected(tab: TabLayout.Tab?) {
                // The tab text goes through fromTabName and then toTabIndex, and a null tab or
                // text becomes the string "null" before mapping.
                viewModel.selectedTabIndex = viewModel.postTypeMapper.toTabIndex(
                    viewModel.postTypeMapper.fromTabName(tab?.text.toString())
                )
                val postsSource = viewModel.postsSource
                val streamPostType = viewModel.postTypeMapper.fromTabName(tab?.text.toString())
                // The type is written only when it changes, but refresh runs on every selection.
                if (postsSource.postType != streamPostType) {
                    postsSource.postType = streamPostType
                }
                postsSource.refresh()

                // Positions past 2 keep the previous empty-state text.
                when (tab?.position) {
                    0 -> binding.textAnnouncementsDisabled.setText(R.string.no_posts)
                    1 -> binding.textAnnouncementsDisabled.setText(R.string.no_announcements)
                    2 -> binding.textAnnouncementsDisabled.setText(R.string.no_assignments)
                }
            }

            // Unselecting or reselecting does nothing, so tapping the current tab does not
            // refresh.
            override fun onTabUnselected(tab: TabLayout.Tab?) {
            }

            override fun onTabReselected(tab: TabLayout.Tab?) {

            }

        })

        viewModel.hideEmptyScreen.observe(
            viewLifecycleOwner,
            StreamsObserver(
                this,
                1
            )
        )

        viewModel.error.observe(
            viewLifecycleOwner,
            StreamsObserver(
                this,
                2
            )
        )

        // Applies the pending binding changes now instead of on the next frame.
        binding.executePendingBindings()
    }

    override fun bindViewModel() {
        binding.setViewModel(viewModel)
    }

    override fun getBaseViewModel(): ActionDispatcher = viewModel
}
