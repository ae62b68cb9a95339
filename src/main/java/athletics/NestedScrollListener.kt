/*
 * Enables the screen's first SwipeRefreshLayout only while the app bar's offset is 0. The layout
 * is found by searching the fragment's view tree on every offset change.
 */
package athletics

import android.view.View
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout

/**
 * Lets a list screen (athletics, events) be pulled to refresh only while its app bar is fully
 * open, so that pulling the list down first opens the app bar.
 */
class NestedScrollListener(private val fragment: Fragment) : AppBarLayout.OnOffsetChangedListener {
    override fun onOffsetChanged(appBarLayout: AppBarLayout?, verticalOffset: Int) {
        findRefreshLayout(fragment.view)?.isEnabled = verticalOffset == 0
    }

    /**
     * Depth-first search that returns the first match in child order. It returns null when the
     * view is gone or contains no refresh layout.
     */
    private fun findRefreshLayout(view: View?): SwipeRefreshLayout? = when (view) {
        is SwipeRefreshLayout -> view
        is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { findRefreshLayout(view.getChildAt(it)) }
        else -> null
    }
}
