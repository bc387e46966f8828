package im.actor.core.modules.education.controller

import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.promise.PromiseResolver

/**
 * Resolves with the uploaded file's (id, access hash), or fails when the upload does.
 */
class UploadFileResultCallback(private val resolver: PromiseResolver<Pair<Long, Long>>) : UploadFileCallback {

    override fun onUploaded(fileId: Long, accessHash: Long) {
        resolver.tryResult(Pair(fileId, accessHash))
    }

    override fun onNotUploaded() {
        resolver.tryError(RuntimeException("Upload failed"))
    }

    override fun onError() {
        resolver.tryError(RuntimeException("Upload failed"))
    }
}
