package im.actor.core.modules.wallet.view.viewmodel

/** The direction a transaction filter picks (codes in FilterTransactionViewModel's lists). */
enum class TransactionType {
    RECEIVE, WITHDRAW
}
