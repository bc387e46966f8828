/*
 * Maps the wallet's server codes to display text and names the values the server uses for
 * identity-check status and voucher state. getWalletErrorText turns an RPC error tag into a
 * localized message and has a catch-all for unknown tags. The two transaction helpers translate
 * three-letter type and state codes and show any code they do not know exactly as it came.
 */
package im.actor.core.modules.wallet.util

import android.content.Context

import im.actor.sdk.R

class WalletConstants {
    companion object {

        /** The step of the identity check the server reports (statusType of checkAuthentication). */
        enum class AuthDoneStatus {
            ACQUIRER_STATUS_REGISTER,
            ACQUIRER_STATUS_PERSONAL_INFO,
            ACQUIRER_STATUS_REGISTER_SERIAL_CARD,
            ACQUIRER_STATUS_UPLOAD_SELF_VIDEO,
            ACQUIRER_STATUS_ACCEPT,
            ACQUIRER_STATUS_REJECT
        }

        /** A voucher's stateType: payable, disabled by its owner, or used up. */
        enum class VoucherTypes {
            ACTIVE, PENDING, DONE
        }

        /** The text for an error tag of the wallet's RPCs; unknown or missing tags read as a server failure. */
        fun getWalletErrorText(tag: String?, context: Context): String {
            // ACCOUNT_NOT_ACTIVE and ACCOUNT_NOT_FOUND share one message. A null tag and an
            // unlisted tag such as "TIMEOUT" both give wallet_error_server_failed.
            return context.getString(
                when (tag) {
                    "NOT_ENOUGH_BALANCE" -> R.string.wallet_error_not_enough_balance
                    "INVALID_AMOUNT" -> R.string.wallet_error_amount_out_of_bound
                    "SAME_ACCOUNT" -> R.string.wallet_error_same_account
                    "BALANCE_NOT_EMPTY" -> R.string.wallet_error_balance_not_empty
                    "ACCOUNT_NOT_ACTIVE", "ACCOUNT_NOT_FOUND" -> R.string.wallet_error_account_not_active
                    "QR_CODE_NOT_FOUND" -> R.string.wallet_error_qr_not_found
                    "VOUCHER_NOT_ACTIVE" -> R.string.wallet_voucher_payment_error_disable
                    "INVALID_NATIONAL_CODE" -> R.string.wallet_authentication_not_valid
                    "SHEBA_NOT_REGISTERED" -> R.string.wallet_error_no_identity_verification
                    "TOKEN_EXPIRED" -> R.string.wallet_authentication_expired
                    else -> R.string.wallet_error_server_failed
                }
            )
        }

        fun getTransactionTypeDescription(typeCode: String?, context: Context): String {
            // An unknown code is returned raw, so "XYZ" shows as XYZ. A null code becomes an empty
            // string, not the text null.
            return when (typeCode) {
                "DPS" -> context.getString(R.string.wallet_transaction_type_deposit)
                "WTD" -> context.getString(R.string.wallet_transaction_type_withdraw)
                "CWT" -> context.getString(R.string.wallet_transaction_type_cash_out)
                "FEE" -> context.getString(R.string.wallet_transaction_type_fee)
                else -> typeCode ?: ""
            }
        }

        fun getTransactionStateDescription(stateCode: String?, context: Context): String {
            // Uses the same fallback as the type description: "DON", "UPD" and "CNL" are
            // translated, anything else is shown as received, and null becomes empty.
            return when (stateCode) {
                "DON" -> context.getString(R.string.wallet_transaction_state_done)
                "UPD" -> context.getString(R.string.wallet_transaction_state_pending)
                "CNL" -> context.getString(R.string.wallet_transaction_state_canceled)
                else -> stateCode ?: ""
            }
        }
    }
}
