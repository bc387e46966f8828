/*
 * Mutable input for one time-track entry, with zero and empty defaults.
 */
package im.actor.core.modules.workgroup.viewModel

data class TimeTrackInput(
    var startDate: Long = 0,
    var endDate: Long = 0,
    var miscellaneousDuration : Int = 0,
    var description: String = "")
