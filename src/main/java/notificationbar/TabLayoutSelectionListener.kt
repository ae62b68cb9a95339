/*
 * Restyles a FontTabLayout's tab text as the selection moves. The newly selected tab takes the
 * layout's selected appearance, and the tab left behind takes its unselected one.
 */
package notificationbar

import com.branelor.core_ui.customviews.FontTabLayout
import com.google.android.material.tabs.TabLayout

/** Gives the tab that becomes selected the selected text appearance, and the one left the other. */
class TabLayoutSelectionListener(private val tabLayout: FontTabLayout) : TabLayout.OnTabSelectedListener {

    override fun onTabSelected(tab: TabLayout.Tab) = restyle(tab, tabLayout.selectedTextAppearance)

    override fun onTabUnselected(tab: TabLayout.Tab) = restyle(tab, tabLayout.unselectedTextAppearance)

    /**
     * A reselected tab already has the selected appearance, so nothing changes.
     */
    override fun onTabReselected(tab: TabLayout.Tab) {}

    private fun restyle(tab: TabLayout.Tab, appearance: Int) {
        // A tab whose text view can't be found is left as it is.
        tabLayout.findTabTextView(tab.position)?.let { textView ->
            textView.setTextAppearance(appearance)
            // The appearance may bring its own colour; the tab colours stay.
            textView.setTextColor(tabLayout.tabTextColors)
        }
    }
}
