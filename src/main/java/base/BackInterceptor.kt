/*
 * Returning true lets the back key go on to its default handling.
 */
package base

/** A screen that sees the back key first: false when it has consumed it. */
interface BackInterceptor {
    fun interceptsBack(): Boolean
}
