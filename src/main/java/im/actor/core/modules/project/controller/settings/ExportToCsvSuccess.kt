/*
 * Completes a successful CSV export: marks the progress dialog complete, closes it, shows the CSV
 * path container and shows a done toast.
 */
package im.actor.core.modules.project.controller.settings

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

class ExportToCsvSuccess(
    private val progressDialog: ProgressDialog,
    private val fragment: ProjectExportPickerFragment
) {
    suspend operator fun invoke() {
        progressDialog.complete()
        progressDialog.dismiss()

        fragment.binding.projectExportPickerPathCsvContainerLL.visibility = View.VISIBLE
        fragment.toast(R.string.done)
    }
}
