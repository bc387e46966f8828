package im.actor.core.modules.form.controller

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

/**
 * Shows the upload of the designer's help photos and videos: sum is the progress (0..1) of each
 * queued file added up, queued how many files go up; the dialog opens with the first call.
 */
fun updateUploadProgress(fragment: BuilderFragment, progressDialog: ProgressDialog?, sum: Float, queued: Int) {
    val dialog = progressDialog ?: return
    dialog.setProgress(if (queued == 0) 0 else (sum * 100 / queued).toInt())
    dialog.setMessage(fragment.getString(R.string.progress_common))
    if (!dialog.isShowing) dialog.show()
}
