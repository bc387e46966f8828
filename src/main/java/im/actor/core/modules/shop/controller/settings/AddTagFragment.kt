/*
 * Shows a bottom sheet where the user names a new tag, picks its color from a palette and marks it
 * as filterable, then hands the tag to the shop module for the peer given in the arguments.
 * onCreate must run first to resolve the peer. onViewCreated then wires the buttons and seeds a
 * random starting color. Both add buttons share addTag, which checks the input before it submits
 * and closes the sheet. The color field is shared state: it is set at random at start, replaced
 * when a palette color is picked, and read when the tag is built.
 */
package im.actor.core.modules.shop.controller.settings

import android.graphics.Color
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import com.google.android.material.snackbar.Snackbar
import im.actor.core.entity.Peer
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.sdk.R
import im.actor.sdk.databinding.ShopAddTagFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Random

class AddTagFragment : FullBottomSheetFragment<ShopAddTagFragmentBinding>() {

    private val module = ActorSDKMessenger.messenger().shopModule

    /**
     * Resolved in onCreate from the required "peerId" argument; requireArguments throws if the
     * fragment was created without arguments.
     */
    private lateinit var peer: Peer

    private lateinit var allColors: IntArray
    /**
     * Packed ARGB int. onViewCreated overwrites the white default before any button can submit.
     */
    private var color: Int = Color.WHITE

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
    }

    override fun onCreateViewBinding(
            inflater: LayoutInflater,
            container: ViewGroup?,
            savedInstanceState: Bundle?
    ) = ShopAddTagFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Tapping the swatch only reveals the palette; picking a color hides it again.
        binding.projectTagColorCV.setOnClickListener {
            binding.projectTagColorPaletteHolderCV.visibility = View.VISIBLE
        }

        binding.projectTagAddBT.setOnClickListener {
            addTag()
        }

        binding.projectTagDoneBT.setOnClickListener {
            addTag()
        }

        binding.projectTagCancelBT.setOnClickListener {
            dismiss()
        }

        allColors = resources.getIntArray(R.array.tag_colors)

        // Seeded with the clock, so each opening can start on a different palette entry;
        // nextInt(size) keeps the index inside the array, e.g. 0..7 for eight colors.
        val random = Random(System.currentTimeMillis())
        color = allColors[random.nextInt(allColors.size)]
        binding.projectTagColorCV.setCardBackgroundColor(color)

        val colorCircles = binding.projectTagColorPalette
        colorCircles.setColors(allColors)
        colorCircles.setSelectedColor(color)
        colorCircles.setOnColorSelectedListener {
            color = it
            binding.projectTagColorCV.setCardBackgroundColor(it)
            binding.projectTagColorPaletteHolderCV.visibility = View.GONE
        }
    }

    private fun addTag() {
        val title = binding.projectTagNameET.text.toString().trim()
        if (title.isBlank()) {
            Snackbar.make(requireView(), R.string.entity_req_title, Snackbar.LENGTH_LONG).show()
            return
        }
        // While connecting, nothing is sent and the sheet stays open, so the user can try again.
        if (GlobalUtils.isConnecting()) {
            Snackbar.make(requireView(), R.string.error_connection, Snackbar.LENGTH_LONG).show()
            return
        }
        // toHexString keeps the alpha byte, so opaque red 0xFFFF0000 is stored as "#ffff0000". The
        // sheet closes right after this call without waiting for a result.
        module.addTag(peer, TagModel(
                peer.peerId,
                RandomUtils.nextRid(),
                title,
                "#" + Integer.toHexString(color),
                JavaUtil.getSortKey(0),
                binding.shopTagIsFilterableCB.isChecked,
                true
        ))
        dismiss()
    }

}
