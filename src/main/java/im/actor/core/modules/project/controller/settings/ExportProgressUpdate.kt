/*
 * Pushes export progress into a progress dialog labelled with the localized exporting string. Two
 * variants read the count from a shared IntRef, so it can advance between calls, while the
 * extension takes the count directly.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

fun updateExportProgress(progressDialog: ProgressDialog, total: Int, progressValue: Ref.IntRef, projectExportPickerFragment: ProjectExportPickerFragment) {
  progressDialog.setProgress(total, progressValue.element, projectExportPickerFragment.getString(R.string.progress_exporting))
}

class ExportProgressUpdate(
    private val progressDialog: ProgressDialog,
    private val total: Int,
    private val progressValue: Ref.IntRef,
    private val fragment: ProjectExportPickerFragment,
) {
    /**
     * Reads progressValue at call time, not at construction.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        progressDialog.setProgress(
            total,
            progressValue.element,
            fragment.getString(R.string.progress_exporting)
        )
    }
}

fun ProjectExportPickerFragment.updateExportProgress(progressDialog: ProgressDialog, total: Int, progress: Int) {
    progressDialog.setProgress(total, progress, getString(R.string.progress_exporting))
}
