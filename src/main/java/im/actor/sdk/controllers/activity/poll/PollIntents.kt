/*
 * Builds the intent that opens PollCreateActivity with the keys PollCreateFragment reads. The
 * peer's unique id is always added, and each optional value is added only when it is non-null. The
 * quote travels as BserWriter bytes that the fragment reads back with MessageQuote.fromBytes.
 */
package im.actor.sdk.controllers.activity.poll

import android.content.Context
import android.content.Intent
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.runtime.bser.BserWriter
import im.actor.runtime.bser.DataOutput
import java.io.IOException

object PollIntents {

    fun createPoll(
        context: Context,
        peer: Peer,
        isForcePublic: Boolean? = null,
        receiverUserId: Int? = null,
        parentId: Long? = null,
        quote: MessageQuote? = null
    ): Intent {
        val intent = Intent(context, PollCreateActivity::class.java)
        intent.putExtra("PARAM_1", peer.uniqueId)
        // When an extra is left out, the fragment reads 0 or false for it and treats the value as
        // absent.
        isForcePublic?.let { intent.putExtra("PARAM_3", it) }
        receiverUserId?.let { intent.putExtra("PARAM_4", it) }
        parentId?.let { intent.putExtra("PARAM_5", it) }
        quote?.let {
            try {
                val out = DataOutput()
                it.serialize(BserWriter(out))
                intent.putExtra("msg_quote", out.toByteArray())
            } catch (e: IOException) {
                // A quote that can't be serialized is left out of the intent
            }
        }
        return intent
    }
}
