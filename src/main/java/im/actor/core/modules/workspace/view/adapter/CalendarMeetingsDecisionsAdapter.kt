/*
 * Shows a mixed list of calendar meetings and decisions in one shared row layout, with both kinds
 * of item taken from the CalendarMeetingItem list given to ListAdapter. onBindViewHolder checks
 * each item's runtime type and calls bindMeeting or bindDecision on the holder. Each of those
 * methods sets the text, visibility and click listeners of the row views it uses, so a recycled
 * row that last showed the other kind does not keep stale content. Tag chips come from allTags,
 * which callers set from outside; each meeting row filters that list by its own tagIds. COMPARATOR
 * lets ListAdapter diff new lists: items match by type, peerId and randomId, and their contents
 * match by equals.
 */
package im.actor.core.modules.workspace.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.common.layoutmanager.FlexboxMaxLineLayoutManager
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.CalendarMeetingItem
import im.actor.core.modules.meeting.storage.DecisionModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.core.modules.meeting.view.adapter.MeetingItemTagAdapter
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterCalendarMeetingDecisionItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * onMeetingClicked gets the bound model, either a MeetingModel or a DecisionModel, whenever a
 * row's root view is tapped.
 */
class CalendarMeetingsDecisionsAdapter(private val onMeetingClicked: (calendarMeetingItem: CalendarMeetingItem) -> Unit) :
    ListAdapter<CalendarMeetingItem, CalendarMeetingsDecisionsAdapter.MeetingViewHolder>(
        COMPARATOR
    ) {

    /**
     * The tag chips depend on this list and not on the list items, so DiffUtil cannot see a change
     * to it; the setter calls notifyDataSetChanged to rebind every row with the new tags.
     */
    var allTags: List<TagModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MeetingViewHolder {
        return MeetingViewHolder(
            AdapterCalendarMeetingDecisionItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            )
        )
    }

    override fun onBindViewHolder(holder: MeetingViewHolder, position: Int) {
        val calendarMeetingItem = getItem(position)
        // Both subtypes are handled; see the when in areContentsTheSame for why these two branches
        // cover every item.
        when (calendarMeetingItem) {
            is MeetingModel -> {
                holder.bindMeeting(calendarMeetingItem)
            }
            is DecisionModel -> {
                holder.bindDecision(calendarMeetingItem)
            }
        }
    }

    inner class MeetingViewHolder(private val binding: AdapterCalendarMeetingDecisionItemBinding) :
        RecyclerView.ViewHolder(binding.root) {

        private var calendarMeetingItem: CalendarMeetingItem? = null

        fun bindMeeting(model: MeetingModel) {
            this.calendarMeetingItem = model
            // getGroup is force-unwrapped, so binding throws if the group for peerId (converted to
            // Int) is not known to the messenger.
            val group = messenger().getGroup(model.peerId.toInt())!!

            binding.calendarMeetingItemTitleTV.apply {
                text = model.title
                typeface = Fonts.medium()
                replaceSmiles(this)
            }

            binding.calendarMeetingItemGroupTitleTV.apply {
                text =
                    context.getString(R.string.calendar_workspace_meeting_in, group.name.get())
                replaceSmiles(this)
            }

            binding.calendarMeetingItemTypeBT.text = itemView.context.getString(R.string.meeting)

            binding.calendarMeetingItemStatusBT.apply {
                var status = Meeting.Status.parse(model.status)
                // A finalized meeting always shows the FINALIZED status, whatever its stored
                // status parses to.
                if (model.isFinalized) {
                    status = Meeting.Status.FINALIZED
                }

                setTextColor(
                    getColorCompat(
                        context,
                        Meeting.Status.getStatusTextColor(status)
                    )
                )
                text = Meeting.Status.getTitle(context, status)
                visible(this)

                val statusDrawable = Meeting.Status.getIconId(status)
                // The icon is placed on the left in RTL layouts and on the right otherwise, so it
                // always sits after the text in reading order.
                if (LayoutUtil.isRTL()) {
                    setCompoundDrawablesWithIntrinsicBounds(statusDrawable, 0, 0, 0)
                } else {
                    setCompoundDrawablesWithIntrinsicBounds(0, 0, statusDrawable, 0)
                }

                // In night mode every status gets the same light blue tint; only in day mode does
                // the tint depend on the status.
                ViewCompat.setBackgroundTintList(
                    this,
                    ColorStateList.valueOf(
                        getColorCompat(
                            context,
                            if (LayoutUtil.inNightMode(context)) R.color.material_night_light_blue else Meeting.Status.getStatusBackgroundColor(
                                status
                            )
                        )
                    )
                )
            }

            binding.calendarMeetingItemDateTV.apply {
                if (model.date != null) {
                    text = messenger().formatter.formatDateOnlyFull(model.date!!)
                    visible(this)
                } else gone(this)
            }

            binding.calendarMeetingItemTimeTV.apply {
                // A null or zero duration skips this branch. The arithmetic below treats duration
                // as minutes: 90 gives hour 1 and min 30, so the text is the start time followed
                // by "(1 hour and 30 minute)" built from the string resources. 120 shows only
                // hours and 45 shows only minutes.
                if (!(model.duration == null || model.duration == 0)) {
                    val stringBuilder = StringBuilder()
                    // The parentheses are added only when there is a date, so a meeting with a
                    // duration but no date shows the bare length.
                    if (model.date != null) {
                        stringBuilder.append(messenger().formatter.formatTime(model.date!!))
                        stringBuilder.append(" (")
                    }

                    val min = model.duration!! % 60
                    val hour = model.duration!! / 60
                    if (min == 0) {
                        stringBuilder.append(LayoutUtil.formatNumber(hour))
                        stringBuilder.append(" ")
                        stringBuilder.append(itemView.context.getString(R.string.time_hour))
                    } else if (hour == 0) {
                        stringBuilder.append(LayoutUtil.formatNumber(min))
                        stringBuilder.append(" ")
                        stringBuilder.append(itemView.context.getString(R.string.time_minute))
                    } else {
                        stringBuilder.append(LayoutUtil.formatNumber(hour))
                        stringBuilder.append(" ")
                        stringBuilder.append(itemView.context.getString(R.string.time_hour))
                        stringBuilder.append(" ")
                        stringBuilder.append(itemView.context.getString(R.string.and))
                        stringBuilder.append(" ")
                        stringBuilder.append(LayoutUtil.formatNumber(min))
                        stringBuilder.append(" ")
                        stringBuilder.append(itemView.context.getString(R.string.time_minute))
                    }

                    if (model.date != null) {
                        stringBuilder.append(")")
                    }

                    text = stringBuilder.toString()

                    visible(this)
                } else {
                    // With no usable duration the row shows just the start time, and it hides the
                    // view when there is no date either.
                    if (model.date != null) {
                        text = messenger().formatter.formatTime(model.date!!)
                        visible(this)
                    } else gone(this)
                }
            }

            binding.root.setOnClickListener {
                onMeetingClicked(model)
            }

            // Physical meetings never show the join button, and they show the address row only
            // when the location has a non-empty address. Every other type shows the address row
            // with the "online" label, plus the join button when a link exists.
            if (model.type == Meeting.MeetingType.PHYSICAL) {
                gone(binding.calendarMeetingItemJoinOnlineMeetBT)
                if (model.location?.address.isNullOrEmpty()) {
                    gone(binding.calendarMeetingItemAddressContainerLL)
                } else {
                    visible(binding.calendarMeetingItemAddressContainerLL)
                    binding.calendarMeetingItemAddressTV.text =
                        model.location?.address
                }
            } else {
                visible(binding.calendarMeetingItemAddressContainerLL)
                binding.calendarMeetingItemAddressTV.text =
                    itemView.context.getString(R.string.online)
                binding.calendarMeetingItemJoinOnlineMeetBT.visibility =
                    if (model.link.isNullOrEmpty()) View.GONE else View.VISIBLE
            }

            // A tag is kept when its randomId is in the meeting's tagIds; the chips follow allTags
            // order, not tagIds order.
            val tags = allTags.filter { model.tagIds.contains(it.randomId) }.toMutableList()
            if (tags.isEmpty()) {
                // Resetting the counter, adapter and layout manager clears whatever a recycled row
                // showed for an earlier meeting.
                setMoreTags(0)

                binding.calendarMeetingItemTagRV.apply {
                    adapter = null
                    layoutManager = null

                    gone(this)
                }
            } else {
                // A new tag adapter and layout manager are built on each bind, so a row never
                // shares chip state with another item.
                val tagsAdapter = MeetingItemTagAdapter()
                tagsAdapter.submitList(tags)

                binding.calendarMeetingItemTagRV.apply {
                    visible(this)

                    adapter = tagsAdapter
                    // The layout manager gets 2 and the tag count. The first value its callback
                    // passes goes to setMoreTags, which shows or hides the "more tags" label.
                    layoutManager = FlexboxMaxLineLayoutManager(context, 2, tags.size) { more, _ ->
                        setMoreTags(more)
                    }
                }
            }

            // The listener is set for every meeting. For physical meetings the button is hidden,
            // and otherwise it is visible only when link is non-empty.
            binding.calendarMeetingItemJoinOnlineMeetBT.setOnClickListener {
                AndroidMarkdown.openChrome(
                    itemView.context,
                    model.link
                )
            }
            binding.calendarMeetingItemDescIV.visibility =
                if (model.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The divider and the checklist frame follow the description icon, so all three appear
            // only when the model has a non-empty description.
            binding.calendarMeetingItemDV.visibility =
                if (binding.calendarMeetingItemDescIV.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.calendarMeetingItemChecklistFL.visibility =
                if (binding.calendarMeetingItemDescIV.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }

        /**
         * A positive count shows the localized "more tags" label; zero or less hides it and clears
         * its text.
         */
        private fun setMoreTags(moreTagsSize: Int) {
            binding.calendarMeetingItemMoreTagsTV.apply {
                if (moreTagsSize > 0) {
                    visible(this)
                    text = itemView.context.getString(
                        R.string.meeting_more_tags,
                        LayoutUtil.formatNumber(moreTagsSize)
                    )
                } else {
                    gone(this)
                    text = null
                }
            }
        }

        /**
         * Binds a decision into the same layout as a meeting and hides the parts a decision has no
         * data for: status, address, tags and the join button.
         */
        fun bindDecision(model: DecisionModel) {
            val group = messenger().getGroup(model.peerId.toInt())!!

            binding.calendarMeetingItemTitleTV.apply {
                text = model.title
                typeface = Fonts.medium()
                replaceSmiles(this)
            }

            binding.calendarMeetingItemGroupTitleTV.apply {
                text = context.getString(
                    R.string.calendar_workspace_decision_in,
                    group.name.get()
                )
                replaceSmiles(this)
            }

            binding.calendarMeetingItemTypeBT.text =
                itemView.context.getString(R.string.meeting_decision)

            gone(binding.calendarMeetingItemStatusBT)
            // A decision has one dueDate, which supplies both the date text and the time text;
            // without it both views are hidden.
            if (model.dueDate != null) {
                binding.calendarMeetingItemDateTV.apply {
                    text = messenger().formatter.formatDateOnlyFull(model.dueDate!!)
                    visible(this)
                }

                binding.calendarMeetingItemTimeTV.apply {
                    text = messenger().formatter.formatTime(model.dueDate!!)
                    visible(this)
                }
            } else {
                gone(binding.calendarMeetingItemDateTV)
                gone(binding.calendarMeetingItemTimeTV)
            }

            binding.root.setOnClickListener {
                onMeetingClicked(model)
            }

            // The address row and the tag views are reset here because a recycled row may have
            // shown a meeting's address or chips.
            gone(binding.calendarMeetingItemAddressContainerLL)
            setMoreTags(0)

            binding.calendarMeetingItemTagRV.apply {
                adapter = null
                layoutManager = null

                gone(this)
            }

            binding.calendarMeetingItemDescIV.visibility =
                if (model.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            binding.calendarMeetingItemDV.visibility =
                if (binding.calendarMeetingItemDescIV.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            binding.calendarMeetingItemChecklistFL.visibility =
                if (binding.calendarMeetingItemDescIV.visibility == View.VISIBLE) View.VISIBLE else View.GONE
            gone(binding.calendarMeetingItemJoinOnlineMeetBT)
        }
    }

    companion object {
        /**
         * Items are the same only when they report the same item type and share both peerId and
         * randomId; otherwise DiffUtil treats the change as a removal plus an insertion.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<CalendarMeetingItem>() {
            override fun areItemsTheSame(
                oldItem: CalendarMeetingItem,
                newItem: CalendarMeetingItem
            ): Boolean {
                // The casts below assume that an equal getCalendarMeetingItemType means the same
                // class; if two classes shared a type value, the cast would throw
                // ClassCastException.
                if (oldItem.getCalendarMeetingItemType() != newItem.getCalendarMeetingItemType()) {
                    return false
                }

                when (oldItem) {
                    is MeetingModel -> {
                        newItem as MeetingModel
                        if (oldItem.peerId != newItem.peerId || oldItem.randomId != newItem.randomId) {
                            return false
                        }
                    }
                    is DecisionModel -> {
                        newItem as DecisionModel
                        if (oldItem.peerId != newItem.peerId || oldItem.randomId != newItem.randomId) {
                            return false
                        }
                    }
                }

                return true
            }

            override fun areContentsTheSame(
                oldItem: CalendarMeetingItem,
                newItem: CalendarMeetingItem
            ): Boolean {
                // This when is used as an expression with no else branch, which compiles only
                // because MeetingModel and DecisionModel cover every subtype of
                // CalendarMeetingItem.
                return when (oldItem) {
                    is MeetingModel -> {
                        newItem as MeetingModel
                        // Content equality relies on the models' equals; any field it compares
                        // that differs triggers a rebind of the row.
                        oldItem == newItem
                    }
                    is DecisionModel -> {
                        newItem as DecisionModel
                        oldItem == newItem
                    }
                }
            }
        }
    }
}
