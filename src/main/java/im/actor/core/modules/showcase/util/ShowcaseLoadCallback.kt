package im.actor.core.modules.showcase.util

/** What ShowcaseModule.loadShowcase reports (IntroActivity fills its bar from it). */
interface ShowcaseLoadCallback {
    /** Counts are null in the first stage; cancelFunction stops the load. */
    fun onProgress(max: Int?, value: Int?, cancelFunction: (Unit) -> Unit)
    fun onComplete()
    fun onCancelled()
    fun onFailed()
}
