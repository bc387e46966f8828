/*
 * Shows the empty-wallet layout. Its binding is inflated without attaching to the container, so
 * the fragment host adds the view itself.
 */
package im.actor.core.modules.wallet.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentEmptyWalletBinding

class EmptyWalletFragment: BaseViewBindingFragment<FragmentEmptyWalletBinding>() {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEmptyWalletBinding? {
        return FragmentEmptyWalletBinding.inflate(inflater, container, false)
    }
}
