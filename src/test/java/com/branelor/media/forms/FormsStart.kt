/*
 * Helpers for the forms tests, built on MediaStart and FeedSteps. screen here takes the host's
 * primary navigation fragment rather than its last child. texts keeps empty texts, unlike
 * MediaStart.texts, so blank labels still hold their place in the list. advance moves the main
 * looper's clock on by the given milliseconds, running whatever was posted up to that time.
 */
package com.branelor.media.forms

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.MediaStart
import com.branelor.wolfpoint.R
import feeds.FeedSteps
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/** The way a user reaches a section: the app starts, a school is picked, Menu, the section's row. */
object FormsStart {
    fun openSection(schoolRow: Int, title: String): MainActivity = MediaStart.open(schoolRow, title)

    fun tapRow(list: RecyclerView, position: Int) = FeedSteps.tap(list, position)

    /** The screen shown in the main navigation host. */
    inline fun <reified T : Fragment> screen(activity: MainActivity): T =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
            .childFragmentManager.primaryNavigationFragment as T

    /** Moves the main looper's clock on (animations, delayed posts). */
    fun advance(millis: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis))

    /** The visible texts under [view], in order. */
    fun texts(view: View): List<String> = when {
        // A hidden view drops its whole subtree.
        view.visibility != View.VISIBLE -> emptyList()
        view is TextView -> listOf(view.text.toString())
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }
}
