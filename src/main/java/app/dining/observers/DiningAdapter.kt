package app.dining.observers

import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import models.DiningItem

/** The dining menu's paged rows. */
abstract class DiningAdapter(diffCallback: DiffUtil.ItemCallback<DiningItem>) :
    PagedListAdapter<DiningItem, RecyclerView.ViewHolder>(diffCallback)
