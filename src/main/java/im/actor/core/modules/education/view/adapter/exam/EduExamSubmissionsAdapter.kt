/*
 * Shows exam submissions in a RecyclerView, one row per model, with the sender's name and avatar,
 * start time, a duration once an end time exists, a status icon and a pending state. Each row
 * holder subscribes to the child message display list for its exam, keyed by peer and exam id, and
 * refreshes a "new" badge whenever that list changes. The subscription follows the row: bind moves
 * it to the new exam's list, detach removes it, and a later attach adds it back and refreshes the
 * badge. Setting items redraws every row.
 */
package im.actor.core.modules.education.view.adapter.exam

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.content.res.AppCompatResources
import androidx.core.view.doOnAttach
import androidx.core.view.doOnDetach
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.exam.EduExamSubmissionModel
import im.actor.core.modules.education.util.Formatter
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.ExamSubmissionItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class EduExamSubmissionsAdapter(private val peer: Peer, private val onClick: (EduExamSubmissionModel) -> Unit) : RecyclerView.Adapter<EduExamSubmissionsAdapter.ViewHolder>() {

    /**
     * Any assignment, even of an equal list, triggers a full notifyDataSetChanged, so every
     * visible row rebinds and resubscribes.
     */
    var items = listOf<EduExamSubmissionModel>()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    /**
     * Returns null for a position past the end, and onBindViewHolder then leaves that row
     * untouched.
     */
    private fun getItem(position: Int): EduExamSubmissionModel? {
        return if (position < items.size) items[position] else null
    }

    override fun getItemCount(): Int {
        return items.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = ExamSubmissionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        getItem(position)?.let { viewHolder.bind(it) }
    }

    inner class ViewHolder(val itemViewBinding: ExamSubmissionItemBinding) : RecyclerView.ViewHolder(itemViewBinding.root), DisplayList.Listener {

        /**
         * Model from the last bind; updateNewBadge does nothing until the first bind sets it.
         */
        private var currentModel: EduExamSubmissionModel? = null
        var displayList: BindedDisplayList<Message>? = null

        init {
            itemViewBinding.examSubmissionItemAV.init(Screen.dp(40f), 18f)

            // The listener is kept only while the row is on screen. It is re-added on every attach
            // after a detach removed it.
            itemViewBinding.root.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewAttachedToWindow(v: View) {
                    if (displayList != null) {
                        displayList!!.addListener(this@ViewHolder)
                        updateNewBadge()
                    }
                }

                override fun onViewDetachedFromWindow(v: View) {
                    displayList?.removeListener(this@ViewHolder)
                }
            })
        }

        fun bind(item: EduExamSubmissionModel) {
            currentModel = item

            val senderVm = ActorSDKMessenger.users().get(item.senderId)
            itemViewBinding.examSubmissionItemTitleTV.text = senderVm.completeName.get()
            itemViewBinding.examSubmissionItemStartTV.text = ActorSDKMessenger.messenger().formatter.formatDateFull(item.startTime)

            // Duration is end minus start, passed to Formatter.formatDuration; without an end time
            // both duration views are hidden, so a reused row shows no stale value.
            item.endTime?.let {
                itemViewBinding.examSubmissionItemDurationTitleTV.visible()
                itemViewBinding.examSubmissionItemDurationTV.visible()
                itemViewBinding.examSubmissionItemDurationTV.text = Formatter.formatDuration(itemViewBinding.root.context, it - item.startTime)
            } ?: run {
                itemViewBinding.examSubmissionItemDurationTitleTV.gone()
                itemViewBinding.examSubmissionItemDurationTV.gone()
            }

            itemViewBinding.examSubmissionItemAV.bind(senderVm)
            itemViewBinding.examSubmissionItemAV.setOnClickListener {
                ActorSDKLauncher.startProfileActivity(itemViewBinding.root.context, item.senderId)
            }

            itemViewBinding.root.setOnClickListener {
                onClick.invoke(item)
            }

            itemViewBinding.examSubmissionItemStatusIV.setImageDrawable(
                    AppCompatResources.getDrawable(
                            itemViewBinding.examSubmissionItemStatusIV.context,
                            when (item.status) {
                                0 -> R.drawable.ic_status_doing
                                1 -> R.drawable.ic_status_stop
                                else -> if (item.passed == true) R.drawable.ic_status_done else R.drawable.ic_status_canceled
                            }
                    )
            )

            // Leave the previous exam's list first; otherwise a reused holder would stay a
            // listener of two lists and refresh its badge for the wrong exam.
            displayList?.removeListener(this)
            displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, item.examId)
            displayList!!.addListener(this)

            updateNewBadge()

            // Both branches set alpha, enabled state and the pending icon, because holders are
            // reused across pending and finished submissions.
            if (item.isPending) {
                itemViewBinding.root.setAlpha(0.5f)
                itemViewBinding.root.setEnabled(false)
                itemViewBinding.examSubmissionItemPendingIV.visible()
            } else {
                itemViewBinding.root.setAlpha(1f)
                itemViewBinding.root.setEnabled(true)
                itemViewBinding.examSubmissionItemPendingIV.gone()
            }
        }

        /**
         * Looks up the message with the submission's randomId in the exam's child conversation
         * engine. The badge shows only if that message exists, was sent by someone other than the
         * current user and is not seen by that user; a missing message counts as not new. The view
         * change is posted to the main thread whichever thread calls this.
         */
        fun updateNewBadge() {
            val item = currentModel ?: return
            val having = ActorSDKMessenger.messenger().moduleContext.messagesModule
                    .getConversationChildEngine(peer, item.examId)
                    .getValue(item.randomId)
                    ?.let { it.senderId != ActorSDKMessenger.myUid() && !it.isSeenByMe } ?: false
            GlobalScope.launch(Dispatchers.Main) {
                if (having) {
                    itemViewBinding.examSubmissionItemNewBadge.visible()
                } else {
                    itemViewBinding.examSubmissionItemNewBadge.gone()
                }
            }
        }

        override fun onCollectionChanged() {
            updateNewBadge()
        }
    }
}
