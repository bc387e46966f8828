/*
 * A RecyclerView row holder for editing one slider row of a showcase. It shows the row's items in
 * a horizontal, page-snapping list and offers delete, enable/disable and edit actions. The init
 * block wires the list and the three click listeners once. bind() fills the views for each row and
 * stores rowModel, which the listeners read only when tapped. Deletion queries the view model on
 * the IO dispatcher, then builds and shows the dialog on the main thread; its choices remove the
 * row and either delete or detach the showcases its items point to.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider

import android.content.DialogInterface
import android.view.View
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.PagerSnapHelper
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.util.AutoScrollLinearLayoutManager
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.runtime.Log
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseSliderEditRowBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditSliderViewHolder(
    private val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseSliderEditRowBinding
) : EditRowViewHolder(binding.root) {

    /**
     * Null until the first bind, and every listener does nothing while it is null; bind also
     * compares against it to spot a rebind of the same row.
     */
    var rowModel: RowModel? = null

    init {
        val lytMgr =
            AutoScrollLinearLayoutManager(binding.root.context, RecyclerView.HORIZONTAL, false)
        val snapHelper = PagerSnapHelper()

        binding.showcaseSliderEditRowRV.layoutManager = lytMgr
        // PagerSnapHelper.attachToRecyclerView throws if an OnFlingListener is already set, so it
        // is cleared first.
        binding.showcaseSliderEditRowRV.onFlingListener = null
        snapHelper.attachToRecyclerView(binding.showcaseSliderEditRowRV)
        binding.showcaseSliderEditRowPI.attachToRecyclerView(binding.showcaseSliderEditRowRV)

        binding.showcaseDeleteRowIB.setOnClickListener {
            rowModel?.let { rowModel ->
                val dialog = MaterialAlertDialogBuilder(fragment.requireActivity()).setTitle(R.string.showcase_alert_delete_row)
                // Launched in the view lifecycle scope so the lookup is cancelled with the view;
                // the dialog is built and shown only after switching back to Main.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    // Row items that have an internal showcase; whether this list is empty decides
                    // which dialog is offered.
                    val showcases = fragment.viewModel.getRowItemsHavingInternalShowcase(fragment.requirePeer(), rowModel.randomId)
                    withContext(Dispatchers.Main) {
                        if (showcases.isNotEmpty()) {
                            dialog.setPositiveButton(R.string.showcase_alert_delete_row_and_showcase) { _, _ ->
                                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    // Items whose showcase lookup returns null are skipped. The
                                    // collected ids and the row's own id are deleted in one call.
                                    val showcaseRandomIds = ArrayList<Long>()
                                    // This lambda's rowModel shadows the outer one and is a row
                                    // item; at the add below, rowModel is the row again.
                                    showcases.forEach { rowModel ->
                                        fragment.viewModel.getShowcaseByParent(fragment.requirePeer(), rowModel.randomId)?.let { showcase ->
                                            showcaseRandomIds.add(showcase.randomId)
                                        }
                                    }
                                    showcaseRandomIds.add(rowModel.randomId)
                                    fragment.module.deleteMessages(fragment.requirePeer(), showcaseRandomIds.toLongArray())
                                }
                            }.setNegativeButton(R.string.showcase_alert_delete_row_only) { _: DialogInterface, _: Int ->
                                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                    // Keeps the row's showcases by detaching them (parentId set to
                                    // 0 on the fetched object, then sent with 0), and deletes the
                                    // row only after every update succeeds.
                                    val orphandShowcaseRandomIds = mutableSetOf<Long>()
                                    val promises = arrayListOf<Promise<*>>()
                                    showcases.forEach { rowModel ->
                                        fragment.viewModel.getShowcaseByParent(
                                            peer = fragment.requirePeer(),
                                            parentId = rowModel.randomId
                                        )?.let { showcase ->
                                            orphandShowcaseRandomIds.add(showcase.randomId)
                                            // Each update's promise is kept so all of them can be
                                            // awaited together.
                                            promises.add(
                                                fragment.module
                                                    .updateShowcaseWithParentId(
                                                        fragment.requirePeer(),
                                                        showcase.apply { parentId = 0L },
                                                        0.toLong()
                                                    )
                                            )
                                        }
                                    }
                                    // The list is cast unchecked to match ofPromises; zip settles
                                    // once the combined updates finish, and only then is the row
                                    // deleted.
                                    fragment.execute(PromisesArray.ofPromises(promises as Collection<Promise<Any?>>).zip()).then {
                                        fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(rowModel.randomId))
                                    }.failure {
                                        // On failure the row is not deleted. Showcases that did
                                        // become orphans are cleaned up: orphan ids are
                                        // intersected with the ids this action tried to detach.
                                        // For example, tried {10, 11} and orphans {11, 42} gives
                                        // {11}, so 42, orphaned elsewhere, is left.
                                        it.printStackTrace()
                                        fragment.toast(R.string.error)
                                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                            val messageRandomIds = fragment.viewModel.getOrphanShowcases(
                                                fragment.requirePeer()
                                            ).map { it.randomId }.intersect(orphandShowcaseRandomIds)
                                            Log.d("OrphanShowcase", "Successfully orphaned showcases : $messageRandomIds")
                                            fragment.module.deleteMessages(
                                                fragment.requirePeer(),
                                                messageRandomIds.toLongArray()
                                            )
                                        }
                                    }
                                }
                            }.setNeutralButton(R.string.dialog_no, null)
                        } else {
                            // With no linked showcases, confirming deletes just the row.
                            dialog.setPositiveButton(R.string.dialog_delete) { _: DialogInterface, _: Int ->
                                fragment.module.deleteMessages(fragment.requirePeer(), longArrayOf(rowModel.randomId))
                            }.setNegativeButton(R.string.dialog_no, null)
                        }
                        dialog.showSafe()
                    }
                }
            }
        }

        binding.showcaseRowEnabledFL.setOnClickListener {
            rowModel?.let { rowModel ->
                val dialog = MaterialAlertDialogBuilder(fragment.requireActivity()).setTitle(
                    if (rowModel.isEnabled) R.string.showcase_alert_disable_row else R.string.showcase_alert_enable_row
                )
                // Flips isEnabled on the held model in place and sends it with updateRow. The
                // checkbox and alpha are not changed here; they change only when bind runs again.
                dialog.setPositiveButton(R.string.dialog_yes) { _: DialogInterface, _: Int ->
                    rowModel.isEnabled = !rowModel.isEnabled
                    fragment.module.updateRow(fragment.requirePeer(), rowModel)
                }
                    ?.setNegativeButton(R.string.dialog_no, null)
                    ?.show()
            }
        }

        binding.showcaseBannerEditIB.setOnClickListener {
            rowModel?.let { rowModel ->
                if (!rowModel.isPending) {
                    // Reached only for rows that are not pending; taps on a pending row are
                    // ignored.
                    val activity = fragment.requireActivity()
                    activity.startActivity(
                        ShowcaseIntents.openEditSliderPage(
                            peer = fragment.requirePeer(),
                            activity = activity,
                            rowId = rowModel.randomId
                        )
                    )
                }
            }
        }
    }

    fun bind(rowModel: RowModel) {
        binding.apply {
            if (rowModel.isPending)
                showcasePendingIV.visible()
            else showcasePendingIV.gone()

            // Full opacity only when the row is both not pending and enabled; a pending or a
            // disabled row is drawn at 0.5.
            showcaseSliderEditRowRV.alpha =
                if (rowModel.isPending.not() && rowModel.isEnabled) 1f else 0.5f

            showcaseRowEnabledCB.isChecked = rowModel.isEnabled
            showcaseSliderTitleTV.text = rowModel.title

            showcaseSliderTitleTV.visibility =
                if (rowModel.title.isNullOrBlank()) View.GONE else View.VISIBLE

            // Same row rebound: keep the current adapter
            this@EditSliderViewHolder.rowModel?.let {
                // The fields above are refreshed, but the early return keeps the adapter that was
                // built with the earlier model, along with its scroll position.
                if (rowModel.randomId == it.randomId) {
                    this@EditSliderViewHolder.rowModel = rowModel
                    return
                }
            }

            // A first bind, or a recycled holder getting a different row, gets a fresh adapter and
            // is reset to the first page so no earlier row's position lingers.
            val adapter = EditSliderAdapter(fragment, rowModel)
            showcaseSliderEditRowRV.adapter = adapter
            showcaseSliderEditRowRV.scrollToPosition(0)
            // Stored last so the next bind compares against this row.
            this@EditSliderViewHolder.rowModel = rowModel
        }
    }
}
