package im.actor.sdk.util.report

/**
 * The JSON a report is sent to the report bot in: its kind ("report") and the report.
 */
data class ReportContainer(val type: String, val data: Report)
