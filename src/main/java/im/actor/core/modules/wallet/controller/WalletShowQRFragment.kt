/*
 * Shows the current user's avatar, name and verified badge beside a QR code for the wallet account
 * and tenant passed as the intent extras PARAM_1 and PARAM_2. The code is first read from
 * preferences under a key built from the account and tenant. If it is absent, loadWalletQr reads
 * the account through WalletViewModel, and requestQRCode then fetches the code from the wallet
 * module, renders it, caches it and wires the buttons. initButtons runs only once a code exists,
 * because the copy, JPG and PDF actions all read qrCode. The two save actions export a separate
 * layout built by buildExportLayout at a fixed size.
 */
package im.actor.core.modules.wallet.controller

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.Log
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletQrExportBinding
import im.actor.sdk.databinding.WalletShowQrFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class WalletShowQRFragment : BaseViewBindingFragment<WalletShowQrFragmentBinding>() {

    /**
     * Internal so that loadWalletQr can read it. Together with tenantCode it also forms the
     * preferences cache key.
     */
    internal var accountNumber: String? = null
    internal var tenantCode: String? = null
    /**
     * Stays null until a cached or fetched code is set. The copy and export actions read it.
     */
    private var qrCode: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        setTitle(R.string.wallet_operation_receive_qr)
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")

        // Both extras are required, since they key both the cache and the account lookup.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ): WalletShowQrFragmentBinding {
        return WalletShowQrFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(res: View, savedInstanceState: Bundle?) {
        super.onViewCreated(res, savedInstanceState)


        val vm = ActorSDKMessenger.users().get(ActorSDKMessenger.myUid())


        binding.walletShowQRAvatar.init(Screen.dp(48f), 20f)
        binding.walletShowQRAvatar.bind(vm)

        bind(binding.walletShowQRNameTV, vm.completeName)

        // setCompoundDrawablesWithIntrinsicBounds takes left, top, right, bottom. The badge goes
        // on the left in RTL and on the right otherwise, so it always trails the name. Passing
        // null removes it when value is false.
        bind(vm.needShowVerify) { value, _ ->

            val drawableVerify = ActorStyle.tintDrawable(R.drawable.ic_verified, Color.WHITE, context)
            if (LayoutUtil.isRTL()) {
                binding.walletShowQRNameTV.setCompoundDrawablesWithIntrinsicBounds(
                        if (!value) null else drawableVerify,
                        null, null, null
                )

            } else {
                binding.walletShowQRNameTV.setCompoundDrawablesWithIntrinsicBounds(
                        null, null,
                        if (!value) null else drawableVerify,
                        null)
            }

        }

        // A code stored for this account and tenant by requestQRCode is shown without a network call;
        // otherwise it is loaded through WalletViewModel.
        qrCode = ActorSDKMessenger.messenger().preferences.getString("wallet-qr-$accountNumber-$tenantCode")
        // A cached code is rendered at once, and the buttons are wired without any request.
        if (!qrCode.isNullOrBlank()) {
            LayoutUtil.renderQR(requireActivity(), qrCode!!, binding.walletShowQRIV)
            initButtons()
        } else {
            val walletViewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

            // loadWalletQr suspends, so it runs in the fragment's lifecycle scope on the main
            // thread.
            lifecycleScope.launch(Dispatchers.Main) {
                loadWalletQr(walletViewModel, this@WalletShowQRFragment)
            }
        }
    }

    private fun initButtons() {
        binding.walletShowQRCopyBT.setOnClickListener {
            // If there is no context, the clipboard is null and nothing is copied, but the toast
            // still shows.
            val clipboard = context?.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager?
            val clip = ClipData.newPlainText("QR-Code", qrCode)
            clipboard?.setPrimaryClip(clip)
            toast(R.string.toast_copied)
            AnalyticsEvents.Wallet.walletQrCodeCopyToClipBoard()
        }

        binding.walletShowQRSaveImageBT.setOnClickListener {
            AnalyticsEvents.Wallet.walletQrCodeSaveAsImage()
            val exportLayout = buildExportLayout()
            // Gives the export view a fixed size of 360 by 420 dp before makeJPG, because a
            // freshly inflated view has not been measured.
            exportLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(Screen.dp(360f), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Screen.dp(420f), View.MeasureSpec.EXACTLY)
            )
            LayoutUtil.makeJPG(exportLayout, LayoutUtil.getEnglishString(context, R.string.app_name) + "_QR-Code", binding.root)

        }

        // The PDF button is made visible here, so it appears only once a code exists.
        binding.walletShowQRSavePDFBT.visibility = View.VISIBLE
        binding.walletShowQRSavePDFBT.setOnClickListener {
            AnalyticsEvents.Wallet.walletQrCodeSaveAsPdf()
            val exportLayout = buildExportLayout()
            exportLayout.measure(
                    View.MeasureSpec.makeMeasureSpec(Screen.dp(360f), View.MeasureSpec.EXACTLY),
                    View.MeasureSpec.makeMeasureSpec(Screen.dp(420f), View.MeasureSpec.EXACTLY)
                              )
            LayoutUtil.makePdf(exportLayout, LayoutUtil.getEnglishString(context, R.string.app_name) + "_QR-Code", binding.root)
        }
    }

    private fun buildExportLayout(): View {
        // Reuses a walletQRExportLL view already in the fragment's layout when there is one.
        // Otherwise it inflates a new one, where walletShowQRDummySV supplies only layout params
        // because attachToRoot is false.
        val layout = binding.root.findViewById<View>(R.id.walletQRExportLL)
        val exportBinding = layout?.let { WalletQrExportBinding.bind(it) }
                ?: WalletQrExportBinding.inflate(
                    LayoutInflater.from(requireContext()),
                    binding.walletShowQRDummySV,
                    false
                )
        exportBinding.walletQRExportTitleTV.setText(getString(R.string.wallet_export_title, getString(R.string.app_name), binding.walletShowQRNameTV.text))

        exportBinding.walletQRExportCodeTV.setText(qrCode)
        // Copies the drawable already rendered into walletShowQRIV instead of rendering the code
        // again.
        exportBinding.walletQRExportIV.setImageDrawable(binding.walletShowQRIV.drawable)
        return exportBinding.root
    }

    /**
     * A successful fetch is cached per account and tenant, so later opens take the cached path.
     */
    internal fun requestQRCode(walletAccountModel: WalletAccountModel) {
        ActorSDKMessenger.messenger().moduleContext.walletModule.getWalletQRCode(walletAccountModel.currencyCode).then {
            // The reply can arrive after the fragment has left the screen. In that case binding
            // and requireActivity would fail, so the result is dropped.
            if (!isAdded || view == null) return@then
            qrCode = it
            LayoutUtil.renderQR(requireActivity(), it, binding.walletShowQRIV)
            // Caches the code under the same key that onViewCreated reads, so later opens skip the
            // request.
            ActorSDKMessenger.messenger().preferences.putString("wallet-qr-$accountNumber-$tenantCode", it)
            initButtons()
            Log.d("wallet-qr", it)
        }.failure { error ->
            error.printStackTrace()
            if (!isAdded) return@failure
            // The tag of an RpcException selects the message. Any other error passes a null tag.
            toast(WalletConstants.getWalletErrorText((error as? RpcException)?.tag, requireContext()))
        }
    }

}

/**
 * Reads the screen's account from the local store, then asks for its QR code (requestQRCode
 * caches it per account and tenant).
 */
internal suspend fun loadWalletQr(walletViewModel: WalletViewModel, fragment: WalletShowQRFragment) {
    // Returns without doing anything if either extra is null. A null account also leads to no
    // request and no message.
    val account = walletViewModel.getWalletAccount(fragment.accountNumber ?: return, fragment.tenantCode ?: return)
    account?.let { fragment.requestQRCode(it) }
}
