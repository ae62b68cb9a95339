/*
 * Lists calendar events from CalendarEventsViewModel and mirrors its LiveData streams onto the
 * screen. setupViews first observes the school name and hooks the toolbar. It then builds the
 * adapter around binding.rvEventsList with a SpacingDecoration of 24, registers EventsObserver
 * instances for the remaining streams and listens to offset changes on binding.scrollContainer.
 * All observers use viewLifecycleOwner, so a recreated view starts with a fresh set.
 */
package com.branelor.media.events.ui

import androidx.fragment.app.viewModels
import athletics.NestedScrollListener
import app.util.ActionDispatcher
import app.util.BaseFragment2
import com.branelor.wolfpoint.R
import app.events.CalendarEventsViewModel
import app.events.EventsAdapter
import app.events.EventsObserver
import calendar.databinding.DataBindingBase
import app.documents.ui.MultiTargetListener
import notificationbar.SpacingDecoration

class EventsFragment : BaseFragment2<DataBindingBase>() {
    val viewModel: CalendarEventsViewModel by viewModels { viewModelFactory }
    lateinit var adapter: EventsAdapter

    override fun getLayoutId(): Int {
        return R.layout.events_fragment
    }

    override fun getBindableViewModel(): ActionDispatcher {
        return viewModel
    }

    override fun bindViewModel() {
        binding.viewModel = viewModel
    }

    override fun setupViews() {
        viewModel.schoolName.observe(viewLifecycleOwner, EventsObserver(this, 0))
        binding.toolbar.setOnMenuItemClickListener(MultiTargetListener(this))
        // The adapter is built here because its constructor takes the RecyclerView from the
        // binding, and it must be assigned before rvEventsList.adapter reads it below.
        adapter = EventsAdapter(viewModel, binding.rvEventsList)
        binding.rvEventsList.addItemDecoration(SpacingDecoration(24))
        binding.rvEventsList.adapter = adapter
        // The integers 0 to 7 pair each LiveData with one EventsObserver, so keep the pairing
        // intact when reordering.
        viewModel.eventsList.observe(viewLifecycleOwner, EventsObserver(this, 1))
        viewModel.isLoading.observe(viewLifecycleOwner, EventsObserver(this, 2))
        viewModel.errorMessage.observe(viewLifecycleOwner, EventsObserver(this, 3))
        viewModel.isEmpty.observe(viewLifecycleOwner, EventsObserver(this, 4))
        viewModel.schools.observe(viewLifecycleOwner, EventsObserver(this, 5))
        viewModel.navigateToDetails.observe(viewLifecycleOwner, EventsObserver(this, 6))
        viewModel.isRefreshing.observe(viewLifecycleOwner, EventsObserver(this, 7))
        binding.scrollContainer.addOnOffsetChangedListener(NestedScrollListener(this))
    }

    companion object {
        const val DEFAULT_POSITION = 0
    }

}
