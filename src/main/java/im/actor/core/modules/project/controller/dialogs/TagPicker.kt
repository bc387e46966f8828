/*
 * Loads the project's tags on the main dispatcher, builds a checklist adapter that marks the
 * current selection, then shows a dialog. OK dismisses the dialog and runs the callback. The
 * dialog appears only after getTags returns. The coroutine is launched in GlobalScope, so no
 * screen lifecycle cancels it.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.Peer
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.view.adapter.TagCheckListAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.EntityPickerTagBinding
import im.actor.sdk.util.ActorSDKMessenger

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Picks tags of the project, starting from selectedTags; the choice is read back through
 * checkedItems once the callback runs.
 */
class TagPicker(private val context: Context, private val peer: Peer, private val selectedTags: List<TagModel>) {

    /**
     * Only valid after show() has loaded the tags.
     */
    val checkedItems: List<TagModel> get() = adapter!!.checkedItems

    private var adapter: TagCheckListAdapter? = null

    fun show(callback: Runnable) {
        // The adapter is set before the dialog can show, so checkedItems can be read inside the
        // callback.
        GlobalScope.launch(Dispatchers.Main) {
            val tags = ActorSDKMessenger.messenger().projectModule.getTags(peer)
            // The loaded tags are copied into a mutable list, and selectedTags decides which rows
            // start checked.
            val tagAdapter = TagCheckListAdapter(context, tags.toMutableList(), selectedTags)
            adapter = tagAdapter

            val binding = EntityPickerTagBinding.inflate(LayoutInflater.from(context))
            binding.collection.adapter = tagAdapter
            val dialog = MaterialAlertDialogBuilder(context)
                .setTitle(R.string.project_tag)
                .setView(binding.root)
                .create()
            binding.ok.setOnClickListener {
                dialog.dismiss()
                callback.run()
            }
            // Cancel closes without running the callback, while the adapter still holds whatever
            // the user checked.
            binding.cancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }
}
