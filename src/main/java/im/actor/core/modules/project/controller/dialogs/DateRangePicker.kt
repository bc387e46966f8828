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
        val b = EntityPickerDateRangeBinding.inflate(LayoutInflater.from(context))
        binding = b
        b.dateRangePickerFromDateDV.isTimeEnable = false
        b.dateRangePickerUntilDateDV.isTimeEnable = false
        b.dateRangePickerEmptyFromDateTV.setOnClickListener { callBack?.onPickFromDate() }
        b.dateRangePickerEmptyUntilDateTV.setOnClickListener { callBack?.onPickUntilDate() }
        b.dateRangePickerFromDateDV.setCallBack(object : OvalValueView.EventCallBack {
            override fun onRemoveClick() {
                from = 0L
            }

            override fun onContentClick() {
                callBack?.onPickFromDate()
            }
        })
        b.dateRangePickerUntilDateDV.setCallBack(object : OvalValueView.EventCallBack {
            override fun onRemoveClick() {
                until = 0L
            }

            override fun onContentClick() {
                callBack?.onPickUntilDate()
            }
        })
        from = from
        until = until
        val d = MaterialAlertDialogBuilder(context).setTitle(title).setView(b.root).create()
        b.dateRangePickerOkBT.setOnClickListener {
            d.dismiss()
            callBack?.onDateSubmitted(from, until)
        }
        b.dateRangePickerCancelBT.setOnClickListener { d.dismiss() }
        dialog = d
    }

    fun show() {
        dialog?.show()
    }

    private fun bindDate(dateView: OvalValueView, emptyView: View, date: Long) {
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
