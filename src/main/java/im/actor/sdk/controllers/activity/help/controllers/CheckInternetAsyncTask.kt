package im.actor.sdk.controllers.activity.help.controllers

import android.os.Handler
import android.os.Looper
import java.net.HttpURLConnection
import java.net.URL

/**
 * Checks in the background that the link answers (when the device is online at all), then runs
 * onConnected or onError on the main thread.
 */
class CheckInternetAsyncTask(
    private val isConnected: Boolean,
    private val link: String?,
    private val onConnected: () -> Unit,
    private val onError: () -> Unit
) {
    fun execute() {
        Thread {
            val reachable = isConnected && link != null && try {
                val connection = URL(link).openConnection() as HttpURLConnection
                connection.connectTimeout = 5000
                connection.readTimeout = 5000
                connection.requestMethod = "HEAD"
                connection.responseCode < 500
            } catch (e: Exception) {
                false
            }
            Handler(Looper.getMainLooper()).post { if (reachable) onConnected() else onError() }
        }.start()
    }
}
