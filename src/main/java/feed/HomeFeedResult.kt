/*
 * Returned in one response by FeedsApi's home call; every part defaults to empty, so a missing
 * part reads as empty rather than null.
 */
package feed

import dining.DiningItem
import events.Event

/** What the home screen shows: the header image, the feed rows, the coming events and the menu. */
data class HomeFeedResult(
    val header: Header = Header(),
    val combinedFeed: List<CombinedFeedItem> = emptyList(),
    val events: List<Event> = emptyList(),
    val dining: List<DiningItem> = emptyList(),
) {
    data class Header(val imageUrl: String = "")
}
