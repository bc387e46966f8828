/*
 * Shows a meeting's decisions in a list, with a horizontal row of status filters above it. Two
 * LiveData streams from the view model feed the screen: the decisions stream stores the full list,
 * and the agendas stream rebuilds the list adapter with the current agendas. Both streams and
 * every filter tap end in setDataWithFilterType. That method filters the stored decisions by the
 * chosen status, hands them to the adapter, and then switches between the list and the empty
 * views.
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
import im.actor.core.modules.meeting.entity.Decision.Status.CANCELED
import im.actor.core.modules.meeting.entity.Decision.Status.Companion.getTitle
import im.actor.core.modules.meeting.entity.Decision.Status.DONE
import im.actor.core.modules.meeting.entity.Decision.Status.NOT_STARTED
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.view.adapter.DecisionsAdapter
import im.actor.core.modules.meeting.view.adapter.MeetingFilterAdapter
import im.actor.core.modules.meeting.view.viewmodel.MeetingViewModel
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingDecisionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MeetingsDecisionsFragment : EntityFragment<MeetingModule, MeetingDecisionsFragmentBinding>(
    ActorSDKMessenger.messenger().meetingModule, false
) {
    private lateinit var decisionsAdapter: DecisionsAdapter
    /**
     * Null means no filter, so all statuses are shown; otherwise it holds a Decision status value
     * that is compared with each decision's status.
     */
    private var currentFilterId: Int? = null
    /**
     * The full list from the last decisions update; both filter branches read from this list,
     * never from the adapter's current contents.
     */
    private var allDecisions: List<DecisionModel> = emptyList()
    private var agendaList: List<AgendaModel> = emptyList()

    override fun onCreateViewBinding(
        inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
    ): MeetingDecisionsFragmentBinding {
        return MeetingDecisionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.meetingDecisionEmptyImageIV.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(), if (Brand.isOfficial()) R.drawable.official_empty_meeting
                else R.drawable.ic_logo_meeting
            )
        )

        ViewModelProvider(this).get(MeetingViewModel::class.java).run {
            // If this fires before the agendas arrive, the list is only stored, because
            // setDataWithFilterType does nothing until the adapter exists.
            getAllDecisionsLive(peer).observe(viewLifecycleOwner) {
                allDecisions = it
                setDataWithFilterType()
            }

            getAllAgendasLive(peer).observe(viewLifecycleOwner) {
                agendaList = it
                // A new adapter is built on every agenda update and starts empty, so the call at
                // the end of this block refills it with the current filter applied.
                decisionsAdapter = DecisionsAdapter(
                    peer, false, agendaList = agendaList, isAddItemVisible = true
                ) { editedDecision ->
                    MeetingEditDecisionFragment.create(peer, editedDecision.randomId, editedDecision.meetingId, false)
                        .show(childFragmentManager, "MeetingEditDecisionFragment")
                }
                binding.meetingDecisionCollectionRV.run {
                    layoutManager = LinearLayoutManager(requireContext())
                    adapter = decisionsAdapter
                }
                setDataWithFilterType()
            }
        }

        binding.meetingDecisionsFiltersRV.run {
            layoutManager =
                LinearLayoutManager(requireContext(), LinearLayoutManager.HORIZONTAL, false)

            // Tapping the filter that is already selected scrolls the list back to the top instead
            // of filtering the same data again.
            adapter = MeetingFilterAdapter(getFilterTypes()) { id, _ ->
                if (currentFilterId == id) {
                    binding.meetingDecisionCollectionRV.smoothScrollToPosition(0)
                } else {
                    currentFilterId = id
                    setDataWithFilterType()
                }
            }
        }
    }

    /**
     * The first entry has a null id, which setDataWithFilterType treats as "show all"; the other
     * three ids are status values.
     */
    private fun getFilterTypes(): List<MeetingFilterAdapter.FilterVM> {
        val list = ArrayList<MeetingFilterAdapter.FilterVM>()
        list.add(
            MeetingFilterAdapter.FilterVM(
                getString(R.string.all_tag), null
            )
        )
        list.add(
            MeetingFilterAdapter.FilterVM(
                getTitle(requireContext(), NOT_STARTED), NOT_STARTED.value
            )
        )
        list.add(
            MeetingFilterAdapter.FilterVM(
                getTitle(requireContext(), DONE), DONE.value
            )
        )
        list.add(
            MeetingFilterAdapter.FilterVM(
                getTitle(requireContext(), CANCELED), CANCELED.value
            )
        )
        return list
    }

    private fun setDataWithFilterType() {
        // Guards against decisions arriving before the agendas observer has created the adapter.
        if (::decisionsAdapter.isInitialized) {
            val data = when (this.currentFilterId) {
                null -> {
                    allDecisions
                }
                else -> {
                    // For example, with the DONE filter selected, only decisions whose status
                    // equals DONE.value are kept.
                    allDecisions.filter { it.status == currentFilterId }
                }
            }
            decisionsAdapter.setItemList(data)
            // itemCount counts the filtered list, so a meeting that has decisions but none
            // matching the filter is reported as empty.
            bindEmpty(decisionsAdapter.itemCount == 0)
        }
    }

    private fun bindEmpty(isEmpty: Boolean) {
        // There are two empty states. With no decisions at all, the filters and empty text are
        // hidden and the logo image is shown. When decisions exist but none match the filter, the
        // empty text is shown in place of the list.
        if (allDecisions.isEmpty()) {
            binding.meetingDecisionsFiltersRV.gone()
            binding.meetingDecisionEmptyTV.gone()
            binding.meetingDecisionEmptyImageIV.visible()
            binding.root.background = ColorDrawable(ActorStyle.getBackgroundColor(context))
        } else {
            binding.meetingDecisionsFiltersRV.visible()
            binding.meetingDecisionEmptyImageIV.gone()
            binding.root.background = ColorDrawable(ActorStyle.getBackgroundVariantColor(context))
            if (isEmpty) {
                ViewUtils.zoomInView(binding.meetingDecisionEmptyTV)
                ViewUtils.zoomOutView(binding.meetingDecisionCollectionRV)
            } else {
                ViewUtils.zoomInView(binding.meetingDecisionCollectionRV)
                ViewUtils.zoomOutView(binding.meetingDecisionEmptyTV)
            }
        }
    }
}
