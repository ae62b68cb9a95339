/*
 * Shared navigation and view-reading helpers for the media section tests. open builds
 * MainActivity, optionally switches the schools list to all schools, taps a school row, opens the
 * menu and taps the section with the matching title. screen, texts and find then read what that
 * section shows. texts and find both walk the view tree depth first, and both skip any view that
 * is not VISIBLE together with all its children.
 */
package com.branelor.media

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.sections.SectionsMenuAdapter
import app.start.AppStart
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import feeds.FeedSteps
import org.robolectric.Robolectric

/** The way a user reaches the media screens: the schools menu, then Menu → a section. */
object MediaStart {

    /** From the start: picks the school of row [schoolRow] (of all schools when [allSchools]) and opens its section [title]. */
    fun open(schoolRow: Int, title: String, allSchools: Boolean = false): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        if (allSchools) {
            activity.findViewById<View>(R.id.b_toggle_schools)!!.performClick()
            AppStart.settle()
        }
        tap(activity.findViewById(R.id.rv_schools_menu_fragment)!!, schoolRow)
        activity.findViewById<View>(R.id.txt_menu)!!.performClick()
        AppStart.settle()
        val menu = activity.findViewById<RecyclerView>(R.id.rv_sections_menu_fragment)!!
        // The section is looked up by title in the adapter's current list, so the order of the
        // menu rows does not matter to callers.
        tap(menu, (menu.adapter as SectionsMenuAdapter).currentList.indexOfFirst { it.title == title })
        return activity
    }

    /** Taps the row at [position], as a user does once it is on screen. */
    fun tap(list: RecyclerView, position: Int) = FeedSteps.tap(list, position)

    /** The screen shown in the main navigation host. */
    inline fun <reified T : Fragment> screen(activity: MainActivity): T =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.last() as T

    /** The shown texts of a view and its children, in order. */
    fun texts(view: View): List<String> = if (view.visibility != View.VISIBLE) emptyList() else
        listOfNotNull((view as? TextView)?.text?.toString()?.takeIf { it.isNotEmpty() }) +
            ((view as? ViewGroup)?.let { group -> (0 until group.childCount).flatMap { texts(group.getChildAt(it)) } } ?: emptyList())

    /** The shown view whose text is [text]. */
    fun find(view: View, text: String): View? = if (view.visibility != View.VISIBLE) null
        else if ((view as? TextView)?.text?.toString() == text) view
        else (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), text) } }
}
