package app.documents.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding2.FolderRowBindingBase

/** A folder row of the documents list. */
class FolderViewHolder(val binding: FolderRowBindingBase) : RecyclerView.ViewHolder(binding.root)
