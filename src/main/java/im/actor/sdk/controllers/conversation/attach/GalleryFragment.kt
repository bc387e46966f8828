/*
 * Shows gallery media in a three-column grid and hands the chosen files to the parent attach
 * fragment. Only the adapter's selectedVM subscription replaces items, and each time it does it
 * reports the new size upward. processSelection turns that set into file URIs in the set's
 * iteration order. onShow and onHide send Show and Hide messages to the gallery scanner actor, and
 * hiding also clears the selection.
 */
package im.actor.sdk.controllers.conversation.attach

import android.app.Activity
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.utils.GalleryScannerActor
import im.actor.core.viewmodel.Media
import im.actor.sdk.controllers.conversation.attach.view.AttachMediaAdapter
import im.actor.sdk.controllers.conversation.inputbar.InputBarCallback
import im.actor.sdk.databinding.FragmentAttachGalleryBinding
import im.actor.sdk.util.ActorSDKMessenger

import java.io.File

class GalleryFragment : SelectItemFragment<FragmentAttachGalleryBinding>() {

    /**
     * Assigned in onViewCreated just before the adapter, so clearSelection, which runs only when
     * the adapter exists, always finds it set.
     */
    lateinit var recyclerView: RecyclerView

    private var attachMediaAdapter: AttachMediaAdapter? = null
    /**
     * Holds whatever set the adapter last emitted, so URIs come out in that set's iteration order;
     * for example, a set holding A then B yields URIs for A then B.
     */
    var items: LinkedHashSet<Media> = linkedSetOf()

    /**
     * Zero until the adapter's first emission, then the size of the latest selected set.
     */
    override val selectedSize: Int
        get() = items.size

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAttachGalleryBinding {
        return FragmentAttachGalleryBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.attachMediaRV
        // The adapter receives both this fragment and the parent attach fragment.
        attachMediaAdapter = AttachMediaAdapter(this, attachFragment)

        val layoutManager = GridLayoutManager(requireContext(), 3)
        recyclerView.layoutManager = layoutManager
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = attachMediaAdapter

        // Each selection change replaces items with the emitted set and passes its size to the
        // parent with the flag set to true.
        attachMediaAdapter!!.selectedVM.subscribe { selected, _ ->
            items = selected
            attachFragment.notifySelectSize(selected.size, true)
        }
    }

    override fun processSelection(isSeparated: Boolean) {
        // Each Media's absolutePath becomes a file URI. An empty set gives an empty list, which is
        // still passed to onUrisPicked.
        val uris: MutableList<Uri> = items.map {
            Uri.fromFile(File(it.absolutePath))
        }.toMutableList()

        attachFragment.onUrisPicked(uris, isSeparated)
    }

    override fun clearSelection() {
        // Does nothing before onViewCreated has built the adapter; otherwise it clears the
        // adapter's selection and scrolls back to the first cell.
        attachMediaAdapter?.let {
            it.clearSelection()
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onShow() {
        ActorSDKMessenger.messenger().galleryScannerActor.send(GalleryScannerActor.Show())
    }

    override fun onHide() {
        ActorSDKMessenger.messenger().galleryScannerActor.send(GalleryScannerActor.Hide())
        // Hide is sent first, then the selection is cleared, so the next show starts empty.
        clearSelection()
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Only request code 1 with RESULT_OK closes the attach panel. The safe cast notifies the
        // target fragment only when it is an InputBarCallback; any other target is skipped.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            attachFragment.hide()
            (attachFragment.targetFragment as? InputBarCallback)?.onDocSent()
        }
    }
}
