/*
 * Shows loading progress for a message history load in a ProgressDialog. Every callback posts its
 * UI work to the main thread. The dialog is created lazily on the first onProgress, so the other
 * callbacks change nothing if no progress was reported. Indeterminate mode just shows the dialog
 * and dismisses it on completion. Determinate mode updates the counts and leaves the dialog open
 * at full progress.
 */
package im.actor.core.modules.common.controller

import android.content.Context
import android.content.DialogInterface
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.actions.entity.LoadHistory
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ProgressDialog

open class DefaultLoadCallback : MessagesModule.LoadCallBack {

    private val context: Context
    private val onCancelClicked: (() -> Unit)?
    private var progressDialog: ProgressDialog? = null
    private var title: String?
    private var isIndeterminate: Boolean

    /**
     * A null title is replaced by the progress_loading string, so setProgress always receives
     * text.
     */
    constructor(context: Context, title: String?, isIndeterminate: Boolean, onCancelClicked: (() -> Unit)?) {
        this.context = context
        this.title = title
        this.isIndeterminate = isIndeterminate
        this.onCancelClicked = onCancelClicked

        if (this.title == null) {
            this.title = context.getString(R.string.progress_loading)
        }
    }

    override fun onProgress(peer: Peer, loadHistory: MessageLoadHistory) {
        im.actor.runtime.Runtime.postToMainThread {
            if (progressDialog == null) {
                // The cancel action first asks the messages module to cancel this load, which
                // requires the history object to be a LoadHistory, and only then runs the optional
                // onCancelClicked.
                this.progressDialog = ProgressDialog(context, isIndeterminate) { di: DialogInterface? ->
                    ActorSDKMessenger.messenger().getModuleContext().getMessagesModule()
                        .cancelLoadHistory(peer, loadHistory as LoadHistory)
                    onCancelClicked?.invoke()
                }
            }
            if (isIndeterminate) {
                progressDialog!!.show()
            } else {
                // Missing counts fall back to a total of 1 with 0 loaded, which shows an empty
                // bar.
                progressDialog!!.setProgress(
                    if (loadHistory.messageCount != null) loadHistory.messageCount!! else 1,
                    if (loadHistory.loadedCount != null) loadHistory.loadedCount!! else 0, title
                )
            }
        }
    }

    override fun onComplete(
        peer: Peer,
        loadHistory: MessageLoadHistory,
        hotLoadedMessages: List<Message?>,
        loadFull: Boolean
    ) {
        im.actor.runtime.Runtime.postToMainThread {
            if (isIndeterminate) {
                progressDialog?.dismiss()
            } else {
                // Determinate mode sets 1 of 1 here instead of dismissing the dialog.
                progressDialog?.setProgress(1, 1, title)
            }
        }
    }

    override fun onCanceled(peer: Peer, loadHistory: MessageLoadHistory) {
        im.actor.runtime.Runtime.postToMainThread { progressDialog?.dismiss() }
    }

    override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
        im.actor.runtime.Runtime.postToMainThread { progressDialog?.dismiss() }
    }

}
