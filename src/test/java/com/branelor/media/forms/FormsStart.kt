package com.branelor.media.forms

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import app.sections.SectionsMenuAdapter
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.start.AppStart
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The way a user reaches a section: the app starts, a school is picked, Menu, the section's row. */
object FormsStart {
    fun openSection(schoolRow: Int, title: String): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        tapRow(activity.findViewById(R.id.rv_schools_menu_fragment)!!, schoolRow)
        activity.findViewById<View>(R.id.txt_menu)!!.performClick()
        AppStart.settle()
        val sections = activity.findViewById<RecyclerView>(R.id.rv_sections_menu_fragment)!!
        tapRow(sections, (sections.adapter as SectionsMenuAdapter).currentList.indexOfFirst { it.title == title })
        return activity
    }

    fun tapRow(list: RecyclerView, position: Int) {
        list.scrollToPosition(position)
        AppStart.settle()
        list.findViewHolderForAdapterPosition(position)!!.itemView.performClick()
        AppStart.settle()
    }

    /** The screen shown in the main navigation host. */
    inline fun <reified T : Fragment> screen(activity: MainActivity): T =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as T

    /** Moves the main looper's clock on (animations, delayed posts). */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The visible texts under [view], in order. */
    fun texts(view: View): List<String> = when {
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
