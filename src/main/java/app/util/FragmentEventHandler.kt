package app.util

import base.BackInterceptor

/** A screen that handles the back key itself: [handleBackPress] is true when it did not consume it. */
interface FragmentEventHandler : BackInterceptor {
    /**
     * Back handling is routed to handleBackPress.
     */
    fun handleBackPress(): Boolean

    override fun interceptsBack(): Boolean = handleBackPress()
}
