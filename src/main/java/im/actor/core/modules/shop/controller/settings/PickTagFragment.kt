/*
 * Bottom sheet for picking which of a peer's shop tags apply to a product. onCreate reads the peer
 * from the "peerId" argument and the starting selection from saved state or the arguments.
 * onViewCreated observes every tag from ShopViewModel, drops pending ones and rebuilds a
 * TagPickAdapter that carries the current checks forward. Done hands the chosen tag models to the
 * parent EditProductFragment. Add opens AddTagFragment as a child dialog, and new tags arrive
 * through the same observer.
 */
package im.actor.core.modules.shop.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.view.adapter.TagPickAdapter
import im.actor.core.modules.shop.view.viewmodel.ShopViewModel
import im.actor.sdk.databinding.ShopPickTagFragmentBinding
import im.actor.sdk.view.FullBottomSheetFragment

class PickTagFragment : FullBottomSheetFragment<ShopPickTagFragmentBinding>() {
    private var peer: Peer? = null
    private var selectedTags: LongArray? = null
    private var tagAdapter: TagPickAdapter? = null
    private var viewModel: ShopViewModel? = null
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        // Saved state wins over the arguments so picks made before recreation survive; the
        // arguments must still carry "selectedTagIds", or the !! throws on a fresh start.
        selectedTags = if (savedInstanceState != null && savedInstanceState.containsKey("selectedTagIds")) {
            savedInstanceState.getLongArray("selectedTagIds")!!
        } else {
            requireArguments().getLongArray("selectedTagIds")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter stays null until the first tag list arrives; then nothing is saved and the
        // next onCreate falls back to the argument ids.
        if (tagAdapter != null) {
            outState.putLongArray("selectedTagIds", ArrayList(tagAdapter!!.selectedTags).toLongArray())
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ShopPickTagFragmentBinding {
        return ShopPickTagFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        //
        // Models
        //
        viewModel = ViewModelProvider(this).get(ShopViewModel::class.java)
        viewModel!!.getAllTagsLive(peer!!).observe(viewLifecycleOwner) { list: List<TagModel>? ->
            if (list == null) return@observe
            // Pending tags are left out, so they can't be chosen even if their ids were
            // preselected.
            val availableTags = list.filter { tag -> !tag.pending }
            // Every emission builds a new adapter; passing the old adapter's set keeps checks made
            // so far, and only the first emission seeds from selectedTags.
            tagAdapter = TagPickAdapter(requireActivity(), availableTags, if (tagAdapter != null) tagAdapter!!.selectedTags else selectedTags!!.toMutableSet())
            binding.shopTagRV.adapter = tagAdapter
        }

        //
        // Buttons
        //
        binding.shopTagCancelBT.setOnClickListener { dismiss() }
        binding.shopTagDoneBT.setOnClickListener {
            (parentFragment as EditProductFragment).bindTag(if (tagAdapter != null) tagAdapter!!.selectedTagModels else null)
            dismiss()
        }
        binding.shopTagAddBT.setOnClickListener {
            val dialog = AddTagFragment()
            val args = Bundle()
            // The add dialog gets the same peer id so it creates tags for this peer's list.
            args.putLong("peerId", peer!!.uniqueId)
            dialog.arguments = args
            dialog.show(childFragmentManager, "TagEditor")
        }
    }
}
