/*
 * Opens one wallet screen chosen by the integer FRAGMENT_ID intent extra, mapping each known id to
 * a new fragment and showing it through the base activity.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import androidx.fragment.app.Fragment
import im.actor.sdk.controllers.activity.BaseFragmentActivity

class RouterActivity : BaseFragmentActivity(){

    var fragmentId: Int = 0
    var fragment: Fragment? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        fragmentId = intent.getIntExtra("FRAGMENT_ID", 0)

        // A missing extra reads as 0. Any unlisted id, such as 102 or 107, yields null.
        val f = when(fragmentId) {
            101 -> WalletAccountsListFragment()
            103 -> WalletScanQRFragment()
            104 -> WalletPayWithQRFragment()
            105 -> WalletAuthenticationFragment()
            106 -> WalletChargeFragment()
            108 -> WalletOperationWithdrawFragment()
            109 -> WalletOperationTransferFragment()
            110 -> WalletShowQRFragment()
            111 -> WalletVoucherPayFragment()
            112 -> WalletVoucherDetailFragment()
            120 -> WalletOperationTransferReceiptFragment()
            121 -> CreateVoucherFragment()
            122 -> ShareVoucherFragment()
            123 -> WalletTransactionDetailFragment()
            else -> null
        }

        fragment = f

        // With no match the activity stays open but shows no fragment.
        if (f == null){
            return
        }


        showFragment(f, false)

    }

}
