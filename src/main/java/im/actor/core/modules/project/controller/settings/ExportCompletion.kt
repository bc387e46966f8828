/*
 * Closes out a successful export: finishes and dismisses the progress dialog, reveals the PDF
 * container, then shows a done toast.
 */
package im.actor.core.modules.project.controller.settings

import android.view.View
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

// pdfContainer is the fragment's projectExportPickerPathPdfContainerLL
fun ProjectExportPickerFragment.completeExport(progressDialog: ProgressDialog, pdfContainer: View) {
    progressDialog.complete()
    progressDialog.dismiss()
    pdfContainer.visibility = View.VISIBLE
    toast(R.string.done)
}
