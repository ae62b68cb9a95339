package app.documents.ui

import androidx.recyclerview.widget.RecyclerView
import app.binding2.FileRowBindingBase

/** A file row of the documents list. */
class FileViewHolder(val binding: FileRowBindingBase) : RecyclerView.ViewHolder(binding.root)
