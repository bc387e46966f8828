package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

fun ProjectExportPickerFragment.updateExportProgress(progressDialog: ProgressDialog, total: Int, progress: Int) {
    // Every progress update also resets the dialog's label to the exporting text.
    progressDialog.setProgress(total, progress, getString(R.string.progress_exporting))
}
