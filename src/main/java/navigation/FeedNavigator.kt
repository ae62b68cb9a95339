/*
 * Forwards feed openings to SectionNavigator by section id, with an optional item to select.
 */
package navigation

import javax.inject.Inject
import javax.inject.Singleton

/** Opens a feed section (the live or the combined feed) at one of its items. */
@Singleton
class FeedNavigator @Inject constructor(private val sections: SectionNavigator) {

    fun openFeed(feedId: Long, itemId: Long? = null) {
        sections.navigate(feedId, itemId)
    }

    companion object {
        /** The Java form of [openFeed] with its defaults: bit 2 leaves itemId unset. */
        @JvmStatic
        fun openFeed(navigator: FeedNavigator, feedId: Long, itemId: Long?, unused: Any?, mask: Int) {
            // Example: mask 2 drops itemId, so the feed opens with no item selected; mask 0 passes
            // itemId through.
            navigator.openFeed(feedId, if (mask and 2 != 0) null else itemId)
        }
    }
}
