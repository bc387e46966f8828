package im.actor.sdk.controllers.activity.longpost

import android.content.Context
import android.content.Intent
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.bser.DataOutput

/**
 * Opens the long post screen: PARAM_1 the chat, PARAM_2 the message (to edit or read), PARAM_3 to
 * PARAM_5 the visibility, receiver and thread of a new post, msg_quote what it replies to.
 */
class LongpostIntents {
    companion object {
        fun editLongpost(
            context: Context,
            peer: Peer,
            rid: Long?,
            isForcePublic: Boolean? = null,
            receiverUserId: Int? = null,
            parentId: Long? = null,
            quote: MessageQuote? = null
        ): Intent {
            val intent = Intent(context, LongpostActivity::class.java)
            intent.putExtra("PARAM_1", peer.uniqueId)
            rid?.let { intent.putExtra("PARAM_2", it) }
            isForcePublic?.let { intent.putExtra("PARAM_3", it) }
            receiverUserId?.let { intent.putExtra("PARAM_4", it) }
            parentId?.let { intent.putExtra("PARAM_5", it) }
            quote?.let {
                val out = DataOutput()
                it.serialize(BserWriter(out))
                intent.putExtra("msg_quote", out.toByteArray())
            }
            return intent
        }

        fun openLongPost(context: Context, peer: Peer, rid: Long): Intent =
            Intent(context, LongpostActivity::class.java)
                .putExtra("PARAM_1", peer.uniqueId)
                .putExtra("PARAM_2", rid)
                .putExtra(LongpostActivity.EXTRA_VIEW, true)
    }
}
