/*
 * Shows showcase categories as a paged vertical list whose rows each hold a title, a see-all link
 * to the category detail screen and a horizontal strip of that category's items. Each row observes
 * its items as LiveData from the activity-scoped view model and pushes them into a new
 * CategoryItemAdapter. It keeps one removal callback so that a rebind drops the earlier observer
 * first.
 */
package im.actor.core.modules.showcase.view.adapter

import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.paging.PagedListAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Peer
import im.actor.core.modules.showcase.storage.CategoryModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.view.viewmodel.ShowcaseViewModel
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.util.ViewUtils

class CategoriesAdapter(
    val activity: BaseActivity,
    val peer: Peer
) : PagedListAdapter<CategoryModel, CategoriesAdapter.ViewHolder>(COMPARATOR) {

    /**
     * Scoped to the activity, so every row shares one view model instance.
     */
    val viewModel: ShowcaseViewModel =
        ViewModelProviders.of(activity)[ShowcaseViewModel::class.java]

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(ViewUtils.inflate(R.layout.showcase_category_item, viewGroup))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // A paged list returns null for placeholder positions, and such holders are not rebound.
        getItem(position)?.let {
            holder.bind(it)
        }
    }

    inner class ViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {

        private val seeAll: View
        private val title: TextView
        private val items: RecyclerView
        private var unbind: (() -> Unit)? = null

        init {
            seeAll = itemView.findViewById(R.id.showcaseCategoryRootLL)
            title = itemView.findViewById(R.id.showcaseCategoryTitleTV)
            items = itemView.findViewById(R.id.categoryItemsRecyclerView)

            items.layoutManager = LinearLayoutManager(
                itemView.context, LinearLayoutManager.HORIZONTAL, false
            )
        }

        fun bind(item: CategoryModel) {
            title.text = item.title

            val itemsAdapter = CategoryItemAdapter(activity)
            items.adapter = itemsAdapter
            // Removes the observer from this holder's earlier bind. Without this, a recycled row
            // would pile up observers that stay alive for the activity's lifetime and keep feeding
            // adapters it no longer shows.
            unbind?.invoke()
            observe(viewModel.getCategoryItems(peer, item.randomId),
                Observer { list ->
                    if (list != null) {
                        itemsAdapter.submitList(list)
                    }
                })

            seeAll.setOnClickListener {
                activity.startActivity(
                    ShowcaseIntents.openCategoryDetail(peer, activity, item.randomId)
                )
            }
        }

        /**
         * Observes with the activity as lifecycle owner and stores how to undo it, so the next
         * bind removes exactly this observer.
         */
        private fun <T> observe(liveData: LiveData<T>, observer: Observer<T>) {
            liveData.observe(activity, observer)
            unbind = { liveData.removeObserver(observer) }
        }
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<CategoryModel>() {
            // Categories are matched by randomId, and a matched pair is redrawn only when equals
            // reports a difference.
            override fun areItemsTheSame(oldItem: CategoryModel, newItem: CategoryModel) =
                oldItem.randomId == newItem.randomId

            override fun areContentsTheSame(oldItem: CategoryModel, newItem: CategoryModel) =
                oldItem == newItem
        }
    }
}
