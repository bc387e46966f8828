/*
 * Shows up to ten items of one showcase row in a RecyclerView, fed from the fragment's view-model
 * LiveData. The adapter subscribes once, in its constructor, to the limited row-item stream for
 * the fragment's view lifecycle. It replaces its list only when a new emission differs, then
 * redraws everything. Each holder dims and marks pending items, then passes the real item
 * rendering to bindCategoryItem from BaseListItemAdapter. The adapter must be built while the
 * fragment's view exists, because init reads viewLifecycleOwner.
 */
package im.actor.core.modules.showcase.view.adapter.view.list

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.view.adapter.BaseListItemAdapter
import im.actor.runtime.android.view.BindedViewHolder
import im.actor.sdk.databinding.ShowcaseCategoryRecyclerItemBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class ViewListAdapter(
    val fragment: BaseShowcaseFragment<*>,
    val rowModel: RowModel
) : RecyclerView.Adapter<ViewListAdapter.ViewHolder>(), BaseListItemAdapter {

    /**
     * The observer replaces this list as a whole, so getItemCount and onBindViewHolder read the
     * same snapshot.
     */
    var mItemList: List<RowItemModel> = listOf()

    init {
        fragment.viewModel
            .getRowItemsLiveLimited(fragment.requirePeer(), rowModel.randomId, limit = 10)
            .observe(fragment.viewLifecycleOwner) { itemList ->
                if (itemList != null) {
                    // Structural list equality means a re-emitted identical list skips the full
                    // rebind below.
                    if (mItemList == itemList) return@observe
                    mItemList = itemList
                    // This is a full refresh with no diffing, so every visible holder rebinds.
                    notifyDataSetChanged()
                }
            }
    }

    inner class ViewHolder(private val binding: ShowcaseCategoryRecyclerItemBinding) : BindedViewHolder(binding.root) {

        init {
            // The avatar is configured once per holder, at 80 dp, not on every bind.
            binding.showcaseCategoryItemAvatar.init(Screen.dp(80f), 20f)
        }

        fun bind(rowItemModel: RowItemModel) {
            //Pending color notifier
            val pendingMarkIV = binding.showcasePendingIV
            // Holders are recycled, so both branches must set alpha and the mark's visibility.
            // Otherwise a non-pending item could inherit the dimmed state of the item shown before
            // it.
            if (rowItemModel.isPending) {
                binding.root.alpha = 0.5f
                pendingMarkIV.visible()
            } else {
                binding.root.alpha = 1f
                pendingMarkIV.gone()
            }

            bindCategoryItem(
                rowItemModel,
                fragment,
                itemView,
                binding.showcaseCategoryItemAvatar,
                binding.showcaseCategoryItemTitle
            )
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val layoutInflater = LayoutInflater.from(parent.context)
        val binding = ShowcaseCategoryRecyclerItemBinding.inflate(layoutInflater, parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(mItemList[position])
    }
}
