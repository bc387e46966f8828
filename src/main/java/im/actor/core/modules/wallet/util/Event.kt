package im.actor.core.modules.wallet.util

/**
 * Wraps a value so it is consumed once: the first getContentIfNotHandled call returns it and later
 * calls return null.
 */
open class Event<out T>(private val content: T) {

    var hasBeenHandled = false
        private set // Allow external read but not write

    /**
     * Returns the content and prevents its use again.
     */
    fun getContentIfNotHandled(): T? {
        return if (hasBeenHandled) {
            null
        } else {
            hasBeenHandled = true
            content
        }
    }

    /**
     * Returns the content, even if it's already been handled.
     */
    fun peekContent(): T = content

    override fun toString(): String {
        return "Event(content=$content, hasBeenHandled=$hasBeenHandled)"
    }

    companion object {
        /**
         * Null data yields no Event at all, so an Event never wraps null passed here.
         */
        fun <T> dataEvent(data: T?): Event<T>? {
            return data?.let {
                Event(it)
            }
        }
    }
}
