/*
 * Shows decisions in a draggable list, sorted by sort key, and saves reorderings through the
 * meeting module's updateDecision. Dragging reuses AgendasAdapter.sortKeyBetween and
 * keepKeysDistinctAfter, so decisions and agenda items follow the same key rules. Each row's
 * related agenda item is looked up by the decision's agendaId in agendaList, which is given once
 * at construction.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.widget.ImageViewCompat
import androidx.fragment.app.Fragment
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Decision
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingDecisionsItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import android.content.res.ColorStateList

/**
 * The decisions of a meeting (or of a whole group), in sort-key order: title, description, due
 * date, status and members. With isAddItemVisible the related agenda item is named and members
 * are listed by name (outside a meeting's screen); in edit mode items are reordered by dragging.
 * A tap (enableCLick) or the edit button opens a decision.
 */
class DecisionsAdapter(
    private val peer: Peer,
    private val isEditMode: Boolean,
    private val fragment: Fragment? = null,
    private val agendaList: List<AgendaModel>,
    private val enableCLick: Boolean = true,
    private val isAddItemVisible: Boolean = false,
    private val onOpenClick: (DecisionModel) -> Unit
) : DragItemAdapter<DecisionModel, DecisionsAdapter.ViewHolder>(), DragListView.DragListCallback, DragListView.DragListListener {

    init {
        setItemList(arrayListOf())
    }

    override fun setItemList(itemList: List<DecisionModel>) {
        // The list is replaced by a sorted copy, so rows show in ascending sort key whatever order
        // the caller passes.
        super.setItemList(itemList.sortedBy { it.sortKey }.toMutableList())
    }

    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MeetingDecisionsItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    /**
     * Dragging works only in edit mode, and pending decisions cannot be picked up.
     */
    override fun canDragItemAtPosition(position: Int): Boolean = isEditMode && !mItemList[position].pending

    override fun canDropItemAtPosition(position: Int): Boolean = isEditMode

    override fun onItemDragStarted(position: Int) {
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
    }

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        if (fromPosition == toPosition) return
        // The library has already moved the item, so toPosition holds it next to its new
        // neighbours. Between keys 10 and 20 the moved decision gets 15.
        val moved = mItemList[toPosition]
        moved.sortKey = AgendasAdapter.sortKeyBetween(mItemList.getOrNull(toPosition - 1)?.sortKey, mItemList.getOrNull(toPosition + 1)?.sortKey)
        ActorSDKMessenger.messenger().meetingModule.updateDecision(peer, Decision.create(moved), moved.randomId)
        // Each later decision whose key is pushed up is saved with its own updateDecision call.
        AgendasAdapter.keepKeysDistinctAfter(mItemList, toPosition, DecisionModel::sortKey) {
            ActorSDKMessenger.messenger().meetingModule.updateDecision(peer, Decision.create(it), it.randomId)
        }
    }

    /**
     * As in AgendasAdapter, the card is the drag handle and a long press starts the drag.
     */
    inner class ViewHolder(private val binding: MeetingDecisionsItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.meetingDecisionCardCV, true) {

        private var model: DecisionModel? = null

        init {
            binding.meetingDecisionTitleTV.typeface = Fonts.bold()
            binding.meetingDecisionEditIV.setOnClickListener { model?.let(onOpenClick) }
        }

        override fun onItemClicked(view: android.view.View?) {
            // With enableCLick false a tap does nothing, and the edit button, when shown, is the
            // way to open a decision.
            if (enableCLick) model?.let(onOpenClick)
        }

        fun bind(model: DecisionModel) {
            this.model = model
            val context = binding.root.context
            // This adapter never shows the header.
            binding.meetingDecisionHeaderTV.gone()
            binding.meetingDecisionTitleTV.text = model.title
            if (model.description.isNullOrBlank()) binding.meetingDecisionDescriptionTV.gone() else {
                binding.meetingDecisionDescriptionTV.text = model.description
                binding.meetingDecisionDescriptionTV.visible()
            }
            // The due date is formatted and shown only when it is set.
            if (model.dueDate == null) binding.meetingDecisionDateTV.gone() else {
                binding.meetingDecisionDateTV.text =
                    LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDate(model.dueDate!!))
                binding.meetingDecisionDateTV.visible()
            }
            // The parsed status sets both the icon and its tint colour.
            val status = Decision.Status.parse(model.status)
            binding.meetingDecisionStatusIV.setImageResource(Decision.Status.getIconId(status))
            ImageViewCompat.setImageTintList(binding.meetingDecisionStatusIV,
                ColorStateList.valueOf(getColorCompat(context, Decision.Status.getStatusTextColor(status))))
            // agendaList is searched in order for the decision's agendaId. A null agendaId, or one
            // not in the list, leaves the agenda title hidden.
            val agenda = agendaList.firstOrNull { it.randomId == model.agendaId }
            if (isAddItemVisible && agenda != null) {
                binding.meetingDecisionRelatedAgendaTitleTV.text = agenda.title
                binding.meetingDecisionRelatedAgendaTitleTV.visible()
            } else {
                binding.meetingDecisionRelatedAgendaTitleTV.gone()
            }
            // The edit button shows only when taps on the card are off and a fragment was given.
            if (!enableCLick && fragment != null) binding.meetingDecisionEditIV.visible() else binding.meetingDecisionEditIV.gone()
            binding.meetingDecisionAttachmentsRV.gone()
            // No guests are passed for decisions, so only members appear. With isAddItemVisible
            // the avatars are hidden and the names are listed below instead.
            AgendasAdapter.bindMembers(binding.meetingDecisionMembersFBL, model.memberUserIds, emptyList(), isAddItemVisible)
            if (isAddItemVisible && model.memberUserIds.isNotEmpty()) {
                binding.meetingExportPdfMembersTV.text = AgendasAdapter.memberNames(model.memberUserIds, emptyList()).joinToString("\n")
                binding.meetingExportPdfMembersContainerLL.visible()
            } else {
                binding.meetingExportPdfMembersContainerLL.gone()
            }
        }
    }
}
