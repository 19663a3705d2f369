package app.core

import android.net.NetworkCapabilities
import android.net.NetworkRequest
import app.network.NetworkAvailabilityCallback
import app.network.NetworkStatusMonitor
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

/**
 * The body of NetworkStatusMonitor's online flow: registers a [NetworkAvailabilityCallback] for
 * networks with internet, sends the current state first, and unregisters when the flow closes.
 */
class SuspendTask(
    private val monitor: NetworkStatusMonitor,
    private val unused: Any?,
    private val id: Int,
) : suspend (ProducerScope<Boolean>) -> Unit {
    override suspend fun invoke(scope: ProducerScope<Boolean>) {
        val callback = NetworkAvailabilityCallback(scope)
        val request = NetworkRequest.Builder().addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET).build()
        monitor.connectivityManager?.registerNetworkCallback(request, callback)
        scope.trySend(monitor.isConnected())
        scope.awaitClose { monitor.connectivityManager?.unregisterNetworkCallback(callback) }
    }
}
