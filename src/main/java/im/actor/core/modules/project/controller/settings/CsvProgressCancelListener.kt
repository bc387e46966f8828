/*
 * On dialog cancel, cancels the export job held in the shared reference at that moment, if one is
 * set, then dismisses the dialog.
 */
package im.actor.core.modules.project.controller.settings

import android.content.DialogInterface
import kotlin.jvm.internal.Ref
import kotlinx.coroutines.Job

internal class CsvProgressCancelListener(private val exportJob: Ref.ObjectRef<Job?>) : DialogInterface.OnCancelListener {
    override fun onCancel(dialog: DialogInterface) {
        this.exportJob.element?.cancel()
        dialog.dismiss()
    }
}
