/*
 * Tracks whether the device is online in two ways: as a state flow fed by a callback-based
 * producer, and as an on-demand check of the active network's capabilities.
 */
package app.network

import app.core.SuspendTask
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import kotlinx.coroutines.flow.SharingStarted
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.callbackFlow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.stateIn
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob

class NetworkStatusMonitor(context: Context) {
    val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)

    val isOnlineState: StateFlow<Boolean>

    init {
        val scope = CoroutineScope(SupervisorJob() + Dispatchers.Default)
        val task = SuspendTask(this, null, 12)
        // Repeated equal values are dropped, and the flow starts collecting at once in its own
        // scope, reading false until the first value arrives.
        isOnlineState = callbackFlow(task).distinctUntilChanged().stateIn(scope, SharingStarted.Eagerly, false)
    }

    /** The same check under the name the checkout calls. */
    fun isOnline(): Boolean = isConnected()

    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        // Both capabilities are required, so a network that reports internet access but isn't yet
        // validated counts as offline.
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

}
