/*
 * A second name for Glide's RequestManager; both name one type.
 */
package imageloader

typealias GlideRequests = com.bumptech.glide.RequestManager
