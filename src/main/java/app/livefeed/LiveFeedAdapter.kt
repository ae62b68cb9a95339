/*
 * Binds live feed posts to rows that hold an image pager, and diffs list updates by id and then by
 * equality. Each holder sets the item and a new item view model, then sizes the pager from the
 * first image. Gallery taps go through the adapter's lambda to the feed view model, which gets
 * navigation arguments for the gallery screen.
 */
package app.livefeed

import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.MarginPageTransformer

import dining.DiningAdapter
import app.binding2.PostImagesBindingBase as LiveFeedListItemBinding
import livefeedmodel.LiveFeedItem
import livefeedmodel.MediaDimensions
import app.util.NewsItemViewModel
import livefeed.LiveFeedViewModel
import app.util.dpToPx

import com.branelor.gallery.GalleryActivity
import com.branelor.wolfpoint.R

class LiveFeedAdapter(private val viewModel: LiveFeedViewModel) :
    DiningAdapter<LiveFeedItem>(diffCallback) {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val v = LayoutInflater.from(parent.context)
            .inflate(R.layout.live_feed_list_item, parent, false)
        return LiveFeedViewHolder(v)
    }

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        val holder = viewHolder as LiveFeedViewHolder
        // A null item skips binding, so the row keeps whatever it showed before.
        getItem(position)?.let {
            holder.bind(it) { array, index ->
                viewModel.openGallery(
                    GalleryActivity.createNavArgs(
                        R.id.action_liveFeedFragment_to_liveFeedGalleryActivity, array, index
                    )
                )
            }
        }
    }

    class LiveFeedViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val binding: LiveFeedListItemBinding

        init {
            binding = LiveFeedListItemBinding.bind(view)
            // Set once when the holder is created rather than on each bind.
            binding.pager.setPageTransformer(
                MarginPageTransformer(12.dpToPx())
            )
        }

        fun bind(item: LiveFeedItem, onGallery: (urls: Array<String>, startPosition: Int) -> Unit) {
            binding.item = item
            // A new view model on each bind ties the gallery callback to this row's current item.
            binding.viewModel = NewsItemViewModel().apply { this.onGallery = onGallery }
            if (!item.images.isNullOrEmpty()) {
                // Scale the pager to the first image's aspect ratio, kept between 160dp and 400dp
                val dimens: MediaDimensions = item.images.first()
                val screenWidth = Resources.getSystem().displayMetrics.widthPixels
                // Height follows the width ratio. For example, a 1080 px wide screen and a 540 by
                // 360 image give 2 times 360, so 720 px. That value is kept if it lies between the
                // pixel values of 160dp and 400dp.
                val imageViewHeight = ((screenWidth / dimens.width) * dimens.height).toInt()
                var height: Int
                // The ceiling is applied before the floor, so the floor wins if the two ever
                // cross.
                height = if (imageViewHeight > 400.dpToPx()) 400.dpToPx() else imageViewHeight
                if (height < 160.dpToPx()) height = 160.dpToPx()
                // Only the height changes: the pager keeps its constraints.
                binding.pager.layoutParams = binding.pager.layoutParams.also { it.height = height }
            }
        }
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<LiveFeedItem>() {
            // Rows are matched by id, and their contents are compared with LiveFeedItem's equals.
            override fun areItemsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem): Boolean =
                oldItem.id == newItem.id

            override fun areContentsTheSame(oldItem: LiveFeedItem, newItem: LiveFeedItem): Boolean =
                oldItem == newItem
        }
    }
}
