/*
 * Holds one report's target type, target id, subject, message id and description.
 */
package im.actor.sdk.util.report

data class Report(
    val type: ReportType = ReportType.GROUP,
    val id:Long = 0,
    val subject: ReportSubject = ReportSubject.OTHERS,
    val message_id: Long = 0,
    val description: String = ""
)
