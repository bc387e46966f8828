/*
 * Shows a form for creating or editing a finance source and saves it through the finance module.
 * When the hosting activity's intent carries a nonzero id under "PARAM_1", the source is loaded
 * through FinanceViewModel into model, the form is filled, and the options menu is rebuilt so
 * delete appears. Saving adds a new Source when model is null and otherwise updates the loaded one
 * in place. Deleting removes the source's message by its randomId.
 */
package im.actor.core.modules.finance.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.content.system.AdminSourceContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.util.JavaUtil
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceSettingsSourceAddFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class SourcesAddFragment : EntityFragment<FinanceModule, FinanceSettingsSourceAddFragmentBinding>(
        ActorSDKMessenger.messenger().financeModule, true) {

    /**
     * Null while creating a new source and set once an existing one loads; next() branches on it
     * and the delete menu item is shown only when it is non-null.
     */
    private var model: SourceModel? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?,
                                     savedInstanceState: Bundle?): FinanceSettingsSourceAddFragmentBinding =
            FinanceSettingsSourceAddFragmentBinding.inflate(inflater, container, false)


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // A missing extra reads as 0, which means a new source and skips loading.
        val id = requireActivity().intent.getLongExtra("PARAM_1", 0)
        lifecycleScope.launch {
            if (id != 0L) {
                val viewModel = ViewModelProvider(this@SourcesAddFragment)[FinanceViewModel::class.java]
                model = viewModel.getSource(peer, id)
            }
            // Fill the form with the loaded source on the main thread
            lifecycleScope.launch(Dispatchers.Main) {
                // Runs even when nothing was loaded; the form then stays empty.
                model?.let {
                    binding.title.setText(it.title)
                    binding.cardNumber.setText(it.cardNum)
                    binding.accountNumber.setText(it.accountNum)
                    // Spinner position 0 maps to BANK and 1 to any other type, mirroring the
                    // reverse mapping in next().
                    binding.type.setSelection(if (it.type == AdminSourceContent.Type.BANK) 0 else 1)
                }
                // The menu may have been built before the load finished, so rebuilding it lets
                // onCreateOptionsMenu see the loaded model and show delete.
                requireActivity().invalidateOptionsMenu()
            }
        }
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Because this depends on model, it is only correct after the load completes and the menu
        // is invalidated.
        menu.findItem(R.id.delete).isVisible = model != null
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                next()
                return true
            }
            R.id.delete -> {
                delete()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    private fun next() {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // validate decides whether the title is acceptable; saving stops on false, and the card
        // and account numbers are saved as entered.
        if (!validate(binding.title, R.string.entity_req_title)) return

        val title = binding.title.text.toString()
        val cardNum = binding.cardNumber.text.toString()
        val accountNum = binding.accountNumber.text.toString()
        // Any position other than 0 becomes CASH.
        val type = if (binding.type.selectedItemPosition == 0) AdminSourceContent.Type.BANK else AdminSourceContent.Type.CASH

        when (val entity = model) {
            null -> {
                val sortKey = JavaUtil.getSortKey(0L)
                val source = Source(type, title, 0, cardNum, accountNum, sortKey)
                // The add call is not awaited, so the activity closes right away whatever the
                // result.
                module.addSource(peer, source)
                finishActivity()
            }
            else -> {
                // Fields are changed on the loaded model itself before it is sent back through
                // updateSource.
                entity.type = type
                entity.title = title
                entity.cardNum = cardNum
                entity.accountNum = accountNum
                // Unlike the add path, the activity closes only in the then callback of the
                // update.
                execute(module.updateSource(peer, entity)).then {
                    finishActivity()
                }
            }
        }
    }


    /**
     * Only reachable from the delete item, which is visible only when model is set, so model!!
     * holds there.
     */
    private fun delete() {
        MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.finance_alert_delete_category))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { _, _ ->
                    module.deleteMessages(peer, longArrayOf(model!!.randomId))
                    finishActivity()
                }.show()
    }
}
