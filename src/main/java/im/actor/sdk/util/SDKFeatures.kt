package im.actor.sdk.util

/**
 * Optional platform features of the app: Google Maps (for picking and showing places) and the key
 * its static map images are fetched with (none is configured here).
 */
object SDKFeatures {

    @JvmField
    val apiKey: String = ""

    @JvmStatic
    fun isGoogleMapsSupported(): Boolean = try {
        Class.forName("com.google.android.gms.maps.MapView")
        true
    } catch (e: ClassNotFoundException) {
        false
    }
}
