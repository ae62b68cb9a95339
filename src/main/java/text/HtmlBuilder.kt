/*
 * A static joiner: concat("a", null, "b") gives "ab", and no parts give "".
 */
package text

/** Joins text parts; a missing part counts as empty. */
object HtmlBuilder {
    @JvmStatic
    fun concat(vararg parts: String?): String = parts.joinToString("") { it.orEmpty() }
}
