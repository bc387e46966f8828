/*
 * Shows a chat's media in a grid through MediaAdapter, either opening the tapped item or, in
 * single picker mode, returning its rid to the calling activity. Peer, child id and picker mode
 * are read from the activity intent in onViewCreated, and the adapter is built lazily the first
 * time the fragment becomes active. The adapter is then attached on the main thread with a span
 * count taken from the screen width. Configuration changes recompute the grid and item width,
 * activating the fragment again scrolls to the top, and selectedIds exposes the adapter's
 * selection.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager

import im.actor.core.entity.Peer
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.media.adapter.MediaAdapter
import im.actor.sdk.databinding.FragmentMediaBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MediaFragment : BaseViewBindingFragment<FragmentMediaBinding>() {
    private lateinit var peer: Peer
    /**
     * -1 means no child id; openMedia receives whether it is still -1.
     */
    private var childId: Long = -1
    /**
     * Stays 0 until setUpLayoutManager runs, so the adapter is built with 0 and given the real
     * width before it is attached.
     */
    private var itemWidth = 0
    private var adapter: MediaAdapter? = null
    private var pickerMode: String? = null
    private var spanCount = 0

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMediaBinding  = FragmentMediaBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // A missing chat_peer extra falls back to 0 before conversion.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
        childId = requireActivity().intent.getLongExtra("PARAM_2", -1)
        pickerMode = requireActivity().intent.getStringExtra("doc_picker_mode")
    }

    /**
     * Needs init to have run first, because reading the lateinit peer earlier throws.
     */
    override fun onActiveFrag() {
        super.onActiveFrag()
        if (adapter == null) {
            adapter = MediaAdapter(peer, childId, itemWidth, true, pickerMode).apply {
                setOnItemClickCallback { messageModel ->
                    if (this@MediaFragment.pickerMode == "single") {
                        requireActivity().setResult(Activity.RESULT_OK, Intent().apply {
                            putExtra("RESULT", longArrayOf(messageModel.rid))
                        })
                        requireActivity().finish()
                    } else {
                        Intents.openMedia(
                                requireActivity(), this@MediaFragment.peer, messageModel,
                                this@MediaFragment.childId == -1L, false, true
                        )
                    }
                }
            }
        }
        // Skips the work when there is no view yet or the adapter is already attached, so a
        // repeated activation does not rebuild the grid.
        if (isViewBounded() && binding.mediaFragmentRV.adapter !== adapter) {
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                    setUpLayoutManager()
                    adapter?.setWidth(itemWidth)
                    binding.mediaFragmentRV.adapter = adapter
                    binding.mediaLoadingPB.gone()
                    binding.mediaFragmentRV.visible()
            }
        }
    }

    override fun onReactiveFrag() {
        super.onReactiveFrag()
        binding.mediaFragmentRV.smoothScrollToPosition(0)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setUpLayoutManager()
        adapter?.setWidth(itemWidth)
    }

    private fun setUpLayoutManager() {
        // Columns are at least 128 dp wide; for example, 1080 px at density 3 gives 1080 / 384 = 2
        // columns of 540 px each.
        spanCount = Screen.getWidth() / Screen.dp(128f)
        itemWidth = Screen.getWidth() / spanCount
        binding.mediaFragmentRV.layoutManager = GridLayoutManager(context, spanCount)
    }

    /**
     * Null until onActiveFrag has created the adapter.
     */
    val selectedIds: ArrayList<Long>?
        get() = adapter?.selectedIds
}
