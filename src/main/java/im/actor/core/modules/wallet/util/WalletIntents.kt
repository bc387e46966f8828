/*
 * Builds the Android Intents that move between the wallet screens. Most builders go through route,
 * which targets RouterActivity and tags the Intent with a numeric FRAGMENT_ID, then attach
 * arguments under generic PARAM_n keys, taken from a WalletAccountModel or passed in directly. A
 * few builders skip the router and target an activity directly: the root screen, the account
 * details tab and the authentication activity. API objects and quotes travel as byte arrays from
 * toByteArray, so the receiving screen must parse them back. What each PARAM_n key holds depends
 * on the FRAGMENT_ID, so a sender and its receiver must agree on both.
 */
package im.actor.core.modules.wallet.util

import android.app.Activity
import android.content.Intent
import im.actor.core.api.ApiPair
import im.actor.core.api.ApiWalletTransaction
import im.actor.core.api.rpc.ResponseGetInfoByQrCode
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.modules.common.util.EntityIntents
import im.actor.core.modules.wallet.controller.RouterActivity
import im.actor.core.modules.wallet.controller.WalletAccountDetailsTabActivity
import im.actor.core.modules.wallet.controller.authentication.WalletAuthenticationActivity
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants.Companion.AuthDoneStatus
import im.actor.sdk.controllers.root.RootActivity

/**
 * All builders live in the companion object, so callers use them as static helpers without
 * creating an instance.
 */
class WalletIntents : EntityIntents() {
    companion object {

        /**
         * Shared base for the routed builders: every Intent it returns targets RouterActivity with
         * FRAGMENT_ID set to the given id. Callers add their own PARAM_n extras afterwards.
         */
        private fun route(activity: Activity, operationId: Int): Intent {
            val i = createIntent(activity, RouterActivity::class.java)
            i.putExtra("FRAGMENT_ID", operationId)
            return i
        }

        fun openRoot(activity: Activity): Intent {
            val i = createIntent(activity, RootActivity::class.java)
            // Assigning flags replaces any flags createIntent may have set rather than adding to
            // them. With CLEAR_TOP, if RootActivity is already in the task, the activities above
            // it are finished.
            i.flags = Intent.FLAG_ACTIVITY_CLEAR_TOP
            return i
        }

        fun openWalletAccountsList(activity: Activity): Intent {
            return route(activity, 101)
        }

        /**
         * Here PARAM_3 holds a Boolean, while other routes use PARAM_3 for an account flag, a
         * tenant name, a QR string or an amount.
         */
        fun openAuthentication(activity: Activity, forceCompleteAllFields: Boolean): Intent {
            return route(activity, 105).apply {
                putExtra("PARAM_3", forceCompleteAllFields)
            }
        }


        /**
         * Sends the account number, tenant code and virtual flag, which is the same key layout the
         * withdraw route uses.
         */
        fun openAccountDetailsTabAct(activity: Activity, walletAccountModel: WalletAccountModel): Intent {
            val i = createIntent(activity, WalletAccountDetailsTabActivity::class.java)
            i.putExtra("PARAM_1", walletAccountModel.accountNumber)
            i.putExtra("PARAM_2", walletAccountModel.tenantCode)
            i.putExtra("PARAM_3", walletAccountModel.isVirtual)
            return i
        }


        fun openScanQR(activity: Activity, walletAccountModel: WalletAccountModel): Intent {
            return route(activity, 103).apply {
                putExtra("PARAM_1", walletAccountModel.accountNumber)
                putExtra("PARAM_2", walletAccountModel.tenantCode)
            }
        }


        fun openOperationWithdraw(activity: Activity, walletAccountModel: WalletAccountModel): Intent {
            return route(activity, 108).apply {
                putExtra("PARAM_1", walletAccountModel.accountNumber)
                putExtra("PARAM_2", walletAccountModel.tenantCode)
                putExtra("PARAM_3", walletAccountModel.isVirtual)
            }
        }

        /**
         * Unlike withdraw, transfer passes the tenant name in PARAM_3 and the balance in PARAM_4
         * instead of the virtual flag.
         */
        fun openOperationTransfer(activity: Activity, walletAccountModel: WalletAccountModel): Intent {
            return route(activity, 109).apply {
                putExtra("PARAM_1", walletAccountModel.accountNumber)
                putExtra("PARAM_2", walletAccountModel.tenantCode)
                putExtra("PARAM_3", walletAccountModel.tenantName)
                putExtra("PARAM_4", walletAccountModel.balance)
            }
        }

        fun openTransferReceipt(activity: Activity, walletAccountModel: WalletAccountModel): Intent {
            return route(activity, 120).apply {
                putExtra("PARAM_1", walletAccountModel.accountNumber)
                putExtra("PARAM_2", walletAccountModel.tenantCode)
            }
        }

        /**
         * Takes the account fields as plain strings rather than a WalletAccountModel, so a caller
         * can start payment with only a scanned QR value and known account identifiers.
         */
        fun openPayWithQR(activity: Activity, accountNumber: String, tenantCode: String, qr: String): Intent {
            return route(activity, 104).apply {
                putExtra("PARAM_1", accountNumber)
                putExtra("PARAM_2", tenantCode)
                putExtra("PARAM_3", qr)
            }
        }

        fun openPayVoucher(activity: Activity, reference: String, voucher: ResponseGetInfoByQrCode? = null): Intent {
            return route(activity, 111).apply {
                putExtra("PARAM_1", reference)
                // PARAM_2 is set only when a voucher is given. When voucher is null, the receiver
                // finds no PARAM_2 extra at all.
                voucher?.let {
                    putExtra("PARAM_2", it.toByteArray())
                }
            }
        }


        /**
         * amountValue is stored even when it is null, so PARAM_3 is always present but may hold
         * null.
         */
        fun openChargeFrag(activity: Activity, walletAccountModel: WalletAccountModel, amountValue: String? = null): Intent {
            return route(activity, 106).apply {
                putExtra("PARAM_1", walletAccountModel.accountNumber)
                putExtra("PARAM_2", walletAccountModel.tenantCode)
                putExtra("PARAM_3", amountValue)
            }
        }

        fun openShowQR(activity: Activity, walletAccountModel: WalletAccountModel): Intent {
            return route(activity, 110).apply {
                putExtra("PARAM_1", walletAccountModel.accountNumber)
                putExtra("PARAM_2", walletAccountModel.tenantCode)
            }
        }

        /**
         * Shares route 121 with the overload below but sets only PARAM_1, so the receiver must
         * cope with PARAM_2 to PARAM_5 being absent.
         */
        fun openCreateVoucher(activity: Activity, isFromWallet: Boolean): Intent {
            return route(activity, 121).apply {
                putExtra("PARAM_1", isFromWallet)
            }
        }

        /**
         * The peer is reduced to its uniqueId. The optional Boolean, Int and Long values are
         * stored even when null. For example, calling with only a peer gives PARAM_3 to PARAM_5
         * entries that hold null.
         */
        fun openCreateVoucher(activity: Activity, isFromWallet: Boolean, peer: Peer,isForcePublic:Boolean? = null,receiverUserId:Int?=null, parentId:Long? = null,quote:MessageQuote? = null): Intent {
            return route(activity, 121).apply {
                putExtra("PARAM_1", isFromWallet)
                putExtra("PARAM_2", peer.uniqueId)
                putExtra("PARAM_3", isForcePublic)
                putExtra("PARAM_4", receiverUserId)
                putExtra("PARAM_5", parentId)
                // The quote uses its own key, msg_quote, rather than a PARAM_n key, and is added
                // only when non-null.
                quote?.let { putExtra("msg_quote", it.toByteArray()) }
            }
        }

        fun openShareVoucher(activity: Activity, referenceVoucher: String): Intent {
            return route(activity, 122).apply {
                putExtra("PARAM_1", referenceVoucher)
            }
        }

        /**
         * accountNumber may be null, in which case PARAM_2 is stored as null.
         */
        fun openVoucherDetail(activity: Activity, reference: String, accountNumber: String?): Intent {
            return route(activity, 112).apply {
                putExtra("PARAM_1", reference)
                putExtra("PARAM_2", accountNumber)
            }
        }

        /**
         * The whole transaction is serialized into PARAM_1, so the detail screen needs no other
         * arguments to rebuild it.
         */
        fun openTransactionDetail(activity: Activity, walletTransaction: ApiWalletTransaction): Intent {
            return route(activity, 123).apply {
                putExtra("PARAM_1", walletTransaction.toByteArray())
            }
        }

        fun openAuthenticationActivity(activity: Activity, step: AuthDoneStatus? = null): Intent {
            return Intent(activity, WalletAuthenticationActivity::class.java).apply {
                // The enum is stored by its name, so the receiver must map it back with valueOf.
                // When step is null, PARAM_1 is left out.
                step?.let { putExtra("PARAM_1", it.name) }
            }
        }

        fun openAuthenticationActivity(
                activity: Activity,
                step: AuthDoneStatus,
                orderId: String,
                url: String,
                headers: List<ApiPair>
        ): Intent {
            return Intent(activity, WalletAuthenticationActivity::class.java).apply {
                putExtra("PARAM_1", step.name)
                try {
                    // If any of these values is blank or empty, return@apply leaves only PARAM_1
                    // set. For example, an empty headers list drops the order id and url as well.
                    if (orderId.isBlank() || url.isBlank() || headers.isEmpty()) {
                        return@apply
                    }
                    putExtra("PARAM_2", orderId)
                    putExtra("PARAM_3", url)
                    // A HashMap is used because it is Serializable and can be put into an Intent.
                    // When two headers share a key, the later value wins.
                    val map: HashMap<String, String> = HashMap()
                    for (mHeader: ApiPair in headers) {
                        map.put(mHeader.key, mHeader.value)
                    }

                    putExtra("PARAM_4", map)
                } catch (e: Exception) {
                    // On failure, the Intent is still returned with whatever extras were added
                    // before the exception.
                    e.printStackTrace()
                }

            }
        }

    }
}
