package im.actor.core.modules.showcase.util

import android.widget.ImageView
import coil.load
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.loadWithMessageId
import java.io.File

/**
 * Puts a showcase item's media into the group's conversation as a local document message whose
 * rid is the file id, under the item (parentRid), so the media views find it by file id.
 */
fun addDocMessage(peer: Peer, content: DocumentContent, parentRid: Long, fileId: Long) {
    val now = System.currentTimeMillis()
    ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).addOrUpdateItem(
        Message(
            fileId, now, now, ActorSDKMessenger.myUid(), MessageState.SENT, null, null, content, ArrayList(),
            null, 0, null, parentRid, null, false, false, null
        )
    )
}

/**
 * Shows an image: a file the item names (id and access hash), else the document message with
 * that rid in the peer's conversation.
 */
fun ImageView.bind(imageId: Long?, accessHash: Long?, fileName: String?, fileSize: Long?, peer: Peer, isEdit: Boolean): FileVM? {
    if (imageId == null) return null
    if (accessHash == null) {
        return loadWithMessageId(imageId, peer, isEdit)
    }
    val reference = FileReference(ApiFileLocation(imageId, accessHash), fileName ?: "$imageId.jpg", fileSize?.toInt() ?: 0)
    return ActorSDKMessenger.messenger().bindFile(reference, true, object : FileVMCallback {
        override fun onNotDownloaded() {}

        override fun onDownloading(progress: Float) {}

        override fun onDownloaded(fileReference: FileSystemReference) {
            load(File(fileReference.descriptor)) { allowHardware(!isEdit) }
        }
    })
}
