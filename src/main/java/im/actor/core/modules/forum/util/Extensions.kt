/*
 * Downloads a file through the messenger's file view models and shows it in an ImageView once
 * downloaded, keeping at most one binding per view.
 */
package im.actor.core.modules.forum.util

import android.net.Uri
import android.widget.ImageView
import im.actor.core.api.ApiFileLocation
import im.actor.core.entity.FileReference
import im.actor.core.viewmodel.FileVM
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.util.ActorSDKMessenger
import java.io.File
import java.util.WeakHashMap

private val boundFiles = WeakHashMap<ImageView, FileVM>()

/**
 * Shows a forum item's uploaded picture once it is downloaded.
 */
fun ImageView.bindAvatar(id: Long, hash: Long, name: String, size: Int, autoStart: Boolean) {
    // put returns the view's previous binding, which is detached so that an earlier file can no
    // longer set the image of a reused view.
    ActorSDKMessenger.messenger().bindFile(FileReference(ApiFileLocation(id, hash), name, size), true,
        object : FileVMCallback {
            override fun onNotDownloaded() {}

            override fun onDownloading(progress: Float) {}

            override fun onDownloaded(reference: FileSystemReference) {
                // post runs setImageURI on the view's UI thread, whatever thread delivers the
                // callback.
                post { setImageURI(Uri.fromFile(File(reference.descriptor))) }
            }
        }).also { boundFiles.put(this, it)?.detach() }
}
