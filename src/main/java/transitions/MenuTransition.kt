/*
 * A two-step transition set whose order depends on the mode passed in. Any mode other than 1 takes
 * the removal path.
 */
package transitions

import androidx.transition.ChangeBounds
import androidx.transition.Fade
import androidx.transition.TransitionSet

/**
 * The schools menu's change between "my schools" and "all schools": [mode] 1 brings the extra
 * views in (bounds, then fade in), 2 takes them out (fade out, then bounds).
 */
class MenuTransition(mode: Int) : TransitionSet() {
    init {
        // Sequential ordering starts each child only when the one before ends. Views fade in after
        // the bounds settle, or bounds move only after the views have faded out.
        ordering = ORDERING_SEQUENTIAL
        if (mode == 1) {
            addTransition(ChangeBounds()).addTransition(Fade(Fade.IN))
        } else {
            addTransition(Fade(Fade.OUT)).addTransition(ChangeBounds())
        }
        // Set after both children are added, the 250 ms goes to each child, so the pair lasts 500
        // ms in all.
        duration = 250L
    }
}
