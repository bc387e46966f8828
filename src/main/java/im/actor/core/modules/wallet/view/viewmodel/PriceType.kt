package im.actor.core.modules.wallet.view.viewmodel

/** How a voucher is priced: one amount, any amount between a min and a max, or one of a list. */
enum class PriceType {
    FIXED, OPTIONAL, SELECTIVE
}
