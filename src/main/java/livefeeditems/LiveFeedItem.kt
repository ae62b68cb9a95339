/*
 * Another name for Post; code here can use either name.
 */
package livefeeditems

typealias LiveFeedItem = posts.Post
