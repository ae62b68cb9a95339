package com.branelor.app.application.fcm

import android.app.Notification
import android.app.NotificationManager
import android.content.Intent
import androidx.navigation.findNavController
import app.start.AppStart
import app.start.StandIn
import com.branelor.app.main.activity.MainActivity
import com.branelor.media.MediaStart
import com.branelor.wolfpoint.R
import com.google.firebase.messaging.RemoteMessage
import org.junit.Assert.assertEquals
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

    private fun service() = Robolectric.buildService(BlackHatFirebaseMessagingService::class.java).create().get()

    private fun push(data: Map<String, String>): Notification {
        service().onMessageReceived(RemoteMessage.Builder("wolfpoint@fcm.googleapis.com").setData(data).build())
        val manager = RuntimeEnvironment.getApplication().getSystemService(NotificationManager::class.java)
        return shadowOf(manager).allNotifications.last()
    }

    /** Taps [notification]: the app starts with its extras and the user picks the district. */
    private fun tap(notification: Notification): MainActivity {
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
        assertEquals(106L, intent.getLongExtra("open_notifications_section", 0))
        assertEquals(listOf("3", "notification"), listOf(intent.getStringExtra("content"), intent.getStringExtra("content_type")))

        val activity = tap(notification)
        assertEquals(R.id.notificationsFragment, activity.findNavController(R.id.main_nav_host).currentDestination?.id)
    }

    @Test
    fun aNewTokenIsSentToTheServer() {
        service().onNewToken("token-42")
        repeat(10) { if (server.received.none { it[0] == "PUT /devices/fcm-token" }) AppStart.settle() }
        assertEquals("{\"token\":\"token-42\"}", server.received.last { it[0] == "PUT /devices/fcm-token" }[1])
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
