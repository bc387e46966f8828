/*
 * Shows the transfer share screen under its own title, reading the same two intent extras as the
 * transfer screen and closing the activity when either is null or blank. The fragment only
 * inflates its binding and sets up the title and options menu; onCreate reads the extras and
 * onCreateViewBinding inflates the layout.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import im.actor.core.entity.Contact
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentWalletOperationTransferReceiptBinding

class WalletOperationTransferReceiptFragment : BaseViewBindingFragment<FragmentWalletOperationTransferReceiptBinding>() {
    private var accountNumber: String? = null
    private var contactToTransfer: Contact? = null
    private var tenantCode: String? = null
    private var wallet: WalletAccountModel? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(R.string.wallet_opr_transfer_share_title)
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentWalletOperationTransferReceiptBinding {
        return FragmentWalletOperationTransferReceiptBinding.inflate(inflater, container, false)
    }
}
