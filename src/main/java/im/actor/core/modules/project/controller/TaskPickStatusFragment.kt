/*
 * Shows the task statuses from a string array in a bottom sheet, with the current status marked,
 * and an acceptance checkbox below them. Tapping a row and toggling the checkbox both go through
 * deliver to the parent fragment, and then the sheet closes. The sheet keeps no state between
 * openings, because every argument is read again in onViewCreated.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.StatusAdapter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.databinding.TaskPickStatusFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts

/**
 * Status sheet of a task (arguments selected_status_id, optional is_accepted, peer_id). A picked
 * status, or a change of the admin's acceptance of a done or canceled task, goes to the task
 * screen that opened it, which saves it.
 */
class TaskPickStatusFragment : BottomSheetFragment<TaskPickStatusFragmentBinding>() {

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): TaskPickStatusFragmentBinding {
        return TaskPickStatusFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val args = requireArguments()
        // If no status is passed, the sheet opens with NOT_STARTED marked.
        val status = args.getInt("selected_status_id", TaskStatus.NOT_STARTED.value)
        // Acceptance has three states: a missing key gives null, which the parent can tell apart
        // from an explicit false.
        val accepted: Boolean? = if (args.containsKey("is_accepted")) args.getBoolean("is_accepted") else null
        // peer_id is read with getInt, so a missing key reads as 0. The group's isCanEditAdmins
        // value decides whether this user counts as an admin here.
        val isAdmin = ActorSDKMessenger.groups().get(args.getInt("peer_id").toLong()).isCanEditAdmins.get()

        // The position in the string array becomes a status through
        // Formatter.getTaskStatusFromIndex, so the array order must follow that mapping.
        val items = resources.getStringArray(R.array.project_task_status_options).mapIndexed { index, title ->
            val taskStatus = Formatter.getTaskStatusFromIndex(index)
            TaskStatusVM(taskStatus, title, Formatter.getTaskStatusIcon(taskStatus))
        }
        binding.projectTaskStatusRV.layoutManager = LinearLayoutManager(requireContext())
        // A picked row sends the new status with the acceptance value exactly as it came in the
        // arguments.
        binding.projectTaskStatusRV.adapter = StatusAdapter(requireActivity(), items, status) { picked ->
            deliver(picked, accepted)
            dismiss()
        }

        // Only an admin accepts, and only a done or canceled task.
        val canAccept = isAdmin && (status == TaskStatus.DONE.value || status == TaskStatus.CANCELED.value)
        binding.projectTaskStatusAcceptContainerCL.visibility = if (canAccept) View.VISIBLE else View.GONE
        binding.TaskStatusDivider.visibility = if (canAccept) View.VISIBLE else View.GONE
        binding.TaskStatusAcceptedTv.typeface = Fonts.bold()
        // Null and false both start unchecked.
        binding.projectTaskStatusAcceptedCB.isChecked = accepted == true
        // The listener is attached after isChecked is set, so the starting state does not trigger
        // a delivery. A toggle sends the original status with the new flag.
        binding.projectTaskStatusAcceptedCB.setOnCheckedChangeListener { _, isChecked ->
            deliver(status, isChecked)
            dismiss()
        }
    }

    private fun deliver(status: Int, accepted: Boolean?) {
        // Only these two parent types are handled. Any other parent receives nothing, and the
        // read-only screen gets an extra true argument.
        when (val parent = parentFragment) {
            is TaskReadOnlyFragment -> parent.bindStatus(status, accepted, true)
            is TaskEditFragment -> parent.bindStatus(status, accepted)
        }
    }
}
