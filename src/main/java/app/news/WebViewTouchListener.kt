/*
 * With two or more fingers down, the touched view's parent is told not to intercept, so pinch
 * gestures stay with the view.
 */
package app.news

import android.annotation.SuppressLint
import android.view.MotionEvent
import android.view.View
import com.branelor.media.news.ui.NewsDetailsDialogFragment

/** Keeps the sheet from taking the article's own scrolling and zooming. */
class WebViewTouchListener(private val fragment: NewsDetailsDialogFragment) : View.OnTouchListener {
    @SuppressLint("ClickableViewAccessibility")
    override fun onTouch(view: View, event: MotionEvent): Boolean {
        view.parent?.requestDisallowInterceptTouchEvent(event.pointerCount > 1)
        // Returning false leaves the event to the view's own handling.
        return false
    }
}
