/*
 * Shows one barcode field in a form: a bold title, an optional hint, an error line, and either the
 * stored value or an add button. Tapping the title, the add button or the value either asks the
 * pick listener to scan right away or opens a bottom-sheet menu to scan, copy or type the code.
 * Every change goes out through the reload listener by element tag, not by writing to the element
 * directly. bind must run before any click, because it sets mFormElement and isManual, which the
 * click handlers and the menu read.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.ClipData
import android.content.ClipboardManager
import android.content.Context
import android.content.DialogInterface
import android.view.View
import android.widget.AdapterView
import android.widget.EditText
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.TextView
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.ValueItem
import im.actor.core.util.StringUtil
import im.actor.sdk.R
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewShowMoreBottomSheet
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class FormElementBarcodeViewHolder(
    v: View,
    private val pickListener: PickListener?,
    private val mReloadListener: ReloadListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {
    private val mTextViewTitle: TextView
    private val valueBarcode: ValueItem
    private val hint: TextView
    private val formElementErrorTV: TextView
    private val addBtn: ImageView
    private var mFormElement: BaseFormElement<*>? = null
    /**
     * Refreshed on each bind and decides both whether a tap scans directly and whether the menu
     * offers manual entry.
     */
    private var isManual = false

    init {
        mTextViewTitle = v.findViewById(R.id.formElementTitle)
        valueBarcode = v.findViewById(R.id.formElementValue)
        hint = v.findViewById(R.id.formElementHint)
        formElementErrorTV = v.findViewById(R.id.formElementErrorTV)
        addBtn = v.findViewById(R.id.formElementAdd)
        addBtn.setImageDrawable(
            AppCompatResources.getDrawable(v.context, R.drawable.ic_qr_code)
        )
        mTextViewTitle.typeface = Fonts.bold()
        formElementErrorTV.typeface = Fonts.bold()
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        mFormElement = formElement
        // Only the exact string "true" under the "manualBarcode" key turns manual entry on; a null
        // ext map, a missing key or any other text leaves it off.
        isManual = formElement.ext != null && formElement.ext["manualBarcode"] == "true"
        mTextViewTitle.text = formElement.title
        if (StringUtil.isNullOrEmpty(formElement.hint)) {
            hint.gone()
        } else {
            hint.visible()
            hint.text = formElement.hint
            hint.makeTextViewShowMoreBottomSheet(2)
        }
        formElementErrorTV.text = formElement.errorMsg
        formElementErrorTV.visibility =
            if (formElement.errorMsg != null && formElement.errorMsg!!.isNotBlank()) View.VISIBLE else View.GONE
        valueBarcode.isEnabled = isEnable
        // Exactly one of the value item and the add button is visible, so a blank value always
        // shows the add button instead of an empty value row.
        if (formElement.value.isBlank()) {
            valueBarcode.gone()
            addBtn.visible()
        } else {
            valueBarcode.text = formElement.value
            valueBarcode.visible()
            addBtn.gone()
        }
        mTextViewTitle.isFocusableInTouchMode = false
        addBtn.isFocusableInTouchMode = false
        mTextViewTitle.setOnClickListener { enterValue(formElement) }
        addBtn.setOnClickListener { enterValue(formElement) }
        valueBarcode.setCallBack(object : ValueItem.EventCallBack {
            override fun onContentClick() {
                enterValue(formElement)
            }

            override fun onRemoveClick() {
                // The remove callback reads the current value from mFormElement but the tag from
                // the element captured at bind, and it sends an empty update only when the current
                // value is not empty already.
                if (mFormElement!!.value != "" && mReloadListener != null) {
                    mReloadListener.updateValue(formElement.tag, "")
                }
            }
        })
    }

    private fun enterValue(formElement: BaseFormElement<*>) {
        // An empty value with manual entry off goes straight to scanning; if manual entry is on or
        // a value already exists, the menu opens instead, e.g. a stored "4006381333931" always
        // shows the menu.
        if (!isManual && formElement.value.isBlank()) {
            if (pickListener != null) {
                pickListener.pick(PickType.BARCODE, formElement.tag, null)
            }
        } else {
            openMenu()
        }
    }

    private fun openMenu() {
        val menu = ContextMenu(itemView.context)
        menu.addItem(R.string.form_scan_barcode, R.drawable.ic_camera, "scan")
        // Scan is always offered, copy only when there is a value to copy, and manual entry only
        // when isManual is set.
        if (!mFormElement!!.value.isBlank()) {
            menu.addItem(R.string.phone_menu_copy, R.drawable.ic_copy, "copy")
        }
        if (isManual) {
            menu.addItem(R.string.form_enter_manually, R.drawable.ic_edit, "manually")
        }
        menu.showBottomSheet { adapter: AdapterView<*>?, view: View?, pos: Int, id: Long ->
            menu.btmSheetDlg.dismiss()
            // The menu item is looked up by the selected id, and its string tag must match one of
            // the tags passed to addItem above, or the tap does nothing.
            when (menu.getItem(id.toInt()).tag) {
                "scan" -> if (pickListener != null) {
                    pickListener.pick(PickType.BARCODE, mFormElement!!.tag, null)
                }

                "manually" -> {
                    val builder = MaterialAlertDialogBuilder(itemView.context)
                    builder.setTitle(R.string.form_enter_manually)
                    val text = EditText(builder.context)
                    text.typeface = Fonts.light()
                    text.setText(mFormElement!!.value)
                    val layout = FrameLayout(builder.context)
                    layout.addView(text)
                    // The cast works because addView gave the EditText the FrameLayout's default
                    // layout params, which this code changes to add a 16dp margin at each side.
                    val params =
                        text.layoutParams as FrameLayout.LayoutParams
                    params.marginStart = Screen.dp(16f)
                    params.marginEnd = Screen.dp(16f)
                    builder.setView(layout)
                    builder.setPositiveButton(R.string.ok) { dialogInterface: DialogInterface, _: Int ->
                        val val1 = mFormElement!!.value
                        val val2 = text.text.toString().trim()
                        // The typed text is trimmed before comparing, so entering " 123 " over a
                        // stored "123" sends no update and runs no validation.
                        if (val1 != val2) {
                            // After a 100 ms delay on the main thread, the new value is sent first
                            // and then validated, so validation sees the updated element.
                            im.actor.runtime.Runtime.postDelayedToMainThread({
                                if (mReloadListener != null) {
                                    mReloadListener.updateValue(
                                        mFormElement!!.tag,
                                        val2
                                    )
                                }
                                // If validation fails, the value kept from before the edit is sent
                                // back, so a rejected manual entry does not stay in the form.
                                onValidate(mFormElement).failure {
                                    if (mReloadListener != null) {
                                        mReloadListener.updateValue(
                                            mFormElement!!.tag,
                                            val1
                                        )
                                    }
                                }
                            }, 100)
                        }
                    }
                    builder.setNegativeButton(R.string.dialog_cancel) { dialogInterface: DialogInterface, i: Int -> dialogInterface.cancel() }
                    builder.show()
                }

                "copy" -> {
                    val clipboard =
                        itemView.context.getSystemService(Context.CLIPBOARD_SERVICE) as ClipboardManager
                    // Copies the text currently shown in the value item under the clip label
                    // "barcode", not the element's value field.
                    val clip = ClipData.newPlainText("barcode", valueBarcode.text)
                    clipboard.setPrimaryClip(clip)
                    val toast = Toast.makeText(
                        itemView.context, R.string.toast_copied, Toast.LENGTH_LONG
                    )
                    toast.showSafe()
                }
            }
        }
    }
}
