package im.actor.core.modules.mailbox.util

/**
 * Text helpers of the mailbox.
 */
object Formatter {

    /**
     * The letter's HTML in a block whose direction follows its text (Persian right to left).
     */
    @JvmStatic
    fun fixHtmlDirection(html: String?): String =
        "<html><head><meta charset=\"utf-8\"></head><body><div dir=\"auto\">${html ?: ""}</div></body></html>"
}
