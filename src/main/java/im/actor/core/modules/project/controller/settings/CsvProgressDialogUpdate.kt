/*
 * Refreshes the progress dialog with the fixed total, the current count read from the shared
 * counter on each call, and the exporting label; the coroutine scope is unused.
 */
package im.actor.core.modules.project.controller.settings

import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.CoroutineScope

internal class CsvProgressDialogUpdate(
    private val progressDialog: ProgressDialog,
    private val fragment: ExportFragment,
    private val total: Int,
    private val progressValue: Ref.IntRef
) : suspend (CoroutineScope) -> Unit {
    override suspend fun invoke(scope: CoroutineScope) {
        this.progressDialog.setProgress(
            this.total,
            this.progressValue.element,
            this.fragment.getString(R.string.progress_exporting)
        )
    }
}
