package im.actor.core.modules.wallet.util

/** Whether a transaction brought money in, took it out, or neither (see ApiWalletTransaction.type). */
enum class TransactionType {
    INCOME, OUTCOME, NONE
}
