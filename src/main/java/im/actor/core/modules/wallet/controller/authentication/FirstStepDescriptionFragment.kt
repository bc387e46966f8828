package im.actor.core.modules.wallet.controller.authentication

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment

import im.actor.sdk.R
import im.actor.sdk.databinding.WalletAuthenticationDescriptionFragmentBinding

/**
 * First step of the identity wizard: says what the next steps ask for. The activity's next button
 * moves on.
 */
class FirstStepDescriptionFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val binding = WalletAuthenticationDescriptionFragmentBinding.inflate(inflater, container, false)
        binding.walletAuthenticationDescTV.setText(R.string.wallet_authentication_description)
        return binding.root
    }
}
