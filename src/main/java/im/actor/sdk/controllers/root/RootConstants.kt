package im.actor.sdk.controllers.root

/**
 * Keys the main screen reads from its arguments.
 */
object RootConstants {
    /**
     * The tab ("home", "workspace", ...) a join link asks the main screen to open on.
     */
    val JOIN_LINK_DEFAULT_TAB_KEY = "join_link_default_tab"
}
