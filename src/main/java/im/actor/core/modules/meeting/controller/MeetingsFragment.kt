/*
 * Shows a peer's meetings in a vertical list, with a horizontal row of status filters above it.
 * Meetings, tags and guest users come from MeetingViewModel live data. Each new meeting list is
 * cached in allMeetings and filtered again with the current filter, so the selected filter stays
 * in place across updates. Picking a filter stores its id and finalize flag and filters the cache
 * again. setDataWithFilterType then calls bindEmpty, which chooses between the list, the
 * no-results text and the no-meetings image.
 */
package im.actor.core.modules.meeting.controller

import android.graphics.drawable.ColorDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.meeting.MeetingModule
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.util.MeetingIntents
import im.actor.core.modules.meeting.view.adapter.MeetingFilterAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingFilterAdapter.FilterVM
import im.actor.core.modules.meeting.view.adapter.MeetingsAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.core.utils.bindExtendedFab
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MeetingsFragment : EntityFragment<MeetingModule, MeetingsFragmentBinding>(ActorSDKMessenger.messenger().meetingModule, false) {

    /**
     * Last full list from the view model, kept so a filter change can filter again without a new
     * query.
     */
    private var allMeetings: List<MeetingModel> = emptyList()
    /**
     * Null means the "All" filter, which shows allMeetings unfiltered and ignores currentFinalize.
     */
    private var currentFilterId: Int? = null
    /**
     * Whether the chosen filter matches finalized meetings; of the status filters, only FINALIZED
     * sets it true.
     */
    private var currentFinalize: Boolean = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MeetingsFragmentBinding {
        return MeetingsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val mainVM = ViewModelProvider(this)[MeetingViewModel::class.java]
        // Tapping a meeting opens its detail screen, keyed by the meeting's randomId.
        val currentAdapter = MeetingsAdapter {
            startActivity(MeetingIntents.openMeetingDetail(requireActivity(), it.randomId))
        }
        binding.meetingItems.layoutManager = LinearLayoutManager(binding.meetingItems.context)
        binding.meetingItems.adapter = currentAdapter
        binding.meetingItems.bindExtendedFab(binding.meetingAdd)
        // Official brand builds use their own empty-state artwork; others fall back to the meeting
        // logo.
        binding.meetingEmptyImageIV.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_meeting else R.drawable.ic_logo_meeting
            )
        )
        // Every emission replaces the cache and applies the current filter, so a filter picked
        // earlier still holds after the data changes.
        mainVM.getAllMeeting(peer).observe(viewLifecycleOwner) {
            allMeetings = it
            setDataWithFilterType(currentAdapter)
        }

        // Tags and guest users go straight to the adapter and do not trigger filtering.
        mainVM.getAllTagsLive(peer).observe(viewLifecycleOwner) {
            currentAdapter.setAllTags(it)
        }

        mainVM.getGuestUsersLive(peer).observe(viewLifecycleOwner) {
            currentAdapter.setAllGuestUsers(it)
        }
        binding.meetingAdd.setOnClickListener {
            startActivity(MeetingIntents.newMeeting(requireActivity()))
        }
        binding.meetingFiltersRV.apply {
            layoutManager = LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)
            adapter = MeetingFilterAdapter(
                getFilterTypes()
            ) { id: Int?, isFinalize: Boolean ->
                if (id == currentFilterId) {
                    binding.meetingItems.smoothScrollToPosition(0)
                } else {
                    currentFilterId = id
                    currentFinalize = isFinalize
                    setDataWithFilterType(currentAdapter)
                }
            }
        }
    }

    /**
     * Filter chips in display order: "All" with a null id, then one chip per status. Only
     * FINALIZED is passed true as its finalize flag.
     */
    private fun getFilterTypes(): MutableList<FilterVM> {
        return mutableListOf<FilterVM>().apply {
            add(FilterVM(getString(R.string.all_tag), null))
            add(
                FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.NOT_STARTED),
                    Meeting.Status.NOT_STARTED.value,
                    false
                )
            )
            add(
                FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.HOLDING),
                    Meeting.Status.HOLDING.value,
                    false
                )
            )
            add(
                FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.HELD),
                    Meeting.Status.HELD.value,
                    false
                )
            )
            add(
                FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.CANCELED),
                    Meeting.Status.CANCELED.value,
                    false
                )
            )
            add(
                FilterVM(
                    Meeting.Status.getTitle(requireContext(), Meeting.Status.FINALIZED),
                    Meeting.Status.FINALIZED.value,
                    true
                )
            )
        }
    }

    private fun setDataWithFilterType(currentAdapter: MeetingsAdapter) {
        val filteredList = if (currentFilterId == null) allMeetings else {
            // The finalized filter matches the preceding status together with the finalized flag
            val result = if (currentFilterId == Meeting.Status.FINALIZED.value) currentFilterId?.minus(1) else currentFilterId
            // Both status and finalized flag must match. A non-finalized filter such as HELD
            // therefore leaves out held meetings that are already finalized. Picking FINALIZED,
            // whose value is n, matches status n−1 with isFinalized true.
            allMeetings.filter { it.status == result && it.isFinalized == currentFinalize }
        }
        currentAdapter.setItems(filteredList)
        // Emptiness is read from the adapter's count after setItems, so it reflects the filtered
        // list, not allMeetings.
        bindEmpty(currentAdapter.itemCount == 0)
    }

    private fun bindEmpty(isEmpty: Boolean) {
        // With no meetings at all, the filter row and the no-results text are hidden and only the
        // image shows, on the plain background colour.
        if (allMeetings.isEmpty()) {
            binding.meetingFiltersRV.gone()
            binding.meetingEmptyTV.gone()
            binding.meetingEmptyImageIV.visible()
            binding.root.background = ColorDrawable(ActorStyle.getBackgroundColor(context))
        } else {
            binding.meetingFiltersRV.visible()
            binding.meetingEmptyImageIV.gone()
            binding.root.background = ColorDrawable(ActorStyle.getBackgroundVariantColor(context))
            // Meetings exist but none match the filter, so the no-results text is zoomed in and
            // the list zoomed out; otherwise the reverse.
            if (isEmpty) {
                ViewUtils.zoomInView(binding.meetingEmptyTV)
                ViewUtils.zoomOutView(binding.meetingItems)
            } else {
                ViewUtils.zoomInView(binding.meetingItems)
                ViewUtils.zoomOutView(binding.meetingEmptyTV)
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Checked on every resume: the add button is shown only while isCanEditAdmins is true.
        bind(groupVM.isCanEditAdmins) { canEdit ->
            if (canEdit) {
                binding.meetingAdd.visible()
            } else {
                binding.meetingAdd.gone()
            }

        }
    }
}
