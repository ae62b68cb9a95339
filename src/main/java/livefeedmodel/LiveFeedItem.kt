/*
 * Another name for Post, the same type as in livefeeditems.
 */
package livefeedmodel

typealias LiveFeedItem = posts.Post
