package im.actor.core.modules.education.util

import android.widget.ImageView
import coil.load
import coil.transform.RoundedCornersTransformation
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import java.io.File
import java.util.WeakHashMap

/**
 * How an item's picture is drawn.
 */
enum class TransformMode {
    None, Rounded
}

private val boundFiles = WeakHashMap<ImageView, FileVM>()

/**
 * Shows an item's uploaded picture once it is downloaded; a picture without an id shows nothing.
 * The picture is fetched whatever isEdit says (the edit screens and the lists both show it).
 */
@Suppress("UNUSED_PARAMETER")
fun ImageView.bindAvatar(id: Long?, hash: Long?, name: String?, size: Int?, isEdit: Boolean,
                         mode: TransformMode = TransformMode.None) {
    boundFiles.remove(this)?.detach()
    if (id == null) return
    boundFiles[this] = ActorSDKMessenger.messenger().bindFile(FileReference(ApiFileLocation(id, hash ?: 0L), name ?: "", size ?: 0), true,
        object : FileVMCallback {
            override fun onNotDownloaded() {}

            override fun onDownloading(progress: Float) {}

            override fun onDownloaded(reference: FileSystemReference) {
                post {
                    load(File(reference.descriptor)) {
                        if (mode == TransformMode.Rounded) transformations(RoundedCornersTransformation(Screen.dp(8f).toFloat()))
                    }
                }
            }
        })
}
