package im.actor.sdk.controllers.pickers.file.util

object TimeUtils {
    /** Now, in whole seconds. */
    @JvmStatic
    fun unixtime(): Int = (System.currentTimeMillis() / 1000).toInt()
}
