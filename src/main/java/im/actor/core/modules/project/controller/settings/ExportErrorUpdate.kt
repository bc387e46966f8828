/*
 * Handles a failed export by dismissing the progress dialog and showing an error toast through the
 * picker fragment.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlinx.coroutines.CoroutineScope

class ExportErrorUpdate(
    private val progressDialog: ProgressDialog,
    private val fragment: ProjectExportPickerFragment,
) {
    suspend operator fun invoke(scope: CoroutineScope) {
        progressDialog.dismiss()
        fragment.toast(R.string.error)
    }
}
