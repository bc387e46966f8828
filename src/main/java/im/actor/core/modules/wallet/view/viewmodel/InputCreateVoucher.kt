/*
 * Holds editable form input for creating a voucher: the numeric limits and effective dates stay
 * null until set, and the list of amounts starts empty.
 */
package im.actor.core.modules.wallet.view.viewmodel

data class InputCreateVoucher(
    var title: String = "",
    var description: String = "",
    var maximumUsage: Long? = null,
    var fromEffectiveDate: Long? = null,
    var toEffectiveDate: Long? = null,
    var sumAmountTarget: Long? = null,
    var amounts: List<Long> = listOf(),

    var currencyCode: String = "IRR", //set default currencyCode = IRR

    var maxAmount: Long? = null,
    var minAmount: Long? = null,

    var accountNumber: String = ""


)
