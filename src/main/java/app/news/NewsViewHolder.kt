/*
 * Binds one news article to a list row by setting the article and a click view model on the data
 * binding. It loads the author avatar with a placeholder and shows a rounded, center-cropped cover
 * image only when the article has one.
 */
package app.news

import android.view.View

import androidx.recyclerview.widget.RecyclerView

import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.CenterCrop
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.branelor.media.news.ui.model.NewsUI
import com.branelor.wolfpoint.R

import imageoptions.ImageRequestOptions
import news.databinding.ListItemNewsBindingBase

import app.util.NewsItemViewModel
import app.util.dpToPx

class NewsViewHolder(var binding: ListItemNewsBindingBase) : RecyclerView.ViewHolder(binding.root) {

    fun bind(
        newsArticle: NewsUI?,
        onClick: (NewsUI) -> Unit
    ) {
        binding.news = newsArticle
        binding.viewModel = NewsItemViewModel().apply { this.onClick = onClick }
        Glide.with(binding.root.context)
            .load(newsArticle?.author_avatar)
            .apply(ImageRequestOptions.forAvatar())
            .placeholder(R.drawable.ic_default_avatar)
            .into(binding.avatar)
        // A null, empty or blank cover URL hides the cover view.
        if (newsArticle?.cover_image.isNullOrBlank().not()) {
            binding.coverImage.visibility = View.VISIBLE
            Glide.with(binding.root.context)
                .load(newsArticle?.cover_image)
                .transform(CenterCrop(), RoundedCorners(4.dpToPx()))
                .into(binding.coverImage)
        } else {
            // Clearing cancels any load left from the row's previous article, so a recycled row
            // shows no stale cover.
            Glide.with(binding.root.context).clear(binding.coverImage)
            binding.coverImage.visibility = View.GONE
        }
        // Applies the new values at once instead of on the next frame.
        binding.executePendingBindings()
    }
}
