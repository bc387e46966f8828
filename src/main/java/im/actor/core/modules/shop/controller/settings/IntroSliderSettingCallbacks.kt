package im.actor.core.modules.shop.controller.settings

import im.actor.core.entity.FileReference
import im.actor.core.entity.content.DocumentContent
import im.actor.core.viewmodel.FileCallback
import im.actor.core.viewmodel.FileVMCallback
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.runtime.promise.PromiseResolver
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Resolves the slider picture's upload promise once the file is on the server.
 */
class UploadPicUploadFileCallback(private val resolver: PromiseResolver<Any?>) : UploadFileCallback {
    override fun onUploaded() {
        resolver.tryResult(null)
    }

    override fun onError() {
        resolver.tryError(RuntimeException("upload failed"))
    }
}

/**
 * Puts the uploaded slider picture (the document message rid) into the list once its file is here.
 */
class UploadPicBindFileCallback(private val fragment: IntroSliderSettingFragment, private val rid: Long) : FileVMCallback {
    override fun onNotDownloaded() {}

    override fun onDownloading(progress: Float) {}

    override fun onDownloaded(fileReference: FileSystemReference) {
        fragment.imageAdapter?.addImage(rid)
    }
}

/**
 * Shows a slider picture: downloads it first when it is not on the device.
 */
class SelectImageFileCallback(
    private val fragment: IntroSliderSettingFragment,
    private val content: DocumentContent,
    private val fileReference: FileReference
) : FileCallback {
    override fun onNotDownloaded() {
        ActorSDKMessenger.messenger().startDownloading(fileReference)
    }

    override fun onDownloading(progress: Float) {}

    override fun onDownloaded(reference: FileSystemReference) {
        fragment.startActivity(Intents.openDoc(fragment.context, content.name, reference.descriptor))
    }
}
