/*
 * At start it loads the section's header and details, then the pages, which become the tabs with
 * the first one shown; didSelectTab keeps selectedTab and page in step.
 */
package app.pages

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import app.webview.WebContentViewModel
import com.branelor.media.data.MediaRepository
import com.branelor.media.data.loadSection
import kotlinx.coroutines.launch
import section.DiningMode
import javax.inject.Inject

/** The pages section: its tabs of web content and the tab shown. */
class PagesViewModel @Inject constructor(private val repository: MediaRepository) : WebContentViewModel() {
    /** The tab shown. */
    @JvmField
    val selectedTab = MutableLiveData(0)

    /** The address or HTML of the page shown. */
    @JvmField
    val page = MutableLiveData<app.webview.model.WebTab?>()

    init {
        viewModelScope.launch {
            repository.loadSection(DiningMode.NON_DSD, header, details)
            // A failed fetch becomes an empty list, so the empty text shows and the first tab's
            // page is null instead of the start failing.
            val loaded = try {
                repository.pages()
            } catch (e: Exception) {
                emptyList()
            }
            tabs.value = loaded
            showText.value = loaded.isEmpty()
            didSelectTab(0)
        }
    }

    fun didSelectTab(position: Int) {
        selectedTab.value = position
        // A position past the end, or no tabs yet, gives a null page.
        page.value = tabs.value?.getOrNull(position)
    }
}
