/*
 * One reaction code and whether it is enabled; equality compares both.
 */
package im.actor.sdk.controllers.group.reactions

data class ReactionSelection(val code: String, var enable: Boolean = false)
