/*
 * A view holder for editing one banner row of a showcase. It shows the row's title, its pending
 * and enabled state, and a horizontal drag list of the row's items through EditBannerAdapter.
 * bind() must run first: the click handlers and the drag listener read the stored RowModel and do
 * nothing while it is null. Changes go through fragment.module (updateRow, updateRowItem,
 * deleteMessages). Deletion first asks fragment.viewModel, on the IO dispatcher, which row items
 * own internal showcases, and that answer decides which confirmation dialog is shown.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.banner

import android.widget.EditText
import android.widget.FrameLayout
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.util.JavaUtil
import im.actor.runtime.Log
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseBannerEditRowBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class EditBannerViewHolder(
    private val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseBannerEditRowBinding
) : EditRowViewHolder(binding.root) {

    /**
     * The row from the latest bind(). It is null until the first bind, so every handler checks it
     * before acting.
     */
    private var rowModel: RowModel? = null
    /**
     * Built again only when bind() receives a row with a different randomId. The drag listener
     * reads its item list and its own rowModel.
     */
    private var adapter: EditBannerAdapter? = null

    init {
        binding.showcaseBannerTitleIB.setOnClickListener {
            editTitle()
        }
        // A horizontal layout, so the row's items sit side by side as the banner shows them.
        binding.showcaseRowItemDragLV.setLayoutManager(
            LinearLayoutManager(
                binding.root.context,
                RecyclerView.HORIZONTAL,
                false
            )
        )
        binding.showcaseRowItemDragLV.setScrollingEnabled(false)
        binding.showcaseDeleteRowIB.setOnClickListener {
            rowModel?.let { rowModel ->
                val alertDialog = MaterialAlertDialogBuilder(fragment.requireActivity()).setTitle(R.string.showcase_alert_delete_row)

                // The storage lookup runs on IO. The dialog is then set up and shown on Main,
                // because it touches views.
                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                    val rows = fragment.viewModel.getRowItemsHavingInternalShowcase(
                        fragment.requirePeer(),
                        rowModel.randomId
                    )

                    withContext(Dispatchers.Main) {
                        // When any item links to a showcase, the dialog offers three choices:
                        // delete the row together with those showcases, delete the row only, or
                        // cancel.
                        if (rows.isNotEmpty()) {
                            alertDialog.setPositiveButton(
                                R.string.showcase_alert_delete_row_and_showcase
                            ) { _, _ ->
                                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                    // Gathers the id of the child showcase of each row item, then
                                    // the row's own id, so everything is deleted in one call. For
                                    // example, two items that each have a child showcase give an
                                    // array of three ids, with the row's id last.
                                    val messageToBeDeleted: MutableList<Long> = mutableListOf()
                                    rows.forEach { rowItemModel ->
                                        fragment.viewModel.getShowcaseByParent(
                                            fragment.requirePeer(),
                                            rowItemModel.randomId
                                        )?.let {
                                            messageToBeDeleted.add(it.randomId)
                                        }
                                    }
                                    messageToBeDeleted.add(rowModel.randomId)
                                    fragment.module.deleteMessages(
                                        fragment.requirePeer(),
                                        messageToBeDeleted.toLongArray()
                                    )
                                }
                            }.setNegativeButton(
                                R.string.showcase_alert_delete_row_only
                            ) { _, _ ->
                                fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                    // detach child showcases from the row before deleting the row itself
                                    val orphanShowcases = mutableSetOf<Long>()
                                    // One promise for each showcase whose parentId is reset to 0,
                                    // so that it survives without the row.
                                    val showcaseTasks = mutableListOf<Promise<*>>()
                                    rows.forEach { rowItemModel ->
                                        fragment.viewModel.getShowcaseByParent(
                                            fragment.requirePeer(),
                                            rowItemModel.randomId
                                        )?.let {
                                            orphanShowcases.add(it.randomId)
                                            // The local model is changed as well as being passed
                                            // to the update, so both agree that the showcase has
                                            // no parent.
                                            it.parentId = 0
                                            showcaseTasks.add(
                                                fragment.module.updateShowcaseWithParentId(
                                                    fragment.requirePeer(),
                                                    it,
                                                    0
                                                )
                                            )
                                        }
                                    }
                                    // zip waits for all the detach updates. The row message is
                                    // deleted only if every one of them succeeds. The cast is
                                    // needed because the list is typed with a star projection.
                                    fragment.execute(PromisesArray.ofPromises(showcaseTasks as Collection<Promise<Any?>>).zip()).then {
                                        val rowMessageId = rowModel.randomId
                                        fragment.module.deleteMessages(
                                            fragment.requirePeer(),
                                            longArrayOf(rowMessageId)
                                        )
                                    }.failure {
                                        it.printStackTrace()
                                        fragment.toast(R.string.error)
                                        // delete showcases that were already detached before the failure
                                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                            // Only showcases that are now orphaned and that this
                                            // handler tried to detach are deleted. For example, if
                                            // the handler tried {A, B} but only A was orphaned
                                            // before the failure, only A is deleted.
                                            val actualOrphanShowcasesList = fragment.viewModel.getOrphanShowcases(fragment.requirePeer())
                                                .map { it.randomId }
                                                .intersect(orphanShowcases)
                                            Log.d("OrphanShowcase", "Successfully orphaned showcases : $actualOrphanShowcasesList")
                                            fragment.module.deleteMessages(
                                                fragment.requirePeer(),
                                                actualOrphanShowcasesList.toLongArray()
                                            )
                                        }
                                    }
                                }
                            }.setNeutralButton(R.string.dialog_no, null).showSafe()
                        } else {
                            // With no linked showcases, a plain delete confirmation removes just
                            // the row message.
                            alertDialog.setPositiveButton(R.string.dialog_delete) { _, _ ->
                                fragment.module.deleteMessages(
                                    fragment.requirePeer(),
                                    longArrayOf(rowModel.randomId)
                                )
                            }.setNegativeButton(R.string.dialog_no, null).showSafe()
                        }
                    }
                }
            }
        }

        // The dialog title follows the current state. On confirm, isEnabled is flipped on the
        // shared model in place, and then updateRow persists it.
        binding.showcaseRowEnabledFL.setOnClickListener {
            rowModel?.let { rowModel ->
                MaterialAlertDialogBuilder(fragment.requireActivity())
                    .setTitle(
                        if (rowModel.isEnabled)
                            R.string.showcase_alert_disable_row
                        else
                            R.string.showcase_alert_enable_row
                    )
                    .setPositiveButton(R.string.dialog_yes) { _, _ ->
                        rowModel.isEnabled = !rowModel.isEnabled
                        fragment.module.updateRow(fragment.requirePeer(), rowModel)
                    }
                    .setNegativeButton(R.string.dialog_no, null)
                    .show()
            }
        }

        binding.showcaseRowItemDragLV.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {
            }

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
            }

            // Runs once a drop completes, when the adapter's list already holds the new order.
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                adapter?.let { adapter ->
                    val tmpRowModel = rowModel
                    if (tmpRowModel != null) {
                        // For the two-cell grid types, a drag never reorders items. It swaps
                        // TWO_ONE and ONE_TWO on both the adapter's model and the held model, then
                        // saves the row. The drop positions are ignored.
                        if (tmpRowModel.gridType == "TWO_ONE") {
                            adapter.rowModel.gridType = "ONE_TWO"
                            tmpRowModel.gridType = "ONE_TWO"
                            fragment.module.updateRow(fragment.requirePeer(), tmpRowModel)
                        } else if (tmpRowModel.gridType == "ONE_TWO") {
                            adapter.rowModel.gridType = "TWO_ONE"
                            tmpRowModel.gridType = "TWO_ONE"
                            fragment.module.updateRow(fragment.requirePeer(), tmpRowModel)
                        } else {
                            // Because the list is already reordered, toPosition points at the
                            // dropped item. Its new sort key is the midpoint of its neighbours'
                            // keys. For example, neighbours with keys 100 and 300 give 200. At the
                            // start the lower bound is 0, and at the end the upper bound is
                            // JavaUtil.getSortKey(0L).
                            val movedItem = adapter.getItemList()[toPosition]
                            val prevItem =
                                if (toPosition > 0) adapter.getItemList()[toPosition - 1] else null
                            val nextItem =
                                if (toPosition < adapter.itemCount - 1) adapter.getItemList()[toPosition + 1] else null
                            // place the moved item between its neighbours
                            val calculatedSortKey =
                                ((prevItem?.sortKey ?: 0L) + (nextItem?.sortKey
                                    ?: JavaUtil.getSortKey(0L))) / 2
                            // The item is saved only when the midpoint differs from its current
                            // key, so a drop that computes the same key sends no update.
                            if (movedItem.sortKey != calculatedSortKey) {
                                movedItem.sortKey = calculatedSortKey
                                fragment.module.updateRowItem(fragment.requirePeer(), movedItem)
                            }
                        }
                    }
                }
            }
        })
    }

    private fun editTitle() {
        // The comparison with false also rules out a null row, so titles can be edited only on a
        // bound row that is not pending.
        if (rowModel?.isPending == false) {
            val builder = MaterialAlertDialogBuilder(binding.root.context)
            builder.setTitle(R.string.showcase_banner_title_hint)
            // The field starts with the current title, or empty text when there is none.
            val input = EditText(builder.context)
            input.typeface = Fonts.light()
            val text = rowModel?.title ?: ""
            input.setText(text)
            val frameLayout = FrameLayout(builder.context)
            frameLayout.addView(input)
            // The cast holds because addView gave the input FrameLayout parameters. Margins of
            // 16dp keep it clear of the dialog's edges.
            val layoutParams = input.layoutParams as FrameLayout.LayoutParams
            layoutParams.setMarginStart(Screen.dp(16f))
            layoutParams.setMarginEnd(Screen.dp(16f))
            builder.setView(frameLayout)

            builder.setPositiveButton(R.string.ok) { dialog, _ ->
                rowModel!!.title = if (input.text.toString().isBlank()) {
                    null
                } else {
                    input.text.toString()
                }
                // The dialog is dismissed only after updateRow resolves. On failure it stays open
                // and keeps the typed text.
                fragment.execute(
                    fragment.module.updateRow(fragment.requirePeer(), rowModel!!)
                ).then {
                    dialog.dismiss()
                }
            }
            // Cancel leaves the model unchanged.
            builder.setNegativeButton(R.string.dialog_cancel) { dialog, _ ->
                dialog.cancel()
            }
            builder.show()
        }
    }

    /**
     * The pending marker, title, opacity and checkbox are refreshed on every call. The item
     * adapter is replaced only when the row identity changes.
     */
    fun bind(rowModel: RowModel) {
        if (rowModel.isPending) {
            binding.showcasePendingIV.visible()
        } else {
            binding.showcasePendingIV.gone()
        }
        binding.showcaseBannerTitleTV.text = if (rowModel.title.isNullOrBlank()) {
            binding.root.context.getString(R.string.showcase_banner_title_hint)
        } else {
            rowModel.title
        }

        // Items are dimmed to half opacity while the row is pending or disabled, and drawn fully
        // opaque only when it is both settled and enabled.
        binding.showcaseRowItemDragLV.alpha =
            if (!rowModel.isPending && rowModel.isEnabled) 1.0f else 0.5f
        binding.showcaseRowEnabledCB.isChecked = rowModel.isEnabled

        // For the same row, the existing adapter and its drag list are kept, so any ongoing
        // interaction is not reset. Only the stored model is swapped for the newer one.
        if (this.rowModel != null && rowModel.randomId == this.rowModel?.randomId) {
            this.rowModel = rowModel
            return
        }

        // A new row gets a fresh adapter built from its model, with a 24dp value passed to the
        // adapter.
        adapter = EditBannerAdapter(
            fragment,
            rowModel,
            Screen.dp(24F)
        )
        binding.showcaseRowItemDragLV.setAdapter(adapter, false)

        this.rowModel = rowModel
    }
}
