/*
 * Ends a successful export: completes then dismisses the progress dialog, reveals the open-CSV
 * view and toasts done.
 */
package im.actor.core.modules.project.controller.settings

import android.view.View
import im.actor.sdk.R

suspend fun exportToCsvDone(operation: ExportToCsvOperation) {
    operation.progressDialog.complete()
    operation.progressDialog.dismiss()
    operation.fragment.openFileCSV.visibility = View.VISIBLE
    operation.fragment.toast(R.string.done)
}
