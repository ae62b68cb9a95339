/*
 * Signs in from the first screen with a given account and opens the classes menu, then checks the
 * listed classes, the ward button and what choosing a class or ward changes. openMenu builds
 * MainActivity, signs in through SignIn.fromStart against the class-wide server, clicks the menu
 * and returns the ZendaVioFragment found by its tag. names reads class names through each row's
 * ClassMenuItemViewHolder binding, and stream casts AssignmentsTest.current to StreamsFragment to
 * read what the main screen shows. One server, started in @BeforeClass, is shared by all the
 * tests.
 */
package app.zendavio

import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.start.AppStart
import app.start.StandIn
import app.ui.listeners.WardSelectorSheet
import com.branelor.assignments_list.ui.AssignmentsTest
import com.branelor.rooms.streams.ui.StreamsFragment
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
class ClassesMenuTest {

    /** Signed in with the account, the bottom bar's "Classes" opens the classes menu. */
    private fun openMenu(email: String, password: String): Pair<MainActivity, ZendaVioFragment> {
        // setup() takes the activity through create, start and resume before sign-in begins.
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        SignIn.fromStart(server, activity, email, password)
        activity.findViewById<TextView>(R.id.txt_menu)!!.performClick()
        AppStart.settle()
        // The cast fails when no fragment carries the tag "ZendaVioFragment".
        return activity to activity.supportFragmentManager.findFragmentByTag("ZendaVioFragment") as ZendaVioFragment
    }

    /**
     * Every row must be bound and be a ClassMenuItemViewHolder, or the cast or lookup fails.
     */
    private fun names(list: RecyclerView) = (0 until list.adapter!!.itemCount).map {
        (list.findViewHolderForAdapterPosition(it) as ClassMenuItemViewHolder).binding.classNameText.text.toString()
    }

    /**
     * Fails with a ClassCastException when the top fragment in the nav host is not a
     * StreamsFragment.
     */
    private fun stream(activity: MainActivity) = AssignmentsTest.current(activity) as StreamsFragment

    @Test
    fun theClassesMenuListsTheClassesAndChoosingOneClosesIt() {
        // The student account has one class and no wards, so the student button is GONE.
        val (activity, menu) = openMenu("student@school.example", "student")
        assertEquals(listOf("Algebra I"), names(menu.binding.classesList))
        assertEquals(View.GONE, menu.binding.studentButton.visibility)

        menu.binding.classesList.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.settle()

        // Choosing a class removes the menu fragment from the activity's manager; the menu
        // reference is still used afterwards to read its view model.
        assertNull(activity.supportFragmentManager.findFragmentByTag("ZendaVioFragment"))
        assertEquals("Algebra I", menu.getZendaVioViewModel().profileStore.summary.value.name)
    }

    @Test
    fun theStudentButtonPicksAWardAndSettingsOpenSettings() {
        // The parent account lists two classes and the button shows the name of the ward being
        // viewed.
        val (activity, menu) = openMenu("parent@school.example", "parent")
        assertEquals(listOf("Algebra I", "Biology"), names(menu.binding.classesList))
        assertEquals("Alex Reyes", menu.binding.studentButton.text.toString())

        menu.binding.studentButton.performClick()
        AppStart.settle()
        // The ward sheet is found in the menu's child manager under the tag "javaClass"; position
        // 1 picks the second ward.
        val sheet = menu.childFragmentManager.findFragmentByTag("javaClass") as WardSelectorSheet
        sheet.binding.wardList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppStart.settle()
        // After the switch the list holds only that ward's class, and the main screen's next class
        // title follows it.
        assertEquals(listOf("Art"), names(menu.binding.classesList))
        assertEquals("Mia Reyes", menu.binding.studentButton.text.toString())
        assertEquals("Art, Wednesday 13:00, studio", stream(activity).binding.tvNextClassTitle.text.toString())

        // The settings button navigates the main nav host to settingsFragment.
        menu.binding.btnSettings.performClick()
        AppStart.settle()
        assertEquals(R.id.settingsFragment, SignIn.destination(activity))
    }

    /** A ward sheet as the system recreates it (on rotation), without its wards, closes. */
    @Test
    fun aRecreatedWardSheetCloses() {
        val (_, menu) = openMenu("parent@school.example", "parent")
        menu.binding.studentButton.performClick()
        AppStart.settle()
        val sheet = menu.childFragmentManager.findFragmentByTag("javaClass") as WardSelectorSheet
        // The sheet's state is saved before it is dismissed; a fresh sheet given that state is
        // shown under the same tag.
        val state = menu.childFragmentManager.saveFragmentInstanceState(sheet)
        sheet.dismiss()
        WardSelectorSheet().apply { setInitialSavedState(state) }.show(menu.childFragmentManager, "javaClass")
        AppStart.settle()
        // After settling, no fragment with that tag remains, so the restored sheet closed itself.
        assertNull(menu.childFragmentManager.findFragmentByTag("javaClass"))
    }

    @Test
    fun aSecondClassChosenShowsItsStream() {
        val (activity, menu) = openMenu("parent@school.example", "parent")
        // Position 1 is Biology; its stream shows one post headline and its own next class.
        menu.binding.classesList.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        AppStart.settle()
        assertEquals(listOf("Lab safety"), stream(activity).adapter.currentList.orEmpty().map { it.headline })
        assertEquals("Biology, Tuesday 10:00, lab 3", stream(activity).binding.tvNextClassTitle.text.toString())
    }

    /**
     * The class-wide server shared by the four tests.
     */
    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = StandIn.startOwn()
        }
    }
}
