/*
 * Shows a bottom sheet of banner actions for a group's network: take a photo, pick one from the
 * gallery, or remove the current one. The sheet does not handle any image itself. Each choice is
 * passed as a call to a view model shared with the host activity, and then the sheet dismisses
 * itself. The current banner is read once in onCreate, and only to decide whether the remove
 * option appears. The sheet must be built through create so that the "chat_peer" argument exists.
 */
package im.actor.core.modules.network.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.network.entity.Banner
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.databinding.NetworkSetBannerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone

class NetworkSetBannerFragment : BottomSheetFragment<NetworkSetBannerFragmentBinding>() {

    //Peer
    private lateinit var peer: Peer

    private var currentBanner: Banner? = null

    //ViewModal for Communication to Host Activity
    private lateinit var sharedBackgroundViewModel: NetworkBannerSharedViewModel

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was not built through create. The stored id is
        // always rebuilt as a group peer.
        peer = Peer.group(requireArguments().getInt("chat_peer"))
        val networkModule =
            ActorSDKMessenger.messenger().getNetworkModule()
        // Read only once when the fragment is created, so a banner change made while the sheet is
        // open is not reflected here.
        currentBanner = networkModule.getNetworkBanner(peer)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): NetworkSetBannerFragmentBinding {
        return NetworkSetBannerFragmentBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Scoping the provider to the activity returns the same instance the host activity gets,
        // so the calls below reach the host.
        val vmProvider: ViewModelProvider = ViewModelProvider(requireActivity())
        sharedBackgroundViewModel = vmProvider.get(NetworkBannerSharedViewModel::class.java)

        binding.networkSetBannerTakePhotoTV.setOnClickListener { view0: View? ->
            sharedBackgroundViewModel.takePhoto()
            dismiss()
        }

        binding.networkSetBannerGalleryPhotoTV.setOnClickListener { view0: View? ->
            sharedBackgroundViewModel.pickGallery()
            dismiss()
        }

        // Remove is hidden only when there is no banner. Its listener is still attached below but
        // cannot be reached.
        if (currentBanner == null) {
            binding.networkSetBannerRemovePhotoTV.gone()
        }

        binding.networkSetBannerRemovePhotoTV.setOnClickListener { view0: View? ->
            sharedBackgroundViewModel.removePhoto()
            dismiss()
        }
    }

    companion object {
        fun create(peer: Peer): NetworkSetBannerFragment {
            val networkSetBackgroundFragment = NetworkSetBannerFragment()
            val bundle = Bundle()
            // Only the numeric id is stored, so onCreate turns any peer passed here into a group
            // peer.
            bundle.putInt("chat_peer", peer.peerId)
            networkSetBackgroundFragment.arguments = bundle
            return networkSetBackgroundFragment
        }
    }
}
