/*
 * Shows a calendar for the network module's peer with a list of workspace events under it, either
 * an agenda or the events of one selected day. onViewCreated sets up the calendar view and the
 * year menu. loadCalendarData then subscribes, once per view, to month schemes, the loading flag
 * and occasions from WorkspaceViewModel, and starts the agenda. Choosing a day swaps the observed
 * event LiveData for that day's events and fills the day header from any occasion on that date.
 * Tapping an item opens its chat with an extra that names the item.
 */
package im.actor.core.modules.network.controller.calendar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.network.NetworkModule
import im.actor.core.modules.workspace.calendar.entity.Calendar
import im.actor.core.modules.workspace.calendar.view.CalendarView
import im.actor.core.modules.workspace.calendar.view.WorkspaceMonthView
import im.actor.core.modules.workspace.calendar.view.WorkspaceWeekView
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.modules.workspace.view.adapter.CalendarItemAdapter
import im.actor.core.modules.workspace.view.viewmodel.WorkspaceViewModel
import im.actor.runtime.Runtime
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.databinding.WorkspaceCalendarFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible

/**
 * Registers itself in onViewCreated as the calendar view's day-selection and year-change listener.
 */
class NetworkCalendarFragment : EntityFragment<NetworkModule, WorkspaceCalendarFragmentBinding>(ActorSDKMessenger.messenger().networkModule, true),
        CalendarView.OnCalendarSelectListener,
        CalendarView.OnYearChangeListener {

    /**
     * Assigned in onViewCreated. Every later query goes through it, so no listener may run before
     * that assignment.
     */
    private lateinit var workspaceViewModel: WorkspaceViewModel

    /**
     * Occasion query for the day now shown in the header. Each day change in initDailyListHeader
     * replaces it.
     */
    private var selectedDayCalendarLive: LiveData<Calendar>? = null
    /**
     * Makes loadCalendarData add its observers only once per view. onDestroyView clears it, so a
     * rebuilt view subscribes again.
     */
    private var dataIsLoaded = false
    /**
     * Holds the one event list being observed, either the agenda or a single day. Whichever of
     * initAgenda or onCalendarSelect ran last supplies the adapter's items.
     */
    private var calendarItemsLive: LiveData<MutableList<CalendarItem>>? = null

    /**
     * Starts as the calendar's current year when the view is created and follows each handled day
     * selection. The year picker opens on this value.
     */
    private var mYear = 0
    private var isAlive: Boolean = true

    // Opens the chat the clicked event belongs to and asks it to show that event
    private val adapter = CalendarItemAdapter {
        // A click on a CUSTOM item, or on one with no type, throws inside the click handler
        // instead of opening a chat.
        when (it.eventType) {
            EventType.PROJECT_TASK -> {
                openTask(it)
            }

            EventType.MEETING -> {
                openMeeting(it)
            }

            EventType.DECISION -> {
                openDecision(it)
            }

            EventType.EXAM -> {
                openExam(it)
            }

            EventType.CUSTOM -> {
                throw NotImplementedError("EventType.CUSTOM is not implemented.")
            }

            null -> {
                throw NullPointerException()
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The fragment instance is kept across configuration changes, so fields such as
        // mYear keep their values while the view is rebuilt.
        retainInstance = true
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): WorkspaceCalendarFragmentBinding {
        return WorkspaceCalendarFragmentBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Scoped to this fragment, so all queries below share one model instance.
        workspaceViewModel = ViewModelProvider(this).get(WorkspaceViewModel::class.java)

        if (Brand.isOfficial()) {
            binding.calendarLoadDataEmptyImageIV.visible()
            binding.calendarLoadDataEmptyImageIV.setImageDrawable(ContextCompat.getDrawable(requireContext(), R.drawable.official_empty_workspace))
        } else {
            binding.calendarLoadDataEmptyImageIV.gone()
        }


        // If the year picker is already open, the button only closes it. Otherwise it shows a
        // bottom sheet where the handler treats id 0 as agenda and id 1 as year.
        binding.calendarGoToYearIV.setOnClickListener {

            val menu = ContextMenu(context)
            if (binding.calendarView.isShowYearSelectedLayout()) {
                binding.calendarView.closeYearSelectLayout()
                return@setOnClickListener
            }
            menu.addItem(R.string.calendar_menu_agenda)
            menu.addItem(R.string.calendar_menu_year)
            menu.showBottomSheet { v, view, i, id ->
                when (id.toInt()) {
                    0 -> {
                        // Reloads the agenda list and collapses the calendar layout to leave room
                        // for the list.
                        initAgenda()
                        binding.calendarLayoutCL.shrink()
                        menu.btmSheetDlg.dismiss()
                    }

                    1 -> {
                        if (!binding.calendarView.isShowYearSelectedLayout()) {
                            // The picker opens on mYear, and the header shows that year as a
                            // formatted number instead of a full date.
                            binding.calendarView.showYearSelectLayout(mYear)
                            binding.calendarCurrentDateTV.text = LayoutUtil.formatNumber(mYear.toString())
                        }
                        menu.btmSheetDlg.dismiss()
                    }
                }
                // Dismisses the sheet for any id, including ids that match neither branch.
                menu.btmSheetDlg.dismiss()
            }
        }
        binding.calendarGoToTodayIV.setOnClickListener { binding.calendarView.scrollToCurrent() }

        binding.calendarView.setMonthView(WorkspaceMonthView::class.java)
        binding.calendarView.setWeekView(WorkspaceWeekView::class.java)

        binding.calendarView.setOnYearChangeListener(this)
        binding.calendarView.setOnCalendarSelectListener(this)
        mYear = binding.calendarView.curYear
        // The collapse is posted to the main thread to run 100 ms later rather than at once.
        Runtime.postDelayedToMainThread({
            binding.calendarLayoutCL.shrink()
        }, 100)

        binding.calendarCurrentDateTV.text = binding.calendarView.currentDateString
        binding.calendarView.setupSelectedDayCalendar()
        // The content sections start hidden, and setUpRecyclerView shows the empty-day state until
        // data arrives.
        binding.calendarWorkspaceContentLL.gone()
        binding.calendarWorkspaceContentHeaderLL.gone()
        setUpRecyclerView()

        loadCalendarData()
    }

    private fun loadCalendarData() {

        if (!dataIsLoaded) {
            // Every observer here is tied to viewLifecycleOwner, so it detaches when the view is
            // destroyed. That is why dataIsLoaded is cleared in onDestroyView.
            workspaceViewModel.getMonthSchemeLive(peer.peerId).observe(viewLifecycleOwner) {
                binding.calendarView.setSchemeDate(it)
            }

            workspaceViewModel.isLoading().observe(viewLifecycleOwner) {
                binding.calendarLoadOccasionsPB.visibility = if (it) View.VISIBLE else View.GONE
                binding.calendarLoadOccasionsSP.visibility = if (it) View.VISIBLE else View.GONE
            }

            workspaceViewModel.getOccasions().observe(viewLifecycleOwner) {
                binding.calendarView.setOccasionDate(it)
            }

            // The first list shown after loading is the agenda, not the day that is selected.
            initAgenda()
            dataIsLoaded = true
        }
    }

    override fun onCalendarOutOfRange(calendar: Calendar) {
    }

    override fun onCalendarSelect(calendar: Calendar, isClick: Boolean, changed: Boolean) {
        // Runs when the selected day changes, or when agenda painting is active. For example,
        // while the agenda is shown, tapping the day already selected switches the list back to
        // that day's events.
        if (changed || binding.calendarView.isSelectedDayPaintAgenda) {
            binding.calendarCurrentDateTV.visible()
            binding.calendarCurrentDateTV.text = binding.calendarView.getCurrentDateString(calendar)
            initDailyListHeader(calendar)
            binding.calendarView.setupSelectedDayCalendar(calendar)
            binding.calendarView.setSelectedDayPaintNormal()
            mYear = calendar.year
            binding.calendarLoadDataPB.visible()
            // The previous agenda or day query is detached first, so it cannot overwrite the new
            // list when it emits later.
            calendarItemsLive?.removeObservers(viewLifecycleOwner)
            // The view's weekend test is passed in so the model can mark weekend dates for the
            // chosen day.
            calendarItemsLive = workspaceViewModel.getSelectedDayEvents(calendar, { binding.calendarView.checkDateIsWeekend(it) }, peer.peerId)
            calendarItemsLive?.observe(viewLifecycleOwner) {
                setCurrentDayItems(it)
            }
        }
    }

    private fun initAgenda() {
        binding.calendarLoadDataPB.visible()
        binding.calendarView.scrollToCurrent()
        // Agenda painting lets the next onCalendarSelect pass its guard even when the same day is
        // selected.
        binding.calendarView.setSelectedDayPaintAgenda()
        // Same swap as in onCalendarSelect: the old list observer goes before the agenda query
        // replaces it.
        calendarItemsLive?.removeObservers(viewLifecycleOwner)
        calendarItemsLive = workspaceViewModel.getAgendaEvents({ binding.calendarView.checkDateIsWeekend(it) }, peer.peerId)
        calendarItemsLive?.observe(viewLifecycleOwner) {
            setAgendaItems(it)
        }
    }

    private fun initDailyListHeader(calendar: Calendar) {

        binding.calendarDayTitleTV.text = binding.calendarView.getCurrentDateString(calendar)
        // On weekends the title is red and the occasion text uses the primary color. A holiday
        // occasion found below can later turn both red.
        if (calendar.isWeekend) {
            binding.calendarDayOccasionDescTV.setTextColor(ActorStyle.getPrimaryColor(context))
            binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
        } else {
            binding.calendarDayOccasionDescTV.setTextColor(ActorStyle.getPrimaryColor(context))
            binding.calendarDayTitleTV.setTextColor(ActorStyle.getPrimaryColor(context))
        }

        selectedDayCalendarLive?.removeObservers(viewLifecycleOwner)
        // The occasion lookup is keyed by the day's toString().
        selectedDayCalendarLive = workspaceViewModel.getOccasionCalendarLive(calendar.toString())
        selectedDayCalendarLive?.observe(viewLifecycleOwner) {
            if (it != null) {
                if (LayoutUtil.isFA())
                    binding.calendarDayOccasionDescTV.spanLinks(it.occasion!!.persianDescription)
                else {
                    binding.calendarDayOccasionDescTV.spanLinks(
                            if (it.occasion!!.englishDescription.isNotEmpty()) it.occasion!!.englishDescription
                            else it.occasion!!.persianDescription)
                }

                if (it.occasion!!.isHoliday()) {
                    binding.calendarDayOccasionDescTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                    binding.calendarDayTitleTV.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
                }
            } else {
                binding.calendarDayOccasionDescTV.text = ""
            }
            // Visibility is decided from the text after it is set, so an occasion whose
            // description is empty stays hidden too.
            binding.calendarDayOccasionDescTV.visibility = if (binding.calendarDayOccasionDescTV.text.isNotEmpty()) View.VISIBLE else View.GONE
        }
    }

    override fun onYearChange(year: Int) {
        // While the year picker changes years, the header shows only the year number.
        binding.calendarCurrentDateTV.text = LayoutUtil.formatNumber(year.toString())
    }

    private fun openTask(item: CalendarItem) {
        // A null peerUniqueId throws here. The same is true in the other open methods.
        val intent = Intents.openDialog(Peer.fromUniqueId(item.peerUniqueId!!), false, activity)
        intent.putExtra("AUTO_OPEN_TASK_ID", item.randomId)
        requireActivity().startActivity(intent)
    }

    private fun openMeeting(item: CalendarItem) {
        val intent = Intents.openDialog(Peer.fromUniqueId(item.peerUniqueId!!), false, activity)
        intent.putExtra("AUTO_OPEN_MEETING_ID", item.randomId)
        requireActivity().startActivity(intent)
    }

    private fun openDecision(item: CalendarItem) {
        val intent = Intents.openDialog(Peer.fromUniqueId(item.peerUniqueId!!), false, activity)
        intent.putExtra("AUTO_OPEN_DECISION_ID", item.randomId)
        requireActivity().startActivity(intent)
    }

    private fun openExam(item: CalendarItem) {
        val intent = Intents.openDialog(Peer.fromUniqueId(item.peerUniqueId!!), false, activity)
        // A randomId of 0 opens the chat without an auto-open extra.
        if (item.randomId != 0L) {
            intent.putExtra("AUTO_OPEN_EXAM_ID", item.randomId)
        }
        requireActivity().startActivity(intent)
    }

    private fun setUpRecyclerView() {
        // Shows the empty-day state before the adapter is attached and any query has emitted.
        setCurrentDayItems(mutableListOf())
        binding.calendarItemListRV.adapter = adapter
        binding.calendarItemListRV.layoutManager = LinearLayoutManager(context)
        changeElevationDuringScroll(binding.calendarItemListRV)
    }

    private fun setCurrentDayItems(currentDayItems: MutableList<CalendarItem>) {
        // Empty and non-empty lists toggle the same three views in opposite ways. Only the empty
        // message text differs from setAgendaItems.
        adapter.setItems(currentDayItems)

        if (currentDayItems.isEmpty()) {
            binding.calendarLoadDataEmptyTV.text = resources.getString(R.string.calendar_empty_day_list)
            binding.calendarCurrentDateDescLL.visible()
            binding.calendarItemListRV.gone()
            binding.calendarLoadDataEmptyContainerLL.visible()
        } else {
            binding.calendarLoadDataEmptyContainerLL.gone()
            binding.calendarCurrentDateDescLL.gone()
            binding.calendarItemListRV.visible()
        }

        // The progress bar is hidden after every emission, whether or not it has items.
        binding.calendarLoadDataPB.gone()
    }

    private fun setAgendaItems(agendaItems: MutableList<CalendarItem>) {
        // Agenda items are passed with the extra true flag, which the day list never sets.
        adapter.setItems(agendaItems, true)
        if (agendaItems.isEmpty()) {
            binding.calendarLoadDataEmptyTV.text = resources.getString(R.string.calendar_empty_agenda)
            binding.calendarCurrentDateDescLL.visible()
            binding.calendarItemListRV.gone()
            binding.calendarLoadDataEmptyContainerLL.visible()
        } else {
            binding.calendarLoadDataEmptyContainerLL.gone()
            binding.calendarCurrentDateDescLL.gone()
            binding.calendarItemListRV.visible()
        }
        binding.calendarLoadDataPB.gone()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Lets the next onViewCreated add loadCalendarData's observers again for the new view.
        dataIsLoaded = false
    }

    override fun onDestroy() {
        super.onDestroy()
        isAlive = false
    }


}
