/*
 * Immutable record of one wallet account's fields. Balance is held as a String, and isVirtual may
 * be null when it is not known.
 */
package im.actor.core.modules.wallet.storage

data class WalletAccountModel(
        val tenantName: String,
        val tenantCode: String,
        val username: String,
        val accountNumber: String,
        val currencyCode: String,
        val status: String,
        val balance: String,
        val description: String,
        val type: String,
        val isVirtual: Boolean?
)
