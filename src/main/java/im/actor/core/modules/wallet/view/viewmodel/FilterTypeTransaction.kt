/*
 * Chip items built by FilterTransactionViewModel: one for each active filter, plus the clear-all
 * and edit actions.
 */
package im.actor.core.modules.wallet.view.viewmodel

sealed class FilterTypeTransaction {
    data class TypeFilter(val value: TransactionType) : FilterTypeTransaction()
    data class DateFilter(val durationFilterModel: DurationFilterModel?) : FilterTypeTransaction()
    data class NumberVoucherFilter(val value: String) : FilterTypeTransaction()
    object ClearAllFilter : FilterTypeTransaction()
    object EditFilter : FilterTypeTransaction()
}
