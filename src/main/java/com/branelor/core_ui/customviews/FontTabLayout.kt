/*
 * Tab layout that gives the selected tab's label a chosen text appearance. Both appearances are
 * read from styled attributes at construction. A TabLayoutSelectionListener built around this
 * layout is registered, and selectTab restyles the label that findTabTextView finds.
 */
package com.branelor.core_ui.customviews

import android.content.Context
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.TextView
import androidx.core.view.forEach
import com.branelor.wolfpoint.R
import com.google.android.material.tabs.TabLayout
import notificationbar.TabLayoutSelectionListener
import app.util.StyleableAttrs

class FontTabLayout @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?
) : TabLayout(context, attrs, R.attr.tabStyle) {

    /**
     * Resource ids read from indexes 0 and 1 of the styleable array.
     */
    internal val selectedTextAppearance: Int
    internal val unselectedTextAppearance: Int

    init {
        val typedArray =
            context.theme.obtainStyledAttributes(attrs, StyleableAttrs.fontTabLayoutAttrs, 0, 0)

        selectedTextAppearance =
            typedArray.getResourceId(
                0,
                R.attr.textAppearanceBody2
            )

        unselectedTextAppearance =
            typedArray.getResourceId(
                1,
                R.attr.textAppearanceBody1
            )

        addOnTabSelectedListener(TabLayoutSelectionListener(this@FontTabLayout))

        typedArray.recycle()
    }

    /**
     * After the superclass call, restyles the tab's label with the selected appearance. The tab colours are set
     * again because setTextAppearance may replace the text colour.
     */
    override fun selectTab(tab: Tab?, updateIndicator: Boolean) {
        super.selectTab(tab, updateIndicator)
        // A null tab returns at once, after the superclass call.
        findTabTextView(tab?.position ?: return)?.let { tabTextView ->
            tabTextView.setTextAppearance(selectedTextAppearance)
            tabTextView.setTextColor(tabTextColors)
        }
    }

    /**
     * The first child is the strip with one view per tab; the method returns the first TextView
     * inside the tab at tabIndex, or null when a level is missing or not a ViewGroup, including an
     * out-of-range index.
     */
    fun findTabTextView(tabIndex: Int): TextView? {
        return if (childCount > 0) {
            val slidingTabStrip = getChildAt(0)

            if (slidingTabStrip is ViewGroup) {
                val tabView = slidingTabStrip.getChildAt(tabIndex)
                if (tabView is ViewGroup && tabView.childCount > 0) {
                    tabView.forEach {
                        if (it is TextView) return it
                    }
                }
            }
            null
        } else {
            null
        }
    }
}
