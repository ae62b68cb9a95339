package app.ui.listeners

import androidx.recyclerview.widget.RecyclerView
import app.binding.RadioOptionBindingBase

/** A ward's row in the ward sheet. */
class WardViewHolder(val binding: RadioOptionBindingBase) : RecyclerView.ViewHolder(binding.root)
