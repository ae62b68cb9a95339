package app.sections

import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class SectionsMenuTest {

    /**
     * Takes the attached child views, so indices are rows as laid out on screen.
     */
    private fun rows(recycler: RecyclerView) = (0 until recycler.childCount).map { recycler.getChildAt(it) }

    /** Starts the app, picks the first school and opens the sections menu. */
    private fun openMenu(): MainActivity {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        // Picks the first school, whose sections the server keeps under key "1".
        rows(activity.findViewById(R.id.rv_schools_menu_fragment)!!)[0].performClick()
        AppStart.settle()
        activity.findViewById<View>(R.id.txt_menu)!!.performClick()
        AppStart.settle()
        return activity
    }

    @Test
    fun theMenuListsTheSchoolsSectionsAndOpensOne() {
        val activity = openMenu()
        val menu = activity.findViewById<RecyclerView>(R.id.rv_sections_menu_fragment)!!
        // The expected titles are read from the server's own data, so the test doesn't repeat
        // them.
        val served = server.data("sections").asJsonObject["1"].asJsonArray.map { it.asJsonObject["title"].asString }
        // The adapter's list must match those titles in the same order.
        assertEquals(served, (menu.adapter as SectionsMenuAdapter).currentList.map { it.title })
        val rows = rows(menu)
        // The third row is Events, and tapping it opens the events screen.
        assertEquals("Events", rows[2].findViewById<TextView>(R.id.tv_section_title)!!.text.toString())
        rows[2].performClick()
        AppStart.settle()

        val navController = activity.findNavController(R.id.main_nav_host)
        assertEquals(R.id.eventsFragment, navController.currentDestination?.id)
        // Opening a section closes the menu.
        assertNull(activity.findViewById(R.id.rv_sections_menu_fragment))
        // The last sections request was for school 1.
        assertEquals("GET /organizations/1/sections", server.received.last { it[0].endsWith("/sections") }[0])
    }

    @Test
    fun theCloseButtonKeepsTheOpenSectionAndSettingsOpenSettings() {
        val activity = openMenu()
        val navController = activity.findNavController(R.id.main_nav_host)
        // After a school is picked, the home screen is the current destination.
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
        // The floating button closes the menu and leaves the destination unchanged.
        activity.findViewById<View>(R.id.fab_sections_menu)!!.performClick()
        AppStart.settle()
        assertNull(activity.findViewById(R.id.rv_sections_menu_fragment))
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)

        activity.findViewById<View>(R.id.txt_menu)!!.performClick()
        AppStart.settle()
        // The settings button navigates to settings and closes the menu.
        activity.findViewById<View>(R.id.b_settings)!!.performClick()
        AppStart.settle()
        assertEquals(R.id.settingsFragment, navController.currentDestination?.id)
        assertNull(activity.findViewById(R.id.rv_sections_menu_fragment))
    }

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = StandIn.startOwn()
        }
    }
}
