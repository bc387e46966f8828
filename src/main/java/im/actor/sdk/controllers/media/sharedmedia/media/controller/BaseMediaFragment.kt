/*
 * Shows a chat's shared media as a grid and sends each tap either back to the calling activity as
 * a picked message id or into the media viewer. createAdapter builds the MediaAdapter from the
 * fragment's peer, parent id, pick mode and long-click flag, and gives it two callbacks: one for
 * long clicks and one for taps. getLayoutManager returns a GridLayoutManager whose span count is
 * worked out again after the list's first layout and after each configuration change, because the
 * list has no width before it is laid out. setUpObserver passes the adapter's selected count on to
 * onSelectedCountChanged.
 */
package im.actor.sdk.controllers.media.sharedmedia.media.controller

import android.app.Activity
import android.content.Intent
import android.content.res.Configuration
import android.view.ViewTreeObserver
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment.Companion.PickMode
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.BaseDocumentViewModel
import im.actor.sdk.controllers.media.sharedmedia.media.view.adapter.MediaAdapter
import im.actor.sdk.util.Screen

abstract class BaseMediaFragment<VM : BaseDocumentViewModel<FM>, FM> :
    BaseDocumentFragment<VM, FM, MediaAdapter>() {

    override fun createAdapter(): MediaAdapter {
        return MediaAdapter(
            peer,
            parentId,
            true,
            pickMode,
            viewLifecycleOwner,
            hasLongClick,
            {
                onLongClick(it)
            },
            {
                // In single pick mode the activity finishes with RESULT_OK and a one-element long
                // array under "RESULT". When the item has a nonzero album message rid, that rid is
                // returned in place of the item's own rid.
                if (pickMode == PickMode.SINGLE) {
                    val intent = Intent()
                    if (it.albumMessageRid != 0L)
                        intent.putExtra(
                            "RESULT",
                            longArrayOf(it.albumMessageRid)
                        )
                    else
                        intent.putExtra("RESULT", longArrayOf(it.rid))
                    requireActivity().setResult(
                        Activity.RESULT_OK,
                        intent
                    )
                    requireActivity().finish()
                } else {
                    // Outside single pick mode the same album-first rid choice is made before the
                    // media viewer is opened.
                    val rid = if (it.albumMessageRid != 0L)
                        it.albumMessageRid
                    else
                        it.rid
                    // Both casts assume the tapped item holds DocumentContent with a
                    // FileRemoteSource; any other content throws ClassCastException.
                    val documentContent = it.content as DocumentContent
                    Intents.openMedia(
                        requireActivity(),
                        peer,
                        rid,
                        ((documentContent.source as FileRemoteSource).fileReference.fileId),
                        parentId == null,
                        false,
                        true,
                        true
                    )
                }
            })
    }

    private fun setUpLayoutManager() {
        val item = binding.documentFragmentRV
        // Recomputes the grid span count once the list has been laid out with its real width
        item.viewTreeObserver?.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
            override fun onGlobalLayout() {
                // Removing the listener first makes it run only once; if it stayed, it would fire
                // on every later layout pass.
                item.viewTreeObserver.removeOnGlobalLayoutListener(this)
                (item.layoutManager as? GridLayoutManager)?.spanCount = getSpanCount()
            }
        })
    }

    internal fun getSpanCount(): Int {
        val firstClassWidth = binding.documentFragmentRV.width
        // A width of 0 means the list has not been laid out yet, so the count falls back to 3
        // columns. Otherwise 16 dp is subtracted and the rest is divided into 128 dp columns with
        // integer division. For example, if Screen.dp gives 48 and 384, a width of 1200 yields
        // (1200 - 48) / 384 = 3.
        return (if (firstClassWidth == 0) 3 else ((firstClassWidth - Screen.dp(16f)) / Screen.dp(128f)))
    }

    override fun getLayoutManager(): RecyclerView.LayoutManager {
        // The listener is registered before the manager is built, so the first span count, usually
        // the fallback of 3, is corrected once the real width is known.
        setUpLayoutManager()
        return GridLayoutManager(context, getSpanCount())
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // A rotation changes the list width, so the listener is registered again to recompute the
        // span count after the next layout.
        setUpLayoutManager()
    }

    override fun setUpObserver() {
        adapter.selectedCount.observe(viewLifecycleOwner) {
            onSelectedCountChanged(it)
        }
    }
}
