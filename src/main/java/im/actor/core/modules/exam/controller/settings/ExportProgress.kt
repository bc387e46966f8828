/*
 * Helpers that update a progress dialog while submissions are exported. Each one reports through
 * the calling fragment's strings and toasts.
 */
package im.actor.core.modules.exam.controller.settings

import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.util.ProgressDialog

/**
 * How far an export is: current of target submissions written.
 */
internal fun onExportProgress(progressDialog: ProgressDialog, target: Int, current: Int, fragment: BaseFragment) {
    // For example, 3 written out of 10 reads as the exporting label followed by "3/10".
    progressDialog.setMessage(String.format("%s %d/%d", fragment.getString(R.string.progress_exporting), current, target))
}

internal fun onExportFinished(progressDialog: ProgressDialog, fragment: BaseFragment) {
    // The dialog is closed before the toast.
    progressDialog.dismiss()
    fragment.toast(R.string.survey_export_finished)
}

internal fun onExportFailed(progressDialog: ProgressDialog, fragment: BaseFragment) {
    // The dialog is closed before the failure toast.
    progressDialog.dismiss()
    fragment.toast(R.string.survey_does_not_exported)
}
