/*
 * Handles a failed CSV export by closing the progress dialog and showing the generic error toast
 * on the picker fragment.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

class ExportToCsvFailure(
    private val progressDialog: ProgressDialog,
    private val fragment: ProjectExportPickerFragment
) {
    suspend operator fun invoke() {
        progressDialog.dismiss()
        fragment.toast(R.string.error)
    }
}
