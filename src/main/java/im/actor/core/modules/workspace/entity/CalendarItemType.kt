package im.actor.core.modules.workspace.entity

/**
 * The two kinds of rows of a calendar day list.
 */
enum class CalendarItemType {
    HEADER, ITEM
}
