package im.actor.core.modules.wallet.view.viewmodel

/** How often a voucher can be paid: once, a set number of times, or without a count. */
enum class PaymentType {
    ONETIME, LIMITED, UNLIMITED
}
