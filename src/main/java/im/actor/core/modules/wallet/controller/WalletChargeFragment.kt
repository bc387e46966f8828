/*
 * Lets the user top up a wallet account and then sends them to a payment page. onCreate reads the
 * account number, tenant code and an optional preset amount from the host activity's intent. After
 * the view exists, init watches the account through WalletViewModel, fills in the name, balance
 * and currency, and keeps the latest model in a field that gates the charge button. charge checks
 * the amount, asks for confirmation, requests a charge from the wallet module and opens the
 * returned URL in a browser, or shows an error toast.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletChargeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.showSafe
import im.actor.sdk.view.markdown.AndroidMarkdown

class WalletChargeFragment : BaseViewBindingFragment<WalletChargeFragmentBinding>() {

    private var accountNumber: String? = null
    private var tenantCode: String? = null
    private var amountValue: String? = null
    /**
     * Latest value from the live account observer; it stays null until the first emission or while
     * no account is found, and the charge button does nothing then.
     */
    private var wallet: WalletAccountModel? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        setTitle(R.string.wallet_operation_charge)

        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")
        amountValue = requireActivity().intent.getStringExtra("PARAM_3")

        // A blank account number or tenant code closes the host activity, since the account lookup
        // in init needs both.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank())
            finishActivity()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WalletChargeFragmentBinding {
        return WalletChargeFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        val viewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

        // A preset amount from the intent only prefills the field, and the user can still change
        // it before charging.
        if (amountValue != null)
            binding.walletChargeAmountET.setText(amountValue)

        // The observer is tied to the view lifecycle, so it runs on each account change only while
        // the view exists.
        viewModel.getWalletAccountLive(accountNumber!!, tenantCode!!).observe(viewLifecycleOwner) { wallet ->
            this.wallet = wallet
            if (wallet != null) {
                val balance = Formatter.getSeparatedString(LayoutUtil.formatNumber(wallet.balance), false)
                // Currency.valueOf needs currencyCode to match a Currency constant name exactly,
                // or it throws IllegalArgumentException.
                val currencyTitle = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet.currencyCode))
                binding.walletPayQRWalletTV.text = wallet.tenantName
                binding.walletPayQRBalanceTV.text = getString(R.string.wallet_pay_qr_balance, balance, currencyTitle)
                binding.walletPayQRCurrencyTV.text = currencyTitle
            }
        }

        binding.walletChargeBT.setOnClickListener {
            if (wallet != null)
                charge()
        }

        // The preset buttons write plain digit strings with no separators, so the toLong call in
        // charge parses them directly.
        binding.walletAmount200BT.setOnClickListener {
            binding.walletChargeAmountET.setText("200000")
        }

        binding.walletAmount500BT.setOnClickListener {
            binding.walletChargeAmountET.setText("500000")
        }

        binding.walletAmount1000BT.setOnClickListener {
            binding.walletChargeAmountET.setText("1000000")
        }

        binding.walletAmount2000BT.setOnClickListener {
            binding.walletChargeAmountET.setText("2000000")
        }
    }

    private fun charge() {
        // Any parse failure, such as empty text, non-digits or a value above Long.MAX_VALUE,
        // leaves amount at 0 and falls into the first error branch.
        var amount = 0L
        try {
            amount = binding.walletChargeAmountET.value.toLong()
        } catch (ignored: Exception) {

        }

        if (amount <= 0) {
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_amount))
        } else if ((wallet!!.currencyCode == "IRR" && amount < 1000) || (wallet!!.currencyCode == "IRT" && amount < 100)) {
            val value = if (wallet!!.currencyCode == "IRR") 1000 else 100
            // This local amount shadows the outer one and holds only the formatted minimum for the
            // message.
            val amount = Formatter.getSeparatedString(LayoutUtil.formatNumber(value), false)
            val currency = im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
            toastLong(requireContext().getString(R.string.wallet_charge_dialog_error_less_amount, amount, currency))
        } else {
            val builder = MaterialAlertDialogBuilder(requireContext()).apply {
                setMessage(R.string.dialog_are_you_sure)
                // The charge request is sent only after confirmation, with the brand name plus a
                // colon as the last argument.
                setPositiveButton(R.string.dialog_yes) { _, _ ->
                    execute(ActorSDKMessenger.messenger().moduleContext.walletModule.newWalletCharge(
                            wallet!!.tenantCode,
                            wallet!!.username,
                            amount,
                            context.getString(R.string.app_brand_name) + ":"
                    )).then { url ->
                        AnalyticsEvents.Wallet.walletOpCharge()

                        // On success, the analytics event is logged before the returned URL is
                        // opened.
                        AndroidMarkdown.openChrome(context, url)
                    }.failure {
                        it.printStackTrace()
                        // An RpcException's tag selects the error text, and any other failure
                        // passes a null tag.
                        toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
                    }
                }
                // Choosing no only dismisses the dialog.
                setNegativeButton(R.string.dialog_no) { _, _ ->

                }
            }
            builder.showSafe()
        }
    }


}
