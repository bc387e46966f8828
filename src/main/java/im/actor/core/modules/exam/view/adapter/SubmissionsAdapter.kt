/*
 * Shows a list of submissions in a RecyclerView, one row per SubmissionModel. setItems swaps in a
 * whole list and redraws every row. Each ViewHolder binds a submission by reading the sender's
 * name and avatar from the user store, formatting the start time and duration, and choosing a
 * status icon. For examiners it also reads the seen state of the submission's message from the
 * group's conversation. Row clicks go to onClick, and avatar clicks open the sender's profile.
 */
package im.actor.core.modules.exam.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.exam.storage.SubmissionModel
import im.actor.core.modules.exam.util.Formatter
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSubmissionItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The exam's submissions: examinee, start, duration and grading state; for an examiner (isAdmin) a
 * "new" badge on submissions not yet seen. Pending submissions are dimmed and can't be opened.
 */
class SubmissionsAdapter(
    private val peer: Peer,
    private val isAdmin: Boolean,
    private val onClick: (SubmissionModel) -> Unit
) : RecyclerView.Adapter<SubmissionsAdapter.ViewHolder>() {

    /**
     * Replaced whole by setItems and never changed in place.
     */
    private var items = listOf<SubmissionModel>()

    fun setItems(items: List<SubmissionModel>) {
        this.items = items
        // Redraws every row, since no difference between the old and the new list is computed.
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(ExamSubmissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(items[position])
    }

    inner class ViewHolder(private val binding: ExamSubmissionItemBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            // Runs once per holder rather than on each bind, because every row uses the same
            // avatar size.
            binding.examSubmissionItemAV.init(Screen.dp(40f), 18f)
        }

        fun bind(item: SubmissionModel) {
            val senderVm = ActorSDKMessenger.users().get(item.senderId)
            binding.examSubmissionItemTitleTV.text = senderVm.completeName.get()
            binding.examSubmissionItemStartTV.text = ActorSDKMessenger.messenger().formatter.formatDateFull(item.startTime)
            // Visibility is set in both directions because holders are reused: a row that showed a
            // duration must hide it when rebound to an unfinished submission. The duration is
            // endTime minus startTime; for example, 1000 and 61000 give 60000.
            item.endTime?.let {
                binding.examSubmissionItemDurationTitleTV.visible()
                binding.examSubmissionItemDurationTV.visible()
                binding.examSubmissionItemDurationTV.text = Formatter.formatDuration(binding.root.context, it - item.startTime)
            } ?: run {
                binding.examSubmissionItemDurationTitleTV.gone()
                binding.examSubmissionItemDurationTV.gone()
            }
            binding.examSubmissionItemAV.bind(senderVm)
            binding.examSubmissionItemAV.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(binding.root.context, item.senderId)
            }
            binding.root.setOnClickListener { onClick(item) }
            binding.examSubmissionItemStatusIV.setImageDrawable(
                AppCompatResources.getDrawable(
                    binding.root.context,
                    when (item.status) {
                        // Status 0 and status 1 have their own icons. Any other status shows the
                        // done icon only when passed is true, and the canceled icon when passed is
                        // false or null.
                        0 -> R.drawable.ic_status_doing
                        1 -> R.drawable.ic_status_stop
                        else -> if (item.passed == true) R.drawable.ic_status_done else R.drawable.ic_status_canceled
                    }
                )
            )
            // New: the submission's message came from someone else and I have not seen it.
            val message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(item.randomId)
            // The message is looked up by the submission's randomId; when the conversation returns
            // none, no badge is shown.
            if (isAdmin && message != null && message.senderId != ActorSDKMessenger.myUid() && !message.isSeenByMe) {
                binding.examSubmissionItemNewBadge.visible()
            } else {
                binding.examSubmissionItemNewBadge.gone()
            }
            binding.root.alpha = if (item.isPending) 0.5f else 1f
            // Disabling the root does not disable its child views, so a pending row's avatar still
            // opens the profile.
            binding.root.isEnabled = !item.isPending
            if (item.isPending) binding.examSubmissionItemPendingIV.visible() else binding.examSubmissionItemPendingIV.gone()
        }
    }
}
