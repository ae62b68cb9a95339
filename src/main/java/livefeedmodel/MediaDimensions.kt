package livefeedmodel

/** An image of a post, with its size in pixels. */
data class MediaDimensions(
    @JvmField val url: String = "",
    @JvmField val width: Float = 0f,
    @JvmField val height: Float = 0f,
)
