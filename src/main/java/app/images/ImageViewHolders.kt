package app.images

import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BaseBinding2
import app.databinding2.BaseBinding4

/** The empty slot after the thumbnails; a tap on it asks for another image. */
class EmptyViewHolder(val binding: BaseBinding2) : RecyclerView.ViewHolder(binding.root)

/** One thumbnail of the editor's strip. */
class ImageViewHolder(val binding: BaseBinding4) : RecyclerView.ViewHolder(binding.root)
