/*
 * Runs a wallet screen that sends money from one wallet account to a picked contact. onCreate
 * reads the account number and tenant code from the hosting activity's intent, and onViewCreated
 * observes that account through WalletViewModel, keeping the latest model in wallet for later
 * checks. The contact picker sheet reports back through onPicked, which stores contactToTransfer.
 * The Next menu item calls next(), which checks everything in turn and then calls transferByUser
 * with a PaymentRid-derived rid. On success it shows a bottom sheet whose dismissal closes the
 * activity.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.api.ApiUserOutPeer
import im.actor.core.entity.Contact
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.PaymentRid
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.Runtime
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentWalletOperationTransferBinding
import im.actor.sdk.databinding.WalletTransferSuccessDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.math.BigDecimal

class WalletOperationTransferFragment : BaseViewBindingFragment<FragmentWalletOperationTransferBinding>(),
    OnContactPicked {
    private var accountNumber: String? = null
    private var contactToTransfer: Contact? = null
    private var tenantCode: String? = null
    private var wallet: WalletAccountModel? = null
    /**
     * Held for the fragment's lifetime so that repeated Next presses go through the same
     * PaymentRid instance.
     */
    private val paymentRid = PaymentRid()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setHasOptionsMenu(true)
        setTitle(R.string.wallet_operation_transfer_title)
        // Both extras are required; if either is null or blank the activity is asked to finish.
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
    ): FragmentWalletOperationTransferBinding {
        return FragmentWalletOperationTransferBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val radioGroup = binding.walletOprTransferToRG
        radioGroup.check(R.id.walletOprTransferToFriendRB)

        val currencyTV = binding.walletOprTransferCurrencyTV

        // Opens the contact picker as a child fragment, so its pick comes back to onPicked, and
        // hides the soft keyboard.
        binding.walletOprContactLL.setOnClickListener {
            WalletPickContactFragment().show(childFragmentManager, "WalletPickContactFragment")
            activity?.currentFocus?.let { it1 -> KeyboardHelper.setImeVisibility(it1, false) }
        }

        // The friend option shows the contact row and its divider; the pay-to-wallet option hides
        // them and shows the wallet row instead.
        radioGroup.setOnCheckedChangeListener { group, checkedId ->
            if (checkedId == R.id.walletOprTransferToFriendRB) {
                binding.walletOprContactLL.visible()
                binding.walletOprContactDividerV.visible()
                binding.walletOprTransferToWalletLL.gone()
            } else if (checkedId == R.id.walletOprTransferPayToWalletRB) {
                binding.walletOprContactLL.gone()
                binding.walletOprContactDividerV.gone()
                binding.walletOprTransferToWalletLL.visible()
            }
        }

        val viewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        // Each emission replaces wallet, including with null. The balance label falls back to "0"
        // when the formatted balance is null or blank.
        viewModel.getWalletAccountLive(accountNumber!!, tenantCode!!)
            .observe(viewLifecycleOwner) { _wallet ->
                wallet = _wallet
                _wallet?.let {
                    val balance =
                        Formatter.getSeparatedString(LayoutUtil.formatNumber(it.balance), false)

                    binding.walletOprTransferPayFromWalletTV.text = it.tenantName
                    currencyTV.text =
                        im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(it.currencyCode))
                    binding.walletOprTransferWalletBalanceTV.text =
                        getString(
                            R.string.wallet_pay_qr_balance, if (balance.isNullOrBlank()) "0"
                            else balance, currencyTV.text
                        )
                }
            }

        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }

        // Sets the currency title again 100 ms later, but only if a wallet model has already
        // arrived by then; otherwise it does nothing.
        Runtime.postDelayedToMainThread(Runnable {
            wallet?.let {
                currencyTV.text =
                    im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(it.currencyCode))
            }
        }, 100)

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // The Next item is added only while the fragment is visible.
        if (isVisible) {
            inflater.inflate(R.menu.blue_next, menu)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // The checks run in a fixed order and each one stops at its first failure: connection,
        // chosen option, loaded wallet, amount, minimum, then balance.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // When the friend option is not checked, Next just closes the activity without any
        // transfer.
        if (binding.walletOprTransferToFriendRB.isChecked.not()) {
            finishActivity()
            return
        }

        if (wallet == null) {
            toast(R.string.error)
            return
        }

        // The parsing failure is caught so that text such as "12a" or an empty field leaves the
        // amount at zero.
        var amount: Long = 0
        try {
            amount = binding.walletOprTransferPayAmountET.value.toLong()
        } catch (e: Exception) {
            // an unreadable amount stays zero and is rejected below
        }

        if (amount <= 0) {
            toastLong(R.string.wallet_charge_dialog_error_amount)
            return
        }

        // Minimums depend on the currency: 1000 for IRR and 100 for IRT. For example, 500 IRR is
        // rejected with a message naming 1,000, while 100 IRT passes. Other currency codes have no
        // minimum here.
        if (wallet!!.currencyCode == "IRR" && amount < 1000
            || wallet!!.currencyCode == "IRT" && amount < 100
        ) {
            val minAmount = if (wallet!!.currencyCode == "IRR") 1000 else 100
            toastLong(
                requireContext().getString(
                    R.string.wallet_charge_dialog_error_less_amount, Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(minAmount),
                        false
                    ),
                    im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
                )
            )
            return
        }

        val balance = wallet!!.balance

        // Compared as BigDecimal. For example, a balance of 5000 with an amount of 6000 shows the
        // not-enough-credit toast.
        if (BigDecimal(balance) < BigDecimal.valueOf(amount)) {
            toastLong(R.string.wallet_pay_qr_not_enough_credit)
            return
        }

        // If no contact has been picked yet, Next does nothing and shows no message.
        contactToTransfer?.let { contact ->
            // Presses with the same contact, amount and description send the same rid, so a retry
            // after a timeout is not paid twice.
            val rid = paymentRid.forInput("${contact.uid}|$amount|${binding.walletOprTransferDescET.text}")
            // The wallet's tenant code, username and currency are sent with the amount, the
            // description text and the contact's uid as the peer.
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule.transferByUser(
                    wallet!!.tenantCode,
                    wallet!!.username,
                    amount,
                    ApiUserOutPeer(contact.uid, 0),
                    binding.walletOprTransferDescET.text.toString(),
                    wallet!!.currencyCode,
                    rid
                )
            )
                .then { transactionNumber ->

                    AnalyticsEvents.Wallet.walletOpTransfer()

                    // The success sheet cannot be cancelled by back or an outside touch, so it
                    // closes only through dismiss(). Its dismiss listener then finishes the
                    // activity.
                    val successDialogBinding =
                        WalletTransferSuccessDialogBinding.inflate(layoutInflater)

                    val dialog = BottomSheetDialog(requireContext())
                    dialog.setContentView(successDialogBinding.root)
                    dialog.setCancelable(false)
                    dialog.setCanceledOnTouchOutside(false)
                    dialog.setOnDismissListener {
                        finishActivity()
                    }

                    val currency =
                        im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))

                    // The amount is shown grouped with separators, followed by the currency title,
                    // through the wallet_voucher_amount template.
                    val titleText = getString(
                        R.string.wallet_voucher_amount,
                        Formatter.getSeparatedString(LayoutUtil.formatNumber(amount.toString()), false),
                        currency
                    )
                    successDialogBinding.walletSuccessDialogAmountTV.text = titleText

                    val transactionText =
                        getString(
                            R.string.wallet_transaction_number,
                            LayoutUtil.formatNumber(transactionNumber)
                        )
                    successDialogBinding.walletSuccessDialogTransactionTV.text = transactionText

                    val description = binding.walletOprTransferDescET.text.toString()
                    successDialogBinding.walletSuccessDialogDescTV.text = description

                    successDialogBinding.walletSuccessDialogSkipTV.setOnClickListener {
                        dialog.dismiss()
                    }

                    dialog.show()
                }
                .failure {
                    it.printStackTrace()
                    toast(
                        WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext())
                    )
                }
        }

    }


    /**
     * Called by the contact picker. It replaces any earlier choice, hides the placeholder title
     * and shows a tinted rounded chip with the contact's name and a 32 dp avatar.
     */
    override fun onPicked(contact: Contact) {
        contactToTransfer = contact

        binding.walletOprTransferContactLL.visible()
        binding.walletOprTransferContactTitleTV.gone()

        binding.walletOprTransferContactLL.background = ActorStyle.tintDrawable(
            R.drawable.rounded_32dp_bg,
            ActorStyle.getBackgroundVariantColor(binding.walletOprTransferContactLL.context),
            binding.walletOprTransferContactLL.context
        )

        binding.walletOprTransferContactName.text = contact.name
        binding.walletOprTransferContactAvatar.init(Screen.dp(32f), 16f)
        binding.walletOprTransferContactAvatar.bind(contact)
    }
}
