/*
 * Shows a project's overall progress as one rounded percentage in a progress bar, worked out from
 * the project's task list. The task list comes from ProjectViewModel's LiveData and is cached.
 * showProgress then runs computeProgress inside a Promise and shows the result, keeping the bar
 * indeterminate until a non-negative value comes back. computeProgress weighs tasks using flags
 * read from the module's special fields for the peer and the stored progress setting, where null
 * means the done source and CONFIRMED_KEY means the confirmed source. Users for whom
 * isCanEditAdmins is true can switch the source through a popup menu, which saves the setting and
 * recomputes from the cached list.
 */
package im.actor.core.modules.project.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.PopupMenu
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.FragmentProjectProgressBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlin.math.roundToInt

class ProjectProgressFragment : EntityFragment<ProjectModule, FragmentProjectProgressBinding> (
    ActorSDKMessenger.messenger().projectModule,
    false
) {

    /**
     * Last task list delivered by the observer, reused to recompute when the progress source or
     * the special-field flags change; null until the first delivery.
     */
    private var list: List<TaskModel>? = null
    /**
     * Flags from module.getSpecialFields(peer), set in onCreate, onViewCreated and on every
     * computeProgress call; onResume compares fresh values against them to decide whether to
     * recompute.
     */
    private var hasWeight: Boolean = false
    private var hasProgress: Boolean = false
    private var hasCheckList: Boolean = false
    /**
     * True when the fields include "preferedPercent", or when "progress" is present without
     * "checklist"; it makes per-task progress values take precedence over checklist completion in
     * computeProgress.
     */
    private var isProgressPreferred: Boolean = false

    init {
        setUnbindOnPause(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // The flags are read here so they are set before the view exists; onViewCreated reads them
        // again.
        module.getSpecialFields(peer).let {
            hasWeight = it.contains("weight")
            hasProgress = it.contains("progress")
            hasCheckList = it.contains("checklist")
            isProgressPreferred = it.contains("preferedPercent") || (hasProgress && !hasCheckList)
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentProjectProgressBinding {
        return FragmentProjectProgressBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The flags are read again each time the view is created, since a fragment instance can
        // outlive its view.
        module.getSpecialFields(peer).let {
            hasWeight = it.contains("weight")
            hasProgress = it.contains("progress")
            hasCheckList = it.contains("checklist")
            isProgressPreferred = it.contains("preferedPercent") || (hasProgress && !hasCheckList)
        }

        // Only users for whom isCanEditAdmins emits true see the settings button; for others it is
        // hidden.
        bind(groupVM.isCanEditAdmins) { b ->
            if (!isViewBounded) {
                return@bind
            }
            if (b) {
                visible(binding.progressSetting)
                binding.progressSetting.setOnClickListener {
                    if (!isViewBounded) {
                        return@setOnClickListener
                    }
                    val projectProgressSetting = module.getProjectProgressSetting(peer)
                    val menu = PopupMenu(requireContext(), binding.progressSetting)
                    menu.menuInflater.inflate(R.menu.project_progress_setting, menu.menu)

                    // Pre-checks the item that matches the stored setting: null maps to done
                    // tasks, CONFIRMED_KEY to confirmed tasks, and any other value leaves nothing
                    // checked.
                    if (projectProgressSetting == null) {
                        menu.menu.findItem(R.id.doneTasks).isChecked = true
                    } else if (projectProgressSetting == CONFIRMED_KEY) {
                        menu.menu.findItem(R.id.confirmTasks).isChecked = true
                    }

                    menu.setOnMenuItemClickListener {
                        return@setOnMenuItemClickListener when (it.itemId) {
                            // Choosing an item marks it checked and passes the matching key on;
                            // changeProgressSource stores DONE_KEY as null.
                            R.id.confirmTasks -> {
                                it.isChecked = true
                                changeProgressSource(CONFIRMED_KEY)
                                true
                            }
                            R.id.doneTasks -> {
                                it.isChecked = true
                                changeProgressSource(DONE_KEY)
                                false
                            }
                            else -> false
                        }
                    }
                    menu.show()
                }
            } else {
                gone(binding.progressSetting)
                binding.projectProgress.setOnClickListener(null)
            }
        }

        val viewModel = ViewModelProvider(this)[ProjectViewModel::class.java]

        // Each new task list is cached. An empty list shows the empty text. Otherwise the bar is
        // reset to indeterminate with blank text before showProgress computes asynchronously.
        viewModel.getAllTasksLive(peer).observe(viewLifecycleOwner, {
            if (!isViewBounded) {
                return@observe
            }

            list = it
            if (it.isEmpty()) {

                visible(binding.projProgEmptyTv)
                gone(binding.projectProgressContainer)
            } else {
                binding.projectProgress.progress = 0
                binding.projectProgress.isIndeterminate = true
                binding.projectProgressText.text = ""
                visible(binding.projectProgressContainer)
                gone(binding.projProgEmptyTv)
                showProgress(it)
            }

        })


        // The title reflects the setting stored when the view is created; an unrecognised value
        // gives a blank placeholder, and changeProgressSource rewrites the title after a
        // successful change.
        val progressSource = when (module.getProjectProgressSetting(peer)) {
            null -> getString(R.string.progress_by_done)
            CONFIRMED_KEY -> getString(R.string.progress_by_confirm)
            else -> " "
        }

        binding.projectProgressTitle.text = getString(R.string.project_progress_title, progressSource)
    }


    /**
     * Runs computeProgress inside a Promise and applies the result in then, where isViewBounded is
     * checked again because the view may be gone by then. A value of 0 or more fills the bar and
     * shows "%" followed by the formatted number; a negative value keeps the bar indeterminate
     * with no text.
     */
    private fun showProgress(taskList: List<TaskModel>) {

        binding.projectProgress.isIndeterminate = true
        Promise<Int> {
            it.result(computeProgress(taskList))
        }
        .then {
            if (!isViewBounded) {
                return@then
            }
            visible(binding.projectProgressContainer)
            gone(binding.projProgEmptyTv)

            if (it >= 0) {
                binding.projectProgress.isIndeterminate = false
                binding.projectProgress.progress = it
                binding.projectProgressText.text = "%${LayoutUtil.formatNumber(it)}"
            } else {
                binding.projectProgress.progress = 0
                binding.projectProgress.isIndeterminate = true
                binding.projectProgressText.text = ""
            }
        }
    }

    // Weighted average of the task percentages for the selected progress source
    private fun computeProgress(taskList: List<TaskModel>): Int {
        var progress: Int
        // Refreshes the special-field flags on every call, so both this computation and the later
        // onResume comparison use current values.
        module.getSpecialFields(peer).let {
           hasWeight = it.contains("weight")
           hasProgress = it.contains("progress")
           hasCheckList = it.contains("checklist")
           isProgressPreferred = it.contains("preferedPercent") || (hasProgress && !hasCheckList)
        }

        val progressType = module.getProjectProgressSetting(peer)

        // Any stored setting other than null or CONFIRMED_KEY gives 0 without looking at the
        // tasks.
        if (progressType != null && progressType != CONFIRMED_KEY) {
            return 0
        }

        // taskCounter sums the weights, using 1.0 for a task without a usable weight, and
        // taskPercent sums weight times the task's score, where a done task scores 100; their
        // ratio is the weighted average percentage.
        var taskCounter = 0.0
        var taskPercent = 0.0
        taskList.forEach {
            // Canceled tasks are left out of both sums, so they neither raise nor lower the
            // result.
            if (it.status == TaskStatus.CANCELED.value) {
                return@forEach
            }

            when (progressType) {
                CONFIRMED_KEY -> {
                    // In confirmed mode only a done task whose accepted is true scores 100; every
                    // other task adds its weight with a score of 0. For example, weights 3 (done,
                    // accepted) and 1 (done, not accepted) give 300 / 4 = 75.
                    if (it.status == TaskStatus.DONE.value && it.accepted != null && it.accepted!!) {
                        taskCounter += if (hasWeight && it.weight != null) it.weight!! else 1.0
                        taskPercent += if (hasWeight && it.weight != null) {
                            100 * it.weight!!
                        } else 100.0
                    } else {
                        taskCounter += if (hasWeight && it.weight != null) it.weight!! else 1.0
                    }
                }
                null -> {
                    when {
                        // For the done source, rejected tasks count with score 0 and done tasks
                        // with score 100; the branches below decide how a task that is neither
                        // scores.
                        it.status == TaskStatus.REJECTED.value -> {
                            taskCounter += if (hasWeight && it.weight != null) it.weight!! else 1.0
                        }
                        it.status == TaskStatus.DONE.value -> {
                            taskCounter += if (hasWeight && it.weight != null) it.weight!! else 1.0
                            taskPercent += if (hasWeight && it.weight != null) {
                                100 * it.weight!!
                            } else 100.0

                        }
                        // Without progress or checklist fields, a task that is neither done nor
                        // rejected adds its weight with score 0.
                        !hasProgress && !hasCheckList -> {
                            if (it.status == TaskStatus.DONE.value) {
                                taskCounter += if (hasWeight && it.weight != null) it.weight!! else 1.0
                                taskPercent += if (hasWeight && it.weight != null) {
                                    100 * it.weight!!
                                } else 100.0
                            } else {
                                taskCounter += if (hasWeight && it.weight != null) it.weight!! else 1.0
                            }
                        }
                        // Uses the task's own progress value times its weight; a task with no
                        // progress value still adds its weight and scores 0.
                        isProgressPreferred -> {
                            if (hasWeight && it.weight != null) {
                                if (it.progress != null) {
                                    taskPercent += it.weight!! * it.progress!!
                                }
                                taskCounter += it.weight!!
                            } else {
                                if (it.progress != null) {
                                    taskPercent += it.progress!!.toDouble()
                                }
                                taskCounter += 1
                            }
                        }
                        else -> {
                            // Otherwise the score comes from the task's checklist through
                            // Formatter.getChecklistProgress, scaled by weight in the same way.
                            val percent = Formatter.getChecklistProgress(it.checklist)

                            if (hasWeight && it.weight != null) {
                                taskPercent += it.weight!! * percent
                                taskCounter += it.weight!!
                            } else {
                                taskPercent += percent
                                taskCounter += 1
                            }
                        }
                    }
                }
            }
        }

        // The expression equals taskPercent / taskCounter rounded to the nearest integer. For
        // example, a done task of weight 2 (200 over 2) plus a task of weight 1 at progress 50
        // gives 250 / 3 = 83.33, shown as 83. A zero counter, as when every task is canceled or
        // the list is empty, gives 0 instead of dividing by zero.
        progress = if (taskCounter == 0.0) 0 else  {
            (100.0 * (taskPercent / (taskCounter * 100))).roundToInt()
        }

        return progress
    }

    /**
     * Saves the chosen source for the peer and, on success, updates the title and recomputes from
     * the cached list. DONE_KEY is stored as null, the same value that computeProgress and the
     * menu treat as the done source.
     */
    private fun changeProgressSource(source: String) {

        if (source == CONFIRMED_KEY) {
            // While connecting, the change is refused with a toast and nothing is saved.
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return
            }
            execute(module.setProjectProgressSetting(peer, CONFIRMED_KEY))
            .then {
                if (!isViewBounded) {
                    return@then
                }
                binding.projectProgressTitle.text = getString(
                    R.string.project_progress_title, getString(R.string.progress_by_confirm)
                )
                // A missing or empty cached list is not recomputed, leaving the bar as the
                // observer last set it.
                list.let { taskList ->
                    if (taskList != null && taskList.isNotEmpty()) {
                        showProgress(taskList)
                    }
                }
            }
        }
        else if (source == DONE_KEY) {
            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return
            }
            execute(module.setProjectProgressSetting(peer, null))
            .then {
                if (!isViewBounded) {
                    return@then
                }
                binding.projectProgressTitle.text = getString(
                    R.string.project_progress_title, getString(R.string.progress_by_done)
                )
                list.let { taskList ->
                    if (taskList != null && taskList.isNotEmpty()) {
                        showProgress(taskList)
                    }
                }
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // The flags are read into locals rather than the fields so they can be compared with the
        // values used in the last computation. Only a difference triggers a recompute of the
        // cached list, and that recompute stores the new flags in the fields.
        val hasWeightC: Boolean
        val hasProgressC: Boolean
        val hasCheckListC: Boolean
        val isProgressPreferredC: Boolean

        module.getSpecialFields(peer).let {
            hasWeightC = it.contains("weight")
            hasProgressC = it.contains("progress")
            hasCheckListC = it.contains("checklist")
            isProgressPreferredC = it.contains("preferedPercent") || (hasProgressC && !hasCheckListC)
        }

        if (hasWeightC != hasWeight
            || hasProgressC != hasProgress
            || hasCheckListC != hasCheckList
            || isProgressPreferredC != isProgressPreferred) {
            val ls = list
            if (ls != null && ls.isNotEmpty()) {
                showProgress(ls)
            }
        }
    }

    companion object {
        /**
         * CONFIRMED_KEY is the stored setting value for the confirmed source; DONE_KEY only
         * selects the done branch in changeProgressSource and is never stored itself.
         */
        private const val CONFIRMED_KEY = "projectProgressByConfirmedTask"
        private const val DONE_KEY = "projectProgressByCompletedTask"
    }
}
