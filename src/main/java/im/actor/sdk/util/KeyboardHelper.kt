package im.actor.sdk.util

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.inputmethod.InputMethodManager

/**
 * Shows or hides the soft keyboard for a view.
 */
class KeyboardHelper(private val activity: Activity) {

    fun setImeVisibility(view: View?, visible: Boolean) {
        Companion.setImeVisibility(view, visible)
    }

    companion object {

        /**
         * Showing also focuses the view; it is posted so that it works right after the view is
         * attached.
         */
        fun setImeVisibility(view: View?, visible: Boolean) {
            if (view == null) return
            val imm = view.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
            if (visible) {
                view.requestFocus()
                view.post { imm.showSoftInput(view, InputMethodManager.SHOW_IMPLICIT) }
            } else {
                imm.hideSoftInputFromWindow(view.windowToken, 0)
            }
        }

        fun hideKeyboard(activity: Activity?) {
            val focus = activity?.currentFocus ?: activity?.window?.decorView
            setImeVisibility(focus, false)
        }
    }
}
