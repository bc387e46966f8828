package im.actor.core.modules.wallet.view.entity

/**
 * One amount of a selective-price voucher as the list shows it (kept as JSON by its adapter).
 */
data class SelectivePriceListVM(var title: String)
