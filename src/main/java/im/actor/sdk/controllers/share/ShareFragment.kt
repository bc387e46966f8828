package im.actor.sdk.controllers.share

import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.os.Parcelable
import im.actor.core.entity.Dialog
import im.actor.core.entity.Peer
import im.actor.sdk.ActorSDK
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.dialogs.BaseDialogFragment
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.ActorSDKMessenger.messenger

/**
 * Shares what another app sent (its arguments are the share intent's extras plus intent_action):
 * a text, a file or several files go to the chat the user picks, or straight to the direct-share
 * target; that chat then opens.
 */
class ShareFragment : BaseDialogFragment(DialogsSource.Share) {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val direct = arguments?.getLong("extra_peer_id_in_direct_share", 0) ?: 0
        if (savedInstanceState == null && direct != 0L) {
            share(Peer.fromUniqueId(direct))
        }
    }

    override fun onItemClick(item: Dialog) {
        share(item.peer)
    }

    private fun share(peer: Peer) {
        val args = arguments ?: return
        val streams: List<Uri> = if (args.getString("intent_action") == Intent.ACTION_SEND_MULTIPLE) {
            args.getParcelableArrayList<Parcelable>(Intent.EXTRA_STREAM)?.filterIsInstance<Uri>() ?: emptyList()
        } else {
            listOfNotNull(args.getParcelable<Parcelable>(Intent.EXTRA_STREAM) as? Uri)
        }
        if (streams.isEmpty()) {
            val text = args.getCharSequence(Intent.EXTRA_TEXT)?.toString()
            if (!text.isNullOrBlank()) messenger().sendMessage(peer, text)
        } else {
            streams.forEach { messenger().sendUri(peer, it, ActorSDK.sharedActor().appName, null, null, null, null, null) }
        }
        val activity = activity ?: return
        startActivity(Intents.openDialog(peer, false, activity))
        activity.finish()
    }
}
