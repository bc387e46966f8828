/*
 * Shows one row per TimelineModel in a RecyclerView, and each row is either a filled card or an
 * empty slot with a divider. A filled card shows the row's showItem and a "more" badge counting
 * its further items. The ListAdapter diffs new lists with DiffCallback. onCreateViewHolder
 * inflates the shared timeline item layout, and onBindViewHolder hands the row's model to
 * TimeLineViewHolder.bind. Taps are forwarded to the optional onMoreClicked and onItemClicked
 * callbacks, which receive the whole row and its shown item respectively. Because holders are
 * recycled, bind sets the visibility of the card, badge and divider in both branches.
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
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.visible

class CalendarTimelineAdapter(
    private val onMoreClicked: ((TimelineModel) -> Unit)? = null,
    private val onItemClicked: ((TimelineItemModel) -> Unit)? = null
) : ListAdapter<TimelineModel, CalendarTimelineAdapter.TimeLineViewHolder>(DiffCallback()) {
    /**
     * Inner class so that its click handlers can reach the adapter's callbacks without passing
     * them in.
     */
    inner class TimeLineViewHolder(private val binding: AdapterCalendarTimelineItemBinding) :
        RecyclerView.ViewHolder(binding.root) {
        /**
         * The time label is set for every row. The rest depends on isEmpty: a filled row shows its
         * card and badge and hides the divider, while an empty row goes through showEmpty.
         */
        fun bind(item: TimelineModel) {
            binding.adapterCalendarTimelineLabelTV.setText(item.timeLabel)
            // The listener passes the whole row, not only showItem, so the callback can reach all
            // items of that hour.
            binding.adapterCalendarTimelineMoreTV.setOnClickListener {
                onMoreClicked?.invoke(item)
            }
            // A non-empty row must carry a non-null showItem, or the !! below throws a
            // NullPointerException.
            if (!item.isEmpty) {
                binding.adapterCalendarTimelineInfoContainerCV.visible()
                // The badge is made visible first so that a recycled holder that hid it is reset.
                // It is hidden again just below when moreCount is zero.
                binding.adapterCalendarTimelineMoreCV.visible()
                binding.adapterCalendarTimelineDividerDV.gone()
                binding.adapterCalendarTimelineInfoContainerCV.setOnClickListener {
                    onItemClicked?.invoke(item.showItem!!)
                }
                if (item.moreCount > 0) {
                    // For moreCount 3 the string "3+" is passed through LayoutUtil.formatNumber
                    // before it is shown.
                    binding.adapterCalendarTimelineMoreTV.text = LayoutUtil.formatNumber("${item.moreCount}+")
                    binding.adapterCalendarTimelineMoreTV.typeface = Fonts.medium()
                    binding.adapterCalendarTimelineMoreTV.replaceSmiles()
                } else {
                    binding.adapterCalendarTimelineMoreCV.gone()
                }
                // After this !! the compiler treats showItem as non-null, so the later accesses
                // need no assertion.
                binding.adapterCalendarTimelineIconIV.setImageResource(item.showItem!!.icon)
                binding.adapterCalendarTimelineInfoContainerCL.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        item.showItem.colorContainer
                    )
                )
                binding.adapterCalendarTimelineIconIV.imageTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        binding.root.context,
                        item.showItem.colorPrimary
                    )
                )
                binding.adapterCalendarTimelineTypeTV.backgroundTintList = ColorStateList.valueOf(
                    ContextCompat.getColor(
                        binding.root.context,
                        item.showItem.colorPrimary
                    )
                )
                // The badge is tinted with the item's primary colour even when it is hidden, so it
                // matches the card whenever it shows.
                binding.adapterCalendarTimelineMoreTV.setBackgroundColor(
                    ContextCompat.getColor(
                        binding.root.context,
                        item.showItem.colorPrimary
                    )
                )
                binding.adapterCalendarTimelineTitleTV.text = item.showItem.title
                binding.adapterCalendarTimelineTitleTV.typeface = Fonts.medium()
                binding.adapterCalendarTimelineTitleTV.replaceSmiles()
                binding.adapterCalendarTimelineTimeTV.text =
                    ActorSDKMessenger.messenger().formatter.formatTime(item.showItem.timeInMillis)
                binding.adapterCalendarTimelineTypeTV.text = item.showItem.typeName
            } else {
                showEmpty()
            }
        }

        /**
         * INVISIBLE, unlike GONE, keeps the card's and badge's layout space, so an empty row takes
         * the same room as a filled one.
         */
        private fun showEmpty() {
            binding.adapterCalendarTimelineDividerDV.visible()
            binding.adapterCalendarTimelineInfoContainerCV.invisible()
            binding.adapterCalendarTimelineMoreCV.invisible()
        }

    }

    class DiffCallback() : DiffUtil.ItemCallback<TimelineModel>() {
        override fun areItemsTheSame(
            old: TimelineModel,
            new: TimelineModel
        ): Boolean {
            // Rows count as the same row when their hour matches, so each hour is expected to
            // appear at most once in a list. Contents are then compared with equals to decide
            // whether to rebind.
            return old.hour == new.hour
        }

        override fun areContentsTheSame(
            old: TimelineModel,
            new: TimelineModel
        ): Boolean {
            return old == new
        }

    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): TimeLineViewHolder {
        return TimeLineViewHolder(
            AdapterCalendarTimelineItemBinding.inflate(
                LayoutInflater.from(parent.context),
                parent, false
            )
        )
    }

    override fun onBindViewHolder(holder: TimeLineViewHolder, position: Int) {
        holder.bind(getItem(position))
    }

}
