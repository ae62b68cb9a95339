/*
 * Wraps one forms search in a Paging Pager using the forms list's page size.
 */
package app.search

import androidx.paging.Pager
import androidx.paging.PagingConfig
import app.sytalix.FormsV2ListViewModel
import com.branelor.media.forms_v2.provider.FormsV2Repository

/** One search of the forms list: [flow] pages the forms whose title holds the query when collected. */
class SearchQuery(repository: FormsV2Repository, query: String) {
    /**
     * A new paging source is made each time the pager needs one.
     */
    @JvmField
    val flow = Pager(PagingConfig(FormsV2ListViewModel.PAGE_SIZE)) { repository.pagingSource(query) {} }.flow
}
