/*
 * A closed set of targets that all carry the notification id; only Message adds its chat thread's
 * id, so a when over the subclasses can be exhaustive.
 */
package app.main.navigation

/** What a push notification points at; the main screen opens its screen and marks it read. */
sealed class NotificationTarget(private val notificationId: Long) {
    fun getNotificationId(): Long = notificationId

    class Stream(notificationId: Long) : NotificationTarget(notificationId)

    class Assignment(notificationId: Long) : NotificationTarget(notificationId)

    class Message(notificationId: Long, @JvmField val chatThreadId: String) : NotificationTarget(notificationId)

    class Unknown(notificationId: Long) : NotificationTarget(notificationId)
}
