/*
 * Every callback hops to the main thread through Runtime.postToMainThread before touching the
 * dialog. The dialog is built on the first onProgress and reused, and its cancel action forwards
 * to the load's cancel function. Later callbacks close it if it exists.
 */
package im.actor.core.modules.showcase.util

import android.content.Context
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.util.ProgressDialog

/**
 * Shows a showcase load in a progress dialog (when showProgress), whose cancel stops the load;
 * onCancel runs once the load is cancelled.
 */
open class ShowcaseDefaultLoadCallback(
    private val context: Context,
    private val message: String?,
    private val showProgress: Boolean,
    private val onCancel: () -> Unit
) : ShowcaseLoadCallback {
    private var dialog: ProgressDialog? = null

    override fun onProgress(max: Int?, value: Int?, cancelFunction: (Unit) -> Unit) {
        // With showProgress false no dialog is ever built, so onComplete and onFailed do nothing
        // and onCancelled only runs onCancel.
        if (!showProgress) return
        Runtime.postToMainThread {
            val progress = dialog ?: ProgressDialog(context) { cancelFunction(Unit) }.also { dialog = it }
            // Null counts, as in the first stage, show as 0 of 1.
            progress.setProgress(max ?: 1, value ?: 0, message ?: context.getString(R.string.progress_loading))
        }
    }

    override fun onComplete() {
        Runtime.postToMainThread { dialog?.complete() }
    }

    override fun onCancelled() {
        Runtime.postToMainThread {
            dialog?.dismiss()
            onCancel()
        }
    }

    override fun onFailed() {
        Runtime.postToMainThread { dialog?.dismiss() }
    }
}
