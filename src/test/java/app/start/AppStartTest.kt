/*
 * Checks the app's first screens under Robolectric: the home destination and bottom bar after
 * startup, closing the schools menu, the switch's selector position after the sign-in opens, and a
 * start against a server that no longer answers. Each test builds a new MainActivity and calls
 * AppStart.settle after every step. The class's own SchoolServer is started once before all tests,
 * and its URL is set as the app's server property.
 */
package app.start

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.navigation.findNavController
import com.branelor.app.main.activity.MainActivity
import com.branelor.auth.login.ui.SignIn
import com.branelor.core_ui.customviews.BranelorSwitch
import com.branelor.wolfpoint.R
import network.ServerConfig
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppStartTest {

    @Test
    fun theAppStartsOnTheMediaGraphWithItsBottomBar() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()

        val navController = activity.findNavController(R.id.main_nav_host)
        assertEquals(R.id.main_navigation_graph, navController.graph.id)
        assertEquals(R.id.homeFragment, navController.currentDestination?.id)
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.bottom_navigation_row)!!.visibility)
        assertEquals("Menu", activity.findViewById<TextView>(R.id.txt_menu)!!.text.toString())
        assertEquals("Schools", activity.findViewById<TextView>(R.id.txt_school)!!.text.toString())
        // The splash is gone once the schools are read.
        assertEquals(View.GONE, activity.findViewById<View>(R.id.iv_splash_bg)!!.visibility)
    }

    @Test
    fun theSchoolsMenusRoundButtonClosesTheMenu() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        activity.findViewById<View>(R.id.b_close)!!.performClick()
        AppStart.settle()
        // Closing removes the menu, so its list is no longer in the hierarchy and the lookup
        // returns null.
        assertNull(activity.findViewById(R.id.rv_schools_menu_fragment))
    }

    @Test
    fun afterSwitchingToClassesTheSelectorStandsUnderClasses() {
        val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        AppStart.settle()
        SignIn.openLogin(activity)
        // idleFor moves the looper's clock forward a second, which runs delayed tasks that
        // settle's idle() alone would leave waiting.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        AppStart.settle()
        val switch = activity.findViewById<BranelorSwitch>(R.id.toggle_switch)!!
        // Equal left edges mean the selector now sits under the second option.
        assertEquals(switch.binding.secondOptionText.left, switch.binding.selectorView.left)
    }

    @Test
    fun aStartWithTheServerStoppedShowsTheErrorWithoutACrash() {
        // The current value is saved so the finally block can point the app back at this class's
        // server for the tests that follow.
        val running = System.getProperty(ServerConfig.PROPERTY)
        // This starts a server on a free port, sets the property to its URL, then stops it,
        // leaving the app with an address that nothing answers.
        StandIn.startOwn().stop()
        // Gives this test's Application a fresh WorkManager before the activity is built.
        AppStart.workManager()
        try {
            val activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
            AppStart.settle()
            assertTrue(activity.findViewById<TextView>(R.id.notification_message)!!.text.isNotEmpty())
            assertEquals(R.id.homeFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
            // Schools opens its menu, which reads the schools itself.
            activity.findViewById<View>(R.id.txt_school)!!.performClick()
            AppStart.settle()
            assertNotNull(activity.findViewById(R.id.rv_schools_menu_fragment))
        } finally {
            System.setProperty(ServerConfig.PROPERTY, running)
        }
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun server() {
            StandIn.startOwn()
        }
    }
}
