/*
 * Shows a bottom sheet where the user picks tags for one peer and, if the isAdmin argument is set,
 * creates new tags with a chosen color. The arguments give the peer id, the admin flag and the ids
 * selected at the start. Once tags load, the selection lives in the TagPickAdapter and is saved
 * when the fragment is recreated. Each time ProjectViewModel's live tag list emits, a new adapter
 * is built that keeps the current selection. Done passes the selected tag models to the parent
 * fragment, which must implement OnTagPicked, and then closes the sheet.
 */
package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TagPickAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.PickTagFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Random

class TaskPickTagFragment : FullBottomSheetFragment<PickTagFragmentBinding>() {

    private lateinit var viewModel: ProjectViewModel
    private val module = ActorSDKMessenger.messenger().projectModule
    private var tagAdapter: TagPickAdapter? = null
    private lateinit var peer: Peer
    /**
     * Only the starting selection; once an adapter exists, its selectedTags set is what gets read,
     * saved and returned.
     */
    private lateinit var selectedTags: LongArray
    private var isAdmin = false

    private lateinit var allColors: IntArray
    /**
     * ARGB color for the next new tag, taken from R.array.tag_colors in onViewCreated; -1 until
     * then.
     */
    private var color: Int = -1


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ProjectViewModel::class.java]
        peer = Peer.fromUniqueId(requireArguments().getLong("peerId"))
        isAdmin = requireArguments().getBoolean("isAdmin", false)
        // Saved state takes priority over the arguments so picks survive recreation; the !! throws
        // if the arguments lack this key.
        selectedTags = if (savedInstanceState != null && savedInstanceState.containsKey("selectedTagIds"))
            savedInstanceState.getLongArray("selectedTagIds")!!
        else requireArguments().getLongArray("selectedTagIds")!!
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // If no tags have loaded yet there is no adapter, so nothing is saved and the next
        // onCreate falls back to the arguments.
        tagAdapter?.let {
            outState.putLongArray("selectedTagIds", it.selectedTags.toLongArray())
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = PickTagFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.apply {
            val context = root.context
            // Non-admins never see the add-tag row, so they cannot reach addTag.
            tagAddLL.visibility = View.GONE.takeUnless { isAdmin } ?: View.VISIBLE
            viewModel.getTagsLive(peer).observe(viewLifecycleOwner) {
                it?.let {
                    tagAdapter = TagPickAdapter(
                        requireActivity(),
                        it,
                        tagAdapter?.selectedTags ?: selectedTags.toMutableSet()
                    )
                    tagRV.adapter = tagAdapter
                }
            }
            tagCancelBT.setOnClickListener {
                dismiss()
            }
            tagDoneBT.setOnClickListener {
                // The cast throws if there is no parent fragment or it does not implement
                // OnTagPicked; the callback gets null if tags never loaded.
                val parent = parentFragment as OnTagPicked
                parent.onTagPicked(tagAdapter?.getSelectedTagModels())
                dismiss()
            }

            val list = ColorStateList.valueOf(ActorStyle.getBackgroundVariantColor(context))
            tagNameET.addTextChangedListener(object : TextWatcher {
                override fun beforeTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // nothing
                }

                override fun onTextChanged(p0: CharSequence?, p1: Int, p2: Int, p3: Int) {
                    // nothing
                }

                override fun afterTextChanged(s: Editable?) {
                    // The color swatch and add button show only while the name field has text;
                    // clearing the field also hides the palette.
                    tagColorCV.visibility =
                        View.VISIBLE.takeIf { s.isNullOrEmpty().not() } ?: View.INVISIBLE
                    tagAddBT.visibility =
                        View.VISIBLE.takeIf { s.isNullOrEmpty().not() } ?: View.INVISIBLE
                    if (s.isNullOrEmpty())
                        tagColorPaletteHolderCV.invisible()
                    // Each edit changes the add button's tint from the first dark grey to the
                    // background-variant color.
                    ImageViewCompat.setImageTintList(tagAddBT, list)
                }
            })

            tagEditBT.visibility = View.GONE.takeUnless { isAdmin } ?: View.VISIBLE
            tagEditBT.setOnClickListener {
                startActivity(ProjectIntents.openSettingsTags(requireActivity()))
            }

            tagColorCV.setOnClickListener {
                tagColorPaletteHolderCV.visible()
            }

            tagAddBT.apply {
                setOnClickListener { addTag() }
                ImageViewCompat.setImageTintList(
                    this,
                    ColorStateList.valueOf(ActorStyle.getDarkGreyColor(context))
                )
            }

            allColors = resources.getIntArray(R.array.tag_colors)
            // Picks a random index from 0 to size-1, so an empty color array would throw here.
            color = allColors[Random(System.currentTimeMillis()).nextInt(allColors.size)]
            tagColorCV.setCardBackgroundColor(color)

            tagColorPalette.apply {
                setColors(allColors)
                setSelectedColor(color)
                // Choosing a swatch updates the preview card and closes the palette; the value is
                // used on the next addTag.
                setOnColorSelectedListener {
                    color = it
                    tagColorCV.setCardBackgroundColor(color)
                    tagColorPaletteHolderCV.gone()
                }
            }
        }
    }

    /**
     * Checks the title first and the connection second, then sends the tag with its color as "#"
     * plus Integer.toHexString, e.g. 0xFF4CAF50 becomes "#ff4caf50" with alpha included. Clearing
     * the field makes the text watcher hide the swatch and button, and a fresh random color is
     * picked for the next tag. Nothing here waits for the add to finish.
     */
    private fun addTag() {
        val title = binding.tagNameET.text.toString().trim()
        if (title.isBlank()) {
            toastLong(R.string.entity_req_title)
            return
        }
        if (GlobalUtils.isConnecting()) {
            toastLong(R.string.error_connection)
            return
        }
        module.addTag(peer, Tag(title, "#" + Integer.toHexString(color)))
        binding.tagNameET.setText("")
        color = allColors[Random(System.currentTimeMillis()).nextInt(allColors.size)]
        binding.tagColorCV.setCardBackgroundColor(color)
        binding.tagColorPalette.setSelectedColor(color)
        binding.tagColorPaletteHolderCV.gone()
    }
}
