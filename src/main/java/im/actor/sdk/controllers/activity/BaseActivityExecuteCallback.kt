/*
 * Wraps a CommandCallback so the progress dialog is dismissed before the result or error is
 * forwarded; with a null inner callback it only dismisses the dialog.
 */
package im.actor.sdk.controllers.activity

import im.actor.core.viewmodel.CommandCallback
import im.actor.sdk.util.ProgressDialog

class BaseActivityExecuteCallback(
    private val progressDialog: ProgressDialog,
    private val callback: CommandCallback<Any?>?,
) : CommandCallback<Any?> {
    override fun onResult(res: Any?) {
        progressDialog.dismiss()
        callback?.onResult(res)
    }

    override fun onError(e: Exception) {
        progressDialog.dismiss()
        callback?.onError(e)
    }
}
