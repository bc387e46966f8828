package im.actor.core.modules.survey.entity

/**
 * The start or finish page of a survey: a text and an optional picture (the rid of its file
 * message in the group).
 */
data class Page(var desc: String?, var f_id: Long?)
