/*
 * Watches the device's default network and passes its current NetworkState to the supplied
 * listener. start registers a system network callback and a binding on app visibility, then
 * reports the current state; stop undoes both. Each trigger reads the active network's transports
 * again, except loss, which reports NO_CONNECTION directly.
 */
package im.actor.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import im.actor.core.network.NetworkState
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.util.ActorSDKMessenger

class NetworkMonitor(context: Context, private val onNetworkChanged: (NetworkState) -> Unit) {

    private val binder = ActorBinder()
    private val connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    private val callback = object : ConnectivityManager.NetworkCallback() {
        override fun onAvailable(network: Network) = updateConnection()

        override fun onLost(network: Network) = onNetworkChanged(NetworkState.NO_CONNECTION)

        override fun onCapabilitiesChanged(
            network: Network,
            networkCapabilities: NetworkCapabilities,
        ) = updateConnection()
    }

    fun start() {
        // Registering before the first read means a change that lands right after that read is
        // still delivered.
        register()
        updateConnection()
    }

    fun stop() {
        binder.unbindAll()
        // Unregistering a callback that is not registered throws; ignore it
        runCatching {
            connectivityManager.unregisterNetworkCallback(callback)
        }
    }

    private fun register() {
        connectivityManager.registerDefaultNetworkCallback(callback)
        // Only a true value, the app becoming visible, causes the state to be read and reported
        // again.
        binder.bind(ActorSDKMessenger.messenger().moduleContext.conductor.globalStateVM.isAppVisible, false) { value, valueModel ->
            if (value) updateConnection()
        }
    }

    fun updateConnection(isForceCheck: Boolean = false) {
        // isForceCheck is written onto the resolved state before the listener receives it.
        onNetworkChanged(resolveState().also { it.isForce = isForceCheck })
    }

    private fun resolveState(): NetworkState {
        val activeNetwork = connectivityManager.activeNetwork ?: return NetworkState.NO_CONNECTION
        val capabilities =
            connectivityManager.getNetworkCapabilities(activeNetwork) ?: return NetworkState.NO_CONNECTION

        // Ethernet is reported as WI_FI
        return when {
            // Wi-Fi is checked before cellular, so a network with both transports reports WI_FI.
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.WI_FI
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.MOBILE
            capabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkState.WI_FI
            else -> NetworkState.NO_CONNECTION
        }
    }
}
