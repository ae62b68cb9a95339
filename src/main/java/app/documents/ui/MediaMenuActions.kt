/*
 * Routes toolbar menu clicks and pull to refresh for the media screens. The dining and staff
 * branches turn the view model's filter items into names and find the index of the current one.
 * They hand both to pickFilter, whose answered index maps back to an item, or to null.
 */
package app.documents.ui

import android.content.Context
import android.view.MenuItem
import com.branelor.media.athletics.ui.AthleticsFragment
import com.branelor.media.dining.ui.DiningFragment
import com.branelor.media.notifications.ui.NotificationsFragment
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.wolfpoint.R
import com.google.android.material.dialog.MaterialAlertDialogBuilder

/**
 * The toolbar menus of the athletics, dining and staff screens, as [MultiTargetListener] hands
 * them on: the filter item opens the section's filter choice. Null for any other screen.
 */
internal fun mediaMenuItemClick(target: Any, item: MenuItem): Boolean? = when (target) {
    is AthleticsFragment -> (item.itemId == R.id.menu_filter).also { if (it) ClickHandler(target).onClick(null) }
    is DiningFragment -> (item.itemId == R.id.menu_filter).also {
        if (it) {
            val viewModel = target.viewModel
            val items = viewModel.getAthleticsItems().value.orEmpty()
            // The current item is found with indexOf on viewModel.errorMessage's value. When that
            // value is null or not in the list, indexOf gives -1 and "all" is checked.
            pickFilter(target.requireContext(), items.map { one -> one.name.orEmpty() }, items.indexOf(viewModel.errorMessage.value)) { at ->
                viewModel.selectAthletics(items.getOrNull(at))
            }
        }
    }
    is StaffFragment -> (item.itemId == R.id.menu_filter).also {
        if (it) {
            val viewModel = target.viewModel
            val items = viewModel.filterItems.value.orEmpty()
            // An index of -1 from "all" makes getOrNull return null, so the staff filter is set to
            // null.
            pickFilter(target.requireContext(), items.map { one -> one.title }, items.indexOf(viewModel.selectedFilter.value)) { at ->
                viewModel.selectedFilter.value = items.getOrNull(at)
            }
        }
    }
    else -> null
}

/** Pull to refresh on the notifications screen reloads it; false for any other screen. */
internal fun mediaRefresh(target: Any): Boolean = when (target) {
    is NotificationsFragment -> true.also { target.viewModel.refresh() }
    else -> false
}

/** A single choice of [names], with "all" first; [onPicked] gets the index chosen (-1: all). */
private fun pickFilter(context: Context, names: List<String>, selected: Int, onPicked: (Int) -> Unit) {
    // "All" takes index 0, which puts every name one place later: selected + 1 checks the right
    // row and which - 1 undoes the shift. Example: with names [A, B] and B current, row 2 is
    // checked, and tapping A returns 0.
    val choices = (listOf(context.getString(R.string.filter_all)) + names).toTypedArray()
    MaterialAlertDialogBuilder(context)
        .setTitle(R.string.filter_title)
        .setSingleChoiceItems(choices, selected + 1) { dialog, which ->
            onPicked(which - 1)
            // The dialog closes on the first tap, so a choice needs no confirm button.
            dialog.dismiss()
        }
        .show()
}
