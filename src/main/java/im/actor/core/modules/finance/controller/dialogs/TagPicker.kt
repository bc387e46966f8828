/*
 * Loads the group's tags on the main thread, shows them as a check list starting from
 * selectedTags, and runs the callback on OK. The caller then reads the choice from
 * getCheckedItems.
 */
package im.actor.core.modules.finance.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.Peer
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.view.adapter.TagCheckListAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.EntityPickerTagBinding
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Picks tags of the finance group, starting from selectedTags; the choice is read back through
 * getCheckedItems once the callback runs.
 */
class TagPicker(private val context: Context, private val peer: Peer, private val selectedTags: List<TagModel>) {

    /**
     * Null until show's coroutine has built the list.
     */
    private var adapter: TagCheckListAdapter? = null

    /**
     * Before the dialog is built this returns the starting selection unchanged.
     */
    fun getCheckedItems(): List<TagModel> = adapter?.checkedItems ?: selectedTags

    fun show(callback: () -> Unit) {
        GlobalScope.launch(Dispatchers.Main) {
            val tags = ActorSDKMessenger.messenger().financeModule.getTagByPeer(peer)
            // The adapter gets its own mutable copy of the tags, with selectedTags checked first.
            val tagAdapter = TagCheckListAdapter(context, tags.toMutableList(), selectedTags)
            adapter = tagAdapter
            val binding = EntityPickerTagBinding.inflate(LayoutInflater.from(context))
            binding.collection.adapter = tagAdapter
            val dialog = MaterialAlertDialogBuilder(context)
                .setTitle(R.string.finance_settings_tags)
                .setView(binding.root)
                .create()
            // Dismisses first, then lets the caller read getCheckedItems.
            binding.ok.setOnClickListener {
                dialog.dismiss()
                callback()
            }
            // Cancel skips the callback, though the adapter still holds any boxes ticked before
            // it.
            binding.cancel.setOnClickListener { dialog.dismiss() }
            dialog.show()
        }
    }
}
