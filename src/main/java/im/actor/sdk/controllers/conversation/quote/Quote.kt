package im.actor.sdk.controllers.conversation.quote

import im.actor.core.entity.MessageQuote

/**
 * A reply in the making: the line shown above the input and the message it refers to.
 */
data class Quote(val text: String, val ref: MessageQuote)
