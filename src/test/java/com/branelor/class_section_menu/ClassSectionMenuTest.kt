/*
 * Drives the app from launch through a student sign-in to the class section menu, then checks the
 * menu's rows and that picking one closes the menu and moves to another navigation graph. openMenu
 * returns both the activity and the menu fragment, which it finds by its tag. The test needs the
 * activity to check the fragment manager and the nav controller once the menu is gone. The
 * SchoolServer is started once for the whole class in the companion, and openMenu passes it to
 * SignIn.
 */
package com.branelor.class_section_menu

import android.widget.TextView
import androidx.navigation.findNavController
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.SignIn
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
class ClassSectionMenuTest {

    /** Signed in as the student, the bottom bar's second button opens the class section menu. */
    private fun openMenu(): Pair<MainActivity, ClassSectionMenuFragment> {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        SignIn.fromStart(server, activity, "student@school.example", "student")
        activity.findViewById<TextView>(R.id.txt_school)!!.performClick()
        AppStart.settle()
        return activity to activity.supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment") as ClassSectionMenuFragment
    }

    /**
     * Returns the binding of the view holder at position. The cast to a non-null holder throws if
     * that row has no laid-out view holder, which is not a problem for the four rows read here.
     */
    private fun row(menu: ClassSectionMenuFragment, position: Int) =
        (menu.binding.rvClassesSectionMenu.findViewHolderForAdapterPosition(position) as app.midania.ClassSectionMenuViewHolder).binding

    @Test
    fun theMenuListsTheClassSectionsWithBadgesAndOpensOne() {
        val (activity, menu) = openMenu()
        val count = menu.binding.rvClassesSectionMenu.adapter!!.itemCount
        assertEquals(listOf("Streams", "Messages", "Assignments", "Class info"), (0 until count).map { row(menu, it).seekBarMax.text.toString() })
        assertEquals(listOf(2, 1, 3, 0), (0 until count).map { row(menu, it).notificationCount.badgeCount })

        row(menu, 2).root.performClick()
        AppStart.settle()
        // The tag no longer resolving shows the menu fragment was removed. The parent graph of the
        // current destination is what gets compared, not the destination itself.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment"))
        assertEquals(R.id.assignments_list_nav_graph, activity.findNavController(R.id.main_nav_host).currentDestination?.parent?.id)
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
