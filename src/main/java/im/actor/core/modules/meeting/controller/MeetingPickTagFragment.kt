/*
 * Shows a bottom sheet where the user picks tags for a meeting peer and, if they are an admin,
 * creates new colored tags. The create factory stores the peer id, the admin flag and the
 * initially selected ids in the arguments. onCreate reads them back, and ids saved in the instance
 * state take priority over the arguments. onViewCreated watches the peer's tag list through the
 * view model and builds a fresh adapter on each update, keeping the current selection. Done passes
 * the selected tag models to the parent fragment, cast to OnTagPicked. addTag checks the title and
 * the connection before sending the tag to the meeting module.
 */
package im.actor.core.modules.meeting.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.snackbar.Snackbar
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.MeetingPickTagAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.PickTagFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Date
import java.util.Random

class MeetingPickTagFragment : FullBottomSheetFragment<PickTagFragmentBinding>() {

    private lateinit var peer: Peer
    private lateinit var viewModel: MeetingViewModel
    private val module: MeetingModule = ActorSDKMessenger.messenger().meetingModule
    private var tagAdapter: MeetingPickTagAdapter? = null
    private var isAdmin: Boolean = false
    /**
     * Holds the ARGB int used for the next new tag. It stays -1 until onViewCreated picks a random
     * palette entry.
     */
    private var color = -1
    private lateinit var allColors: IntArray

    /**
     * Only seeds the first adapter. After that, the live selection is kept in the adapter.
     */
    private lateinit var selectedTags: LongArray

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[MeetingViewModel::class.java]
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        isAdmin = requireArguments().getBoolean("isAdmin", false)
        // Saved state wins so that a rotation keeps choices made inside the sheet. create always
        // stores this array, so the non-null assertion holds for sheets built through it.
        selectedTags = if (savedInstanceState != null && savedInstanceState.containsKey("selectedTagIds")) {
            savedInstanceState.getLongArray("selectedTagIds")
        } else {
            requireArguments().getLongArray("selectedTagIds")
        }!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Nothing is saved before the first tag list arrives. In that case, onCreate falls back to
        // the argument ids on restore.
        tagAdapter?.let {
            outState.putLongArray("selectedTagIds", it.selectedTags.toLongArray())
        }
    }



    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.tagAddLL.visibility = if (isAdmin) View.VISIBLE else View.GONE
        // Each new list replaces the adapter. The selection carries over from the previous
        // adapter, or comes from selectedTags on the first emission.
        viewModel.getAllTagsLive(peer).observe(viewLifecycleOwner) {
            it?.let {
                // Keep the current selection when the tag list is refreshed
                tagAdapter = MeetingPickTagAdapter(it, tagAdapter?.selectedTags ?: selectedTags.toMutableSet())
                binding.tagRV.adapter = tagAdapter
            }
        }
        binding.tagCancelBT.setOnClickListener {
            dismiss()
        }
        binding.tagDoneBT.setOnClickListener {
            (parentFragment as OnTagPicked).onTagPicked(tagAdapter?.getSelectedTagModels() ?: emptyList())
            dismiss()
        }

        val iconColorStateList =
            ColorStateList.valueOf(ActorStyle.getBackgroundVariantColor(context))

        binding.tagNameET.requestFocus()
        binding.tagNameET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {}

            override fun afterTextChanged(s: Editable?) {
                // An empty field hides the color chip and the add button, and also closes the
                // palette. Typing text shows them again.
                val isEmpty = s.isNullOrEmpty()
                binding.tagColorCV.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
                binding.tagAddBT.visibility = if (isEmpty) View.INVISIBLE else View.VISIBLE
                if (isEmpty) {
                    invisible(binding.tagColorPaletteHolderCV)
                }
                ImageViewCompat.setImageTintList(binding.tagAddBT, iconColorStateList)
            }
        })
        binding.tagEditBT.visibility = if (!isAdmin) View.GONE else View.VISIBLE
        binding.tagEditBT.setOnClickListener {
            startActivity(MeetingIntents.openSettingsTags(requireActivity()))
        }
        binding.tagColorCV.setOnClickListener {
            visible(binding.tagColorPaletteHolderCV)
        }
        binding.tagAddBT.setOnClickListener {
            addTag()
        }

        // Starts the add button grey. The first text change replaces this tint with the
        // background-variant color.
        ImageViewCompat.setImageTintList(
            binding.tagAddBT,
            ColorStateList.valueOf(ActorStyle.getDarkGreyColor(binding.tagAddBT.context))
        )

        allColors = resources.getIntArray(R.array.tag_colors)


        // The time-seeded Random picks an index in [0, size). nextInt needs a positive bound, so
        // tag_colors must not be empty.
        color = allColors[Random(System.currentTimeMillis()).nextInt(allColors.size)]
        binding.tagColorCV.setCardBackgroundColor(color)
        binding.tagColorPalette.setColors(allColors)
        binding.tagColorPalette.setSelectedColor(color)
        // Choosing a color updates the chip, closes the palette and sets the color that addTag
        // will store.
        binding.tagColorPalette.setOnColorSelectedListener {
            color = it
            binding.tagColorCV.setCardBackgroundColor(it)
            gone(binding.tagColorPaletteHolderCV)
        }
    }



    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PickTagFragmentBinding {
        return PickTagFragmentBinding.inflate(inflater, container, false)
    }


    private fun addTag() {
        val tagTitle = binding.tagNameET.text.toString().trim()
        // The title is trimmed first. If it is blank, a snackbar is shown and nothing is sent.
        if (tagTitle.isBlank()) {
            Snackbar.make(requireView(), R.string.entity_req_title, Snackbar.LENGTH_LONG)
                .show()
            return
        } else if (GlobalUtils.isConnecting()) {
            Snackbar.make(requireView(), R.string.error_connection, Snackbar.LENGTH_LONG).show()
            return
        } else {
            module.addTag(
                peer,
                Tag(tagTitle, "#${Integer.toHexString(color)}", Date().time)
            )
        }
        // Reset the input and pick a new random color for the next tag
        binding.tagNameET.setText("")
        color = allColors[Random(System.currentTimeMillis()).nextInt(allColors.size)]
        binding.tagColorCV.setCardBackgroundColor(color)
        binding.tagColorPalette.setSelectedColor(color)

        gone(binding.tagColorPaletteHolderCV)
    }


    companion object {
        fun create(
            peer: Peer,
            isAdmin: Boolean,
            selectedTagIds: List<Long>
        ): MeetingPickTagFragment {
            // These keys must match the ones onCreate reads. The peer is passed as its unique id
            // and rebuilt with Peer.fromUniqueId.
            val args = Bundle()
            val frag = MeetingPickTagFragment()
            args.putLong("peerId", peer.uniqueId)
            args.putBoolean("isAdmin", isAdmin)
            args.putLongArray("selectedTagIds", selectedTagIds.toLongArray())
            frag.arguments = args
            return frag
        }

    }

}
