package base

import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row built from a binding. */
open class BaseFormViewHolder(binding: ViewDataBinding) : RecyclerView.ViewHolder(binding.root)
