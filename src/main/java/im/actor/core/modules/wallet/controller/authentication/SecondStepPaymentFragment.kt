/*
 * Shows the second step of wallet authentication and moves on to the third step when the
 * activity-scoped WalletAuthenticationViewModel emits unhandled content on canProcessSecondStep.
 * The view model is taken from the activity, so every step fragment works on the same instance.
 * WalletViewModel is scoped to this fragment and only supplies the first wallet account, which is
 * cached in walletAccountModel. The bottom sheet dialog is built once per view, and
 * showNotEnoughChargeDialog fills it with a prompt that opens the charge screen for that cached
 * account.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog

import im.actor.core.modules.wallet.storage.WalletAccountModel
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.databinding.WalletAuthenticationNotEnoughChargeDialogBinding
import im.actor.sdk.databinding.WalletAuthenticationPaymentFragmentBinding
import im.actor.sdk.util.LayoutUtil

@Suppress("DEPRECATION")
class SecondStepPaymentFragment : Fragment() {

    /**
     * Assigned in init, so it cannot be read before onViewCreated has run.
     */
    private lateinit var viewModel: WalletAuthenticationViewModel

    /**
     * Read from the "param_key" argument in onCreate, and stays 0 when the fragment has no
     * arguments.
     */
    private var param: Int = 0
    /**
     * Holds the first account of the latest non-empty list and stays null until one arrives.
     */
    private var walletAccountModel: WalletAccountModel? = null
    private var _binding: WalletAuthenticationPaymentFragmentBinding? = null
    /**
     * Only valid between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private var authenticationDialog: BottomSheetDialog? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        arguments?.let {
            param = it.getInt("param_key")
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding =
            WalletAuthenticationPaymentFragmentBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        initAuthenticationDialog()
        viewModel = ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java]
        val walletAccountsLive =
            ViewModelProvider(this)[WalletViewModel::class.java].getWalletAccountsLive()

        walletAccountsLive.observe(viewLifecycleOwner) {
            // A null or empty list is ignored, so the previously cached account is kept rather
            // than cleared.
            if (it?.isNotEmpty() == true) {
                walletAccountModel = it[0]
            }

        }

        binding.walletAuthenticationPaymentTV
            .text = getString(R.string.wallet_authentication_description_cost_free)
        subscribeObserverCanStartSecondStep()
    }

    private fun subscribeObserverCanStartSecondStep() {
        // goToThirdStep runs only when getContentIfNotHandled returns non-null content.
        viewModel.canProcessSecondStep.observe(viewLifecycleOwner) { optional ->
            optional?.getContentIfNotHandled()?.let {
                viewModel.goToThirdStep()
            }
        }

    }

    /**
     * The same dialog instance is reused, and each showNotEnoughChargeDialog call replaces its
     * content view.
     */
    private fun initAuthenticationDialog() {
        authenticationDialog =
            BottomSheetDialog(requireContext(), R.style.BottomSheetDialogAboveKeyboard).apply {
                setOnShowListener { dialogInterface ->
                    // مشخص کردم حالت Expanded هست یعنی کل صفحه اجرا میشه
                    BottomSheetBehavior.from(
                        (dialogInterface as BottomSheetDialog).findViewById<FrameLayout>(
                            com.google.android.material.R.id.design_bottom_sheet
                        )!!
                    ).state = BottomSheetBehavior.STATE_EXPANDED
                }
            }
    }

    private fun showNotEnoughChargeDialog() {
        // This local binding shadows the fragment's view binding and belongs only to the dialog
        // content.
        val binding = WalletAuthenticationNotEnoughChargeDialogBinding.inflate(layoutInflater)
        binding.imgClose.setOnClickListener {
            authenticationDialog?.dismiss()
        }
        // The amount argument is fixed at "0", and the whole formatted string then passes through
        // LayoutUtil.formatNumber.
        binding.txtDescription.text = LayoutUtil.formatNumber(
            getString(R.string.wallet_authentication_description_not_enough_charge, "0")
        )
        binding.walletOperationChargeLL.setOnClickListener {
            // While no account is cached the click does nothing; otherwise it logs the analytics
            // event, opens the charge screen and closes the sheet.
            walletAccountModel?.let {
                AnalyticsEvents.Wallet.walletChargeOpen()
                startActivity(WalletIntents.openChargeFrag(requireActivity(), it))
                this.authenticationDialog?.dismiss()
            }
        }
        this.authenticationDialog?.setContentView(binding.root)
        this.authenticationDialog?.show()
    }


    override fun onDestroyView() {
        super.onDestroyView()
        // Dropping the binding matters because the fragment can outlive its view;
        // authenticationDialog is kept.
        _binding = null
    }

}
