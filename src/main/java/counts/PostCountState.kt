package counts

/** How many items a list holds: the class stream's posts in the chosen tab, or the assignments. */
data class PostCountState(@JvmField val count: Int = 0)
