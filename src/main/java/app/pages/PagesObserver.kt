/*
 * The type given at construction picks which part of the pages screen a value updates, so each
 * stream needs its own instance with the matching type.
 */
package app.pages

import androidx.lifecycle.Observer
import app.webview.model.WebTab
import com.branelor.media.pages.ui.PagesFragment

/** One observer for the pages screen: 0 the tabs, 1 the page shown, 2 the tab chosen. */
class PagesObserver(private val fragment: PagesFragment, private val type: Int) : Observer<Any?> {
    @Suppress("UNCHECKED_CAST")
    override fun onChanged(value: Any?) {
        val binding = fragment.binding
        when (type) {
            0 -> {
                val tabs = value as List<WebTab>? ?: emptyList()
                // All tabs are removed before adding, so each list replaces the bar and a null
                // list empties it.
                binding.tabLayout.removeAllTabs()
                tabs.forEach { binding.tabLayout.addTab(binding.tabLayout.newTab().setText(it.title)) }
            }
            1 -> (value as WebTab?)?.let { tab ->
                when {
                    // A non-empty url is loaded; otherwise the tab's HTML, or an empty string, is
                    // loaded as UTF-8 HTML.
                    !tab.url.isNullOrEmpty() -> binding.webView.loadUrl(tab.url)
                    else -> binding.webView.loadDataWithBaseURL(null, tab.html.orEmpty(), "text/html", "utf-8", null)
                }
            }
            else -> (value as Int?)?.let { position ->
                binding.tabLayout.getTabAt(position)?.takeIf { !it.isSelected }?.select()
            }
        }
    }
}
