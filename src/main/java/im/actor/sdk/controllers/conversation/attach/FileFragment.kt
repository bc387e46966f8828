/*
 * Lets the user pick files in an attach tab and reports their paths. On view creation it builds
 * the adapter and subscribes to the adapter's selection, copying each new set into items and
 * reporting its size to attachFragment. processSelection and selectedSize read that copied set.
 * Showing and hiding the tab send Show and Hide messages to the messenger's file scanner actor,
 * and hiding also clears the selection.
 */
package im.actor.sdk.controllers.conversation.attach

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.utils.FileScannerActor
import im.actor.core.viewmodel.SimpleFile
import im.actor.sdk.controllers.conversation.attach.view.AttachFileAdapter
import im.actor.sdk.databinding.FragmentAttachFileBinding
import im.actor.sdk.util.ActorSDKMessenger

internal class FileFragment : SelectItemFragment<FragmentAttachFileBinding>() {

    private lateinit var attachFileAdapter: AttachFileAdapter

    lateinit var recyclerView: RecyclerView

    /**
     * Empty until the adapter's selection first reports; it always mirrors the latest selected
     * set.
     */
    var items: Set<SimpleFile> = setOf()

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAttachFileBinding {
        return FragmentAttachFileBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        recyclerView = binding.attachFileRV
        attachFileAdapter = AttachFileAdapter(attachFragment)
        recyclerView.layoutManager = LinearLayoutManager(requireContext())
        recyclerView.setHasFixedSize(true)
        recyclerView.adapter = attachFileAdapter
        // Each selection change replaces items and reports the new count; the callback's second
        // argument is ignored.
        attachFileAdapter.selectedVM.subscribe { value, _ ->
            items = value
            attachFragment.notifySelectSize(value.size)
        }
    }

    override fun processSelection(isSeparated: Boolean) {
        // isSeparated is ignored; only the file paths are sent.
        attachFragment.onFilesPicked(items.map { it.path })
    }

    override val selectedSize: Int get() {
        return items.size
    }

    override fun clearSelection() {
        // onHide can run before onViewCreated has built the adapter, so clearing is skipped until
        // it exists.
        if (::attachFileAdapter.isInitialized) {
            attachFileAdapter.clearSelection()
            // The list scrolls back to the top so a reopened tab starts at the first file.
            recyclerView.scrollToPosition(0)
        }
    }

    override fun onShow() {
        ActorSDKMessenger.messenger().fileScannerActor.send(FileScannerActor.Show())
    }

    override fun onHide() {
        ActorSDKMessenger.messenger().fileScannerActor.send(FileScannerActor.Hide())
        clearSelection()
    }
}
