package home

import feeds.data.FeedsRepository
import navigation.FeedNavigator
import navigation.SectionNavigator
import javax.inject.Inject

/** The home screen's view model, as the screen and its cards know it. */
class HomeViewModel @Inject constructor(
    repository: FeedsRepository,
    navigator: SectionNavigator,
    feedNavigator: FeedNavigator,
) : HomeFeedViewModel(repository, navigator, feedNavigator)
