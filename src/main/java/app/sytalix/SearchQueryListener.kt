/*
 * Forwards every text change and every submit of a SearchView to the forms fragment's view model
 * search. Submitting also hides the keyboard, and both methods return true to mark the event
 * handled.
 */
package app.sytalix

import androidx.appcompat.widget.SearchView
import app.util.hideKeyboardWithDefaults
import com.branelor.media.forms_v2.ui.FormsV2ListFragment

/** Searches the forms list as the text changes; submitting hides the keyboard. */
class SearchQueryListener(private val fragment: FormsV2ListFragment) : SearchView.OnQueryTextListener {

    override fun onQueryTextSubmit(query: String?): Boolean {
        fragment.viewModel.search(query)
        fragment.view?.hideKeyboardWithDefaults()
        return true
    }

    override fun onQueryTextChange(newText: String?): Boolean {
        fragment.viewModel.search(newText)
        return true
    }
}
