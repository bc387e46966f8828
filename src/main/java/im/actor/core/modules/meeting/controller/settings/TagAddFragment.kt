/*
 * Form screen that creates a new meeting tag or edits an existing one. A nonzero id in the
 * activity intent selects edit mode. onCreate reads that id and picks the screen title.
 * onViewCreated wires the color picker and, when editing, loads the stored tag through the view
 * model to fill the title and color. The menu's next action validates the title, then either adds
 * a tag or updates the loaded one, keeping its sort key and random id. Delete is shown only when
 * editing and asks for confirmation first.
 */
package im.actor.core.modules.meeting.controller.settings

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.core.content.ContextCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Tag
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingSettingsTagAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil

import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagAddFragment : EntityFragment<MeetingModule, MeetingSettingsTagAddFragmentBinding?>(ActorSDKMessenger.messenger().meetingModule, true) {
    /**
     * Zero means add mode; any other value is the id of the tag to edit.
     */
    var itemId: Long = 0

    private var title: TextView? = null
    private var model: TagModel? = null
    /**
     * Picker selection kept as "#" plus the int's lowercase hex, alpha included; 0xFF336699
     * becomes "#ff336699".
     */
    private var color: String = ""

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        itemId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        setTitle(if (itemId != 0L) R.string.meeting_settings_tag_edit else R.string.meeting_settings_tag_add)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MeetingSettingsTagAddFragmentBinding? {
        return MeetingSettingsTagAddFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        title = binding!!.title

        binding!!.color.setColors(resources.getIntArray(R.array.tag_colors))
        binding!!.color.setOnColorSelectedListener { updateColor(it) }
        // Seeds the color with grey before any tag loads, so a new tag is grey unless the user
        // picks another swatch.
        updateColor(ContextCompat.getColor(requireContext(), R.color.tag_color_grey))
        // Parses the string back so the picker shows the seeded or loaded color as selected.
        binding!!.color.selectedColor = LayoutUtil.parseColor(color)
        if (itemId != 0L) {
            // Runs in the view's lifecycle scope, so the load is cancelled if the view is
            // destroyed before it finishes.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                val tag = ViewModelProvider(this@TagAddFragment)
                    .get(MeetingViewModel::class.java)
                    .getTag(peer, itemId)
                // If no tag is found, model stays null and next() adds a new tag instead of
                // updating.
                if (tag != null) {
                    model = tag
                    if (title != null) {
                        title!!.text = model!!.title
                    }
                    color = model!!.color
                    updateColor(LayoutUtil.parseColor(color))
                    binding!!.color.selectedColor = LayoutUtil.parseColor(color)
                }
            }
        }
    }

    private fun updateColor(newValue: Int) {
        // Integer.toHexString treats the color as unsigned, so opaque colors always give eight hex
        // digits.
        color = "#" + Integer.toHexString(newValue)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)

        val deleteItem = menu.findItem(R.id.delete)
        // Delete only makes sense for an existing tag, so it is hidden in add mode.
        deleteItem.isVisible = itemId != 0L

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }

        if (item.itemId == R.id.delete) {
            delete()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Saving is blocked while the connection is being established, with a toast instead.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (!validate(title, R.string.entity_req_title)) {
            return
        }

        // The timestamp is taken fresh on every save, including edits.
        val tag = Tag(title?.text.toString().trim(), color, Date().time)

        if (model == null) {
            // The add call is not awaited; the screen closes at once, whereas the update below
            // closes only when its result completes.
            module.addTag(peer, tag)
            finishActivity()
        } else {
            // Carries over the stored sort key so the edited tag keeps its place in the order.
            tag.sort_key = model!!.sortKey
            execute(module.updateTag(peer, tag, model!!.randomId)).then { finishActivity() }
        }
    }

    private fun delete() {
        val dialog = MaterialAlertDialogBuilder(requireActivity())
        dialog.setMessage(getString(R.string.meeting_alert_delete_tag))
        dialog.setNegativeButton(R.string.dialog_cancel, null)
        dialog.setPositiveButton(R.string.dialog_delete) { dialog: DialogInterface?, which: Int ->
            module.deleteMessages(peer, longArrayOf(model?.randomId ?: itemId))
            finishActivity()
        }
        dialog.show()
    }
}
