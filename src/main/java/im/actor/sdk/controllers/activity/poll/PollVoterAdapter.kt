/*
 * Shows poll results as one flat list in which each header row, holding an option's text and
 * percentage, is followed by rows for the users who voted for it. ListAdapter diffs each submitted
 * list through DiffCallback, and the view type and holder are chosen from isHeader. Voter rows
 * look up the user by id to show avatar and name and to open their profile on tap. The divider is
 * hidden under the last voter before the next header or the end of the list.
 */
package im.actor.sdk.controllers.activity.poll

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.databinding.AdapterPollVoterHeaderBinding
import im.actor.sdk.databinding.AdapterPollVoterItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class PollVoterAdapter : ListAdapter<PollVoterRow, RecyclerView.ViewHolder>(DiffCallback()) {

    companion object {
        private const val VIEW_TYPE_HEADER = 0
        private const val VIEW_TYPE_VOTER = 1
    }

    override fun getItemViewType(position: Int): Int {
        return if (getItem(position).isHeader) VIEW_TYPE_HEADER else VIEW_TYPE_VOTER
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            VIEW_TYPE_HEADER -> {
                val binding = AdapterPollVoterHeaderBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                HeaderHolder(binding)
            }

            VIEW_TYPE_VOTER -> {
                val binding = AdapterPollVoterItemBinding.inflate(
                    LayoutInflater.from(parent.context), parent, false
                )
                VoterHolder(binding)
            }

            else -> throw IllegalArgumentException()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val item = getItem(position)
        if (item.isHeader) {
            (holder as HeaderHolder).bind(item)
        } else {
            // For rows [H,V,V,H,V], position 2 is last because position 3 is a header, and
            // position 4 is last because it ends the list; the first check keeps getItem from
            // reading past the end.
            val isLast = position == itemCount - 1 || getItem(position + 1).isHeader
            (holder as VoterHolder).bind(item, isLast)
        }
    }

    inner class HeaderHolder(
        private val binding: AdapterPollVoterHeaderBinding
    ) : RecyclerView.ViewHolder(binding.root) {
        fun bind(item: PollVoterRow) {
            binding.option.text = LayoutUtil.wrapInCustomFont(item.optionText)
            // The percent sign is put before the number, so 40 shows as "%" followed by the
            // formatted 40.
            binding.percentage.text =
                LayoutUtil.wrapInCustomFont("%${LayoutUtil.formatNumber(item.percentage)}")
        }
    }

    inner class VoterHolder(
        private val binding: AdapterPollVoterItemBinding
    ) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Done once per holder rather than per bind, with a 40 dp avatar size.
            binding.avatar.init(Screen.dp(40f), 18f)
        }

        fun bind(item: PollVoterRow, isLast: Boolean) {
            // The avatar, name and click listener are cleared first because holders are reused
            // across voters. If the user lookup returns null, they stay empty.
            binding.avatar.unbind()
            binding.name.text = ""
            binding.root.setOnClickListener(null)
            // INVISIBLE rather than GONE keeps the row height the same whether or not the divider
            // shows.
            binding.divider.visibility = if (isLast) View.INVISIBLE else View.VISIBLE

            // userId is stored as Int and widened to Long for the lookup.
            val user: UserVM? = ActorSDKMessenger.users().getOrNull(item.userId.toLong())
            user?.let {
                binding.avatar.bind(it)
                binding.name.text = LayoutUtil.wrapInCustomFont(it.completeName.get())
                binding.root.setOnClickListener { view ->
                    ActorSDKLauncher.startProfileActivity(view.context, it.id)
                }
            }
        }
    }

    class DiffCallback : DiffUtil.ItemCallback<PollVoterRow>() {
        override fun areItemsTheSame(oldItem: PollVoterRow, newItem: PollVoterRow): Boolean {
            // A header never matches a voter; headers are matched by option text and voters by
            // user id.
            return if (oldItem.isHeader != newItem.isHeader) false
            else if (oldItem.isHeader) oldItem.optionText == newItem.optionText
            else oldItem.userId == newItem.userId
        }

        override fun areContentsTheSame(oldItem: PollVoterRow, newItem: PollVoterRow): Boolean {
            // Data class equality compares all four fields, so a changed percentage rebinds the
            // header.
            return oldItem == newItem
        }
    }
}
