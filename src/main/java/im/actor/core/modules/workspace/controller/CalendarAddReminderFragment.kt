/*
 * Bottom sheet that collects a reminder's title, description, date and time. create stores the
 * starting date and time millis in the arguments, and bind later shows them in the two date views.
 * onViewCreated wires both next buttons, the fonts and the tap callbacks, then calls bind. Tapping
 * the date opens a DatePickerFragment, and onDatePicked writes the result back. Tapping the time
 * opens a 24-hour TimePickerDialog, and next checks the title and time before calling forceHide.
 */
package im.actor.core.modules.workspace.controller

import android.app.TimePickerDialog
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.view.CalendarEventDateView
import im.actor.sdk.R
import im.actor.sdk.databinding.AddReminderFragmentBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.view.FullBottomSheetFragment
import java.util.Calendar

class CalendarAddReminderFragment : FullBottomSheetFragment<AddReminderFragmentBinding>(), OnDatePickerJobDone {

    companion object {
        const val REMINDER_DATE = "REMINDER_DATE"
        const val REMINDER_TIME = "REMINDER_TIME"
        /**
         * Both values are epoch millis. A time of 0 reaches bind unchanged, and next treats a zero
         * time as not yet chosen.
         */
        fun create(dateToShow: Long, timeToShow: Long): CalendarAddReminderFragment {
            val fragment = CalendarAddReminderFragment()
            val bundle = Bundle()
            bundle.putLong(REMINDER_DATE, dateToShow)
            bundle.putLong(REMINDER_TIME, timeToShow)
            fragment.arguments = bundle
            return fragment
        }
    }

    override var bottomSheetId: Int = R.id.addReminderBottomSheetCL
    override var sheetCancelId: Int = R.id.addReminderSheetCancelFL
    override var toolbarTopId: Int = R.id.addReminderToolbarTopLL
    override var toolbarBottomId: Int = R.id.addReminderToolbarLL

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): AddReminderFragmentBinding {
        return AddReminderFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The top toolbar button and the bottom button run the same validation.
        binding.addReminderTopNextBtnIV.setOnClickListener {
            next()
        }
        binding.addReminderNextBtnIV.setOnClickListener {
          next()
        }
        binding.addReminderTitleTV.typeface = Fonts.bold()
        binding.addReminderTopTitleTV.typeface = Fonts.bold()
        binding.addReminderDateDV.setCallBack(object : CalendarEventDateView.EventCallBack {
            override fun onDateClick() {
                val dateInMillis = binding.addReminderDateDV.getDate()
                // The picker is shown in the child fragment manager and starts on the date the
                // view currently shows.
                DatePickerFragment.create(dateInMillis, false).show(childFragmentManager, "DatePickerFragment")
                // Hides the soft keyboard so it does not cover the picker.
                activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
            }
        })

        binding.addReminderTimeDV.setCallBack(object : CalendarEventDateView.EventCallBack {
            override fun onDateClick() {
                val dateInMillis = binding.addReminderTimeDV.getTime()
                val time = Calendar.getInstance()
                // A zero time means none has been chosen, so the dialog opens at the current hour
                // and minute.
                if (dateInMillis != 0L) time.timeInMillis = dateInMillis
                TimePickerDialog(context, R.style.timePickerTheme, TimePickerDialog.OnTimeSetListener { _, hour, minute ->
                    val notificationTime = Calendar.getInstance()
                    notificationTime[Calendar.MINUTE] = minute
                    notificationTime[Calendar.HOUR_OF_DAY] = hour
                    binding.addReminderTimeDV.showTime(notificationTime.timeInMillis)

                }, time[Calendar.HOUR_OF_DAY], time[Calendar.MINUTE], true).show()
                activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
            }
        }
        )
        binding.addReminderTimeDV.setIcon(R.drawable.ic_alarm_18dp)
        bind()
    }

    /**
     * Bundle.getLong returns 0 for a missing key, so a fragment built without create shows zero
     * values.
     */
    private fun bind() {
        val dateToShow = requireArguments().getLong(REMINDER_DATE)
        val timeToShow = requireArguments().getLong(REMINDER_TIME)

        binding.addReminderDateDV.showDate(dateToShow)
        binding.addReminderTimeDV.showTime(timeToShow)
    }


    /**
     * Hides the keyboard again in case the title or description field still has focus.
     */
    override fun onDismiss(dialog: DialogInterface) {
        super.onDismiss(dialog)
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
    }

    override fun onDismissed() {
    }

    private fun next() {
        val title = binding.addReminderTitleET.text.toString()
        // Only an empty title is rejected. A title of spaces passes this check.
        if (title.isEmpty()) {
            toast(R.string.calendar_add_reminder_title)
            return
        }
        val timeInMillis = binding.addReminderTimeDV.getTime()
        // Stops here until a time has been picked, because a zero time means unset.
        if (timeInMillis == 0L) {
            toast(R.string.calendar_please_add_reminder_time)
            return
        }
        val description = binding.addReminderDescET.text.toString()
        val timeToShow = Calendar.getInstance()
        timeToShow.timeInMillis = timeInMillis

        val dateToShow = binding.addReminderDateDV.getDate()
        val dateTime = Calendar.getInstance()
        dateTime.timeInMillis = dateToShow
        dateTime[Calendar.HOUR_OF_DAY] = timeToShow[Calendar.HOUR_OF_DAY]
        dateTime[Calendar.MINUTE] = timeToShow[Calendar.MINUTE]

        forceHide()
    }

    /**
     * Called through OnDatePickerJobDone. It only updates the view, and the date is read back from
     * the view in next.
     */
    override fun onDatePicked(dateInMillis: Long) {
        binding.addReminderDateDV.showDate(dateInMillis)
    }
}
