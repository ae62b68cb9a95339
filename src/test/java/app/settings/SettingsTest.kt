/*
 * Drives MainActivity under Robolectric from the first screen into SettingsFragment, and checks
 * what the settings rows show and what each choice sends to a SchoolServer. openSettings is the
 * shared path: it builds the activity into controller, picks the first school, opens the menu and
 * then settings, calling AppStart.settle after each step, and returns the activity with the single
 * SettingsFragment under the nav host. picker, rows and done work the selection dialog that a
 * settings card opens. One server is started for the whole class; withOwnServer gives a test its
 * own server and afterwards sets ServerConfig.PROPERTY back to the shared server's url.
 */
package app.settings

import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.CompoundButton
import android.widget.TextView
import androidx.navigation.findNavController
import androidx.recyclerview.widget.RecyclerView
import app.selection.SelectionDialogFragment
import app.start.AppStart
import app.start.StandIn
import app.util.OnboardingDialogFragment
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.settings.ui.SettingsFragment
import com.branelor.wolfpoint.R
import network.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    /**
     * Reads every adapter position's view holder and casts its item view to TextView; the !! fails
     * when a position has no bound holder, so all rows of the list must be laid out.
     */
    private fun rows(recycler: RecyclerView) = (0 until recycler.adapter!!.itemCount).map {
        recycler.findViewHolderForAdapterPosition(it)!!.itemView as TextView
    }

    /**
     * Depth-first search: the view itself is returned when it matches, otherwise children are
     * searched in index order and the first match wins; a non-matching leaf gives null. done uses
     * it to find the TextView whose text is "Done".
     */
    private fun find(view: View, wanted: (View) -> Boolean): View? = if (wanted(view)) view else
        (view as? ViewGroup)?.let { group -> (0 until group.childCount).firstNotNullOfOrNull { find(group.getChildAt(it), wanted) } }

    /**
     * Set by each openSettings call and kept so aRecreatedHintStartsAgain can recreate that same
     * activity; reading it before openSettings throws.
     */
    private lateinit var controller: ActivityController<MainActivity>

    /** From the start: picks the first school, opens the sections menu, then its settings. */
    private fun openSettings(beforeSettings: () -> Unit = {}): Pair<MainActivity, SettingsFragment> {
        // setup() takes the activity through create, start and resume before any view is looked
        // up.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        val activity = controller.get()
        AppStart.settle()
        // Clicks the first school in the list; position 0 must already be bound.
        // resetForgetsTheSchool... expects selectedOrganizationId to be 1 after this.
        activity.findViewById<RecyclerView>(R.id.rv_schools_menu_fragment)!!.findViewHolderForAdapterPosition(0)!!.itemView.performClick()
        AppStart.settle()
        activity.findViewById<View>(R.id.txt_menu)!!.performClick()
        AppStart.settle()
        // Runs after the menu is open but before the settings button, so
        // aFailedLoadHidesTheSettings can stop its server just before settings load.
        beforeSettings()
        activity.findViewById<View>(R.id.b_settings)!!.performClick()
        AppStart.settle()
        // The settings screen is a child of the nav host fragment; single() fails unless exactly
        // one SettingsFragment is there.
        val host = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!
        return activity to host.childFragmentManager.fragments.filterIsInstance<SettingsFragment>().single()
    }

    /** The picker that a row of settings opened. */
    private fun picker(fragment: SettingsFragment) =
        fragment.childFragmentManager.fragments.filterIsInstance<SelectionDialogFragment<*>>().last()

    /**
     * Clicks the "Done" text inside the dialog's window, then settles so the choice has been
     * applied before the caller asserts.
     */
    private fun done(picker: SelectionDialogFragment<*>) {
        find(picker.dialog!!.window!!.decorView) { (it as? TextView)?.text?.toString() == "Done" }!!.performClick()
        AppStart.settle()
    }

    /** Runs [block] with a stand-in of its own, for a test that changes or stops it. */
    private fun withOwnServer(block: (SchoolServer) -> Unit) {
        // The own server is passed to block; the shared server in the companion is left running.
        val own = StandIn.startOwn()
        try {
            block(own)
        } finally {
            own.stop()
            System.setProperty(ServerConfig.PROPERTY, server.url())
        }
    }

    @Test
    fun aLanguageChosenInSettingsIsHeldByTheServer() {
        // Uses the shared server without changing its data except the language, which this test
        // sets.
        val (_, fragment) = openSettings()
        val binding = fragment.binding
        assertEquals("English", binding.extendedItemText.text.toString())
        assertEquals("Wolfpoint School District", binding.displayItemText.text.toString())
        assertEquals("2 schools", binding.schoolCountText.text.toString())
        assertEquals("1 group", binding.groupCountText.text.toString())
        assertEquals("Version 3.7.0", binding.versionText.text.toString())

        // cardOne opens the language picker; the query "sp" must leave exactly one row, "Español".
        binding.cardOne.performClick()
        AppStart.settle()
        val picker = picker(fragment)
        picker.binding.searchView.setQuery("sp", false)
        AppStart.settle()
        val shown = rows(picker.binding.list)
        assertEquals(listOf("Español"), shown.map { it.text.toString() })
        shown[0].performClick()
        done(picker)

        // Each entry of server.received is indexed here with [0] as the method and path and [1] as
        // the body; the last one must be the PUT of language_id 2.
        assertEquals("PUT /settings", server.received.last()[0])
        assertEquals("{\"language_id\":2}", server.received.last()[1])
        // The server's stored settings and the row's text both follow the choice.
        assertEquals(2, server.data("settings").asJsonObject["language_id"].asInt)
        assertEquals("Español", binding.extendedItemText.text.toString())
    }

    /**
     * Runs on its own server because it rewrites the chosen schools and push groups.
     */
    @Test
    fun atLeastOneSchoolStaysChosenAndPushGroupsFollowTheSchools() = withOwnServer { own ->
        val (_, fragment) = openSettings()
        fragment.binding.cardThree.performClick()
        AppStart.settle()
        val picker = picker(fragment)
        // Both first rows start ticked, the test's two schools; tapping them in turn unticks row
        // 0, but row 1 stays ticked as the last one chosen, giving false, true, false, false.
        rows(picker.binding.list).take(2).forEach { it.performClick() }
        // Both of my schools were unticked in turn: the last one stays.
        assertEquals(listOf(false, true, false, false), rows(picker.binding.list).map { (it as CompoundButton).isChecked })
        done(picker)
        // Only school 2 is saved, and the count text drops from "2 schools" to "1 school".
        assertEquals("[2]", own.data("settings").asJsonObject["my_organization_ids"].toString())
        assertEquals("1 school", fragment.binding.schoolCountText.text.toString())

        // Push groups: the groups of school 2 under their header; group 11 of school 1 is kept.
        fragment.binding.cardFour.performClick()
        AppStart.settle()
        val groups = picker(fragment)
        // Row 0 is a header with the school's name; rows 1 and 2 are its groups, so index 2 taps
        // "Parents".
        assertEquals(listOf("Wolfpoint High School", "Athletics", "Parents"), rows(groups.binding.list).map { it.text.toString() })
        rows(groups.binding.list)[2].performClick()
        done(groups)
        // The saved list holds 11 and 22: the earlier group is kept and the tapped one added.
        assertEquals("[11,22]", own.data("settings").asJsonObject["push_group_ids"].toString())
        assertEquals("1 group", fragment.binding.groupCountText.text.toString())
    }

    @Test
    fun resetForgetsTheSchoolAndPrivacyPolicyOpensTheServersPage() {
        val (activity, fragment) = openSettings()
        // Set by picking the first school in openSettings; cardFive must set it back to 0.
        assertEquals(1L, fragment.viewModel.preferencesStore.selectedOrganizationId)
        fragment.binding.cardFive.performClick()
        AppStart.settle()
        assertEquals(0L, fragment.viewModel.preferencesStore.selectedOrganizationId)

        fragment.binding.privacyPolicyContainer.performClick()
        AppStart.settle()
        // The privacy row navigates the main nav host to webViewFragment, whose WebView is found
        // by searching the whole window.
        assertEquals(R.id.webViewFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
        val web = find(activity.window.decorView) { it is WebView } as WebView
        // The expected url is the shared server's url with "privacy-policy" appended directly.
        assertEquals(server.url() + "privacy-policy", shadowOf(web).lastLoadedUrl)
    }

    /** Recreated by the system (on rotation) while the settings hint shows, the app starts again. */
    @Test
    fun aRecreatedHintStartsAgain() = withOwnServer {
        // Runs on its own server; the recreated activity is read from controller.get(), not from
        // the activity openSettings returned.
        openSettings()
        AppStart.workManager()
        controller.recreate()
        AppStart.settle()
        // single() fails unless exactly one OnboardingDialogFragment is on the recreated
        // activity's manager.
        val hint = controller.get().supportFragmentManager.fragments.filterIsInstance<OnboardingDialogFragment>().single()
        assertEquals(hint.getString(R.string.welcome_back), hint.requireView().findViewById<TextView>(R.id.tv_title)!!.text.toString())
    }

    @Test
    fun aFailedLoadHidesTheSettings() = withOwnServer { own ->
        val (_, fragment) = openSettings { own.stop() }
        assertEquals(View.GONE, fragment.binding.cardOne.visibility)
        assertEquals(View.GONE, fragment.binding.cardFour.visibility)
    }

    /**
     * The class-wide server used by every test that does not start its own.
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
