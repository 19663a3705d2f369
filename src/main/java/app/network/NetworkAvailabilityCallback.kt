package app.network

import android.net.ConnectivityManager
import android.net.Network
import app.channels.ChannelSender
import app.channels.ChannelSink

class NetworkAvailabilityCallback(
    val sender: ChannelSender,
) : ConnectivityManager.NetworkCallback() {
    /**
     * Holds every network currently available, so losing one reports offline only once none
     * remain.
     */
    val networks = LinkedHashSet<Network>()

    override fun onAvailable(network: Network) {
        networks += network
        (sender as ChannelSink).send(true)
    }

    override fun onLost(network: Network) {
        networks -= network
        (sender as ChannelSink).send(networks.isNotEmpty())
    }

    override fun onUnavailable() {
        (sender as ChannelSink).send(false)
    }
}
