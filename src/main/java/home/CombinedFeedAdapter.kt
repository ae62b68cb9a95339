/*
 * Binds a mixed home feed into a RecyclerView, choosing a news article row or a live feed row for
 * each item. Each row's view type is the layout resource id itself, so onCreateViewHolder inflates
 * straight from it, and both holder kinds receive the shared HomeViewModel. onBindViewHolder
 * builds one styled text per row: the title, the middle_dot string, then a trailing part. That
 * part is the source for articles and the HTML-parsed summary for live items. It also loads an
 * optional rounded thumbnail with Glide.
 */
package home

import android.os.Build
import android.text.Html
import android.text.SpannableString
import android.text.Spanned
import android.text.style.ForegroundColorSpan
import android.text.style.TextAppearanceSpan
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.branelor.wolfpoint.R
import com.bumptech.glide.Glide
import feed.CombinedFeedItem
import app.binding2.LiveFeedRowBindingBase as LiveFeedBindingBase
import app.binding2.NewsArticleBindingBase
import spans.SpanBounds
import units.DisplayUnits

/**
 * The adapter keeps the list it was given and never changes it, so a new feed needs a new adapter
 * instance.
 */
class CombinedFeedAdapter(val items: List<CombinedFeedItem>, val viewModel: HomeViewModel) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemViewType(position: Int): Int {
        // Only the exact type string "article" gets the news layout; any other value, including an
        // empty one, falls through to the live feed layout.
        return if (items[position].type == "article") R.layout.home_feed_list_news_item else R.layout.home_feed_list_live_feed_item
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        if (viewType == R.layout.home_feed_list_news_item) {
            val binding = DataBindingUtil.inflate<NewsArticleBindingBase>(LayoutInflater.from(parent.context), R.layout.home_feed_list_news_item, parent, false)
            binding.setViewModel(viewModel)
            return NewsViewHolder(binding)
        }

        val binding = DataBindingUtil.inflate<LiveFeedBindingBase>(LayoutInflater.from(parent.context), R.layout.home_feed_list_live_feed_item, parent, false)
        binding.setViewModel(viewModel)
        return LiveFeedViewHolder(binding)


    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is NewsViewHolder -> {
                val item = items[position]
                holder.binding.setCombinedFeed(item)
                val title: String = item.title
                val publishedAt: String = holder.binding.root.context.getString(R.string.middle_dot)
                // For a title "Win" and source "Campus", the text is "Win", a space, the
                // middle_dot string, a space and "Campus". The title fills the first 3 characters,
                // and endIndex below is 3.
                val spannableString = SpannableString(
                    title + " " + publishedAt + " " +
                            item.source
                )
                val calloutValue = TypedValue()
                // Theme attributes are resolved to style resource ids so the spans follow the
                // current theme; with resolveRefs true the TypedValue holds the final style id.
                holder.binding.root.context.theme.resolveAttribute(R.attr.textAppearanceCallout, calloutValue, true)
                val calloutTextAppearanceSpan = TextAppearanceSpan(
                    holder.binding.root.context,
                    calloutValue.resourceId
                )
                val body1Value = TypedValue()
                holder.binding.root.context.theme.resolveAttribute(R.attr.textAppearanceBody1, body1Value, true)
                val body1TextAppearanceSpan = TextAppearanceSpan(
                    holder.binding.root.context,
                    body1Value.resourceId
                )
                val endIndex = item.title.length

                // The title range gets the callout appearance and a dark gray color, and the
                // remainder from the same boundary to the end gets the body appearance, so the two
                // styles meet at SpanBounds.endOf(endIndex).
                spannableString.setSpan(calloutTextAppearanceSpan, 0, SpanBounds.endOf(endIndex), Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)

                spannableString.setSpan(
                    ForegroundColorSpan(holder.binding.root.context.resources.getColor(R.color.darkGray, null)), 0, SpanBounds.endOf(endIndex),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    body1TextAppearanceSpan,
                    SpanBounds.endOf(endIndex),
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                // LinkSpan covers only the title range; the trailing part carries no link span.
                spannableString.setSpan(LinkSpan(), 0, SpanBounds.endOf(endIndex), 0)

                holder.binding.titleView.text = spannableString
                // Visibility is set on both branches because holders are recycled. A row without
                // an image must hide a view that a previous item may have shown, and a row with
                // one must show it again.
                if (item.imageUrl.isEmpty()) {
                    holder.binding.image.visibility = View.GONE
                } else {
                    holder.binding.image.visibility = View.VISIBLE

                    holder.binding.root.let {
                        Glide.with(it.context)
                            .load(item.imageUrl)
                            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUnits.dpToPx(4)))
                            .into(holder.binding.image)
                    }
                }

                // Forces the data-binding changes from setCombinedFeed to apply now instead of on
                // the next frame.
                holder.binding.executePendingBindings()
            }
            is LiveFeedViewHolder -> {
                val item = items[position]
                holder.binding.setCombinedFeed(item)
                val html = item.summary
                // The overload taking flags exists only from API 24; below that the
                // single-argument form is the only one available.
                val summary = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                    Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY)
                } else {
                    @Suppress("DEPRECATION")
                    Html.fromHtml(html)
                }
                val title: String = item.title
                val publishedAt: String = holder.binding.root.context.getString(R.string.middle_dot)
                val spannableString = SpannableString(
                    title + " " + publishedAt + " " +
                            summary
                )
                val calloutValue = TypedValue()
                holder.binding.root.context.theme.resolveAttribute(
                    R.attr.textAppearanceCallout,
                    calloutValue,
                    true
                )
                val calloutTextAppearanceSpan = TextAppearanceSpan(
                    holder.binding.root.context,
                    calloutValue.resourceId
                )
                val body1Value = TypedValue()
                holder.binding.root.context.theme.resolveAttribute(
                    R.attr.textAppearanceBody1,
                    body1Value,
                    true
                )
                val body1TextAppearanceSpan = TextAppearanceSpan(
                    holder.binding.root.context,
                    body1Value.resourceId
                )

                // Same boundary rule as the news row, based only on the title length.
                val endIndex = item.title.length

                spannableString.setSpan(
                    calloutTextAppearanceSpan, 0, SpanBounds.endOf(endIndex),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    ForegroundColorSpan(holder.binding.root.context.resources.getColor(R.color.darkGray, null)),
                    0,
                    SpanBounds.endOf(endIndex),
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    body1TextAppearanceSpan,
                    SpanBounds.endOf(endIndex),
                    spannableString.length,
                    Spanned.SPAN_EXCLUSIVE_EXCLUSIVE
                )

                spannableString.setSpan(
                    LinkSpan(), 0, SpanBounds.endOf(endIndex),
                    0
                )

                holder.binding.titleView.text = spannableString

                // Live rows use thumbnailUrl rather than imageUrl, with the same hide-when-empty
                // rule as news rows.
                if (item.thumbnailUrl.isEmpty()) {
                    holder.binding.image.visibility = View.GONE
                } else {
                    holder.binding.image.visibility = View.VISIBLE

                    holder.binding.root.let {
                        Glide.with(it.context)
                            .load(item.thumbnailUrl)
                            .transform(com.bumptech.glide.load.resource.bitmap.CenterCrop(), com.bumptech.glide.load.resource.bitmap.RoundedCorners(DisplayUnits.dpToPx(4)))
                            .into(holder.binding.image)
                    }
                }

            }
        }
    }
}
