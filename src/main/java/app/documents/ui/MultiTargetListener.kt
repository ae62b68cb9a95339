/*
 * Routes one screen's toolbar clicks and refreshes by the screen's type. The document viewer is
 * handled inline. Other screens are tried against the media and feed helpers in turn, falling back
 * to the screen's own handling.
 */
package app.documents.ui

import android.view.MenuItem
import androidx.appcompat.widget.SearchView
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import com.branelor.app.documents.ui.DocumentsDetailFragment
import com.branelor.wolfpoint.R

/**
 * A toolbar-menu, swipe-refresh and search-close listener for the screen it is made with. The
 * document viewer's menu shares its file; the media screens' menus and refresh go through
 * [mediaMenuItemClick] and [mediaRefresh]; other screens get the menu item through their
 * onOptionsItemSelected.
 */
class MultiTargetListener(private val target: Any) :
    Toolbar.OnMenuItemClickListener,
    SwipeRefreshLayout.OnRefreshListener,
    SearchView.OnCloseListener {

    override fun onMenuItemClick(item: MenuItem): Boolean {
        if (target is DocumentsDetailFragment) {
            if (item.itemId != R.id.menu_share) return false
            // The class loader is set first so the bundle can rebuild the DocumentsFile parcelable
            // it holds.
            val file = target.arguments?.let {
                it.classLoader = DocumentsFile::class.java.classLoader
                it.getParcelable<DocumentsFile>("file")
            } ?: return false
            NavHostFragment.findNavController(target).navigate(DocumentsDetailToShareAction(file))
            return true
        }
        mediaMenuItemClick(target, item)?.let { return it }
        feedMenuItemClick(target, item)?.let { return it }
        // A target that is not a Fragment leaves the item unhandled.
        return mediaMenuItemClick(target, item) ?: (target as? Fragment)?.onOptionsItemSelected(item) ?: false
    }

    override fun onRefresh() {
        if (mediaRefresh(target)) return
        if (feedRefresh(target)) return
        // Last, a screen that is itself a refresh listener gets the call; any other target ignores
        // it.
        if (!mediaRefresh(target)) (target as? SwipeRefreshLayout.OnRefreshListener)?.onRefresh()
    }

    /** The search view closes as usual. */
    override fun onClose(): Boolean = false
}
