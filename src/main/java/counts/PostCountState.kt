package counts

/** How many posts the class stream holds in the chosen tab. */
data class PostCountState(@JvmField val count: Int = 0)
