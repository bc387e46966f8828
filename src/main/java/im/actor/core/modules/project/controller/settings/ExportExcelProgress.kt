/*
 * Pushes the current count from a shared integer holder into a progress dialog, labelled with the
 * exporting string.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.util.ProgressDialog

import im.actor.sdk.R

import kotlin.jvm.internal.Ref

fun reportExportProgress(fragment: ExportFragment, progressDialog: ProgressDialog, total: Int, progressValue: Ref.IntRef) {
    progressDialog.setProgress(total, progressValue.element, fragment.getString(R.string.progress_exporting))
}
