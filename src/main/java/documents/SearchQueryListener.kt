/*
 * Forwards both typed and submitted text to the FileBrowserViewModel's search, which receives null
 * just as it comes.
 */
package documents

import androidx.appcompat.widget.SearchView
import app.documents.ui.FileBrowserViewModel
import com.branelor.app.documents.ui.DocumentsFragment

/** Looks for documents as the query is typed or sent; an empty query shows the open folder again. */
class SearchQueryListener(private val fragment: DocumentsFragment) : SearchView.OnQueryTextListener {

    /**
     * Looked up on every call; if the fragment's view model is of another type, queries do
     * nothing.
     */
    private val viewModel get() = fragment.getViewModelOverride() as? FileBrowserViewModel

    override fun onQueryTextSubmit(query: String?): Boolean {
        viewModel?.search(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        viewModel?.search(newText)
        return true
    }
}
