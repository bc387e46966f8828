/*
 * Shows a shop's terms screen and lets the user accept them. onCreate reads the chat peer id from
 * the host activity's intent and closes the activity when there is none. onViewCreated then sends
 * acceptance through the shop module on click and observes the shop info from ShopViewModel to set
 * the button and progress bar. Both the click handler and the observer depend on the peer set in
 * onCreate.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider

import im.actor.core.entity.Peer
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.ShopTermsConditionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class TermsConditionsFragment : BaseViewBindingFragment<ShopTermsConditionsFragmentBinding>() {

    var peer: Peer? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // No activity, no intent or no extra all give 0, which counts as no peer.
        val peerId = activity?.intent?.extras?.getLong("chat_peer") ?: 0L
        setTitle(R.string.shop_settings_terms)
        if (peerId != 0L) {
            peer = Peer.fromUniqueId(peerId)
        } else {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ShopTermsConditionsFragmentBinding {
        return ShopTermsConditionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Returns here when onCreate found no peer, so the peer!! calls below cannot throw.
        if (peer == null) return
        binding.shopAcceptTermsTV.typeface = Fonts.bold()
        val provider = ViewModelProvider(this)
        val vm = provider[ShopViewModel::class.java]
        // events
        binding.shopAcceptTermsCV.setOnClickListener {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }
            // The button is disabled and the spinner shown right after the request. Only the
            // observer turns it back on, when the info is neither pending nor accepted, or is
            // null.
            ActorSDKMessenger.messenger().shopModule.acceptTerm(peer!!)
            it.isEnabled = false
            binding.shopAcceptTermsLoadingPB.visible()
        }
        // Show the accept button according to the terms state
        val live = vm.getShopInfoLive(peer!!)
        live.observe(
            viewLifecycleOwner
        ) { info ->
            info?.let {
                // Pending is checked first, so a pending info keeps the button disabled with the
                // spinner even if isTermAccepted is also true.
                if (info.isPending) {
                    binding.shopAcceptTermsCV.visible()
                    binding.shopAcceptTermsCV.isEnabled = false
                    binding.shopAcceptTermsLoadingPB.visible()
                } else if (info.isTermAccepted) {
                    binding.shopAcceptTermsCV.gone()
                } else {
                    binding.shopAcceptTermsCV.visible()
                    binding.shopAcceptTermsCV.isEnabled = true
                    binding.shopAcceptTermsLoadingPB.gone()
                }
            } ?: run {
                // A null info is handled like terms not yet accepted: the button is shown and
                // enabled, and the spinner is hidden.
                binding.shopAcceptTermsCV.visible()
                binding.shopAcceptTermsCV.isEnabled = true
                binding.shopAcceptTermsLoadingPB.gone()
            }
        }
    }
}
