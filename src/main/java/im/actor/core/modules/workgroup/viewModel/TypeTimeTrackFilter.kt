package im.actor.core.modules.workgroup.viewModel

/**
 * The period of a time-track report: today, this week, month or year, or a chosen range.
 */
enum class TypeTimeTrackFilter {
    DAILY,
    WEEKLY,
    MONTHLY,
    YEARLY,
    SELECTIVE
}
