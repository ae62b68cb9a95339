/*
 * Holds one sending result and the forms screen. When run, it either hands a submission success to
 * the view model or restores the submit button's idle look.
 */
package submission

import android.content.res.ColorStateList
import api.ApiResult
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.wolfpoint.R

/**
 * Runs a second after the sending's result was shown on the submit button: a success brings in
 * the thanks overlay; a failure gives the button back, to try again.
 */
class DelayedStatusRunnable(private val result: ApiResult<*>, private val fragment: FormsFragment) : Runnable {
    override fun run() {
        // Stops if the fragment's view is gone, because the button may no longer be on screen
        // then.
        if (fragment.view == null) return
        if (result is ApiResult.SubmissionSuccess) {
            fragment.viewModel.onStatusShown(result)
        } else {
            // Any result other than SubmissionSuccess, Loading included, clears the icon and
            // resets the text and tint.
            fragment.bSubmit.apply {
                icon = null
                text = fragment.getString(R.string.submit)
                backgroundTintList = ColorStateList.valueOf(fragment.resources.getColor(R.color.colorPrimary, null))
            }
        }
    }
}
