/*
 * Keeps the submit button's loading animation running until the view model reports a final
 * submission status, then shows the result. Each time the animated icon finishes a cycle,
 * onAnimationEnd attaches a one-shot SubmitStatusObserver to viewModel.status. A Loading value
 * restarts the icon, which leads back to onAnimationEnd, while any other value ends the loop. On a
 * final status, the tint fades from the primary colour to the success or error colour, and a
 * DelayedStatusRunnable is posted one second later. The icon is then stopped and this callback
 * unregistered.
 */
package forms.ui

import android.animation.ArgbEvaluator
import android.animation.ValueAnimator
import android.graphics.drawable.Animatable2
import android.graphics.drawable.AnimatedVectorDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import api.ApiResult
import com.branelor.media.forms.ui.FormsFragment
import com.branelor.wolfpoint.R
import submission.DelayedStatusRunnable

class SubmitAnimationCallback(
    private val fragment: FormsFragment,
    private val drawable: AnimatedVectorDrawable
) : Animatable2.AnimationCallback() {
    /**
     * Removes itself on the first value it receives, so each animation cycle checks the status
     * only once.
     */
    class SubmitStatusObserver(
        val liveData: LiveData<ApiResult<*>>,
        val drawable: AnimatedVectorDrawable,
        val fragment: FormsFragment,
        val submitAnimationCallback: SubmitAnimationCallback
    ) : Observer<Any> {
        override fun onChanged(it: Any) {
            it as ApiResult<*>
            liveData.removeObserver(
                this
            )

            if (it is ApiResult.Loading) {
                drawable.start()
            } else {
                fragment.apply {
                    ValueAnimator().apply {
                        // The fade runs from colorPrimary to colorSuccess for a SubmissionSuccess
                        // and to colorError for any other final result.
                        setIntValues(
                            resources.getColor(R.color.colorPrimary, null),
                            if (it is ApiResult.SubmissionSuccess<*>) {
                                resources.getColor(R.color.colorSuccess, null)
                            } else {
                                resources.getColor(R.color.colorError, null)
                            }
                        )
                        setEvaluator(ArgbEvaluator())
                        addUpdateListener(
                            FormStatusListener(fragment, it)
                        )
                        duration = 300
                        start()
                    }
                }

                // Runs on the main thread 1000 ms after the 300 ms fade starts.
                Handler(Looper.getMainLooper()).postDelayed(
                    DelayedStatusRunnable(
                        it,
                        fragment
                    ),
                    1000
                )
                drawable.stop()
                // Unregistering stops onAnimationEnd from attaching further observers.
                drawable.unregisterAnimationCallback(
                    submitAnimationCallback.callback
                )
            }
        }
    }

    /**
     * The same object as this callback, kept so the nested observer can unregister it.
     */
    val callback: Animatable2.AnimationCallback = this

    // each time the loading animation ends, waits for the next submission status
    override fun onAnimationEnd(
        drawable1: Drawable?
    ) {
        fragment.viewModel.status.run {
            observe(
                fragment.viewLifecycleOwner,
                SubmitStatusObserver(
                    this,
                    drawable,
                    fragment,
                    this@SubmitAnimationCallback
                )
            )
        }
    }
}
