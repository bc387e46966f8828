/*
 * Displays a voucher identified by a QR reference and pays it from the user's first wallet
 * account. onCreate reads the reference and an optional serialized voucher from the activity
 * intent. After the view exists, loadVoucherData loads the wallet accounts and takes the voucher
 * from the intent or fetches it by reference, then bindData fills the views and picks how the
 * amount is entered. The menu's next item calls payVoucher, which checks the voucher state and the
 * amount, then sends the transfer. The fields walletAccounts, voucher and selectedAmountPosition
 * are written while loading and binding and read at payment, so paying only succeeds once loading
 * has finished.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.appcompat.app.AlertDialog
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.api.rpc.ResponseGetInfoByQrCode
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.PaymentRid
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.CreateVoucherViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.VoucherPaySuccessDialogBinding
import im.actor.sdk.databinding.WalletVoucherPayFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Calendar

class WalletVoucherPayFragment : BaseViewBindingFragment<WalletVoucherPayFragmentBinding>() {

    /**
     * Filled in loadVoucherData; only the first entry is ever shown or charged.
     */
    private var walletAccounts = listOf<WalletAccountModel>()

    private lateinit var walletViewModel: WalletViewModel

    /**
     * QR reference from the intent; it is rendered as a QR image, used to fetch the voucher and
     * sent with the transfer.
     */
    private var reference: String = ""

    /**
     * Stays null until the intent bytes parse or the fetch succeeds; payVoucher refuses to pay
     * while it is null.
     */
    private var voucher: ResponseGetInfoByQrCode? = null
    /**
     * Kept for the fragment's lifetime so that repeated taps can map the same input to the same
     * rid.
     */
    private val paymentRid = PaymentRid()

    /**
     * Index into voucher.amounts, updated by the spinner listener; it stays 0 when there is no
     * spinner, so a single fixed amount resolves to amounts[0].
     */
    private var selectedAmountPosition: Int = 0

    /**
     * Without setHasOptionsMenu, onCreateOptionsMenu is never called and the next item that
     * triggers payment would not appear.
     */
    init {
        setHasOptionsMenu(true)
        walletAccounts = listOf()
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_voucher_pay_title)

        // A missing extra becomes an empty string, which the blank check below treats as invalid.
        reference = requireActivity().intent.getStringExtra("PARAM_1") ?: ""
        // The serialized voucher is optional; if it is absent or fails to parse, voucher stays
        // null and loadVoucherData fetches it by reference instead.
        val voucherBytes = requireActivity().intent.getByteArrayExtra("PARAM_2")
        try {
            voucher = ResponseGetInfoByQrCode.fromBytes(voucherBytes)
        } catch (e: Exception) {
            e.printStackTrace()
        }


        // finishActivity does not return from onCreate, so the connection check below still runs
        // even after a blank reference.
        if (reference.isBlank()) {
            finishActivity()
        }
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            finishActivity()
        }

    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletVoucherPayFragmentBinding {
        return WalletVoucherPayFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        loadVoucherData()
    }

    private fun loadVoucherData() {
        // The coroutine is tied to the view lifecycle, so it is cancelled when the view is
        // destroyed and never touches binding after that.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            walletAccounts = walletViewModel.getWalletAccounts()
            // With no accounts the coroutine stops here, leaving the QR and the fields unfilled.
            if (walletAccounts.isEmpty()) {
                return@launch
            }
            LayoutUtil.renderQR(requireActivity(), reference, binding.voucherPayQrIV)
            // A voucher passed in the intent skips the network request.
            if (voucher != null) {
                bindData(voucher!!)
                return@launch
            }
            // On success the response is cached in voucher for payVoucher; on failure the screen
            // closes, because it cannot work without voucher data.
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule
                    .getInfoByQrCode(reference)
            )
                .then {
                    voucher = it
                    bindData(it!!)
                }
                .failure {
                    toast(R.string.error)
                    finishActivity()
                }
        }

    }

    private fun bindData(voucherDetail: ResponseGetInfoByQrCode) {
        binding.voucherPayNameTV.text = voucherDetail.name
        binding.voucherPayDescriptionTV.text = voucherDetail.description
        binding.voucherPayNumberTV.text =
            getString(R.string.wallet_voucher_number, LayoutUtil.formatNumber(voucherDetail.reference))

        // fromEffectiveDate is force-unwrapped in both branches, so every voucher is expected to
        // carry a start date; only the end date is optional.
        if (voucherDetail.toEffectiveDate != null) {
            binding.voucherPayExpireTV.text =
                getString(
                    R.string.wallet_voucher_validity,
                    ActorSDKMessenger.messenger().formatter
                        .formatDateGeneric(voucherDetail.fromEffectiveDate!!),
                    ActorSDKMessenger.messenger().formatter
                        .formatDateGeneric(voucherDetail.toEffectiveDate!!),
                )
        } else {
            binding.voucherPayExpireTV.text =
                getString(
                    R.string.wallet_voucher_validity_from,
                    ActorSDKMessenger.messenger().formatter
                        .formatDateGeneric(voucherDetail.fromEffectiveDate!!)
                )
        }
        // Enum valueOf needs voucherDetail.currency to match a Currency constant name exactly. The
        // resulting title labels every amount and also the account balance below.
        val currency = Formatter.getCurrencyTitle(Currency.valueOf(voucherDetail.currency))

        // The size of the amounts list picks the input mode. With 0 amounts the user types an
        // amount, and the text shows any min/max bounds. With 1 amount it is fixed and no input is
        // shown. With more than one, a spinner offers each amount.
        binding.voucherPayAmountTV.text = when (voucherDetail.amounts.size) {
            0 -> {
                binding.voucherPayAmountLL.visible()
                binding.voucherPayAmountSP.gone()
                // Example: min 1000 and max 5000 show a from-to range; with only min 1000, a
                // from-only text. With neither bound the text is empty and gets hidden below.
                if (voucherDetail.minAmount != null && voucherDetail.maxAmount != null) {
                    getString(
                        R.string.wallet_voucher_amount_range,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(
                            LayoutUtil.formatNumber(voucherDetail.minAmount.toString()), false
                        ),
                        currency,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(
                            LayoutUtil.formatNumber(voucherDetail.maxAmount.toString()), false
                        ),
                        currency
                    )
                } else if (voucherDetail.minAmount != null) {
                    getString(
                        R.string.wallet_voucher_amount_range_from,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(
                            LayoutUtil.formatNumber(voucherDetail.minAmount.toString()), false
                        ),
                        currency
                    )
                } else if (voucherDetail.maxAmount != null) {
                    getString(
                        R.string.wallet_voucher_amount_range_to,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(
                            LayoutUtil.formatNumber(voucherDetail.maxAmount.toString()), false
                        ),
                        currency
                    )
                } else {
                    ""
                }
            }
            1 -> {
                binding.voucherPayAmountLL.gone()
                binding.voucherPayAmountSP.gone()
                getString(
                    R.string.wallet_voucher_amount,
                    im.actor.core.modules.form.util.Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(voucherDetail.amounts[0].toString()), false
                    ),
                    currency
                )
            }
            else -> {
                binding.voucherPayAmountLL.gone()
                binding.voucherPayAmountSP.visible()

                // Example: amounts [500, 2000, 1000] give three spinner entries in list order, and
                // the label below shows the range 500 to 2000.
                val adapterLst = voucherDetail.amounts.map {
                    getString(
                        R.string.wallet_voucher_price_with_currency,
                        LayoutUtil.formatNumber(it.toString()), currency
                    )
                }

                binding.voucherPayAmountSP.adapter =
                    ArrayAdapter(
                        requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
                        adapterLst,
                    )
                binding.voucherPayAmountSP.onItemSelectedListener =
                    object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(
                            parent: AdapterView<*>?,
                            view: View?,
                            position: Int,
                            id: Long
                        ) {
                            // The spinner position matches the index in voucherDetail.amounts
                            // because adapterLst is mapped from that list in the same order.
                            selectedAmountPosition = position
                        }

                        override fun onNothingSelected(parent: AdapterView<*>?) {}

                    }

                // Unlike the other branches, formatNumber is applied to the whole formatted string
                // here, not to each number.
                LayoutUtil.formatNumber(
                    getString(
                        R.string.wallet_voucher_amount_range,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(
                            voucherDetail.amounts.min()!!.toString(), false
                        ),
                        currency,
                        im.actor.core.modules.form.util.Formatter.getSeparatedString(
                            voucherDetail.amounts.max()!!.toString(), false
                        ),
                        currency
                    )
                )
            }
        }

        // Only the zero-amounts case with no bounds produces blank text, so the view is hidden
        // instead of showing an empty line.
        if (binding.voucherPayAmountTV.text.isBlank()) {
            binding.voucherPayAmountTV.gone()
        } else {
            binding.voucherPayAmountTV.visible()
        }

        // The paying account is always labelled as the main account and is taken from
        // walletAccounts[0], the same account payVoucher charges.
        binding.voucherPayWalletNameTV.text = getString(
            R.string.wallet_voucher_pay_from,
            getString(R.string.wallet_main_account)
        )
        binding.voucherPayWalletAccountNumberTV.text = getString(
            R.string.wallet_account_number,
            LayoutUtil.formatNumber(walletAccounts[0].accountNumber)
        )
        // The balance is labelled with the voucher's currency, not a currency read from the
        // account.
        binding.voucherPayWalletBalanceTV.text = getString(
            R.string.wallet_pay_qr_balance,
            im.actor.core.modules.form.util.Formatter.getSeparatedString(
                LayoutUtil.formatNumber(walletAccounts[0].balance), false
            ),
            currency
        )
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.blue_next, menu)

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Returning true after payVoucher marks the click as handled; any other item is passed to
        // the superclass.
        if (item.itemId == R.id.next) {
            payVoucher()
        } else {
            return super.onOptionsItemSelected(item)
        }
        return true
    }

    private fun payVoucher() {
        // The checks run in order: connection, loaded data, voucher state, then amount range. Each
        // failure shows a toast and sends nothing.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (walletAccounts.isEmpty() || voucher == null) {
            toast(R.string.error)
            return
        }

        if (voucher!!.stateType == "PENDING") {
            toast(R.string.wallet_voucher_payment_error_disable)
            return
        } else if (voucher!!.stateType == "DONE") {
            toast(R.string.wallet_voucher_payment_error_done)
            return
        }

        val account = walletAccounts[0]

        // A voucher with listed amounts uses the chosen entry; otherwise the value comes from the
        // amount field that bindData made visible for the zero-amounts case.
        val amount = if (voucher!!.amounts.isNotEmpty()) {
            voucher!!.amounts[selectedAmountPosition]
        } else {
            binding.voucherPayAmountET.value.toLong()
        }

        // A bound missing on the voucher falls back to the CreateVoucherViewModel limits. Example:
        // maxAmount null with minAmount 1000 checks the amount against 1000 up to MAX_AMOUNT.
        val minAmount: Long = voucher!!.minAmount ?: CreateVoucherViewModel.MIN_AMOUNT
        val maxAmount: Long = voucher!!.maxAmount ?: CreateVoucherViewModel.MAX_AMOUNT
        if (amount < minAmount || amount > maxAmount) {
            toast(
                getString(
                    R.string.wallet_voucher_amount_range_error,
                    im.actor.core.modules.form.util.Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(minAmount.toString()), false
                    ),
                    im.actor.core.modules.form.util.Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(maxAmount.toString()), false
                    )
                )
            )
            return
        }

        // Taps on next with the same account and amount send the same rid, so a retry after a
        // timeout is not paid twice.
        val rid = paymentRid.forInput("${account.username}|$amount")
        // The transfer is sent with the account's tenant code and username, the amount, the QR
        // reference, an empty string and the rid.
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule
                .transferByQRCode(
                    account.tenantCode, account.username, amount,
                    reference, "", rid
                )
        )
            .then {
                // The success result is shown as the transaction number. The date shown is the
                // device's current time, not a time returned by the server.
                val viewBinding = VoucherPaySuccessDialogBinding.inflate(layoutInflater)
                viewBinding.voucherPaySuccessDialogTransactionTV.text =
                    getString(R.string.wallet_transaction_number, LayoutUtil.formatNumber(it))
                viewBinding.voucherPaySuccessDialogDateTimeTV.text =
                    getString(
                        R.string.wallet_voucher_date,
                        ActorSDKMessenger.messenger().formatter
                            .formatGenericDateAndTime(Calendar.getInstance().timeInMillis)
                    )
                // The dialog cannot be cancelled, so the only way out is its OK button, which also
                // closes the activity.
                val builder = MaterialAlertDialogBuilder(requireContext())
                    .setCancelable(false)
                    .setView(viewBinding.root)

                val dialog: AlertDialog? = builder.showSafe()
                viewBinding.voucherPaySuccessDialogOkBT.setOnClickListener {
                    dialog?.dismiss()
                    finishActivity()
                }
            }
            .failure {
                it.printStackTrace()
                // An RpcException's tag selects the error text; any other failure passes a null
                // tag to getWalletErrorText.
                toast(WalletConstants.getWalletErrorText((it as? RpcException)?.tag, requireContext()))
            }

    }

}
