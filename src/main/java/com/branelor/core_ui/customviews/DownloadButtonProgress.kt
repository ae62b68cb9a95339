/*
 * Stacks a download icon and a spinner in one frame and swaps between them for three states. Its
 * own click listener is set once in init and routes every tap by state: idle starts loading and
 * calls the loading listener, loading goes back to idle and calls cancelClick when cancelable, and
 * success ignores taps. setOnClickListener is overridden, so a listener set from outside becomes
 * the loading listener instead of replacing the tap routing.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.ProgressBar
import androidx.core.view.isVisible
import com.branelor.wolfpoint.R

/**
 * A download button: idle (the download icon), loading (a spinner; a tap cancels when
 * [cancelable]) and success (a check mark).
 */
class DownloadButtonProgress @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = 0,
) : FrameLayout(context, attrs, defStyleAttr) {

    enum class State { IDLE, LOADING, SUCCESS }

    /**
     * Only this class changes it, through setIdle, setLoading and setSuccess.
     */
    var state: State = State.IDLE
        private set
    var cancelable: Boolean = true
    var cancelClick: OnClickListener? = null
    private var initLoadingClick: OnClickListener? = null

    private val icon = ImageView(context).apply { id = R.id.download_button_icon }
    private val spinner = ProgressBar(context).apply { id = R.id.download_button_progress }

    init {
        addView(icon, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        addView(spinner, LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT, Gravity.CENTER))
        // Calls super because the override below only stores a listener and would never install
        // the tap routing.
        super.setOnClickListener { view -> onTap(view) }
        setIdle()
    }

    /** Back to idle, as a new row shows it. */
    fun init() = setIdle()

    fun reset() = setIdle()

    fun setIdle() {
        state = State.IDLE
        icon.setImageResource(R.drawable.ic_download)
        icon.isVisible = true
        spinner.isVisible = false
    }

    fun setLoading() {
        state = State.LOADING
        icon.isVisible = false
        spinner.isVisible = true
    }

    fun setSuccess(success: Boolean) {
        // False returns the button to idle, so it can be tapped again.
        if (!success) return setIdle()
        state = State.SUCCESS
        icon.setImageResource(R.drawable.ic_download_done)
        icon.isVisible = true
        spinner.isVisible = false
    }

    /** What a tap on the idle button starts; the button then shows the spinner. */
    fun setInitLoadingClick(listener: OnClickListener?) {
        initLoadingClick = listener
    }

    override fun setOnClickListener(l: OnClickListener?) {
        initLoadingClick = l
    }

    private fun onTap(view: View) {
        when (state) {
            State.IDLE -> {
                // The spinner shows before the listener runs, so a listener that finishes at once
                // can call setSuccess or setIdle, and that later state wins.
                setLoading()
                initLoadingClick?.onClick(view)
            }
            // When not cancelable, a tap while loading does nothing.
            State.LOADING -> if (cancelable) {
                setIdle()
                cancelClick?.onClick(view)
            }
            State.SUCCESS -> Unit
        }
    }
}
