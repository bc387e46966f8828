/*
 * Receives the completion the user picked: a mention or a command.
 */
package im.actor.sdk.controllers.conversation.mentions

interface AutocompleteCallback {
    fun onMentionPicked(name: String)
    fun onCommandPicked(command: String)
}
