package im.actor.sdk.util

import androidx.appcompat.app.AlertDialog

/**
 * Shows the dialog the builder makes, unless its window is already gone (see the extension
 * Builder.showSafe).
 */
fun showSafe(builder: AlertDialog.Builder): AlertDialog? = builder.showSafe()
