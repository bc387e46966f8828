/*
 * Builds a dialog around a member adapter for the group in peer, marks the given user ids as
 * selected, and shows a progress bar while the adapter loads. OK dismisses the dialog and runs the
 * callback; cancel only dismisses it. The caller therefore reads checkedItems inside the callback,
 * after the user's choice is final.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Peer
import im.actor.core.modules.project.view.adapter.TaskMemberPickerAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.EntityPickerAssigneeBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Picks members of the project group as assignees, starting from selectedAssignees; the chosen
 * user ids are read back through checkedItems once the callback runs.
 */
class AssigneePicker(private val context: Context, private val peer: Peer, private val selectedAssignees: ArrayList<Int>) {

    /**
     * adapter is assigned in show(), so reading this before show() throws at the !!.
     */
    val checkedItems: List<Int> get() = adapter!!.getSelection()

    private var adapter: TaskMemberPickerAdapter? = null

    fun show(callback: Runnable) {
        // The adapter receives the group id and the id of the group's owner. Its item callback is
        // empty, because the selection is read through getSelection instead.
        val memberAdapter = TaskMemberPickerAdapter(peer.peerId, ActorSDKMessenger.groups().get(peer.peerId.toLong()).ownerId.get()) { }
        memberAdapter.setSelection(selectedAssignees)
        adapter = memberAdapter

        val binding = EntityPickerAssigneeBinding.inflate(LayoutInflater.from(context))
        binding.filterAssigneePickerRV.layoutManager = LinearLayoutManager(context)
        binding.filterAssigneePickerRV.adapter = memberAdapter
        // The callbacks toggle only the progress bar. onLoadedToEnd is empty, so the bar keeps
        // whatever state onLoaded last gave it.
        memberAdapter.initLoad(object : TaskMemberPickerAdapter.LoadedCallback {
            override fun onLoading() {
                binding.filterAssigneePickerPB.visibility = View.VISIBLE
            }

            override fun onLoaded() {
                binding.filterAssigneePickerPB.visibility = View.GONE
            }

            override fun onLoadedToEnd() {
            }
        })

        val dialog = MaterialAlertDialogBuilder(context)
            .setTitle(R.string.project_assignee)
            .setView(binding.root)
            .create()
        binding.ok.setOnClickListener {
            dialog.dismiss()
            callback.run()
        }
        binding.cancel.setOnClickListener { dialog.dismiss() }
        dialog.show()
    }
}
