package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.EditText
import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import im.actor.sdk.R

/**
 * Stand-in for the camera barcode scanner (no camera host here): the code is typed in and
 * returned as "barcode", as a scan would return it.
 */
class BarcodeScannerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        val input = EditText(this)
        AlertDialog.Builder(this)
            .setTitle(R.string.form_scan_barcode)
            .setView(input)
            .setPositiveButton(R.string.ok) { _, _ ->
                setResult(Activity.RESULT_OK, Intent().putExtra("barcode", input.text.toString().trim()))
                finish()
            }
            .setNegativeButton(R.string.dialog_cancel) { _, _ -> finish() }
            .setOnCancelListener { finish() }
            .show()
    }
}
