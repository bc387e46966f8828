package im.actor.core.modules.form.util

import android.media.MediaMetadataRetriever
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.runtime.json.JSONArray
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The value of a file, photo or video element: a JSON array whose numbers are uploaded files
 * (random ids of document messages in the form's group) and whose strings are local paths still
 * to upload, e.g. [1234, "/sdcard/a.jpg"].
 */
object FilesUtil {

    private const val MAX_FILE_COUNT_ERROR = "MAX_FILE_COUNT_ERROR"

    /**
     * Remote ids first, then local paths; blank or malformed values give two empty lists.
     */
    fun getRemoteAndLocal(value: String?): Pair<List<Long>, List<String>> {
        val remote = ArrayList<Long>()
        val local = ArrayList<String>()
        if (!value.isNullOrBlank()) {
            try {
                val array = JSONArray(value)
                for (i in 0 until array.length()) {
                    when (val item = array.get(i)) {
                        is Number -> remote.add(item.toLong())
                        is String -> item.toLongOrNull()?.let { remote.add(it) } ?: local.add(item)
                    }
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return remote to local
    }

    fun getRemoteFileIds(value: String?): List<Long> = getRemoteAndLocal(value).first

    fun getLocalPaths(value: String?): List<String> = getRemoteAndLocal(value).second

    /**
     * With checkCount, more files than maxFileCount (one when unset, none when 0 or less) throws
     * Exception("MAX_FILE_COUNT_ERROR"). No files give "".
     */
    fun mergeRemoteAndLocal(remote: List<Long>, local: List<String>, maxFileCount: Int?, checkCount: Boolean = true): String {
        if (checkCount) checkCount(remote.size + local.size, maxFileCount)
        if (remote.isEmpty() && local.isEmpty()) return ""
        val array = JSONArray()
        remote.forEach { array.put(it) }
        local.forEach { array.put(it) }
        return array.toString()
    }

    fun convertFileIdToString(ids: List<Long>, maxFileCount: Int?): String = mergeRemoteAndLocal(ids, emptyList(), maxFileCount)

    private fun checkCount(count: Int, maxFileCount: Int?) {
        if ((maxFileCount == null && count > 1) || (maxFileCount != null && maxFileCount > 0 && count > maxFileCount)) {
            throw Exception(MAX_FILE_COUNT_ERROR)
        }
    }

    /**
     * The uploaded document with this random id in the peer's conversation, or null.
     */
    fun getRemoteDocContent(rid: Long, peer: Peer?): DocumentContent? {
        if (peer == null) return null
        return try {
            ActorSDKMessenger.messenger().getConversationEngine(peer).getValue(rid)?.content as? DocumentContent
        } catch (e: Exception) {
            null
        }
    }

    /**
     * A video fits when no limit (null or 0) is set or it lasts at most durationLimit seconds;
     * an unreadable file does not fit.
     */
    fun isVideoDurationValid(path: String, durationLimit: Int?): Boolean {
        if (durationLimit == null || durationLimit <= 0) return true
        return try {
            val retriever = MediaMetadataRetriever()
            try {
                retriever.setDataSource(path)
                val millis = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION)?.toLong() ?: return false
                millis / 1000 <= durationLimit
            } finally {
                retriever.release()
            }
        } catch (e: Exception) {
            false
        }
    }
}
