package im.actor.core.modules.network.util

/**
 * Values of the network's settings.
 */
class NetworkConstants {

    /**
     * The network home's optional features (group ext meta-network-features).
     */
    enum class Features {
        CALENDAR, PERFORMANCE, NOTIFICATIONS
    }
}
