/*
 * Shows a project board's tasks in a draggable list and filters them by tags, status, assignees,
 * dates, unseen changes and confidentiality before handing them to the drag-list base adapter.
 * Each new list goes through setItemList, which keeps the full list in allTasks, starts a
 * background calculation of each task's recursive due date when a due-date filter is active, and
 * publishes a filtered list at once. When that calculation finishes, the list is filtered again
 * with the cached dates. Selection lives in a LiveData set that view holders read when binding and
 * change on click. After clear() cancels the scope, no new due-date calculation runs.
 */
package im.actor.core.modules.project.view.adapter

import android.app.Activity
import android.view.ViewGroup
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.TaskItem
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * onFilteredListUpdated, when given, receives the filtered list each time one is published,
 * including the second publish after a due-date calculation finishes.
 */
class ItemAdapter(
    val peer: Peer, private val activity: Activity,
    var projectFilters: ProjectModule.ProjectFilter = ProjectModule.ProjectFilter(peer.peerId),
    var unreadSet: Set<Long> = setOf(),
    val isOrphanList: Boolean,
    val isSelectEnabled: Boolean = false,
    var isNotificationTextHidden: Boolean = false,
    val isAdmin: Boolean = false,
    private val onFilteredListUpdated: ((List<TaskModel>) -> Unit)? = null
) : DragItemAdapter<TaskModel, ItemAdapter.ItemViewHolder>() {

    // Unfiltered source of truth — filterList() iterates this, never mItemList
    private var allTasks: List<TaskModel> = mutableListOf()

    // Adapter-scoped coroutine scope for safe lifecycle cancellation
    private val adapterScope = CoroutineScope(SupervisorJob() + Dispatchers.Main.immediate)
    /**
     * Holds the running due-date calculation so that a newer request or clear() can cancel it.
     */
    private var dueDateJob: Job? = null
    /**
     * Incremented for each launch; a finished job writes its results only if its number is still
     * the latest, so an older job cannot overwrite a newer cache.
     */
    private var dueDateCalcVersion: Long = 0

    // Cached effective due dates keyed by task.randomId; skip Actor call entirely when both filter fields are empty
    // isDueDateCacheReady starts true so adapters without any due-date filter are not blocked;
    // it becomes false only while a calculation is in flight, then true again when the job completes.
    private var effectiveDueDateCache: Map<Long, Long?> = emptyMap()
    /**
     * While false, the expired and deadline filters let every task through, so the list shown
     * during a calculation is wider than the final one.
     */
    private var isDueDateCacheReady: Boolean = true

    /**
     * A zero bound means unset, so the default Pair(0L, 0L) with onlyShowExpiredTask false needs
     * no calculation; a pair such as (0, 5000) does.
     */
    private fun needsEffectiveDueDate(filters: ProjectModule.ProjectFilter): Boolean =
        filters.onlyShowExpiredTask || filters.filterDueDate != Pair(0L, 0L)

    /**
     * Calls super so the override does not run again and reset allTasks; the callback gets the
     * list the base adapter now holds.
     */
    private fun applyFilteredItems() {
        super.setItemList(filterList(allTasks))
        onFilteredListUpdated?.invoke(itemList ?: emptyList())
    }

    /**
     * When no due-date filter is active, any pending job is dropped and the cache is marked ready;
     * old cache entries stay but no filter reads them.
     */
    private fun triggerDueDateCalculationIfNeeded() {
        if (!needsEffectiveDueDate(projectFilters)) {
            dueDateJob?.cancel()
            dueDateJob = null
            isDueDateCacheReady = true
            return
        }
        // Copies the list so the loop on the IO thread works on a fixed set of tasks even if the
        // caller's list changes.
        val snapshot = allTasks.toList()
        val version = ++dueDateCalcVersion
        isDueDateCacheReady = false
        dueDateJob?.cancel()
        dueDateJob = adapterScope.launch {
            // Makes one getDueDateRecursively call per task off the main thread, keyed by
            // randomId; duplicate ids keep the last result.
            val cache = withContext(Dispatchers.IO) {
                val map = mutableMapOf<Long, Long?>()
                for (task in snapshot) {
                    map[task.randomId] = messenger().projectModule.getDueDateRecursively(peer, task)
                }
                map
            }
            // Back on the main thread, only the latest launch stores its cache, marks it ready and
            // refilters.
            if (version == dueDateCalcVersion) {
                effectiveDueDateCache = cache
                isDueDateCacheReady = true
                applyFilteredItems()
            }
        }
    }

    private val _selectedTasksList = MutableLiveData(setOf<TaskModel>())
    val selectedTasksListLiveData: LiveData<Set<TaskModel>> = _selectedTasksList
    /**
     * Reads the current set and falls back to an empty set, so callers never see null.
     */
    val selectedTasksList: Set<TaskModel> get() = _selectedTasksList.value ?: setOf()

    /**
     * If no filter is set and notification text is shown, arr is returned as is and none of the
     * per-task checks below run.
     */
    private fun filterList(arr: List<TaskModel>): List<TaskModel> {
        if (projectFilters.filteredTags.isEmpty() &&
            projectFilters.filteredStatus.isEmpty() &&
            projectFilters.filteredAssignees.isEmpty() &&
            projectFilters.filterDueDate == Pair(0L, 0L) &&
            projectFilters.filterCreateDate == Pair(0L, 0L) &&
            !projectFilters.filterNewChanges &&
            !projectFilters.onlyShowExpiredTask &&
            !isNotificationTextHidden
        ) {
            return arr
        }
        val conversationEngine =
            messenger().moduleContext.messagesModule.getConversationEngine(peer)

        // Taken once so every task is compared against the same instant.
        val now = System.currentTimeMillis()

        return arr.filter { task ->
            // Due date: use cached due date for filter-relevant calculations
            val effectiveDueDate: Long? = effectiveDueDateCache[task.randomId] ?: task.due_date

            val isTagExist = if (projectFilters.filteredTags.isNotEmpty()) {
                // Tag ids are stored as one ", "-separated string and compared as strings: "12,
                // 34" matches a filter holding tag 34.
                val task_tag_ids = task._tag_ids?.split(", ")
                task_tag_ids != null && task_tag_ids.intersect(projectFilters.filteredTags.map { it.randomId.toString() }.toSet())
                    .isNotEmpty()
            } else true

            val isStatusFilterSelected = if (projectFilters.filteredStatus.isNotEmpty()) {
                projectFilters.filteredStatus.contains(task.status)
            } else true

            val isAssigneeFilterSelected =
                if (projectFilters.filteredAssignees.isNotEmpty()) {
                    // A task passes if at least one of its members is among the selected
                    // assignees.
                    task.memberUserIdsList.intersect(projectFilters.filteredAssignees.toSet())
                        .isNotEmpty()
                } else true
            val isNewChangesFilterSelected =
                if (projectFilters.filterNewChanges) {
                    // Expects a last message for every task; the !! throws if the conversation
                    // engine has none.
                    val lastMessage = conversationEngine.getValue(task.randomId)!!
                    (!isSeen(lastMessage) || unreadSet.contains(task.randomId))
                } else true

            // Due date filters — guard against filtering before cache is warm
            val isExpiredTaskFilterSelected =
                if (projectFilters.onlyShowExpiredTask && isDueDateCacheReady) {
                    // A task with no effective due date never counts as expired; with now = 2000,
                    // a due date of 1500 passes and 2500 does not.
                    effectiveDueDate != null && effectiveDueDate < now
                } else true

            val isDeadLineFilterSelected =
                if (projectFilters.filterDueDate != Pair(0L, 0L) && isDueDateCacheReady) {
                    if (effectiveDueDate != null) {
                        // Both bounds are exclusive and a zero bound is open: with (1000, 0), a
                        // due date of 1001 passes, 1000 fails, and a task without a due date
                        // fails.
                        val filterDueDateStart = if (projectFilters.filterDueDate.first != 0L)
                            effectiveDueDate > projectFilters.filterDueDate.first else true
                        val filterDueDateEnd = if (projectFilters.filterDueDate.second != 0L)
                            effectiveDueDate < projectFilters.filterDueDate.second else true
                        filterDueDateStart && filterDueDateEnd
                    } else false
                } else true

            // Create date filter uses the task's own date
            val isCreateDateFilterSelected = if (projectFilters.filterCreateDate.first != 0L)
                // Same exclusive, zero-means-open rule as the deadline filter, applied to the
                // task's date field.
                task.date > projectFilters.filterCreateDate.first else true
            val isCreateDateFilterSelected2 = if (projectFilters.filterCreateDate.second != 0L)
                task.date < projectFilters.filterCreateDate.second else true

            // Confidentiality filter:
            // Only show confidential tasks if:
            // 1. User is admin, OR
            // 2. User is the owner (creator) of the task, OR
            // 3. User is assigned to the task (member), OR
            // 4. User is a supervisor on the task
            val isConfidentialFilterSelected = if (!isAdmin) {
                // A null isConfidential counts as not confidential; supervisorIds is a ",
                // "-separated string compared with the current uid as text.
                if (task.isConfidential == true) {
                    // Task is confidential - check if user is creator, member, or supervisor
                    task.sender_user_id == ActorSDKMessenger.myUid() ||
                            task.supervisorIds?.split(", ")
                                ?.contains(ActorSDKMessenger.myUid().toString()) == true ||
                            task.memberUserIdsList.contains(ActorSDKMessenger.myUid())
                } else {
                    // Task is not confidential - show it
                    true
                }
            } else {
                // Admin sees all tasks
                true
            }

            // A task is kept only when every check passes.
            isTagExist && isStatusFilterSelected && isAssigneeFilterSelected && isNewChangesFilterSelected &&
                    isExpiredTaskFilterSelected && isDeadLineFilterSelected &&
                    isCreateDateFilterSelected && isCreateDateFilterSelected2 &&
                    isConfidentialFilterSelected
        }
    }

    /**
     * Messages the current user sent count as seen, so only others' unread messages mark a task as
     * changed.
     */
    private fun isSeen(message: Message): Boolean {
        return if (message.senderId == ActorSDKMessenger.myUid()) {
            true
        } else {
            message.isSeenByMe
        }
    }

    /**
     * Assigning itemList calls the setItemList override, which starts the calculation again and
     * supersedes the one launched just above.
     */
    fun reFilterTasks(isNotificationTextHidden: Boolean) {
        this.isNotificationTextHidden = isNotificationTextHidden
        triggerDueDateCalculationIfNeeded()
        itemList = allTasks
    }

    /**
     * A new list shown under the board's current filters.
     */
    fun setItemList(itemList: List<TaskModel>?, projectFilters: ProjectModule.ProjectFilter) {
        // Filters are stored first so that the filtering done inside setItemList uses them.
        this.projectFilters = projectFilters
        setItemList(itemList)
    }

    override fun setItemList(itemList: List<TaskModel>?) {
        // A null list is treated as empty.
        allTasks = itemList ?: mutableListOf()
        // Must run before applyFilteredItems so the readiness flag is already false when the first
        // filter pass runs.
        triggerDueDateCalculationIfNeeded()
        applyFilteredItems()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ItemViewHolder {
        val itemView = TaskItem(parent.context)
        return ItemViewHolder(itemView)
    }

    override fun onBindViewHolder(holder: ItemViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        // Binds from the filtered list held by the base adapter, not from allTasks.
        holder.bind(getItem(position))
    }

    override fun getUniqueItemId(position: Int): Long {
        // randomId serves as the stable id that the drag list uses to track rows while they move.
        return mItemList[position].randomId
    }

    fun getItem(position: Int): TaskModel {
        return mItemList[position]
    }

    private fun updateSelection(model: TaskModel, isSelected: Boolean) {
        // Builds a new set so LiveData observers receive a new instance instead of a changed one.
        val set = (_selectedTasksList.value ?: setOf()).toMutableSet()
        if (isSelected) set.add(model) else set.remove(model)
        _selectedTasksList.value = set
    }

    private fun toggleSelection(model: TaskModel) {
        val isSelected = _selectedTasksList.value?.contains(model) ?: false
        updateSelection(model, !isSelected)
        // Redraws only the tapped row so its selected state shows.
        notifyItemChanged(getPositionForItem(model))
    }

    fun clear() {
        dueDateJob?.cancel()
        dueDateJob = null
        // Once cancelled, the scope starts no more coroutines, so later refilters get no due-date
        // cache updates.
        adapterScope.cancel()
    }

    inner class ItemViewHolder(private val container: TaskItem) :
        DragItemAdapter.ViewHolder(container, R.id.item_layout, true) {

        /**
         * The selected state comes from the shared set at bind time.
         */
        fun bind(model: TaskModel) {
            container.bind(
                peer,
                model,
                isSelectEnabled,
                _selectedTasksList.value?.contains(model) ?: false,
                isNotificationTextHidden
            )

            // Selection changes made inside the item view update the set without redrawing the
            // row.
            container.setOnSelectionChanged { isSelected ->
                updateSelection(model, isSelected)
            }

            // In select mode a tap toggles selection; otherwise it opens the task by its randomId.
            container.binding.itemLayout.setOnClickListener {
                if (isSelectEnabled) {
                    toggleSelection(model)
                } else {
                    activity.startActivity(
                        ProjectIntents.openTask(
                            activity,
                            model.randomId,
                        )
                    )
                }
            }
        }
    }

}
