/*
 * Reports network connectivity as a true or false status through SendEventBus.connectionStatus.
 * Calling the instance registers it once with ConnectivityManager. After that, the system drives
 * onAvailable, onLost and onUnavailable, and each one sends a single status.
 */
package com.quanetia.android.launcher.receivers

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest
import com.quanetia.android.launcher.usecases.eventbus.SendEventBus

class ConnectionStatusReceiver(private val context: Context, private val sendEventBus: SendEventBus) :
    ConnectivityManager.NetworkCallback() {

    /**
     * Transports added to one request are alternatives, so a network with either cellular or Wi-Fi
     * matches.
     */
    val networkRequest: NetworkRequest = NetworkRequest.Builder().apply {
        addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
        addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
    }.build()

    /**
     * Set after the first registration and never cleared here, so later invoke calls return at
     * once.
     */
    private var registered = false

    /**
     * Registers this instance once: the launcher's menu calls this each time it is created, and
     * registering the same callback again while still registered throws.
     */
    operator fun invoke() {
        if (registered) return
        val connectivityManager =
            context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        connectivityManager.registerNetworkCallback(networkRequest, this)
        registered = true
    }

    override fun onAvailable(network: Network) {
        super.onAvailable(network)
        // Runs once per matching network, so true can be sent more than once when Wi-Fi and
        // cellular are both up.
        sendEventBus.connectionStatus(true)
    }

    override fun onUnavailable() {
        super.onUnavailable()
        sendEventBus.connectionStatus(false)
    }

    override fun onLost(network: Network) {
        super.onLost(network)
        sendEventBus.connectionStatus(false)
    }

}
