package im.actor.sdk.util.tour

import android.app.Activity
import im.actor.runtime.Storage

/**
 * First-use hints: each tour key is shown once per install; the callback hears the key when it
 * is shown.
 */
object Tour {

    fun interface Callback {
        fun onShown(key: String)
    }

    @JvmStatic
    fun show(activity: Activity?, key: String, callback: Callback?) {
        if (activity == null) return
        val storage = Storage.createPreferencesStorage()
        if (storage.getBool("tour_shown_$key", false)) return
        storage.putBool("tour_shown_$key", true)
        callback?.onShown(key)
    }
}
