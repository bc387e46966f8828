/*
 * Publishes the kind of network the device is currently using, as a lifecycle-aware value. While
 * there are active observers, it re-reads the state once right away, again whenever the app
 * becomes visible, and again whenever the default network becomes available. Losing a network
 * posts NO_CONNECTION straight away. onActive and onInactive must stay paired, because each
 * registration and binding made in onActive is undone in onInactive.
 */
package im.actor.core.utils

import android.content.Context
import android.net.ConnectivityManager
import android.net.Network
import android.net.NetworkCapabilities
import android.net.NetworkRequest

import androidx.lifecycle.LiveData

import im.actor.core.network.NetworkState
import im.actor.sdk.controllers.ActorBinder
import im.actor.sdk.util.ActorSDKMessenger

class ConnectionLiveData(val context: Context) : LiveData<NetworkState>() {

    private var connectivityManager: ConnectivityManager

    private val connectivityManagerCallback: ConnectivityManager.NetworkCallback

    private val binder = ActorBinder()

    init {
        connectivityManager = context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
        // onAvailable re-reads the active network instead of using the one passed in. onLost
        // reports no connection without checking whether another network is still up.
        connectivityManagerCallback = object : ConnectivityManager.NetworkCallback() {
            override fun onAvailable(network: Network) {
                updateConnection()
            }

            override fun onLost(network: Network) {
                postValue(NetworkState.NO_CONNECTION)
            }
        }
    }

    override fun onActive() {
        super.onActive()
        // Each time the app-visibility value reports true, the state is read again, so observers
        // get a fresh reading when the app returns to the foreground.
        binder.bind(ActorSDKMessenger.messenger().moduleContext.conductor.globalStateVM.isAppVisible, false) { visible, _ ->
            if (visible) {
                updateConnection()
            }
        }

        // Gives new observers a value at once, before any network callback has fired.
        updateConnection()
        connectivityManager.registerDefaultNetworkCallback(connectivityManagerCallback)
    }

    override fun onInactive() {
        super.onInactive()
        binder.unbindAll()
        // Must match the registration in onActive. Unregistering a callback that is not registered
        // throws IllegalArgumentException.
        connectivityManager.unregisterNetworkCallback(connectivityManagerCallback)
    }

    private fun lollipopNetworkAvailableRequest() {
        val builder = NetworkRequest.Builder()
            .addTransportType(NetworkCapabilities.TRANSPORT_CELLULAR)
            .addTransportType(NetworkCapabilities.TRANSPORT_WIFI)
            .addTransportType(NetworkCapabilities.TRANSPORT_ETHERNET)

        connectivityManager.registerNetworkCallback(builder.build(), connectivityManagerCallback)
    }

    fun updateConnection(isForceCheck: Boolean = false) {
        val activeNetworkInfo = connectivityManager.activeNetwork
        val networkCapabilities = try {
            connectivityManager.getNetworkCapabilities(activeNetworkInfo)
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // Checks run in order, so Wi-Fi wins when both Wi-Fi and cellular are present. Ethernet is
        // reported as WI_FI. Any other transport, or failing to read the capabilities, counts as
        // NO_CONNECTION.
        val connectionState = when {
            activeNetworkInfo == null -> NetworkState.NO_CONNECTION
            networkCapabilities == null -> NetworkState.NO_CONNECTION
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_WIFI) -> NetworkState.WI_FI
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_CELLULAR) -> NetworkState.MOBILE
            networkCapabilities.hasTransport(NetworkCapabilities.TRANSPORT_ETHERNET) -> NetworkState.WI_FI
            else -> NetworkState.NO_CONNECTION
        }
        // The force flag is written onto the state object just before it is posted.
        connectionState.isForce = isForceCheck
        // postValue lets network callbacks call this from any thread. If several posts happen
        // before the main thread runs, only the last one reaches observers.
        postValue(connectionState)
    }
}
