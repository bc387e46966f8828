package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlinx.coroutines.CoroutineScope
import kotlin.jvm.internal.Ref

class ExportProgressUpdate(
    private val progressDialog: ProgressDialog,
    private val total: Int,
    private val progressValue: Ref.IntRef,
    private val fragment: ProjectExportPickerFragment,
) {
    /**
     * Reads progressValue each time it runs, so the dialog shows the shared counter's current
     * value.
     */
    suspend operator fun invoke(scope: CoroutineScope) {
        progressDialog.setProgress(
            total,
            progressValue.element,
            fragment.getString(R.string.progress_exporting)
        )
    }
}
