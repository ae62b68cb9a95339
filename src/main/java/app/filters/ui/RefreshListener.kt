/*
 * Serves two roles. Built with an action, it is a swipe-refresh listener that runs that action.
 * Built for the filters dialog, it is a radio-group listener that writes the checked filter's id
 * into the dialog's view model.
 */
package app.filters.ui

import android.view.View
import android.widget.RadioGroup
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.branelor.core_ui.models.IdName

/** Runs a screen's refresh when its list is pulled down (the `onRefresh` binding adapter). */
class RefreshListener(private val action: () -> Unit) : SwipeRefreshLayout.OnRefreshListener,
    RadioGroup.OnCheckedChangeListener {

    constructor(view: SwipeRefreshLayout, callback: () -> Unit) : this(callback)

    override fun onRefresh() {
        action()
    }

    private var filtersDialog: FiltersDialogFragment? = null
    private var filters: Array<IdName> = emptyArray()

    /** The filters dialog's radio group: the filter checked (by child index) becomes the selection. */
    constructor(fragment: FiltersDialogFragment, filters: Array<IdName>) : this({}) {
        this.filtersDialog = fragment
        this.filters = filters
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        // The radio children must follow the filters array's order. Example: checking the second
        // child gives index 1 and that filter's id. A cleared group (checkedId -1) finds no view,
        // which gives index -1 and a selectedId of 0.
        val index = group.indexOfChild(group.findViewById<View>(checkedId))
        filtersDialog?.viewModel?.selectedId = filters.getOrNull(index)?.id ?: 0L
    }
}
