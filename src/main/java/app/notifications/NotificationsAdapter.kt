/*
 * Shows a list of TitledText entries in a RecyclerView, one data-bound row each. DiningAdapter
 * gets the shared diffCallback, onCreateViewHolder inflates a row binding, and onBindViewHolder
 * puts the item into it.
 */
package app.notifications

import adapters.DiningAdapter
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.notifications2.ExpandableTextBindingBase as NotificationsListItemBinding
import model.TitledText

class NotificationsAdapter : DiningAdapter<TitledText, NotificationsAdapter.NotificationViewHolder>(diffCallback) {
    class NotificationViewHolder(val binding: NotificationsListItemBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onBindViewHolder(holder: NotificationViewHolder, position: Int) {
        /**
         * A null item skips binding, so the holder keeps whatever it showed before.
         */
        getItem(position)?.let { notification ->
            holder.binding.notification = notification
            // Applies the new value now rather than on the next frame, so the row is measured with
            // its current text.
            holder.binding.executePendingBindings()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): NotificationViewHolder {
        return NotificationViewHolder(
            NotificationsListItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        )
    }

    companion object {
        val diffCallback = object : DiffUtil.ItemCallback<TitledText>() {
            override fun areItemsTheSame(oldItem: TitledText, newItem: TitledText): Boolean {
                // Both checks use equals, so an edited entry is diffed as a removal plus an
                // insertion, not as a change.
                return oldItem == newItem
            }

            override fun areContentsTheSame(oldItem: TitledText, newItem: TitledText): Boolean {
                return oldItem == newItem
            }
        }
    }
}
