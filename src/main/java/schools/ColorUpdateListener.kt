/*
 * An animator callback that copies each animated colour frame onto the forms screen's overlay.
 */
package schools

import android.animation.ValueAnimator
import com.branelor.media.forms.ui.FormsFragment

/** Paints the forms screen's overlay with each colour of its fade. */
class ColorUpdateListener(private val fragment: FormsFragment) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(animator: ValueAnimator) {
        // The cast needs an Int colour as the animated value; any other type throws.
        fragment.binding.overlay.setBackgroundColor(animator.animatedValue as Int)
    }
}
