package im.actor.core.modules.mailbox.view

import android.app.Activity
import android.content.Intent
import android.view.View
import android.webkit.WebView
import androidx.fragment.app.Fragment
import im.actor.core.modules.mailbox.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.view.CustomWebView

/**
 * The letter body editor: an editable HTML page in the compose screen's web view.
 */
class HtmlEditor(private val activity: Activity?, private val fragment: Fragment) {

    private var webView: WebView? = null
    private var pending: String? = null

    /**
     * Finds the editor view (bodyEditor) in the compose screen and makes its page editable.
     */
    fun init(root: View) {
        val view = root.findViewById<CustomWebView>(R.id.bodyEditor) ?: return
        webView = view
        load(pending)
    }

    private fun load(html: String?) {
        val page = Formatter.fixHtmlDirection(html).replace("<body>", "<body contenteditable=\"true\">")
        webView?.loadDataWithBaseURL(null, page, "text/html", "UTF-8", null)
    }

    fun setHtml(html: String?) {
        pending = html
        load(html)
    }

    /**
     * The edited body (the last one set when the page cannot answer).
     */
    fun getHtml(callback: (String) -> Unit) {
        val view = webView
        if (view == null) {
            callback(pending ?: "")
            return
        }
        view.evaluateJavascript("document.body.firstElementChild ? document.body.firstElementChild.innerHTML : document.body.innerHTML") { value ->
            val html = value?.takeIf { it != "null" }?.let { unquote(it) } ?: pending ?: ""
            callback(html)
        }
    }

    /**
     * evaluateJavascript hands back a JSON string.
     */
    private fun unquote(json: String): String = try {
        org.json.JSONArray("[$json]").getString(0)
    } catch (e: Exception) {
        json
    }

    fun activityResult(requestCode: Int, resultCode: Int, data: Intent?) {}

    fun pause() {
        webView?.onPause()
    }

    fun resume() {
        webView?.onResume()
    }

    fun destroy() {
        webView = null
    }

    fun canGoBack(): Boolean = true
}
