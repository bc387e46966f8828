/*
 * Fills one task card from a TaskModel and the peer's project settings. bind reads the project
 * module's field list and simple-card flag, then sets each part of the card. Most parts show only
 * when the card is not simple, the field is enabled and the task has a value for it. Tags are
 * loaded synchronously from the local tag table, and member avatars are rebuilt on every bind. The
 * selection check box forwards its changes to the listener given to setOnSelectionChanged.
 */
package im.actor.core.modules.project.view

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout

import com.google.android.flexbox.FlexboxLayoutManager

import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.TaskItemTagAdapter
import im.actor.sdk.databinding.ProjectTaskItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.view.avatar.AvatarView

/**
 * A task card of the board and of search results: title, status, tags, members, due date,
 * checklist and progress (each only when the project uses that field), and a check box in
 * selection mode. A simple card (project setting) shows only the title and status.
 */
class TaskItem @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) : FrameLayout(context, attrs) {

    val binding: ProjectTaskItemBinding = ProjectTaskItemBinding.inflate(LayoutInflater.from(context), this, true)

    private var onSelectionChanged: ((Boolean) -> Unit)? = null

    init {
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        // The lambda reads the field on each change, so a listener set later still receives
        // events.
        binding.projectTaskSelectCB.setOnCheckedChangeListener { _, isChecked -> onSelectionChanged?.invoke(isChecked) }
    }

    fun setOnSelectionChanged(listener: (Boolean) -> Unit) {
        onSelectionChanged = listener
    }

    fun bind(peer: Peer, model: TaskModel, isSelectEnabled: Boolean = false, isSelected: Boolean = false,
             isNotificationTextHidden: Boolean = false) {
        val module = ActorSDKMessenger.messenger().projectModule
        val fields = module.getSpecialFields(peer)
        val simple = module.getShowSimpleCard(peer)

        binding.title.text = model.title
        binding.title.typeface = Fonts.medium()
        binding.status.setImageResource(Formatter.getTaskStatusIcon(TaskStatus.parse(model.status), model.accepted))

        // The box is set before its listener can see it, so binding never reports a change.
        val listener = onSelectionChanged
        onSelectionChanged = null
        binding.projectTaskSelectCB.isChecked = isSelected
        onSelectionChanged = listener
        binding.projectTaskSelectCB.visibility = if (isSelectEnabled) VISIBLE else GONE

        binding.projectTaskItemConfidentialityWarningLayoutCV.visibility =
            if (isNotificationTextHidden && model.isConfidential == true) VISIBLE else GONE
        // These four views are hidden on every bind, and nothing in bind shows them.
        binding.projectTaskItemMentionTV.visibility = GONE
        binding.badgeCount.visibility = GONE
        binding.projectTaskAttachIV.visibility = GONE
        binding.projectTaskMV.visibility = GONE
        binding.descIcon.visibility = if (!simple && !model.description.isNullOrEmpty()) VISIBLE else GONE

        val dueDate = model.due_date
        // A due date of 0 counts as no due date, just as null does.
        if (!simple && fields.contains("dueDate") && dueDate != null && dueDate != 0L) {
            binding.projectTaskDateTV.text = ActorSDKMessenger.messenger().formatter.formatDateOnlyFull(dueDate)
            binding.projectTaskDateLL.visibility = VISIBLE
        } else {
            binding.projectTaskDateLL.visibility = GONE
        }

        val counts = Formatter.getChecklistCounts(model.checklist)
        // Shown as first/second, for instance 2/5, and only when the second count is above 0.
        if (!simple && fields.contains("checklist") && counts.second > 0) {
            binding.projectTaskChecklistTV.text = LayoutUtil.formatNumber("${counts.first}/${counts.second}")
            binding.projectTaskChecklistLL.visibility = VISIBLE
        } else {
            binding.projectTaskChecklistLL.visibility = GONE
        }

        val progress = model.progress
        // A progress of 0 is hidden. A progress of 40 shows the disabled bar at 40 and text built
        // from "%40".
        if (!simple && fields.contains("progress") && progress != null && progress != 0) {
            binding.projectTaskProgressSB.isEnabled = false
            binding.projectTaskProgressSB.progress = progress
            binding.projectTaskProgressPercentTV.text = LayoutUtil.formatNumber("%$progress")
            binding.projectTaskProgressLL.visibility = VISIBLE
        } else {
            binding.projectTaskProgressLL.visibility = GONE
        }

        // Tags are read from the local table by the ids the task keeps.
        val tagDao = ProjectStorage.database.tagDao()
        // With _tag_ids "4, x, 9" the ids are 4 and 9. The x is dropped, and so is any id with no
        // local row. getSync runs its query on the thread that calls bind.
        val tags = model._tag_ids?.split(", ")?.mapNotNull { it.trim().toLongOrNull() }
            ?.mapNotNull { tagDao.getSync(peer.peerId, it) } ?: listOf()
        if (!simple && tags.isNotEmpty()) {
            binding.tagContainer.layoutManager = FlexboxLayoutManager(context)
            binding.tagContainer.adapter = TaskItemTagAdapter(tags)
            binding.tagContainer.visibility = VISIBLE
        } else {
            // The adapter is cleared so a card bound again does not keep an earlier task's tags.
            binding.tagContainer.adapter = null
            binding.tagContainer.visibility = GONE
        }

        // Avatars are removed first so a rebind does not pile up avatars from earlier tasks.
        binding.projectTaskMemberFlex.removeAllViews()
        if (!simple) {
            for (uid in model.memberUserIdsList) {
                // Members missing from the users store are skipped.
                val user = ActorSDKMessenger.users().getOrNull(uid.toLong()) ?: continue
                val avatar = AvatarView(context).init(Screen.dp(24f), 10f)
                avatar.bind(user)
                binding.projectTaskMemberFlex.addView(avatar, ViewGroup.LayoutParams(Screen.dp(24f), Screen.dp(24f)))
            }
        }
        // The row shows only if at least one avatar was added. A simple card, or a task whose
        // members are all unknown, hides it.
        binding.projectTaskMemberFlex.visibility = if (binding.projectTaskMemberFlex.childCount > 0) VISIBLE else GONE
        binding.footer.visibility = if (simple) GONE else VISIBLE
    }
}
