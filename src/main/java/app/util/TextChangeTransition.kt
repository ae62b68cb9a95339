/*
 * A Transition that records a TextView's text at the start and end of a scene change. It animates
 * only when the two texts read differently. The fade mode depends on changeBehavior.
 */
package app.util

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.AnimatorSet
import android.animation.ObjectAnimator
import android.view.ViewGroup
import android.widget.TextView
import androidx.transition.Transition
import androidx.transition.TransitionValues

/**
 * Animates a TextView's change of text, as the framework's ChangeText does: [changeBehavior] is
 * [CHANGE_BEHAVIOR_KEEP] (no fade), [CHANGE_BEHAVIOR_OUT] (the old text fades out, then the new
 * shows), [CHANGE_BEHAVIOR_IN] (the new text fades in) or [CHANGE_BEHAVIOR_OUT_IN] (both).
 */
class TextChangeTransition : Transition() {

    var changeBehavior: Int = CHANGE_BEHAVIOR_KEEP

    /**
     * Lists the key stored in TransitionValues for this transition.
     */
    override fun getTransitionProperties(): Array<String> = PROPERTIES

    override fun captureStartValues(transitionValues: TransitionValues) = capture(transitionValues)

    override fun captureEndValues(transitionValues: TransitionValues) = capture(transitionValues)

    /**
     * Views that are not TextViews record nothing, so createAnimator later returns null for them.
     */
    private fun capture(values: TransitionValues) {
        val view = values.view
        if (view is TextView) values.values[PROPERTY_TEXT] = view.text
    }

    override fun createAnimator(
        sceneRoot: ViewGroup,
        startValues: TransitionValues?,
        endValues: TransitionValues?,
    ): Animator? {
        // A view that appears or vanishes has no start or end values and gets no animation.
        if (startValues == null || endValues == null) return null
        val view = endValues.view as? TextView ?: return null
        // Texts are compared as plain strings, so a change of spans alone is not animated.
        val startText = startValues.values[PROPERTY_TEXT] as CharSequence?
        val endText = endValues.values[PROPERTY_TEXT] as CharSequence?
        if (startText?.toString() == endText?.toString()) return null

        // Changes the view to the end text at the moment it is fully transparent.
        val fadeOut = ObjectAnimator.ofFloat(view, "alpha", 1f, 0f).apply {
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    view.text = endText
                }
            })
        }
        val fadeIn = ObjectAnimator.ofFloat(view, "alpha", 0f, 1f)
        // For KEEP and any unknown value, null means no animation, so the view simply shows its
        // end text.
        return when (changeBehavior) {
            CHANGE_BEHAVIOR_OUT -> {
                // The view already holds the end text, so the start text is put back to be the one
                // that fades out.
                view.text = startText
                fadeOut.apply {
                    addListener(object : AnimatorListenerAdapter() {
                        override fun onAnimationEnd(animation: Animator) {
                            // Once the end text has been swapped in, alpha returns to 1 so the new
                            // text appears at once.
                            view.alpha = 1f
                        }
                    })
                }
            }
            // The view already holds the end text, which fades in from alpha 0.
            CHANGE_BEHAVIOR_IN -> fadeIn
            CHANGE_BEHAVIOR_OUT_IN -> {
                view.text = startText
                // Plays fade out, text swap and fade in one after another.
                AnimatorSet().apply { playSequentially(fadeOut, fadeIn) }
            }
            else -> null
        }
    }

    companion object {
        const val CHANGE_BEHAVIOR_KEEP = 0
        const val CHANGE_BEHAVIOR_OUT = 1
        const val CHANGE_BEHAVIOR_IN = 2
        const val CHANGE_BEHAVIOR_OUT_IN = 3

        /**
         * The key is prefixed with the package and class, so it cannot clash with other
         * transitions' keys in the shared values map.
         */
        private const val PROPERTY_TEXT = "app.util:TextChangeTransition:text"
        private val PROPERTIES = arrayOf(PROPERTY_TEXT)
    }
}
