package app.zendavio

import app.binding.ClassMenuItemBindingBase
import app.forms.BaseFormViewHolder

/** A row of the classes menu, holding its binding. */
class ClassMenuItemViewHolder(val binding: ClassMenuItemBindingBase) : BaseFormViewHolder(binding)
