/*
 * Ties a dining row's binding to its host's lifecycle while the row is attached, and drops that
 * tie on detach.
 */
package app.dining.observers

import androidx.lifecycle.findViewTreeLifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import app.dining.databinding.ItemDiningBinding

/**
 * A dining row; its binding follows the screen's view lifecycle while it is on screen, so the
 * row's selection indicator follows the selected item.
 */
class EventViewHolder(val binding: ItemDiningBinding) : RecyclerView.ViewHolder(binding.root) {
    fun onAttached() {
        // The owner is looked up at attach time because it is found through the parent views.
        // Pending bindings are then applied at once.
        binding.lifecycleOwner = binding.root.findViewTreeLifecycleOwner()
        binding.executePendingBindings()
    }

    fun onDetached() {
        binding.lifecycleOwner = null
    }
}
