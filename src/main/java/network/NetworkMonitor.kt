/*
 * Keeps a StateFlow of whether the device has a default network. Before init runs, it reports
 * true. init takes the active network at that moment as the starting value. It then registers a
 * default-network callback that sets the flow on each available or lost event, so collectors see
 * every change from then on.
 */
package network

import android.app.Application
import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import javax.inject.Inject
import javax.inject.Singleton

/** Follows whether the device has a network, from [init] on. */
@Singleton
class NetworkMonitor @Inject constructor(private val application: Application) {

    private val connected = MutableStateFlow(true)
    val isConnected: StateFlow<Boolean> get() = connected

    fun init() {
        val manager = application.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // A null active network means the device is offline when init is called.
        connected.value = manager.activeNetwork != null
        manager.registerDefaultNetworkCallback(object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                connected.value = true
            }

            override fun onLost(network: Network) {
                connected.value = false
            }
        })
    }
}
