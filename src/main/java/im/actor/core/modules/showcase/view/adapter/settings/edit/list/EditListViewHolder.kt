/*
 * Shows one showcase row in edit mode and handles its delete, enable/disable and edit buttons. The
 * fragment supplies the view model for lookups, the module for writes and the peer. The row's
 * items scroll sideways in a nested list whose adapter is built per row. bind() stores the current
 * row, and each click listener reads that stored row, so the buttons do nothing until the first
 * bind. Deleting a row that has items linked to inner showcases first queries those links off the
 * main thread. It then offers to delete the row together with those showcases, or to detach them
 * and delete only the row.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.list

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.modules.showcase.view.adapter.view.list.ViewListAdapter
import im.actor.runtime.Log
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseListEditRowBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Wraps one bound row and the fragment it belongs to, so that dialogs, coroutines and writes all
 * go through the fragment's lifecycle and module.
 */
class EditListViewHolder(
    val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseListEditRowBinding
) : EditRowViewHolder(binding.root) {

    /**
     * Holds the last row passed to bind(). The listeners set up in init read it at click time, so
     * they always act on the current row.
     */
    var rowModel: RowModel? = null

    init {
        // Lays the row's items out horizontally, with the scroll direction not reversed.
        binding.categoryItemsRecyclerView.layoutManager =
            LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
        binding.categoryItemsRecyclerView.isNestedScrollingEnabled = true

        binding.showcaseDeleteRowIB.setOnClickListener {
            rowModel?.let { currentRowModel ->
                val alertDialogBuilder = MaterialAlertDialogBuilder(fragment.requireActivity())
                    .setTitle(R.string.showcase_alert_delete_row)
                // The item lookup runs on the IO dispatcher, and the dialog is then built and
                // shown on Main. The work is tied to the view lifecycle, so it is cancelled if the
                // view is destroyed.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val list: List<RowItemModel> = fragment.viewModel.getRowItemsHavingInternalShowcase(fragment.requirePeer(), currentRowModel.randomId)
                    withContext(Dispatchers.Main) {
                        // A non-empty list means some items point at inner showcases, so the
                        // dialog offers three choices instead of a plain confirm.
                        if (list.isNotEmpty()) {
                            alertDialogBuilder.setPositiveButton(R.string.showcase_alert_delete_row_and_showcase) { _, _ ->
                                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    // For each linked item, the showcase whose parent is that item
                                    // is looked up. Items with no such showcase are skipped.
                                    val showcaseIds: MutableList<Long> = mutableListOf()
                                    list.forEach {
                                        fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), it.randomId)
                                            ?.let { showcaseModel ->
                                                showcaseIds.add(showcaseModel.randomId)
                                            }
                                    }
                                    // The row's own id goes in last, so the row and every child
                                    // showcase found are removed in a single deleteMessages call.
                                    showcaseIds.add(currentRowModel.randomId)
                                    fragment.module.deleteMessages(fragment.requirePeer(), showcaseIds.toLongArray())
                                }
                            }.setNegativeButton(R.string.showcase_alert_delete_row_only) { _, _ ->
                                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                    val orphanShowcaseIds: MutableSet<Long> = mutableSetOf()
                                    // mapNotNull keeps one update promise per item that has a
                                    // showcase. Each showcase's parentId is cleared to 0L in place
                                    // before it is sent, and its id is recorded in
                                    // orphanShowcaseIds.
                                    val updateShowcaseWithParentIdPromisesList = list.mapNotNull {
                                        fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), it.randomId)
                                            ?.let { showcaseModel ->
                                                orphanShowcaseIds.add(showcaseModel.randomId)
                                                fragment.module.updateShowcaseWithParentId(
                                                    fragment.requirePeer(),
                                                    showcaseModel.apply { parentId = 0L },
                                                    0L
                                                )
                                            }
                                    }
                                    // zip waits for all parent updates to finish. Only when every
                                    // update succeeds is the row itself deleted, and the detached
                                    // showcases stay.
                                    fragment.execute(
                                        PromisesArray.ofPromises(
                                            updateShowcaseWithParentIdPromisesList
                                        ).zip()
                                    ).then {
                                        fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(currentRowModel.randomId))
                                    }.failure {
                                        it.printStackTrace()
                                        fragment.toast(R.string.error)
                                        // When any update fails, the stored orphan showcases are
                                        // read again and only those detached by this action are
                                        // deleted. For example, if orphans are {5, 7} and this
                                        // action touched {7, 9}, only 7 is deleted.
                                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                            val allOrphanIds: MutableList<Long> = mutableListOf()
                                            fragment.viewModel.getOrphanShowcases(fragment.requirePeer()).forEach { model->
                                                allOrphanIds.add(model.randomId)
                                            }
                                            // only the showcases detached by this action are deleted
                                            val orphanIds = allOrphanIds intersect orphanShowcaseIds
                                            Log.d("OrphanShowcase", "Successfully orphaned showcases : $orphanIds")
                                            fragment.module.deleteMessages(fragment.requirePeer(), orphanIds.toLongArray())
                                        }
                                    }
                                }
                            }.setNeutralButton(R.string.dialog_no, null)
                            .showSafe()
                        } else {
                            // No linked showcases, so a plain confirm deletes just the row by its
                            // id.
                            alertDialogBuilder.setPositiveButton(R.string.dialog_delete) { _, _ ->
                                fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(currentRowModel.randomId))
                            }.setNegativeButton(R.string.dialog_no, null)
                                .showSafe()
                        }
                    }
                }
            }
        }

        // Asks to flip the row's enabled state. The dialog title depends on the current value.
        binding.showcaseRowEnabledFL.setOnClickListener {
            rowModel?.let { currentRowModel ->
                MaterialAlertDialogBuilder(fragment.requireActivity())
                    .setTitle(
                        if (currentRowModel.isEnabled)
                            R.string.showcase_alert_disable_row
                        else
                            R.string.showcase_alert_enable_row
                    ).setPositiveButton(R.string.dialog_yes) { _, _ ->
                        currentRowModel.isEnabled = !currentRowModel.isEnabled
                        // The flag was flipped on the stored row object before this call, so the
                        // local row already shows the new state before the update is sent.
                        fragment.module.updateRow(fragment.requirePeer(), currentRowModel)
                    }.setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }

        binding.showcaseListEditIB.setOnClickListener {
            rowModel?.let { _rowModel ->
                if (!_rowModel.isPending)
                    fragment.requireActivity().let {
                        it.startActivity(
                            ShowcaseIntents.openEditListPage(fragment.requirePeer(), it, _rowModel.randomId)
                        )
                    }
            }
        }
    }

    /**
     * Fills the views from the given row, then stores it for the click listeners.
     */
    fun bind(rowModel: RowModel) {
        if (rowModel.isPending) {
            binding.showcasePendingIV.visible()
        } else {
            binding.showcasePendingIV.gone()
        }
        // The item list is dimmed to half opacity when the row is pending or disabled, and is
        // fully opaque only when it is both sent and enabled.
        binding.categoryItemsRecyclerView.alpha = if (rowModel.isPending || !rowModel.isEnabled)
            0.5F
        else
            1.0F
        binding.showcaseRowEnabledCB.isChecked = rowModel.isEnabled

        // A blank or null title or description hides its view, so no empty space is left.
        if (rowModel.title.isNullOrBlank()) {
            binding.showcaseCategoryTitleTV.gone()
        } else {
            binding.showcaseCategoryTitleTV.text = rowModel.title
            binding.showcaseCategoryTitleTV.visible()
        }

        if (rowModel.desc.isNullOrBlank()) {
            binding.showcaseCategoryDescTV.gone()
        } else {
            binding.showcaseCategoryDescTV.text = rowModel.desc
            binding.showcaseCategoryDescTV.visible()
        }
        // A new adapter is built only on first bind or when the row id changes. Rebinding the same
        // row keeps the adapter and scrolls back to the first item.
        if (this.rowModel == null || rowModel.randomId != this.rowModel?.randomId) {
            binding.categoryItemsRecyclerView.adapter = ViewListAdapter(fragment, rowModel)
        } else {
            binding.categoryItemsRecyclerView.scrollToPosition(0)
        }
        // Assigned last so the id check above compares against the previously bound row.
        this.rowModel = rowModel
    }

}
