/*
 * Shows one wallet transaction, decoded from bytes on the hosting activity's intent, as a detail
 * card with its reference, amount, currency, state, date, type, description, payer and receiver.
 * onCreate parses the transaction and calls finishActivity if the bytes are missing or unparsable,
 * or while the connection is still being set up. onViewCreated makes the text bold and gets the
 * view model, then loadUserIfNeeded fetches any unknown users once before bindVoucherData fills
 * the views. The options menu exports the card as a PDF or shares it as a JPG, both named after
 * the transaction reference.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.view.children
import androidx.lifecycle.ViewModelProvider

import im.actor.core.api.ApiWalletTransaction
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.wallet.util.getDestinationText
import im.actor.core.modules.wallet.util.getSourceText
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.runtime.bser.Bser
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.WalletTransactionDetailFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class WalletTransactionDetailFragment : BaseViewBindingFragment<WalletTransactionDetailFragmentBinding>() {

    /**
     * Set only in onCreate from the intent bytes, and read by every method that binds or exports
     * data.
     */
    private lateinit var walletTransaction: ApiWalletTransaction
    private var walletViewModel: WalletViewModel? = null

    init {
        // Without this, onCreateOptionsMenu is not called and the export and share items never
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_transaction_detail)

        // The transaction comes from the activity's intent under the key "PARAM_1", not from the
        // fragment arguments.
        val bytes = requireActivity().intent.getByteArrayExtra("PARAM_1")
        if (bytes != null) {
            try {
                walletTransaction = Bser.parse(ApiWalletTransaction(), bytes)
            } catch (e: Exception) {
                e.printStackTrace()
                finishActivity()
            }
        } else {
            finishActivity()
        }

        // This check runs whether or not parsing succeeded, so a parsed transaction is still
        // dropped while the connection is being set up.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletTransactionDetailFragmentBinding {
        return WalletTransactionDetailFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Only direct children of the root are checked, so a TextView nested inside a child layout
        // keeps its own typeface.
        for (i in binding.root.children) {
            if (i is TextView) {
                i.typeface = Fonts.bold()
            }
        }

        walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

        loadUserIfNeeded()
    }

    /**
     * Loads at most once and then checks again. For example, if userId is 5 and not cached and
     * personId is 0, the list holds one id. After the load, the second call with firstTime false
     * either binds the data or, if user 5 is still missing, shows an error instead of loading
     * again.
     */
    private fun loadUserIfNeeded(firstTime: Boolean = true) {
        val uList = arrayListOf<Long>()

        // A zero id means there is no user to show, so it is skipped rather than requested.
        if (walletTransaction.userId != 0 && ActorSDKMessenger.users().getOrNull(walletTransaction.userId.toLong()) == null) {
            uList.add(Peer.user(walletTransaction.userId).uniqueId)
        }

        if (walletTransaction.personId != 0 && ActorSDKMessenger.users().getOrNull(walletTransaction.personId.toLong()) == null) {
            uList.add(Peer.user(walletTransaction.personId).uniqueId)
        }

        if (uList.isNotEmpty()) {
            if (firstTime) {
                execute(ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(uList.toTypedArray()))
                    .then {
                        loadUserIfNeeded(false)
                    }
                    .failure {
                        toast(R.string.error)
                        finishActivity()
                    }
            } else {
                toast(R.string.error)
                finishActivity()
            }
        } else {
            // Binding happens only when every non-zero user id can be resolved locally, so the
            // payer and receiver texts can use the cached users.
            bindVoucherData()
        }
    }

    private fun bindVoucherData() {
        binding.transactionDetailNumberTV.text = LayoutUtil.formatNumber(walletTransaction.reference)
        // The amount is formatted first and then split with separators for display.
        binding.transactionDetailAmountTV.text =
            Formatter.getSeparatedString(LayoutUtil.formatNumber(walletTransaction.amount), false)
        binding.transactionDetailCurrencyTV.text =
            im.actor.core.modules.finance.util.Formatter.getCurrencyTitle(Currency.valueOf(walletTransaction.currencyCode))
        binding.transactionDetailStatusTV.text =
            WalletConstants.getTransactionStateDescription(walletTransaction.stateCode, requireContext())
        binding.transactionDetailDateTV.text = ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(walletTransaction.date)
        binding.transactionDetailTypeTV.text =
            WalletConstants.getTransactionTypeDescription(walletTransaction.typeCode, requireContext())
        binding.transactionDetailDescTV.text = walletTransaction.desc

        val src = walletTransaction.getSourceText(requireContext())
        // With a payer row the description row loses its own background. Without one, the
        // description row gets the grey rounded background instead.
        if (src != null) {
            binding.transactionDetailPayerTV.text = src
            binding.transactionDetailPayerRootLL.visible()
            binding.transactionDetailDescRootLL.background = null
        } else {
            binding.transactionDetailPayerRootLL.gone()
            binding.transactionDetailDescRootLL.setBackgroundResource(R.drawable.rounded_8dp_grey)
        }

        val dest = walletTransaction.getDestinationText(requireContext())
        if (dest != null) {
            binding.transactionDetailReceiverTV.text = dest
            binding.transactionDetailReceiverRootLL.visible()
        } else {
            binding.transactionDetailReceiverRootLL.gone()
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.transaction_detail_menu, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    @Suppress("DEPRECATION")
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The name joins the English app name, the localized transaction label and the reference
        // with underscores.
        if (item.itemId == R.id.exportPdf) {
            LayoutUtil.makePdf(
                binding.root,
                LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + getString(R.string.wallet_transaction) + "_" + walletTransaction.reference
            )
            return true
        } else if (item.itemId == R.id.share) {
            val title =
                LayoutUtil.getEnglishString(context, R.string.app_name) + "_" + getString(R.string.wallet_transaction) + "_" + walletTransaction.reference
            // makeJPG may return null, and then nothing is shared, but the item still counts as
            // handled.
            val jpgFile = LayoutUtil.makeJPG(binding.root, title)
            jpgFile?.let {
                val shareIntent = Intents.shareDoc(context, title, jpgFile.path)
                requireActivity().startActivity(shareIntent)
            }
            return true
        }
        // Any other menu item is passed to the default handling.
        return super.onOptionsItemSelected(item)
    }
}
