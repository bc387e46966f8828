/*
 * A bottom-sheet dialog shows a message with an optional status icon, an optional action button
 * and a skip button, set up through chained setters that each return the same dialog. Setting
 * action text or an action click also makes the action button visible, so these calls can come in
 * any order. The skip button dismisses the dialog by default, and a custom skip handler runs just
 * before that dismissal. The icon is either one of three built-in drawables or a caller-supplied
 * drawable shown in a separate image view.
 */
package im.actor.sdk.view

import android.content.Context
import android.text.Spannable
import android.view.View
import androidx.annotation.DrawableRes
import androidx.appcompat.content.res.AppCompatResources
import com.google.android.material.bottomsheet.BottomSheetDialog
import im.actor.sdk.R
import im.actor.sdk.databinding.InfoBottomSheetDialogBinding

class InfoBottomSheetDialog(context: Context) : BottomSheetDialog(context) {

    enum class InfoType {
        ERROR, SUCCESS, WARNING, CUSTOM
    }

    /**
     * Inflated during construction with the dialog's own inflater and left public, so callers can
     * reach the views directly.
     */
    val dialogView = InfoBottomSheetDialogBinding.inflate(layoutInflater)

    init {
        setContentView(dialogView.root)
        // Back presses and outside taps do not close the dialog until setCancelableDialog or
        // setCanceledOnTouchOutsideDialog turn these back on.
        setCancelable(false)
        setCanceledOnTouchOutside(false)

        // This is the default skip behaviour, and setSkipClick replaces this listener.
        dialogView.infoBottomSheetSkipTV.setOnClickListener { dismiss() }
    }

    fun setCancelableDialog(cancelable: Boolean): InfoBottomSheetDialog {
        setCancelable(cancelable)
        return this
    }

    fun setCanceledOnTouchOutsideDialog(cancelable: Boolean): InfoBottomSheetDialog {
        setCanceledOnTouchOutside(cancelable)
        return this
    }

    fun setInfoText(info: String): InfoBottomSheetDialog {
        dialogView.infoBottomSheetTV.text = info
        return this
    }

    /**
     * The resource id is resolved against the dialog's context, so an id that is not a string
     * resource throws here.
     */
    fun setInfoText(infoRes: Int): InfoBottomSheetDialog {
        dialogView.infoBottomSheetTV.text = context.getString(infoRes)
        return this
    }

    fun setInfoText(info: Spannable): InfoBottomSheetDialog {
        dialogView.infoBottomSheetTV.text = info
        return this
    }

    fun setActionText(text: Spannable): InfoBottomSheetDialog {
        // Revealing the button here means a caller that only sets text still gets a visible
        // button.
        isActionBtnVisible(true)
        dialogView.infoBottomSheetActionTV.text = text
        return this
    }

    fun setActionText(textRes: Int): InfoBottomSheetDialog {
        isActionBtnVisible(true)
        dialogView.infoBottomSheetActionTV.text = context.getString(textRes)
        return this
    }

    fun setSkipText(text: Spannable): InfoBottomSheetDialog {
        dialogView.infoBottomSheetSkipTV.text = text
        return this
    }

    fun setSkipText(textRes: Int): InfoBottomSheetDialog {
        dialogView.infoBottomSheetSkipTV.text = context.getString(textRes)
        return this
    }

    fun setActionClick(actionOnClickListener: (InfoBottomSheetDialog) -> Unit): InfoBottomSheetDialog {
        isActionBtnVisible(true)
        // Unlike skip, the action click does not dismiss the dialog, so the handler receives the
        // dialog to close it itself.
        dialogView.infoBottomSheetActionTV.setOnClickListener { actionOnClickListener(this) }
        return this
    }

    fun setSkipClick(skipOnClickListener: (InfoBottomSheetDialog) -> Unit): InfoBottomSheetDialog {
        // This overwrites the default listener from init, and dismiss() is kept after the callback
        // so the dialog still closes.
        dialogView.infoBottomSheetSkipTV.setOnClickListener {
            skipOnClickListener(this)
            dismiss()
        }
        return this
    }

    /**
     * Every caller passes true, so nothing here ever hides the button.
     */
    private fun isActionBtnVisible(isVisible: Boolean): InfoBottomSheetDialog {
        dialogView.infoBottomSheetActionTV.visibility = if (isVisible) View.VISIBLE else View.GONE
        return this
    }

    @JvmOverloads
    fun setInfoTypeIcon(infoType: InfoType, @DrawableRes resId: Int? = null): InfoBottomSheetDialog {
        // Exactly one of the two image views is visible after these two lines.
        dialogView.infoBottomSheetIV.visibility = if (infoType != InfoType.CUSTOM) View.VISIBLE else View.GONE
        dialogView.infoBottomSheetCustomIV.visibility = if (infoType == InfoType.CUSTOM) View.VISIBLE else View.GONE

        when(infoType) {
            InfoType.ERROR -> {
                dialogView.infoBottomSheetIV.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_failure))
            }
            InfoType.SUCCESS -> {
                dialogView.infoBottomSheetIV.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_success))
            }
            InfoType.WARNING -> {
                dialogView.infoBottomSheetIV.setImageDrawable(AppCompatResources.getDrawable(context, R.drawable.ic_warning))
            }
            InfoType.CUSTOM -> {
                // A CUSTOM call with a null or 0 id shows the custom view but keeps whatever
                // drawable it already held.
                if (resId != null && resId != 0)
                    dialogView.infoBottomSheetCustomIV.setImageDrawable(AppCompatResources.getDrawable(context, resId))
            }
        }

        return this
    }
}
