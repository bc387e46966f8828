package im.actor.core.modules.signal.view.entity

/**
 * One post of a signal feed.
 */
data class SignalPost(val text: String)
