/*
 * Withdraws money from one wallet account, either to the user's bank account or, when the virtual
 * flag is set, as a virtual withdrawal. The tenant name, account number and virtual flag are read
 * from the host activity's intent. A LiveData observer keeps the wallet account and its balance on
 * screen, and bindUserInfo fetches the user's identity and account data to choose which account
 * panel to show. The toolbar's next action checks connectivity and the input, then sends
 * transferToBank and closes the activity on success.
 */
package im.actor.core.modules.wallet.controller

import android.annotation.SuppressLint
import android.app.Activity.RESULT_OK
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.lifecycle.ViewModelProvider
import im.actor.core.api.rpc.ResponseWalletUserInfo
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.finance.util.Formatter as FinanceFormatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.PaymentRid
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentWalletOperationWithdrawBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.setCustomError
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.math.BigDecimal

/**
 * It sets its toolbar state at construction and builds its UI in onViewCreated, so the intent
 * extras must already be on the host activity by then.
 */
class WalletOperationWithdrawFragment : BaseViewBindingFragment<FragmentWalletOperationWithdrawBinding>() {


    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentWalletOperationWithdrawBinding {
        return FragmentWalletOperationWithdrawBinding.inflate(layoutInflater, container, false)
    }


    /**
     * This is null until the LiveData observer delivers an account. next() stops while it is null,
     * so the force-unwraps in validate() rely on that check coming first.
     */
    private var wallet: WalletAccountModel? = null
    /**
     * This is filled only by a successful bindUserInfo call. Until then validate() rejects every
     * non-virtual withdrawal because identity cannot be confirmed.
     */
    private var walletInfo: ResponseWalletUserInfo? = null
    /**
     * It is kept for the fragment's lifetime so that every press of next derives its rid from the
     * same instance.
     */
    private val paymentRid = PaymentRid()
    /**
     * It is read once, on first access, from the activity intent and defaults to false when the
     * extra is missing. It is first touched in init(), so the fragment is attached by then.
     */
    val isVirtual: Boolean by lazy {
        this.requireActivity().intent.getBooleanExtra("PARAM_3", false)
    }

    /**
     * This runs at construction, before any view exists, so only toolbar settings belong here.
     */
    init {
        setTitle(R.string.wallet_operation_withdraw)
        setHomeAsUp(true)
        setRootFragment(true)
    }

    @SuppressLint("SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // It runs after super.onViewCreated so that binding and viewLifecycleOwner are ready for
        // the observers and listeners set up in init().
        init()
    }

    @SuppressLint("SetTextI18n")
    private fun init() {

        // Both extras are force-unwrapped at the LiveData call below, so a missing extra throws
        // there.
        val tenantName = requireActivity().intent.getStringExtra("PARAM_1")
        val accountNumber = requireActivity().intent.getStringExtra("PARAM_2")


        val viewModel = ViewModelProvider(this)[WalletViewModel::class.java]

        // When this resource is not empty, the description field is filled and disabled. In the
        // non-virtual path next() then sends that fixed text instead of user input.
        val description = getString(R.string.wallet_withdraw_server_description)
        if (description.isNotEmpty()) {
            binding.walletOprWithdrawDescriptionET.apply {
                isEnabled = false
                setText(description)
            }
        }

        // Virtual withdrawals need no bank account, so the pay-type and account rows are hidden
        // and the amount label is reused from the charge dialog.
        if (isVirtual) {
            binding.walletOprWithdrawPauTypeRG.gone()
            binding.walletOprWithdrawAccountShebaLL.gone()
            binding.walletOprWithdrawAmountLabelTV.text = getString(R.string.wallet_charge_dialog_amount)

        } else {
            binding.walletOprWithdrawPauTypeRG.visible()
            binding.walletOprWithdrawAccountShebaLL.visible()

        }


        // A null emission clears wallet but leaves the previous labels on screen.
        viewModel.getWalletAccountLive(tenantName!!, accountNumber!!).observe(viewLifecycleOwner) {
            wallet = it
            it?.let {
                binding.walletOprWithdrawPayFromWalletTV.text = getString(R.string.wallet_name, it.tenantName)
                binding.walletOprWithdrawWalletBalanceTV.text = getString(
                    R.string.wallet_pay_qr_balance,
                    Formatter.getSeparatedString(LayoutUtil.formatNumber(it.balance), false),
                   ( FinanceFormatter.getCurrencyTitle(Currency.valueOf(it.currencyCode)))
                )
                binding.walletOprWithdrawCurrency.text = (FinanceFormatter.getCurrencyTitle(Currency.valueOf(it.currencyCode)))
            }
        }

        // It is called once at startup and again whenever the account dialog succeeds or the
        // launched activity returns RESULT_OK, so the panels follow the server state.
        bindUserInfo()

        binding.walletOprWithdrawRegisterAccountBT.setOnClickListener {
            WalletShebaDialog(requireContext()).onSuccess {
                bindUserInfo()
            }.onFailure {
                toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))

            }.showSafe()
        }

        // It fetches fresh user info before opening the dialog so that the current account code is
        // prefilled rather than a possibly stale walletInfo value.
        binding.editShebaIV.setOnClickListener {
            execute(messenger().getModuleContext().walletModule.walletUserInfo).then {
                WalletShebaDialog(requireContext(), it.shebaCode).onSuccess {
                    bindUserInfo()
                }.onFailure {
                    toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
                }.showSafe()
            }.failure {
                it.printStackTrace()
                toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
            }
        }


    }

    @SuppressLint("SetTextI18n")
    private fun bindUserInfo() {
        // The call is asynchronous; walletInfo stays at its previous value on failure.
        execute(messenger().getModuleContext().walletModule.walletUserInfo).then {
            walletInfo = it
            if (!isVirtual) {
                if (it != null) {
                    if (it.nationalCode.isEmpty()) {
                        toast(R.string.wallet_error_no_identity_verification)
                    }
                } else {
                    toast(R.string.wallet_error_no_identity_verification)
                }
            }
            // An empty account code shows the empty-state container with the register button.
            // Otherwise the account container shows the code and card number.
            if (!isVirtual) {
                if (it.shebaCode.isEmpty()) {
                    binding.walletOprWithdrawAccountContainerLL.gone()
                    binding.walletOprWithdrawEmptyAccountContainerCL.visible()
                } else {
                    binding.walletOprWithdrawAccountContainerLL.visible()
                    binding.walletOprWithdrawEmptyAccountContainerCL.gone()
                }

                binding.walletOprWithdrawAccountShebaTV.text = it.shebaCode
                binding.walletOprWithdrawAccountCardNumberTV.text = it.cardNumber
            }
        }.failure {
            it.printStackTrace()
            toast(WalletConstants.getWalletErrorText(
                (it as? RpcException)?.tag, requireContext()))
        }
    }


    /**
     * It adds the next item that onOptionsItemSelected sends to next().
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * The checks run in a fixed order: identity, bank account, then amount. The first failure
     * shows its message and returns false, so later checks never run.
     */
    private fun validate(): Boolean {

        if (!isVirtual) {

            if (walletInfo == null) {
                toast(R.string.wallet_error_no_identity_verification)
                return false
            }

            if (walletInfo!!.nationalCode.isEmpty()) {
                toast(R.string.wallet_error_no_identity_verification)
                return false
            }
        }

        if (!isVirtual) {
            if (walletInfo!!.shebaCode.isEmpty()) {
                toast(R.string.wallet_no_account)
                return false
            }
        }

        binding.walletOprWithdrawAmountDET.apply {

            // The upper bound is checked first because BigDecimal.toLong keeps only the low 64
            // bits and would wrap a larger value.
            if (value.compareTo(BigDecimal.valueOf(Long.MAX_VALUE)) == 1) {
                setCustomError(R.string.wallet_error_amount_out_of_bound)
                return false
            }
            // It clears any error left from an earlier attempt before the remaining checks set a
            // new one.
            error = null
            // toLong drops any fraction, so for example 0.7 counts as zero here.
            if (value.toLong() == 0L) {
                setCustomError(R.string.wallet_req_Price)
                return false
            }

            // The minimum is 500000 for IRR and 50000 for IRT. For example, 40000 in IRT fails
            // here. Other currency codes skip both this bound and the maximum.
            if ((wallet!!.currencyCode == "IRR" && value.toLong() < 500000) || (wallet!!.currencyCode == "IRT" && value.toLong() < 50000)) {
                setCustomError(
                    context.getString(
                        R.string.wallet_charge_dialog_error_less_amount,
                        Formatter.getSeparatedString(LayoutUtil.formatNumber(if (wallet!!.currencyCode == "IRR") 500000 else 50000), false),
                        (FinanceFormatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode)))
                    )
                )
                return false
            }

            // The maximum is 500000000 for IRR and 50000000 for IRT. For example, 60000000 in IRT
            // fails here.
            if ((wallet!!.currencyCode == "IRR" && value.toLong() > 500000000) || (wallet!!.currencyCode == "IRT" && value.toLong() > 50000000)) {
                setCustomError(
                    context.getString(
                        R.string.wallet_charge_dialog_error_more_amount,
                        Formatter.getSeparatedString(LayoutUtil.formatNumber(if (wallet!!.currencyCode == "IRR") 500000000 else 50000000), false),
                        (FinanceFormatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode)))
                    )
                )
                return false
            }

            // The whole-number amount is compared to the balance. For example, a balance of 120000
            // with an amount of 150000 fails with the not-enough-credit error.
            if (BigDecimal.valueOf(value.toLong()).compareTo(BigDecimal(wallet!!.balance)) > 0) {
                setCustomError(R.string.wallet_pay_qr_not_enough_credit)
                return false
            }


        }


        return true
    }

    /**
     * Connectivity and a loaded wallet are checked before validate(), since validate()
     * force-unwraps wallet.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (wallet == null) {
            toast(R.string.error)
            return
        }
        if (validate()) {
            // A virtual withdrawal gets a generated description built from the amount and currency
            // title. Otherwise the text field's content is sent.
            val description: String = if (isVirtual) {
                getString(
                    R.string.wallet_opr_withdraw_virtual_description_final,
                    binding.walletOprWithdrawAmountDET.value.toString(),
                    FinanceFormatter.getCurrencyTitle(Currency.valueOf(wallet!!.currencyCode))
                )
            } else {
                binding.walletOprWithdrawDescriptionET.text.toString()
            }

            // Presses of next with the same amount and description send the same rid, so a retry
            // after a timeout is not withdrawn twice.
            val rid = paymentRid.forInput("${binding.walletOprWithdrawAmountDET.value}|$description")
            // On success it shows a toast, logs the analytics event, then finishes the activity.
            // On failure the error tag, if the error is an RpcException, chooses the message.
            execute(
                messenger().getModuleContext().walletModule.transferToBank(
                    wallet!!.accountNumber, binding.walletOprWithdrawAmountDET.value.toLong(), description, rid )
            ).then {
                toast(R.string.wallet_opr_withdraw_successful)
                AnalyticsEvents.Wallet.walletOpWithDraw()
                finishActivity()
            }.failure {
                it.printStackTrace()
                toast(WalletConstants.getWalletErrorText(
                    (it as? RpcException)?.tag, requireContext()))
            }
        }
    }

    /**
     * It is registered as a property initializer, during construction, which comes before the
     * fragment starts as registerForActivityResult requires. Results other than RESULT_OK are
     * ignored.
     */
    private val registerAccountLauncher: ActivityResultLauncher<Intent> = registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
        if (it.resultCode == RESULT_OK) {
            bindUserInfo()
        }
    }

}
