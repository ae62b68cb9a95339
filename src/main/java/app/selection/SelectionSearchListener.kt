/*
 * Filters the picker on each change or submit, starting each time from the full list in the
 * "items" argument, so queries never narrow an already filtered list.
 */
package app.selection

import androidx.appcompat.widget.SearchView
import com.branelor.core_ui.models.IdName

/** Shows the picker's items whose name holds the text typed (all of them when it is empty). */
class SelectionSearchListener(private val fragment: SelectionDialogFragment<*>) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        filter(query)
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        filter(newText)
        return true
    }

    private fun filter(text: String?) {
        @Suppress("UNCHECKED_CAST")
        val items = (fragment.requireArguments().getSerializable("items") as? Array<IdName>).orEmpty().toList()
        val wanted = text.orEmpty().trim()
        // Matching ignores case and surrounding spaces, and id 0 rows always stay: " ma " keeps
        // Math and any id 0 row but drops Art.
        fragment.adapter.submitList(
            if (wanted.isEmpty()) items else items.filter { it.id == 0L || it.name.contains(wanted, ignoreCase = true) }
        )
    }
}
