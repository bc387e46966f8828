/*
 * Shows a dialog that lists task statuses and lets the user tick some of them. The dialog is built
 * from a string array: each entry's index is mapped to a status value and an icon. The statuses go
 * to a StatusFilterAdapter together with the caller's preselected ones. After the OK callback, the
 * caller reads checkedItems, which the adapter provides.
 */
package im.actor.core.modules.project.controller.dialogs

import android.content.Context
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.StatusFilterAdapter
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.sdk.R
import im.actor.sdk.databinding.EntityPickerStatusBinding

class StatusPicker(private val context: Context, private val selectedStatus: ArrayList<Int>) {
    /**
     * This reads from the adapter that show creates, so it works only after show has run; before
     * that, the !! throws a NullPointerException.
     */
    val checkedItems: List<Int> get() = adapter!!.checkedItems

    private var adapter: StatusFilterAdapter? = null

    fun show(callback: Runnable) {
        val statusArray = context.resources.getStringArray(R.array.project_task_status_options)

        val taskStatusList = mutableListOf<TaskStatusVM>()
        for ((i, status) in statusArray.withIndex()) {
            // The status value comes from the entry's position in the string array, so the array
            // order must match the index mapping in Formatter.
            val taskStatusInt = Formatter.getTaskStatusFromIndex(i)
            taskStatusList += TaskStatusVM(taskStatusInt, status, Formatter.getTaskStatusIcon(taskStatusInt))
        }

        adapter = StatusFilterAdapter(taskStatusList, selectedStatus)

        val builder = MaterialAlertDialogBuilder(context)
        val binding = EntityPickerStatusBinding.inflate(LayoutInflater.from(context))
        builder.setView(binding.root)
        builder.setTitle(R.string.project_status)

        val dialog = builder.create()

        binding.filterStatusPickerRV.adapter = adapter

        // The callback runs only from OK, after dismissing; Cancel and any other dismissal close
        // the dialog without calling it.
        binding.ok.setOnClickListener {
            dialog.dismiss()
            callback.run()
        }

        binding.cancel.setOnClickListener { dialog.dismiss() }

        dialog.show()
    }
}
