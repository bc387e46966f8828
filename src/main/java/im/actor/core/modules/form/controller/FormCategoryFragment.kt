/*
 * Shows the categories of the current peer's form in a vertical list that can be reordered by
 * dragging, and keeps that list in step with the LiveData from CategoryViewModel. The floating
 * button opens CreateFormCategoryFragment to add a category, and tapping a row opens the same
 * dialog prefilled so the category can be renamed or deleted. All changes go through the module
 * for the peer. Dropping a row gives it a new sortKey worked out from its new neighbours. init
 * runs from onViewCreated because it needs the binding and viewLifecycleOwner, and the adapter is
 * built before the observer is attached, so the first list it delivers has an adapter to fill.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.core.modules.form.view.adapter.CategoryAdapter
import im.actor.core.modules.form.view.viewmodel.CategoryViewModel
import im.actor.core.util.RandomUtils
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentFormCategoryBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import java.util.Date

class FormCategoryFragment :
    EntityFragment<FormModule, FragmentFormCategoryBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true) {

    private lateinit var viewModel: CategoryViewModel

    private lateinit var categoryAdapter: CategoryAdapter

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): FragmentFormCategoryBinding {
        return FragmentFormCategoryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {

        setTitle(R.string.form_category)

        // The ViewModel is scoped to this fragment, so the same instance is returned across
        // configuration changes while the fragment lives.
        viewModel = ViewModelProvider(this)[CategoryViewModel::class.java]

        initRcy()
        subscribeObserverCategories()

        binding.fabButton.setOnClickListener {
            CreateFormCategoryFragment.create(
                onNext = { titleCategory ->
                    module.addCategory(peer, Category(titleCategory), RandomUtils.nextRid())
                }).show(childFragmentManager, "CreateFormCategoryFragment")
        }
    }

    private fun initRcy() {
        categoryAdapter = CategoryAdapter(requireContext()) {
            onItemClick(it)
        }

        // The 80dp bottom padding with clipToPadding off lets the last rows scroll up past the
        // bottom edge instead of stopping at it.
        binding.collection.setPadding(0, 0, 0, Screen.dp(80f))
        binding.collection.clipToPadding = false
        binding.collection.setLayoutManager(
            androidx.recyclerview.widget.LinearLayoutManager(
                requireContext(),
                androidx.recyclerview.widget.RecyclerView.VERTICAL,
                false
            ))
        binding.collection.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {}

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {}

            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                if (fromPosition != toPosition) {
                    // The moved category is read at its drop position, so the neighbours at
                    // toPosition - 1 and toPosition + 1 are the rows now around it.
                    val category = categoryAdapter.getItem(toPosition) ?: return
                    val prev = if (toPosition > 0) categoryAdapter.getItem(toPosition - 1) else null
                    val next = if (toPosition < categoryAdapter.itemCount - 1) categoryAdapter.getItem(
                        toPosition + 1
                    ) else null
                    // new sort key lies midway between the neighbours' keys
                    val sortKey =
                        ((prev?.sortKey ?: 0L) + (next?.sortKey ?: (Date().time))) / 2
                    // No update is sent when the computed key equals the current one, for example
                    // when it lands on the same value.
                    if (category.sortKey != sortKey) {
                        category.sortKey = sortKey
                        module.updateCategory(peer, category)
                    }
                }
            }
        })

        binding.collection.setDragListCallback(object : DragListView.DragListCallback {
            override fun canDragItemAtPosition(dragPosition: Int): Boolean {
                // Rows still pending and any row while the client is connecting cannot be dragged,
                // so no reorder is sent for them.
                return (categoryAdapter.getItem(dragPosition)?.isPending != true) && !GlobalUtils.isConnecting()
            }

            override fun canDropItemAtPosition(dropPosition: Int): Boolean {
                return true
            }
        })

        binding.collection.isDragEnabled = true
        binding.collection.setCanDragHorizontally(false)

        // The true argument tells DragListView that items have a fixed size.
        binding.collection.setAdapter(categoryAdapter, true)
    }


    private fun onItemClick(data: CategoryModel) {
        CreateFormCategoryFragment.create(
            onNext = { title ->
                updateCategory(data.copy(title = title))
            },
            previousTitle = data.title,
            onDeleteClick = {
                deleteCategory(data)
            }
        ).show(childFragmentManager, "CreateFormCategoryFragment")
    }

    private fun updateCategory(data: CategoryModel) {
        // Every failure is logged. Only the message "Item was deleted" also shows a toast to the
        // user.
        execute(module.updateCategory(peer, data)).failure {
            if (it.message == "Item was deleted") {
                toast(R.string.error_deleted_item)
            }
            Log.d("FormCategoryFragment", "faile=${it.message}")
        }
    }

    private fun deleteCategory(data: CategoryModel) {
        // The delete is matched by randomId and is called directly, so no failure is reported to
        // the user.
        module.deleteCategory(peer, data.randomId)
    }

    private fun subscribeObserverCategories() {
        val livedata = viewModel.getCategory(peer.peerId)
        livedata.observe(viewLifecycleOwner) {
            // A null value is skipped, so the adapter keeps the last list it showed.
            if (it != null) {
                categoryAdapter.setItemList(it)
            }
        }
    }
}
