package im.actor.core.modules.exam.entity

/**
 * The start or finish page of an exam: a text and an optional picture (the rid of its file
 * message in the group).
 */
data class Page(var desc: String?, var f_id: Long?)
