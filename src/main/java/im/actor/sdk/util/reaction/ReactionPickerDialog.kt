/*
 * Shows a dialog listing the reactions that can be put on one message, reports the chosen reaction
 * to a callback and closes. For a group peer, the list comes from the group's reaction setting:
 * the full set, none, or a list stored in that setting. Other peers always get the full set. The
 * secondary constructor must be used to set message, peer and listener before the dialog is shown,
 * since onCreateDialog reads them all.
 */
package im.actor.sdk.util.reaction

import android.app.Dialog
import android.os.Bundle
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.ReactionAdapter
import im.actor.sdk.R
import im.actor.sdk.controllers.group.reactions.ReactionUsageType
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.emoji.smiles.SmilesData

/**
 * The empty primary constructor lets the fragment framework re-create the picker; a copy made that
 * way has its lateinit fields unset.
 */
class ReactionPickerDialog() : DialogFragment() {

    lateinit var message: ChatItemModel.MessageModel
    lateinit var peer: Peer
    lateinit var onReactionClickListener: (String) -> Unit

    constructor(
        message: ChatItemModel.MessageModel,
        peer: Peer,
        onReactionClickListener: (String) -> Unit
    ) : this() {
        this.message = message
        this.peer = peer
        this.onReactionClickListener = onReactionClickListener
    }

    /**
     * Re-created by the system (a rotation, a restored process), the picker has no message or
     * listener, so it closes without showing.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        if (!::message.isInitialized) {
            // With showsDialog off, no dialog is built, so onCreateDialog never reads the unset
            // peer.
            showsDialog = false
            dismiss()
        }
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val builder = MaterialAlertDialogBuilder(requireContext())
        val inflater = layoutInflater;

        val dialogView = inflater.inflate(R.layout.dialog_reaction_picker, null)
        val recyclerView = dialogView.findViewById<RecyclerView>(R.id.reactionRV)
        val reactionAdapter: ReactionAdapter
        if (peer.peerType == PeerType.GROUP) {
            val reactionUsageType: ReactionUsageType?
            val group = ActorSDKMessenger.messenger().moduleContext.groupsModule.groups()
                .getValue(peer.peerId.toLong())
            // The group's reaction policy is stored in the "meta-reaction" extension
            val value = ActorSDKMessenger.messenger().moduleContext.groupsModule.getExt(
                group,
                "meta-reaction"
            ) as ApiStringValue?
            reactionUsageType = ReactionUsageType.getValue(value?.text)
            // A null result from getValue falls back to the full reaction set, the same as ALL.
            when (reactionUsageType) {
                ReactionUsageType.ALL, null ->
                    reactionAdapter = ReactionAdapter(SmilesData.reactions.toList(), message, false, true)
                ReactionUsageType.NONE -> reactionAdapter = ReactionAdapter(emptyList(), message, false, true)
                ReactionUsageType.SOME -> {
                    // For SOME, the same extension text is parsed as a JSON array of strings, and
                    // those strings become the reactions offered.
                    val smileDataList : List<String> = Gson().fromJson(value?.text, object : TypeToken<List<String?>?>() {}.type)
                    reactionAdapter = ReactionAdapter(smileDataList, message, false)
                }
            }
        }else{
            reactionAdapter = ReactionAdapter(SmilesData.reactions.toList(), message, false, true)
        }
        // A tap first forwards the reaction text to the caller's listener and only then dismisses
        // the dialog.
        reactionAdapter.onItemClick = { text ->
            onReactionClickListener.invoke(text)
            dismiss()
        }
        recyclerView.adapter = reactionAdapter

        builder.setView(dialogView)
        return builder.create()
    }

}
