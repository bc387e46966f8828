/*
 * Finishes a successful export by completing and closing the progress dialog, showing the
 * open-file control and showing a done toast.
 */
package im.actor.core.modules.project.controller.settings

import android.view.View

import im.actor.sdk.R

internal class ExportToExcelDone(private val state: ExportToExcelState) {
    suspend operator fun invoke() {
        state.progressDialog.complete()
        state.progressDialog.dismiss()
        state.fragment.openFileExcel.visibility = View.VISIBLE
        state.fragment.toast(R.string.done)
    }
}
