/*
 * Gives news.NewsFeedViewModel the second name DiningViewModel in this package.
 */
package app.news.feed

typealias DiningViewModel = news.NewsFeedViewModel
