/*
 * Shared base for fragments that show files in a vertical list. It builds a FilesAdapter from the
 * fragment's peer, pick mode and long-click setting, and forwards the adapter's selection count to
 * onSelectedCountChanged. Subclasses choose the view model and the filter model type.
 */
package im.actor.sdk.controllers.media.sharedmedia.file.controller

import android.app.Activity
import android.content.Intent
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.BaseDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.file.view.adapter.FilesAdapter

abstract class BaseFilesFragment<VM : BaseDocumentViewModel<FM>, FM> :
    BaseDocumentFragment<VM, FM, FilesAdapter>() {

    override fun createAdapter() = FilesAdapter(
        peer,
        deletable = true,
        pickMode,
        lifecycleOwner = viewLifecycleOwner,
        hasLongClick = hasLongClick,
        onItemLongClickCallback = ::onLongClick,
        onItemClickCallback = if (pickMode == BaseDocumentFragment.Companion.PickMode.SINGLE) { item ->
            val intent = Intent()
            // In single-pick mode a tap closes the screen at once, returning the tapped item's rid
            // as a one-element long array under RESULT with RESULT_OK. Other modes pass no click
            // callback.
            val rids = longArrayOf(item.rid)
            intent.putExtra("RESULT", rids)
            requireActivity().setResult(Activity.RESULT_OK, intent)
            requireActivity().finish()
        } else null
    )

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        return LinearLayoutManager(requireContext())
    }

    override fun setUpObserver() {
        // Bound to viewLifecycleOwner, so the observer is removed when the fragment's view is
        // destroyed.
        adapter.selectedCount.observe(viewLifecycleOwner, ::onSelectedCountChanged)
        adapter.selectedCount.hasObservers()
    }

}
