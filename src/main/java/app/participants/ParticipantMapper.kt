/*
 * Keeps the application's Resources, read once when the mapper is injected, for its users.
 */
package app.participants

import android.app.Application
import android.content.res.Resources
import javax.inject.Inject

/** Turns the server's pages of participants into the app's participant models. */
class ParticipantMapper @Inject constructor(application: Application) {
    @JvmField
    val resources: Resources = application.resources
}
