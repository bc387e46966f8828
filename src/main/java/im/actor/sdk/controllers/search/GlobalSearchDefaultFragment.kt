package im.actor.sdk.controllers.search

/**
 * The search of the main screen.
 */
class GlobalSearchDefaultFragment : GlobalSearchBaseFragment()
