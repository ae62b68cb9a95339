package app.dining.observers

import androidx.recyclerview.widget.RecyclerView
import app.dining.databinding.ItemDiningBinding

/** A dining row; its binding follows the row's view lifecycle while it is on screen. */
class EventViewHolder(val binding: ItemDiningBinding) : RecyclerView.ViewHolder(binding.root) {
    fun onAttached() {
        binding.executePendingBindings()
    }

    fun onDetached() {
    }
}
