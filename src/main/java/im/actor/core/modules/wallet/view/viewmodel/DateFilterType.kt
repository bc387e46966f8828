package im.actor.core.modules.wallet.view.viewmodel

/** The period of a transaction or voucher filter; PERIOD takes its own start and end. */
enum class DateFilterType {
    TODAY, RECENT_WEEK, RECENT_MONTH, PERIOD
}
