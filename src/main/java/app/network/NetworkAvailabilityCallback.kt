/*
 * Turns connectivity callbacks into online flags sent on a channel, tracking the currently
 * available networks so that losing one network doesn't report offline while another remains.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network
import kotlinx.coroutines.channels.SendChannel

class NetworkAvailabilityCallback(
    val sender: SendChannel<Boolean>,
) : ConnectivityManager.NetworkCallback() {
    val networks = LinkedHashSet<Network>()

    override fun onAvailable(network: Network) {
        networks += network
        sender.trySend(true)
    }

    override fun onLost(network: Network) {
        networks -= network
        sender.trySend(networks.isNotEmpty())
    }

    override fun onUnavailable() {
        sender.trySend(false)
    }
}
