package im.actor.sdk.controllers.activity

import androidx.core.text.HtmlCompat
import im.actor.runtime.json.JSONObject

/**
 * A page of the brand console (about, terms, privacy): its JSON "content" holds the page's HTML;
 * a body that is not such JSON is the HTML itself.
 */
object ConsolePage {
    @JvmStatic
    fun parse(body: ByteArray): CharSequence {
        val text = String(body, Charsets.UTF_8)
        val html = try {
            JSONObject(text).getString("content")
        } catch (e: Exception) {
            text
        }
        return HtmlCompat.fromHtml(html, HtmlCompat.FROM_HTML_MODE_COMPACT)
    }
}
