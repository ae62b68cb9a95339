/*
 * Shared user steps for the feed, news and events tests: start MainActivity and pick the school,
 * open a section, find fragments under the nav host, reach RecyclerView rows, tap, and read texts
 * from view trees. Each step that acts ends with AppStart.settle(), so callers read the screen
 * only after the app has caught up.
 */
package feeds

import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.navigation.NavController
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.start.AppStart
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import org.robolectric.Robolectric
import section.DiningMode

/** What the feed, news and events tests do as a user: start, pick a school, open a section, tap. */
object FeedSteps {
    /** Starts the app and picks Wolfpoint High School (the second row) in the schools menu. */
    fun startWithTheSchool(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        tap(activity.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!, 1)
        return activity
    }

    /** Opens [section] as the sections menu does; returns its screen. */
    fun open(activity: MainActivity, section: DiningMode): Fragment {
        activity.navigateToSection(section)
        AppStart.settle()
        return screen(activity)
    }

    /**
     * Takes the first child fragment, the section's screen, whereas top takes the last one, which
     * may be a sheet shown over it.
     */
    fun screen(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.first()

    /** The screen or sheet on top. */
    fun top(activity: MainActivity): Fragment =
        activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.last()

    fun nav(activity: MainActivity): NavController = activity.findNavController(R.id.main_nav_host)

    fun row(list: RecyclerView, position: Int): RecyclerView.ViewHolder {
        // Up to three rounds of scrolling and forced layout, then an error naming the position and
        // the item count; position 12 in a list of 10 items, for example, fails after the third
        // round.
        repeat(3) {
            list.scrollToPosition(position)
            AppStart.settle()
            // This return leaves row itself, not only the lambda, because repeat is inline.
            list.findViewHolderForAdapterPosition(position)?.let { return it }
            // A scroll is laid out on the next frame: lay the list out at once.
            list.measure(exactly(list.width), exactly(list.height))
            list.layout(list.left, list.top, list.right, list.bottom)
            list.findViewHolderForAdapterPosition(position)?.let { return it }
        }
        error("No row $position in ${list.adapter?.itemCount} items")
    }

    /**
     * EXACTLY specs lay the list out again at its current size, so its bounds do not change.
     */
    private fun exactly(size: Int) = View.MeasureSpec.makeMeasureSpec(size, View.MeasureSpec.EXACTLY)

    fun tap(list: RecyclerView, position: Int) = tap(row(list, position).itemView)

    /** Taps the page at [position] of a ViewPager2 (its list is its first child). */
    fun tap(pager: ViewPager2, position: Int) = tap(pager.getChildAt(0) as RecyclerView, position)

    fun tap(view: View) {
        view.performClick()
        AppStart.settle()
    }

    /** The texts shown under [view], in order. */
    fun texts(view: View): List<String> = when (view) {
        is TextView -> listOf(view.text.toString())
        is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /** The first view under [view] that shows [text]. */
    fun withText(view: View, text: String): View? = when {
        // Only a whole-text match counts; children are searched in order, depth first, and the
        // first match is returned.
        view is TextView && view.text.toString() == text -> view
        view is ViewGroup -> (0 until view.childCount).firstNotNullOfOrNull { withText(view.getChildAt(it), text) }
        else -> null
    }
}
