/*
 * Declares the two callbacks a swipeable status bar receives, each given as percentages of the
 * swipe distance, and turns the snackbar's content in and out animation hooks into no-ops.
 */
package swipe

import com.google.android.material.snackbar.ContentViewCallback

/**
 * What a status bar hears while it is swiped, in percent of the swipe distance. It is also the
 * bar's content callback for the snackbar's show and hide animations, which it doesn't join.
 */
interface BarSwipeCallbacks : ContentViewCallback {
    fun onSwipeMove(xPercent: Int, yPercent: Int)

    fun onSwipeEnd(xPercent: Int, yPercent: Int)

    override fun animateContentIn(delay: Int, duration: Int) {}

    override fun animateContentOut(delay: Int, duration: Int) {}
}
