/*
 * Displays a mixed list of calendar header rows and event rows in a RecyclerView, and answers the
 * sticky-header callbacks that StickHeaderItemDecoration calls. setItems replaces the whole list
 * and the agenda flag, then redraws every row. Each row's view type is the ordinal of its
 * CalendarItemType, which onCreateViewHolder maps back to a header or item holder. The decoration
 * finds a row's header by walking back with isHeader, then fills its own inflated header view
 * through a new HeaderViewHolder, so sticky and in-list headers are drawn by the same code.
 * Sticking is switched off in agenda mode.
 */
package im.actor.core.modules.workspace.view.adapter

import android.graphics.Typeface
import android.text.Spannable
import android.text.SpannableString
import android.text.style.StyleSpan
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.annotation.LayoutRes
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.workspace.entity.CalendarItem
import im.actor.core.modules.workspace.entity.CalendarItemType
import im.actor.core.modules.workspace.storage.EventType
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterCalendarItemBinding
import im.actor.sdk.databinding.AdapterCalendarItemHeaderBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.visible

class CalendarItemAdapter(
        private val onItemClicked: ((CalendarItem) -> Unit)? = null,
) : RecyclerView.Adapter<RecyclerView.ViewHolder>(),
        StickHeaderItemDecoration.StickyHeaderInterface {

    /**
     * Only ever replaced as a whole by setItems, never changed in place, so every position lookup
     * reads the list that was last notified.
     */
    private var items = listOf<CalendarItem>()
    /**
     * When true, stickHeader returns false and headers scroll away with the list instead of
     * pinning.
     */
    private var isAgendaType = false

    /**
     * No diff is computed, so notifyDataSetChanged rebinds every visible row; callers that leave
     * out isAgendaType get sticky headers.
     */
    fun setItems(items: List<CalendarItem>, isAgendaType: Boolean = false) {
        this.isAgendaType = isAgendaType
        this.items = items
        notifyDataSetChanged()
    }

    private fun getItem(position: Int): CalendarItem = this.items[position]

    override fun getItemCount(): Int = items.size

    /**
     * The enum ordinal is the view type, and both onCreateViewHolder and isHeader compare against
     * ordinals, so those checks must stay on ordinal too.
     */
    override fun getItemViewType(position: Int): Int = getItem(position).type.ordinal

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): RecyclerView.ViewHolder {

        // Only the ITEM and HEADER ordinals are handled; any other CalendarItemType value throws
        // here until it gets its own branch.
        val holder =
                when (viewType) {
                    CalendarItemType.ITEM.ordinal -> {
                        ItemViewHolder(AdapterCalendarItemBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
                    }
                    CalendarItemType.HEADER.ordinal -> {
                        HeaderViewHolder(AdapterCalendarItemHeaderBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false))
                    }
                    else -> throw Exception("Invalid View Type")
                }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        if (holder is ItemViewHolder) {
            holder.bind(getItem(position))
        } else if (holder is HeaderViewHolder) {
            holder.bind(getItem(position))
        }
    }

    /**
     * Example: with rows [HEADER, ITEM, ITEM] and itemPosition 2, positions 2, 1 and 0 are checked
     * and 0 is returned. Each position must be inside the list, because isHeader indexes items
     * directly.
     */
    override fun getHeaderPositionForItem(itemPosition: Int): Int {
        var itemPosition = itemPosition

        // Walk back to the nearest header, falling back to the first position
        while (!this.isHeader(itemPosition)) {
            // If no header is found before the start, the walk stops and returns 0 whether or not
            // row 0 is a header.
            if (--itemPosition < 0) {
                itemPosition = 0
                break
            }
        }

        return itemPosition
    }

    @LayoutRes
    override fun getHeaderLayout(headerPosition: Int): Int {
        return R.layout.adapter_calendar_item_header
    }

    /**
     * The view comes from the layout named by getHeaderLayout. Wrapping it in a short-lived
     * HeaderViewHolder reapplies the fonts and the same text and colour rules used for in-list
     * headers.
     */
    override fun bindHeaderData(header: View, headerPosition: Int) {
        val headerBinding = AdapterCalendarItemHeaderBinding.bind(header)
        val holder = HeaderViewHolder(headerBinding)
        holder.bind(getItem(headerPosition))
    }

    override fun isHeader(itemPosition: Int): Boolean {
        return getItemViewType(itemPosition) == CalendarItemType.HEADER.ordinal
    }


    override fun stickHeader(): Boolean {
        return !isAgendaType
    }

    /**
     * The fonts are set once in init, because only text, visibility and colours change from one
     * bind to the next.
     */
    inner class HeaderViewHolder(private val binding: AdapterCalendarItemHeaderBinding) :
            RecyclerView.ViewHolder(binding.root) {
        init {
            binding.calendarAgendaDayEventTitleTV.typeface = Fonts.regular()
            binding.calendarAgendaDayOccasionDescTV.typeface = Fonts.regular()
        }

        fun bind(item: CalendarItem) {
            binding.apply {
                val context = binding.root.context
                calendarAgendaDayEventTitleTV.text = item.title
                // A null or empty description is hidden with gone, so it takes no space. The else
                // branch is needed because a recycled holder may still show the last item's
                // description.
                if (!item.desc.isNullOrEmpty()) {
                    calendarAgendaDayOccasionDescTV.text = item.desc
                    calendarAgendaDayOccasionDescTV.visible()
                } else {
                    calendarAgendaDayOccasionDescTV.gone()
                }

                // Both flags are nullable Booleans, and comparing them with == true counts null as
                // false. The title turns red for a holiday or a weekend.
                calendarAgendaDayEventTitleTV.setTextColor(
                        if (item.isOccasionHoliday == true ||
                                item.isWeekend == true
                        ) context
                                .getColorCompat(R.color.material_red_primary)
                        else {
                            ActorStyle
                                    .getPrimaryColor(context)
                        }
                )
                // The description turns red only for holidays, not weekends, so on a plain weekend
                // it keeps the primary colour.
                calendarAgendaDayOccasionDescTV.setTextColor(
                        if (item.isOccasionHoliday == true) context
                                .getColorCompat(R.color.material_red_primary)
                        else {
                            ActorStyle
                                    .getPrimaryColor(context)
                        }
                )
            }
        }
    }

    inner class ItemViewHolder(private val binding: AdapterCalendarItemBinding) :
            RecyclerView.ViewHolder(binding.root) {
        init {
            binding.calendarItemTitleTV.typeface = Fonts.regular()
            binding.calendarItemTitleTV.setTextSize(ActorStyle
                    .getTextSizeRegular(binding.root.context))

            binding.calendarItemTimeTV.typeface = Fonts.bold()
            binding.calendarItemTimeTV.setTextSize(ActorStyle
                    .getTextSizeRegular(binding.root.context))

            binding.calendarItemAvatarAV.init(Screen.dp(32f), 10f)
        }

        fun bind(item: CalendarItem) {
            binding.apply {
                val context = binding.root.context
                // The event time shown is item.date formatted by the messenger's shared formatter.
                calendarItemTimeTV.text = ActorSDKMessenger.messenger()
                        .formatter.formatTime(item.date)

                // The span runs from the last bracketed copy of a localized label to the end of
                // the title. Example: in a 10-character title whose label in brackets starts at
                // index 7, characters 7 to 9 turn bold. If both labels appear, the project label's
                // index is used even when the meeting label comes later.
                val isProjectContain = itemView.context.getString(R.string.project_task_supervision)
                val isMeetingContain = itemView.context.getString(R.string.meeting_decision)
                val indexProjectContain = item.title
                        .lastIndexOf("($isProjectContain)")
                val indexMeetingContain = item.title
                        .lastIndexOf("($isMeetingContain)")
                if (indexProjectContain == -1 && indexMeetingContain == -1) {
                    calendarItemTitleTV
                            .text = item.title
                } else {
                    val index = if (indexProjectContain == -1) indexMeetingContain
                    else indexProjectContain
                    val str = SpannableString(item.title)
                    str.setSpan(StyleSpan(Typeface.BOLD), index, item.title.length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
                    calendarItemTitleTV
                            .text = str
                }

                // eventType must not be null, or the !! throws. The when has no else, so it covers
                // every EventType value; DECISION reuses the meeting icon. Each icon is tinted
                // with the text primary colour.
                calendarItemTypeIconIM.setImageDrawable(
                        ActorStyle.tintDrawable(
                                when (item.eventType!!) {
                                    EventType.PROJECT_TASK -> R.drawable.ic_project_small
                                    EventType.MEETING -> R.drawable.ic_meeting_small
                                    EventType.EXAM -> R.drawable.ic_exam_small
                                    EventType.CUSTOM -> R.drawable.ic_clock_small
                                    EventType.DECISION -> R.drawable.ic_meeting_small
                                },
                                ActorStyle.getTextPrimaryColor(context),
                                context
                        )
                )

                // Load peer info
                val peer = Peer.fromUniqueId(item.peerUniqueId!!)
                // peerUniqueId must not be null. Group peers get their avatar from the group list,
                // and every other peer type is looked up among users.
                if (peer.peerType == PeerType.GROUP) {
                    calendarItemAvatarAV.bind(ActorSDKMessenger.groups().get(peer.peerId))
                } else {
                    calendarItemAvatarAV.bind(ActorSDKMessenger.users().get(peer.peerId))
                }

                // The listener is set again on each bind so that a click reports the item bound
                // now, not one from before recycling. With no onItemClicked, clicks do nothing.
                itemView.setOnClickListener {
                    onItemClicked?.invoke(item)
                }
            }
        }
    }
}
