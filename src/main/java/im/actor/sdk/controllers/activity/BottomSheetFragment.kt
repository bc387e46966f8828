/*
 * Base for bottom sheet dialogs that use a view binding, show snackbar messages and wrap promises
 * in a progress dialog. The binding is created in onCreateView and cleared in onDestroyView, so
 * binding may only be read between those two calls. The dialog passes the release of the Back key
 * to onBackPressed, which subclasses override to handle it. execute shows a progress dialog until
 * the promise settles, or only a connection error while the client is still connecting.
 */
package im.actor.sdk.controllers.activity

import android.app.Dialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.KeyEvent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.appcompat.view.ContextThemeWrapper
import androidx.viewbinding.ViewBinding

import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import com.google.android.material.snackbar.Snackbar

import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.ProgressDialog

abstract class BottomSheetFragment<T : ViewBinding> : BottomSheetDialogFragment() {

    private var _binding: T? = null
    val binding: T
        get() = _binding!!
    protected val isViewBounded: Boolean
        get() = _binding != null

    abstract fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): T

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        val bottomSheetDialog = super.onCreateDialog(savedInstanceState)
        // Only the release of Back reaches onBackPressed; the listener's result says whether the
        // key was consumed, and false leaves the dialog's own Back handling in place.
        bottomSheetDialog.setOnKeyListener { _, keyCode, event ->
            if (keyCode == KeyEvent.KEYCODE_BACK && event.action == KeyEvent.ACTION_UP) {
                onBackPressed()
            } else false
        }
        return bottomSheetDialog
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // The inflater is cloned with the host activity's theme, so the layout takes its styles
        // from the activity; the null container leaves the root without parent layout params.
        val contextThemeWrapper = ContextThemeWrapper(activity, activity?.theme)
        val localInflater = inflater.cloneInContext(contextThemeWrapper)
        _binding = onCreateViewBinding(localInflater, null, savedInstanceState)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    open fun onBackPressed(): Boolean {
        return false
    }

    fun toast(text: String?) {
        try {
            val v = view
            if (v != null) {
                // Any exception here, including a null text failing text!!, is caught and ignored,
                // so the message is simply not shown.
                Snackbar.make(requireContext(), requireView(), text!!, Snackbar.LENGTH_SHORT).show()
            }
        } catch (ignored: Exception) {
        }
    }

    fun toast(textRes: Int) {
        toast(getString(textRes))
    }

    protected fun toastLong(text: String?) {
        try {
            val v = view
            if (v != null) {
                Snackbar.make(requireContext(), requireView(), text!!, Snackbar.LENGTH_LONG).show()
            }
        } catch (ignored: Exception) {
        }
    }

    protected fun toastLong(textRes: Int) {
        try {
            toastLong(getString(textRes))
        } catch (ignored: Exception) {
        }
    }

    /**
     * Uses R.string.progress_common as the dialog title.
     */
    open fun <T> execute(promise: Promise<T>, onCancelListener: DialogInterface.OnCancelListener?): Promise<T> {
        return execute(promise, R.string.progress_common, onCancelListener)
    }

    open fun <T> execute(promise: Promise<T>, title: Int, onCancelListener: DialogInterface.OnCancelListener?): Promise<T> {
        // While connecting, no dialog is shown: a connection error snackbar appears and the
        // promise is returned as it was passed in.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return promise
        }
        val progressDialog = ProgressDialog(getContext(), title, true, onCancelListener)
        progressDialog.show()

        // Both the success and the failure branch dismiss the dialog, so it closes however the
        // promise ends; the same promise is returned for the caller to chain on.
        promise.then {
            dismissDialog(progressDialog)
        }.failure {
            dismissDialog(progressDialog)
        }

        return promise
    }

    open fun <T> execute(promise: Promise<T>): Promise<T> {
        return execute(promise, R.string.progress_common)
    }

    /**
     * Same flow as the overload above, but the dialog gets no cancel listener.
     */
    open fun <T> execute(promise: Promise<T>, title: Int): Promise<T> {
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return promise
        }
        val progressDialog = ProgressDialog(getContext(), title, true, null)
        progressDialog.show()

        promise.then {
            dismissDialog(progressDialog)
        }.failure {
            dismissDialog(progressDialog)
        }

        return promise
    }

    /**
     * Exceptions from dismiss are printed and not rethrown, so a promise callback never fails
     * because of the dialog.
     */
    open fun dismissDialog(progressDialog: ProgressDialog) {
        try {
            progressDialog.dismiss()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }
}
