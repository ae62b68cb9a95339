/*
 * Handles a notification card's touch stream. A down records where the finger started. A move
 * drags and fades the card and reports the swipe percentage to the bar. An up or cancel decides
 * between sliding out, sliding back and a tap. Every event is consumed, so the card keeps the
 * whole gesture.
 */
package notificationbar

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.branelor.core_ui.customviews.NotificationCardView
import kotlin.math.abs
import kotlin.math.roundToInt

/**
 * Lets the status bar's card be swiped sideways: the card follows the finger and fades; let go
 * past half the bar's swipe distance it slides out and the bar hides, otherwise it slides back. A
 * touch that doesn't move is a tap, reported to the bar's [NotificationCardView.onBarTouchListener].
 */
class BarTouchListener(private val bar: NotificationCardView) : View.OnTouchListener {

    /**
     * Screen X of the last down, and whether this gesture has travelled far enough to stop
     * counting as a tap.
     */
    private var downX = 0f
    private var moved = false

    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        val distance = bar.swipeDistance
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw coordinates are screen-based, so the card's own translation doesn't shift
                // the measured offset.
                downX = event.rawX
                moved = false
            }
            MotionEvent.ACTION_MOVE -> {
                if (!bar.isSwipeEnabled) return true
                val dx = event.rawX - downX
                // The threshold is one twentieth of the view's width, for example 20 px on a 400
                // px card.
                if (abs(dx) > view.width / 20f) moved = true
                view.translationX = dx
                // With a 300 px swipe distance, a dx of 150 gives alpha 0.5, and percentOf reports
                // 50.
                view.alpha = 1f - (abs(dx) / distance).coerceIn(0f, 1f)
                bar.onSwipeMove(percentOf(dx, distance), 0)
            }
            MotionEvent.ACTION_UP, MotionEvent.ACTION_CANCEL -> {
                val dx = event.rawX - downX
                bar.onSwipeEnd(percentOf(dx, distance), 0)
                // Past half the distance, for example dx 160 of 300, the card slides out, and the
                // bar is hidden once the animation ends.
                if (bar.isSwipeEnabled && abs(dx) > distance / 2) {
                    view.animate().translationX(if (dx > 0) distance else -distance).alpha(0f)
                        .withEndAction { bar.visibility = View.GONE }
                        .start()
                } else {
                    view.animate().translationX(0f).alpha(1f).start()
                    // Only an up counts as a tap, never a cancel. With swiping disabled, moved
                    // stays false, so every up is a tap.
                    if (!moved && event.actionMasked == MotionEvent.ACTION_UP) {
                        view.performClick()
                        bar.onBarTouchListener?.onBarTouched(0)
                    }
                }
            }
        }
        return true
    }

    /**
     * The offset as a whole percentage of the distance, negative for leftward swipes.
     */
    private fun percentOf(dx: Float, distance: Float) = (dx * 100 / distance).roundToInt()
}
