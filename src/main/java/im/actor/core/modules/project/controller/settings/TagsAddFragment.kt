/*
 * Shows a form that creates or edits one project tag, made of a title and a color. onViewCreated
 * reads a tag id from the hosting activity's intent, and a non-zero id marks edit mode. It then
 * loads that tag in a coroutine on the main dispatcher and fills the form. The color picker writes
 * into the shared color string through updateColor, and next() later saves that string either by
 * changing the loaded model or by adding a new Tag. The delete entry follows isEditMde and removes
 * the tag by its randomId once the user confirms.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.ColorInt
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.storage.TagModel
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectSettingsTagAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagsAddFragment : EntityFragment<ProjectModule, ProjectSettingsTagAddFragmentBinding>(
    messenger().projectModule as ProcessorModule<*>,
    true
) {

    /**
     * Set in onViewCreated from the intent's id. It controls whether delete is visible, and it
     * stops next() from adding a new tag when an id was given but no model was loaded.
     */
    private var isEditMde: Boolean = false
    var model: TagModel? = null
    /**
     * Holds a "#" hex string built by updateColor, or the stored color of a loaded tag.
     */
    var color: String? = null

    init {
        setTitle(R.string.project_settings_tag_add)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ProjectSettingsTagAddFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.color.setColors(resources.getIntArray(R.array.tag_colors))
        binding.color.setOnColorSelectedListener { updateColor(it) }

        // A missing extra falls back to 0, so 0 means add mode and any other value names the tag
        // to edit.
        val tagId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        isEditMde = tagId != 0L

        // Loads the tag being edited, if any, and fills the form
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            if (tagId != 0L) {
                model = module.getTag(peer, tagId)
            }

            // The title is chosen only after loading, so a non-zero id whose tag is not found
            // still shows the add title.
            setTitle(if (model != null) R.string.project_settings_tag_edit else R.string.project_settings_tag_add )

            if (model != null) {
                binding.title.setText(model!!.title)
                color = model!!.color
            }else{
                // A new tag starts out grey; this goes through updateColor so that color is set
                // before it is selected below.
                updateColor(getColorCompat(requireContext(), R.color.tag_color_grey))
            }

            binding.color.setSelectedColor(LayoutUtil.parseColor(color))
        }

    }

    /**
     * Integer.toHexString gives the ARGB bits without padding, so opaque 0xFF112233 becomes
     * "#ff112233".
     */
    fun updateColor(@ColorInt newColor: Int) {
        color = "#${Integer.toHexString(newColor)}"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.delete).isVisible = isEditMde
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }else if(item.itemId == R.id.delete){
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        // validate checks the title with the required-title message; on failure nothing is saved.
        if (!validate(binding.title, R.string.entity_req_title)) {
            return
        }

        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        // Trimmed, so " Bug " is saved as "Bug".
        val title = binding.title.text.toString().trim()

        if (model != null){
            model?.let {
                it.title = title
                it.color = color
                // The loaded model is changed in place before the update call, and finishActivity
                // runs from the after callback.
                execute(
                    module.updateTag(
                        peer, it
                    )
                ).failure {
                    // A deleted item is recognised only by this exact message text. Other failures
                    // show the connection error.
                    if (it.message == "Item was deleted") {
                        toast(R.string.error_deleted_item)
                    } else {
                        toast(R.string.error_connection)
                    }
                }.after { _, _ ->
                    finishActivity()
                }
            }
        }else if (!isEditMde){
            // The add call's result is not waited for here; the activity closes straight after it.
            module.addTag(
                peer, Tag(
                    title,
                    color
                )
            )
            finishActivity()
        }
    }


    /**
     * Asks for confirmation first; cancel only closes the dialog.
     */
    private fun delete(){
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.project_alert_delete_tag))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                if (GlobalUtils.isConnecting()) {
                    toast(R.string.error_connection)
                } else{
                    // Deleting goes through the tag's randomId and needs model to be loaded;
                    // nothing is deleted while it is still null.
                    val tag = model ?: return@setPositiveButton
                    // The tag is removed through deleteMessages with a one-element array holding
                    // its randomId.
                    module.deleteMessages(peer, longArrayOf(tag.randomId))
                    finishActivity()
                }
            }
            .show()
    }
}
