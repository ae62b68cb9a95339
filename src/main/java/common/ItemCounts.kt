package common

/** Row counts of lists. */
object ItemCounts {
    /** A list of [size] items shows [size] rows (none for a negative size). */
    @JvmStatic
    fun forSize(size: Int): Int = size.coerceAtLeast(0)
}
