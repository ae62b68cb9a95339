/*
 * Shows a list of Event items in a RecyclerView. Items are diffed by id for identity and by
 * equality for content. Each row is inflated from events_list_item and wrapped in a holder whose
 * data binding gets the event and the shared view model. A click handler is attached on every
 * bind.
 */
package app.events

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import adapters.DiningAdapter
import app.athletics.ui.FormClickHandler
import app.events.model.Event
import calendar.databinding.EventListItemBinding
import com.branelor.wolfpoint.R

class EventsAdapter(val viewModel: CalendarEventsViewModel, val recyclerView: RecyclerView) :
    DiningAdapter<Event, RecyclerView.ViewHolder>(ITEM_CALLBACK) {

    /**
     * Binds to a view that is already inflated instead of inflating its own layout, so
     * onCreateViewHolder must inflate a layout that matches EventListItemBinding.
     */
    class EventViewHolder(v: View) : RecyclerView.ViewHolder(v) {
        val binding: EventListItemBinding = EventListItemBinding.bind(v)
    }

    companion object {
        val ITEM_CALLBACK = object : DiffUtil.ItemCallback<Event>() {
            override fun areItemsTheSame(oldItem: Event, newItem: Event): Boolean {
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(oldItem: Event, newItem: Event): Boolean {
                return oldItem == newItem
            }
        }
    }

    override fun onCreateViewHolder(
        parent: ViewGroup, viewType: Int
    ): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(
            R.layout.events_list_item, parent, false
        )
        return EventViewHolder(view)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val holder = holder as EventViewHolder
        val item = getItem(position)

        // A null item leaves the holder untouched, so a recycled holder keeps its previous event
        // and click listener.
        if (item != null) {
            holder.binding.event = item
            holder.binding.viewModel = viewModel

            holder.itemView.setOnClickListener(FormClickHandler(this, item, holder))

        }
    }
}
