/*
 * Lists report target kinds, each with its own numeric id.
 */
package im.actor.sdk.util.report

enum class ReportType(val id: Long) {
    PUBLIC(1010),
    USER(1020),
    GROUP(1030),
    MESSAGE(1040)
}
