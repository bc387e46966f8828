/*
 * Finishes a successful export. The progress dialog is completed and then dismissed, the picker
 * fragment's Excel path container becomes visible, and a done toast is shown.
 */
package im.actor.core.modules.project.controller.settings

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlinx.coroutines.CoroutineScope

class ExportDoneUpdate(
    private val progressDialog: ProgressDialog,
    private val fragment: ProjectExportPickerFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        progressDialog.complete()
        progressDialog.dismiss()
        fragment.binding.projectExportPickerPathExcelContainerLL.visibility = View.VISIBLE
        fragment.toast(R.string.done)
    }
}
