/*
 * Turns incoming FCM messages into system notifications and passes refreshed FCM tokens on.
 * onCreate injects the repositories first. onMessageReceived reads the title, text and routing
 * fields, packs the routing fields into an Intent for MainActivity and posts a notification on the
 * "Default" channel. onNewToken hands the new token to the auth and school-application
 * repositories.
 */
package com.branelor.app.application.fcm

import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.graphics.BitmapFactory
import android.media.RingtoneManager
import android.os.Build
import androidx.core.app.NotificationCompat
import api.ApiResult
import auth.AuthRepository
import com.branelor.app.main.activity.MainActivity
import com.branelor.wolfpoint.R
import com.google.firebase.messaging.FirebaseMessagingService
import com.google.firebase.messaging.RemoteMessage
import dagger.android.AndroidInjection
import javax.inject.Inject
import kotlinx.coroutines.GlobalScope
import schoolapp.SchoolApplicationRepository
import schoolapp.updateFcmToken

class BlackHatFirebaseMessagingService : FirebaseMessagingService() {

    /**
     * Both fields are filled by AndroidInjection in onCreate and used by onNewToken.
     */
    @Inject
    lateinit var schoolApplicationRepository: SchoolApplicationRepository

    @Inject
    lateinit var authRepository: AuthRepository

    override fun onMessageReceived(remoteMessage: RemoteMessage) {
        val notification = remoteMessage.notification
        val title = notification?.title
        // The data field "message" takes priority over the notification body. If neither is
        // present, the notification is shown with no text.
        val message = remoteMessage.data["message"] ?: remoteMessage.notification?.body
        // If the key is absent, the extra is null.
        val notificationSectionId = remoteMessage.data["secondary_organization_id"]?.toLong()
        val messageId = remoteMessage.data["content"]
        val messageType = remoteMessage.data["content_type"]
        val ints = Intent(this, MainActivity::class.java).apply {
            addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
            putExtra("open_notifications_section", notificationSectionId)
            putExtra("content", messageId)
            putExtra("content_type", messageType)
        }
        // toInt keeps the low 32 bits of the clock, so the id may be negative. Each new
        // millisecond gives a message its own notification and its own PendingIntent request code.
        // This way FLAG_UPDATE_CURRENT does not overwrite the extras of an earlier notification
        // that is still visible.
        val notificationId = System.currentTimeMillis().toInt()
        val pendingIntent = PendingIntent.getActivity(
            this, notificationId, ints, PendingIntent.FLAG_UPDATE_CURRENT or PendingIntent.FLAG_IMMUTABLE
        )
        val notificationManager = this.getSystemService(NOTIFICATION_SERVICE) as NotificationManager
        if (android.os.Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val notificationChannel = NotificationChannel(
                "Default", "Primary channel", NotificationManager.IMPORTANCE_DEFAULT
            )
            // Runs on every message, but registering an id that already exists does not add a
            // second channel.
            notificationManager.createNotificationChannel(notificationChannel)
        }
        val notificationBuilder = NotificationCompat.Builder(this, "Default")
        notificationBuilder.setPriority(NotificationCompat.PRIORITY_DEFAULT)
        notificationBuilder.setSmallIcon(R.drawable.ic_push_notification)
        notificationBuilder.setLargeIcon(BitmapFactory.decodeResource(resources, R.drawable.ic_push_notification))
        notificationBuilder.setContentTitle(title ?: getString(R.string.app_name))
        notificationBuilder.setContentText(message)
        notificationBuilder.setAutoCancel(true)
        notificationBuilder.setSound(RingtoneManager.getDefaultUri(RingtoneManager.TYPE_NOTIFICATION))
        notificationBuilder.setContentIntent(pendingIntent)
        // Lets a long message expand in the shade instead of being cut to one line.
        notificationBuilder.setStyle(NotificationCompat.BigTextStyle().bigText(message))
        notificationManager.notify(notificationId, notificationBuilder.build())
    }

    override fun onNewToken(newFCMToken: String) {
        // switchAccount runs, with the current login-by-pass value and the new token, only when
        // the auth flow last ended in SubmissionSuccess. updateFcmToken below runs in every case.
        if (authRepository.getAuthFlowState().value is ApiResult.SubmissionSuccess) {
            authRepository.switchAccount(authRepository.getIsLogInByPassStateFlow().value, newFCMToken)
        }
        GlobalScope.updateFcmToken(
            updatedFCMToken = newFCMToken,
            getSchoolApplicationRepository = schoolApplicationRepository
        )
    }

    override fun onCreate() {
        // Injection comes before super.onCreate so the lateinit repositories are set before any
        // message or token callback arrives.
        AndroidInjection.inject(this)
        super.onCreate()
    }
}
