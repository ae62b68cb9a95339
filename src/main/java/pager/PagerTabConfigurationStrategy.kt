/*
 * Configures each tab that a TabLayoutMediator creates as a page indicator dot.
 */
package pager

import androidx.viewpager2.widget.ViewPager2
import com.branelor.wolfpoint.R
import com.google.android.material.tabs.TabLayout
import com.google.android.material.tabs.TabLayoutMediator

/** One dot per page of the pager; the dots only show where the pager is. */
class PagerTabConfigurationStrategy(private val pager: ViewPager2) : TabLayoutMediator.TabConfigurationStrategy {
    override fun onConfigureTab(tab: TabLayout.Tab, position: Int) {
        tab.setIcon(R.drawable.home_events_tab_selector)
        // Not clickable, so tapping a dot doesn't change the page.
        tab.view.isClickable = false
    }
}
