/*
 * Shows a fixed placeholder screen for the network module, titled with the network notifications
 * string; it inflates its own view binding and only restyles the placeholder message size, with no
 * data loading.
 */
package im.actor.core.modules.network.controller.notifications

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.NetworkNotificationsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class NetworkNotificationsFragment : EntityFragment<NetworkModule, NetworkNotificationsFragmentBinding>(ActorSDKMessenger.messenger().networkModule, false) {

    /**
     * The title is assigned at construction here, not in onCreate as the performance fragments do.
     */
    init {
        setTitle(R.string.net_notifications)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): NetworkNotificationsFragmentBinding {
        return NetworkNotificationsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // requireContext is valid because the view exists, so the fragment is attached; the
        // placeholder text takes the regular size from ActorStyle.
        binding.comingSoon.messageEmptyTV.setTextSize(ActorStyle.getTextSizeRegular(requireContext()))
    }
}
