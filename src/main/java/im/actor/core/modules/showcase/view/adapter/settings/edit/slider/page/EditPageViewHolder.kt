/*
 * Shows one page of a slider row in the showcase editor as a horizontal drag list of its items,
 * with a delete button for the whole page. bind() sets the lateinit page and adapter, and the
 * delete and drag callbacks do nothing until it has run. Deleting asks for confirmation. When some
 * items link to an internal showcase, the dialog can delete those showcases with the rows, or
 * detach them first and delete only the rows. Dropping a dragged item gives it a new sort key
 * between its neighbours, looking into the next pages at the edges, and saves it through the
 * module.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.SliderPage
import im.actor.core.modules.showcase.view.adapter.settings.edit.EditRowViewHolder
import im.actor.core.util.JavaUtil
import im.actor.runtime.Log
import im.actor.runtime.function.Consumer
import im.actor.runtime.promise.Promise
import im.actor.runtime.promise.PromisesArray
import im.actor.sdk.R
import im.actor.sdk.databinding.ShowcaseBannerEditRowBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EditPageViewHolder(
    private val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseBannerEditRowBinding
) : EditRowViewHolder(binding.root) {

    /**
     * Built on a mutable copy of the page's items, so dragging reorders the adapter's list while
     * sliderPage keeps the order it was bound with.
     */
    private lateinit var adapter: EditPageAdapter
    private lateinit var sliderPage: SliderPage
    /**
     * Zero-based index of this page in its slider, -1 until bind; used to find the neighbouring
     * pages when an item is dropped at either edge.
     */
    private var pageNumber = -1

    init {
        // The shared row layout's title, title button and enabled checkbox are hidden for a slider
        // page.
        binding.showcaseBannerTitleTV.gone()
        binding.showcaseBannerTitleIB.gone()
        binding.showcaseRowEnabledCB.gone()
        binding.showcaseRowItemDragLV.setLayoutManager(
            LinearLayoutManager(
                binding.root.context,
                LinearLayoutManager.HORIZONTAL,
                false
            )
        )

        binding.showcaseRowItemDragLV.setScrollingEnabled(false)

        binding.showcaseDeleteRowIB.setOnClickListener {
            // Before the first bind the click is ignored.
            if (::sliderPage.isInitialized) {
                // Copied into a local so the dialog callbacks act on the page shown when the
                // dialog opened, even if the holder is rebound meanwhile.
                val sliderPage = this.sliderPage
                val builder = MaterialAlertDialogBuilder(fragment.requireActivity())
                    .setTitle(R.string.showcase_alert_delete_row)
                // If any item has hasInternalShowcase set to true, the dialog offers three
                // choices; otherwise it offers just delete and cancel.
                val definedLinks =
                    sliderPage.rowItemModels.filter { it.hasInternalShowcase == true }
                if (definedLinks.isNotEmpty()) {
                    builder
                        .setPositiveButton(R.string.showcase_alert_delete_row_and_showcase) { _, _ ->
                            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                val peer = fragment.requirePeer()
                                // Holds the ids of the linked showcases that were found, plus
                                // every item id of the page, so a single deleteMessages call
                                // removes both; a linked item with no showcase found adds nothing.
                                val showcaseList = arrayListOf<Long>()
                                definedLinks.forEach { item ->
                                    fragment.viewModel.getShowcaseByParent(peer, item.randomId)
                                        ?.let {
                                            showcaseList.add(it.randomId)
                                        }
                                }

                                showcaseList.addAll(sliderPage.rowItemModels.map { it.randomId })
                                fragment.module.deleteMessages(
                                    peer,
                                    showcaseList.toLongArray()
                                )
                            }
                        }
                        .setNegativeButton(R.string.showcase_alert_delete_row_only) { _, _ ->
                            fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                                // detach linked showcases from their parent rows before deleting the rows
                                val showcaseList = mutableSetOf<Long>()
                                // Holds one update per linked showcase found. For example, two
                                // linked items with only one showcase found give one promise.
                                val promiseList = arrayListOf<Promise<*>>()
                                val peer = fragment.requirePeer()
                                definedLinks.forEach { item ->
                                    fragment.viewModel.getShowcaseByParent(peer, item.randomId)
                                        ?.let {
                                            showcaseList.add(it.randomId)
                                            // The parent is cleared on the local object and also
                                            // sent through updateShowcaseWithParentId with 0L.
                                            it.parentId = 0L
                                            promiseList.add(
                                                fragment.module.updateShowcaseWithParentId(
                                                    peer,
                                                    it,
                                                    0L
                                                )
                                            )
                                        }
                                }

                                // zip waits for every detach update, and the row items are deleted
                                // only when all of them succeed.
                                fragment.execute(PromisesArray.ofPromises(promiseList as Collection<Promise<Any?>>).zip())
                                    .then(Consumer<List<Any?>> {
                                        fragment.module.deleteMessages(
                                            peer,
                                            sliderPage.rowItemModels.map { it.randomId }
                                                .toLongArray()
                                        )
                                    })
                                    .failure(Consumer<Exception> {
                                        // On failure the row items are kept. Instead, showcases
                                        // that were detached before the failure are deleted.
                                        it.printStackTrace()
                                        fragment.toast(R.string.error)

                                        fragment.viewLifecycleOwner.lifecycleScope.launch(Dispatchers.IO) {
                                            // getOrphanShowcases is intersected with the ids this
                                            // dialog tried to detach, so only those are deleted.
                                            // For example, orphans {5, 9} and attempted {9, 12}
                                            // delete just 9.
                                            val orphan =
                                                fragment.viewModel.getOrphanShowcases(peer)
                                                    .map { it.randomId }
                                            val selectedShowcaseOrphaned = orphan.intersect(
                                                showcaseList
                                            )
                                            Log.d(
                                                "OrphanShowcase",
                                                "Successfully orphaned showcases : $selectedShowcaseOrphaned"
                                            )
                                            fragment.module.deleteMessages(
                                                peer,
                                                selectedShowcaseOrphaned.toLongArray()
                                            )
                                        }
                                    })

                            }
                        }
                        .setNeutralButton(R.string.dialog_no, null)
                        .showSafe()
                } else {
                    // With no linked showcases, every item id of the page is deleted directly when
                    // confirmed.
                    builder
                        .setPositiveButton(R.string.dialog_delete) { _, _ ->
                            fragment.module.deleteMessages(
                                fragment.requirePeer(),
                                sliderPage.rowItemModels.map { it.randomId }.toLongArray()
                            )
                        }
                        .setNegativeButton(R.string.dialog_no, null)
                        .showSafe()
                }
            }
        }

        binding.showcaseRowItemDragLV.setDragListListener(object :
            DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {
            }

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
            }

            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                if (::adapter.isInitialized && ::sliderPage.isInitialized) {
                    // toPosition indexes the adapter's already reordered list, so this is the item
                    // that was moved.
                    val thisItem = adapter.itemList[toPosition]
                    // At the first slot, the previous neighbour is the last item of the previous
                    // page, which must hold at least one item for last() to return. On the first
                    // page there is no previous neighbour.
                    val beforeItem = if (toPosition > 0) {
                        adapter.itemList[toPosition - 1]
                    } else {
                        if (pageNumber > 0) {
                            sliderPage.slider.getSliderPage(pageNumber - 1).rowItemModels.last()
                        } else {
                            null
                        }
                    }
                    // At the last slot, the next neighbour is the first item of the following
                    // page. On the last page there is no next neighbour.
                    val afterItem = if (toPosition < adapter.itemCount - 1) {
                        adapter.itemList[toPosition + 1]
                    } else {
                        if (pageNumber + 1 < sliderPage.slider.pageCount) {
                            sliderPage.slider.getSliderPage(pageNumber + 1).rowItemModels.first()
                        } else {
                            null
                        }
                    }
                    // the moved item takes the midpoint of its neighbours' sort keys
                    val newSK =
                        ((beforeItem?.sortKey ?: 0L) + (afterItem?.sortKey
                            ?: JavaUtil.getSortKey(0L))) / 2
                    // A missing previous neighbour counts as 0, and a missing next one counts as
                    // JavaUtil.getSortKey(0L). For example, neighbours 100 and 300 give 200, and
                    // with no previous neighbour and a next of 300 the result is 150. The update
                    // is sent only when the key changes.
                    if (thisItem.sortKey != newSK) {
                        thisItem.sortKey = newSK
                        fragment.module.updateRowItem(fragment.requirePeer(), thisItem)
                    }
                }
            }
        })
    }

    /**
     * Must run before the delete or drag callbacks can act. pageNumber is the page's position in
     * sliderPage.slider.
     */
    fun bind(sliderPage: SliderPage, pageNumber: Int) {
        this.pageNumber = pageNumber
        // The adapter gets a new SliderPage over a copied item list, so reordering by drag leaves
        // the bound page's list untouched. It is also given 24 dp converted to pixels.
        adapter = EditPageAdapter(
            fragment,
            SliderPage(sliderPage.slider, sliderPage.rowItemModels.toMutableList()),
            Screen.dp(24f)
        )
        binding.showcaseRowItemDragLV.setAdapter(adapter, false)
        // The bound page is kept as is for deletion and for reading neighbouring pages through its
        // slider.
        this.sliderPage = sliderPage
    }
}
