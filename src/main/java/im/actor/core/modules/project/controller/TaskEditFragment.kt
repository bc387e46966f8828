/*
 * Edits one project task or creates a new one. onCreate reads which special fields the project
 * turned on and the target list id. onViewCreated then loads the task, the lists, the tags and the
 * other tasks in a view-scoped coroutine, and only after that calls bind(). bind() copies the task
 * into the widgets and into local state: members, supervisors, tags, dates and status. The pickers
 * report back through onPicked, onTagPicked, onDatePicked and bindStatus, which change that state
 * and redraw. save() validates, gathers the state and either adds a new Task or mutates the loaded
 * model and sends an update.
 */
package im.actor.core.modules.project.controller

import android.content.res.ColorStateList
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.SeekBar

import androidx.core.content.ContextCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.flexbox.FlexboxLayoutManager

import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.storage.ProjectStorage
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectTaskEditFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.picker.PickGroupMembersFragment
import im.actor.sdk.util.view.OvalValueView
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter

import kotlinx.coroutines.launch

import kotlin.jvm.internal.Ref

/**
 * Creates a task in a list (extra PARAM_1, the list id) or edits one (extra PARAM_2, the task id):
 * title, description, list, status, members, supervisors, dates, checklist, tags, the project's
 * custom fields and the special fields the project turned on. Saving sends the task JSON to the
 * project group (new) or updates its message (edit).
 */
class TaskEditFragment : EntityFragment<ProjectModule, ProjectTaskEditFragmentBinding>(
    ActorSDKMessenger.messenger().projectModule as ProcessorModule<*>, true
), OnDatePickerJobDone, OnMemberPicked, OnTagPicked {

    /** The task being edited; null for a new task. */
    var model: TaskModel? = null
    /**
     * Null until the load in onViewCreated finishes. bind() treats null as an empty spinner.
     */
    var taskLists: List<TaskListModel>? = null
    /**
     * Starts as PARAM_1, where 0 is missing. When editing, it is replaced by the task's own list.
     * save() writes whatever it holds.
     */
    var listId: Long = 0L
    /**
     * Every task in the project except the one being edited. relationshipDraft maps relationship
     * spinner position p (p ≥ 1) to entry p − 1, so the order must not change after bind.
     */
    var allTasksWithoutCurrent: List<TaskModel> = listOf()

    /**
     * Names of the project's special fields, such as "weight" or "supervision". Each one shows a
     * section. save() reads a section's input only when its name is here, and otherwise keeps the
     * model's value.
     */
    private var fields: List<String> = listOf()
    /**
     * Set only by bindStatus. New tasks start as NOT_STARTED.
     */
    private var status = TaskStatus.NOT_STARTED
    /**
     * Null when unknown. Only the edit path writes it back.
     */
    private var accepted: Boolean? = null
    /**
     * User ids. memberEvents gets this same list, so removals edit it in place.
     */
    private val members = ArrayList<Int>()
    private val supervisors = ArrayList<Int>()
    /**
     * Replaced as a whole on each pick or removal; its ids become the task's tag ids on save.
     */
    private var tags: List<TagModel> = listOf()
    private var allTags: List<TagModel> = listOf()

    // Chosen dates; 0 is none. The relationship form reads the refs at change time.
    private val sd = Ref.LongRef()
    /**
     * Due date, read together with the start date whenever either changes.
     */
    private val dd = Ref.LongRef()
    /**
     * A plain value: only its own picker reads or writes it.
     */
    private var supervisionDate = 0L

    private var checklistAdapter: TaskChecklistAdapter? = null
    private var customFields: FormBuilder? = null
    /**
     * The result handler of the open date picker. Only one is kept, so a pick goes to the field
     * that opened the picker. It is cleared after a pick or a dismiss.
     */
    private var datePicked: ((Long) -> Unit)? = null

    init {
        // bind() replaces this title when an existing task is loaded.
        setTitle(R.string.project_task_new)
        setHasOptionsMenu(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read before any view exists, since bind() and save() both depend on it.
        fields = module.getSpecialFields(peer)
        listId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ProjectTaskEditFragmentBinding {
        return ProjectTaskEditFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.showChatContainer.visibility = View.GONE
        binding.attachmentContainer.visibility = View.GONE
        binding.addAttach.visibility = View.GONE
        // Tied to the view's lifecycle, so the loads are cancelled if the view is destroyed and
        // bind() never touches a destroyed view.
        viewLifecycleOwner.lifecycleScope.launch {
            val taskId = requireActivity().intent.getLongExtra("PARAM_2", 0L)
            // A PARAM_2 of 0 means a new task.
            if (taskId != 0L) {
                val task = module.getTask(peer, taskId)
                // A task that cannot be found, for example after deletion, closes the screen.
                if (task == null) {
                    finishActivity()
                    return@launch
                }
                model = task
                listId = task.listId
                setTitle(R.string.project_task_edit)
            }
            taskLists = module.getAllTaskList(peer, false)
            allTags = module.getTags(peer)
            // For a new task model is null, so the comparison keeps every task.
            allTasksWithoutCurrent = ProjectStorage.database.taskDao().getAll(peer.peerId, false).filter { it.randomId != model?.randomId }
            // Runs only after all loads, because bind() reads taskLists, allTags and
            // allTasksWithoutCurrent.
            bind()
        }
    }

    private fun bind() {
        val m = model
        val isAdmin = groupVM.isCanEditAdmins.get()
        binding.titleET.setText(m?.title)
        binding.description.setText(m?.description)
        // Shown only when the task has a number, so new tasks hide it.
        binding.projectTaskNoTV.visibility = if (m?.num != null) View.VISIBLE else View.GONE
        binding.projectTaskNoTV.text = "#${LayoutUtil.formatNumber(m?.num ?: 0)}"
        binding.projectTaskDetailsTV.visibility = View.GONE

        // The list can be chosen for a new task, and moved by those the project lets.
        val lists = taskLists.orEmpty()
        binding.listSelectorSP.adapter = ArrayAdapter(requireContext(), android.R.layout.simple_spinner_item, lists.map { it.title }).apply {
            setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item)
        }
        // When listId matches no list, for example 0, index is −1 and the spinner keeps its
        // default item.
        val index = lists.indexOfFirst { it.randomId == listId }
        if (index >= 0) binding.listSelectorSP.setSelection(index)
        binding.listSelectorSP.onItemSelectedListener = TaskListSpinnerListener(this)
        // New tasks can always pick a list. For an existing task, the list can change only for
        // admins or when the project lets members move tasks.
        binding.listSelectorSP.isEnabled = m == null || isAdmin || module.getMembersCanChangeTaskList(peer)

        bindStatus(m?.status ?: TaskStatus.NOT_STARTED.value, m?.accepted)

        members.clear()
        members.addAll(m?.memberUserIdsList.orEmpty())
        bindMembers()
        supervisors.clear()
        // Ids are stored as a comma string. Blank or non-numeric parts are skipped: "3, x,5" gives
        // [3, 5].
        m?.supervisorIds?.split(",")?.mapNotNullTo(supervisors) { it.trim().toIntOrNull() }
        binding.supervisorMembersRootLL.visibility = if (fields.contains("supervision")) View.VISIBLE else View.GONE
        binding.supervisionDateContainerLL.visibility = if (fields.contains("supervision")) View.VISIBLE else View.GONE
        bindSupervisors()

        // Tag ids are parsed the same way. Ids missing from allTags are dropped from the
        // selection.
        val tagIds = m?._tag_ids?.split(",")?.mapNotNull { it.trim().toLongOrNull() }.orEmpty()
        tags = allTags.filter { tagIds.contains(it.randomId) }
        bindTags()

        sd.element = m?.start_date ?: 0L
        dd.element = m?.due_date ?: 0L
        supervisionDate = m?.supervisionDate ?: 0L
        binding.startDateContainer.visibility = if (fields.contains("startDate")) View.VISIBLE else View.GONE
        binding.dueDateContainer.visibility = if (fields.contains("dueDate")) View.VISIBLE else View.GONE
        // A change of either date rechecks the relationship with both current values.
        bindDate(binding.startDate, binding.emptyStartDate, sd.element) { sd.element = it; bindDatesOnRelationshipChanged(sd.element, dd.element) }
        bindDate(binding.dueDate, binding.emptyDueDate, dd.element) { dd.element = it; bindDatesOnRelationshipChanged(sd.element, dd.element) }
        // The supervision date has no relationship logic and only stores the pick.
        bindDate(binding.supervisionDateOVV, binding.emptySupervisionDateTV, supervisionDate) { supervisionDate = it }

        bindChecklist(m?.checklist)
        // The value is filled even when the section is hidden, but save() ignores hidden sections.
        bindNumber(binding.weightContainer, binding.weight, "weight", m?.weight?.toString())
        bindNumber(binding.budgetContainer, binding.budget, "budget", m?.budget?.toString())
        bindNumber(binding.estimatedTimeContainer, binding.estimatedTime, "estimatedTime", m?.estimated_time?.toString())
        bindNumber(binding.spentTimeContainer, binding.spentTime, "spentTime", m?.spent_time?.toString())
        binding.progressContainer.visibility = if (fields.contains("progress")) View.VISIBLE else View.GONE
        binding.progress.progress = m?.progress ?: 0
        // Example: progress 40 gives the text "%40" passed through formatNumber, both here and
        // while dragging.
        binding.progressPercent.text = LayoutUtil.formatNumber("%${binding.progress.progress}")
        binding.progress.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.progressPercent.text = LayoutUtil.formatNumber("%$progress")
            }

            override fun onStartTrackingTouch(seekBar: SeekBar?) {}

            override fun onStopTrackingTouch(seekBar: SeekBar?) {}
        })

        binding.relationshipSelectorContainerLL.visibility = if (fields.contains("relationship")) View.VISIBLE else View.GONE
        if (fields.contains("relationship")) {
            // The relationship form is built only when the project enables it. The refs are passed
            // so it can read the current dates later.
            bindAdvancedForm(sd, dd)
        }

        binding.projectTaskEditCreateConfidentialityLL.visibility = if (isAdmin) View.VISIBLE else View.GONE
        // Read on save only for admins; for others the model's value is kept.
        binding.projectTaskEditCreateConfidentialityCB.isChecked = m?.isConfidential == true

        // The project's custom fields, filled with this task's values.
        val schema = module.getCustomFields(peer)
        // Without a schema customFields stays null, and save() then keeps the task's stored custom
        // values.
        if (!StringUtil.isNullOrEmpty(schema)) {
            binding.collection.visibility = View.VISIBLE
            binding.collectionDivider.visibility = View.VISIBLE
            // The schema is merged with this task's stored values, so the form opens prefilled. A
            // new task passes null.
            customFields = FormBuilder.buildFromJson(requireContext(), binding.collection,
                im.actor.core.modules.form.util.Formatter.mergeJson(schema, m?.custom_fields), isAdmin, true, false)
        } else {
            binding.collection.visibility = View.GONE
            binding.collectionDivider.visibility = View.GONE
        }
    }

    private fun bindNumber(container: View, editText: android.widget.EditText, field: String, value: String?) {
        container.visibility = if (fields.contains(field)) View.VISIBLE else View.GONE
        editText.setText(value)
    }

    /**
     * Stores the status and acceptance, and redraws the button. The click handler is re-attached
     * here, so the picker always opens with the values last set.
     */
    fun bindStatus(statusId: Int, isAccepted: Boolean?) {
        status = TaskStatus.parse(statusId)
        accepted = isAccepted
        with(binding.projectStatusBT) {
            text = Formatter.getTaskStatusTitle(status)
            setTextColor(ContextCompat.getColor(requireContext(), Formatter.getTaskStatusTextColor(status)))
            setCompoundDrawablesWithIntrinsicBounds(0, 0, Formatter.getTaskStatusIcon(status, isAccepted), 0)
            // Only admins can change the status, or members when the project allows it.
            isEnabled = groupVM.isCanEditAdmins.get() || module.getMembersCanChangeStatus(peer)
            setOnClickListener {
                val frag = TaskPickStatusFragment()
                frag.arguments = Bundle().apply {
                    putInt("selected_status_id", status.value)
                    // Left out when unknown, so the picker can tell unknown apart from false.
                    accepted?.let { putBoolean("is_accepted", it) }
                    putInt("peer_id", peer.peerId)
                }
                frag.show(childFragmentManager, "StatusPicker")
            }
        }
    }

    private fun bindMembers() {
        val users = members.map { users().get(it.toLong()) }.toMutableList()
        binding.members.layoutManager = FlexboxLayoutManager(requireContext())
        // The "members" tag tells memberEvents and the picker which list to redraw.
        binding.members.adapter = SelectableUsersAdapter(users, memberEvents(members, "members"), true, true)
        binding.emptyMembers.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
        binding.emptyMembers.setOnClickListener { pickMembers(members, "members") }
    }

    private fun bindSupervisors() {
        val users = supervisors.map { users().get(it.toLong()) }.toMutableList()
        binding.supervisorMembersRV.layoutManager = FlexboxLayoutManager(requireContext())
        binding.supervisorMembersRV.adapter = SelectableUsersAdapter(users, memberEvents(supervisors, "supervisors"), true, true)
        binding.emptySupervisorMembers.visibility = if (users.isEmpty()) View.VISIBLE else View.GONE
        binding.emptySupervisorMembers.setOnClickListener { pickMembers(supervisors, "supervisors") }
    }

    /**
     * The tag names both the list to redraw after a removal and the picker's fragment tag.
     * onPicked gets it back and uses it to choose the target list.
     */
    private fun memberEvents(ids: ArrayList<Int>, tag: String) = object : SelectableUsersAdapter.SelectableUserEvents {
        override fun addMember() = pickMembers(ids, tag)

        override fun onAvatarClick(userVM: UserVM) {}

        override fun onRemoveClick(userVM: UserVM) {
            ids.remove(userVM.id)
            if (tag == "members") bindMembers() else bindSupervisors()
        }
    }

    private fun pickMembers(selected: ArrayList<Int>, tag: String) {
        // The picker receives a copy, so the selection changes only through onPicked.
        PickGroupMembersFragment.create(peer.peerId, ArrayList(selected)).show(childFragmentManager, tag)
    }

    /**
     * Replaces the whole list. Any tag other than "members" is treated as supervisors.
     */
    override fun onPicked(selectedUser: List<Int>, tag: String) {
        if (tag == "members") {
            members.clear()
            members.addAll(selectedUser)
            bindMembers()
        } else {
            supervisors.clear()
            supervisors.addAll(selectedUser)
            bindSupervisors()
        }
    }

    private fun bindTags() {
        binding.tags.layoutManager = FlexboxLayoutManager(requireContext())
        binding.tags.adapter = TaskTagAdapter(tags, object : TaskTagAdapter.TagsEvents {
            // The picker reads the current selection from tags, so the argument is not used.
            override fun addTag(selectedTag: List<TagModel>) = pickTags()

            override fun onTagClick(model: TagModel) {
                // Clicking a chosen tag removes it from the selection.
                tags = tags.filter { it.randomId != model.randomId }
                bindTags()
            }
        }, true)
        binding.emptyTag.visibility = if (tags.isEmpty()) View.VISIBLE else View.GONE
        binding.emptyTag.setOnClickListener { pickTags() }
    }

    private fun pickTags() {
        val frag = TaskPickTagFragment()
        frag.arguments = Bundle().apply {
            // Unlike the status picker's "peer_id", this carries the peer's unique id.
            putLong("peerId", peer.uniqueId)
            putBoolean("isAdmin", groupVM.isCanEditAdmins.get())
            putLongArray("selectedTagIds", tags.map { it.randomId }.toLongArray())
        }
        frag.show(childFragmentManager, "TagPicker")
    }

    override fun onTagPicked(tags: List<TagModel>?) {
        // A null result keeps the current selection.
        if (tags != null) {
            this.tags = tags
            bindTags()
        }
    }

    /**
     * Draws the date or its empty placeholder and wires both to the picker. After a change it
     * calls itself again, so the picker's starting value follows the latest choice. Example:
     * tapping an empty start date opens the picker at the current time. A pick then sets
     * sd.element and redraws with that date.
     */
    private fun bindDate(view: OvalValueView, empty: View, date: Long, onPicked: (Long) -> Unit) {
        if (date != 0L) {
            view.date = date
            view.visibility = View.VISIBLE
            empty.visibility = View.GONE
        } else {
            view.visibility = View.GONE
            empty.visibility = View.VISIBLE
        }
        // datePicked is set before the picker opens, so the result comes back through onDatePicked
        // to this field.
        val pick = {
            datePicked = { picked ->
                onPicked(picked)
                bindDate(view, empty, picked, onPicked)
            }
            DatePickerFragment.create(if (date == 0L) System.currentTimeMillis() else date, true)
                .show(childFragmentManager, "DatePickerFragment")
        }
        empty.setOnClickListener { pick() }
        view.setCallBack(object : OvalValueView.EventCallBack {
            override fun onRemoveClick() {
                // Removing stores 0, which save() sends as no date.
                onPicked(0L)
                bindDate(view, empty, 0L, onPicked)
            }

            override fun onContentClick() = pick()
        })
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Runs the handler once and then clears it, so a late second result is ignored.
        datePicked?.invoke(dateInMillis)
        datePicked = null
    }

    override fun onDismissed() {
        // A dismissed picker drops the handler without changing any date.
        datePicked = null
    }

    /**
     * With a related task chosen and no date of its own, a date derived through the relationship
     * is shown in place of the empty one.
     */
    fun bindDatesOnRelationshipChanged(sd: Long, dd: Long) {
        // Nothing is derived until a related task and a type are chosen.
        val draft = relationshipDraft() ?: return
        // A derived date fills only an empty field and is only displayed. sd and dd stay 0, so
        // save() still sends no date for that field.
        if (sd == 0L) {
            module.getStartDateRecursively(peer, draft)?.let {
                binding.startDate.date = it
                binding.startDate.visibility = View.VISIBLE
                binding.emptyStartDate.visibility = View.GONE
            }
        }
        if (dd == 0L) {
            module.getDueDateRecursively(peer, draft)?.let {
                binding.dueDate.date = it
                binding.dueDate.visibility = View.VISIBLE
                binding.emptyDueDate.visibility = View.GONE
            }
        }
    }

    /**
     * The task as the relationship form now reads, with no dates of its own; null while no
     * related task and type are chosen.
     */
    private fun relationshipDraft(): TaskModel? {
        val taskPos = binding.relationshipTaskSelectorSP.selectedItemPosition
        val typePos = binding.relationshipTypeSelectorSP.selectedItemPosition
        // Position 0 in either spinner means nothing chosen.
        if (taskPos <= 0 || typePos <= 0) return null
        // A placeholder task with no dates of its own. Example: taskPos 3 and typePos 1 give
        // relatedTaskId from entry 2 and relationshipType 0. A duration text "5" gives 5, and
        // empty or non-numeric text gives null.
        return TaskModel(peer.peerId, model?.randomId ?: 0L, 0L, 0, 0, "", null, status.value, listId, null, null, null, 0L, null, null,
            relatedTaskId = allTasksWithoutCurrent[taskPos - 1].randomId,
            relationshipType = typePos - 1,
            timeRelationshipType = binding.timeRelationshipTypeSelectorSP.selectedItemPosition,
            timeRelationshipDuration = binding.timeRelationshipDurationTIET.text?.toString()?.toIntOrNull(),
            timeRelationshipEstimate = binding.timeRelationshipEstimateTIET.text?.toString()?.toIntOrNull())
    }

    private fun bindChecklist(checklist: String?) {
        binding.checklistContainer.visibility = if (fields.contains("checklist")) View.VISIBLE else View.GONE
        // Every checklist change refreshes the completion percentage.
        val adapter = TaskChecklistAdapter(checklist, true, true, false, object : TaskChecklistAdapter.TaskChecklistEvents {
            override fun onChecked(model: ChecklistVM) = bindChecklistPercent()

            override fun onRemoved(model: ChecklistVM) = bindChecklistPercent()

            override fun onAdded(model: ChecklistVM) = bindChecklistPercent()
        })
        checklistAdapter = adapter
        with(binding.checklist) {
            setCanDragHorizontally(false)
            setLayoutManager(LinearLayoutManager(requireContext()))
            setAdapter(adapter, true)
        }
        val blue = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.material_primary))
        val grey = ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.grey_400))
        binding.checklistItem.addTextChangedListener(ChecklistTextWatcher(this, blue, grey))
        // The add button starts disabled.
        binding.addChecklistItem.isEnabled = false
        binding.addChecklistItem.setOnClickListener {
            val title = binding.checklistItem.text?.toString()?.trim().orEmpty()
            // Titles are trimmed, and blank ones are ignored.
            if (title.isNotEmpty()) {
                adapter.add(title)
                binding.checklistItem.setText("")
            }
        }
        bindChecklistPercent()
    }

    private fun bindChecklistPercent() {
        // The percentage is computed from the adapter's current checklist, so it follows edits
        // before they are saved.
        binding.checkListPercent.text = LayoutUtil.formatNumber("%${Formatter.getChecklistProgress(checklistAdapter?.checklist)}")
    }

    private fun save() {
        // The checks run in order: title, then connection, then the custom form. The first one
        // that fails shows its message and stops the save.
        if (!validate(binding.titleET, R.string.entity_req_title)) {
            return
        }
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        val isAdmin = groupVM.isCanEditAdmins.get()
        val form = customFields
        // Required empty fields and invalid fields both block saving. Both checks depend on
        // whether the user is an admin.
        if (form != null && (form.getEmptyRequiredElements(isAdmin).isNotEmpty() || form.getNotValidElements(isAdmin).isNotEmpty())) {
            toast(R.string.form_invalid)
            return
        }
        val customValues = form?.exportToJson(false)?.toString()
        val relation = relationshipDraft()
        val title = binding.titleET.text.toString().trim()
        // A blank description is saved as null.
        val description = binding.description.text?.toString()?.trim()?.ifEmpty { null }
        // Input that does not parse becomes null. Example: "12.5" gives weight 12.5, but the same
        // text as budget gives null because budget uses toLongOrNull. For hidden sections the
        // model's value is kept, which is null for a new task.
        val weight = if (fields.contains("weight")) binding.weight.text?.toString()?.toDoubleOrNull() else model?.weight
        val budget = if (fields.contains("budget")) binding.budget.text?.toString()?.toLongOrNull() else model?.budget
        val estimated = if (fields.contains("estimatedTime")) binding.estimatedTime.text?.toString()?.toIntOrNull() else model?.estimated_time
        val spent = if (fields.contains("spentTime")) binding.spentTime.text?.toString()?.toIntOrNull() else model?.spent_time
        val progress = if (fields.contains("progress")) binding.progress.progress else model?.progress
        val confidential = if (isAdmin) binding.projectTaskEditCreateConfidentialityCB.isChecked else model?.isConfidential

        val m = model
        if (m == null) {
            // Empty member and tag arrays, and dates of 0, are sent as null. The screen closes
            // right after addTask without waiting for its result.
            module.addTask(peer, Task(
                title, description, status, listId,
                members.toIntArray().takeIf { it.isNotEmpty() },
                tags.map { it.randomId }.toLongArray().takeIf { it.isNotEmpty() },
                JavaUtil.getSortKey(0),
                _start_date = sd.element.takeIf { it != 0L },
                _due_date = dd.element.takeIf { it != 0L },
                _supervision_date = supervisionDate.takeIf { it != 0L },
                supervisor_ids = supervisors.toIntArray().takeIf { it.isNotEmpty() },
                _weight = weight, _budget = budget, _estimated_time = estimated, _spent_time = spent, _progress = progress,
                _checklist = checklistAdapter?.checklist,
                _custom_fields = customValues,
                _related_task_id = relation?.relatedTaskId,
                _relationship_type = relation?.relationshipType,
                _time_relationship_type = relation?.timeRelationshipType,
                _time_relationship_duration = relation?.timeRelationshipDuration,
                _time_relationship_estimate = relation?.timeRelationshipEstimate,
                is_confidential = confidential
            ))
            finishActivity()
        } else {
            // The loaded model is changed in place before the update is sent, so it already holds
            // the new values if the update fails.
            m.title = title
            m.description = description
            m.listId = listId
            m.status = status.value
            m.accepted = accepted
            // Ids are joined with ", ", which bind()'s split and trim parse back.
            m.member_user_ids = members.joinToString(", ").ifEmpty { null }
            m.supervisorIds = supervisors.joinToString(", ").ifEmpty { null }
            m.start_date = sd.element.takeIf { it != 0L }
            m.due_date = dd.element.takeIf { it != 0L }
            m.supervisionDate = supervisionDate.takeIf { it != 0L }
            m.weight = weight
            m.budget = budget
            m.estimated_time = estimated
            m.spent_time = spent
            m.progress = progress
            m.checklist = checklistAdapter?.checklist
            // Without a custom form the stored values stay as they were.
            m.custom_fields = customValues ?: m.custom_fields
            m.relatedTaskId = relation?.relatedTaskId
            m.relationshipType = relation?.relationshipType
            m.timeRelationshipType = relation?.timeRelationshipType
            m.timeRelationshipDuration = relation?.timeRelationshipDuration
            m.timeRelationshipEstimate = relation?.timeRelationshipEstimate
            m.isConfidential = confidential
            // The screen closes only on success. A failure whose message is "Item was deleted"
            // gets its own toast, and every other failure is reported as a connection error.
            execute(module.updateTask(peer, m, tags, groupVM.name.get(), module.getCustomFields(peer))).then {
                finishActivity()
            }.failure { e ->
                if (e.message == "Item was deleted") toast(R.string.error_deleted_item) else toast(R.string.error_connection)
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.save, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the save item is handled here; other items go to the superclass.
        if (item.itemId == R.id.menuSaveIT) {
            save()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Back leaves the editor without saving.
     */
    fun onBackPressed(): Boolean = false
}
