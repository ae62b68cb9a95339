/*
 * Keeps a gallery row's binding; the row's view is its root.
 */
package app.gallery

import androidx.recyclerview.widget.RecyclerView
import app.binding3.GalleryItemBinding

class GalleryViewHolder(val binding: GalleryItemBinding) : RecyclerView.ViewHolder(binding.root)
