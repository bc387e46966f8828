/*
 * Keeps a local store of project tasks, task lists, tags and activity records in step with a
 * project group's chat, where each entity travels as a JSON message. Incoming, loaded, sent,
 * archived and deleted messages are parsed with JsonProcessor and written to ProjectStorage in
 * batches. Task changes also add, update or remove a calendar event for the current user. Edits
 * flow the other way: models are serialized to JSON and posted or replaced through
 * addJson/updateJson, and pending flags mark rows until the matching message comes back.
 * Project-wide settings live in group extensions, read with getExt and written with addExt only
 * when the value changes, and processFullAct turns a before/after JSON pair into readable change
 * records.
 */
package im.actor.core.modules.project

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Group
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.ServiceGroupAct
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.modules.project.entity.Tag
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.ActModel
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.modules.workspace.storage.EventType
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Log
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.android.AndroidContext
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.messages.entity.Act
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil

import java.util.ArrayList
import java.util.Date

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

/**
 * Processes chat messages only for project groups, as decided by shouldHandleConductor. Every read
 * and write goes to ProjectStorage through db().
 */
class ProjectModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    /**
     * Mutable scratch lists held on the module instance. No method of this class reads or writes
     * them, so whatever a caller puts here stays until a caller replaces or clears it.
     */
    var tempItemList = ElementEditListStorage()
    var tempTableItemList = ElementEditListStorage()
    /**
     * A shared, mutable list of ProjectFilter entries. Nothing in this class touches it, and it
     * keeps its contents for the life of the module.
     */
    val tempProjectsFilters = ArrayList<ProjectFilter>()

    /**
     * True only for a non-null group peer whose group is of type PROJECT. Because &&
     * short-circuits, a peer of another type never reaches the group lookup. The cast assumes
     * groups().getValue returns a Group for that id.
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return peer != null && peer.peerType == PeerType.GROUP && (groups().getValue(peer.peerId.toLong()) as Group).groupType == GroupType.PROJECT
    }

    /**
     * Looks the database up on every call rather than caching it, so each DAO access below goes
     * through ProjectStorage.getDatabase().
     */
    private fun db(): ProjectStorage {
        return ProjectStorage.getDatabase()
    }

    /**
     * A message counts as seen when the current user sent it or when it is flagged as seen by
     * them.
     */
    fun isSeen(message: Message): Boolean {
        return message.senderId == ActorSDKMessenger.myUid() || message.isSeenByMe
    }

    /**
     * Raises the dialog's mention flag for updated or incoming messages that concern the current
     * user. Empty lists and other change types return at once, and service messages are skipped.
     */
    override fun changes(peer: Peer, changeType: ChangeType?, messages: MutableList<Message>) {
        if (messages.isEmpty()) {
            return
        }
        if (changeType == ChangeType.UPDATE || changeType == ChangeType.INCOMING) {
            for (message in messages.filterNot { it.content is ServiceContent }) {

                if (message.content is JsonContent) {
                    // A parsed Task counts as a mention when the user is one of its members, or,
                    // for INCOMING changes only, one of its supervisors. Other parsed types do
                    // nothing. Example: an UPDATE of a task that names the user only as supervisor
                    // raises no mention.
                    when (val parsed = message.content?.let { JsonProcessor.parse((it as JsonContent).rawJson) }) {
                        is Task -> {
                            val isMentioned = parsed.member_user_ids?.contains(ActorSDKMessenger.myUid()) == true || (changeType == ChangeType.INCOMING && parsed.supervisor_ids?.contains(ActorSDKMessenger.myUid()) == true)
                            if (isMentioned) {
                                ActorSDKMessenger.messenger().moduleContext.messagesModule.dialogsInt.onMentionChanged(peer, true)
                            }
                        }
                    }
                    // JSON messages stop here, so the reply check below runs only for non-JSON
                    // messages.
                    continue
                } else {
                    // An incoming plain message with a nonzero parentId is treated as a reply
                    // under a task. The mention is raised only if that parent task is stored
                    // locally and lists the current user as a member.
                    if (changeType == ChangeType.INCOMING && message.parentId != null && message.parentId != 0L) {
                        val task = getTaskSync(peer, message.parentId!!)
                        if (task != null && task.memberUserIdsList.contains(myUid())) {
                            ActorSDKMessenger.messenger().moduleContext.messagesModule.dialogsInt.onMentionChanged(peer, true)
                        }
                    }
                }
            }
        }
    }

    /**
     * Turns service messages into ActModel rows and ignores every other content. Nothing is
     * written when no row was built.
     */
    override fun act(peer: Peer, messages: MutableList<Message>, isLoading: Boolean) {
        val acts = mutableListOf<ActModel>()
        for (message in messages) {
            when (val serviceContent = message.content) {
                is ServiceContent -> {
                    when (serviceContent) {
                        is ServiceGroupAct -> {
                            acts.add(
                                ActModel(
                                    peerId = peer.peerId,
                                    rid = message.rid,
                                    sender = serviceContent.who,
                                    description = null,
                                    before = serviceContent.before,
                                    after = serviceContent.after,
                                    jsonId = serviceContent.where,
                                    date = message.date
                                )
                            )
                        }
                        else -> {
                            // Any other service message is rendered to text now and stored as the
                            // description. Sender and jsonId are 0 because there is no entity to
                            // link.
                            val serviceText = ActorSDKMessenger.messenger().formatter.formatFullServiceMessage(message.senderId, serviceContent, GroupType.PROJECT)
                            val serviceSLText = LayoutUtil.addLangMarker(serviceText)
                            acts.add(
                                ActModel(
                                    peerId = peer.peerId,
                                    rid = message.rid,
                                    sender = 0,
                                    description = serviceSLText,
                                    before = null,
                                    after = null,
                                    jsonId = 0L,
                                    date = message.date
                                )
                            )
                        }
                    }
                }
            }
        }
        if (acts.isNotEmpty()) {
            db().actDao().insertOrUpdate(acts)
        }
    }

    /**
     * The rid list is not used. Only the archived JSON messages already present are rewritten with
     * isArchived true.
     */
    override fun archiveMessages(peer: Peer, allArchivedRids: MutableList<Long>, existingArchivedJsonMessages: MutableList<Message>) {
        updateArchiveMessages(peer = peer, existingJsonMessages = existingArchivedJsonMessages, isArchived = true)
    }

    /**
     * Mirror of archiveMessages: the present messages are rewritten with isArchived false.
     */
    override fun unarchiveMessages(peer: Peer, allUnarchivedRids: MutableList<Long>, existingUnarchivedJsonMessages: MutableList<Message>) {
        updateArchiveMessages(peer = peer, existingJsonMessages = existingUnarchivedJsonMessages, isArchived = false)
    }

    /**
     * Rebuilds list and task rows from the messages' JSON with the new archive flag and saves each
     * kind in one batch. Contents other than JsonContent or EntityContent are skipped, and so is
     * JSON that parses to neither a list nor a task.
     */
    private fun updateArchiveMessages(peer: Peer, existingJsonMessages: MutableList<Message>, isArchived: Boolean) {
        val taskLists = mutableListOf<TaskListModel>()
        val tasks = mutableListOf<TaskModel>()

        for (message in existingJsonMessages) {
            val rawJson = when (val content = message.content) {
                is JsonContent -> content.rawJson
                is EntityContent<*> -> content.rawJson
                else -> continue
            }

            when (val parsed = JsonProcessor.parse(rawJson)) {
                is TaskList -> {
                    val taskList = TaskListModel.create(peer.peerId, message.rid, parsed, isArchived = isArchived)
                    taskLists.add(taskList)
                }
                is Task -> {
                    // The fifth argument is the pending value that updateMessages derives from
                    // isReceived. Here it is 0, so rows coming back from an archive change are
                    // stored as not pending.
                    val task = TaskModel.create(peer.peerId, message.rid, message.date, message.senderId, 0, parsed, isArchived)
                    tasks.add(task)
                    // Archived tasks lose their calendar event. Restored tasks go through the same
                    // membership and date checks as any other task, which may add the event back.
                    if (isArchived) {
                        removeEvent(peer.uniqueId, message.rid, EventType.PROJECT_TASK)
                    } else {
                        addOrRemoveTaskToEventIfNeeded(peer,task)
                    }
                }
            }
        }

        if (taskLists.isNotEmpty()) {
            db().taskListDao().insertOrUpdate(taskLists)
        }
        if (tasks.isNotEmpty()) {
            db().taskDao().insertOrUpdate(tasks)
        }
    }

    /**
     * Stores tasks, lists and tags from JSON messages, plus one "created" act for each list and
     * each task. Each non-empty batch is then written once.
     */
    override fun updateMessages(peer: Peer, messages: MutableList<Message>, type: ChangeType) {
        val taskLists = mutableListOf<TaskListModel>()
        val tasks = mutableListOf<TaskModel>()
        val tags = mutableListOf<TagModel>()
        val acts = mutableListOf<ActModel>()
        // Only history loads (LOAD) are taken as final. For every other change type a message
        // counts as received only once isOnServer is set.
        val minimized = type != ChangeType.LOAD

        for (message in messages) {
            val rawJson = when (val content = message.content) {
                is JsonContent -> content.rawJson
                is EntityContent<*> -> content.rawJson
                else -> continue
            }
            // Example: under UPDATE with isOnServer false, isReceived is false, so the task is
            // stored with pending 1 and addOrRemoveTaskToEventIfNeeded skips it. The same message
            // under LOAD gets pending 0.
            val isReceived = !minimized || message.isOnServer
            when (val parsed = JsonProcessor.parse(rawJson)) {
                is TaskList -> {
                    // The list gets !isReceived, the list counterpart of the pending value given
                    // to tasks below, along with the message's own archive flag.
                    val taskList = TaskListModel.create(peer.peerId, message.rid, parsed, !isReceived, message.isArchived)
                    taskLists.add(taskList)

                    // The act text is the localized list-created string with the list title,
                    // combined with the sender's name through appendedSenderName. jsonId points
                    // back at the list's own rid.
                    val act = ActModel(
                        peerId = peer.peerId,
                        rid = message.rid,
                        sender = message.senderId,
                        description = LayoutUtil.addLangMarker(ActorSDKMessenger.messenger().formatter.appendedSenderName(message.senderId, AndroidContext.getContext().getString(R.string.project_act_create_list, taskList.title))),
                        before = null,
                        after = null,
                        jsonId = message.rid,
                        date = message.date
                    )
                    acts.add(act)
                }
                is Tag -> {
                    // Tags produce neither an act nor an event.
                    val tag = TagModel.create(peerId = peer.peerId, rid = message.rid, tag = parsed)
                    tags.add(tag)
                }
                is Task -> {
                    // For a SENT change the stored row's date is set to the message's date first.
                    // insertOrUpdate below then writes the full row.
                    if (type == ChangeType.SENT) {
                        db().taskDao().updateTaskDate(peer.peerId, message.rid, message.date)
                    }
                    val task = TaskModel.create(peer.peerId, message.rid, message.date, message.senderId, if (isReceived) 0 else 1, parsed, isArchived = message.isArchived)
                    tasks.add(task)

                    val act = ActModel(
                        peerId = peer.peerId,
                        rid = message.rid,
                        sender = message.senderId,
                        description = LayoutUtil.addLangMarker(ActorSDKMessenger.messenger().formatter.appendedSenderName(message.senderId, AndroidContext.getContext().getString(R.string.project_act_create_task, task.title))),
                        before = null,
                        after = null,
                        jsonId = message.rid,
                        date = message.date
                    )
                    acts.add(act)

                    // During history loads, events are not touched message by message.
                    // onLoadComplete refreshes them for all tasks once a full load ends.
                    if (type != ChangeType.LOAD) {
                        addOrRemoveTaskToEventIfNeeded(peer,task)
                    }
                }
            }
        }
        // Lists are saved before tasks, and tags and acts after them.
        if (taskLists.isNotEmpty()) {
            db().taskListDao().insertOrUpdate(taskLists)
        }
        if (tasks.isNotEmpty()) {
            db().taskDao().insertOrUpdate(tasks)
        }
        if (tags.isNotEmpty()) {
            db().tagDao().insertOrUpdate(tags)
        }
        if (acts.isNotEmpty()) {
            db().actDao().insertOrUpdate(acts)
        }
    }

    /**
     * The JSON decides which table to delete from. Only tasks have a calendar event to remove, and
     * JSON of any other kind deletes nothing.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        when (JsonProcessor.parse(rawJson)) {
            is Task -> {
                db().taskDao().delete(peer.peerId, rid)
                removeEvent(peer.uniqueId, rid, EventType.PROJECT_TASK)
            }
            is TaskList -> {
                db().taskListDao().delete(peer.peerId, rid)
            }
            is Tag -> {
                db().tagDao().delete(peer.peerId, rid)
            }
        }
    }

    /**
     * Drops every stored project row of the peer and its events. A null peer is ignored.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) {
            db().delete(peer.peerId)
            removePeerEvents(peer)
        }
    }

    /**
     * With isArchived given, only lists in that archive state are read. When isArchived is null,
     * or that query yields null, all lists of the peer are read instead, and null becomes an empty
     * list.
     */
    suspend fun getAllTaskList(peer: Peer, isArchived: Boolean? = null): List<TaskListModel> {
        var taskLists: List<TaskListModel>? = null
        if (isArchived != null) {
            taskLists = db().taskListDao().getAll(peer.peerId, isArchived)
        }
        if (taskLists == null) {
            taskLists = db().taskListDao().getAll(peer.peerId)
        }
        return taskLists ?: listOf()
    }

    /**
     * Suspending read. getTaskListSync below does the same read while blocking the caller, for
     * code outside coroutines such as processFullAct.
     */
    suspend fun getTaskList(peer: Peer, random_id: Long): TaskListModel? {
        return db().taskListDao().get(peer.peerId, random_id)
    }

    fun getTaskListSync(peer: Peer, random_id: Long): TaskListModel? {
        return db().taskListDao().getSync(peer.peerId, random_id)
    }

    /**
     * Posts the list as a new JSON message. It reaches local storage later through updateMessages.
     */
    fun addTaskList(peer: Peer, model: TaskList) {
        addJson(peer, JsonProcessor.toJson(model))
    }

    /**
     * Sets the caller's model to pending before building the JSON, then replaces the message whose
     * id is the model's randomId.
     */
    fun updateTaskList(peer: Peer, taskListModel: TaskListModel): Promise<Void?> {
        taskListModel.isPending = true
        return updateJson(peer, JsonProcessor.toJson(TaskList.create(taskListModel)), taskListModel.randomId)
    }

    /**
     * Fire-and-forget on the default dispatcher. The write is not awaited, so a read right after
     * may still see the old flag.
     */
    fun updateTaskListPending(peer: Peer, randomId: Long, isPending: Boolean) {
        GlobalScope.launch {
            db().taskListDao().updateTaskListPending(peer.peerId, randomId, isPending)
        }
    }

    /**
     * Archives (archive = true) or restores a list together with its tasks through the messenger;
     * the rows come back through archiveMessages / unarchiveMessages. The orphan pseudo list is no
     * message: only its tasks move. Everything moved is marked pending until then.
     */
    fun updateTaskListArchiveState(peer: Peer, listId: Long, isOrphanList: Boolean, archive: Boolean) {
        // Tasks are fetched with !archive as the second argument, picking those currently in the
        // opposite state: archiving collects unarchived tasks and restoring collects archived
        // ones.
        GlobalScope.launch(Dispatchers.Main) {
            val tasks = if (isOrphanList) {
                db().taskDao().getAllOrphan(peer.peerId, !archive)
            } else {
                db().taskDao().getAll(peer.peerId, !archive).filter { it.listId == listId }
            }
            // Example: archiving a list with tasks 11 and 12 marks both tasks pending, marks the
            // list pending, and sends rids [11, 12, listId]. For the orphan list only [11, 12] are
            // sent.
            val rids = tasks.map { it.randomId }.toMutableList()
            rids.forEach { updateTaskPending(peer, it, true) }
            if (!isOrphanList) {
                updateTaskListPending(peer, listId, true)
                rids.add(listId)
            }
            if (archive) {
                ActorSDKMessenger.messenger().archiveMessages(peer, rids.toLongArray())
            } else {
                ActorSDKMessenger.messenger().unarchiveMessages(peer, rids.toLongArray())
            }
        }
    }

    /**
     * Whether a list is offered for selection is screen state only; it is neither sent nor stored.
     */
    fun updateTaskListSelectableStatus(peer: Peer, randomId: Long, selectable: Boolean) {
        Log.d("ProjectModule", "list $randomId of ${peer.peerId} selectable: $selectable")
    }

    /**
     * The module is ready as soon as it exists; screens ask for it from coroutines.
     */
    suspend fun await(): ProjectModule = this

    /**
     * Whether the current user may reorder tasks under the admin-only rule: admins always may,
     * others only while reordering is not limited to admins.
     */
    fun justAdminCanReorderTask(peer: Peer): Boolean {
        // Reads the admin right from the group view model fetched by peer id. With no extension
        // stored, getJustAdminCanReorderTask is false, so everyone may reorder by default.
        return ActorSDKMessenger.groups().get(peer.peerId.toLong()).isCanEditAdmins.get() || !getJustAdminCanReorderTask(peer)
    }

    suspend fun getTask(peer: Peer, randomId: Long): TaskModel? {
        return db().taskDao().get(peer.peerId, randomId)
    }

    /**
     * Blocking read used from non-suspending paths such as changes(), processFullAct and the date
     * recursion below.
     */
    fun getTaskSync(peer: Peer, randomId: Long): TaskModel? {
        return db().taskDao().getSync(peer.peerId, randomId)
    }

    suspend fun getTasksByTitleAndDesc(peer: Peer, query: String): List<TaskModel> {
        return db().taskDao().getByTitleAndDesc(peer.peerId, query)
    }

    suspend fun getTasksByTitleAndDescAndTaskNumber(peer: Peer, query: String): List<TaskModel> {
        return db().taskDao().getByTitleAndDescAndTaskNumber(peer.peerId, query)
    }

    suspend fun getTasksByList(peer: Peer, listId: Long): List<TaskModel> {
        return db().taskDao().getListTasks(peer.peerId, listId)
    }

    fun addTask(peer: Peer, model: Task) {
        // Unlike lists and tags, tasks are posted with their list id as an extra argument to
        // addJson.
        addJson(model._list_id, peer, JsonProcessor.toJson(model))
    }

    /**
     * Replaces the task's message with JSON built from the model, its tags and the optional
     * project title and custom field schema.
     */
    fun updateTask(peer: Peer, model: TaskModel, tags: List<TagModel>?, projectTitle: String? = null, schema: String? = null): Promise<Void?> {
        return updateJson(peer, JsonProcessor.toJson(Task.create(model, tags, projectTitle, schema)), model.randomId)
    }

    fun updateTaskStatus(peer: Peer, model: TaskModel): Promise<Void?> {
        // Rebuilds tag ids from the stored string by splitting on ", " exactly and dropping pieces
        // that are not numbers. Example: "12, 34" gives [12, 34], while "12,34" is one piece that
        // does not parse, so no tags are kept.
        val tagsList: List<Long> = model._tag_ids?.split(", ")?.mapNotNull { it.toLongOrNull() } ?: listOf<Long>()
        return updateJson(peer, JsonProcessor.toJson(Task.create(model, tagsList.toLongArray())), model.randomId)
    }

    /**
     * Runs on the IO dispatcher without waiting. updateTaskListPending uses the default dispatcher
     * instead.
     */
    fun updateTaskPending(peer: Peer, randomId: Long, isPending: Boolean) {
        GlobalScope.launch(Dispatchers.IO) {
            db().taskDao().updateTaskPending(peer.peerId, randomId, isPending)
        }
    }

    /**
     * Calls the base handler first. Only after a complete, non-partial load does it read all tasks
     * of the peer synchronously on the calling thread and then refresh their events in a
     * background coroutine.
     */
    override fun onLoadComplete(peer: Peer, loadHistory: MessageLoadHistory, hotLoadedMessages: MutableList<Message>?, loadFull: Boolean) {
        super.onLoadComplete(peer, loadHistory, hotLoadedMessages, loadFull)
        Log.d("ProjectModule", "onLoadComplete with for Peer: ${peer.peerId}")

        if (!loadHistory.isPartialLoading) {
            val taskListModels: List<TaskModel> = db().taskDao().getAllSync(peer.peerId)
            Log.d("ProjectModule", "onLoadComplete with for Peer: ${peer.peerId} all loaded tasks in db: ${taskListModels.size}")

            GlobalScope.launch {
                // Refresh the calendar events of all stored tasks once the full history is loaded
                for (task in taskListModels) {
                    addOrRemoveTaskToEventIfNeeded(peer, task)
                }
            }
        }

    }

    /**
     * Settles the task's single PROJECT_TASK event. A member gets an assignee event when a due
     * date can be derived. Otherwise a supervisor gets a supervision event when a supervision date
     * is set. In every other case the event is removed.
     */
    fun addOrRemoveTaskToEventIfNeeded(peer: Peer, model: TaskModel) {

        // Pending tasks are left alone, so an unconfirmed edit neither creates nor drops an event.
        if (model.pending == 1) {
            return
        }

        val isInMembers = model.memberUserIdsList.contains(myUid())
        val dueDateTime = getDueDateRecursively(peer, model)
        // Both DONE and REJECTED count as completed for the event.
        val completed = model.status == TaskStatus.DONE.value || model.status == TaskStatus.REJECTED.value

        // Example: a member task with no due_date but an END_END link to a task due at T gets T
        // shifted by its time relationship as the due time. Its start comes from
        // getStartDateRecursively.
        if (isInMembers && dueDateTime != null) {
            val startDateTime = getStartDateRecursively(peer, model)
            addOrUpdateEvent(
                peerId = peer.uniqueId,
                taskId = model.randomId,
                type = EventType.PROJECT_TASK,
                title = model.title,
                description = model.description,
                dueDateTime = dueDateTime,
                location = null,
                completed = completed,
                isSupervised = false,
                startDate = startDateTime
            )
        } else {
            // Supervisor ids are a comma-separated string. Each piece is trimmed and parsed, so
            // "3, 7" gives [3, 7].
            val isSupervisor = if (model.supervisorIds.isNullOrBlank()) {
                false
            } else {
                val supervisorIdsList = model.supervisorIds?.split(",")?.map {
                    it.trim().toInt()
                } ?: listOf()
                supervisorIdsList.contains(myUid())
            }

            if (isSupervisor && model.supervisionDate != null) {
                // The supervision event reuses the task title with the localized supervision word
                // appended in parentheses. It is due at supervisionDate and has no start date.
                addOrUpdateEvent(
                    peerId = peer.uniqueId,
                    taskId = model.randomId,
                    type = EventType.PROJECT_TASK,
                    title = StringBuilder(model.title).append(" (").append(AndroidContext.getContext().getString(R.string.project_task_supervision)).append(")").toString(),
                    description = model.description,
                    dueDateTime = model.supervisionDate!!,
                    location = null,
                    completed = completed,
                    isSupervised = true,
                    startDate = null
                )
            } else {
                removeEvent(peer.uniqueId, model.randomId, EventType.PROJECT_TASK)
            }
        }
    }

    /**
     * A task's calendar event: due at dueDateTime, starting at startDate. Calendar events keep no
     * location.
     */
    private fun addOrUpdateEvent(peerId: Long, taskId: Long, type: EventType, title: String, description: String?, dueDateTime: Long,
                                 location: String?, completed: Boolean, isSupervised: Boolean, startDate: Long?) {
        // Null typed as Long? fills the seventh slot, so overload resolution selects the other
        // addOrUpdateEvent overload rather than this method again.
        addOrUpdateEvent(peerId, taskId, type, title, description, dueDateTime, null as Long?, completed, isSupervised, startDate)
    }

    /**
     * Derives a due time. An explicit nonzero due_date wins; otherwise the relationship to
     * relatedTaskId is followed. visitedTaskIds holds every task already seen in this chain, so a
     * cycle such as A→B→A returns null instead of recursing forever. A null model, a missing
     * related task or an unknown relationship type also give null.
     */
    fun getDueDateRecursively(peer: Peer, model: TaskModel?, visitedTaskIds: MutableSet<Long> = mutableSetOf<Long>()): Long? {
        if (model == null) {
            return null
        }
        if (!visitedTaskIds.add(model.randomId)) {
            return null
        }
        if (model.due_date != null && model.due_date != 0L) {
            return model.due_date
        } else {
            val relationshipType = Task.TaskRelationshipType.parse(model.relationshipType)
            val relatedTask = if (model.relatedTaskId != null) getTaskSync(peer, model.relatedTaskId!!) else null
            return when (relationshipType) {
                // END_END: the related task's due date, shifted by the relationship duration and
                // type, is this task's due date.
                Task.TaskRelationshipType.END_END -> {
                    val dueDate = getDueDateRecursively(peer, relatedTask, visitedTaskIds)
                    Formatter.getDateWithTimeRelationship(dueDate, model.timeRelationshipDuration, model.timeRelationshipType)
                }
                // START_END: the related task's shifted due date is this task's start, and adding
                // the estimate gives the due date. With no estimate there is no due date.
                Task.TaskRelationshipType.START_END -> {
                    if (model.timeRelationshipEstimate == null) {
                        null
                    } else {
                        val dueDate = getDueDateRecursively(peer, relatedTask, visitedTaskIds)
                        val startDate = Formatter.getDateWithTimeRelationship(dueDate, model.timeRelationshipDuration, model.timeRelationshipType)
                        Formatter.getDueDateByEstimate(startDate, model.timeRelationshipEstimate)
                    }
                }
                // START_START: the related task's start, shifted by the relationship, is this
                // task's start, and the estimate turns it into a due date.
                Task.TaskRelationshipType.START_START -> {
                    val startDate = getStartDateRecursively(peer, relatedTask, visitedTaskIds)
                    val calculatedDate = Formatter.getDateWithTimeRelationship(startDate, model.timeRelationshipDuration, model.timeRelationshipType)
                    Formatter.getDueDateByEstimate(calculatedDate, model.timeRelationshipEstimate)
                }
                else -> null
            }
        }
    }

    /**
     * Start-time counterpart of getDueDateRecursively. An explicit nonzero start_date wins;
     * otherwise the relationship is followed. The two functions pass the same visitedTaskIds to
     * each other, so chains mixing start and due lookups are cycle-checked too.
     */
    fun getStartDateRecursively(peer: Peer, model: TaskModel?, visitedTaskIds: MutableSet<Long> = mutableSetOf<Long>()): Long? {
        if (model == null) {
            return null
        }
        if (!visitedTaskIds.add(model.randomId)) {
            return null
        }
        if (model.start_date != null && model.start_date != 0L) {
            return model.start_date
        } else {
            return when (Task.TaskRelationshipType.parse(model.relationshipType)) {
                // END_END: the related due date, shifted, is this task's end, and the estimate is
                // taken back from it to reach the start.
                Task.TaskRelationshipType.END_END -> {
                    val relatedTask = if (model.relatedTaskId != null) getTaskSync(peer, model.relatedTaskId!!) else null
                    val dueDate = getDueDateRecursively(peer, relatedTask, visitedTaskIds)
                    val startDate = Formatter.getDateWithTimeRelationship(dueDate, model.timeRelationshipDuration, model.timeRelationshipType)
                    Formatter.getStartDateByEstimate(startDate, model.timeRelationshipEstimate)
                }
                // START_END: the related task's shifted due date is this task's start.
                Task.TaskRelationshipType.START_END -> {
                    val relatedTask = if (model.relatedTaskId != null) getTaskSync(peer, model.relatedTaskId!!) else null
                    val dueDate = getDueDateRecursively(peer, relatedTask, visitedTaskIds)
                    Formatter.getDateWithTimeRelationship(dueDate, model.timeRelationshipDuration, model.timeRelationshipType)
                }
                // START_START: the related task's start, shifted by the relationship, is this
                // task's start.
                Task.TaskRelationshipType.START_START -> {
                    val relatedTask = if (model.relatedTaskId != null) getTaskSync(peer, model.relatedTaskId!!) else null
                    val startDate = getStartDateRecursively(peer, relatedTask, visitedTaskIds)
                    Formatter.getDateWithTimeRelationship(startDate, model.timeRelationshipDuration, model.timeRelationshipType)
                }
                else -> null
            }
        }
    }

    /**
     * A null id returns null without touching the database. getTagSync below follows the same
     * rule.
     */
    suspend fun getTag(peer: Peer, randomId: Long?): TagModel? {
        return randomId?.let { db().tagDao().get(peer.peerId, it) }
    }

    fun getTagSync(peer: Peer, randomId: Long?): TagModel? {
        return randomId?.let { db().tagDao().getSync(peer.peerId, it) }
    }

    suspend fun getTags(peer: Peer): List<TagModel> {
        return db().tagDao().getAll(peer.peerId)
    }

    /**
     * Posts a new tag message built from a stored TagModel through Tag.create. The overload below
     * posts a Tag as it is.
     */
    fun addTag(peer: Peer, model: TagModel) {
        addJson(peer, JsonProcessor.toJson(Tag.create(model)))
    }

    fun addTag(peer: Peer, model: Tag) {
        addJson(peer, JsonProcessor.toJson(model))
    }

    fun updateTag(peer: Peer, model: TagModel): Promise<Void?> {
        return updateJson(peer, JsonProcessor.toJson(Tag.create(model)), model.randomId)
    }

    /**
     * Builds readable change records for one history entry. A null or empty beforeJson, or one
     * that is neither a task nor a list, gives an empty list. A null afterJson means deletion. An
     * empty diff is reported as new_task; otherwise there is one Act per changed key.
     */
    fun processFullAct(peer: Peer, beforeJson: String?, afterJson: String?, senderId: Int, isFull: Boolean): ArrayList<Act> {
        val acts = ArrayList<Act>()
        if (!StringUtil.isNullOrEmpty(beforeJson)) {
            val parsedBefore = JsonProcessor.parse(beforeJson!!)
            if (parsedBefore is Task) {
                try {
                    if (afterJson == null) {
                        val beforeTask = JsonProcessor.parse(beforeJson) as Task
                        acts.add(Act(
                            what = "delete_task",
                            title = beforeTask._title,
                            before = beforeTask._title,
                            after = ""
                        ))
                    } else {
                        val newTask = JsonProcessor.parse(afterJson) as Task
                        // The diff maps each changed key to a value. Only the "list" case reads
                        // that value, as the new list id.
                        val diff = newTask.diff(parsedBefore)

                        if (diff.isEmpty()) {
                            acts.add(
                                Act(
                                    what = "new_task",
                                    title = newTask._title,
                                    before = "",
                                    after = newTask._title
                                )
                            )
                        } else {
                            // Each known key gets display text for before and after: numbers go
                            // through getOrNothing, dates use the full date-and-time format, and
                            // ids become titles or names. An unknown key becomes an Act whose
                            // after is the key itself.
                            diff.forEach { (key, value) ->
                                when (key) {
                                    "accepted" -> {
                                        // The accepted flag is shown as "1" or "0", with null
                                        // counted as "0".
                                        acts.add(
                                            Act(
                                                what = key,
                                                title = newTask._title,
                                                before = if (parsedBefore.admin_accepted == true) "1" else "0",
                                                after = if (newTask.admin_accepted == true) "1" else "0"
                                            )
                                        )
                                    }
                                    "status" -> {
                                        // Status is recorded as its numeric value, not as a label.
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._status.value.toString(),
                                            after = newTask._status.value.toString()
                                        ))
                                    }
                                    "progress" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._progress.getOrNothing(),
                                            after = newTask._progress.getOrNothing()
                                        ))
                                    }
                                    "estimated_time" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._estimated_time.getOrNothing(),
                                            after = newTask._estimated_time.getOrNothing()
                                        ))
                                    }
                                    "budget" -> {
                                        // Budgets are price-formatted first and then passed
                                        // through the number formatter.
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = LayoutUtil.formatPrice(parsedBefore._budget).getOrNothing(),
                                            after = LayoutUtil.formatPrice(newTask._budget).getOrNothing()
                                        ))
                                    }
                                    "time_relationship_estimate" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._time_relationship_estimate.getOrNothing(),
                                            after = newTask._time_relationship_estimate.getOrNothing()
                                        ))
                                    }
                                    "time_relationship_duration" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._time_relationship_duration.getOrNothing(),
                                            after = newTask._time_relationship_duration.getOrNothing()
                                        ))
                                    }
                                    "desc" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._description.getOrNothing(),
                                            after = newTask._description.getOrNothing()
                                        ))
                                    }
                                    "weight" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._weight.getOrNothing(),
                                            after = newTask._weight.getOrNothing()
                                        ))
                                    }
                                    "start_date" -> {
                                        // An unset date becomes "" rather than a formatted time.
                                        // Due and supervision dates below work the same way.
                                        val beforeStarDate = parsedBefore._start_date?.let { ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(it) }
                                        val afterStarDate = newTask._start_date?.let { ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(it) }
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = beforeStarDate ?: "",
                                            after = afterStarDate ?: ""
                                        ))
                                    }
                                    "due_date" -> {
                                        val beforeDueDate = parsedBefore._due_date?.let { ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(it) }
                                        val afterDueDate = newTask._due_date?.let { ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(it) }
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = beforeDueDate ?: "",
                                            after = afterDueDate ?: ""
                                        ))
                                    }
                                    "related_task_id" -> {
                                        // Related tasks are shown by title. An id with no stored
                                        // task gives "".
                                        val beforeRelatedTask = if (parsedBefore._related_task_id != null) {
                                            val task = getTaskSync(peer, parsedBefore._related_task_id!!)
                                            task?.title ?: ""
                                        } else {
                                            ""
                                        }
                                        val afterRelatedTask = if (newTask._related_task_id != null) {
                                            val task = getTaskSync(peer, newTask._related_task_id!!)
                                            task?.title ?: ""
                                        } else {
                                            ""
                                        }
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = beforeRelatedTask,
                                            after = afterRelatedTask
                                        ))
                                    }
                                    "relationship_type" -> {
                                        // Relationship types are indices into a string array
                                        // resource. optionAt turns a null or out-of-range index
                                        // into "".
                                        val beforeRelationshipType = optionAt(parsedBefore._relationship_type, R.array.project_task_relationship_options)
                                        val afterRelationshipType = optionAt(newTask._relationship_type, R.array.project_task_relationship_options)
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = beforeRelationshipType,
                                            after = afterRelationshipType
                                        ))
                                    }
                                    "time_relationship_type" -> {
                                        val beforeTimeRelationshipType = optionAt(parsedBefore._time_relationship_type, R.array.project_task_time_relationship_options)
                                        val afterTimeRelationshipType = optionAt(newTask._time_relationship_type, R.array.project_task_time_relationship_options)
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = beforeTimeRelationshipType,
                                            after = afterTimeRelationshipType
                                        ))
                                    }
                                    "spent_time" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._spent_time.getOrNothing(),
                                            after = newTask._spent_time.getOrNothing()
                                        ))
                                    }
                                    "custom_fields" -> {
                                        // Custom field changes are recorded without values.
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = "",
                                            after = ""
                                        ))
                                    }
                                    "members" -> {
                                        // Member ids are resolved to full names through the users
                                        // collection and joined with "/", e.g. "A/B" for two
                                        // members. Supervisors below work the same way.
                                        val beforeMembersName = ArrayList<String>()
                                        parsedBefore.member_user_ids?.forEach {
                                            beforeMembersName.add(ActorSDKMessenger.users()[it].completeName.get())
                                        }
                                        val afterMembersName = ArrayList<String>()
                                        newTask.member_user_ids?.forEach {
                                            afterMembersName.add(ActorSDKMessenger.users()[it].completeName.get())
                                        }

                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = StringUtil.joinString("/", beforeMembersName),
                                            after = StringUtil.joinString("/", afterMembersName)
                                        ))
                                    }
                                    "supervisor_members" -> {
                                        val beforeMembersName = ArrayList<String>()
                                        parsedBefore.supervisor_ids?.forEach {
                                            beforeMembersName.add(ActorSDKMessenger.users()[it].completeName.get())
                                        }
                                        val afterMembersName = ArrayList<String>()
                                        newTask.supervisor_ids?.forEach {
                                            afterMembersName.add(ActorSDKMessenger.users()[it].completeName.get())
                                        }

                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = StringUtil.joinString("/", beforeMembersName),
                                            after = StringUtil.joinString("/", afterMembersName)
                                        ))
                                    }
                                    "checklist" -> {
                                        // Checklists are compared as rendered text, one line per
                                        // item with a check or cross mark.
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = processCheckList(parsedBefore._checklist),
                                            after = processCheckList(newTask._checklist)
                                        ))
                                    }
                                    "supervision_date" -> {
                                        val beforeSupervisionDate = parsedBefore._supervision_date?.let { ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(it) }
                                        val afterSupervisionDate = newTask._supervision_date?.let { ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(it) }
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = beforeSupervisionDate ?: "",
                                            after = afterSupervisionDate ?: ""
                                        ))
                                    }
                                    "tags" -> {
                                        // Tag ids are turned into tag titles, and the titles are
                                        // joined with "/".
                                        val beforeTagsName = ArrayList<String>()
                                        parsedBefore._tag_ids?.forEach {
                                            // Tag ids with no stored tag are left out of the
                                            // names.
                                            getTagSync(peer, it)?.let { tag -> beforeTagsName.add(tag.title) }
                                        }
                                        val afterTagsName = ArrayList<String>()
                                        newTask._tag_ids?.forEach {
                                            getTagSync(peer, it)?.let { tag -> afterTagsName.add(tag.title) }
                                        }

                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = StringUtil.joinString("/", beforeTagsName),
                                            after = StringUtil.joinString("/", afterTagsName)
                                        ))
                                    }
                                    "title" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = parsedBefore._title,
                                            after = newTask._title
                                        ))
                                    }
                                    "sort_key" -> {
                                        // A reorder puts the title in before and the localized
                                        // sort label in after.
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = newTask._title,
                                            after = AndroidContext.getContext().getString(R.string.project_act_sort)
                                        ))
                                    }
                                    "list" -> {
                                        // The new list id comes from the diff value cast to Long,
                                        // the old one from the before task. Unknown lists give "".
                                        acts.add(Act(
                                            what = key,
                                            title = newTask._title,
                                            before = getTaskListSync(peer, parsedBefore._list_id)?.title.getOrNothing(),
                                            after = getTaskListSync(peer, value as Long)?.title.getOrNothing()
                                        ))
                                    }
                                    else -> acts.add(Act(what = key, title = newTask._title, before = "", after = key))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    // Any failure, such as afterJson parsing to another type so that the cast
                    // throws, is printed. The acts built so far are still returned.
                    e.printStackTrace()
                }
            } else if (parsedBefore is TaskList) {
                // Lists follow the same scheme with only the title diff spelled out. List deletion
                // and creation reuse the task action names delete_task and new_task.
                try {
                    if (afterJson == null) {
                        val task = JsonProcessor.parse(beforeJson) as TaskList
                        acts.add(
                            Act(
                            what = "delete_task",
                            title = task.title,
                            before = task.title,
                            after = ""
                        )
                        )
                    } else {
                        val newTaskList = JsonProcessor.parse(afterJson) as TaskList
                        val diff = newTaskList.diff(parsedBefore)

                        if (diff.isEmpty()) {
                            acts.add(
                                Act(
                                    what = "new_task",
                                    title = newTaskList.title,
                                    before = "",
                                    after = newTaskList.title
                                )
                            )
                        }  else {
                            // Only a title change carries values. Every other key is recorded with
                            // after set to the key name.
                            diff.forEach { (key, _) ->
                                when (key) {
                                    "title" -> {
                                        acts.add(Act(
                                            what = key,
                                            title = newTaskList.title,
                                            before = parsedBefore.title,
                                            after = newTaskList.title
                                        ))
                                    }
                                    else -> acts.add(Act(what = key, title = newTaskList.title, before = "", after = key))
                                }
                            }
                        }
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                }
            }
        }
        return acts
    }

    /**
     * Maps a stored index to the matching localized option. Example: with a three-item array,
     * index 2 gives the third option, while 3, -1 or null give "".
     */
    private fun optionAt(index: Int?, arrayResource: Int): String {
        index ?: return ""

        val options = AndroidContext.getContext().resources.getStringArray(arrayResource)

        return if (index >= 0 && index < options.size) {
            options[index]
        } else {
            ""
        }
    }

    /**
     * Renders checklist JSON as lines of the form "title ✅" or "title ❌", each ending with a
     * newline. Blank input or JSON that Gson cannot read gives "".
     */
    private fun processCheckList(checklist: String?): String {
        val checklistJson = checklist.getOrNothing()
        val processedBuilder = StringBuilder()
        if (checklistJson.isNotBlank()) {
            try {
                // The TypeToken keeps the List<ChecklistVM> element type, which Gson would
                // otherwise lose to type erasure.
                val typeToken = object : TypeToken<List<ChecklistVM>>() {}.type
                val pendingActionsJava = Gson().fromJson<List<ChecklistVM>>(checklistJson, typeToken)
                pendingActionsJava?.forEach {
                    processedBuilder.append(it.title)
                    processedBuilder.append(if (it.checked) " ✅" else " ❌")
                    processedBuilder.append('\n')
                }
            } catch (e: Exception) {
                e.printStackTrace()
            }
        }
        return processedBuilder.toString()
    }

    /**
     * Null becomes "". Anything else is turned into a string and passed through
     * LayoutUtil.formatNumber, which here is also applied to text fields such as descriptions.
     */
    private fun Any?.getOrNothing(): String {
        return if (this == null) "" else LayoutUtil.formatNumber(this.toString())
    }

    /**
     * Writes meta-status only when it differs from the current value. Otherwise it returns an
     * already completed promise, so callers can chain on either result.
     */
    fun setStatus(peer: Peer, status: ProjectStatus): Promise<Void?> {
        return if (getStatus(peer) != status) {
            addExt(peer, "meta-status", ApiLongValue(status.value.toLong()))
        } else {
            Promise.success(null)
        }
    }

    /**
     * A missing extension reads as NotStarted. The cast assumes setStatus stored an ApiLongValue.
     */
    fun getStatus(peer: Peer): ProjectStatus {
        val status = getExt(peer, "meta-status")
        return status?.let { ProjectStatus.parse((it as ApiLongValue).value.toInt()) }
                ?: ProjectStatus.NotStarted
    }

    /**
     * Edit rights combine a role check and a state check. Owners and members may edit unless they
     * are guests; anyone else needs isCanEditAdmins and must not be a guest. Pending tasks are
     * never editable, and without isCanEditAdmins an accepted task that is DONE or CANCELED is
     * locked. Example: a non-guest member without isCanEditAdmins gets false on an accepted DONE
     * task.
     */
    fun getUserCanEditTask(model: TaskModel, groupVM: GroupVM): Boolean {
        val isOwner = model.sender_user_id == ActorSDKMessenger.myUid()
        val isMember = model.memberUserIdsList.contains(myUid())
        val isAdmin = if (isOwner || isMember) !groupVM.isGuest.get() else {
            if (groupVM.isCanEditAdmins.get()) {
                !groupVM.isGuest.get()
            } else false
        }

        val isStatusAllow = if (model.pending == 1) {
            false
        } else {
            if (groupVM.isCanEditAdmins.get()) {
                true
            } else {
                if ((model.status == TaskStatus.DONE.value || model.status == TaskStatus.CANCELED.value) && model.accepted == true) {
                    false
                } else {
                    true
                }
            }
        }
        return isStatusAllow && isAdmin
    }

    fun setStartDate(peer: Peer, date: Long): Promise<Void?> {
        // When no start date is stored, getStartDate returns the current time. The comparison is
        // then against "now", so any other date gets written.
        return if (getStartDate(peer) != date) {
            addExt(peer, "meta-start-date", ApiLongValue(date))
        } else {
            Promise.success(null)
        }
    }

    /**
     * Falls back to Date().time when unset, so two calls without a stored value return different
     * times.
     */
    fun getStartDate(peer: Peer): Long {
        val status = getExt(peer, "meta-start-date")
        return (if(status != null) (status as ApiLongValue).value else null)
                ?: Date().time
    }

    fun setDueDate(peer: Peer, date: Long): Promise<Void?> {
        // Same compare-then-write pattern as setStartDate, under meta-due-date.
        return if (getDueDate(peer) != date) {
            addExt(peer, "meta-due-date", ApiLongValue(date))
        } else {
            Promise.success(null)
        }
    }

    /**
     * Like getStartDate, an unset due date reads as the current time.
     */
    fun getDueDate(peer: Peer): Long {
        val status = getExt(peer, "meta-due-date")
        return (if(status != null) (status as ApiLongValue).value else null)
            ?: Date().time
    }

    fun getShowSimpleCard(peer: Peer): Boolean {
        // Kept in the messenger's preferences under a key that contains the peer id, not in a
        // group extension. The default is false.
        return ActorSDKMessenger.messenger().preferences.getBool("project_settings_simple_card_#peerId_android".replace("#peerId", peer.peerId.toString(), false), false)
    }

    fun setShowSimpleCard(peer: Peer, showSimple: Boolean) {
        ActorSDKMessenger.messenger().preferences.putBool("project_settings_simple_card_#peerId_android".replace("#peerId", peer.peerId.toString(), false), showSimple)
    }

    fun setSpecialFields(peer: Peer, fields: List<String>): Promise<Void?> {
        // Unlike the other setters, this one writes every time, joining the field names with
        // commas.
        val afterSpecial = StringUtil.joinString(",", fields)
        return addExt(peer, "meta-special-fields", ApiStringValue(afterSpecial))
    }

    fun getSpecialFields(peer: Peer): List<String> {
        // Splits the stored text on commas. With no extension, the default set dueDate, checklist
        // and taskListShow is returned.
        val data = getExt(peer, "meta-special-fields")
        return if (data != null) {
            val special = StringUtil.split((data as ApiStringValue).text, ",")
            listOf<String>(*special)
        } else {
            listOf("dueDate", "checklist", "taskListShow")
        }
    }

    //Members can reorder tasks.
    fun setMembersCanReorderTask(peer: Peer, canReorder: Boolean): Promise<Void?> {
        // The members rule and the admin-only rule share one extension key,
        // meta-project-member-can-reorder-task. The admin-only value is its negation.
        return if (getMembersCanReorderTask(peer) != canReorder) {
            addExt(peer, "meta-project-member-can-reorder-task", ApiBoolValue(canReorder))
        } else {
            Promise.success(null)
        }
    }

    //Just admins can reorder tasks.
    fun setJustAdminCanReorderTask(peer: Peer, adminCanReorder: Boolean): Promise<Void?> {
        // The key stores the members flag, so an admin-only request is written inverted, and only
        // when it conflicts with the current value. Example: with members allowed (true),
        // setJustAdminCanReorderTask(true) finds true == true and writes false. Asking again then
        // finds false != true and sends nothing.
        return if (getMembersCanReorderTask(peer) == adminCanReorder) {
            addExt(peer, "meta-project-member-can-reorder-task", ApiBoolValue(!adminCanReorder))
        } else {
            Promise.success(null)
        }
    }

    /**
     * With no extension, or a value that is not boolean, members may reorder.
     */
    fun getMembersCanReorderTask(peer: Peer): Boolean {
        return when (val value = getExt(peer, "meta-project-member-can-reorder-task")) {
            is ApiBoolValue -> value.value()
            else -> true
        }
    }

    /**
     * Returns the opposite of getMembersCanReorderTask in every case, including the absent
     * default, so the two never hold together.
     */
    fun getJustAdminCanReorderTask(peer: Peer): Boolean {
        return when (val value = getExt(peer, "meta-project-member-can-reorder-task")) {
            is ApiBoolValue -> !value.value()
            else -> false
        }
    }

    fun setGuestCanSendMessage(peer: Peer, canSendMessage: Boolean): Promise<Void?> {
        // Same compare-then-write pattern as the other boolean settings.
        return if (getGuestCanSendMessage(peer) != canSendMessage) {
            addExt(peer, "meta-project-guest-can-send-message", ApiBoolValue(canSendMessage))
        } else {
            Promise.success(null)
        }
    }

    /**
     * Guests cannot send messages when the extension is missing.
     */
    fun getGuestCanSendMessage(peer: Peer): Boolean {
        return when (val value = getExt(peer, "meta-project-guest-can-send-message")) {
            is ApiBoolValue -> value.value()
            else -> false
        }
    }

    //Members can create new tasks.
    fun setMembersCanCreateTask(peer: Peer, canCreateTask: Boolean): Promise<Void?> {
        // Task creation uses the same shared-key scheme as reordering, under
        // meta-project-member-can-create-task.
        return if (getMembersCanCreateTask(peer) != canCreateTask) {
            addExt(peer, "meta-project-member-can-create-task", ApiBoolValue(canCreateTask))
        } else {
            Promise.success(null)
        }
    }

    //Just admins can create new tasks.
    fun setJustAdminCanCreateTask(peer: Peer, adminCanCreateTask: Boolean): Promise<Void?> {
        // Writes the inverted request only when it conflicts with the stored members flag, as in
        // setJustAdminCanReorderTask.
        return if (getMembersCanCreateTask(peer) == adminCanCreateTask) {
            addExt(peer, "meta-project-member-can-create-task", ApiBoolValue(!adminCanCreateTask))
        } else {
            Promise.success(null)
        }
    }

    fun getMembersCanCreateTask(peer: Peer): Boolean {
        return when (val value = getExt(peer, "meta-project-member-can-create-task")) {
            is ApiBoolValue -> value.value()
            else -> true
        }
    }

    /**
     * The exact opposite of getMembersCanCreateTask, false when unset.
     */
    fun getJustAdminCanCreateTask(peer: Peer): Boolean {
        return when (val value = getExt(peer, "meta-project-member-can-create-task")) {
            is ApiBoolValue -> !value.value()
            else -> false
        }
    }

    //Members can change task lists.
    fun setMembersCanChangeTaskList(peer: Peer, canChangeTaskList: Boolean): Promise<Void?> {
        // Changing task lists has only a members flag, with no admin-only counterpart.
        return if (getMembersCanChangeTaskList(peer) != canChangeTaskList) {
            addExt(peer, "meta-project-member-can-change-task-list", ApiBoolValue(canChangeTaskList))
        } else {
            Promise.success(null)
        }
    }

    /**
     * Defaults to true when the extension is missing.
     */
    fun getMembersCanChangeTaskList(peer: Peer): Boolean {
        return when (val value = getExt(peer, "meta-project-member-can-change-task-list")) {
            is ApiBoolValue -> value.value()
            else -> true
        }
    }

    //Members can change the status of tasks.
    fun setMembersCanChangeStatus(peer: Peer, canChangeStatus: Boolean): Promise<Void?> {
        // Same pattern for status changes, also defaulting to true.
        return if (getMembersCanChangeStatus(peer) != canChangeStatus) {
            addExt(peer, "meta-project-member-can-change-status", ApiBoolValue(canChangeStatus))
        } else {
            Promise.success(null)
        }
    }

    fun getMembersCanChangeStatus(peer: Peer): Boolean {
        return when (val value = getExt(peer, "meta-project-member-can-change-status")) {
            is ApiBoolValue -> value.value()
            else -> true
        }
    }

    fun setProjectProgressSetting(peer: Peer, value: String?): Promise<Void?> {
        // A null value removes the extension rather than storing it. No request is made when the
        // new value matches the stored one.
        return if (!JavaUtil.equalsE(getProjectProgressSetting(peer), value)) {
            if (value == null) {
                removeExt(peer, "meta-project-progress-setting")
            } else {
                addExt(peer, "meta-project-progress-setting", ApiStringValue(value))
            }
        } else {
            Promise.success(null)
        }
    }

    fun getProjectProgressSetting(peer: Peer): String? {
        val value = getExt(peer, "meta-project-progress-setting")
        // An absent extension gives null, with no default.
        return value?.let { (it as ApiStringValue).text }
    }

    fun setCustomFields(peer: Peer, schema: String?): Promise<Void?> {
        // Same as the progress setting, here for the custom field schema that updateTask can embed
        // into task JSON.
        return if (!JavaUtil.equalsE(getCustomFields(peer), schema)) {
            if (schema == null) {
                removeExt(peer, "meta-custom-fields")
            } else {
                addExt(peer, "meta-custom-fields", ApiStringValue(schema))
            }
        } else {
            Promise.success(null)
        }
    }

    fun getCustomFields(peer: Peer): String? {
        val value = getExt(peer, "meta-custom-fields")
        return value?.let { (it as ApiStringValue).text }
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        // Project groups offer no group shortcuts.
        return arrayOf()
    }

    /**
     * Filter choices for one project. The date ranges are pairs of longs defaulting to (0, 0), and
     * the lists start empty.
     */
    data class ProjectFilter(
            val projectPeerId: Int,
            val filteredTags: ArrayList<TagModel> = ArrayList(),
            val filteredStatus: ArrayList<Int> = ArrayList(),
            val filteredAssignees: ArrayList<Int> = ArrayList(),
            var filterDueDate: Pair<Long, Long> = Pair(0L, 0L),
            var filterCreateDate: Pair<Long, Long> = Pair(0L, 0L),
            var filterNewChanges: Boolean = false,
            var onlyShowExpiredTask: Boolean = false
    )

}
