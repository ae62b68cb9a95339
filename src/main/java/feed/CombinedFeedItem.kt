package feed

/** A row of the home screen's feed: a news article (type "article") or a live post. */
data class CombinedFeedItem(
    @JvmField val id: Long? = null,
    @JvmField val type: String = "",
    @JvmField val title: String = "",
    @JvmField val summary: String = "",
    @JvmField val body: String? = null,
    @JvmField val imageUrl: String = "",
    @JvmField val thumbnailUrl: String = "",
    @JvmField val publishedDate: String? = null,
    @JvmField val url: String? = null,
    @JvmField val authorName: String? = null,
    @JvmField val category: String? = null,
    @JvmField val source: String = "",
    @JvmField val imageUrls: List<String>? = null,
)
