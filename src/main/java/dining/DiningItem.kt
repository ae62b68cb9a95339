package dining

/** A day's menu: the breakfast, lunch and dinner texts (empty when not served). */
data class DiningItem(
    @JvmField val id: Long? = null,
    @JvmField val date: String? = null,
    @JvmField val breakfast: String? = null,
    @JvmField val lunch: String? = null,
    @JvmField val dinner: String? = null,
)
