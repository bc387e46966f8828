package im.actor.sdk.controllers.conversation.forward

/**
 * Told when the forward sheet closes.
 */
interface ForwardCallBacks {
    fun onHide()
}
