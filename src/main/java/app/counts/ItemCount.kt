package app.counts

/** How many items a list holds in all, as the server counts them. */
data class ItemCount(@JvmField val count: Int = 0)
