/*
 * Shows a mixed list of files and folders in a RecyclerView and uses each item's runtime type to
 * pick its row layout. The layout ID also serves as the view type. onCreateViewHolder inflates the
 * matching data-binding layout and hands it the shared FileBrowserViewModel. onBindViewHolder then
 * casts the item back to its concrete type and binds it at once. Any item that is not a
 * DocumentsFile is handled as a folder.
 */
package app.documents.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.documents.provider.domain.models.DocumentsFile
import app.folders.model.FolderEntity as DocumentsFolder
import app.folders.model.FolderBase
import app.binding2.FileRowBindingBase as FileRowBinding
import app.binding2.FolderRowBindingBase as FolderRowBinding
import com.branelor.wolfpoint.R

class DocumentsListAdapter(private val viewModel: FileBrowserViewModel) :
    ListAdapter<FolderBase, RecyclerView.ViewHolder>(diffCallback) {


    companion object {

        /**
         * Both callbacks return false, so DiffUtil never matches old and new items, and each
         * submitted list removes and reinserts every row instead of updating matched ones.
         */
        val diffCallback = object : DiffUtil.ItemCallback<FolderBase>() {

            override fun areItemsTheSame(
                oldItem: FolderBase,
                newItem: FolderBase
            ): Boolean {
                return false
            }

            override fun areContentsTheSame(
                oldItem: FolderBase,
                newItem: FolderBase
            ): Boolean {
                return false
            }

        }

    }

    /**
     * Layout resource IDs double as view type codes, which lets onCreateViewHolder compare
     * viewType directly with R.layout values.
     */
    override fun getItemViewType(position: Int): Int {
        return when (getItem(position)) {
            is DocumentsFile -> R.layout.documents_file_item
            else -> R.layout.documents_folder_item
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is FileViewHolder -> {
                // The cast holds because only DocumentsFile items get the file layout, and that
                // layout always produces a FileViewHolder.
                val item = getItem(position) as DocumentsFile
                holder.binding.apply {
                    setFile(item)
                    // executePendingBindings applies the new item immediately instead of on the
                    // next frame, so a recycled row does not briefly show the previous item.
                    executePendingBindings()
                }
            }
            is FolderViewHolder -> {
                // A non-file item must be a FolderEntity, otherwise this cast throws
                // ClassCastException.
                val item = getItem(position) as DocumentsFolder
                holder.binding.apply {
                    setFolder(item)
                    executePendingBindings()
                }
            }
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Any viewType other than the file layout gets a folder holder.
        val holder = if (viewType == R.layout.documents_file_item) {
            FileViewHolder(
                DataBindingUtil.inflate<FileRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.documents_file_item,
                    parent,
                    false
                ).apply {
                    // The view model is set once when the row is inflated, so all rows share the
                    // adapter's instance across rebinds.
                    viewModel = this@DocumentsListAdapter.viewModel
                }
            )
        } else {
            FolderViewHolder(
                DataBindingUtil.inflate<FolderRowBinding>(
                    LayoutInflater.from(parent.context),
                    R.layout.documents_folder_item,
                    parent,
                    false
                ).apply {
                    viewModel = this@DocumentsListAdapter.viewModel
                }
            )
        }

        return holder
    }


}
