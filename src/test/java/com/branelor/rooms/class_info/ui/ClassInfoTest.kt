package com.branelor.rooms.class_info.ui

import android.util.Base64
import android.widget.TextView
import androidx.navigation.findNavController
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.SignIn
import com.branelor.class_section_menu.ClassSectionMenuFragment
import com.branelor.wolfpoint.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class ClassInfoTest {

    @Test
    fun classInfoShowsTheNameDescriptionAndTeachers() {
        // setup takes the activity through create, start and resume, so it is ready for the
        // sign-in steps.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        SignIn.fromStart(server, activity, "student@school.example", "student")
        // Tapping the school name opens the class section menu, which is then found by its tag.
        activity.findViewById<TextView>(R.id.txt_school)!!.performClick()
        AppStart.settle()
        val menu = activity.supportFragmentManager.findFragmentByTag("ClassSectionMenuFragment") as ClassSectionMenuFragment
        // Position 3 of the menu is the class whose info is checked below.
        menu.binding.rvClassesSectionMenu.findViewHolderForAdapterPosition(3)!!.itemView.performClick()
        AppStart.settle()

        assertEquals(R.id.classInfoFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        // The screen shown is the last child of the nav host's fragment manager, and the cast
        // checks that it is the class info screen.
        val info = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.last() as ClassInfoFragment
        assertEquals("Algebra I", info.binding.summaryText.text.toString())
        // The description is loaded as base64 data, so it is decoded before it is searched.
        val page = String(Base64.decode(shadowOf(info.binding.descriptionWebView).lastLoadData.data, Base64.DEFAULT))
        assertTrue(page.contains("Linear equations, functions and graphs."))
        val teachers = AppStart.describe(info.binding.teachers)
        // Each teacher's name must appear in double quotes in the description of the teachers
        // view.
        assertTrue(teachers.contains("\"Maria Lopez\"") && teachers.contains("\"Sam Reed\""))
        // The request path shows that the screen read class c1's info from the server.
        assertTrue(server.received.any { it[0] == "GET /rooms/classes/c1/info" })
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
