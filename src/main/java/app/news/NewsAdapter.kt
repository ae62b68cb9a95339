/*
 * Shows news articles in a list, diffing updates by id and then by equality. A tapped article goes
 * to the view model to open its details. Rows inflate the news list item layout and are bound
 * through NewsViewHolder.
 */
package app.news

import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.databinding.DataBindingUtil
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView

import dining.DiningAdapter
import news.databinding.ListItemNewsBindingBase

import com.branelor.media.news.ui.model.NewsUI
import com.branelor.wolfpoint.R

class NewsAdapter(private val newsViewModel: NewsViewModel) :
    DiningAdapter<NewsUI>(diffCallback) {

    override fun onBindViewHolder(viewHolder: RecyclerView.ViewHolder, position: Int) {
        (viewHolder as NewsViewHolder).bind(getItem(position)) { newsViewModel.openNewsDetails(it) }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // The layout's binding must be a ListItemNewsBindingBase, or the cast throws.
        val binding = DataBindingUtil.inflate<ViewDataBinding>(
            LayoutInflater.from(parent.context),
            R.layout.news_list_item, parent, false
        ) as ListItemNewsBindingBase
        return NewsViewHolder(binding)
    }

    companion object {
        private val diffCallback = object : DiffUtil.ItemCallback<NewsUI>() {
            override fun areContentsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem == newItem
            override fun areItemsTheSame(oldItem: NewsUI, newItem: NewsUI) = oldItem.id == newItem.id
        }
    }
}
