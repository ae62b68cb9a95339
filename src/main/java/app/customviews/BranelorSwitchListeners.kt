/*
 * Drives BranelorSwitch's toggle animation. The update listener applies each animated value to a
 * text colour or to the selector's position. The state listener disables the switch while an
 * animator runs, and the end listener clears the switch's animatorSet afterwards.
 */
package app.customviews

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ValueAnimator
import androidx.constraintlayout.widget.ConstraintLayout
import com.branelor.core_ui.customviews.BranelorSwitch

/**
 * One step of the switch's animation, chosen by [part]: 0 the first option's text colour, 1 the
 * second's, 2 the selector's place (0 first option, 1 second).
 */
class BranelorSwitchAnimatorListener(
    private val branelorSwitch: BranelorSwitch,
    private val part: Int,
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animation: ValueAnimator) {
        val views = branelorSwitch.binding
        // Parts 0 and 1 expect an Int colour. Every other part, not only 2, takes the selector
        // branch and expects a Float, so an animator of the wrong value type fails the cast.
        when (part) {
            0 -> views.firstOptionText.setTextColor(animation.animatedValue as Int)
            1 -> views.secondOptionText.setTextColor(animation.animatedValue as Int)
            else -> {
                val params = views.selectorView.layoutParams as ConstraintLayout.LayoutParams
                params.horizontalBias = animation.animatedValue as Float
                // Reassigning the params makes the view request a new layout; changing
                // horizontalBias on the existing object alone would not move the selector.
                views.selectorView.layoutParams = params
            }
        }
    }
}

/** Keeps the switch from taking another tap while it moves. */
class BranelorSwitchStateListener(private val branelorSwitch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationStart(animation: Animator) {
        branelorSwitch.isEnabled = false
    }

    /**
     * Animator also calls onAnimationEnd after a cancel, so the switch is re-enabled either way.
     */
    override fun onAnimationEnd(animation: Animator) {
        branelorSwitch.isEnabled = true
    }
}

/** Forgets the finished animation, so the next tap starts a new one. */
class BranelorSwitchEndListener(private val branelorSwitch: BranelorSwitch) : AnimatorListenerAdapter() {
    override fun onAnimationEnd(animation: Animator) {
        // The identity check leaves a newer set in place if one was assigned after this animation
        // started.
        if (branelorSwitch.animatorSet === animation) branelorSwitch.animatorSet = null
    }
}
