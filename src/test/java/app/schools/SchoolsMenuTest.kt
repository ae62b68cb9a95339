package app.schools

import android.view.View
import android.widget.CheckBox
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.start.AppStart
import app.start.StandIn
import app.util.OnboardingDialogFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class SchoolsMenuTest {

    /**
     * Asks for a holder at every adapter position, so every item must be laid out. A row off
     * screen gives null and fails the !!.
     */
    private fun rows(recycler: RecyclerView) = (0 until recycler.adapter!!.itemCount).map {
        recycler.findViewHolderForAdapterPosition(it)!!.itemView
    }

    private fun names(recycler: RecyclerView) = rows(recycler).map { it.findViewById<TextView>(R.id.tv_school_name)!!.text.toString() }

    /**
     * Searches every fragment manager depth first, since the hint can sit under any fragment, such
     * as the menu's child manager.
     */
    private fun onboardings(fm: FragmentManager): List<OnboardingDialogFragment> =
        fm.fragments.filterIsInstance<OnboardingDialogFragment>() + fm.fragments.flatMap { onboardings(it.childFragmentManager) }

    @Test
    fun aSchoolPickedInTheMenuIsSelectedAndMarked() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        // First start: the schools menu opens by itself with the user's schools.
        val menu = activity.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!
        // The district comes first, then the high school.
        assertEquals(listOf("Wolfpoint School District", "Wolfpoint High School"), names(menu))
        // Picks the second school.
        rows(menu)[1].performClick()
        AppStart.settle()

        // Picking a school closes the menu, so its list is gone from the activity.
        assertNull(activity.findViewById(R.id.rv_schools_menu_fragment))
        // The switcher then shows "WHS" for the picked school.
        assertEquals("WHS", activity.findViewById<TextView>(R.id.organization_switcher)!!.text.toString())
        // Tapping the school label opens the menu again.
        activity.findViewById<View>(R.id.txt_school)!!.performClick()
        AppStart.settle()
        // A marked row carries a start drawable on its name. Only the picked second row has one.
        val marks = rows(activity.findViewById(R.id.rv_schools_menu_fragment)!!)
            .map { it.findViewById<TextView>(R.id.tv_school_name)!!.compoundDrawablesRelative[0] != null }
        assertEquals(listOf(false, true), marks)
    }

    @Test
    fun seeAllSchoolsAndModifySubscriptions() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        val toggle = activity.findViewById<TextView>(R.id.b_toggle_schools)!!
        // Switches to all schools. The button's label then offers the way back.
        toggle.performClick()
        AppStart.settle()
        assertEquals("See my schools", toggle.text.toString())
        // All schools gives four rows, and switching back to my schools gives two.
        assertEquals(4, names(activity.findViewById(R.id.rv_schools_menu_fragment)!!).size)
        toggle.performClick()
        AppStart.settle()
        assertEquals(2, names(activity.findViewById(R.id.rv_schools_menu_fragment)!!).size)

        // Modify: the dialog of check boxes, with its "Select your schools" hint the first time.
        activity.findViewById<View>(R.id.ib_modify_schools)!!.performClick()
        AppStart.settle()
        // The subscriptions dialog is a child of the fragment tagged "SchoolsMenuFragment".
        // single() fails if there is none or more than one.
        val dialog = activity.supportFragmentManager.findFragmentByTag("SchoolsMenuFragment")!!
            .childFragmentManager.fragments.filterIsInstance<SubscribeSchoolsFragment>().single()
        val hint = onboardings(activity.supportFragmentManager).single()
        assertEquals("Select your schools", hint.requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString())
        // The hint is dismissed first, before the boxes are ticked.
        hint.requireView().findViewById<View>(R.id.b_got_it)!!.performClick()
        // A lambda, so each call reads the rows as they stand after the last change instead of
        // keeping earlier views.
        val boxes = { rows(dialog.requireView().findViewById<RecyclerView>(R.id.subscribeElements)!!).map { it as CheckBox } }
        // Only the two schools already chosen start ticked.
        assertEquals(listOf(true, true, false, false), boxes().map { it.isChecked })
        // Ticking the third school adds id 3 to the stored list and a third row to the menu.
        boxes()[2].performClick()
        AppStart.settle()
        assertEquals("[1,2,3]", server.data("settings").asJsonObject["my_organization_ids"].toString())
        assertEquals(3, names(activity.findViewById(R.id.rv_schools_menu_fragment)!!).size)
        boxes()[2].performClick()
        AppStart.settle()
        // Each tick sends a subscription PUT with its body. takeLast(2) keeps only this test's two
        // requests from the shared log.
        val sent = server.received.filter { it[0].startsWith("PUT /organizations/") }.map { it[0] + " " + it[1] }
        assertEquals(listOf("PUT /organizations/3/subscription {\"subscribed\":true}",
            "PUT /organizations/3/subscription {\"subscribed\":false}"), sent.takeLast(2))
        // Unticking school 3 brings the boxes back to where they started.
        assertEquals(listOf(true, true, false, false), boxes().map { it.isChecked })

        // Done closes the dialog; opening it again shows no hint.
        dialog.requireView().findViewById<View>(R.id.menuDoneButton)!!.performClick()
        activity.findViewById<View>(R.id.ib_modify_schools)!!.performClick()
        AppStart.settle()
        // The hint shows only on the first open of the dialog.
        assertTrue(onboardings(activity.supportFragmentManager).isEmpty())
    }

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            // Started once before any test in the class and kept for the asserts on its data and
            // log.
            server = StandIn.startOwn()
        }
    }
}
