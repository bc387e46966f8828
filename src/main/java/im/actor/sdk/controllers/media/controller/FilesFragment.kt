/*
 * Lists a chat's files in a RecyclerView, but the adapter is not created until the fragment
 * becomes active. onViewCreated reads the peer, the child id and the picker mode from the host
 * activity's intent. onActiveFrag then builds the FilesAdapter once and attaches it; in
 * single-pick mode, tapping a file finishes the activity with that file as the result.
 * getSelectedIds exposes the adapter's selection to the host.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.entity.Peer
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.media.adapter.FilesAdapter
import im.actor.sdk.databinding.FragmentFilesBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class FilesFragment : BaseViewBindingFragment<FragmentFilesBinding>() {

    private var adapter: FilesAdapter? = null
    private lateinit var peer : Peer
    /**
     * Stays -1 when the intent has no "PARAM_2" extra.
     */
    private var childId = -1L
    private var pickerMode :String? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentFilesBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The peer is decoded from a long unique id; a missing extra is read as 0.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
        childId = requireActivity().intent.getLongExtra("PARAM_2", -1)
        pickerMode = requireActivity().intent.getStringExtra("doc_picker_mode")
    }

    override fun onActiveFrag() {
        super.onActiveFrag()
        // Does nothing while there is no view.
        if (!isViewBounded())
            return

        // The adapter is built once and kept. If the view is recreated, the identity check below
        // attaches it to the new RecyclerView and swaps the loading bar for the list.
        if (adapter == null) {
            adapter = FilesAdapter(peer,childId,true,pickerMode)
            if (pickerMode == "single"){
                adapter!!.setItemSinglePickCallback {
                    val intent = Intent()
                    // The result is a one-element long array holding the picked file's rid under
                    // "RESULT".
                    intent.putExtra("RESULT", longArrayOf(it.rid))
                    requireActivity().setResult(Activity.RESULT_OK, intent)
                    requireActivity().finish()
                }
            }
        }
        if (getBinding().filesFragmentRV.adapter !== adapter) {
            getBinding().filesFragmentRV.adapter = adapter
            getBinding().filesLoadingPB.gone()
            getBinding().filesFragmentRV.visible()
        }
    }

    override fun onReactiveFrag() {
        super.onReactiveFrag()
        if (!isViewBounded())
            return
        getBinding().filesFragmentRV.smoothScrollToPosition(0)
    }

    /**
     * Returns null until onActiveFrag has created the adapter.
     */
    fun getSelectedIds(): ArrayList<Long>? {
        return adapter?.getSelectedIds()
    }

}
