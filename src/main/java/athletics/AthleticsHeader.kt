package athletics

/**
 * A school: its name (the screens' subtitle), its sections, its feeds and the tiles of its home
 * screen.
 */
data class AthleticsHeader(
    @JvmField val id: Long = 0,
    @JvmField val name: String? = null,
    @JvmField val title: String? = null,
    @JvmField val alias: String? = null,
    @JvmField val selected: Boolean = false,
    @JvmField val imageUrl: String? = null,
    @JvmField val sections: List<AthleticsDetails>? = null,
    @JvmField val hasCombinedFeed: Boolean? = null,
    @JvmField val feeds: List<FeedSource> = emptyList(),
    @JvmField val tilesData: List<Tile>? = null,
) {
    /** A tile of the home screen, by the kind of section it opens. */
    data class Tile(@JvmField val type: section.DiningMode? = null)
}
