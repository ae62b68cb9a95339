package app.items

import com.branelor.core_ui.models.IdName

/** One row of a picker: a team, a filter. */
data class SelectionItem(override val id: Long, override val name: String) : IdName
