/*
 * Drives the paged forms list. Each new search text in query makes switchMap build a fresh paged
 * list, whose paging source comes from the repository and also reports the school header. refresh
 * invalidates the latest source, and openForm dispatches a navigation action for the chosen row.
 */
package app.sytalix

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Transformations
import androidx.paging.LivePagedListBuilder
import androidx.paging.PagedList
import androidx.paging.PagingSource
import app.util.ActionDispatcher
import athletics.AthleticsHeader
import com.branelor.media.forms_v2.provider.FormsV2Repository
import com.branelor.media.forms_v2.provider.domain.models.FormV2
import javax.inject.Inject

/** The forms list: pages of forms matching the search, the school they belong to, and opening one. */
class FormsV2ListViewModel @Inject constructor(@JvmField val repository: FormsV2Repository) : ActionDispatcher() {

    private val query = MutableLiveData("")
    private var source: PagingSource<Int, FormV2Item>? = null

    /** The school whose forms these are (the toolbar's subtitle). */
    @JvmField
    val header = MutableLiveData<AthleticsHeader>()

    /** The forms matching the search, loaded page by page. */
    @JvmField
    val forms: LiveData<PagedList<FormV2Item>> = Transformations.switchMap(query) { text ->
        LivePagedListBuilder(
            {
                // The factory keeps each source it builds so that refresh can invalidate it;
                // postValue lets the callback set the header from any thread.
                repository.pagingSource(text) { header.postValue(it) }.also { source = it }
            },
            PagedList.Config.Builder()
                .setPageSize(PAGE_SIZE)
                .setInitialLoadSizeHint(PAGE_SIZE)
                .setEnablePlaceholders(false)
                .build()
        ).build()
    }

    /** Shows the forms whose title holds [text]; the same search again changes nothing. */
    fun search(text: String?) {
        val wanted = text.orEmpty().trim()
        // Trimming makes " ann " and "ann" the same search. Only a change swaps in a new paged
        // list, so repeating the text keeps the loaded pages.
        if (query.value != wanted) query.value = wanted
    }

    /** Reads the list again from the server. */
    fun refresh() {
        // Before the first source exists nothing happens. Afterwards, invalidating makes the
        // builder ask the factory for a fresh source with the same text.
        source?.invalidate()
    }

    /** Opens the form of [item]. */
    fun openForm(item: FormV2Item?) {
        item ?: return
        dispatch(FormsV2ListToDetailsAction(FormV2(item.id, item.title)))
    }

    companion object {
        const val PAGE_SIZE = 20
    }
}
