/*
 * Drives an ExpandableTextView's height from a running ValueAnimator, one frame at a time.
 */
package notificationbar

import android.animation.ValueAnimator
import com.branelor.core_ui.customviews.ExpandableTextView

/**
 * Sets the text view's height to each value of its expand ([kind] 0) or collapse ([kind] 1)
 * animation.
 */
class AnimationUpdateListener(
    private val view: ExpandableTextView,
    private val kind: Int,
) : ValueAnimator.AnimatorUpdateListener {

    override fun onAnimationUpdate(animation: ValueAnimator) {
        // The animator must produce Int values, as ValueAnimator.ofInt does. Reassigning the
        // layout params makes the view lay out again at the new height.
        val height = animation.animatedValue as Int
        view.layoutParams = view.layoutParams.apply { this.height = height }
    }
}
