/*
 * Registers the home, news feed, live feed, news and calendar events view models in the shared
 * ViewModel map, each keyed by its class through ViewModelKey.
 */
package di

import androidx.lifecycle.ViewModel
import app.events.CalendarEventsViewModel
import app.news.NewsViewModel
import dagger.Binds
import dagger.Module
import dagger.multibindings.IntoMap
import home.HomeViewModel
import livefeed.LiveFeedViewModel
import news.NewsFeedViewModel
import viewmodel.ViewModelKey

/** The injectors and view models of home, combined feed, live feed, news and events. */
@Module
abstract class FeedsModule {
    @Binds
    @IntoMap
    @ViewModelKey(HomeViewModel::class)
    abstract fun homeViewModel(viewModel: HomeViewModel): ViewModel

    /**
     * The method is named for the combined feed but binds NewsFeedViewModel; Dagger keys the entry
     * by the annotation's class, not by the method name.
     */
    @Binds
    @IntoMap
    @ViewModelKey(NewsFeedViewModel::class)
    abstract fun combinedFeedViewModel(viewModel: NewsFeedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(LiveFeedViewModel::class)
    abstract fun liveFeedViewModel(viewModel: LiveFeedViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(NewsViewModel::class)
    abstract fun newsViewModel(viewModel: NewsViewModel): ViewModel

    @Binds
    @IntoMap
    @ViewModelKey(CalendarEventsViewModel::class)
    abstract fun calendarEventsViewModel(viewModel: CalendarEventsViewModel): ViewModel
}
