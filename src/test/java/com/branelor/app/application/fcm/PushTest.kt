/*
 * Tests how the messaging service handles pushes and new tokens. push() feeds a data message to a
 * freshly created service and finds the notification it posted. tap() relaunches MainActivity with
 * that notification's saved intent and taps the first row of the schools menu, after which
 * assertions check where navigation lands and which requests reached the server. For pushes into
 * class rooms, a parent's refresh token is first stored with remember-me so that the tapped app
 * signs in by itself.
 */
package com.branelor.app.application.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Context
import android.content.Intent
import auth.AuthPreferences
import com.branelor.auth.login.ui.SignIn
import com.branelor.rooms.message_thread.ui.MessagesThreadFragment
import org.junit.Before
import java.net.HttpURLConnection
import java.net.URL
import androidx.navigation.findNavController
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.MediaStart
import com.branelor.wolfpoint.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import stubs.server.SchoolServer

@RunWith(RobolectricTestRunner::class)
class PushTest {

    /**
     * create() runs the service's onCreate, so each call gives a new, started instance.
     */
    private fun service() = Robolectric.buildService(BlackHatFirebaseMessagingService::class.java).create().get()

    private fun push(data: Map<String, String>): Notification {
        service().onMessageReceived(RemoteMessage.Builder("wolfpoint@fcm.googleapis.com").setData(data).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        // Notifications pile up over a test, so the one for this push is picked by its text. If
        // none matches, this throws NoSuchElementException.
        return shadowOf(manager).allNotifications.last { it.extras.getCharSequence(Notification.EXTRA_TEXT).toString() == data["message"] }
    }

    /** Taps [notification]: the app starts with its extras and the user picks the district. */
    private fun tap(notification: Notification): MainActivity {
        // savedIntent is the Intent wrapped by the content PendingIntent, the one a real tap would
        // start.
        val intent: Intent = shadowOf(notification.contentIntent).savedIntent
        val activity = Robolectric.buildActivity(MainActivity::class.java, intent).setup().get()
        AppStart.settle()
        MediaStart.tap(activity.findViewById(R.id.rv_schools_menu_fragment)!!, 0)
        return activity
    }

    @Test
    fun aPushPostsANotificationWhoseTapOpensTheNotificationsSection() {
        val notification = push(mapOf("message" to "School ends early on Friday", "secondary_organization_id" to "106",
            "content" to "3", "content_type" to "notification"))
        assertEquals("Default", notification.channelId)
        assertEquals("Wolfpoint", notification.extras.getString(Notification.EXTRA_TITLE))
        assertEquals("School ends early on Friday", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString())
        val intent = shadowOf(notification.contentIntent).savedIntent
        assertEquals(MainActivity::class.java.name, intent.component!!.className)
        // The push's secondary_organization_id string "106" arrives as a long extra of 106.
        assertEquals(106L, intent.getLongExtra("open_notifications_section", 0))
        assertEquals(listOf("3", "notification"), listOf(intent.getStringExtra("content"), intent.getStringExtra("content_type")))

        val activity = tap(notification)
        assertEquals(R.id.notificationsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
    }

    @Test
    fun twoPushesEachOpenTheirOwnContent() {
        push(mapOf("message" to "First: notifications", "secondary_organization_id" to "106", "content" to "9", "content_type" to "notification"))
        val second = push(mapOf("message" to "Second: staff", "secondary_organization_id" to "104", "content" to "4", "content_type" to "notification"))
        // The second notification opens the staff screen, so the first push's extras did not
        // replace the second one's intent.
        assertEquals(R.id.staffFragment, tap(second).findNavController(R.id.main_nav_host).currentDestination?.id)
    }

    @Test
    fun aNewTokenIsSentToTheServer() {
        service().onNewToken("token-42")
        // Settles up to ten times, stopping early once the token request has arrived. Each entry
        // of received holds the request line first and the body second.
        repeat(10) { if (server.received.none { it[0] == "PUT /devices/fcm-token" }) AppStart.settle() }
        assertEquals("{\"token\":\"token-42\"}", server.received.last { it[0] == "PUT /devices/fcm-token" }[1])
    }

    /** A push tapped by a remembered parent: the app turns to Classes by itself, signs in and opens the push's content. */
    private fun tapIntoClassRooms(data: Map<String, String>): MainActivity {
        SignIn.postForm(server, "parent@school.example", "parent")
        val connection = URL(server.url() + "auth/remember").openConnection() as HttpURLConnection
        connection.requestMethod = "POST"
        connection.doOutput = true
        connection.outputStream.use { it.write("{}".toByteArray()) }
        // Pulls the refresh_token value out of the response text; the !! throws if the body has
        // none.
        val token = Regex("\"refresh_token\":\"([^\"]+)\"").find(connection.inputStream.bufferedReader().readText())!!.groupValues[1]
        // commit() writes at once, so the token is stored before the tapped activity starts.
        RuntimeEnvironment.getApplication().getSharedPreferences(AuthPreferences.NAME, Context.MODE_PRIVATE).edit()
            .putBoolean(AuthPreferences.REMEMBER_ME, true).putString(AuthPreferences.REFRESH_TOKEN, token).commit()
        val activity = tap(push(data))
        AppStart.settle()
        return activity
    }

    @Test
    fun aMessagePushOpensItsThreadAndMarksNoNotificationRead() {
        val activity = tapIntoClassRooms(mapOf("message" to "Lee Park wrote", "content" to "t1", "content_type" to "message"))
        assertEquals(R.id.messagesThreadFragment, SignIn.destination(activity))
        assertTrue(server.received.any { it[0] == "GET /messages/threads/t1" })
        assertTrue(server.received.none { it[0] == "POST /notifications/0/read" })
        // The thread is the newest fragment in the nav host's child manager. describe() of its
        // toolbar lists the toolbar's texts in quotes.
        val thread = activity.supportFragmentManager.findFragmentById(R.id.main_nav_host)!!.childFragmentManager.fragments.last()
        assertTrue(AppStart.describe((thread as MessagesThreadFragment).binding.toolbar).contains("Lee Park"))
    }

    @Test
    fun anAssignmentPushOpensTheAssignmentsAndMarksTheNotificationRead() {
        val activity = tapIntoClassRooms(mapOf("message" to "New assignment", "content" to "41", "content_type" to "assignment"))
        assertEquals(R.id.assignmentListFragment, SignIn.destination(activity))
        // The assignment push's content "41" comes back as the id in the read request.
        assertTrue(server.received.any { it[0] == "POST /notifications/41/read" })
    }

    /**
     * This runs once per test because each test has its own Application.
     */
    @Before
    fun workManager() = AppStart.workManager()

    companion object {
        lateinit var server: SchoolServer

        @BeforeClass
        @JvmStatic
        fun server() {
            server = StandIn.startOwn()
        }
    }
}
