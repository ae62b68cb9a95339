/*
 * Gives the combined feed the news feed's view model under its own name.
 */
package combinedfeed

typealias CombinedFeedViewModel = news.NewsFeedViewModel
