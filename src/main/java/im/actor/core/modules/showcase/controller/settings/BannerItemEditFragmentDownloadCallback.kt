/*
 * Listens for a document download and, once it completes, saves the downloaded file through
 * ImageHelper before notifying the caller; not-downloaded and progress events are ignored.
 */
package im.actor.core.modules.showcase.controller.settings

import android.app.Activity
import im.actor.core.entity.content.DocumentContent
import im.actor.core.utils.ImageHelper
import im.actor.core.viewmodel.FileVMCallback
import im.actor.runtime.files.FileSystemReference

class BannerItemEditFragmentDownloadCallback(
        private val doc: DocumentContent,
        private val activity: Activity,
        private val onDownloaded: () -> Unit
) : FileVMCallback {

    override fun onNotDownloaded() {
        //nothing to do
    }

    override fun onDownloading(progress: Float) {
        //nothing to do
    }

    override fun onDownloaded(reference: FileSystemReference) {
        ImageHelper.saveToSpecificFolder(doc, reference.descriptor, activity)
        // The caller's lambda runs only after the save call has been made, and never on progress
        // or not-downloaded events.
        onDownloaded()
    }

}
