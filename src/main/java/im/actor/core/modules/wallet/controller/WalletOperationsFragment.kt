/*
 * Shows one wallet account's balance and details, and offers charge, QR, scan, receive, transfer
 * and withdraw actions that open other screens through WalletIntents. The account is picked by two
 * string extras of the hosting activity's intent. The account is observed through WalletViewModel
 * live data, and each emission rebinds the labels and click listeners. Each resume fetches the
 * account list from the wallet module, saves it through the view model and spins the refresh
 * button's icon while the request runs. Authentication state is read from a boolean in the
 * messenger preferences; it gates withdraw for non-virtual accounts, the QR row and fetching the
 * QR code.
 */
package im.actor.core.modules.wallet.controller

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.core.api.ApiWalletAccount
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.wallet.controller.authentication.OldAuthDialog
import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletOperationFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.InfoBottomSheetDialog
import im.actor.sdk.view.RotatableIcon

/**
 * Needs both intent extras to be present, since init() dereferences them with !!; it keeps the
 * last observed account so the authentication result callback can open withdraw for it.
 */
class WalletOperationsFragment :
    BaseViewBindingFragment<WalletOperationFragmentBinding>() {
    /**
     * Assigned only in getUserWalletInfo(), before saveWallets() uses it; init() uses a local view
     * model of the same class instead.
     */
    private lateinit var walletViewModel: WalletViewModel
    /**
     * Last value delivered by the account observer, possibly null; read by the authentication
     * result callback and by requestQRCode().
     */
    private var walletAccountModel: WalletAccountModel? = null
    /**
     * Replaced by each refresh in initRotateAnimation(); ended when the fetch succeeds or fails.
     */
    private var rotationAnimation: ValueAnimator? = null
    private var accountNumber: String? = null
    private var tenantCode: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // "PARAM_1" holds the account number and "PARAM_2" the tenant code; together they select
        // the observed account and build the QR cache key.
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")

        // A blank value counts as missing, so "" or "  " also leads to finishActivity(); init()
        // relies on both being non-null.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank())
            finishActivity()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletOperationFragmentBinding {
        return WalletOperationFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs before onResume(), so the account observer is registered before the first refresh
        // starts.
        init()
    }

    private fun init() {
        val walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        with(binding) {
            // The refresh button starts the same fetch that onResume() starts.
            updateWalletBTN.setOnClickListener { getUserWalletInfo() }
            // Each emission sets up all labels and listeners again, so a later save of fresh
            // account data updates the balance in place.
            walletViewModel.getWalletAccountLive(
                accountNumber!!,
                tenantCode!!
            ).observe(viewLifecycleOwner) { wa ->
                this@WalletOperationsFragment.walletAccountModel = wa

                wa ?: return@observe
                // Brand flags set each operation row's visibility again on every emission, before
                // the account-specific setup below.
                initOperations()
                if (Brand.isQRCodeEnabled())
                    // Called on every emission, but requestQRCode() only goes to the network while
                    // no QR value is cached for this account.
                    requestQRCode(wa)

                // Only an explicit false counts as a non-virtual account; any other value hides
                // the name and number rows and leaves the charge, QR, scan, receive and transfer
                // rows without listeners from this emission.
                if (wa.isVirtual == false) {
                    walletOperationAccountDetailNameTV.visible()
                    walletOperationAccountDetailNumberTV.visible()

                    walletOperationChargeLL.setOnClickListener {
                        if (true) {
                            AnalyticsEvents.Wallet.walletChargeOpen()
                            startActivity(
                                WalletIntents.openChargeFrag(
                                    requireActivity(),
                                    wa
                                )
                            )
                        } else
                            InfoBottomSheetDialog(requireContext())
                                .setInfoText(R.string.wallet_error_not_main_operations)
                                .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                                .show()
                    }
                    walletOperationShowQRLL.setOnClickListener {
                        AnalyticsEvents.Wallet.walletQrCodeOpen()
                        startActivity(
                            WalletIntents.openShowQR(
                                requireActivity(),
                                wa
                            )
                        )
                    }
                    walletOperationPayByScanLL.setOnClickListener {
                        if (true) {
                            AnalyticsEvents.Wallet.walletPayByScanOpen()
                            startActivity(
                                WalletIntents.openScanQR(
                                    requireActivity(),
                                    wa
                                )
                            )
                        } else
                            InfoBottomSheetDialog(requireContext())
                                .setInfoText(R.string.wallet_error_not_main_operations)
                                .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                                .show()
                    }
                    walletOperationReceiveLL.setOnClickListener {
                        if (true) {
                            AnalyticsEvents.Wallet.walletReceiveOpen()
                            startActivity(WalletIntents.openCreateVoucher(requireActivity(), true))
                        } else
                            InfoBottomSheetDialog(requireContext())
                                .setInfoText(R.string.wallet_error_not_main_operations)
                                .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                                .show()
                    }
                    walletOperationTransferLL.setOnClickListener {
                        AnalyticsEvents.Wallet.walletTransferOpen()
                        startActivity(
                            WalletIntents.openOperationTransfer(
                                requireActivity(),
                                wa
                            )
                        )
                    }

                    // A blank or missing description falls back to the main-account label instead
                    // of a formatted name.
                    if (wa.description.isNullOrBlank())
                        walletOperationAccountDetailNameTV.setText(R.string.wallet_main_account)
                    else
                        this@with.walletOperationAccountDetailNameTV.text =
                            getString(R.string.wallet_account_name, wa.description)

                    // The number is passed through LayoutUtil.formatNumber before it fills the
                    // string resource.
                    this@with.walletOperationAccountDetailNumberTV.text =
                        getString(
                            R.string.wallet_account_number,
                            LayoutUtil.formatNumber(wa.accountNumber)
                        )
                } else {
                    walletOperationAccountDetailNameTV.gone()
                    walletOperationAccountDetailNumberTV.gone()
                }

                // The balance is shown for virtual and non-virtual accounts alike, formatted with
                // separators and followed by the currency title for the account's currency code.
                this@with.walletOperationAccountDetailBalanceTV.text =
                    getString(
                        R.string.wallet_balance, im.actor.core.modules.form.util.Formatter.getSeparatedString(
                            LayoutUtil.formatNumber(
                                wa.balance
                            ), false
                        ),
                        Formatter.getCurrencyTitle(Currency.valueOf(wa.currencyCode))
                    )

                // The withdraw listener is set for every account; only non-virtual accounts are
                // checked for authentication.
                walletOperationWithdrawLL.setOnClickListener {
                    if (wa.isVirtual == false) {
                        if (true) {
                            // An authenticated user opens withdraw directly; otherwise a warning
                            // sheet offers to start authentication instead of opening the page.
                            if (isUserAuthenticated())
                                if (ActorSDKMessenger.messenger().preferences.getBool(
                                        "is_user_authenticated",
                                        false
                                    )
                                ) {
                                    AnalyticsEvents.Wallet.walletWithdrawOpen()
                                    startActivity(
                                        WalletIntents.openOperationWithdraw(
                                            requireActivity(),
                                            wa
                                        )
                                    )
                                } else
                                    authenticationPageLauncher.launch(
                                        WalletIntents.openAuthentication(
                                            requireActivity(),
                                            true
                                        )
                                    )
                            else
                                InfoBottomSheetDialog(requireContext())
                                    .setInfoText(R.string.wallet_operation_withdraw_auth_error)
                                    .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                                    .setActionText(R.string.wallet_authentication)
                                    .setActionClick {
                                        // The action runs the authentication dialog and then
                                        // dismisses this sheet; a successful authentication only
                                        // shows a toast, so the user taps withdraw again
                                        // afterward.
                                        AnalyticsEvents.Wallet.walletAuthenticationOpen()
                                        checkVersionAuthentication()
                                        it.dismiss()
                                    }
                                    .show()
                        } else
                            InfoBottomSheetDialog(requireContext())
                                .setInfoText(R.string.wallet_error_not_main_operations)
                                .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.WARNING)
                                .show()
                    } else
                        startActivity(
                            WalletIntents.openOperationWithdraw(
                                requireActivity(),
                                wa
                            )
                        )
                }
            }
        }
    }

    // Opens the withdraw page once authentication has finished successfully
    private val authenticationPageLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) {
            // Needs both an OK result and a known account; if the observer has not yet delivered
            // an account, or last delivered null, nothing opens.
            if (it.resultCode == Activity.RESULT_OK && walletAccountModel != null) {
                startActivity(
                    WalletIntents.openOperationWithdraw(
                        requireActivity(),
                        walletAccountModel!!
                    )
                )
            }
        }

    /**
     * Reloads all wallet accounts from the server and stores them, keeping the button disabled and
     * spinning until either callback ends the animation.
     */
    private fun getUserWalletInfo() {
        // While the client is still connecting, the warning state and connection toast are shown
        // at once and no request is sent.
        if (GlobalUtils.isConnecting()) {
            failedConnectionHandler(true)
            return
        }
        startAnimation()
        // Must be set before the success callback reaches saveWallets(), which uses this field.
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        ActorSDKMessenger.messenger().moduleContext.walletModule.walletAccounts
            .then {
                saveWallets(it)
                // The callback can arrive after the view is destroyed; then only the animator is
                // stopped and the binding is not touched.
                if (view != null) endAnimation() else rotationAnimation?.end()
            }
            .failure {
                // On failure the button is re-enabled and turned into the red warning state with a
                // server-error toast.
                if (view != null) {
                    endAnimation()
                    failedConnectionHandler(false)
                } else rotationAnimation?.end()
            }
    }

    /**
     * Re-enables the refresh button and stops the spinner; the icon keeps whatever rotation it had
     * when stopped.
     */
    private fun endAnimation() {
        binding.updateWalletBTN.isEnabled = true
        rotationAnimation?.end()
    }

    /**
     * True means the request never started for lack of a connection; false means the server
     * request failed. The two cases show different toasts.
     */
    private fun failedConnectionHandler(isConnectionError: Boolean) {
        // The warning icon and red background stay until the next startAnimation() restores the
        // sync icon and primary color.
        binding.updateWalletBTN.setIcon(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_warning
            )
        )
        binding.updateWalletBTN.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.material_primary_red
            )
        )
        if (isConnectionError)
            toast(R.string.error_connection)
        else
            toast(R.string.wallet_error_server_failed)
    }

    private fun saveWallets(apiWalletAccounts: List<ApiWalletAccount>) {
        // Hands the server records to the view model for storage.
        walletViewModel.insertOrUpdate(apiWalletAccounts)
    }

    private fun startAnimation() {
        binding.updateWalletBTN.setIcon(
            ContextCompat.getDrawable(
                requireContext(),
                R.drawable.ic_sync_white
            )
        )
        binding.updateWalletBTN.setBackgroundColor(
            ContextCompat.getColor(
                requireContext(),
                R.color.color_primary
            )
        )
        // Disabling the button keeps repeated taps from starting overlapping fetches and
        // animators.
        binding.updateWalletBTN.isEnabled = false
        initRotateAnimation()
        rotationAnimation?.start()
    }
    /**
     * Wraps the button's current icon in a RotatableIcon and drives its rotation from a fresh
     * animator.
     */
    private fun initRotateAnimation() {
        val currentDrawable = binding.updateWalletBTN.icon
        // Relies on startAnimation() having just set the sync icon, so the icon is not null here.
        val rotatableDrawable = RotatableIcon(currentDrawable!!)
        binding.updateWalletBTN.icon = rotatableDrawable

        // A leftover animator from an earlier refresh is cancelled so two animators never rotate
        // icons at once.
        rotationAnimation?.cancel()
        // Each cycle turns the icon one full turn counterclockwise, from 0 to -360 degrees; with
        // the default accelerate-decelerate interpolator, the value at 500 ms is -180.
        rotationAnimation = ObjectAnimator.ofFloat(0f, -360f)
        rotationAnimation?.duration = 1000
        // Repeats until endAnimation() or the callbacks in getUserWalletInfo() call end().
        rotationAnimation?.repeatCount = ValueAnimator.INFINITE

        // The animator has no target object, so this listener copies each animated value onto the
        // wrapped icon's rotation.
        rotationAnimation?.addUpdateListener { animation ->
            rotatableDrawable.rotation = animation.animatedValue as Float
        }
    }

    private fun checkVersionAuthentication() {
        // Always goes to the older dialog-based authentication.
        startOldAuthentication()
    }

    /**
     * Success only shows a toast here. A failure is mapped to text by the RPC error tag, and a
     * failure that is not an RpcException passes a null tag.
     */
    private fun startOldAuthentication() {
        (OldAuthDialog(requireContext())
            .onSuccess {
                toast(R.string.wallet_authentication_successful)
            }
            .onFailure {
                val prevTag = (it as? RpcException)?.tag
                toast(WalletConstants.getWalletErrorText(prevTag, requireContext()))
            } as BottomSheetDialog).showSafe()
    }

    private fun checkStatusAuthentication() {
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.checkAuthentication()
                .then {
                    Log.d("checkAuthentication", "status=${it.status()} type=${it.statusType}")
                    when {
                        it.status() -> {
                            ActorSDKMessenger.messenger().preferences.putBool(
                                "is_user_authenticated_version2",
                                true
                            )
                            if (Brand.isQRCodeEnabled())
                                requestQRCode(walletAccountModel)
                            toast(R.string.wallet_authentication_success)
                        }

                        it.statusType.isEmpty() -> {
                            startActivity(
                                WalletIntents.openAuthenticationActivity(
                                    requireActivity(),
                                    null
                                )
                            )
                        }

                        else -> {
                            when (enumValueOf<WalletConstants.Companion.AuthDoneStatus>(it.statusType)) {
                                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_ACCEPT -> {}
                                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER,
                                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_PERSONAL_INFO,
                                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_UPLOAD_SELF_VIDEO,
                                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REJECT
                                -> {
                                    startActivity(
                                        WalletIntents.openAuthenticationActivity(
                                            requireActivity(),
                                            enumValueOf<WalletConstants.Companion.AuthDoneStatus>(it.statusType)
                                        )
                                    )
                                }

                                WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD
                                -> {
                                    startActivity(
                                        WalletIntents.openAuthenticationActivity(
                                            requireActivity(),
                                            WalletConstants.Companion.AuthDoneStatus.ACQUIRER_STATUS_REGISTER_SERIAL_CARD,
                                            it.orderId,
                                            it.uploadUrl,
                                            it.headers
                                        )
                                    )
                                }
                            }
                        }
                    }
                }
                .failure {
                    it.printStackTrace()
                    if (it is RpcException && it.getTag() == "TOKEN_EXPIRED")
                        startActivity(
                            WalletIntents.openAuthenticationActivity(requireActivity(), null)
                        )
                    else
                        toast(R.string.error)
                })
    }

    private fun requestQRCode(walletAccountModel: WalletAccountModel?) {
        // Nothing is requested before an account has been observed.
        walletAccountModel ?: return
        // The QR code is cached per account and tenant, under the key the QR screen reads. It is
        // fetched only while that value is blank and the user is authenticated, so once a value is
        // stored it is never fetched again here.
        val qr = ActorSDKMessenger.messenger().preferences.getString("wallet-qr-$accountNumber-$tenantCode")
        if (qr.isNullOrBlank() && isUserAuthenticated()) {
            // The request sends the account's currency code; the cache key still uses the account
            // number and tenant from the intent.
            ActorSDKMessenger.messenger().moduleContext.walletModule.getWalletQRCode(
                walletAccountModel.currencyCode
            )
                .then {
                    // Storing the value here stops later emissions and refreshes from requesting
                    // the code again.
                    ActorSDKMessenger.messenger().preferences.putString(
                        "wallet-qr-$accountNumber-$tenantCode",
                        it
                    )
                    Log.d("wallet-qr", it)
                }
                .failure {
                    // A failed fetch leaves the cache blank, so the next account emission tries
                    // again.
                    it.printStackTrace()
                    toast(
                        WalletConstants.getWalletErrorText(
                            (it as? RpcException)?.tag,
                            requireContext()
                        )
                    )
                }
        }
    }

    /**
     * Shows or hides each operation row from its brand flag; the QR row is decided separately,
     * since it also depends on authentication.
     */
    private fun initOperations() {
        checkAuthenticationUser()
        binding.walletOperationChargeLL.visibility =
            if (Brand.isChargeEnabled()) View.VISIBLE else View.GONE
        binding.walletOperationPayByScanLL.visibility =
            if (Brand.isScanEnabled()) View.VISIBLE else View.GONE
        binding.walletOperationReceiveLL.visibility =
            if (Brand.isReceiveEnabled()) View.VISIBLE else View.GONE
        binding.walletOperationTransferLL.visibility =
            if (Brand.isTransferEnabled()) View.VISIBLE else View.GONE
        binding.walletOperationWithdrawLL.visibility =
            if (Brand.isWithdrawEnabled()) View.VISIBLE else View.GONE
    }

    /**
     * The QR row needs both the brand flag and a stored authenticated flag.
     */
    private fun checkAuthenticationUser() {
        binding.walletOperationShowQRLL.visibility =
            if (Brand.isQRCodeEnabled() && isUserAuthenticated()) View.VISIBLE else View.GONE
    }

    /**
     * Runs on every return to the screen, so a change in authentication made on another screen
     * shows up and the account list is reloaded.
     */
    override fun onResume() {
        super.onResume()
        checkAuthenticationUser()
        getUserWalletInfo()
    }

    /**
     * The withdraw listener reads this same preference key with a literal string, so the two must
     * stay equal.
     */
    private val authPrefKey = "is_user_authenticated"
    private fun isUserAuthenticated() = ActorSDKMessenger.messenger().preferences.getBool(authPrefKey, false)
}
