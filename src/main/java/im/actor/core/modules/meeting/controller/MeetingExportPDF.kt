/*
 * Shows a meeting's details on one page: title, date, status, duration, location, link, members,
 * description, agendas and decisions. When the print button is tapped, the page's root layout is
 * passed to LayoutUtil.makePdf. onCreate reads the meeting id from the host activity's intent.
 * onViewCreated then bolds the headers, wires the two buttons and calls bindViews. bindViews loads
 * the meeting and its lists in one coroutine, fills each section and shows optional containers
 * only when there is data. Decisions and members come from LiveData observers tied to the view
 * lifecycle, and the map image loads asynchronously, so those sections can appear after the rest
 * of the page.
 */
package im.actor.core.modules.meeting.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.core.modules.meeting.view.adapter.AgendasAdapter
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentMeetingExportPdfBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class MeetingExportPDF : EntityFragment<MeetingModule, FragmentMeetingExportPdfBinding>(
    ActorSDKMessenger.messenger().meetingModule, true,
) {


    /**
     * Stays 0 when the intent has no "PARAM_1" extra; the same value is used for every lookup in
     * bindViews and in the exported file name.
     */
    internal var meetingId: Long = 0
    /**
     * Replaced on every emission of the live agenda list and passed to each new DecisionsAdapter,
     * so the decisions list is built against the latest agendas.
     */
    private var agendaList:List<AgendaModel> = emptyList()

    init {
        // Runs at construction, before any lifecycle callback, so the title is in place when the
        // fragment is attached.
        setTitle(R.string.meeting_export_pdf)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Must run before onViewCreated, because bindViews reads meetingId; a missing extra falls
        // back to 0 instead of throwing.
        meetingId = requireActivity().intent.getLongExtra("PARAM_1", 0)

    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FragmentMeetingExportPdfBinding {
        return FragmentMeetingExportPdfBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Header typefaces are set once here, separately from the data binding, so they apply even
        // to sections that stay hidden.
        makeBold()

        binding.meetingExportPdfCancelBTN.setOnClickListener {
            finishActivity()
        }
        binding.meetingExportPdfPrintBTN.setOnClickListener {
            // File name is the English app name, the group name and the meeting id joined by
            // underscores; for example app "App", group "Team" and id 42 give "App_Team_42".
            LayoutUtil.makePdf(
                binding.meetingExportPdfRootLL,
                LayoutUtil.getEnglishString(context, R.string.app_name) +
                    "_${groupVM.getName().get()}_$meetingId", binding.root
            )
        }
        bindViews()
    }

    private fun makeBold() {
        binding.meetingExportPdfTitleHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfDateHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfStatusHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfDurationHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfLocationHeaderSDV.typeface = Fonts.bold()
        binding.meetingExportPdfMembersHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfDescriptionHeaderTV.typeface = Fonts.bold()
        binding.meetingExportPdfAgendasHeaderRV.typeface = Fonts.bold()
        binding.meetingExportPdfDecisionsHeaderRV.typeface = Fonts.bold()
    }

    private fun bindViews(){
        // Scoped to this fragment, so the view model lives as long as the fragment rather than the
        // activity.
        val viewModel = ViewModelProvider(this)[MeetingViewModel::class.java]
        lifecycleScope.launch {
            // The data calls are made inside lifecycleScope, so this coroutine stops when the
            // fragment's lifecycle is destroyed.
            val meeting = viewModel.getMeeting(peer, meetingId)
            if (meeting == null) {
                // With no meeting there is nothing to show, so the screen closes and the rest of
                // the coroutine is skipped.
                finishActivity()
                return@launch
            }
            // This one-time snapshot is only handed to the agendas adapter; the members section
            // builds its own list from the live guest data.
            val guests = viewModel.getGuestUsers(peer)
            val agendas = viewModel.getAgendasByMeeting(peer, meetingId)
            val decisions = viewModel.getDecisionsByMeetingId(peer, meetingId)
            binding.meetingExportPdfTitleTV.text = meeting.title
            // With no date, the date text view keeps whatever the layout defines.
            meeting.date?.let {
                binding.meetingExportPdfDateTV.text = ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(it)
            }
            val status = Meeting.Status.parse(meeting.status)
            binding.meetingExportPdfStatusTV.setTextColor(
                getColorCompat(
                    binding.meetingExportPdfStatusTV.context, Meeting.Status.getStatusTextColor(status)
                )
            )
            binding.meetingExportPdfStatusTV.text = Meeting.Status.getTitle(binding.meetingExportPdfStatusTV.context, status)
            val icon = Meeting.Status.getIconId(status)
            // In RTL the icon is drawn on the left and in LTR on the right, so it always sits at
            // the end of the text.
            if (LayoutUtil.isRTL()) {
                binding.meetingExportPdfStatusTV.setCompoundDrawablesWithIntrinsicBounds(icon, 0, 0, 0)
            } else {
                binding.meetingExportPdfStatusTV.setCompoundDrawablesWithIntrinsicBounds(0, 0, icon, 0)
            }
            ViewCompat.setBackgroundTintList(
                binding.meetingExportPdfStatusTV, ColorStateList.valueOf(
                    getColorCompat(
                        binding.meetingExportPdfStatusTV.context,
                        if (LayoutUtil.inNightMode(binding.meetingExportPdfStatusTV.context)) {
                            // In night mode the tint is a fixed blue for every status; otherwise
                            // it follows the status.
                            R.color.material_night_light_blue
                        } else {
                            Meeting.Status.getStatusBackgroundColor(status)
                        }
                    )
                )
            )
            // A null or zero duration leaves the field untouched; otherwise it is split by 60, so
            // 135 gives 2 and 15, before formatting.
            meeting.duration?.let { duration ->
                if (duration != 0) {
                    binding.meetingExportPdfDurationTV.text = LayoutUtil.formatNumber(
                        Formatter.formatDuration(
                            requireContext(), (duration / 60), (duration % 60)
                        )
                    )
                }
            }
            val meetingLocation = meeting.location
            // The container opens if either part is non-null, so an empty address with no
            // coordinates still shows the container but not the address text.
            if (meetingLocation != null && (
                    meetingLocation.location != null || meetingLocation.address != null
                    )) {
                binding.meetingExportPdfLocationContainerLL.visible()
                meetingLocation.location?.let { location ->
                    val context = requireContext()
                    // The map image is requested at "500x250" and later bound at 300x150 dp.
                    val promise = DownloadLocationImageHelper.downloadMapImage(
                        context, location.latitude, location.longitude, "500x250"
                    )
                    promise.then { file ->
                        if (!isVisible) return@then

                        // The promise callback may run off the main thread; binding is moved to
                        // Main on the view's lifecycle scope so it is cancelled with the view.
                        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                            DownloadLocationImageHelper.bindImage(
                                binding.meetingExportPdfLocationSDV,
                                file,
                                Screen.dp(300f),
                                Screen.dp(150f),
                                Screen.dp(16f),
                                Screen.dp(16f),
                                Screen.dp(16f),
                                Screen.dp(16f),
                            )
                        }
                    }
                    // Made visible right away, before the download finishes, so the map area is
                    // reserved while the image loads.
                    binding.meetingExportPdfLocationSDV.visible()
                }
                if (!meetingLocation.address.isNullOrEmpty()) {
                    binding.meetingExportPdfLocationAddressTV.text = meetingLocation.address
                    binding.meetingExportPdfLocationAddressTV.visible()
                }
            } else {
                binding.meetingExportPdfLocationContainerLL.gone()
            }
            if (!meeting.link.isNullOrEmpty()) {
                // Only links in the text are processed, so other markdown in the link field stays
                // as plain text.
                binding.meetingExportPdfLocationLinkTV.text =
                    AndroidMarkdown.processOnlyLinks(binding.meetingExportPdfLocationLinkTV.context, meeting.link)
                binding.meetingExportPdfLocationLinkTV.visible()
            }
            // Agendas are observed by the meeting's randomId, while the snapshot lists use
            // meetingId.
            viewModel.getAgendasByMeetingLive(peer, meeting.randomId)
                .observe(viewLifecycleOwner) { list ->
                    agendaList = list
                    // The decisions are a fixed snapshot; only the agenda list changes between
                    // emissions. If there are no decisions, the section is never shown.
                    if (decisions.isNotEmpty()) {
                        binding.meetingExportPdfDecisionsRV.layoutManager =
                            LinearLayoutManager(binding.meetingExportPdfDecisionsRV.context)
                        binding.meetingExportPdfDecisionsRV.adapter =
                            DecisionsAdapter(peer, false, null, agendaList, false, true) {}
                        val decisionsAdapter = binding.meetingExportPdfDecisionsRV.adapter as DecisionsAdapter
                        decisionsAdapter.setItemList(decisions)
                        binding.meetingExportPdfDecisionContainerLL.visible()
                    }
                }
            viewModel.getGuestUsersLive(peer)
                .observe(viewLifecycleOwner) { users ->
                    val invitedGuests = users.filter { it.meetingId == meeting.randomId }.let {
                        it.map {
                            "${it.name} (${requireContext().getString(R.string.meeting_invited_guest_title)})"
                        }
                    }
                    // Names are listed as members first, then guest users, then invited guests;
                    // ids with no known user are dropped.
                    val guests = meeting.memberUserIds.mapNotNull {
                        ActorSDKMessenger.users().getOrNull(it)?.completeName?.get()
                    }.plus(
                        meeting.guestUserIds.mapNotNull {
                            ActorSDKMessenger.users().getOrNull(it)?.completeName?.get()
                        }
                    ).plus(invitedGuests)
                    // Once shown, the section is never hidden again, even if a later emission is
                    // empty.
                    if (guests.isNotEmpty()) {
                        binding.meetingExportPdfMembersTV.text = guests.joinToString("\n")
                        binding.meetingExportPdfMembersContainerLL.visible()
                    }
                }

            // A null, empty or whitespace-only description leaves the section hidden.
            if (meeting.description?.isNotBlank() == true) {
                binding.meetingExportPdfDescriptionTV.text = meeting.description
                binding.meetingExportPdfDescriptionContainerLL.visible()
            }
            // Uses the one-time agenda snapshot; later agenda changes reach only the decisions
            // adapter through the observer.
            if (agendas.isNotEmpty()) {
                binding.meetingExportPdfAgendasRV.layoutManager =
                    LinearLayoutManager(binding.meetingExportPdfAgendasRV.context)
                binding.meetingExportPdfAgendasRV.adapter =
                    AgendasAdapter(peer, false, null, true) {}
                val agendasAdapter = binding.meetingExportPdfAgendasRV.adapter as AgendasAdapter
                agendasAdapter.setItemList(agendas)
                // The agendas adapter is given the guest snapshot fetched at the start of
                // bindViews.
                agendasAdapter.setAllGuestUsers(guests)
                binding.meetingExportPdfAgendasContainerLL.visible()
            }

        }
    }
}
