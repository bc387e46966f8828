/*
 * Shows a form for creating a finance tag or editing an existing one, with a title field and a
 * color palette. The host activity's intent carries a long extra "PARAM_1". A nonzero value makes
 * the fragment load that tag through FinanceViewModel in lifecycleScope. It then fills the form
 * and rebuilds the options menu so the delete item appears. Picking a color in the palette stores
 * it as a hex string in selectedColor. The next action either updates the loaded tag or adds a new
 * one. The delete action, after a confirmation dialog, removes the tag by its randomId.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceSettingsTagAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.colors.picker.ColorPalette

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class TagsAddFragment :
    EntityFragment<FinanceModule, FinanceSettingsTagAddFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true
    ) {

    /**
     * Holds the loaded tag's color or a "#"-prefixed hex string from updateColor. It stays null if
     * neither set it, and null is then saved as the tag's color.
     */
    private var selectedColor: String? = null
    /**
     * Stays null while creating a tag. When non-null, it turns on the delete menu item and makes
     * next() update instead of add.
     */
    private var model:                TagModel? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        FinanceSettingsTagAddFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.color.apply {
            setColors(resources.getIntArray(R.array.tag_colors))
            setOnColorSelectedListener { updateColor(it) }
        }

        // The extra defaults to 0 when absent, and 0 means a new tag is being created.
        val modelRandomId = requireActivity().intent.getLongExtra("PARAM_1", 0)

        lifecycleScope.launch {
            // Editing an existing tag: load it before filling the form
            if (modelRandomId != 0L) {
                model = ViewModelProvider(this@TagsAddFragment).get(FinanceViewModel::class.java)
                    .getTag(peer, modelRandomId)
            }

            // Runs after getTag has returned, so the form sees the loaded model. Invalidating the
            // menu makes onCreateOptionsMenu run again with the now non-null model.
            launch(Dispatchers.Main) {
                binding.color.applyPalette()
                activity?.invalidateOptionsMenu()
            }
        }
    }

    /**
     * Shows the edited tag, if any: its title, and its color selected in the palette.
     */
    private fun ColorPalette.applyPalette() {
        model?.let {
            binding.title.setText(it.title)
            this@TagsAddFragment.selectedColor = it.color
            // A null or blank stored color leaves the palette with no selection.
            if (!it.color.isNullOrBlank()) setSelectedColor(LayoutUtil.parseColor(it.color))
        }
    }

    private fun updateColor(newColor: Int) {
        // For example, the color int 0xFF2196F3 becomes "#ff2196f3", with alpha included and
        // leading zeros dropped by toHexString.
        selectedColor = "#${Integer.toHexString(newColor)}"
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // The first menu build can run before the tag has loaded, so delete stays hidden until the
        // invalidate in onViewCreated.
        menu.findItem(R.id.delete).isVisible = model != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean = when (item.itemId)
    {
        R.id.next ->   { next();   true }
        R.id.delete -> { delete(); true }
        else ->        super.onOptionsItemSelected(item)
    }

    private fun next() {
        // Both checks stop the save before any model field is changed.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (!validate(binding.title, R.string.entity_req_title)) {
            return
        }

        val title = binding.title.text.toString()
        model?.let {
            it.title = title
            it.color = selectedColor

            // An update finishes the activity only once the returned promise resolves. The add
            // branch finishes immediately after calling addTag.
            execute(module.updateTag(peer, it)).then {
                finishActivity()
            }
        } ?: run {
            module.addTag(peer, Tag(title, selectedColor, Tag.Type.TAG, JavaUtil.getSortKey(0)))
            finishActivity()
        }
    }

    private fun delete() {
        // The model!! here depends on the delete item being visible only when a tag was loaded.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.finance_alert_delete_tag))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteMessages(peer, listOf(model!!.randomId).toLongArray())
                finishActivity()
            }
            .show()
    }
}
