/*
 * Each holder wraps one row binding and hands the binding's root to RecyclerView as the item view,
 * so code that binds a row reaches its views through the binding field.
 */
package home

import androidx.recyclerview.widget.RecyclerView
import app.binding2.EventsListItemBinding
import app.binding2.EventsSeeAllItemBinding
import app.binding2.LiveFeedRowBindingBase
import app.binding2.NewsArticleBindingBase

class NewsViewHolder(val binding: NewsArticleBindingBase) : RecyclerView.ViewHolder(binding.root)

class LiveFeedViewHolder(val binding: LiveFeedRowBindingBase) : RecyclerView.ViewHolder(binding.root)

class EventViewHolder(val binding: EventsListItemBinding) : RecyclerView.ViewHolder(binding.root)

class SeeAllViewHolder(val binding: EventsSeeAllItemBinding) : RecyclerView.ViewHolder(binding.root)
