/*
 * Describes an occasion by day and month within a calendar type id, with descriptions defaulting
 * to empty.
 */
package im.actor.core.modules.workspace.storage

class OccasionModel(val id: Int?, val calendarType: Int, var day: Int, var month: Int, var persianDescription: String = "", var englishDescription: String = "", var isHoliday: Boolean)
