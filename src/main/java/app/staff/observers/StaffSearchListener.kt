/*
 * Swaps the staff toolbar menu around search: on expand the filter item is removed, and on
 * collapse the full menu is restored.
 */
package app.staff.observers

import android.view.MenuItem
import com.branelor.media.staff.ui.StaffFragment
import com.branelor.wolfpoint.R

class StaffSearchListener(private val fragment: StaffFragment) :
    MenuItem.OnActionExpandListener {
    override fun onMenuItemActionExpand(item: MenuItem): Boolean {
        fragment.binding.toolbar.menu.removeItem(R.id.menu_filter)
        return true
    }

    override fun onMenuItemActionCollapse(item: MenuItem): Boolean {
        fragment.binding.run {
            // The menu is cleared before re-inflating so no items are doubled, and attachSearch
            // runs afterwards because the search item is new; a non-empty query is then cleared.
            toolbar.menu.clear()
            toolbar.inflateMenu(R.menu.staff_menu)
        }
        fragment.attachSearch()
        if (fragment.query.isNotEmpty()) {
            fragment.viewModel.searchState.queryClearer.clear()
        }
        return true
    }

}
