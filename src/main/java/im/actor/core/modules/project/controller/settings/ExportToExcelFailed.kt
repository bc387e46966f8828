/*
 * Handles a failed export by closing the progress dialog and showing an error toast.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R

internal class ExportToExcelFailed(private val state: ExportToExcelState) {
    suspend operator fun invoke() {
        state.progressDialog.dismiss()
        state.fragment.toast(R.string.error)
    }
}
