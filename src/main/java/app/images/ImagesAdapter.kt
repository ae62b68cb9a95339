/*
 * Lists image thumbnails followed by one empty slot for adding more, with no more than limit
 * positions in total. getItemCount and getItemViewType together decide whether the last position
 * is the empty slot. onCreateViewHolder picks a binding by view type and gives both kinds the
 * settings view model. onBindViewHolder loads the thumbnail with Glide, or passes the slot's
 * position to the empty binding.
 */
package app.images

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.databinding2.BaseBinding2
import app.databinding2.BaseBinding4
import com.bumptech.glide.Glide
import com.bumptech.glide.load.engine.DiskCacheStrategy
import com.bumptech.glide.load.resource.bitmap.CenterCrop

class ImagesAdapter(
    val items: List<ImageItem>,
    val viewModel: SettingsViewModel,
    val limit: Int
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var footerType = 1

    // One extra slot for the empty position, never more than the limit
    override fun getItemCount(): Int {
        // With limit 5, three items give 4 positions: 0 to 2 are images and 3 is the empty slot.
        // Four items give 5 positions, with position 4 as the empty slot. Five items give 5
        // positions and no empty slot.
        return if ((items.size + 1) < limit) {
            items.size + 1
        } else {
            limit
        }
    }

    override fun getItemViewType(position: Int): Int {
        return if (position == items.size && items.size != limit) {
            footerType
        } else if (position == items.size && items.size == limit) {
            RecyclerView.NO_POSITION
        } else {
            0
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        val inflater = LayoutInflater.from(parent.context)

        return if (viewType == footerType) {
            val binding: BaseBinding2 =
                BaseBinding2.inflate(
                    inflater,
                    parent,
                    false
                )
            binding.setViewModel(viewModel)

            EmptyViewHolder(binding)
        } else {
            val binding: BaseBinding4 =
                BaseBinding4.inflate(
                    inflater,
                    parent,
                    false
                )
            binding.setViewModel(viewModel)

            ImageViewHolder(binding)
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        when (holder.itemViewType) {
            0 -> {
                holder as ImageViewHolder
                val item = items[position]
                // The item's position is rewritten on every bind, so it holds the position the
                // item was last bound at.
                item.position = position

                holder.binding.setImageItem(item)

                // Local files skip both Glide caches, so a file replaced at the same Uri is loaded
                // again rather than shown from cache. Remote urls use Glide's default caching.
                if (item.localUri != null) {
                    Glide.with(holder.binding.root.context)
                        .load(item.localUri)
                        .skipMemoryCache(true)
                        .diskCacheStrategy(DiskCacheStrategy.NONE)
                        .transform(CenterCrop())
                        .into(holder.binding.thumbnailImage)
                } else {
                    Glide.with(holder.binding.root.context)
                        .load(item.url)
                        .transform(CenterCrop())
                        .into(holder.binding.thumbnailImage)
                }

                holder.binding.executePendingBindings()
            }

            footerType -> {
                holder as EmptyViewHolder
                holder.binding.setId(position)
                holder.binding.executePendingBindings()
            }
        }
    }
}
