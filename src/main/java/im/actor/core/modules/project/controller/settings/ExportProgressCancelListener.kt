/*
 * Dialog cancel handler that stops whichever export job the shared reference holds at that moment,
 * then dismisses the dialog.
 */
package im.actor.core.modules.project.controller.settings

import android.content.DialogInterface

import kotlin.jvm.internal.Ref

import kotlinx.coroutines.Job

class ExportProgressCancelListener(
    private val exportJob: Ref.ObjectRef<Job?>,
) : DialogInterface.OnCancelListener {
    override fun onCancel(di: DialogInterface) {
        exportJob.element?.cancel()
        di.dismiss()
    }
}
