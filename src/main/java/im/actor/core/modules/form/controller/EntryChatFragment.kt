/*
 * Opens the chat of a form entry after adjusting the launching activity's intent, and does this
 * before super.onCreate runs. Admins with a recipient id get a receiver-id extra when the settings
 * allow reading the timeline; otherwise the recipient id is removed.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.controller.EntityDefaultChatFragment
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.form.FormModule
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.util.ActorSDKMessenger

class EntryChatFragment : EntityDefaultChatFragment<FormModule>(ActorSDKMessenger.messenger().formModule, true) {

    override fun onCreate(saveInstance: Bundle?) {
        val peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
        val gvm = ActorSDKMessenger.groups()[peer.peerId] as GroupVM
        val recipientId = requireActivity().intent.getIntExtra("rec_user_id", 0)

        if (gvm.isCanEditAdmins.get() && recipientId != 0 && this.module.getSettings(peer).can_read_timeline) {
            this.addToExtra(ApiMapValueItem("receiver-id", ApiLongValue(recipientId.toLong())))
        } else {
            requireActivity().intent.removeExtra("rec_user_id")
        }

        // Non-admins whose form settings don't allow writing to the timeline get the force_guest
        // extra.
        if (!gvm.isCanEditAdmins.get()) {
            if (!this.module.getSettings(peer).can_write_timeline) {
                requireActivity().intent.putExtra("force_guest", true)
            }
        }
        super.onCreate(saveInstance)
    }
}
