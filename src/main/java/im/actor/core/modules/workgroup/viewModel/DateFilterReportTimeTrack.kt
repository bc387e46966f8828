/*
 * Mutable report date range in epoch milliseconds; either bound may be null.
 */
package im.actor.core.modules.workgroup.viewModel

data class DateFilterReportTimeTrack(
    var startDate: Long? = null,
    var endDate: Long? = null
)
