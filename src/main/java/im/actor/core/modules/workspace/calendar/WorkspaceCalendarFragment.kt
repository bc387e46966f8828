/*
 * Shows a calendar (month and week views) above a list that holds either the selected day's items
 * or an agenda, plus two child fragments: a compose button and an add-reminder panel.
 * onViewCreated wires the views, child fragments and listeners, then builds the CalendarDataLoader
 * last. active() must run after that because it uses the loader. Data comes back asynchronously
 * through the OnCalendarDataLoaded callbacks, which fill the shared adapter and switch the
 * empty-state and progress views. Date and time pickers return their values to the add-reminder
 * panel, and isAlive stops loader callbacks from touching views once the fragment is destroyed.
 */
package im.actor.core.modules.workspace.calendar

import android.app.Activity
import android.app.TimePickerDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TimePicker
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.calendar.util.CalendarDataLoader
import im.actor.core.modules.workspace.calendar.view.CalendarAddReminderFragment
import im.actor.core.modules.workspace.calendar.view.CalendarComposeFabFragment
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.controller.OnCalendarItemClickListener
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.util.StringUtil
import im.actor.runtime.Runtime
import im.actor.runtime.android.storage.workspaceStorage.EventModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.WorkspaceCalendarFragmentBinding
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.tour.Tour
import java.util.ArrayList
import java.util.Calendar

/**
 * Acts as its own calendar selection, year change, loader and date-picker listener, so all results
 * arrive as overrides of this class.
 */
class WorkspaceCalendarFragment : BaseViewBindingFragment<WorkspaceCalendarFragmentBinding>(),
	CalendarView.OnCalendarSelectListener,
	CalendarView.OnYearChangeListener,
	CalendarDataLoader.OnCalendarDataLoaded,
	OnDatePickerJobDone {

	/**
	 * Assigned only at the end of onViewCreated, so active(), the menu handler or a reminder
	 * callback that runs before then throws UninitializedPropertyAccessException.
	 */
	private lateinit var calendarDataLoader: CalendarDataLoader
	/**
	 * Year handed to the year selector; it starts at the view's current year and follows each
	 * selected day in onCalendarSelect.
	 */
	private var mYear: Int = 0
	private var occasionHolidayColor: Int = 0
	private var occasionColor: Int = 0
	/**
	 * Makes loadCalendarData build the month scheme and agenda only once per fragment instance,
	 * while occasions reload on every call.
	 */
	private var dataIsLoaded: Boolean = false
	/**
	 * Cleared in onDestroy; every loader callback checks it before touching the binding.
	 */
	private var isAlive: Boolean = true
	/**
	 * Created once with the fragment and reattached to each new RecyclerView in setUpRecyclerView.
	 */
	private val adapter: CalendarItemAdapter = CalendarItemAdapter()

	private var composeFabFragment: CalendarComposeFabFragment? = null
	private var addReminderFragment: CalendarAddReminderFragment? = null

	/**
	 * Registered as a property initializer, because the Activity Result API requires registration
	 * before the fragment reaches STARTED.
	 */
	private val permissionLauncher: ActivityResultLauncher<Intent> =
		registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
			val grantedPermissions = if (result.resultCode == Activity.RESULT_OK && result.data != null) {
				// A non-OK result or missing data gives null, and so does a missing extra, so all
				// of these lead to the else branch.
				result.data!!.getStringArrayExtra("GRANTED_PERMISSIONS")
			} else {
				null
			}

			if (!grantedPermissions.isNullOrEmpty()) {
				// Permissions were granted
				addReminderFragment!!.show(binding.calendarView.getCurrentTimeMillis(), 0)
				binding.calendarLayoutCL.shrink()
			} else {
				showFab()
			}
		}

	override fun onCreate(savedInstanceState: Bundle?) {
		super.onCreate(savedInstanceState)
		// Keeps this instance across configuration changes, so dataIsLoaded and the adapter
		// persist while the view and binding are rebuilt.
		retainInstance = true
	}

	override fun onCreateViewBinding(
		inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?,
	): WorkspaceCalendarFragmentBinding {

		// attachToParent is false because the fragment manager adds the returned root itself.
		return WorkspaceCalendarFragmentBinding.inflate(inflater, container, false)
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		occasionHolidayColor = getColorCompat(requireContext(), R.color.material_primary_red)
		occasionColor = getColorCompat(requireContext(), R.color.material_primary_green)

		// The list stays hidden until setAgendaItems makes it visible.
		binding.calendarItemListRV.visibility = View.GONE
		binding.calendarLoadDataPB.visibility = View.GONE
		// The empty-state image is shown only for the official brand; other brands hide it here
		// and again in both setters below.
		if (Brand.isOfficial()) {
			binding.calendarLoadDataEmptyImageIV.visibility = View.VISIBLE
			context?.let {
				binding.calendarLoadDataEmptyImageIV.setImageDrawable(ContextCompat.getDrawable(it, R.drawable.official_empty_workspace))
			}
		} else {
			binding.calendarLoadDataEmptyImageIV.visibility = View.GONE
		}

		// If the year selector is open, this button closes it and skips the menu; otherwise it
		// opens a bottom sheet.
		binding.calendarGoToYearIV.setOnClickListener {
			val menu = ContextMenu(getContext())
			if (binding.calendarView.isShowYearSelectedLayout) {
				binding.calendarView.closeYearSelectLayout()
				return@setOnClickListener
			}

			menu.addItem(R.string.calendar_menu_agenda)
			menu.addItem(R.string.calendar_menu_year)
			// The ids follow the addItem order: 0 is the agenda and 1 is the year selector.
			menu.showBottomSheet { _, _, _, id ->
				when (id.toInt()) {
					0 -> {
						// The loader answers asynchronously through onAgendaItemsSetChanged, so
						// only the header is hidden here.
						calendarDataLoader.initAgenda()
						binding.calendarCurrentDateDescLL.visibility = View.GONE
						binding.calendarLayoutCL.shrink()
						menu.btmSheetDlg.dismiss()
					}

					1 -> {
						if (!binding.calendarView.isShowYearSelectedLayout) {
							binding.calendarView.showYearSelectLayout(mYear)
							binding.calendarCurrentDateTV.text = LayoutUtil.formatNumber(mYear.toString())
						}
						menu.btmSheetDlg.dismiss()
					}
				}
				// Runs for every id, including ids with no branch, so the sheet always closes.
				menu.btmSheetDlg.dismiss()
			}
		}
		binding.calendarGoToTodayIV.setOnClickListener {
			binding.calendarView.scrollToCurrent()
		}

		// View classes and listeners are set before curYear is read and before the selected day is
		// set up.
		binding.calendarView.setMonthView(WorkspaceMonthView::class.java)
		binding.calendarView.setWeekView(WorkspaceWeekView::class.java)
		binding.calendarView.setOnYearChangeListener(this)
		binding.calendarView.setOnCalendarSelectListener(this)
		mYear = binding.calendarView.curYear

		// The collapse is posted to the main thread to run 100 ms later rather than inline.
		Runtime.postDelayedToMainThread({ binding.calendarLayoutCL.shrink() }, 100)

		binding.calendarCurrentDateTV.text = binding.calendarView.currentDateString
		binding.calendarView.setupSelectedDayCalendar()

		// The panel is created here, before the transaction that places it, so the callbacks below
		// and permissionLauncher can use it.
		addReminderFragment = CalendarAddReminderFragment()
		addReminderFragment!!.setAddReminderCallBack(object : CalendarAddReminderFragment.AddReminderCallBack {

			override fun onDismissReminder() {
				showFab()
			}

			override fun onAddReminder(eventModel: EventModel) {
				calendarDataLoader.addReminder(eventModel)
			}

			override fun onDateClicked(currDate: Long) {
				// The picked date comes back through onDatePicked, which passes it to the panel.
				val datePickerDialog = DatePickerFragment.create(currDate, false)
				datePickerDialog.show(childFragmentManager, "DatePickerFragment")
			}

			override fun onTimeClicked(currTime: Long) {
				val calendar = Calendar.getInstance()
				// Zero means no time has been chosen yet, so the dialog opens at the current time.
				if (currTime != 0L)
					calendar.timeInMillis = currTime
				val timePickerDialog = TimePickerDialog(
					context,
					R.style.timePickerTheme, { view: TimePicker?, hourOfDay: Int, minute: Int ->
						val mCalendar = Calendar.getInstance()
						// Only hour and minute are replaced on a fresh instance, so picking 14:30
						// gives today's date at 14:30 with the current seconds and milliseconds,
						// not the panel's chosen date.
						mCalendar[Calendar.MINUTE] = minute
						mCalendar[Calendar.HOUR_OF_DAY] = hourOfDay
						addReminderFragment!!.setTime(mCalendar.timeInMillis)
					},
					calendar[Calendar.HOUR_OF_DAY],
					calendar[Calendar.MINUTE],
					true
				)
				timePickerDialog.show()
			}
		})

		composeFabFragment = CalendarComposeFabFragment()
		// The tags matter: findCalendarComposeFabFragment looks the button up by "calendarFab".
		childFragmentManager.beginTransaction()
			.replace(R.id.workspaceCalendarAddAlarmFR, composeFabFragment!!, "calendarFab")
			.replace(R.id.workspaceCalendarFabFB, addReminderFragment!!, "addAlarm")
			.commit()

		// Built last, after the calendar view is configured; this fragment serves as both of the
		// loader's listeners.
		calendarDataLoader = CalendarDataLoader(binding.calendarView, this, this)
		setUpRecyclerView()
	}

	/**
	 * Public entry point: loads data, then shows or hides the button depending on whether the
	 * selected day is painted in agenda mode.
	 */
	fun active() {
		loadCalendarData()
		if (binding.calendarView.isSelectedDayPaintAgenda) {
			showFab()
		} else {
			hideFab()
		}
	}

	private fun findCalendarComposeFabFragment(): CalendarComposeFabFragment? {
		val fragment = childFragmentManager
			.findFragmentByTag("calendarFab") as CalendarComposeFabFragment?
		return fragment
	}

	/**
	 * Shows the main progress only on the first call, and the occasions progress on every call;
	 * onOccasionsDataLoaded or onIslamicOffsetDataLoaded hides the latter.
	 */
	private fun loadCalendarData() {
		if (!dataIsLoaded) {
			binding.calendarLoadDataPB.visibility = View.VISIBLE
			calendarDataLoader.updateMonthsScheme()
			calendarDataLoader.initAgenda()
			binding.calendarCurrentDateDescLL.visibility = View.GONE
			dataIsLoaded = true
		}
		binding.calendarLoadOccasionsPB.visibility = View.VISIBLE
		binding.calendarLoadOccasionsSP.visibility = View.VISIBLE
		calendarDataLoader.loadOccasionsData()
	}

	private fun hideFab() {
		composeFabFragment?.goneFab()
	}

	private fun showFab() {
	}

	private fun hideOccasionsProgress() {
		binding.calendarLoadOccasionsPB.visibility = View.GONE
		binding.calendarLoadOccasionsSP.visibility = View.GONE
	}

	override fun onCalendarOutOfRange(calendar: im.actor.core.modules.workspace.calendar.entity.Calendar) {
	}

	/**
	 * Updates only when the selection changed or agenda painting is on, so a repeat click on the
	 * same day does nothing otherwise. The loader then replies through
	 * onCurrentDayItemsSetChanged.
	 */
	override fun onCalendarSelect(calendar: im.actor.core.modules.workspace.calendar.entity.Calendar, isClick: Boolean, changed: Boolean) {
		if (changed || (binding.calendarView.isSelectedDayPaintAgenda)) {
			binding.calendarCurrentDateTV.visibility = View.VISIBLE
			binding.calendarCurrentDateTV.text = binding.calendarView.getCurrentDateString(calendar)
			initDailyListHeader(calendar)
			binding.calendarView.setupSelectedDayCalendar(calendar)
			mYear = calendar.year
			calendarDataLoader.updateSelectedDayItems(calendar)
		}
	}

	/**
	 * Fills the day header: a weekend turns the title red, and an occasion for that day adds its
	 * description; a holiday turns both texts red, overriding the weekend choice.
	 */
	private fun initDailyListHeader(calendar: im.actor.core.modules.workspace.calendar.entity.Calendar) {
		binding.calendarCurrentDateDescLL.visibility = View.VISIBLE
		binding.calendarDayTitleTV.text = binding.calendarView.getCurrentDateString(calendar)

		if (calendar.isWeekend) {
			binding.calendarDayOccasionDescTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
			binding.calendarDayTitleTV.setTextColor(getColorCompat(requireContext(), R.color.material_red_primary))
		} else {
			binding.calendarDayOccasionDescTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
			binding.calendarDayTitleTV.setTextColor(ActorStyle.getAccentColor(requireContext()))
		}
		// Occasions are keyed by the day's toString form.
		val occasionCalendar = calendarDataLoader.getOccasionCalendar(calendar.toString())
		if (occasionCalendar != null) {
			binding.calendarDayOccasionDescLL.visibility = View.VISIBLE
			// Persian locale always uses the Persian text; other locales use the English text and
			// fall back to Persian when it is null or empty.
			if (LayoutUtil.isFA()) {
				binding.calendarDayOccasionDescTV.text = occasionCalendar.occasion!!.persianDescription
			} else {
				if (!StringUtil.isNullOrEmpty(occasionCalendar.occasion!!.englishDescription)) {
					binding.calendarDayOccasionDescTV.text = occasionCalendar.occasion!!.englishDescription
				} else {
					binding.calendarDayOccasionDescTV.text = occasionCalendar.occasion!!.persianDescription
				}
			}
			if (occasionCalendar.occasion!!.isHoliday) {
				binding.calendarDayOccasionDescTV.setTextColor(getColorCompat(requireContext(), R.color.material_red_primary))
				binding.calendarDayTitleTV.setTextColor(getColorCompat(requireContext(), R.color.material_red_primary))
			}
		} else {
			// The text is cleared as well, so a hidden row never keeps the previous day's
			// occasion.
			binding.calendarDayOccasionDescLL.visibility = View.GONE
			binding.calendarDayOccasionDescTV.text = ""
		}
	}

	/**
	 * Shows the year with locale-specific digits through LayoutUtil.formatNumber.
	 */
	override fun onYearChange(year: Int) {
		binding.calendarCurrentDateTV.text = LayoutUtil.formatNumber(year.toString())
	}

	/**
	 * Opens the peer's dialog with an extra naming the task to open automatically; openMeeting
	 * does the same with a meeting extra.
	 */
	fun openTask(peer: Peer, randomId: Long) {
		val b = Intents.openDialog(peer, false, activity)
		b.putExtra("AUTO_OPEN_TASK_ID", randomId)
		requireActivity().startActivity(b)
	}

	fun openMeeting(peer: Peer, randomId: Long) {
		val b = Intents.openDialog(peer, false, activity)
		b.putExtra("AUTO_OPEN_MEETING_ID", randomId)
		requireActivity().startActivity(b)
	}


	private fun setUpRecyclerView() {
		// Starting from an empty list shows the empty-day message until the loader delivers items.
		setCurrentDayItems(arrayListOf()) // reset recyclerView list
		adapter.setOnCalendarItemClickListener(object : OnCalendarItemClickListener {
			override fun onTaskClicked(peer: Peer, randomId: Long) {
				openTask(peer, randomId)
			}

			override fun onMeetingClicked(peer: Peer, randomId: Long) {
				openMeeting(peer, randomId)
			}

			override fun onEventClicked() {
			}
		})
		binding.calendarItemListRV.adapter = adapter
		binding.calendarItemListRV.layoutManager = LinearLayoutManager(getContext())
		changeElevationDuringScroll(binding.calendarItemListRV)
	}


	/**
	 * A day list goes to the adapter without the agenda flag; when it is empty, the empty-day
	 * message is shown.
	 */
	private fun setCurrentDayItems(currentDayItems: ArrayList<CalendarItem>) {
		adapter.setItems(currentDayItems)
		if (currentDayItems.isEmpty()) {
			if (Brand.isOfficial()) {
				binding.calendarLoadDataEmptyImageIV.visibility = View.VISIBLE
			} else {
				binding.calendarLoadDataEmptyImageIV.visibility = View.GONE
			}
			binding.calendarLoadDataEmptyTV.visibility = View.VISIBLE
			binding.calendarLoadDataEmptyTV.text = resources.getString(R.string.calendar_empty_day_list)
		} else {
			binding.calendarLoadDataEmptyTV.visibility = View.GONE
			binding.calendarLoadDataEmptyImageIV.visibility = View.GONE
		}
	}

	/**
	 * Agenda items go in with the flag set to true. This method also ends the first-load progress,
	 * reveals the list and, when items exist, shows the tour after 400 ms.
	 */
	private fun setAgendaItems(agendaItems: ArrayList<CalendarItem>) {
		adapter.setItems(agendaItems, true)
		if (agendaItems.isEmpty()) {
			if (Brand.isOfficial()) {
				binding.calendarLoadDataEmptyImageIV.visibility = View.VISIBLE
			} else {
				binding.calendarLoadDataEmptyImageIV.visibility = View.GONE
			}
			binding.calendarLoadDataEmptyTV.visibility = View.VISIBLE
			binding.calendarLoadDataEmptyTV.text = resources.getString(R.string.calendar_empty_agenda)
		} else {
			binding.calendarLoadDataEmptyTV.visibility = View.GONE
			binding.calendarLoadDataEmptyImageIV.visibility = View.GONE
		}
		binding.calendarLoadDataPB.visibility = View.GONE
		binding.calendarItemListRV.visibility = View.VISIBLE
		if (agendaItems.isNotEmpty()) {
			Runtime.postDelayedToMainThread({
				Tour.show(requireActivity(), "tour.root.work_space_tab", null)
			}, 400)
		}
	}

	/**
	 * Returns true only when the reminder panel consumed the back press, so the host should handle
	 * it otherwise.
	 */
	fun onBackPressed(): Boolean {
		if (addReminderFragment != null && addReminderFragment!!.onBackPressed())
			return true
		return false
	}

	override fun onDestroy() {
		super.onDestroy()
		isAlive = false
	}

	override fun onDismissed() {
	}


	/**
	 * Hides the occasions progress whether or not loading succeeded.
	 */
	override fun onIslamicOffsetDataLoaded(successful: Boolean) {
		if (isAlive) {
			hideOccasionsProgress()
		}
	}

	override fun onCurrentDayItemsSetChanged(currentDayItems: ArrayList<CalendarItem>) {
		if (isAlive) {
			setCurrentDayItems(currentDayItems)
			showFab()
		}
	}

	/**
	 * In agenda mode the compose button is hidden, while a day list calls showFab instead.
	 */
	override fun onAgendaItemsSetChanged(agendaItems: ArrayList<CalendarItem>) {
		if (isAlive) {
			setAgendaItems(agendaItems)
			hideFab()
		}
	}

	/**
	 * Like the Islamic offset callback, this hides the progress regardless of success.
	 */
	override fun onOccasionsDataLoaded(successful: Boolean) {
		if (isAlive) {
			hideOccasionsProgress()
		}
	}

	/**
	 * Date chosen in the DatePickerFragment; it goes straight to the reminder panel, which must
	 * already exist.
	 */
	override fun onDatePicked(dateInMillis: Long) {
		addReminderFragment!!.setDate(dateInMillis)
	}
}
