/*
 * Three small wrappers, each holding its target and making one call on the main screen's view
 * model or preferences when invoked.
 */
package app.main.navigation

import com.branelor.app.main.activity.MainActivity
import kotlinx.coroutines.CoroutineScope
import kotlin.coroutines.Continuation

/** Runs on the splash once it is drawn: [step] 0 loads the schools behind it. */
class MainActivityRunnable(private val activity: MainActivity, private val step: Int) : Runnable {
    override fun run() {
        // Any step other than 0 does nothing.
        if (step == 0) activity.viewModel.loadOrganizations()
    }
}

/** Remembers that the "Welcome back" dialog was seen. */
class WelcomeBackCallback(private val activity: MainActivity) : () -> Unit {
    override fun invoke() {
        // apply writes to memory at once and to disk in the background.
        activity.viewModel.preferences.sharedPreferences.edit().putBoolean("welcome_back_seen", true).apply()
    }
}

/** Sends the device's id with the school's SKU. */
class DeviceIdBlock(
    private val viewModel: ParentViewModel,
    private val deviceId: String,
    @Suppress("UNUSED_PARAMETER") continuation: Continuation<*>?,
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        // The scope is not used; the work is UpdatePhoneUuidAndSkuContinuation, run with the view
        // model and the device id.
        UpdatePhoneUuidAndSkuContinuation(viewModel, deviceId)()
    }
}
