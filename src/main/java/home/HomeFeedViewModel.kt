/*
 * Keeps the home screen's state in LiveData. Once the section list has loaded,
 * combinedFeedTabIndex reads the school header into athletics and then emits. Each value set on
 * refresh starts a new read, and navigateTo publishes the states of that read. The liveData
 * builders run only while they are observed, so nothing is read until the screen observes these
 * streams. The feed, events, menu and showEvents holders are filled from outside, and each can
 * also be reached under a second name that returns the same object.
 */
package home

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.asLiveData
import androidx.lifecycle.liveData
import androidx.lifecycle.switchMap
import api.ApiResult
import athletics.AthleticsHeader
import base.BaseViewModel
import dining.DiningItem
import events.Event
import feed.CombinedFeedItem
import feed.HomeFeedResult
import feeds.data.FeedsRepository
import kotlinx.coroutines.flow.filter
import navigation.FeedNavigator
import navigation.SectionNavigator

/**
 * The home screen: the school, its feed rows, its coming events and today's menu. Setting
 * [refresh] reads the home feed again; the screen publishes what it reads into [feed], [events],
 * [menu] and [showEvents].
 */
open class HomeFeedViewModel(
    private val repository: FeedsRepository,
    @JvmField val navigator: SectionNavigator,
    @JvmField val feedNavigator: FeedNavigator,
) : BaseViewModel() {

    class Loading {
        val isLoading = MutableLiveData(false)
    }

    /**
     * navigateTo sets this flag to true when a read starts.
     */
    val loading = Loading()

    /** The selected school's sections, once loaded: loaded again when another school is chosen. */
    private val sections = navigator.sections.filter { it.isLoaded }.asLiveData()

    @JvmField
    val athletics = MutableLiveData<AthleticsHeader>()

    /** Reads the school's header first: the feed's observer reads its tiles to show the events. A failed read leaves it missing. */
    private suspend fun readSchool() { athletics.value = (repository.school() as? ApiResult.Success)?.data }

    /** Any value read here asks for a new read of the home feed, once the school's header is read or not (again, for each school chosen). */
    val combinedFeedTabIndex: LiveData<Int> = sections.switchMap { liveData { readSchool(); emit(0) } }

    val refresh = MutableLiveData<Unit>()

    /**
     * switchMap drops the previous read when refresh gets a new value, so an earlier, slower read
     * no longer reaches observers.
     */
    val navigateTo: LiveData<ApiResult<HomeFeedResult>> = refresh.switchMap {
        liveData {
            loading.isLoading.value = true
            // Observers get Loading before the header read, then the repository's result.
            emit(ApiResult.Loading())
            // A pull reads the school's header again while it is missing (the server didn't answer).
            if (athletics.value == null) readSchool()
            emit(repository.home())
        }
    }

    /**
     * The same object as athletics, so observers of either name see every value.
     */
    @JvmField
    val selectedSchool: LiveData<AthleticsHeader> = athletics

    val athleticsHeader: LiveData<AthleticsHeader> get() = athletics

    @JvmField
    val feed = MutableLiveData<List<CombinedFeedItem>>()

    val combinedFeed: MutableLiveData<List<CombinedFeedItem>> get() = feed

    @JvmField
    val events = MutableLiveData<List<Event>>()

    val eventsList: MutableLiveData<List<Event>> get() = events

    @JvmField
    val showEvents = MutableLiveData<Boolean?>()

    val hasEvents: MutableLiveData<Boolean?> get() = showEvents

    @JvmField
    val menu = MutableLiveData<DiningItem>()

    val dining: MutableLiveData<DiningItem> get() = menu
}
