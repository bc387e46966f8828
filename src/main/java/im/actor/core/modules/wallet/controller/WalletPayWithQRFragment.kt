/*
 * Pays a scanned QR code from one wallet account. The account number, tenant code and QR text
 * arrive as activity extras, and if any of them is missing the screen closes. Once the view
 * exists, the wallet module turns the QR into a payee name for the header, while WalletViewModel
 * LiveData supplies the account, which is cached in wallet and unlocks the input fields. Pressing
 * Next runs pay, which checks the amount against minimums and the balance, asks for confirmation,
 * then sends transferByQRCode and closes the activity on success.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.PaymentRid
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletPayWithQrFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import java.math.BigDecimal

class WalletPayWithQRFragment : BaseViewBindingFragment<WalletPayWithQrFragmentBinding>() {

    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var qr: String? = null
    private var wallet: WalletAccountModel? = null
    private val paymentRid = PaymentRid()

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_operation_scan_pay)
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        qr = requireActivity().intent.getStringExtra("PARAM_3")

        // finishActivity does not halt the fragment lifecycle, so onViewCreated repeats this check
        // before it relies on the extras.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank() || qr.isNullOrBlank()) {
            finishActivity()
        }

        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletPayWithQrFragmentBinding {
        return WalletPayWithQrFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returning here keeps the !! on accountNumber and tenantCode below from throwing while
        // the screen is closing.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank() || qr.isNullOrBlank()) {
            return
        }

        // The resolved string is used both as the displayed name and as the avatar's title. The
        // avatar is initialised at a 96dp size.
        ActorSDKMessenger.messenger().moduleContext.walletModule.getUserInfoByQRCode(qr).then {
            binding.name.text = it
            binding.avatar.init(Screen.dp(96f), 44f)
            binding.avatar.bind(null, it, -1, null)
        }.failure {
            it.printStackTrace()
            // context is null once the fragment is detached, and then no toast is shown.
            val ctx = context ?: return@failure
            // Only an RpcException carries a tag. Any other failure passes null, and
            // WalletConstants picks the text.
            val tag = (it as? RpcException)?.tag
            toast(WalletConstants.getWalletErrorText(tag, ctx))
        }

        val model = ViewModelProvider(this).get(WalletViewModel::class.java)
        val walletAccount = model.getWalletAccountLive(accountNumber!!, tenantCode!!)
        walletAccount.observe(viewLifecycleOwner) {
            // wallet is stored even when it is null, so Next does nothing until an account
            // arrives. The fields are enabled only for a non-null account.
            wallet = it
            if (it != null) {
                binding.walletPayQRAmountET.isEnabled = true
                binding.walletPayQRDescET.isEnabled = true

                val amount = Formatter.getSeparatedString(
                    LayoutUtil.formatNumber(
                        it.balance
                    ), false
                )
                val currency =
                    im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(it.currencyCode))
                binding.walletPayQRWalletTV.text = getString(R.string.wallet_pay_qr_from_wallet, it.tenantName)
                binding.walletPayQRBalanceTV.text = getString(R.string.wallet_pay_qr_balance, amount, currency)
                binding.walletPayQRCurrencyTV.text = currency
            }
        }

        binding.walletPayQRAmountET.addTextChangedListener(object : TextWatcher {
            override fun onTextChanged(s: CharSequence, start: Int, before: Int, count: Int) {
                // Reformat the typed amount with thousands separators
                var amount: Long = 0
                try {
                    amount = s.toString().replace(",", "").toLong()
                } catch (e: Exception) {
                }
                // The listener is removed while the text is rewritten, because setText would
                // otherwise call onTextChanged again. For input 12,3456 the commas are stripped,
                // 123456 is parsed and written back with separators, and the cursor moves to the
                // end. Text that fails to parse, such as an empty field, becomes 0.
                binding.walletPayQRAmountET.removeTextChangedListener(this)
                val ser = Formatter.getSeparatedString(LayoutUtil.formatNumber(amount.toString()), true)
                binding.walletPayQRAmountET.setText(ser)
                binding.walletPayQRAmountET.setSelection(ser.length)
                binding.walletPayQRAmountET.addTextChangedListener(this)
            }

            override fun beforeTextChanged(s: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun afterTextChanged(s: Editable) {
            }
        })
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The Next item is handled only after the wallet has loaded. Otherwise the method returns
        // false and nothing happens.
        if (item.itemId == R.id.next && wallet != null) {
            pay()
            return true
        }
        return false
    }

    private fun pay() {
        // The connection is checked again inside the dialog, because it can drop while the dialog
        // is open.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        var amount: Long = 0
        try {
            // Commas are stripped as in the text watcher. Text that cannot be parsed leaves amount
            // at 0, which the next check rejects.
            amount = binding.walletPayQRAmountET.text.toString().replace(",", "").toLong()
        } catch (e: Exception) {
        }
        if (amount <= 0) {
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_amount))
            return
        }
        // Each currency has its own minimum. An IRR wallet paying 500 is rejected and the toast
        // quotes 1000; an IRT wallet needs at least 100. Other currency codes skip this check.
        if ((wallet!!.currencyCode == "IRR" && amount < 1000) || (wallet!!.currencyCode == "IRT" && amount < 100)) {
            val least = if (wallet!!.currencyCode == "IRR") 1000 else 100
            toastLong(
                requireContext().getString(
                    R.string.wallet_charge_dialog_error_less_amount,
                    Formatter.getSeparatedString(LayoutUtil.formatNumber(least), false),
                    im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
                )
            )
            return
        }
        // The balance is compared as a BigDecimal. With balance 5000 and amount 6000, compareTo
        // returns -1 and the payment is refused.
        if (BigDecimal(wallet!!.balance)
                .compareTo(BigDecimal.valueOf(amount)) < 0
        ) {
            toastLong(requireContext().getString(R.string.wallet_pay_qr_not_enough_credit))
            return
        }
        val builder = MaterialAlertDialogBuilder(requireContext())
        builder.setMessage(R.string.dialog_are_you_sure)
        val finalAmount = amount
        builder.setPositiveButton(R.string.dialog_yes) { _, _ ->
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setPositiveButton
            }
            // Presses of Yes with the same amount and description send the same random id.
            val desc = binding.walletPayQRDescET.text.toString()
            // The key joins the amount and the description with a pipe, so amount 5000 with
            // description rent gives 5000|rent.
            val rid = paymentRid.forInput("$finalAmount|$desc")
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule.transferByQRCode(
                    wallet!!.tenantCode,
                    wallet!!.username,
                    finalAmount,
                    qr,
                    desc,
                    rid
                )
            ).then {
                // On success the analytics event is logged before the activity closes.
                AnalyticsEvents.Wallet.walletOpPayByScan()
                finishActivity()
            }.failure {
                it.printStackTrace()
                val ctx = context ?: return@failure
                val tag = (it as? RpcException)?.tag
                toast(WalletConstants.getWalletErrorText(tag, ctx))
            }
        }
        builder.setNegativeButton(R.string.dialog_no) { _, _ ->
        }
        builder.show()
    }
}
