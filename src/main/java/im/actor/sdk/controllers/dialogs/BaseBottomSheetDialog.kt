/*
 * A bottom-sheet dialog base that remembers its content view so it can show Snackbar messages, and
 * that wraps a Promise in a progress dialog. Each execute overload shows a ProgressDialog, closes
 * it through dismissDialog when the promise succeeds or fails, and hands back the same promise so
 * callers can keep chaining. When GlobalUtils.isConnecting() is true, no dialog appears: the
 * error_connection message is shown and the promise is returned untouched.
 */
package im.actor.sdk.controllers.dialogs

import android.content.Context
import android.content.DialogInterface
import android.view.View

import androidx.annotation.StringRes

import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.snackbar.Snackbar

import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.ProgressDialog

open class BaseBottomSheetDialog : BottomSheetDialog {
    /**
     * Set by init from whichever constructor runs, so it is always assigned before any other
     * method can use it.
     */
    lateinit var mContext: Context
    /**
     * Stays null until setContentView(View) runs, and while it is null the toast methods show
     * nothing.
     */
    var view: View? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, theme: Int) : super(context, theme) {
        init(context)
    }

    private fun init(context: Context) {
        mContext = context
    }

    /**
     * Only this View overload records the view that the Snackbar messages anchor to.
     */
    override fun setContentView(view: View) {
        super.setContentView(view)
        this.view = view
    }

    protected fun toast(text: String?) {
        // Any exception is swallowed, including the NullPointerException raised by text!! when
        // text is null, so a failed message is silently skipped.
        try {
            if (view != null) {
                Snackbar.make(context, view!!, text!!, Snackbar.LENGTH_SHORT).show()
            }
        } catch (e: Exception) {

        }

    }

    protected fun toast(textResId: Int) {
        toast(mContext.getString(textResId))
    }

    protected fun toastLong(text: String?) {
        try {
            if (view != null) {
                Snackbar.make(context, view!!, text!!, Snackbar.LENGTH_LONG).show()
            }
        } catch (e: Exception) {

        }

    }

    protected fun toastLong(textResId: Int) {
        try {
            toastLong(mContext.getString(textResId))
        } catch (e: Exception) {

        }

    }

    fun <T> execute(promise: Promise<T>, cancellable: DialogInterface.OnCancelListener?): Promise<T> {
        return execute(promise, R.string.progress_common, cancellable)
    }

    /**
     * The progress dialog is created cancellable, and the listener is passed straight to it.
     */
    fun <T> execute(promise: Promise<T>, @StringRes progress: Int, cancellable: DialogInterface.OnCancelListener?): Promise<T> {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return promise
        }
        val d = ProgressDialog(context, progress,
                true, cancellable)
        d.show()
        // then and failure both dismiss the dialog, so it closes on either outcome. The returned
        // promise is the one that was passed in, not a new one.
        promise
                .then { t -> dismissDialog(d) }
                .failure { e -> dismissDialog(d) }
        return promise
    }

    fun <T> execute(promise: Promise<T>): Promise<T> {
        return execute(promise, R.string.progress_common)
    }

    fun <T> execute(promise: Promise<T>, @StringRes progress: Int): Promise<T> {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return promise
        }
        val d = ProgressDialog(context, progress,
                true, null)
        d.show()
        promise
                .then { t -> dismissDialog(d) }
                .failure { e -> dismissDialog(d) }
        return promise
    }

    /**
     * Exceptions from dismiss are printed and not rethrown, so a promise callback cannot fail
     * here.
     */
    fun dismissDialog(progressDialog: ProgressDialog) {
        try {
            progressDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }

    }
}
