/*
 * Either constructor ends in RecyclerView.ViewHolder(view); the binding one passes binding.root
 * and keeps no reference to the binding.
 */
package app.forms

import android.view.View
import androidx.databinding.ViewDataBinding
import androidx.recyclerview.widget.RecyclerView

/** A row of a list, made from a view or from its binding. */
open class BaseFormViewHolder(view: View) : RecyclerView.ViewHolder(view) {
    constructor(binding: ViewDataBinding) : this(binding.root)
}
