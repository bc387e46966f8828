/*
 * Shows a meeting's agenda items in a draggable list and writes new orderings back. Items arrive
 * through setItemList, which sorts them by sort key. Guest users come separately through
 * setAllGuestUsers and are matched to each item by randomId when a row is bound. When a drag ends,
 * the moved item's key is recomputed from its neighbours by sortKeyBetween, and
 * keepKeysDistinctAfter pushes up any following keys it collided with. Each changed item is sent
 * through the meeting module's updateAgenda. The companion helpers are also used by
 * DecisionsAdapter.
 */
package im.actor.core.modules.meeting.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.fragment.app.Fragment
import com.google.android.flexbox.FlexboxLayout
import com.woxthebox.draglistview.DragItemAdapter
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Peer
import im.actor.core.modules.meeting.entity.Agenda
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.AgendaModel
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.util.Formatter
import im.actor.sdk.R
import im.actor.sdk.databinding.MeetingAgendaItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.avatar.AvatarView
import kotlin.reflect.KMutableProperty1

/**
 * The agenda items of a meeting, in sort-key order. In edit mode they are reordered by dragging
 * (the moved item gets a sort key between its new neighbours); in export mode the members are
 * listed by name instead of avatars. A tap, or the edit button, opens an item.
 */
class AgendasAdapter(
    private val peer: Peer,
    private val isEditMode: Boolean,
    fragment: Fragment?,
    private val isExportMode: Boolean = false,
    private val onOpenClick: (AgendaModel) -> Unit
) : DragItemAdapter<AgendaModel, AgendasAdapter.ViewHolder>(), DragListView.DragListCallback, DragListView.DragListListener {

    /**
     * Holds all guests of the meeting; each row shows only those whose randomId is in its item's
     * guestUserIds.
     */
    private var allGuestUsers: List<GuestUserModel> = emptyList()

    init {
        setItemList(arrayListOf())
    }

    fun setAllGuestUsers(guestUsers: List<GuestUserModel>) {
        allGuestUsers = guestUsers
        // Every row is rebound, since any item may list the new guests.
        notifyDataSetChanged()
    }

    override fun setItemList(itemList: List<AgendaModel>) {
        // A sorted copy is handed to the library, so the caller's list is not reordered.
        super.setItemList(itemList.sortedBy { it.sortKey }.toMutableList())
    }

    /**
     * randomId is the stable id the drag list uses to track an item while it moves.
     */
    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MeetingAgendaItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.bind(mItemList[position])
    }

    /**
     * Pending items cannot be picked up. In edit mode any position can receive a drop.
     */
    override fun canDragItemAtPosition(position: Int): Boolean = isEditMode && !mItemList[position].pending

    override fun canDropItemAtPosition(position: Int): Boolean = isEditMode

    override fun onItemDragStarted(position: Int) {
    }

    override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
    }

    override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
        // A drop back in the same place changes nothing and sends nothing.
        if (fromPosition == toPosition) return
        // The list already holds the moved item at toPosition, so its neighbours are the items now
        // around it.
        val moved = mItemList[toPosition]
        moved.sortKey = sortKeyBetween(mItemList.getOrNull(toPosition - 1)?.sortKey, mItemList.getOrNull(toPosition + 1)?.sortKey)
        ActorSDKMessenger.messenger().meetingModule.updateAgenda(peer, Agenda.create(moved), moved.randomId)
        // Only the keys that the new key caught up with are changed and sent.
        keepKeysDistinctAfter(mItemList, toPosition, AgendaModel::sortKey) {
            ActorSDKMessenger.messenger().meetingModule.updateAgenda(peer, Agenda.create(it), it.randomId)
        }
    }

    /**
     * The card is the drag handle, and true makes a long press on it start the drag.
     */
    inner class ViewHolder(private val binding: MeetingAgendaItemBinding) :
        DragItemAdapter.ViewHolder(binding.root, R.id.meetingAgendaMainContainerCV, true) {

        private var model: AgendaModel? = null

        init {
            binding.meetingAgendaTitleTV.typeface = Fonts.bold()
            // The edit button opens the item in any mode; bind hides it in export mode.
            binding.meetingAgendaEditIV.setOnClickListener { model?.let(onOpenClick) }
        }

        override fun onItemClicked(view: android.view.View?) {
            // In export mode a tap on the card does nothing.
            if (!isExportMode) model?.let(onOpenClick)
        }

        fun bind(model: AgendaModel) {
            this.model = model
            val context = binding.root.context
            binding.meetingAgendaTitleTV.text = model.title
            if (model.description.isNullOrBlank()) binding.meetingAgendaDescriptionTV.gone() else {
                binding.meetingAgendaDescriptionTV.text = model.description
                binding.meetingAgendaDescriptionTV.visible()
            }
            // The duration is in minutes: 135 gives 2 hours and 15 minutes. A missing or zero
            // duration hides the field.
            val duration = model.duration ?: 0
            if (duration == 0) binding.meetingAgendaDurationTV.gone() else {
                binding.meetingAgendaDurationTV.text = LayoutUtil.formatNumber(Formatter.formatDuration(context, duration / 60, duration % 60))
                binding.meetingAgendaDurationTV.visible()
            }
            if (model.pending) binding.meetingAgendaPendingIV.visible() else binding.meetingAgendaPendingIV.gone()
            if (isExportMode) binding.meetingAgendaEditIV.gone() else binding.meetingAgendaEditIV.visible()
            binding.meetingAgendaAttachmentsRV.gone()
            // The meeting-wide guest list is narrowed to the guests this item names.
            val guests = allGuestUsers.filter { model.guestUserIds.contains(it.randomId) }
            bindMembers(binding.meetingAgendaMembersFBL, model.memberUserIds, guests, isExportMode)
            // Export mode swaps the avatars for a list of names, one per line. The list is shown
            // only when there is someone to name.
            if (isExportMode && (model.memberUserIds.isNotEmpty() || guests.isNotEmpty())) {
                binding.meetingExportPdfMembersTV.text = memberNames(model.memberUserIds, guests).joinToString("\n")
                binding.meetingExportPdfMembersContainerLL.visible()
            } else {
                binding.meetingExportPdfMembersContainerLL.gone()
            }
        }
    }

    companion object {
        /**
         * A sort key that orders between the two neighbours (either may be missing).
         */
        internal fun sortKeyBetween(before: Long?, after: Long?): Long = when {
            // Both neighbours missing means the list holds only the moved item, so the current
            // time is used as its key.
            before == null && after == null -> System.currentTimeMillis()
            // Dropped first: one below the next key, so a next key of 7 gives 6.
            before == null -> after!! - 1
            // Dropped last: one above the previous key. Between two items the key is half the gap
            // above the previous key, and at least one above it: 10 and 20 give 15, while 10 and
            // 11 give 11, equal to the next key, which keepKeysDistinctAfter then moves on.
            after == null -> before + 1
            else -> before + maxOf(1L, (after - before) / 2)
        }

        /**
         * Moves on the keys of the rows after [position] that its new key reached, so no two keys
         * repeat; [save] stores each row whose key changed.
         */
        internal fun <T> keepKeysDistinctAfter(items: List<T>, position: Int, sortKey: KMutableProperty1<T, Long>, save: (T) -> Unit) {
            // The keys after position must already be ascending. With keys [10, 11, 11, 12, 20]
            // and position 1, the third key becomes 12 and the fourth 13, each one saved. The walk
            // stops at 20, which is already greater.
            var previousKey = sortKey.get(items[position])
            for (next in items.drop(position + 1)) {
                // The first key above the running key ends the walk, and later keys are left
                // untouched.
                if (sortKey.get(next) > previousKey) break
                previousKey += 1
                sortKey.set(next, previousKey)
                save(next)
            }
        }

        /**
         * Gives the names of members found among local users, skipping unknown ids, followed by
         * the guests' names.
         */
        internal fun memberNames(memberIds: List<Long>, guests: List<GuestUserModel>): List<String> =
            memberIds.mapNotNull { ActorSDKMessenger.users().getOrNull(it)?.completeName?.get() } + guests.map { it.name }

        /**
         * The members' avatars (guests by their placeholder); hidden when there are none or when
         * only names are shown.
         */
        internal fun bindMembers(layout: FlexboxLayout, memberIds: List<Long>, guests: List<GuestUserModel>, namesOnly: Boolean) {
            // The layout is cleared first because recycled rows still hold the previous item's
            // avatars.
            layout.removeAllViews()
            if (namesOnly || (memberIds.isEmpty() && guests.isEmpty())) {
                layout.gone()
                return
            }
            // Member ids with no local user are dropped. Guests follow the members, and only guest
            // entries pass true as the last argument.
            val users = memberIds.mapNotNull { id ->
                ActorSDKMessenger.users().getOrNull(id)?.let {
                    Meeting.MeetingUser(id, it.name.get(), it.completeName.get(), it.avatar.get(), null, Meeting.MeetingUserRoles.GUEST.value, false)
                }
            } + guests.map {
                Meeting.MeetingUser(it.randomId, it.name, it.phoneNumber, null, null, Meeting.MeetingUserRoles.GUEST.value, true)
            }
            for (user in users) {
                // Each avatar is 24 dp square.
                val avatar = AvatarView(layout.context).init(Screen.dp(24f), 10f)
                avatar.bind(user)
                layout.addView(avatar, Screen.dp(24f), Screen.dp(24f))
            }
            layout.visible()
        }
    }
}
