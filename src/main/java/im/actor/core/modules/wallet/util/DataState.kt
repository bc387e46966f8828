/*
 * Bundles a one-shot error message, a loading flag and optional one-shot data into one state
 * value, and the companion factories build the error, loading and data shapes of it.
 */
package im.actor.core.modules.wallet.util

data class DataState<T>(
        var error: Event<String>? = null,
        var loading: Loading = Loading(false),
        var data: Event<T>? = null
) {

    /**
     * The text leaves out data, so it shows only the loading flag and the error.
     */
    override fun toString(): String {
        return "isloading=${loading.isLoading}, error=${error}"
    }

    companion object {
        fun <T> error(message: String) = DataState<T>(Event(message), Loading(false), null)

        /**
         * When cachedData is null, the data event is null rather than an event holding null.
         */
        fun <T> loading(isLoading: Boolean, cachedData: T? = null) =
                DataState<T>(null, Loading(isLoading), Event.dataEvent(cachedData))

        fun <T> data(data: T? = null) = DataState<T>(null, Loading(false), Event.dataEvent(data))
    }
}
