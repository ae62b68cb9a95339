package com.branelor.media.forms_v2.ui

import android.view.View
import androidx.appcompat.widget.SearchView
import androidx.navigation.findNavController
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.start.AppStart
import app.start.StandIn
import com.branelor.media.forms.FormsStart
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class FormsV2ListFragmentTest {

    /**
     * The full list in server order; both the first display and the list after a refresh must
     * match it exactly.
     */
    private val allForms = listOf("Field trip permission", "Lunch survey", "Volunteer sign-up", "Bus route request")

    @Test
    fun theFormsListShowsTheSchoolsFormsAndATapOpensOne() {
        val activity = FormsStart.openSection(1, "Forms")
        val fragment = FormsStart.screen<FormsV2ListFragment>(activity)
        assertEquals("Wolfpoint High School", fragment.binding.formsToolbar.subtitle.toString())
        assertEquals(allForms, FormsStart.texts(fragment.binding.rvFormsList))

        // Row 1 opens the lunch survey, and its title view is then found anywhere in the activity.
        FormsStart.tapRow(fragment.binding.rvFormsList, 1)
        assertEquals(R.id.formV2DetailsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        assertEquals("Lunch survey", activity.findViewById<android.widget.TextView>(R.id.title)!!.text.toString())
    }

    @Test
    fun searchEmptyResultAndRefresh() {
        val fragment = FormsStart.screen<FormsV2ListFragment>(FormsStart.openSection(1, "Forms"))
        val searchView = fragment.binding.formsToolbar.menu.findItem(R.id.menu_search).actionView as SearchView

        // Lowercase lunch still finds the titled form, so matching ignores case; the list filters
        // as the text changes, without a submit.
        searchView.setQuery("lunch", false)
        AppStart.settle()
        assertEquals(listOf("Lunch survey"), FormsStart.texts(fragment.binding.rvFormsList))

        // No title matches, so the list is empty and the empty text shows; here the query is
        // submitted as well.
        searchView.setQuery("chess", true)
        AppStart.settle()
        assertEquals(emptyList<String>(), FormsStart.texts(fragment.binding.rvFormsList))
        assertEquals(View.VISIBLE, fragment.binding.emptyText.visibility)

        // Pulling the list down reads it again.
        searchView.setQuery("", false)
        AppStart.settle()
        // The query is cleared first so that the refreshed list can be compared with the full one;
        // reads holds the number of list requests made so far.
        val reads = server.received.count { it[0] == "GET /forms-v2" }
        // mListener is the SwipeRefreshLayout's own listener field, read by reflection so that
        // onRefresh runs as a pull would run it, without a touch gesture.
        SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .let { (it.get(fragment.binding.swipeRefresh) as SwipeRefreshLayout.OnRefreshListener).onRefresh() }
        AppStart.settle()
        assertEquals(reads + 1, server.received.count { it[0] == "GET /forms-v2" })
        assertEquals(allForms, FormsStart.texts(fragment.binding.rvFormsList))
        // The spinner must be off again once the reload ends.
        assertEquals(false, fragment.binding.swipeRefresh.isRefreshing)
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
