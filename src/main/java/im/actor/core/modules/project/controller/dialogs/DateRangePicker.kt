/*
 * Keeps the range in from and until, whose setters redraw the matching row once a view exists; a
 * caller updates an open dialog just by assigning either one. build() must run before show(),
 * otherwise dialog is null and show() does nothing. Each side shows either a date chip or an empty
 * placeholder. Choosing a date is always handed to the callback, never done here.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import android.view.View

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.project.controller.OnDateRangePickerRequestPick
import im.actor.sdk.databinding.EntityPickerDateRangeBinding
import im.actor.sdk.util.view.OvalValueView

/**
 * A from / until range dialog. Picking a bound is asked of the callback, which sets from or until
 * back; 0 leaves that side open. OK hands the range to the callback.
 */
class DateRangePicker(private val context: Context, private val title: String, range: Pair<Long, Long>) {

    private var callBack: OnDateRangePickerRequestPick? = null
    private var binding: EntityPickerDateRangeBinding? = null
    private var dialog: AlertDialog? = null

    var from: Long = range.first
        set(value) {
            field = value
            // Before build() the binding is null, so only the field changes; build() draws it
            // later.
            binding?.let { bindDate(it.dateRangePickerFromDateDV, it.dateRangePickerEmptyFromDateTV, value) }
        }

    var until: Long = range.second
        set(value) {
            field = value
            binding?.let { bindDate(it.dateRangePickerUntilDateDV, it.dateRangePickerEmptyUntilDateTV, value) }
        }

    fun setCallBack(callBack: OnDateRangePickerRequestPick) {
        this.callBack = callBack
    }

    fun build() {
        val pickerBinding = EntityPickerDateRangeBinding.inflate(LayoutInflater.from(context))
        binding = pickerBinding
        pickerBinding.dateRangePickerFromDateDV.isTimeEnable = false
        pickerBinding.dateRangePickerUntilDateDV.isTimeEnable = false
        // Tapping the placeholder and tapping the chip's content both ask the callback to pick the
        // same side.
        pickerBinding.dateRangePickerEmptyFromDateTV.setOnClickListener { callBack?.onPickFromDate() }
        pickerBinding.dateRangePickerEmptyUntilDateTV.setOnClickListener { callBack?.onPickUntilDate() }
        pickerBinding.dateRangePickerFromDateDV.setCallBack(object : OvalValueView.EventCallBack {
            override fun onRemoveClick() {
                // Removing a date sets that side to 0, and the setter then swaps the chip for the
                // placeholder.
                from = 0L
            }

            override fun onContentClick() {
                callBack?.onPickFromDate()
            }
        })
        pickerBinding.dateRangePickerUntilDateDV.setCallBack(object : OvalValueView.EventCallBack {
            override fun onRemoveClick() {
                until = 0L
            }

            override fun onContentClick() {
                callBack?.onPickUntilDate()
            }
        })
        // These self-assignments run the setters now that a binding exists, which draws the
        // starting range. For example, a range of (0, t) shows the from placeholder and an until
        // chip holding t.
        from = from
        until = until
        val pickerDialog = MaterialAlertDialogBuilder(context).setTitle(title).setView(pickerBinding.root).create()
        // OK hands over the current values, with 0 for an open side. Cancel closes without calling
        // back, but any changes already made stay in from and until.
        pickerBinding.dateRangePickerOkBT.setOnClickListener {
            pickerDialog.dismiss()
            callBack?.onDateSubmitted(from, until)
        }
        pickerBinding.dateRangePickerCancelBT.setOnClickListener { pickerDialog.dismiss() }
        dialog = pickerDialog
    }

    fun show() {
        dialog?.show()
    }

    private fun bindDate(dateView: OvalValueView, emptyView: View, date: Long) {
        // Zero means no date. The chip's date is left as it was and is only hidden.
        if (date == 0L) {
            dateView.visibility = View.GONE
            emptyView.visibility = View.VISIBLE
        } else {
            dateView.date = date
            dateView.visibility = View.VISIBLE
            emptyView.visibility = View.GONE
        }
    }
}
