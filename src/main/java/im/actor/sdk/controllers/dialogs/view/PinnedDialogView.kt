/*
 * Places a DialogView beside a more button and a check box in a horizontal row for pinned chats.
 * bind shows the dialog, hides the check box and shows or hides the more button. bindSelectable
 * does the same, then shows the check box with the given state and reports its changes. setChecked
 * changes the box without removing that listener, so a change of value reaches onCheckedChanged.
 */
package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.view.Gravity
import android.widget.CheckBox
import android.widget.ImageView
import android.widget.LinearLayout
import im.actor.core.entity.Dialog
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A pinned chat in the strip above the dialogs: the dialog row, a "more" button, and in choosing
 * mode a check box.
 */
class PinnedDialogView(context: Context) : LinearLayout(context) {

    private val dialogView = DialogView(context)
    private val more = ImageView(context)
    private val check = CheckBox(context)

    init {
        gravity = Gravity.CENTER_VERTICAL
        // Weight 1 with width 0 lets the dialog row take all the width the button and the check
        // box leave.
        addView(dialogView, LayoutParams(0, LayoutParams.WRAP_CONTENT, 1f))
        more.setImageResource(android.R.drawable.ic_menu_more)
        more.setPadding(Screen.dp(12f), Screen.dp(12f), Screen.dp(12f), Screen.dp(12f))
        addView(more)
        addView(check)
        // The row's own taps go to its holder (the drag handle is this view).
        dialogView.isClickable = false
    }

    fun bind(dialog: Dialog, source: DialogsSource, shouldShowMoreBtn: Boolean, onMoreClick: ((Dialog) -> Unit)?) {
        dialogView.bind(dialog, source)
        check.gone()
        if (shouldShowMoreBtn) more.visible() else more.gone()
        // The listener is set even when the button is hidden; with a null onMoreClick a tap does
        // nothing.
        more.setOnClickListener { onMoreClick?.invoke(dialog) }
    }

    fun bindSelectable(
        dialog: Dialog, source: DialogsSource, shouldShowMoreBtn: Boolean, onMoreClick: ((Dialog) -> Unit)?,
        checked: Boolean, onCheckedChanged: (Dialog, Boolean) -> Unit
    ) {
        bind(dialog, source, shouldShowMoreBtn, onMoreClick)
        check.visible()
        // Removing the listener before restoring the state stops isChecked from firing the
        // previous binding's callback for this dialog.
        check.setOnCheckedChangeListener(null)
        check.isChecked = checked
        check.setOnCheckedChangeListener { _, isChecked -> onCheckedChanged(dialog, isChecked) }
    }

    fun setChecked(checked: Boolean) {
        check.isChecked = checked
    }

    fun unbind() {
        dialogView.unbind()
    }
}
