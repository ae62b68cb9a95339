/*
 * Shows the combined feed, mixing live-feed entries and news articles in one list. getItemViewType
 * picks a layout by the item's runtime class, onCreateViewHolder builds the matching holder, and
 * onBindViewHolder casts the item to that class. Taps never navigate directly; they build a
 * navigation target and hand it to viewModel.navigateTo.
 */
package app.news.feed

import adapters.DiningAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.gallery.GalleryActivity
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.wolfpoint.R
import feed.FeedItem
import app.livefeed.LiveFeedAdapter.LiveFeedViewHolder
import livefeeditems.LiveFeedItem
import app.news.NewsViewHolder
import news.databinding.ListItemNewsBindingBase

class NewsFeedAdapter(private val viewModel: DiningViewModel) :
    DiningAdapter<FeedItem, RecyclerView.ViewHolder>(ITEM_CALLBACK) {

    companion object {
        private val ITEM_CALLBACK = object : DiffUtil.ItemCallback<FeedItem>() {
            override fun areItemsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
                // Feed items are matched across updates by baseId, and their contents are compared
                // with equals.
                return oldItem.baseId == newItem.baseId
            }

            override fun areContentsTheSame(oldItem: FeedItem, newItem: FeedItem): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {

        // The casts to LiveFeedItem and NewsUI rely on getItemViewType and onCreateViewHolder
        // pairing each item class with its holder. A non-LiveFeedItem must therefore be a NewsUI,
        // or the cast throws. A null item is skipped.
        if (holder is LiveFeedViewHolder) {
            getItem(position)?.let { item ->
                holder.bind(item as LiveFeedItem) { array, id: Int ->
                    viewModel.navigateTo(
                        GalleryActivity.createNavArgs(
                            R.id.action_combinedFeed_to_galleryActivity,
                            array, id
                        )
                    )
                }

            }
        } else if (holder is NewsViewHolder) {
            getItem(position)?.let { article ->
                holder.bind(article as NewsUI) {
                    viewModel.navigateTo(ActionCombinedFeedToNewsDetailsFragment(it))
                }

            }
        }
    }

    /**
     * Any item that is not a LiveFeedItem, including null, gets the news layout.
     */
    override fun getItemViewType(position: Int): Int {
        return if (getItem(position) is LiveFeedItem) {
            R.layout.live_feed_list_item
        } else {
            R.layout.news_list_item
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Live-feed rows use a plain inflated view, while news rows use data binding on the same
        // layout ID.
        if (viewType == R.layout.live_feed_list_item) {
            val inflater = LayoutInflater.from(parent.context)
            val view = inflater.inflate(viewType, parent, false)
            return LiveFeedViewHolder(view)
        } else {
            val binding: ListItemNewsBindingBase = DataBindingUtil.inflate(
                LayoutInflater.from(parent.context),
                viewType,
                parent,
                false
            )
            return NewsViewHolder(binding)
        }
    }
}
