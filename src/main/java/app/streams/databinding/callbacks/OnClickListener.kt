/*
 * Adapts View.OnClickListener: each instance carries a fixed sourceId and, on every click, passes
 * that id and the clicked view to its Listener, so one listener can tell many click expressions
 * apart.
 */
package app.streams.databinding.callbacks

import android.view.View

/** A binding's click callback: hands the click on to its listener with the expression's id. */
class OnClickListener(private val listener: Listener, private val sourceId: Int) : View.OnClickListener {

    interface Listener {
        fun _internalCallbackOnClick(sourceId: Int, callbackArg0: View?)
    }

    override fun onClick(callbackArg0: View?) {
        listener._internalCallbackOnClick(sourceId, callbackArg0)
    }
}
