/*
 * Subclasses with equal ids still get distinct baseId keys, because the class name is part of the
 * key.
 */
package feed

/** A row of a feed: a live post or a news article, told apart by [baseId]. */
abstract class FeedItem(@JvmField val id: Long = 0) {
    open val baseId: String get() = "${javaClass.simpleName}:$id"
}
