/*
 * Shows a flat list of TimelineItemModel entries, such as the items behind a row's "more" badge.
 * It reuses the calendar timeline item layout but hides the time label, more badge and divider, so
 * each row is only the coloured card. The ListAdapter diffs lists with DiffCallback by id.
 * onCreateViewHolder inflates the layout, and onBindViewHolder calls MoreTimeLineViewHolder.bind,
 * which fills the card from the item and forwards taps on it to the optional onItemClicked
 * callback.
 */
package im.actor.core.modules.workspace.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.sdk.databinding.AdapterCalendarTimelineItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.visible

class CalendarTimelineItemAdapter(private val onItemClicked: ((TimelineItemModel) -> Unit)? = null) :
    ListAdapter<TimelineItemModel, CalendarTimelineItemAdapter.MoreTimeLineViewHolder>(DiffCallback()) {
    inner class MoreTimeLineViewHolder(private val binding: AdapterCalendarTimelineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * bind fills each view from the single item directly, with no empty-state branch, so every
         * entry in the list is drawn as a full card.
         */
        fun bind(item: TimelineItemModel) {
            // GONE removes the label and badge from layout entirely, and together with the zero
            // start margin below this lets the card start at the row's leading edge.
            binding.adapterCalendarTimelineLabelTV.gone()
            binding.adapterCalendarTimelineMoreCV.gone()
            binding.adapterCalendarTimelineDividerDV.gone()
            binding.adapterCalendarTimelineInfoContainerCV.setOnClickListener {
                onItemClicked?.invoke(item)
            }
            binding.adapterCalendarTimelineInfoContainerCV.visible()
            (binding.adapterCalendarTimelineInfoContainerCV.layoutParams as ViewGroup.MarginLayoutParams).setMarginStart(
                0
            )
            // Assigning the same params object back makes the view request a new layout, so the
            // margin change made in place above takes effect.
            binding.adapterCalendarTimelineInfoContainerCV.layoutParams =
                binding.adapterCalendarTimelineInfoContainerCV.layoutParams

            // Icon, container colour and tints come as resource ids on the item and are resolved
            // against the row's context through ContextCompat.
            binding.adapterCalendarTimelineIconIV.setImageResource(item.icon)
            binding.adapterCalendarTimelineInfoContainerCL.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context,
                    item.colorContainer
                )
            )
            binding.adapterCalendarTimelineIconIV.imageTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    item.colorPrimary
                )
            )
            binding.adapterCalendarTimelineTypeTV.backgroundTintList = ColorStateList.valueOf(
                ContextCompat.getColor(
                    binding.root.context,
                    item.colorPrimary
                )
            )
            // The hidden badge still gets the primary colour, the same way the hour-row adapter
            // colours it.
            binding.adapterCalendarTimelineMoreTV.setBackgroundColor(
                ContextCompat.getColor(
                    binding.root.context, item.colorPrimary
                )
            )
            binding.adapterCalendarTimelineTitleTV.text = item.title
            binding.adapterCalendarTimelineTitleTV.typeface = Fonts.medium()
            binding.adapterCalendarTimelineTitleTV.replaceSmiles()
            // The time shown is the item's timeInMillis, formatted by the messenger's shared
            // formatter.
            binding.adapterCalendarTimelineTimeTV.text =
                ActorSDKMessenger.messenger().formatter.formatTime(item.timeInMillis)
            binding.adapterCalendarTimelineTypeTV.text = item.typeName
        }

    }

    class DiffCallback() : DiffUtil.ItemCallback<TimelineItemModel>() {
        override fun areItemsTheSame(
            old: TimelineItemModel,
            new: TimelineItemModel
        ): Boolean {
            // Entries are matched by id, and equals decides whether a matched entry must be
            // rebound.
            return old.id == new.id
        }

        override fun areContentsTheSame(
            old: TimelineItemModel,
            new: TimelineItemModel
        ): Boolean {
            return old == new
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MoreTimeLineViewHolder {
        return MoreTimeLineViewHolder(
            AdapterCalendarTimelineItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: MoreTimeLineViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
