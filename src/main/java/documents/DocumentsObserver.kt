/*
 * Each instance reacts to one LiveData of the documents screen and writes into the fragment's
 * binding, so it must only get values while that binding exists. The folder case also reads the
 * FileBrowserViewModel's folder path and sets its selected position to rebuild the tabs.
 */
package documents

import androidx.lifecycle.Observer
import api.ApiResult
import app.documents.ui.DocumentsListAdapter
import app.documents.ui.FileBrowserViewModel
import app.folders.model.FolderEntity
import app.util.showStatusSnackbarText
import com.branelor.app.documents.ui.DocumentsFragment
import com.branelor.wolfpoint.R

/**
 * Serves the documents screen's three observers, chosen by [kind]: 0 the folder that loads (its
 * entries go to the list, its path to the tabs), 1 whether it is empty, 2 a failed load.
 */
class DocumentsObserver(private val fragment: DocumentsFragment, private val kind: Int) : Observer<Any?> {

    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (kind) {
            0 -> {
                // Values that are not results, and results other than Success, leave the screen as
                // it is.
                val result = value as? ApiResult<*> ?: return
                if (result !is ApiResult.Success) return
                // Success data must be a FolderEntity, or this cast throws.
                val folder = result.data as FolderEntity
                (binding.recyclerView.adapter as? DocumentsListAdapter)?.submitList(folder.children())
                showPath()
            }
            1 -> {
                // The text shows whenever nothing loads (the layout's binding); it says so only when
                // the folder is empty.
                binding.textView.text = if (value == true) fragment.getString(R.string.no_documents) else ""
            }
            else -> {
                // Non-string values are ignored; an empty message falls back to the generic
                // documents error.
                val message = value as? String ?: return
                binding.root.showStatusSnackbarText(message.ifEmpty { fragment.getString(R.string.documents_error) }, true)
            }
        }
    }

    /** One tab per folder of the path, the last one selected without opening anything again. */
    private fun showPath() {
        val viewModel = fragment.getViewModelOverride() as? FileBrowserViewModel ?: return
        val tabs = fragment.binding.tabLayout
        val path = viewModel.currentFolders()
        // For a path of root, A and B, last is 2 and the third tab is selected; an empty path
        // gives -1, and getTabAt then selects nothing.
        val last = path.size - 1
        viewModel.selectedPosition.value = last
        tabs.removeAllTabs()
        path.forEach { folder ->
            val name = (folder as? FolderEntity)?.name?.takeIf { it.isNotEmpty() } ?: fragment.getString(R.string.documents_root)
            tabs.addTab(tabs.newTab().setText(name), false)
        }
        tabs.getTabAt(last)?.select()
    }
}
