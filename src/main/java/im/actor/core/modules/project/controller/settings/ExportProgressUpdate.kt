package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

/**
 * Only reads progressValue's current element; it never increments it.
 */
fun updateExportProgress(progressDialog: ProgressDialog, total: Int, progressValue: Ref.IntRef, projectExportPickerFragment: ProjectExportPickerFragment) {
  progressDialog.setProgress(total, progressValue.element, projectExportPickerFragment.getString(R.string.progress_exporting))
}
