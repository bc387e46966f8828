/*
 * Fills a message model's preprocessedData the first time process sees it and returns the same
 * model, so repeated binds reuse the spans. Every branch builds the reactions line and the ext
 * key/value map. Texts and document captions also get markdown spans, plus clickable hashtag spans
 * when a hashtag listener is given. Service messages get their parsed acts, and any other content
 * keeps the model's text data with no spannable.
 */
package im.actor.sdk.controllers.conversation.messages.content.preprocessor

import android.content.Context
import android.text.Spannable
import android.text.SpannableStringBuilder
import im.actor.core.api.ApiRawValue
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.TextContent
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.runtime.json.JSONObject
import im.actor.sdk.controllers.conversation.messages.entity.Act
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.view.HashTagSpan
import im.actor.sdk.controllers.conversation.view.ReactionSpan
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * Works out a message row's spans once (markdown and hashtags of texts and captions, the reactions
 * line, the ext values, the acts of a service message) and keeps them on the model.
 */
class ChatListProcessor(
    private val peer: Peer,
    private val context: Context,
    private val hashTagListener: HashTagSpan.HashTagListener? = null
) {

    fun process(message: MessageModel): MessageModel {
        // Once preprocessedData is set, this call returns early, so later changes to reactions or
        // ext on the same model are not picked up.
        if (message.preprocessedData != null) return message
        val reactions = reactions(message)
        val properties = HashMap<String, ApiRawValue>()
        // Later items with the same key overwrite earlier ones.
        message.ext?.items?.forEach { properties[it.key] = it.value }
        val content = message.content
        message.preprocessedData = when (content) {
            is TextContent -> text(reactions, properties, content.text)
            is DocumentContent -> text(reactions, properties, content.caption?.text ?: "")
            is ServiceContent -> PreprocessedServiceData(reactions, properties, acts(content.rawJson))
            else -> PreprocessedTextData(reactions, properties, message.textData, null)
        }
        return message
    }

    private fun text(reactions: Spannable?, properties: Map<String, ApiRawValue>, text: String): PreprocessedData {
        val spannable = AndroidMarkdown.processText(context, text)
        if (hashTagListener != null) {
            Regex(HashTagSpan.HASH_TAG_PATTERN).findAll(spannable).forEach {
                // Regex ranges are inclusive, so last + 1 gives the exclusive end the span needs:
                // "#tag" at 0..3 is spanned from 0 to 4.
                spannable.setSpan(HashTagSpan(context, it.value, R.color.material_primary, hashTagListener),
                    it.range.first, it.range.last + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
            }
        }
        return PreprocessedTextData(reactions, properties, text, spannable)
    }

    private fun reactions(message: MessageModel): Spannable? {
        // Reactions that no user holds are dropped, and a null or all-empty list gives no line.
        val list = message.reactions?.filter { it.users.isNotEmpty() } ?: return null
        if (list.isEmpty()) return null
        val myUid = ActorSDKMessenger.myUid()
        val builder = SpannableStringBuilder()
        for (r in list) {
            val start = builder.length
            // Each reaction adds its code, a space, the count and two spaces; a code "x" held by 3
            // users adds "x 3  ". The whole piece is spanned and marked when the current user is
            // among the holders.
            builder.append(r.code).append(' ').append(r.users.size.toString()).append("  ")
            builder.setSpan(ReactionSpan(r.code, r.users.contains(myUid)), start, builder.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        return builder
    }

    // A service message may list its changes as {"acts":[{"type","title","before","after"}]}
    private fun acts(rawJson: String?): ArrayList<Act>? {
        try {
            // Null JSON, or JSON without an "acts" array, gives null. Any malformed entry throws,
            // which also gives null and drops every act.
            val array = JSONObject(rawJson ?: return null).optJSONArray("acts") ?: return null
            val res = ArrayList<Act>()
            for (i in 0 until array.length()) {
                val o = array.getJSONObject(i)
                res.add(Act(o.optString("type"), o.optString("title"),
                    if (o.has("before")) o.optString("before") else null,
                    if (o.has("after")) o.optString("after") else null))
            }
            return res
        } catch (e: Exception) {
            return null
        }
    }
}
