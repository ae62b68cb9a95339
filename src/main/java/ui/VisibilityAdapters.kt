/*
 * A static visibility setter for bindings. It passes the view and the flag on unchanged, null
 * included.
 */
package ui

import android.view.View

/** Visibility from a flag: shown for true, gone otherwise (HomeFeedBinding). */
object VisibilityAdapters {
    @JvmStatic
    fun setVisible(view: View, isVisible: Boolean?) = app.util.setVisible(view, isVisible)
}
