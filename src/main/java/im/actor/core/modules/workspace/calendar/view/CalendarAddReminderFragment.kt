/*
 * A bottom-sheet form for adding a calendar reminder collects a title, an optional description, a
 * date and a time, builds an EventModel from them and hands it to the AddReminderCallBack. Date
 * and time taps are forwarded to the callback, and values come back in through setDate and
 * setTime. prepareUi wires the sheet once, and its state callback moves the title between two
 * toolbars as the sheet enters or leaves the expanded state. Cancel, back, submit and a
 * configuration change while not full screen all close the sheet through hide or forceHide, and
 * the STATE_HIDDEN callback resets the flags and reports the dismissal.
 */
package im.actor.core.modules.workspace.calendar.view

import android.content.res.Configuration
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Toast
import androidx.core.content.ContextCompat
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.runtime.android.storage.workspaceStorage.EventModel
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.AddReminderFragmentBinding
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import java.util.Calendar
import java.util.Calendar.HOUR_OF_DAY
import java.util.Calendar.MINUTE

class CalendarAddReminderFragment :
        BaseViewBindingFragment<AddReminderFragmentBinding>(){

    /**
     * Receives date and time taps, the finished event and dismissals; it is optional, so every
     * call is null-safe and a missing listener simply drops the event.
     */
    private var addReminderCallBack: AddReminderCallBack?=null
    /**
     * Created in prepareUi and null until then, which makes hide do nothing.
     */
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Checked by onBackPressed and cleared whenever the sheet hides.
     */
    private var isBottomSheetActive = false
    /**
     * True only while the sheet is in STATE_EXPANDED; onConfigurationChanged leaves an expanded
     * sheet open and closes it otherwise.
     */
    private var isBottomSheetFullScreen = false
    /**
     * Guards prepareUi so the listeners and the sheet behavior are attached only once.
     */
    private var isLoaded = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): AddReminderFragmentBinding {
        return AddReminderFragmentBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.addReminderTopNextBtnIV.setOnClickListener {
         next()
        }

        binding.addReminderNextBtnIV.setOnClickListener {
         next()
        }

        // Passes the currently shown value to the callback, then hides the soft keyboard from
        // whichever view holds focus.
        binding.addReminderDateDV.setCallBack(object : CalendarEventDateView.EventCallBack{
            override fun onDateClick() {
                if (addReminderCallBack!=null){
                    addReminderCallBack?.onDateClicked(binding.addReminderDateDV.getDate())
                }

                activity?.let {
                    (it.currentFocus)?.let { focusView ->
                        KeyboardHelper.setImeVisibility(focusView, false)
                    }
                }
            }
        })

        binding.addReminderTimeDV.setCallBack(object :CalendarEventDateView.EventCallBack{
            override fun onDateClick() {
                if (addReminderCallBack!=null){
                    addReminderCallBack?.onTimeClicked(binding.addReminderTimeDV.getTime())
                }

                activity?.let {
                    (it.currentFocus)?.let { focusView ->
                        KeyboardHelper.setImeVisibility(focusView, false)
                    }
                }
            }
        })

        binding.addReminderTimeDV.setIcon(R.drawable.ic_alarm_18dp)

    }

    fun setAddReminderCallBack(addReminderCallBack: AddReminderCallBack){
        this.addReminderCallBack = addReminderCallBack
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)

        if (isBottomSheetFullScreen){

        }else{
            addReminderCallBack?.onDismissReminder()
            forceHide()
        }
    }

    fun show(dateToShow: Long,timeToShow:Long){

    }

    /**
     * Both setters go through binding, so call them only while the view exists.
     */
    fun setDate(dateToShow: Long){
        binding.addReminderDateDV.showDate(dateToShow)
    }

    fun setTime(timeToShow: Long){
        binding.addReminderTimeDV.showTime(timeToShow)
    }

    private fun prepareUi(){
        if (isLoaded){

        }else{
            isLoaded = true
            // Raises the cancel overlay above its siblings in z-order.
            binding.addReminderSheetCancelFL.bringToFront()
            binding.addReminderSheetCancelFL.setOnClickListener {
                // The STATE_HIDDEN callback reports the dismissal when hide() takes the hidden path.
                val hiddenPathDismisses = bottomSheetBehavior?.let { it.isHideable && it.peekHeight != 0 } == true
                // When that path is not taken (the sheet is expanded and so not hideable, or its
                // peek height is already 0), no STATE_HIDDEN event follows, so the dismissal is
                // reported here instead.
                if (!hiddenPathDismisses) addReminderCallBack?.onDismissReminder()
                hide()
            }

            visible(binding.addReminderBottomSheetCL)
            binding.addReminderBottomSheetCL.bringToFront()

            bottomSheetBehavior = BottomSheetBehavior.from(binding.addReminderBottomSheetCL)
            // Hideable so that hide can move the sheet to STATE_HIDDEN; expanding turns this off,
            // and the collapsed and hidden states turn it back on.
            bottomSheetBehavior?.isHideable = true

            // Captured by the callback; it records that the title was moved to the top toolbar, so
            // the text is moved back only once.
            var isExpanded = false

            bottomSheetBehavior?.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
                override fun onStateChanged(
                    bottomSheet: View,
                    newState: Int
                ) {
                    when (newState) {
                        BottomSheetBehavior.STATE_DRAGGING -> Unit
                        BottomSheetBehavior.STATE_COLLAPSED, BottomSheetBehavior.STATE_HIDDEN -> {
                            bottomSheetBehavior?.isHideable = true

                            if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                                addReminderCallBack?.onDismissReminder()

                                activity?.let {
                                    (it.currentFocus)?.let { focusView ->
                                        KeyboardHelper.setImeVisibility(focusView, false)
                                    }
                                }
                                // Same cleanup as hide, repeated here because a hideable sheet can
                                // also reach STATE_HIDDEN by being dragged down.
                                goneView(binding.addReminderSheetCancelFL,true)
                                isBottomSheetActive = false
                                isBottomSheetFullScreen = false
                            }

                        }

                        BottomSheetBehavior.STATE_EXPANDED -> {
                            // Not hideable while expanded, so a downward drag collapses it instead
                            // of hiding it; this is why forceHide resets the flag before hiding.
                            bottomSheetBehavior?.isHideable = false

                            visible(binding.addReminderToolbarTopLL)
                            binding.addReminderToolbarTopLL.bringToFront()
                            invisible(binding.addReminderToolbarLL)

                            isBottomSheetFullScreen = true
                            // Move the typed title into the top toolbar while expanded
                            binding.addReminderTopTitleET.setText(binding.addReminderTitleET.text.toString())
                            binding.addReminderTitleET.setText("")
                            isExpanded = true
                        }

                        BottomSheetBehavior.STATE_HALF_EXPANDED -> Unit
                        BottomSheetBehavior.STATE_SETTLING -> Unit
                    }

                    // Dragging, settling and half-expanded states restore the compact toolbar. If
                    // the title was moved up on expansion, it is copied back to addReminderTitleET
                    // and the top field is cleared, so the text sits in one field at a time.
                    if (newState != BottomSheetBehavior.STATE_EXPANDED && newState != BottomSheetBehavior.STATE_COLLAPSED &&
                        newState != BottomSheetBehavior.STATE_HIDDEN) {
                        if (isExpanded) {
                            binding.addReminderTitleET.setText(binding.addReminderTopTitleET.text.toString())
                            binding.addReminderTopTitleET.setText("")
                            isExpanded = false
                        }
                        visible(binding.addReminderToolbarLL)
                        gone(binding.addReminderToolbarTopLL)
                        isBottomSheetFullScreen = false

                    }
                }

                override fun onSlide(
                    bottomSheet: View,
                    slideOffset: Float
                ) {
                }
            })

            isBottomSheetFullScreen = false
        }
    }

    /**
     * Makes hide take the STATE_HIDDEN path even when expanding has left the sheet not hideable.
     */
    private fun forceHide() {
        bottomSheetBehavior?.isHideable = true
        hide()
    }

    private fun hide() {

        // A peek height of 0 marks a sheet already closed through the collapse path, so a second
        // call does nothing.
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.peekHeight != 0){
            if (bottomSheetBehavior!!.isHideable ){
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_HIDDEN)
            }else {
                // Used when the sheet is not hideable: with a peek height of 0, the collapsed
                // state leaves nothing of the sheet showing.
                bottomSheetBehavior?.peekHeight = 0
                bottomSheetBehavior?.setState(BottomSheetBehavior.STATE_COLLAPSED)
            }

            goneView(binding.addReminderSheetCancelFL,true)
            isBottomSheetActive = false

            activity?.let {
                (it.currentFocus)?.let { focusView ->
                    KeyboardHelper.setImeVisibility(focusView, false)
                }
            }
        }

    }

    /**
     * Validates, builds and submits the reminder, then closes the sheet; a failed check shows a
     * toast and leaves the sheet open.
     */
    private fun next(){
        // Either title field counts, because the title sits in the top field while the sheet is
        // expanded.
        if (binding.addReminderTopTitleET.text.toString().isEmpty() && binding.addReminderTitleET.text.toString().isEmpty()){
            Toast.makeText(requireContext(),requireContext().resources.getString(R.string.calendar_add_reminder_title),Toast.LENGTH_SHORT).show()
            return
        }

        // A time of 0 is treated as not set.
        if (binding.addReminderTimeDV.getTime() == 0L){
            Toast.makeText(requireContext(),requireContext().resources.getString(R.string.calendar_please_add_reminder_time),Toast.LENGTH_SHORT).show()
            return
        }

        // The top field wins when both fields hold text.
        val title = if (binding.addReminderTopTitleET.text.toString().isNotEmpty()){
            binding.addReminderTopTitleET.text.toString()
        } else if (binding.addReminderTitleET.text.toString().isNotEmpty()){
            binding.addReminderTitleET.text.toString()
        } else {
            ""
        }

        val descText = if (binding.addReminderDescET.text.toString().isNotEmpty()){
            binding.addReminderDescET.text.toString()
        }else{
            ""
        }

        val timeCalendar = Calendar.getInstance()
        timeCalendar.timeInMillis = binding.addReminderTimeDV.getTime()

        val date = binding.addReminderDateDV.getDate()
        val startCalendar = Calendar.getInstance()
        startCalendar.timeInMillis = date

        // Keeps the day from the date view and takes only the hour and minute from the time view;
        // seconds and milliseconds come from the date value. For example, a date at 00:00 on some
        // day plus a time of 14:30 on any day gives 14:30 on that day.
        startCalendar[HOUR_OF_DAY] = timeCalendar[HOUR_OF_DAY]
        startCalendar[MINUTE] = timeCalendar[MINUTE]


        // Start and end are the same instant, so the reminder is a point in time rather than a
        // span.
        val event = EventModel(0L,null,0L,title,descText,ContextCompat.getColor(requireContext(),R.color.material_primary_green),false,false,
                startCalendar.timeInMillis,startCalendar.timeInMillis)
        addReminderCallBack?.onAddReminder(event)

        forceHide()
    }

    fun onBackPressed(): Boolean {

        // Consumes back only while the sheet is active and not hidden; otherwise it returns false
        // so the caller handles back itself.
        if (isBottomSheetActive && bottomSheetBehavior != null && bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN){

            addReminderCallBack?.onDismissReminder()
            forceHide()
            return true
        }

        return false
    }

    interface AddReminderCallBack{
        fun onDateClicked(currDate:Long)
        fun onTimeClicked(currTime:Long)
        fun onAddReminder(eventModel: EventModel)
        fun onDismissReminder()
    }
}
