/*
 * Shows one wallet voucher: its details, a QR code of its reference and a paged list of its
 * transactions. The host activity's intent supplies the voucher reference and account number in
 * onCreate, and every later step uses them. The view model's shouldGetVoucher event triggers a
 * server fetch, and the result is stored in voucher and drawn by updateUiVoucherData. A separate
 * paging flow fills the transaction list. The options menu reads the stored voucher to label the
 * enable/disable toggle and to share it, so each change to voucher is followed by
 * invalidateOptionsMenu.
 */
package im.actor.core.modules.wallet.controller

import android.annotation.SuppressLint
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import im.actor.core.api.rpc.ResponseGetVoucher
import im.actor.core.entity.content.VoucherContent
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.wallet.util.WalletConstants.Companion.VoucherTypes
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.adapter.WalletTransactionsAdapter
import im.actor.core.modules.wallet.view.viewmodel.VoucherDetailViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.WalletVoucherDetailFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.core.entity.MessageState
import im.actor.core.modules.chats.storage.ChatItemModel
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.flow.collectLatest

class WalletVoucherDetailFragment :
    BaseViewBindingFragment<WalletVoucherDetailFragmentBinding>() {
    /**
     * Created in init() from ViewModelProvider, so it is only usable once the view exists, not in
     * onCreate.
     */
    private lateinit var voucherDetailViewModel: VoucherDetailViewModel
    internal lateinit var walletTransactionsAdapter: WalletTransactionsAdapter
    /**
     * Last voucher loaded from the server; it is null before the first load and again right after
     * a successful status change. Sharing and the toggle menu item do nothing while it is null.
     */
    private var voucher: ResponseGetVoucher? = null
    private var forwardFragment: ForwardFragment? = null
    /**
     * Set in onCreate from the "PARAM_1" intent extra, falling back to an empty string, so it is
     * initialized before any view code reads it.
     */
    private lateinit var reference: String
    /**
     * Set in onCreate from "PARAM_2" in the same way as reference; paging and export both need it.
     */
    private lateinit var accountNumber: String

    init {
        setHasOptionsMenu(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_voucher_detail_title)
        reference = requireActivity().intent.getStringExtra("PARAM_1") ?: ""
        accountNumber = requireActivity().intent.getStringExtra("PARAM_2") ?: ""

        // A blank reference or account number closes the screen, because both are needed for the
        // voucher request and for the transaction paging.
        if (reference.isBlank()) {
            finishActivity()
        } else if (accountNumber.isBlank()) {
            finishActivity()
        }

        // If the client is still connecting, a connection error is shown and the screen is closed.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletVoucherDetailFragmentBinding {
        return WalletVoucherDetailFragmentBinding.inflate(inflater, container, false)
    }

    @SuppressLint("ResourceType", "SetTextI18n")
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    @SuppressLint("ResourceType", "SetTextI18n")
    private fun init() {
        voucherDetailViewModel = ViewModelProvider(this)[VoucherDetailViewModel::class.java]

        // A pull to refresh reloads both the voucher and the transactions. The indicator is
        // cleared right away, and the loadStateFlow collector sets it again while the paging
        // refresh is loading.
        binding.voucherDetailTransactionsSR.setOnRefreshListener {
            //loading voucher data
            voucherDetailViewModel.refreshRequestGetVoucher()
            //loading transaction data
            loadTransactionData()
            binding.voucherDetailTransactionsSR.isRefreshing = false
        }
        //set account number and render qr code of reference
        binding.voucherDetailAccountNumberTV.text =
            getString(R.string.wallet_account_number, LayoutUtil.formatNumber(accountNumber))
        // The adapter must exist before loadTransactionData and before
        // subscribeObserverPagingData, because the collectors submit data to it and read its load
        // states.
        initTransactionRcy()
        LayoutUtil.renderQR(
            requireActivity(),
            reference,
            binding.voucherDetailQrIV
        )

        //loading transaction data
        loadTransactionData()

        //fetch voucher data
        subscribeObserverShouldGetVoucher()

        // Both collectors run in the view's lifecycleScope and stop when the view is destroyed.
        subscribeObserverPagingData()
    }

    /**
     * Each clicked transaction opens its detail screen through WalletIntents.
     */
    private fun initTransactionRcy() {
        walletTransactionsAdapter = WalletTransactionsAdapter()
        binding.voucherDetailTransactionsRV.adapter = walletTransactionsAdapter
        walletTransactionsAdapter.setOnItemClicked {
            startActivity(
                WalletIntents.openTransactionDetail(
                    requireActivity(),
                    it
                )
            )
        }
    }

    @SuppressLint("ResourceType", "StringFormatMatches")
    private fun subscribeObserverShouldGetVoucher() {
        // The view model starts this event; it is observed with viewLifecycleOwner so it stops
        // when the view is destroyed. getContentIfNotHandled yields null for content that has
        // already been handled, and then nothing happens, so the same event does not trigger a
        // second fetch.
        voucherDetailViewModel.shouldGetVoucher.observe(viewLifecycleOwner, Observer {
            it.getContentIfNotHandled()?.let { shouldGetVoucher ->
                if (shouldGetVoucher) {
                    getVoucher()
                }
            }
        })
    }

    @SuppressLint("ResourceType", "StringFormatMatches")
    private fun getVoucher() {
        // Runs the wallet module's getVoucher request for the reference. On success the response
        // is drawn; on any failure an error toast is shown and the screen is closed, since there
        // is nothing to display.
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.getVoucher(reference)
        ).then { response ->
            updateUiVoucherData(response)
        }.failure {
            toast(R.string.error)
            finishActivity()
        }
    }

    @SuppressLint("ResourceType", "SetTextI18n")
    private fun updateUiVoucherData(response: ResponseGetVoucher) {
        // The response is stored first and the menu is invalidated, so onPrepareOptionsMenu can
        // relabel the toggle from the new state.
        voucher = response
        requireActivity().invalidateOptionsMenu()
        binding.voucherDetailNameTV.text = response.name

        // Maps the server state text to a label. For example, ACTIVE shows the "enable" string and
        // PENDING the "disable" string. An unrecognised state gives an empty label.
        val stateValue = when (response.stateType) {
            "ACTIVE" -> getString(R.string.wallet_voucher_enable)
            "PENDING" -> getString(R.string.wallet_voucher_disable)
            "DONE" -> getString(R.string.wallet_voucher_done)
            else -> ""
        }
        binding.voucherDetailStateTV.text =
            getString(R.string.wallet_voucher_state, stateValue)

        binding.voucherDetailDescriptionTV.text = response.description

        binding.voucherDetailNumberTV.text = getString(
            R.string.wallet_voucher_number,
            LayoutUtil.formatNumber(response.reference)
        )

        // With an end date the text shows a from–to validity; without one, only the start date is
        // shown. Both branches assert that fromEffectiveDate is present.
        if (response.toEffectiveDate != null) {
            binding.voucherDetailExpireTV.text =
                getString(
                    R.string.wallet_voucher_validity,
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(response.fromEffectiveDate!!),
                    ActorSDKMessenger.messenger().formatter.formatDateGeneric(response.toEffectiveDate!!)
                )
        } else {
            binding.voucherDetailExpireTV.text = getString(
                R.string.wallet_voucher_validity_from,
                ActorSDKMessenger.messenger().formatter.formatDateGeneric(response.fromEffectiveDate!!)
            )
        }

        //render currency
        val currency = Formatter.getCurrencyTitle(Currency.valueOf(response.currency))

        // The ceiling row is shown only when the voucher has a target sum. The amount gets a
        // thousands separator, is joined with the currency, and the whole string goes through
        // formatNumber.
        if (response.sumAmountTarget != null) {
            binding.voucherDetailCeilingPaymentTV.text =
                getString(
                    R.string.wallet_voucher_ceiling_payment_with_amount,
                    LayoutUtil.formatNumber(
                        getString(
                            R.string.wallet_voucher_price_with_currency,
                            //try to add thousand separator
                            im.actor.core.modules.form.util.Formatter.getSeparatedString(
                                response.sumAmountTarget.toString(),
                                false
                            ),
                            currency
                        )
                    )
                )
            binding.voucherDetailCeilingPaymentTV.visible()
        }
        // Picks the amount text by priority: a non-empty amounts list first, then min and max
        // together, then min alone, then max alone, else an empty string.
        binding.voucherDetailAmountTV.text = when {
            // if amounts isn't empty show the single amount or the range between its min and max
            response.amounts.isNotEmpty() -> {
                when {
                    // A one-element list shows that single amount. Here formatNumber runs before
                    // the separator is added, unlike the range branch below.
                    response.amounts.size == 1 -> {
                        val amount = response.amounts[0].toString()
                        getString(
                            R.string.wallet_voucher_amount,
                            //try to add thousand separator
                            im.actor.core.modules.form.util.Formatter.getSeparatedString(
                                LayoutUtil.formatNumber(amount),
                                false
                            ),
                            currency
                        )
                    }
                    else -> {
                        // With several amounts the range runs from the smallest to the largest.
                        // For example, [5000, 20000, 10000] gives 5000 to 20000.
                        val rangeAmountFrom = response.amounts.min().toString()
                        val rangeAmountTo = response.amounts.max().toString()
                        LayoutUtil.formatNumber(
                            getString(
                                R.string.wallet_voucher_amount_range,
                                //try to add thousand separator
                                im.actor.core.modules.form.util.Formatter.getSeparatedString(
                                    rangeAmountFrom,
                                    false
                                ),
                                currency,
                                //try to add thousand separator
                                im.actor.core.modules.form.util.Formatter.getSeparatedString(
                                    rangeAmountTo,
                                    false
                                ),
                                currency
                            )
                        )
                    }
                }
            }
            // if minAmount and maxAmount aren't null show amount in range
            response.minAmount != null && response.maxAmount != null -> {
                // Both limits present: the min and max are shown as a range, each followed by the
                // currency.
                getString(
                    R.string.wallet_voucher_amount_range,
                    //try to add thousand separator
                    im.actor.core.modules.form.util.Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(response.minAmount.toString()),
                        false
                    ),
                    currency,
                    //try to add thousand separator
                    im.actor.core.modules.form.util.Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(response.maxAmount.toString()),
                        false
                    ),
                    currency
                )
            }
            // if minAmount isn't null show greater than minAmount
            response.minAmount != null -> {
                // Only the lower limit is present, so the "from" form of the range string is used.
                getString(
                    R.string.wallet_voucher_amount_range_from,
                    //try to add thousand separator
                    im.actor.core.modules.form.util.Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(response.minAmount.toString()),
                        false
                    ),
                    currency
                )
            }
            // if maxAmount isn't null show less than maxAmount
            response.maxAmount != null -> {
                // Only the upper limit is present, so the "to" form of the range string is used.
                getString(
                    R.string.wallet_voucher_amount_range_to,
                    //try to add thousand separator
                    im.actor.core.modules.form.util.Formatter.getSeparatedString(
                        LayoutUtil.formatNumber(response.maxAmount.toString()),
                        false
                    ),
                    currency
                )
            }
            else -> {
                ""
            }
        }

        // When no amount rule matched, the row is hidden instead of showing an empty line.
        if (binding.voucherDetailAmountTV.text.isBlank())
            binding.voucherDetailAmountTV.gone()
        else
            binding.voucherDetailAmountTV.visible()

        // show consumption count, zero when missing
        binding.voucherDetailConsumptionCountTV.text =
            getString(
                R.string.wallet_voucher_payment_count,
                LayoutUtil.formatNumber(
                    (response.consumptionCount ?: 0L).toString()
                )
            )
    }

    /**
     * Asks the view model to set up paging for this account and reference. It runs on first
     * display and on each pull to refresh, and new data reaches the adapter through
     * pagingDataFlow.
     */
    private fun loadTransactionData() {
        voucherDetailViewModel.initPaging(accountNumber, reference)
    }

    private fun subscribeObserverPagingData() {
        // collectLatest cancels an unfinished submitData when a newer PagingData arrives, so only
        // the newest list is shown.
        viewLifecycleOwner.lifecycleScope.launch {
            voucherDetailViewModel.pagingDataFlow.collectLatest { pagingData ->
                walletTransactionsAdapter.submitData(pagingData)
            }
        }
        // The refresh indicator follows the adapter's refresh load state: it spins while the
        // refresh is loading and stops otherwise.
        viewLifecycleOwner.lifecycleScope.launch {
            walletTransactionsAdapter.loadStateFlow.collect { loadStates ->
                binding.voucherDetailTransactionsSR.isRefreshing =
                    loadStates.refresh is LoadState.Loading
            }
        }
    }

    @SuppressLint("ResourceType", "StringFormatMatches")
    private fun shareVoucher() {
        // Nothing happens until a voucher has been loaded. The voucher fields are copied into a
        // VoucherContent in the order that VoucherContent.create takes them.
        voucher?.let {
            val model = VoucherContent.create(
                it.name,
                it.description,
                it.reference,
                it.username,
                it.userId,
                it.accountNumber,
                it.tenant,
                it.maximumUsage,
                it.fromEffectiveDate,
                it.toEffectiveDate,
                it.sumAmountTarget,
                it.amounts,
                it.maxAmount,
                it.minAmount,
                it.currency,
                it.createDate
            )

            it.apply {
                lifecycleScope.launch(Dispatchers.Main) {

                    // The voucher is wrapped in a chat message with zero ids, the current time,
                    // the current user as sender and SENT state, so ForwardFragment can send it as
                    // a message.
                    val messageModel = ChatItemModel.MessageModel(
                        0L,
                        0L,
                        0L,
                        System.currentTimeMillis(),
                        ActorSDKMessenger.messenger().myUid(),
                        MessageState.SENT,
                        null,
                        null,
                        model,
                        null
                    )
                    // The forward sheet is shown as a child dialog of this fragment.
                    ForwardFragment.sendVoucher(messageModel)
                        .show(childFragmentManager, "ForwardFragment")
                }
            }
        }
    }

    @SuppressLint("ResourceType", "StringFormatMatches")
    private fun setTitleAndIconEnableOrDisableMenuItem(menu: Menu) {
        voucher?.let {
            // VoucherTypes.valueOf throws if stateType does not name one of its constants. The
            // item offers the opposite action: ACTIVE shows "disable", while DONE and PENDING show
            // "enable".
            when (VoucherTypes.valueOf(it.stateType)) {
                VoucherTypes.ACTIVE -> {
                    menu.findItem(R.id.enableOrDisable).apply {
                        setTitle(R.string.wallet_voucher_disable)
                        setIcon(R.drawable.ic_deactive_icon)
                        isVisible = true
                    }
                }
                VoucherTypes.DONE, VoucherTypes.PENDING -> {
                    menu.findItem(R.id.enableOrDisable).apply {
                        setTitle(R.string.wallet_voucher_enable)
                        setIcon(R.drawable.ic_active_icon)
                        isVisible = true
                    }
                }
            }
        }
    }

    @SuppressLint("ResourceType", "StringFormatMatches")
    private fun enableOrDisableVoucher() {
        voucher?.let {
            // The toggle switches ACTIVE to PENDING and PENDING to ACTIVE. A DONE voucher only
            // gets a toast; the return leaves enableOrDisableVoucher before any request is sent.
            val newStateType = when (it.stateType) {
                "ACTIVE" -> "PENDING"
                "DONE" -> {
                    toast(R.string.wallet_voucher_change_status_done_error)
                    return
                }
                "PENDING" -> "ACTIVE"
                else -> ""
            }
            // Sends the new state for this reference. On success the voucher is fetched again, and
            // the activity result is set to RESULT_OK so the caller can tell that a status
            // changed.
            execute(
                ActorSDKMessenger.messenger().moduleContext.walletModule.changeVoucherStatus(
                    it.reference,
                    newStateType
                )
            ).then {
                // The old state is cleared so the toggle does nothing until the refreshed voucher
                // arrives and invalidates the menu again.
                voucher = null
                //loading voucher data
                voucherDetailViewModel.refreshRequestGetVoucher()
                requireActivity().invalidateOptionsMenu()
                requireActivity().setResult(Activity.RESULT_OK)
            }.failure {
                // On failure the stored voucher is kept, so the menu still shows the old state.
                it.printStackTrace()
                toast(R.string.error)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Inflates the menu; onPrepareOptionsMenu then sets the toggle item from the current
        // voucher.
        inflater.inflate(R.menu.voucher_detail_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * Each handled item returns true; any other item goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId) {
        R.id.enableOrDisable -> {
            enableOrDisableVoucher()
            true
        }
        R.id.share -> {
            shareVoucher()
            true
        }
        R.id.excel_export -> {
            // Opens the export picker for the same account and reference that the transaction list
            // uses.
            WalletTransactionsListExportPickerFragment.create(accountNumber, reference)
                .show(childFragmentManager, "WalletTransactionsListExportPickerFragment")
            true
        }
        R.id.voucherExportPDF -> {
            // Saves the voucher layout as a PDF named from the app name (in English), the voucher
            // label and the reference.
            LayoutUtil.makePdf(
                binding.voucherDetailLL,
                "${LayoutUtil.getEnglishString(context, R.string.app_name)}_${
                    getString(R.string.wallet_voucher)
                }_$reference"
            )
            true
        }
        else -> {
            super.onOptionsItemSelected(item)
        }
    }

    /**
     * Runs after each invalidateOptionsMenu call, so the toggle matches the voucher last stored.
     */
    override fun onPrepareOptionsMenu(menu: Menu) {
        super.onPrepareOptionsMenu(menu)
        setTitleAndIconEnableOrDisableMenuItem(menu)
    }
}
