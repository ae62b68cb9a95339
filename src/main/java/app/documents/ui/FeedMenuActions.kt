/*
 * Routes toolbar menu clicks and pull to refresh for the feed screens, with each branch reaching
 * into that screen's view model. Each filter branch hands showFilters the model's current items,
 * its current selection and one of its setters. showFilters builds the filters dialog and maps the
 * id it reports back to an item.
 */
package app.documents.ui

import android.view.MenuItem
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import app.filters.ui.FiltersDialogFragment
import app.items.SelectionItem
import athletics.AthleticsItem
import com.branelor.app.home.ui.HomeFragment
import com.branelor.app.live_feed.ui.LiveFeedFragment
import com.branelor.core_ui.models.IdName
import com.branelor.media.events.ui.EventsFragment
import com.branelor.media.news.ui.NewsFragment
import com.branelor.wolfpoint.R

/**
 * The toolbar menus of the live feed, news and events screens, as [MultiTargetListener] hands them
 * on: the filter item opens the filters dialog with the section's filters, and the one picked
 * becomes the screen's filter; the calendar item shows or hides the events' calendar. Null for any
 * other screen.
 */
internal fun feedMenuItemClick(target: Any, item: MenuItem): Boolean? = when (target) {
    is LiveFeedFragment -> (item.itemId == R.id.live_feed_filter).also {
        // also returns the comparison itself, so true means the click was the filter item and has
        // been handled.
        if (it) target.viewModel.run { showFilters(target, feedItems.value, liveFeedPagingData.value, this::selectFilter) }
    }
    is NewsFragment -> (item.itemId == R.id.news_menu_filter).also {
        if (it) target.newsViewModel.run { showFilters(target, filterItems.value, newsStatus.value, this::setSelectedFilter) }
    }
    is EventsFragment -> when (item.itemId) {
        // The events screen answers false rather than null for its other items, so the listener
        // stops at this helper for them.
        R.id.events_filter -> true.also {
            target.viewModel.run { showFilters(target, eventsLiveData.value, errorMessage.value, this::updateSelection) }
        }
        R.id.menu_calendar -> true.also { target.viewModel.toggleCalendar() }
        else -> false
    }
    else -> null
}

/** Pull to refresh on the home screen reads the home feed again; false for any other screen. */
internal fun feedRefresh(target: Any): Boolean = when (target) {
    is HomeFragment -> true.also { target.viewModel.refresh.value = Unit }
    else -> false
}

/** The filters dialog over [fragment], with [selected] checked; [onPicked] gets the filter chosen. */
private fun showFilters(fragment: Fragment, items: List<AthleticsItem>?, selected: AthleticsItem?, onPicked: (AthleticsItem?) -> Unit) {
    // Items without an id are dropped because the dialog reports its choice by id. The it.id!!
    // below relies on this filter.
    val filters = items.orEmpty().filter { it.id != null }
    FiltersDialogFragment().apply {
        // With nothing selected the dialog gets 0L, the value the filters view model treats as
        // none.
        arguments = bundleOf(
            "filters" to filters.map<AthleticsItem, IdName> { SelectionItem(it.id!!, it.name.orEmpty()) }.toTypedArray(),
            "selected_filter_id" to (selected?.id ?: 0L),
        )
        // Example: with filters of ids 3 and 7, a report of id 7 hands the screen the item of id
        // 7. A report of 0, or of any unknown id, hands it null.
        onFilterSelected = { id -> onPicked(filters.firstOrNull { it.id == id }) }
    }.show(fragment.childFragmentManager, "filters")
}
