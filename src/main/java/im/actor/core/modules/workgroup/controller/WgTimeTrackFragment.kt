/*
 * Shows a screen for creating, editing or viewing one time-track entry in a workgroup chat.
 * onCreate reads the intent extras (peer, message rid, JSON content, quote) and picks new, edit or
 * read-only mode. onViewCreated then builds the view model and seeds it with the existing content
 * or the current time. It attaches pickers only when the entry is editable and binds the view
 * model's LiveData displays to the views. Pickers push the user's choices into the view model, and
 * the menu either saves through the view model or deletes the message. initParam must run before
 * init and before the menu is built, because model and isReadOnly drive both of them.
 */
package im.actor.core.modules.workgroup.controller

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.lifecycle.ViewModelProvider
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.android.material.timepicker.MaterialTimePicker
import com.google.android.material.timepicker.MaterialTimePicker.INPUT_MODE_CLOCK
import com.google.android.material.timepicker.TimeFormat
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TimeTrackContent
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workgroup.entity.WgContentModel
import im.actor.core.modules.workgroup.viewModel.WgTimeTrackViewModel
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.StringUtil
import im.actor.runtime.json.JSONException
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.DialogDurationBinding
import im.actor.sdk.databinding.FragmentWgTimeTrackBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.persian.calendar.core.models.CivilDate
import java.io.IOException
import java.util.Date

class WgTimeTrackFragment : BaseViewBindingFragment<FragmentWgTimeTrackBinding>(), OnDatePickerJobDone {

    private lateinit var peer: Peer
    /**
     * Set only when PARAM_2 holds non-empty JSON that parses, so null means a new entry is being
     * created.
     */
    private var model:WgContentModel<TimeTrackContent>? = null
    private lateinit var viewModel: WgTimeTrackViewModel
    /**
     * True when the existing message was not sent by the current user or is a forwarded quote, and
     * false for new entries.
     */
    private var isReadOnly=false
    private var currentQuote : MessageQuote? = null
    /**
     * True only when no model exists; it hides the delete menu item.
     */
    private var isNew = false

    /**
     * Without this, onCreateOptionsMenu is never called and the next/delete items never appear.
     */
    init {
        setHasOptionsMenu(true)
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Runs here so that model, peer and the mode flags are set before onViewCreated and
        // onCreateOptionsMenu read them.
        initParam()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentWgTimeTrackBinding {
        return FragmentWgTimeTrackBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }


    private fun init() {
        viewModel = ViewModelProvider(this)[WgTimeTrackViewModel::class.java]
        // In read-only mode no picker listeners are attached, so dates and times can't change, and
        // the description can't be focused or long-pressed.
        if (!isReadOnly) {
            binding.dateContainer.setOnClickListener { showDatePicker() }
            binding.entranceTimeContainer.setOnClickListener { showTimePicker(TYPE_START_DATE) }
            binding.exitTimeContainer.setOnClickListener { showTimePicker(TYPE_END_DATE) }
            binding.miscellaneousWorksContainer.setOnClickListener { showDurationPicker() }
        } else {
            binding.descriptionEditText.isFocusable=false
            binding.descriptionEditText.isLongClickable=false
        }
        // An existing entry fills every field from its content, while a new one starts with only
        // today's date set.
        model?.let {
            viewModel.setDefaultValue(it.content)
        } ?: run {
           viewModel.setDate(Date().time)
        }
        // Observers use viewLifecycleOwner, so they stop when the view is destroyed even if the
        // fragment survives.
        subscribeObserverPureTimeTrack()
        subscribeObserverValidationError()
        subscribeObserverDate()
        subscribeObserverEntranceTime()
        subscribeObserverExitTime()
        subscribeObserverMiscellaneousDuration()
        subscribeObserverDescription()
    }

    private fun subscribeObserverDate() {
        viewModel.dateDisplay.observe(viewLifecycleOwner) { s: String? ->
            s?.let {
                binding.dateText.text = it
            }
        }
    }

    private fun subscribeObserverEntranceTime() {
        viewModel.entranceTimeDisplay.observe(viewLifecycleOwner) { s: String? ->
            if (s != null) {
                binding.entranceTimeText.text = s
            } else {
                binding.entranceTimeText.text = ""
            }
        }
    }

    private fun subscribeObserverExitTime() {
        viewModel.exitTimeDisplay.observe(viewLifecycleOwner) { s: String? ->
            if (s != null) {
                binding.exitTimeText.text = s
            } else {
                binding.exitTimeText.text = ""
            }
        }
    }

    private fun subscribeObserverMiscellaneousDuration() {
        viewModel.miscellaneousTimeDisplay.observe(viewLifecycleOwner) { s: String? ->
            s?.let {
                binding.miscellaneousWorksText.text = it
            }
        }
    }
    
    private fun subscribeObserverDescription() {
        viewModel.descriptionDisplay.observe(viewLifecycleOwner) { s: String? ->
            s?.let {
                // Each emission replaces whatever the user has typed, so this should emit only
                // when seeding the field.
                binding.descriptionEditText.setText(it)
            }
        }
    }


    private fun initParam() {
        // A missing "chat_peer" extra gives unique id 0.
        peer = Peer.fromUniqueId(requireActivity().intent.getLongExtra("chat_peer", 0))
        try {
            val m = WgContentModel<TimeTrackContent>()
            m.rid = requireActivity().intent.getLongExtra("PARAM_1", 0)
            requireActivity().intent.getStringExtra("PARAM_2")?.let {
                // A JSONException from fromJson skips the assignment to model, so malformed
                // content opens the screen as a new entry.
                if(!StringUtil.isNullOrEmpty(it)){
                    val content = TimeTrackContent.fromJson(it)
                    m.content = content
                    model = m
                }
            }
        } catch (e: JSONException) {
            e.printStackTrace()
        }
        // The quote is optional, and unreadable bytes are dropped, which leaves currentQuote null.
        if (activity != null && requireActivity().intent.getByteArrayExtra("msg_quote") != null) {
            try {
                currentQuote = MessageQuote.fromBytes(requireActivity().intent.getByteArrayExtra("msg_quote"))
            } catch (e: IOException) {
                //ignore
            }
        }
        model?.let {
            val messagesModule = messenger().moduleContext.messagesModule
            // Loads the stored message for the rid so its sender and quote decide whether it can
            // be edited.
            val message = messagesModule.getConversationEngine(peer)
                .getValue(it.rid)
            isReadOnly = !(message.senderId == myUid() && (message.quote == null || !message.quote.isForward))
            if (!isReadOnly) {
                setTitle(R.string.wg_edit_time_track)
            }else{
                setTitle(R.string.wg_time_track)
            }
        } ?: run {
            setTitle(R.string.wg_new_time_track)
            isNew=true
        }
    }

    private fun showTimePicker(
        type: Int
    ) {
        // The pair is (hour, minute), used to preselect the picker.
        val pair = if (type == TYPE_START_DATE) {
            viewModel.defaultEntranceTime
        } else {
            viewModel.defaultExitTime
        }

        @StringRes val titleRes: Int = if (type == TYPE_START_DATE) {
            R.string.wg_time_track_enter_time
        } else {
            R.string.wg_time_track_exit_time
        }
        val timePicker = MaterialTimePicker.Builder()
            .setTimeFormat(TimeFormat.CLOCK_24H)
            .setInputMode(INPUT_MODE_CLOCK)
            .setHour(pair.first)
            .setTitleText(titleRes)
            .setMinute(pair.second)
            .build()
        // Only the positive button saves; cancelling leaves the view model unchanged.
        timePicker.addOnPositiveButtonClickListener {
            if (type == TYPE_START_DATE) {
                viewModel.setStartDate(timePicker.hour, timePicker.minute)
            } else {
                viewModel.setEndDate(timePicker.hour, timePicker.minute)
            }
        }
        timePicker.show(childFragmentManager, "wgTimeTrackFragTimePicker")
    }

    private fun showDatePicker() {
        val selected = viewModel.selectedDate
        // Hides the soft keyboard, which may still be open from the description field, before the
        // dialog appears.
        activity?.currentFocus?.let { KeyboardHelper.setImeVisibility(it, false) }
        val civil = CivilDate()
        civil.setTimeInMillis(selected)
        // The picked date comes back through onDatePicked.
        val fragment = DatePickerFragment.create(civil.getTimeInMillis())
        fragment.show(childFragmentManager, "DatePickerFragment")
    }

    private fun showDurationPicker() {
        val picker = DialogDurationBinding.inflate(layoutInflater)
        // The limits cap the duration at 23:59.
        picker.durationMinuteNP.minValue = 0
        picker.durationMinuteNP.maxValue = 59
        picker.durationHourNP.minValue = 0
        picker.durationHourNP.maxValue = 23
        val duration = viewModel.miscellaneousTime
        // With no stored duration, the picker starts at 0:00.
        picker.durationHourNP.value = duration?.first ?: 0
        picker.durationMinuteNP.value = duration?.second ?: 0
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.meeting_duration))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_accept) { _, _ ->
                val hour = picker.durationHourNP.value
                val minute = picker.durationMinuteNP.value
                viewModel.setMiscellaneousDuration(hour, minute)
            }
            .setView(picker.root)
            .show()
    }

    /**
     * An existing entry is updated and a new one is submitted; the view model's boolean decides
     * whether the activity closes, so a failed validation keeps the form open.
     */
    private fun next() {
        var result = false;
        model?.let {
            result=viewModel.updateTimeTrack(peer,it.rid,binding.descriptionEditText.text.toString(),it.content)
        } ?: run {
            result=viewModel.submitTimeTrack(peer,currentQuote, binding.descriptionEditText.text.toString())
            // RESULT_OK is set only for new submissions, not for updates.
            if(result){
                requireActivity().setResult(Activity.RESULT_OK)
            }
        }
        if(result){
            finishActivity()
        }
    }

    private fun subscribeObserverPureTimeTrack() {
        viewModel.pureTimeTrack.observe(
            viewLifecycleOwner
        ) { pair: Pair<Int, Int>? ->
            pair?.let {
                val hours = it.first
                val minutes = it.second

                // A negative component blanks the total; for example, (-1, 30) shows an empty text
                // instead of a time.
                if (hours >= 0 && minutes >= 0) {
                    binding.timeTrackText.text =
                        messenger().formatter.formatTime(hours, minutes)
                } else {
                    binding.timeTrackText.text = ""
                }
            }
        }
    }

    private fun subscribeObserverValidationError() {
        // The value is a string resource id shown as a toast.
        viewModel.validationErrorMessage.observe(viewLifecycleOwner) { message: Int? ->
            message?.let {
                toast(it)
            }
        }
    }

    /**
     * Callback from DatePickerFragment; the chosen millis become the view model's date.
     */
    override fun onDatePicked(dateInMillis: Long) {
        viewModel.setDate(dateInMillis)
    }

    override fun onDismissed() {

    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Next is hidden when read-only, and delete is shown only for an existing entry that the
        // user may edit.
        menu.findItem(R.id.next).isVisible=!isReadOnly
        menu.findItem(R.id.delete).isVisible=!isNew&&!isReadOnly
        super.onCreateOptionsMenu(menu, inflater)
    }


    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            next()
            return true
        }
        if (item.itemId == R.id.delete) {
            delete()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Does nothing without a model; after confirmation it deletes the message by rid and closes
     * the activity.
     */
    private fun delete() {
        model?.let {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(getString(R.string.wg_alert_delete_time_track))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { d: DialogInterface?, w: Int ->
                    messenger().workgroupModule.deleteMessages(peer, longArrayOf(it.rid))
                    finishActivity()
                }.show()
        }
    }

    companion object {
        /**
         * These values select the default time, title and setter used by showTimePicker.
         */
        private const val TYPE_START_DATE = 1
        private const val TYPE_END_DATE = 2
    }

}
