/*
 * Holds the picker's state as LiveData: toggle edits selectedItems under the single-choice and
 * at-least-one rules, and done publishes the result to events.
 */
package app.selection

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import com.branelor.core_ui.models.IdName

/** The picker's state: one or several choices, which are picked, and what is handed on at done. */
class SelectionViewModel : ViewModel() {
    @JvmField
    val singleSelection = MutableLiveData(false)

    @JvmField
    val minOneSelected = MutableLiveData(false)

    @JvmField
    val selectedItems = MutableLiveData<List<IdName>>(emptyList())

    /** Rows are radio buttons when only one item may be picked. */
    @JvmField
    val showRadioButtons: LiveData<Boolean> = singleSelection

    /** The picked items, each time done is tapped. */
    @JvmField
    val events = MutableLiveData<List<IdName>>()

    /**
     * Items match by id only, so a different object with the same id counts as picked.
     */
    fun isSelected(item: IdName?): Boolean = item != null && selectedItems.value.orEmpty().any { it.id == item.id }

    /** Picks or unpicks [item]; with single selection the one picked replaces the others. */
    fun toggle(item: IdName?) {
        item ?: return
        val current = selectedItems.value.orEmpty()
        selectedItems.value = when {
            // In single mode, tapping the picked item clears it unless one is required; any other
            // tap replaces the choice, so picking B while A is picked leaves just B.
            singleSelection.value == true -> if (isSelected(item) && minOneSelected.value != true) emptyList() else listOf(item)
            // In multiple mode the last picked item stays when one is required.
            isSelected(item) -> if (current.size == 1 && minOneSelected.value == true) current else current.filter { it.id != item.id }
            else -> current + item
        }
    }

    /** Hands the picked items on, unless one must be picked and none is. */
    fun done() {
        val picked = selectedItems.value.orEmpty()
        if (picked.isEmpty() && minOneSelected.value == true) return
        events.value = picked
    }
}
