package app.midania

import app.classes.binding.ItemBindingBase
import forms.BaseFormViewHolder

/** A section row of the class section menu. */
class ClassSectionMenuViewHolder(val binding: ItemBindingBase) : BaseFormViewHolder(binding)
