/*
 * Tells the owner that the pending reply quote was dismissed.
 */
package im.actor.sdk.controllers.conversation.quote

interface QuoteCallback {
    fun onQuoteCancelled()
}
