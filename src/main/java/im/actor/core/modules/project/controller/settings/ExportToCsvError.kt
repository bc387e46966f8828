/*
 * Ends a failed export by dismissing the progress dialog and showing an error toast.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R

suspend fun exportToCsvError(operation: ExportToCsvOperation) {
    operation.progressDialog.dismiss()
    operation.fragment.toast(R.string.error)
}
