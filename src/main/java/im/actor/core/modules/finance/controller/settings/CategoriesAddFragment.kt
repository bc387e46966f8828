/*
 * Lets the user create a new finance category or edit an existing one, choosing between the two by
 * the long extra "PARAM_1" on the hosting activity's intent, where 0 means a new category.
 * onViewCreated loads the existing category into `model` when the id is non-zero, fills the type
 * spinner and title field, then rebuilds the options menu. The delete item is shown only once a
 * non-default category is loaded. next() either updates the loaded model or adds a new Tag, and
 * delete() removes the category after the user confirms.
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
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceSettingsCategoryAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.GlobalUtils

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class CategoriesAddFragment : EntityFragment<FinanceModule, FinanceSettingsCategoryAddFragmentBinding>
(messenger().financeModule, true) {
    /**
     * Holds the category being edited, or stays null for a new one; next() and the delete item's
     * visibility both branch on it.
     */
    private var model: CategoryModel? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FinanceSettingsCategoryAddFragmentBinding {
        return FinanceSettingsCategoryAddFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val financeViewModel = ViewModelProvider(this)[FinanceViewModel::class.java]

        // getLongExtra returns 0 when the extra is missing, so a missing id is treated as a new
        // category.
        val id = requireActivity().intent.getLongExtra("PARAM_1", 0)
        lifecycleScope.launch {
            if (id != 0L) model = financeViewModel.getCategory(peer, id)

            // Runs the view updates only after the category lookup above has finished, so the form
            // shows the loaded values.
            lifecycleScope.launch(Dispatchers.Main) {
                // Spinner position 1 stands for CAT_OUT and position 0 for everything else,
                // including a null model, which is how a new category defaults to CAT_IN.
                binding.type.setSelection(if (model?.type == Tag.Type.CAT_OUT) 1 else 0)
                binding.title.setText(model?.title)

                binding.titleLayout.setOnClickListener { binding.title.requestFocus() }
                // Menu creation can run before the lookup finishes, while `model` is still null
                // and delete is hidden; this re-runs onCreateOptionsMenu so delete can appear for
                // a loaded category.
                requireActivity().invalidateOptionsMenu()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Evaluates to false when model is null, so delete shows only for a loaded category whose
        // isDefault() is false.
        menu.findItem(R.id.delete).isVisible = model?.isDefault()?.not() ?: false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        } else if (item.itemId == R.id.delete) {
            delete()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Aborts with a toast while connecting or when the title fails validation, and otherwise
     * saves. The spinner mapping here mirrors the one in onViewCreated: position 0 becomes CAT_IN
     * and any other position becomes CAT_OUT.
     */
    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        if (!validate(binding.title, R.string.entity_req_title)) return

        val title = binding.title.text.toString()
        val type = if (binding.type.selectedItemPosition == 0) Tag.Type.CAT_IN else Tag.Type.CAT_OUT

        model?.let {
            it.apply {
                this.title = title
                this.type = type
            }
            // For an edit, the activity closes only after the update call completes.
            execute(module.updateCategory(peer, model!!)).then { finishActivity() }
        } ?: run {
            // Add new category
            val tag = Tag(title, null, type, JavaUtil.getSortKey(0))
            // For a new category, the add call is not waited on, and the activity finishes right
            // away.
            module.addCategory(peer, tag)
            finishActivity()
        }
    }

    private fun delete() {
        // Asks for confirmation first. The delete uses the loaded model's randomId, and that model
        // exists only when the delete item was visible.
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.finance_alert_delete_category))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _, _ ->
                module.deleteMessages(peer, longArrayOf(model!!.randomId))
                finishActivity()
            }
            .show()
    }
}
