/*
 * Sets the submit button's final look while a colour animation runs. On every frame it picks the
 * success or error icon and text, based on whether the stored result is
 * ApiResult.SubmissionSuccess. It then tints the button background with that frame's colour. The
 * animated value must be an Int colour, as SubmitAnimationCallback supplies through setIntValues
 * with an ArgbEvaluator; any other value type makes the cast fail.
 */
package forms.ui

import android.animation.ValueAnimator
import android.content.res.ColorStateList
import api.ApiResult
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.wolfpoint.R

class FormStatusListener(
    private val fragment: FormsFragment,
    private val it: ApiResult<*>
) : ValueAnimator.AnimatorUpdateListener {
    override fun onAnimationUpdate(
        valueAnimator: ValueAnimator
    ) {
        fragment.apply {
            bSubmit.apply {
                // The icon and text get the same values again on every frame; only the tint
                // changes over the animation.
                icon = fragment.resources.getDrawable(
                    if (it is ApiResult.SubmissionSuccess) {
                        R.drawable.ic_check_off
                    } else {
                        R.drawable.ic_exclamation
                    }, null
                )
                text = fragment.resources.getString(
                    if (it is ApiResult.SubmissionSuccess) {
                        R.string.form_success
                    } else {
                        R.string.form_error
                    }
                )
                backgroundTintList = ColorStateList.valueOf(
                    valueAnimator.animatedValue as Int
                )
            }
        }
    }

}
