/*
 * Shows the outcome of the identity wizard from the int stored under PARAM_KEY in the fragment's
 * arguments, and acts when its action row is tapped. One value decides both the text and the
 * action. A failure sends the activity-scoped WalletAuthenticationViewModel back to the first
 * step, while any other value returns RESULT_OK and finishes the activity.
 */
package im.actor.core.modules.wallet.controller.authentication

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.ViewModelProvider

import im.actor.core.modules.wallet.view.viewmodel.WalletAuthenticationViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentShowResultWalletAuthenticationBinding

/**
 * The wizard's result: param_key 1 finished, 2 in progress, 3 failed. The action row starts the
 * wizard again after a failure and otherwise closes it.
 */
class ShowResultWalletAuthenticationFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = FragmentShowResultWalletAuthenticationBinding.inflate(inflater, container, false)
        // Missing arguments read as 0, which matches neither named case and so falls to the
        // not-valid text.
        val result = arguments?.getInt(WalletAuthenticationViewModel.PARAM_KEY) ?: 0
        binding.txtDescription.setText(
            when (result) {
                WalletAuthenticationViewModel.FINISH_AUTHENTICATION -> R.string.wallet_authentication_successful
                WalletAuthenticationViewModel.IN_PROGRESS_AUTHENTICATION -> R.string.wallet_authentication_in_progress
                else -> R.string.wallet_authentication_not_valid
            }
        )
        binding.walletOperationAuthenticationLL.setOnClickListener {
            if (result == WalletAuthenticationViewModel.FAILED_AUTHENTICATION) {
                // The view model is scoped to the activity, so this is the same instance the
                // activity and its other fragments get from that provider.
                ViewModelProvider(requireActivity())[WalletAuthenticationViewModel::class.java].goToFirstStep()
            } else {
                // Every value other than the failure code, unknown ones included, reports
                // RESULT_OK to the caller.
                requireActivity().setResult(Activity.RESULT_OK)
                requireActivity().finish()
            }
        }
        return binding.root
    }
}
