/*
 * Forwards interceptsBack to onBackPressed, so a handler only needs to implement the latter.
 */
package base

/** A screen that handles the back key itself: false when it has consumed it. */
interface BackPressHandler : BackInterceptor {
    fun onBackPressed(): Boolean

    override fun interceptsBack(): Boolean = onBackPressed()
}
