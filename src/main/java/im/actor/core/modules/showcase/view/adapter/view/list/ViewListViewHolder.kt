/*
 * Binds one showcase row: its optional title and description, plus a horizontal nested list of the
 * row's items served by a ViewListAdapter. The holder remembers the RowModel it last bound. A
 * click on the row root opens the category detail screen for that row's randomId, and does nothing
 * before the first bind. Rebinding the same row (same randomId) only refreshes the texts and keeps
 * the existing adapter. A different row gets a new adapter.
 */
package im.actor.core.modules.showcase.view.adapter.view.list

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.adapter.view.ViewRowViewHolder
import im.actor.sdk.databinding.ShowcaseCategoryItemBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ViewListViewHolder(
    val fragment: BaseShowcaseFragment<*>,
    private val binding: ShowcaseCategoryItemBinding
) : ViewRowViewHolder(binding.root) {
    /**
     * This stays null until the first bind. The click listener and bind's reuse check both read
     * it.
     */
    private var rowModel: RowModel? = null

    init {
        binding.categoryItemsRecyclerView.layoutManager =
            LinearLayoutManager(itemView.context, RecyclerView.HORIZONTAL, false)

        binding.categoryItemsRecyclerView.isNestedScrollingEnabled = true

        binding.showcaseCategoryRootLL.setOnClickListener {
            rowModel?.let { rowModel ->
                fragment.requireActivity().startActivity(
                    ShowcaseIntents.openCategoryDetail(
                        fragment.requirePeer(),
                        fragment.requireActivity(),
                        rowModel.randomId
                    )
                )
            }
        }
    }

    fun bind(rowModel: RowModel) {
        // A null or blank title hides the view. The else branch must call visible() again because
        // a recycled holder may have hidden it for an earlier row.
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

        // Keep the existing adapter when the same row is bound again
        if (this.rowModel == null || rowModel.randomId != this.rowModel?.randomId) {
            // Each new adapter starts its own observation of the row's items in its init. Creating
            // one only when the row changes avoids re-subscribing on every rebind of the same row.
            ViewListAdapter(
                fragment = fragment,
                rowModel = rowModel
            ).apply {
                binding.categoryItemsRecyclerView.setHasFixedSize(true)
                // This matches the ten-item limit the adapter requests, so all its item views can
                // stay cached off-screen.
                binding.categoryItemsRecyclerView.setItemViewCacheSize(10)

                binding.categoryItemsRecyclerView.adapter = this

                // The row is recorded only after its adapter is attached, so the next bind with
                // this randomId takes the reuse path.
                this@ViewListViewHolder.rowModel = rowModel
            }
        }
    }
}
