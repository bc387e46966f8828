/*
 * A generic searchable selection dialog: the constructor builds a SpinnerDialogAdapter from the
 * items and a copy of the pre-selected ones, and showSpinnerDialog inflates the layout, feeds
 * search-box text into the adapter, and shows an AlertDialog around it. Item clicks go to
 * onItemSelected; in multi-select mode an OK button instead hands the adapter's selectedItems to
 * onItemsSelected and closes. The chained setters only take effect if called before
 * showSpinnerDialog, because their values are read there.
 */
package im.actor.sdk.view.searchablespinner

import android.content.Context
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.widget.Button
import android.widget.EditText
import android.widget.TextView

import androidx.appcompat.app.AlertDialog
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.sdk.R
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class SpinnerDialog<T>(
    private val context: Context,
    items: List<T>,
    private val dialogTitle: String?,
    private val multiSelect: Boolean = false,
    private val needCloseButton: Boolean,
    selected: List<T>? = null,
    isMultiSelectCaseSensitive: Boolean = false,
    checkSelectedStringByContain: Boolean = false,
    private val onItemSelected: ((T) -> Unit)? = null,
    private val onItemsSelected: ((List<T>) -> Unit)? = null
) {
    /**
     * A single choice titled title; callback gets the picked item.
     */
    constructor(
        context: Context, items: List<T>, title: String?, cancellable: Boolean, selectedItem: T?,
        callback: ((T) -> Unit)?, onDismiss: (() -> Unit)? = null
    ) : this(context, items, title, false, cancellable, listOfNotNull(selectedItem), onItemSelected = callback) {
        // This body runs after init, so it overrides init's default of true; the same cancellable
        // flag is also passed positionally as needCloseButton, so it controls the close button
        // too.
        this.isCancellable = cancellable
        this.onDismiss = onDismiss
    }

    /**
     * Assigned in init, so it is always set before any method runs.
     */
    private lateinit var spinnerAdapter: SpinnerDialogAdapter<T>
    /**
     * Stays null until showSpinnerDialog runs, and each call replaces it with a new dialog.
     */
    private var alertDialog: AlertDialog? = null
    private var isShowKeyboard = false
    private var windowAnimationStyle = 0
    private var isCancellable = false
    private var onDismiss: (() -> Unit)? = null

    init {
        // Default for the primary constructor; setCancellable or the secondary constructor can
        // change it later.
        this.isCancellable = true
        // A null selection becomes an empty list, so the adapter never gets null.
        val selectedItems: ArrayList<T> = if (selected != null){
            ArrayList(selected)
        }else{
            ArrayList()
        }

        // In single-select mode the dialog closes as soon as an item is picked
        this.spinnerAdapter = SpinnerDialogAdapter(
            items, multiSelect, isMultiSelectCaseSensitive, checkSelectedStringByContain,
            selectedItems
        ) {
            // Called on every click in both modes, so in multi-select each toggle also reaches
            // onItemSelected.
            onItemSelected?.invoke(it)
            if (!multiSelect) {
                closeSpinnerDialog()
            }
        }

    }

    fun showSpinnerDialog() {
        val view = LayoutInflater.from(context).inflate(R.layout.dialog_layout, null)
        val titleTV = view.findViewById<TextView>(R.id.spinnerDialogTitleTV)
        titleTV.text = dialogTitle
        titleTV.typeface = Fonts.bold()
        val searchBoxET = view.findViewById<EditText>(R.id.spinnerDialogSearchBoxET)
        // Applies only if setShowKeyboard(true) was called before this method.
        if (isShowKeyboard){
            KeyboardHelper.setImeVisibility(searchBoxET, true)
        }
        searchBoxET.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(charSequence: CharSequence, start: Int, count: Int, after: Int) {
            }

            override fun onTextChanged(charSequence: CharSequence, start: Int, before: Int, count: Int) {
            }

            override fun afterTextChanged(editable: Editable) {
                // Runs after every edit and assigns the whole current text, not just the changed
                // part.
                spinnerAdapter.searchQuery = editable.toString()
            }
        })

        val itemsLV = view.findViewById<RecyclerView>(R.id.spinnerDialogListRV)
        itemsLV.layoutManager = LinearLayoutManager(view.context)
        itemsLV.adapter = spinnerAdapter

        val btnOk = view.findViewById<Button>(R.id.spinnerDialogOkBTN)
        btnOk.setOnClickListener {
            next()
        }
        // The OK button is the only way to confirm a multi-select choice.
        if (multiSelect){
            btnOk.visible()
        }else{
            btnOk.gone()
        }

        val closeButton = view.findViewById<Button>(R.id.spinnerDialogCloseBTN)
        if (needCloseButton){
            closeButton.visible()
        }else{
            closeButton.gone()
        }
        // The listener is attached even when the button is hidden.
        closeButton.setOnClickListener { closeSpinnerDialog() }
        alertDialog = MaterialAlertDialogBuilder(context, R.style.AlertDialogTheme)
            .setView(view)
            .create()

        alertDialog!!.window!!.attributes.windowAnimations = windowAnimationStyle
        // Back-press cancelling and outside-touch cancelling both follow the same flag.
        alertDialog!!.setCancelable(isCancellable)
        alertDialog!!.setCanceledOnTouchOutside(isCancellable)
        // Fires on every dismissal, including the ones closeSpinnerDialog makes after a selection.
        alertDialog!!.setOnDismissListener { onDismiss?.invoke() }
        alertDialog!!.showSafe()
    }

    private fun next() {
        // If onItemsSelected is null, nothing is reported, but the dialog still closes.
        onItemsSelected?.let { it(spinnerAdapter.selectedItems) }
        closeSpinnerDialog()
    }

    /**
     * Returns this for chaining.
     */
    fun setCancellable(isCancellable: Boolean): SpinnerDialog<T> {
        this.isCancellable = isCancellable
        return this
    }

    fun setShowKeyboard(isShowKeyboard: Boolean): SpinnerDialog<T> {
        this.isShowKeyboard = isShowKeyboard
        return this
    }

    private fun closeSpinnerDialog() {
        // Closing before the first showSpinnerDialog call does nothing.
        if (alertDialog == null) return
        alertDialog!!.dismiss()
    }

}
