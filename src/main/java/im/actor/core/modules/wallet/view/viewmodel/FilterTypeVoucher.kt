/*
 * Closed set of voucher filter entries: one for each active name, reference or date value, plus
 * entries to clear all or edit.
 */
package im.actor.core.modules.wallet.view.viewmodel

sealed class FilterTypeVoucher {
    object EditFilter : FilterTypeVoucher()
    data class NameFilterVoucher(val name: String?) : FilterTypeVoucher()
    data class ReferenceFilterVoucher(val reference: String?) : FilterTypeVoucher()
    data class DateFilterVoucher(val durationFilterModel: DurationFilterModel?) : FilterTypeVoucher()
    object ClearAllFilter : FilterTypeVoucher()
}
