/*
 * Shows one wallet account's balance and account number, and has a button that opens a charge
 * dialog for it. onCreate reads the account number and tenant code from the hosting activity's
 * intent and finishes the activity if either is blank. onViewCreated checks both values again
 * before it uses them. It then observes live account data from WalletViewModel and passes the same
 * two values to WalletChargeDialog.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.WalletAccountDetailFragmentBinding
import im.actor.sdk.util.LayoutUtil

class WalletAccountDetailsFragment: BaseViewBindingFragment<WalletAccountDetailFragmentBinding>() {

    private var accountNumber: String? = null
    private var tenantCode: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Both values come from the activity's intent extras, so this fragment relies on its
        // activity being started with PARAM_1 and PARAM_2.
        accountNumber = requireActivity().intent.getStringExtra("PARAM_1")
        tenantCode = requireActivity().intent.getStringExtra("PARAM_2")


        // A blank value in either field finishes the activity, but onCreate still runs on and sets
        // the title.
        if (accountNumber.isNullOrBlank()) {
            finishActivity()
        } else if (tenantCode.isNullOrBlank()) {
            finishActivity()
        }

        setTitle(R.string.wallet_header)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): WalletAccountDetailFragmentBinding =
        WalletAccountDetailFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // onCreate does not return after finishActivity, so this check keeps the !! calls below
        // from throwing when a value is blank.
        if (accountNumber.isNullOrBlank() || tenantCode.isNullOrBlank()) return

        // ViewModelProvider(this) scopes the WalletViewModel to this fragment, so it survives
        // configuration changes.
        val viewModel = ViewModelProvider(this).get(WalletViewModel::class.java)

        // The observer is tied to viewLifecycleOwner, so updates stop once the view is destroyed,
        // even if the fragment itself lives on.
        viewModel.getWalletAccountLive(
            accountNumber = accountNumber!!,
            tenantCode = tenantCode!!
        ).observe(viewLifecycleOwner) { account ->
           binding.walletAccountDetailBalanceTV.text = getString(R.string.wallet_balance, LayoutUtil.formatNumber(account.balance.toString()))
           binding.walletAccountDetailAccountNumberTV.text = account.accountNumber
           account.currencyCode
           account.tenantCode
           account.username
        }

        binding.walletAccountDetailChargeBT.setOnClickListener {
            // The dialog gets this fragment as owner and the same account number and tenant code
            // that were checked above.
            WalletChargeDialog(requireContext(), owner = this).show(
                accountNumber,
                tenantCode
            )
        }
    }
}
