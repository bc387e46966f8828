/*
 * Handles a failed export: toasts the error string, then completes and dismisses the progress
 * dialog.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

fun ProjectExportPickerFragment.failExport(progressDialog: ProgressDialog) {
    toast(getString(R.string.error))
    progressDialog.complete()
    progressDialog.dismiss()
}
