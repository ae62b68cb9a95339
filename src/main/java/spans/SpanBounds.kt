/*
 * A Java-static helper whose span end equals the given length, so a length of 5 gives 5.
 */
package spans

object SpanBounds {
    /** The end of a span that covers the first [length] characters. */
    @JvmStatic
    fun endOf(length: Int): Int = length
}
