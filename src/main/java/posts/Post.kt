/*
 * A live-feed item that extends FeedItem and passes its id up to it.
 */
package posts

import feed.FeedItem
import livefeedmodel.MediaDimensions

/** A post of a school's live feed: who wrote it, when, its text and its images. */
class Post(
    id: Long = 0,
    @JvmField val avatarUrl: String? = null,
    @JvmField val time: String? = null,
    @JvmField val authorName: String? = null,
    @JvmField val message: String? = null,
    @JvmField val images: List<MediaDimensions>? = null,
    @JvmField val type: PostType? = null,
) : FeedItem(id) {

    /**
     * Two posts are equal only when the id and every other field match, so an edited post compares
     * unequal to its older copy.
     */
    override fun equals(other: Any?): Boolean = other is Post && other.id == id &&
        other.avatarUrl == avatarUrl && other.time == time && other.authorName == authorName &&
        other.message == message && other.images == images && other.type == type

    /**
     * Hashes the id alone. Equal posts always share an id, so they always hash alike.
     */
    override fun hashCode(): Int = id.hashCode()
}
