/*
 * A RecyclerView list adapter that renders calendar rows for project tasks. Each row shows the
 * task number, title, group name, date and time, type label, tags, members, progress, status,
 * checklist count and a description marker. Rows are diffed by the task's randomId, and every bind
 * rebuilds all of the row's views from the current item. The shared allTags list is set from
 * outside and filtered per row. For tags and members, FlexboxMaxLineLayoutManager reports overflow
 * through a callback, and the resulting work is posted to run after the current layout pass.
 */
package im.actor.core.modules.workspace.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.layoutmanager.FlexboxMaxLineLayoutManager
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.workspace.storage.CalendarUiTaskModel
import im.actor.core.modules.workspace.storage.WorkspaceFilterVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterCalendarProjectTaskItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.visible

/**
 * When onItemClicked is null, tapping a row does nothing.
 */
class ProjectTaskItemAdapter(
    private val onItemClicked: ((task: TaskModel) -> Unit)? = null,
) : ListAdapter<CalendarUiTaskModel, ProjectTaskItemAdapter.ViewHolder>(COMPARATOR) {

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<CalendarUiTaskModel>() {
            // Two items count as the same row when their taskModel randomId matches, even if other
            // fields have changed.
            override fun areItemsTheSame(
                oldItem: CalendarUiTaskModel,
                newItem: CalendarUiTaskModel
            ): Boolean =
                oldItem.taskModel.randomId == newItem.taskModel.randomId

            // Uses == on the whole CalendarUiTaskModel, so whether a changed row is rebound
            // depends on that type's equality.
            override fun areContentsTheSame(
                oldItem: CalendarUiTaskModel,
                newItem: CalendarUiTaskModel
            ): Boolean =
                oldItem == newItem
        }
    }

    /**
     * Tags are not part of the diffed items, so replacing this list redraws every row; each bind
     * filters it again against the task's tag ids.
     */
    var allTags: List<TagModel> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = AdapterCalendarProjectTaskItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = getItem(position)
        // Only the taskModel and taskType are used; taskType picks the type label and which date
        // is shown.
        holder.bind(taskModel = item.taskModel, taskType = item.taskType)
    }

    inner class ViewHolder(private val itemBinding: AdapterCalendarProjectTaskItemBinding) : RecyclerView.ViewHolder(itemBinding.root) {
        fun bind(taskModel: TaskModel, taskType: Int) {
            val context = itemBinding.root.context
            // The task's peerId is always treated as a group; the group is then looked up to show
            // its name.
            val peer = Peer.group(taskModel.peerId)
            val group = ActorSDKMessenger.messenger().getGroup(peer.peerId)

            //-------------------------------------------------------- Events --------------------------------------------------------//
            itemBinding.root.setOnClickListener {
                // The listener is replaced on every bind, so a recycled row reports the task it is
                // currently bound to.
                onItemClicked?.invoke(taskModel)
            }

            //-------------------------------------------------------- Num --------------------------------------------------------//
            itemBinding.calendarProjectTaskNumberTV.apply {
                // A null num hides the view; for example, num 12 becomes "#" followed by
                // LayoutUtil's formatting of 12.
                taskModel.num?.let {
                    visible()
                    text = "#${LayoutUtil.formatNumber(it)}"
                } ?: gone()
            }

            //-------------------------------------------------------- Title --------------------------------------------------------//
            itemBinding.calendarProjectTaskTitleTV.apply {
                text = taskModel.title
                typeface = Fonts.medium()
                replaceSmiles()
            }

            //-------------------------------------------------------- Group --------------------------------------------------------//
            itemBinding.calendarProjectTaskGroupTitleTV.apply {
                text = context.getString(R.string.calendar_workspace_task_in_project, group.name.get())
                replaceSmiles()
            }

            //-------------------------------------------------------- Date & Deadline --------------------------------------------------------//
            itemBinding.calendarProjectTaskDateTV.text = null
            // Both fields are cleared first because the row may be recycled; without this, a task
            // with no due_date would show the previous task's date.
            itemBinding.calendarProjectTaskTimeTV.text = null
            taskModel.due_date?.let {
                itemBinding.calendarProjectTaskDateTV.text = ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(it)
                itemBinding.calendarProjectTaskTimeTV.text = ActorSDKMessenger.messenger().formatter.formatTime(it)
            }

            //-------------------------------------------------------- Task Type --------------------------------------------------------//
            // 4: work, 5: supervision, 6: start date
            itemBinding.calendarProjectTaskTypeBT.apply {
                // Unknown type ids fall back to the work label. For supervision, the date and time
                // from due_date are overwritten with supervisionDate when it is set; otherwise
                // due_date stays.
                text = when (taskType) {
                    WorkspaceFilterVM.FILTER_ID_PROJECTS -> context.getString(R.string.project_task_work)
                    WorkspaceFilterVM.FILTER_ID_START -> context.getString(R.string.project_start_date)
                    // The also block runs only for the supervision branch, after the label string
                    // is built and before it is assigned.
                    WorkspaceFilterVM.FILTER_ID_SUPERVISION -> context.getString(R.string.project_task_supervision).also {
                        taskModel.supervisionDate?.let {
                            itemBinding.calendarProjectTaskDateTV.text = ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(it)
                            itemBinding.calendarProjectTaskTimeTV.text = ActorSDKMessenger.messenger().formatter.formatTime(it)
                        }
                    }

                    else -> context.getString(R.string.project_task_work)
                }
            }

            //-------------------------------------------------------- Tags --------------------------------------------------------//
            val taskTagIds = taskModel._tag_ids?.split(", ")?.mapNotNull { it.toLongOrNull() } ?: listOf()
            // The result keeps allTags order, not the task's order, and ids with no matching tag
            // in allTags are silently skipped.
            val tags = allTags.filter { tag ->
                taskTagIds.contains(tag.randomId)
            }.toMutableList()
            // Adapter, layout manager and the more-tags label are reset before the branch so a
            // recycled row never keeps the previous task's tags or overflow count.
            itemBinding.calendarProjectTaskTagRV.adapter = null
            itemBinding.calendarProjectTaskTagRV.layoutManager = null
            setMoreTags(0)
            if (tags.isNullOrEmpty()) {
                itemBinding.calendarProjectTaskTagRV.gone()
            } else {
                val tagAdapter = CalendarTaskItemTagAdapter()
                tagAdapter.submitList(tags)

                itemBinding.calendarProjectTaskTagRV.visible()
                itemBinding.calendarProjectTaskTagRV.adapter = tagAdapter
                // The callback reports how many tags did not fit. Posting defers the label update
                // until after the layout pass that triggered the callback.
                itemBinding.calendarProjectTaskTagRV.layoutManager = FlexboxMaxLineLayoutManager(context, 2, tags.size) { moreTagsSize, lastVisibleItemPos ->
                    itemBinding.calendarProjectTaskTagRV.post {
                        setMoreTags(moreTagsSize)
                    }
                }
            }

            //-------------------------------------------------------- Members --------------------------------------------------------//
            val memberUsers = taskModel.memberUserIdsList.mapNotNull { userId -> ActorSDKMessenger.users().getOrNull(userId.toLong()) }
            if (memberUsers.isNullOrEmpty()) {
                // Only the adapter is cleared here; the other branch sets a fresh adapter and
                // layout manager on every bind.
                itemBinding.calendarProjectTaskMemberRV.adapter = null
                itemBinding.calendarProjectTaskMemberRV.gone()
            } else {
                itemBinding.calendarProjectTaskMemberRV.visible()

                val memberAdapter = ProjectTaskMemberAdapter(object : ProjectTaskMemberAdapter.MeetingMemberEvents {
                    override fun onAvatarClick(meetingUser: Meeting.MeetingUser) {
                        // The profile is opened with the id narrowed back to Int.
                        ActorSDKLauncher.startProfileActivity(itemView.context, meetingUser.id.toInt())
                    }
                })
                // Each user becomes a Meeting.MeetingUser so ProjectTaskMemberAdapter can render
                // it; every entry gets the ADMIN role value and false for the last flag.
                val users = memberUsers.map { user ->
                    Meeting.MeetingUser(user.id.toLong(), user.name.get(), user.completeName.get(), user.avatar.get(), null, Meeting.MeetingUserRoles.ADMIN.value, false)
                }
                memberAdapter.submitList(users, listOf())

                itemBinding.calendarProjectTaskMemberRV.adapter = memberAdapter
                // The adapter is given users.size so it can report overflow against the full list.
                itemBinding.calendarProjectTaskMemberRV.layoutManager = FlexboxMaxLineLayoutManager(context, 2, users.size) { moreUserSize, lastVisibleItemPos ->
                    if (moreUserSize > 0) {
                        itemBinding.calendarProjectTaskMemberRV.post {
                            // On overflow, the list is cut to the first lastVisibleItemPos - 1
                            // users and the hidden count is raised by one. Example: 10 users,
                            // lastVisibleItemPos 6, moreUserSize 4 gives 5 users shown and a count
                            // of 5.
                            memberAdapter.submitList(users
                                .toMutableList()
                                .subList(0, lastVisibleItemPos - 1),
                                listOf(),
                                moreUserSize + 1
                            )
                        }
                    }
                }
            }

            //-------------------------------------------------------- Progress --------------------------------------------------------//
            if (ActorSDKMessenger.messenger().projectModule.getSpecialFields(peer).contains("progress") && taskModel.progress != null && taskModel.progress != 0) {
                itemBinding.calendarProjectTaskProgressSB.apply {
                    // Disabling the bar makes it display-only so the user cannot drag it.
                    isEnabled = false
                    setProgress(taskModel.progress!!)
                }
                // The percent sign is placed before the number, e.g. 40 becomes "%40", before
                // formatNumber is applied.
                itemBinding.calendarProjectTaskProgressPercentTV.text = LayoutUtil.formatNumber("%${taskModel.progress!!}")
                itemBinding.calendarProjectTaskProgressLL.visible()
            } else {
                itemBinding.calendarProjectTaskProgressLL.gone()
            }

            //-------------------------------------------------------- Status --------------------------------------------------------//
            val status = TaskStatus.parse(taskModel.status)
            itemBinding.calendarProjectTaskStatusBT.apply {
                typeface = Fonts.bold()

                setTextColor(ContextCompat.getColor(context, Formatter.getTaskStatusTextColor(status)))
                text = Formatter.getTaskStatusTitle(status)
                // The icon also depends on taskModel.accepted. It goes on the left in RTL and on
                // the right otherwise, so it always sits at the end of the text.
                Formatter.getTaskStatusIcon(status, taskModel.accepted).also {
                    if (LayoutUtil.isRTL()) {
                        setCompoundDrawablesWithIntrinsicBounds(it, 0, 0, 0)
                    } else {
                        setCompoundDrawablesWithIntrinsicBounds(0, 0, it, 0)
                    }
                }
                // In night mode the tint is one fixed colour for every status; only day mode uses
                // the status-specific background colour.
                if (LayoutUtil.inNightMode(context)) {
                    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, R.color.material_night_light_blue)))
                } else {
                    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(context, Formatter.getTaskStatusBackgroundColor(status))))
                }
                // Disabled so the status button is shown only as a label and does not take clicks.
                isEnabled = false
            }

            //-------------------------------------------------------- CheckList --------------------------------------------------------//
            itemBinding.calendarProjectTaskChecklistTV.typeface = Fonts.light()
            taskModel.checklist.let { checklist ->
                val counts = Formatter.getChecklistCounts(checklist)
                // The row appears only when the first count is positive; for counts (2, 5) the
                // text is "2/5" with digits passed through formatNumber.
                if (counts.first > 0) {
                    itemBinding.calendarProjectTaskChecklistTV.text = LayoutUtil.formatNumber("${counts.first}/${counts.second}")
                    itemBinding.calendarProjectTaskChecklistLL.visible()
                } else {
                    itemBinding.calendarProjectTaskChecklistLL.gone()
                }
            }

            //-------------------------------------------------------- Description --------------------------------------------------------//
            itemBinding.calendarProjectTaskDescIV.visibility = if (taskModel.description.isNullOrEmpty()) View.GONE else View.VISIBLE
            // The divider shows only when both the description icon and the checklist row are
            // visible. This check must run after the checklist section has set that row's
            // visibility.
            itemBinding.calendarProjectTaskDescListDV.visibility = if (itemBinding.calendarProjectTaskDescIV.visibility == View.VISIBLE && itemBinding.calendarProjectTaskChecklistLL.visibility == View.VISIBLE) View.VISIBLE else View.GONE
        }

        /**
         * A positive count shows the localized "more tags" text with the formatted number; zero or
         * a negative count hides the label and clears its text.
         */
        private fun setMoreTags(moreTagsSize: Int) {
            itemBinding.calendarProjectTaskMoreTagsTV.apply {
                when {
                    moreTagsSize > 0 -> {
                        visible()
                        text = itemView.context.getString(R.string.meeting_more_tags, LayoutUtil.formatNumber(moreTagsSize))
                    }

                    else -> {
                        gone()
                        text = null
                    }
                }
            }
        }
    }
}
