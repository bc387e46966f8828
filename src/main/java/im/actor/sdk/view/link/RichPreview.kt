package im.actor.sdk.view.link

import okhttp3.OkHttpClient
import okhttp3.Request
import java.util.concurrent.TimeUnit

/**
 * Fetches a web page in the background and reads its preview (title, description, image) from
 * the head's meta tags; the result goes to the listener until detach().
 */
class RichPreview(private var listener: ResponseListener?) {

    fun getPreview(url: String) {
        Thread {
            val preview = try {
                val html = client.newCall(Request.Builder().url(url).build()).execute().use { it.body?.string() ?: "" }
                parse(url, html)
            } catch (e: Exception) {
                listener?.onError(e)
                return@Thread
            }
            listener?.onData(preview)
        }.start()
    }

    fun detach() {
        listener = null
    }

    companion object {
        private val client = OkHttpClient.Builder().callTimeout(10, TimeUnit.SECONDS).build()

        private fun meta(html: String, name: String): String? =
            Regex("<meta[^>]+(?:property|name)=[\"']$name[\"'][^>]*content=[\"']([^\"']*)[\"']", RegexOption.IGNORE_CASE)
                .find(html)?.groupValues?.get(1)

        /** og: tags first, then the plain title and description. */
        fun parse(url: String, html: String): LinkPreviewMetadata = LinkPreviewMetadata(
            url,
            meta(html, "og:title") ?: Regex("<title[^>]*>([^<]*)</title>", RegexOption.IGNORE_CASE).find(html)?.groupValues?.get(1),
            meta(html, "og:description") ?: meta(html, "description"),
            meta(html, "og:image")
        )
    }
}
