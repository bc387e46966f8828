/*
 * Shows a voucher's QR code and lets the user forward the voucher into a chat. onCreate takes the
 * voucher reference from the PARAM_1 intent extra. Once the view exists, init renders the QR from
 * that reference, asks the wallet module for the voucher details and observes the cached wallet
 * accounts. The fetched response fills the title and is kept for forwarding, so tapping share
 * before it arrives does nothing.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.api.rpc.ResponseGetVoucher
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.VoucherContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.FragmentShareVoucherBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class ShareVoucherFragment: BaseViewBindingFragment<FragmentShareVoucherBinding>() {
    private lateinit var walletViewModel: WalletViewModel
    /**
     * Falls back to an empty string when PARAM_1 is absent, and that value is then used for both
     * the QR and the lookup.
     */
    private var referenceVoucher : String = ""
    /**
     * Null until getVoucherData succeeds, and forwardVoucher skips silently while it is null.
     */
    private var responseGetVoucher: ResponseGetVoucher? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        referenceVoucher = requireActivity().intent.getStringExtra("PARAM_1") ?: ""
        setTitle(R.string.wallet_opr_transfer_share_title)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentShareVoucherBinding? {
        return FragmentShareVoucherBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        init()
    }

    private fun init() {
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        getVoucherData()
        subscribeObserverAccountModel()

        // The QR encodes only the reference string, so it appears before the voucher request
        // completes.
        LayoutUtil.renderQR(requireActivity(), referenceVoucher, binding.voucherShowQRIV)

        binding.shareVoucherBT.setOnClickListener {
            forwardVoucher()
        }

        binding.titleVoucherTV.typeface = Fonts.bold()
    }

    private fun forwardVoucher() {
        // Every voucher field from the response is passed unchanged into the chat content.
        responseGetVoucher?.let { response ->
            val contentVoucher = VoucherContent.create(
                response.name,
                response.description,
                response.reference,
                response.username,
                response.userId,
                response.accountNumber,
                response.tenant,
                response.maximumUsage,
                response.fromEffectiveDate,
                response.toEffectiveDate,
                response.sumAmountTarget,
                response.amounts,
                response.maxAmount,
                response.minAmount,
                response.currency,
                response.createDate
            )
            lifecycleScope.launch(Dispatchers.Main) {
                // The message is built locally with zero ids, the current time, the current user
                // as sender and SENT state. It only feeds the forward picker.
                val messageModel = ChatItemModel.MessageModel(
                    0L,
                    0L,
                    0L,
                    System.currentTimeMillis(),
                    ActorSDKMessenger.messenger().myUid(),
                    MessageState.SENT,
                    null,
                    null,
                    contentVoucher!!,
                    null
                )

                // Using childFragmentManager ties the picker dialog to this fragment's lifecycle.
                ForwardFragment.sendVoucher(messageModel)
                    .show(childFragmentManager, "ForwardFragment")
            }
        }
    }


    private fun getVoucherData(){
        val moduleContext = ActorSDKMessenger.messenger().moduleContext
        execute(moduleContext.walletModule.getVoucher(referenceVoucher))
            .then {
                responseGetVoucher = it
                binding.titleVoucherTV.text = it.name
            }
            .failure {
                it.printStackTrace()
                // Failures that are not RpcException pass a null tag to the error text lookup.
                toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
            }
    }

    private fun subscribeObserverAccountModel() {
       walletViewModel.getWalletAccountsLive().observe(viewLifecycleOwner, {Array ->
           if (!Array.isNullOrEmpty()) {
               binding.accountNumberTV.text = getString(
                   R.string.wallet_account_number,
                   LayoutUtil.formatNumber(Array[0].accountNumber)
               )
           }
        })
    }

}
