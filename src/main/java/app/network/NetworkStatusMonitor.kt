package app.network

import app.core.SuspendTask
import android.content.Context
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import app.channels.BufferOverflow
import app.flows.ChannelFlow
import app.flows.DefaultDispatch
import app.flows.StateFlow2
import app.flows.StateFlowFactory
import kotlin.coroutines.EmptyCoroutineContext
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.v
import kotlinx.coroutines.x_2

class NetworkStatusMonitor(context: Context) {
    /**
     * Null when the service cannot be obtained; isConnected then always reports false.
     */
    val connectivityManager: ConnectivityManager? = context.getSystemService(ConnectivityManager::class.java)

    val isOnlineState: StateFlow2

    /**
     * distinctUntilChanged drops repeated equal reports, such as true from a second network coming
     * up.
     */
    init {
        val scope = v.a(x_2.b() + Dispatchers.Default)
        val task = SuspendTask(this, null, 12)
        // -2 selects the default buffered channel capacity.
        isOnlineState = StateFlowFactory.stateIn(
            StateFlowFactory.distinctUntilChanged(
                ChannelFlow(task, EmptyCoroutineContext, -2, BufferOverflow.SUSPEND)
            ),
            scope,
            DefaultDispatch.mode,
            false,
        )
    }

    /**
     * Requires both INTERNET and VALIDATED, so a network claiming internet but not yet validated
     * counts as offline.
     */
    fun isConnected(): Boolean {
        val manager = connectivityManager ?: return false
        val capabilities = manager.getNetworkCapabilities(manager.activeNetwork) ?: return false
        return capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET) &&
            capabilities.hasCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
    }

}
