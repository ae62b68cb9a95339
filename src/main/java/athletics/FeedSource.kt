package athletics

import feeds.FeedType

/** One feed of a school: its section id and whether it is the live or the combined feed. */
data class FeedSource(
    @JvmField val id: Long = 0,
    @JvmField val type: FeedType? = null,
)
