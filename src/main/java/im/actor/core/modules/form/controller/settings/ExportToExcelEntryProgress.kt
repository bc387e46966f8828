/*
 * Pushes the current export step, shared through an IntRef, to the progress dialog with the
 * exporting label.
 */
package im.actor.core.modules.form.controller.settings

import im.actor.core.modules.form.storage.EntryModel
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref

fun updateExportProgress(
    progress: ProgressDialog,
    fileModelList: List<EntryModel>,
    currentProgress: Ref.IntRef,
    fragment: ExportFragment
) {
    // The maximum is one more than the entry count, so 10 entries give 11 steps.
    progress.setProgress(
        fileModelList.size + 1,
        currentProgress.element,
        fragment.getString(R.string.progress_exporting)
    )

}
