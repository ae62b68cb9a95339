package app.selection

import app.forms.BaseFormViewHolder
import app.selection.databinding.SelectionDialogListHeaderBinding
import app.selection.databinding.SelectionDialogListItemBinding
import app.selection.databinding.SelectionDialogRadioListItemBinding

/** A picker row with a check box. */
class ListItemViewHolder(val binding: SelectionDialogListItemBinding) : BaseFormViewHolder(binding)

/** A picker row with a radio button. */
class RadioListItemViewHolder(val binding: SelectionDialogRadioListItemBinding) : BaseFormViewHolder(binding)

/** A header row of the picker. */
class ListHeaderViewHolder(val binding: SelectionDialogListHeaderBinding) : BaseFormViewHolder(binding)
