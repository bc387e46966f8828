/*
 * Shows one project task read-only: the task id comes from the hosting activity's intent, and the
 * task is loaded in a coroutine into model. The task's list, the project's enabled special fields
 * and the user's edit rights then decide which sections are shown. onCreate must fill taskId and
 * supportedSpecialFields before any bind method runs, and model exists only once that coroutine
 * has loaded it, so the options menu waits for it. Status changes, checklist ticks, archiving,
 * duplication, deletion and forwarding go back through the project module. A child-message display
 * list keeps an unread badge for the task chat current while the fragment is resumed.
 */
package im.actor.core.modules.project.controller

import android.app.Activity
import android.content.DialogInterface
import android.content.res.ColorStateList
import android.os.Bundle
import android.text.format.DateFormat
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.lifecycle.whenResumed
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.flexbox.FlexboxLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.ContentType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.ServiceContent
import im.actor.core.entity.content.system.TaskStatus
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.Task.TaskRelationshipType.END_END
import im.actor.core.modules.project.entity.Task.TaskRelationshipType.START_END
import im.actor.core.modules.project.entity.Task.TaskRelationshipType.START_START
import im.actor.core.modules.project.storage.TagModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.Formatter
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.TaskChecklistAdapter
import im.actor.core.modules.project.view.adapter.TaskTagAdapter
import im.actor.core.modules.project.view.entity.ChecklistVM
import im.actor.core.modules.project.view.entity.TaskStatusVM
import im.actor.core.util.JavaUtil
import im.actor.core.util.StringUtil
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Log
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.media.sharedmedia.base.view.viewmodel.NonLazyDefaultDocumentViewModel
import im.actor.sdk.controllers.media.view.adapter.AttachmentAdapter
import im.actor.sdk.databinding.ProjectTaskReadOnlyFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.makeTextViewResizable
import im.actor.sdk.util.persian.datepicker.internal.PersianCalendar
import im.actor.sdk.util.view.adapter.SelectableUsersAdapter
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.Date

/**
 * Passes the project module to EntityFragment as a ProcessorModule; the module, peer and groupVM
 * used below come from that base class.
 */
class TaskReadOnlyFragment : EntityFragment<ProjectModule, ProjectTaskReadOnlyFragmentBinding>(
    ActorSDKMessenger.messenger().projectModule as ProcessorModule<*>, true) {
    /**
     * Read from the "PARAM_2" intent extra in onCreate, so it is 0 when the extra is missing;
     * later code unwraps it with !!, so it must be set before the view is created.
     */
    private var taskId: Long? = null
    /**
     * Assigned only inside the coroutine in onViewCreated, after getTask returns a non-null task;
     * onCreateOptionsMenu checks isInitialized because the menu can be built before that.
     */
    internal lateinit var model: TaskModel
    /**
     * Null means the task carries no acceptance state; pickStatus passes it to the picker only
     * when it is non-null.
     */
    private var isAcceptedTask: Boolean? = null
    /**
     * Last status parsed by bindStatus; the status button's click handler and the checklist
     * callback read it.
     */
    private var statusModel = TaskStatus.NOT_STARTED
    /**
     * Set only when bindTag gets a non-empty list; update() sends its items as the task's tags.
     */
    private var tagsAdapter: TaskTagAdapter? = null
    private var checklistAdapter: TaskChecklistAdapter? = null
    /**
     * Built in bindShowChat; its listener is attached in onResume and removed in onPause and
     * before opening the chat.
     */
    private var messageDisplayList: BindedDisplayList<Message>? = null
    private var isProgressPrefered: Boolean = false
    /**
     * Filled once in onCreate; every bind method checks it with !!, so none may run before
     * onCreate.
     */
    private var supportedSpecialFields: List<String>? = null
    /**
     * Kept even when empty or null, because duplication and forwarding read it directly rather
     * than through tagsAdapter.
     */
    private var tags: List<TagModel>? = null
    /**
     * Set to true when the task's list can't be found while loading.
     */
    private var isOrphan: Boolean = false
    /**
     * Computed once the task loads; it decides whether the status button and the checklist
     * respond.
     */
    private var canEdit: Boolean = false

    /**
     * Fires on any change to the task's child messages; the badge is recounted only while the
     * fragment is visible.
     */
    private val messageListListener: DisplayList.AndroidChangeListener<Message> =
        DisplayList.AndroidChangeListener<Message> {
            if (isVisible) {
                bindUnreadBadge()
            }
        }

    /**
     * The placeholder title is replaced by the list title, or the orphan title, once the task
     * loads.
     */
    init {
        setTitle(R.string.project_task_new_in_list)
        setNeedMediaHeader(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        supportedSpecialFields = module.getSpecialFields(peer)
        val hasChecklist = supportedSpecialFields!!.contains("checklist")
        // Example: fields ["progress"] give true, ["progress", "checklist"] give false, and adding
        // "preferedPercent" gives true whatever else is present.
        val hasProgress = supportedSpecialFields!!.contains("progress")
        // When progress is preferred, checking checklist items doesn't change the task status
        isProgressPrefered = supportedSpecialFields!!.contains("preferedPercent")
                || (hasProgress && !hasChecklist)

        // Fetches the task id from the activity intent, with 0 as the default.
        taskId = requireActivity().intent.getLongExtra("PARAM_2", 0)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): ProjectTaskReadOnlyFragmentBinding {
        // attachToParent is false because the fragment framework attaches the returned root
        // itself.
        return ProjectTaskReadOnlyFragmentBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val list = resources.getStringArray(R.array.project_task_status_options)
            .mapIndexed { index, title ->
                val status = Formatter.getTaskStatusFromIndex(index)
                TaskStatusVM(
                    status, title,
                    Formatter.getTaskStatusIcon(status)
                )
            }
        // Needs only taskId and peer, not model, so it runs before the task has loaded.
        bindShowChat()

        // Runs on Main so the suspend lookups can be followed straight away by view updates.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            val task = module.getTask(peer, taskId!!)
            // A task that can't be found closes the whole screen, and nothing below runs.
            if (task == null) {
                finishActivity()
                return@launch
            }
            model = task

            // The list lookup only supplies the title; a missing list marks the task orphaned
            // rather than aborting.
            val list = module.getTaskList(peer, model.listId)
            if (list != null) {
                setTitle(list.title)
            } else {
                isOrphan = true
                setTitle(R.string.project_orphan_list)
            }

            // Marks the task as seen as soon as it is opened.
            module.seen(peer, taskId!!)
            // Must come before the bind calls, because bindStatus and bindCheckList read canEdit.
            canEdit = module.getUserCanEditTask(model, groupVM)
            bindNo()
            bindDetails()
            bindTitle()
            bindDescription()
            bindMembers(model.memberUserIdsList)
            // supervisorIds is stored as a bracketed list string; stripping the brackets leaves
            // the ", "-separated form that bindSupervisors splits, e.g. "[12, 34]" becomes "12,
            // 34".
            bindSupervisors(
                    model
                            .supervisorIds
                        ?.replace("[","")
                        ?.replace("]","")
            )
            bindSupervisionDate()
            bindEstimatedTime()
            bindSpentTime()
            bindWeight()
            bindBudget()
            bindProgress()
            bindCheckList()
            bindAttachment()
            bindSpecialFields()
            // whenResumed suspends until the view lifecycle reaches RESUMED, so
            // onViewCreatedResumed runs only on a resumed fragment.
            viewLifecycleOwner.whenResumed {
                onViewCreatedResumed()
            }
            // Rebuilds the menu now that model is initialized; the earlier pass skipped inflation.
            requireActivity().invalidateOptionsMenu()
        }
    }

    private fun bindNo() {
        with(binding) {
            // A null num hides the label; otherwise it becomes "#" plus the number passed through
            // LayoutUtil.formatNumber, e.g. 42 gives "#42".
            model.num.let {
                if (it != null) {
                    projectTaskNoTV.visible()
                    projectTaskNoTV.text = "#${LayoutUtil.formatNumber(it)}"
                } else {
                    projectTaskNoTV.gone()
                }
            }
        }
    }

    private fun bindDetails() {
        // getOrNull may return null for an unknown sender, which the text below shows as "?".
        val sender = users().getOrNull(model.sender_user_id.toLong())
        // Uses the Persian calendar's long date and time when LayoutUtil.isFA() is true; otherwise
        // the pattern is year-month-day with 24-hour time.
        val date = if (LayoutUtil.isFA()) {
            PersianCalendar.gregorianDaysInMonth
            val date = PersianCalendar(model.date)
            date.persianLongDateAndTime
        } else {
            DateFormat.format("yyyy-MM-dd HH:mm", Date(model.date)).toString()
        }
        binding.projectTaskDetailsTV.text = getString(R.string.project_task_details, sender?.completeName?.get() ?: "?", LayoutUtil.formatNumber(date))
    }

    private fun bindTitle() {
        with(binding.titleTV) {
            text = model.title
            typeface = Fonts.bold()
        }
    }

    private fun bindDescription() {
        // An empty or null description leaves descriptionContainer in its layout state, since
        // nothing here makes it visible.
        if (!model.description.isNullOrEmpty()) {
            with(binding.description) {
                text = model.description
                typeface = Fonts.bold()
                // Passes a limit of 5 to the resize helper for long descriptions.
                makeTextViewResizable(5)
            }
            binding.descriptionContainer.visible()
        }
    }

    private fun bindMembers(memberIds: List<Int>) {
        // With no member ids the members section is left as the layout declares.
        if (memberIds.isNotEmpty()) {
            val members = mutableListOf<UserVM>()

            memberIds.forEach {
                members.add(users().get(it.toLong()))
            }

            // Read-only handlers: only an avatar click does anything, opening that user's profile;
            // add and remove do nothing.
            val selectableUserEvents = object : SelectableUsersAdapter.SelectableUserEvents {
                override fun onAvatarClick(userVM: UserVM) {
                    ActorSDKLauncher.startProfileActivity(activity, userVM.id)
                }

                override fun addMember() {
                }

                override fun onRemoveClick(userVM: UserVM) {
                }
            }
            val membersAdapter = SelectableUsersAdapter(members, selectableUserEvents,false, true)
            binding.members.adapter = membersAdapter
            // A flexbox layout lets the avatars wrap across lines.
            binding.members.layoutManager = FlexboxLayoutManager(binding.members.context)
            binding.membersContainer.visible()
        }
    }

    private fun bindSupervisors(memberIds: String?) {
        // Supervisors appear only when the project enables the "supervision" special field and ids
        // are present.
        if (supportedSpecialFields!!.contains("supervision")) {
            if (!memberIds.isNullOrBlank()) {
                val members = mutableListOf<UserVM>()

                // Each piece must parse with toLong, so the string must be plain ids joined by ",
                // ".
                memberIds.split(", ").forEach {
                    members.add(users().get(it.toLong()))
                }

                val selectableUserEvents = object : SelectableUsersAdapter.SelectableUserEvents {
                    override fun onAvatarClick(userVM: UserVM) {
                        ActorSDKLauncher.startProfileActivity(activity, userVM.id)
                    }

                    override fun addMember() {

                    }

                    override fun onRemoveClick(userVM: UserVM) {

                    }
                }

                val supervisorsAdapter = SelectableUsersAdapter(members, selectableUserEvents,false, true)
                binding.supervisorsRV.adapter = supervisorsAdapter
                binding.supervisorsRV.layoutManager = FlexboxLayoutManager(binding.supervisorsRV.context)
                binding.supervisorsContainerLL.visible()
            }
        }
    }

    /**
     * Stores the tags first so duplicate and forward can use them; a null or empty list creates no
     * adapter and leaves the tags section as it was.
     */
    internal fun bindTag(tags: List<TagModel>?) {
        this.tags = tags
        tags?.let {
            if (it.isNotEmpty()) {
                // Both tag callbacks are empty, and the final false is passed to the adapter along
                // with the list.
                tagsAdapter = TaskTagAdapter(it.toMutableList(), object : TaskTagAdapter.TagsEvents {
                    override fun onTagClick(tag: TagModel) {
                    }

                    override fun addTag(selectedTag: List<TagModel>) {
                    }
                }, false)
                binding.tags.adapter = tagsAdapter
                binding.tags.layoutManager = FlexboxLayoutManager(binding.tags.context)
                binding.tagsContainer.visible()
            }
        }
    }

    /**
     * With needUpdate false this only restyles the button; with true it also writes the status to
     * model and sends the update.
     */
    fun bindStatus(statusId: Int, isAccepted: Boolean?, needUpdate: Boolean = false) {
        // Can be called while the view isn't bound, in which case nothing changes.
        if (!isViewBounded()) {
            return
        }
        // A persisting change while the connection is still being set up is refused with a toast,
        // before any state is touched.
        if (needUpdate && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        statusModel = TaskStatus.parse(statusId)
        isAcceptedTask = isAccepted

        // For a user with isCanEditAdmins, a task still open (neither DONE nor CANCELED) loses its
        // accepted flag, e.g. DOING with accepted true gives isAcceptedTask false.
        if (groupVM.isCanEditAdmins.get() && statusModel != TaskStatus.DONE && statusModel != TaskStatus.CANCELED && isAccepted == true) {
            isAcceptedTask = false
        }

        with(binding) {
            with(projectStatusBT) {
                typeface = Fonts.bold()
                setTextColor(ContextCompat.getColor(requireContext(), Formatter.getTaskStatusTextColor(statusModel)))
                text = Formatter.getTaskStatusTitle(statusModel)
                // The icon is chosen from the isAccepted argument as passed in, not from the
                // adjusted isAcceptedTask.
                val drawable = Formatter.getTaskStatusIcon(statusModel, isAccepted)
                // setCompoundDrawablesWithIntrinsicBounds takes absolute left and right, so the
                // icon goes on the left in RTL and on the right in LTR, which is the end of the
                // text in both.
                if (LayoutUtil.isRTL()) {
                    this.setCompoundDrawablesWithIntrinsicBounds(drawable, 0, 0, 0)
                } else {
                    this.setCompoundDrawablesWithIntrinsicBounds(0, 0, drawable, 0)
                }

                // Night mode uses one fixed tint; otherwise the tint follows the status.
                if (LayoutUtil.inNightMode(requireContext())) {
                    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), R.color.material_night_light_blue)))
                } else {
                    ViewCompat.setBackgroundTintList(this, ColorStateList.valueOf(ContextCompat.getColor(requireContext(), Formatter.getTaskStatusBackgroundColor(statusModel))))
                }
                // Disabled for users who can't edit; pickStatus checks canEdit again.
                isEnabled = canEdit
                setOnClickListener {
                    pickStatus(statusModel.value)
                }
            }

        }
        // The accepted flag is set only by users with isCanEditAdmins: true if isAcceptedTask is
        // true, false if it already had a value, otherwise it stays null.
        if (needUpdate) {
            model.status = statusId
            if (groupVM.isCanEditAdmins.get()) {
                model.accepted = when {
                    isAcceptedTask == true -> true
                    model.accepted != null -> false
                    else -> null
                }
            }
            // Sends the whole model, with the current tags and custom field schema, through
            // update().
            update()
        }
    }

    /**
     * Opens the status picker with the current status preselected.
     */
    private fun pickStatus(selectedStatusId: Int) {
        if (!canEdit) return

        // Non-admins may change the status only when the project lets members do so.
        if (!groupVM.isCanEditAdmins.get()) {
            if (!module.getMembersCanChangeStatus(peer))
                return
        }

        // The bundle carries the selected status, the optional acceptance flag and the peer id as
        // the picker's arguments.
        peer?.let {
            val bundle = Bundle()
            bundle.putInt("selected_status_id", selectedStatusId)
            if (isAcceptedTask != null) {
                bundle.putBoolean("is_accepted", isAcceptedTask!!)
            }
            bundle.putInt("peer_id", peer.peerId)
            val statusFrag = TaskPickStatusFragment()
            statusFrag.arguments = bundle
            // Shown through childFragmentManager, so the picker is a child of this fragment.
            statusFrag.show(childFragmentManager, "StatusPicker")
        }
    }

    /**
     * Precedence: a non-zero argument wins; otherwise the task's own date is used if "startDate"
     * is enabled. Zero counts as no date. Example: field enabled, stored 1000, argument 2000 gives
     * 2000; field disabled and argument null hides the section.
     */
    private fun bindStartDate(startDate: Long? = null) {
        val sd = when {
            supportedSpecialFields!!.contains("startDate") && model.start_date != null && model.start_date != 0L -> {
                if (startDate != null && startDate != 0L) startDate else model.start_date!!
            }
            startDate != null && startDate != 0L -> {
                startDate
            }
            else -> {
                binding.startDateContainer.gone()
                return
            }
        }

        // The date view is disabled and shows time, so it only displays the value.
        with(binding.startDate) {
            isEnabled = false
            isTimeEnable = true
            date = sd
        }
        binding.startDateHint.typeface = Fonts.bold()
        binding.startDateContainer.visible()
    }

    /**
     * Same precedence as bindStartDate, using "dueDate" and due_date.
     */
    private fun bindDueDate(dueDate: Long? = null) {
        val dd = when {
            supportedSpecialFields!!.contains("dueDate") && model.due_date != null && model.due_date != 0L -> {
                if (dueDate != null && dueDate != 0L) dueDate else model.due_date!!
            }
            dueDate != null && dueDate != 0L -> {
                dueDate
            }
            else -> {
                binding.dueDateContainer.gone()
                return
            }
        }

        with(binding.dueDate) {
            isEnabled = false
            isTimeEnable = true
            date = dd
        }
        binding.dueDateHint.typeface = Fonts.bold()
        binding.dueDateContainer.visible()
    }

    /**
     * Shown only when "supervision" is enabled and a non-zero supervision date is stored.
     */
    private fun bindSupervisionDate() {
        if (supportedSpecialFields!!.contains("supervision")
            && model.supervisionDate!=null && model.supervisionDate!=0L) {
            with(binding.supervisionDateOVV) {
                isEnabled = false
                isTimeEnable = true
                date = model.supervisionDate!!
            }
            binding.supervisionDateHintTV.typeface = Fonts.bold()
            binding.supervisionDateContainerLL.visible()
        }
    }

    private fun bindEstimatedTime() {
        if (supportedSpecialFields!!.contains("estimatedTime")) {
            // Shown whenever the value is non-null, including 0.
            model.estimated_time?.let {
                with(binding.estimatedTime) {
                    text = LayoutUtil.formatNumber(model.estimated_time.toString())
                    typeface = Fonts.bold()
                }
                binding.estimatedTimeHint.typeface = Fonts.bold()
                binding.estimatedTimeContainer.visible()
            }
        }
    }

    private fun bindSpentTime() {
        if (supportedSpecialFields!!.contains("spentTime")) {
            model.spent_time?.let {
                with(binding.spentTime) {
                    // The value is passed to LayoutUtil.formatNumber as a string.
                    text = LayoutUtil.formatNumber(model.spent_time.toString())
                    typeface = Fonts.bold()
                }
                binding.spentTimeHint.typeface = Fonts.bold()
                binding.spentTimeContainer.visible()
            }
        }
    }

    private fun bindWeight() {
        if (supportedSpecialFields!!.contains("weight")) {
            model.weight?.let {
                with(binding.weight) {
                    // The weight is shown with the same number formatting as the times above.
                    text = LayoutUtil.formatNumber(model.weight.toString())
                    typeface = Fonts.bold()
                }
                binding.weightHint.typeface = Fonts.bold()
                binding.weightContainer.visible()
            }
        }
    }

    private fun bindBudget() {
        if (supportedSpecialFields!!.contains("budget")) {
            model.budget?.let {
                with(binding.budget) {
                    // Budget goes through formatPrice rather than formatNumber.
                    text = LayoutUtil.formatPrice(model.budget!!)
                    typeface = Fonts.bold()
                }
                binding.budgetHint.typeface = Fonts.bold()
                binding.budgetContainer.visible()
            }
        }
    }

    private fun bindProgress() {
        if (supportedSpecialFields!!.contains("progress")) {
            model.progress?.let {
                // A progress of 0 is treated as unset and stays hidden. Example: 40 shows "%40"
                // after number formatting.
                if (it != 0) {
                    with(binding.progress) {
                        isEnabled = false
                        progress = it
                    }
                    binding.progressPercent.text = LayoutUtil.formatNumber("%$it")
                    binding.progressTitle.typeface = Fonts.bold()
                    binding.progressContainer.visible()
                }
            }
        }
    }

    /**
     * The checklist is bound only when "checklist" is enabled; the adapter gets canEdit to decide
     * whether ticks are accepted.
     */
    private fun bindCheckList() {
        if (supportedSpecialFields!!.contains("checklist")) {
            checklistAdapter = TaskChecklistAdapter(
                model.checklist,
                false,
                canEdit,
                true,
                object: TaskChecklistAdapter.TaskChecklistEvents {
                    // The parameter is also named model, so the fragment's task is reached through
                    // this@TaskReadOnlyFragment below.
                    override fun onChecked(model: ChecklistVM) {
                        val progress = Formatter.getChecklistProgress(checklistAdapter!!.checklist)
                        // Unless progress is preferred, a permitted user's tick moves the status:
                        // Formatter's progress of 100 gives DONE, any other value, 0 included,
                        // gives DOING. needUpdate is false, so the single update() below sends
                        // status and checklist together.
                        if (!isProgressPrefered) {
                            if (groupVM.isCanEditAdmins.get()
                                || module.getMembersCanChangeStatus(peer)
                            ) {
                                if (progress == 100) {
                                    bindStatus(TaskStatus.DONE.getValue(), isAcceptedTask, false)
                                } else {
                                    bindStatus(TaskStatus.DOING.getValue(), isAcceptedTask, false)
                                }
                                this@TaskReadOnlyFragment.model.status = statusModel.value
                            }
                        }
                        binding.checkListPercent.text = LayoutUtil.formatNumber("%$progress")
                        if (checklistAdapter != null) {
                            // Copies the adapter's checklist into the task before sending the
                            // update.
                            this@TaskReadOnlyFragment.model.checklist = checklistAdapter!!.checklist
                            update()
                        }
                    }
                    // Items can't be added or removed on this screen, so these callbacks do
                    // nothing.
                    override fun onAdded(model: ChecklistVM) {

                    }
                    override fun onRemoved(model: ChecklistVM) {

                    }
                })

            // Dragging is turned off because item order isn't edited here.
            with (binding.checklist) {
                setCanDragHorizontally(false)
                setLayoutManager(LinearLayoutManager(requireContext()))
                setDragEnabled(false)
                setAdapter(checklistAdapter, true)
            }

            // The percentage text is set even when the checklist is empty.
            val progress = Formatter.getChecklistProgress(checklistAdapter!!.checklist)
            binding.checkListPercent.text = LayoutUtil.formatNumber("%$progress")
            binding.checkListTitle.typeface = Fonts.bold()

            // The container appears only when there is at least one item.
            if (checklistAdapter!!.itemCount > 0) {
                binding.checklistContainer.visible()
            }
        }
    }

    private fun bindAttachment() {
        binding.attachCounter.setTypeface(Fonts.bold())
        // Clicking an attachment opens the task chat scrolled to that attachment's message rid.
        val adapter = AttachmentAdapter(peer, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_TASK") { it: ChatItemModel.MessageModel ->
            openChat(it.rid)
        }

        binding.attachment.adapter = adapter

        // Creates the requested class by reflection through a (Peer, filter model) constructor, so
        // it only works for view models with that constructor; the filter limits documents to this
        // task id and the attachable content types.
        val factory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val constructor = modelClass.getConstructor(
                    Peer::class.java,
                    NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel::class.java)
                return constructor.newInstance(
                    peer, NonLazyDefaultDocumentViewModel.Companion.NonLazyDefaultDocumentLocalFilterModel(taskId, ContentType.getAttachableTypes().toList())
                )
            }
        }

        // The provider is scoped to the fragment, so the factory runs only when no instance exists
        // yet for this fragment.
        val viewModel = ViewModelProvider(this, factory).get(NonLazyDefaultDocumentViewModel::class.java)
        // The two collectors run as separate coroutines and are cancelled with the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch {
            collectAttachments(viewModel, adapter, this@TaskReadOnlyFragment)
        }
        viewLifecycleOwner.lifecycleScope.launch {
            collectAttachmentCount(viewModel, this@TaskReadOnlyFragment)
        }
    }

    /**
     * With a null or empty schema the custom fields section stays hidden.
     */
    private fun bindSpecialFields() {
        val schema = module.getCustomFields(peer)
        Log.d("TaskReadOnly", "schema=$schema")
        if (!StringUtil.isNullOrEmpty(schema)) {
            binding.collection.visible()
            binding.collectionDivider.visible()
            with(binding.collection) {
                // The admin flag goes to the adapter, and the elements come from load().
                val adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(), null, load(schema!!))
                setAdapter(adapter)
            }
        }
    }

    /**
     * Without the "relationship" field or without both a related task and a type, only the task's
     * own dates are shown. Otherwise the dates can be derived from the related task.
     */
    @Suppress("KotlinConstantConditions")
    internal suspend fun bindRelationship() {
        if (!supportedSpecialFields!!.contains("relationship") || model.relatedTaskId == null || model.relationshipType == null) {
            bindStartDate()
            bindDueDate()
            return
        }
        val relatedTask = module.getTask(peer, model.relatedTaskId!!)
        // A related task that can't be loaded still shows the relationship, with a not-found
        // title.
        val taskName = relatedTask?.title ?: getString(R.string.project_task_not_found)

        val startDate = getStartDate(model)
        val dueDate = getDueDate(model)
        bindStartDate(startDate)
        bindDueDate(dueDate)

        with(binding.relationshipTaskTitleTV) {
            text = taskName
            typeface = Fonts.bold()
        }
        binding.relationshipTaskHintTV.typeface = Fonts.bold()
        with(binding.relationshipTypeTV) {
            val relationshipTypes = this.resources.getStringArray(R.array.project_task_relationship_options)
            // The stored type is used as an index into the options array, so it must be within the
            // array's bounds.
            text = relationshipTypes[model.relationshipType!!]
            typeface = Fonts.bold()
        }
        binding.relationshipTypeHintTV.typeface = Fonts.bold()
        binding.relationshipSelectorContainerLL.visible()


    }

    /**
     * The task's own non-zero start date wins. Otherwise it is derived from the related task:
     * START_START from its start plus the time offset, START_END from its due date plus the
     * offset, END_END from its due date plus the offset then moved back by the estimate. The set
     * stops cycles, e.g. A→B→A gives null on the second visit to A.
     */
    private suspend fun getStartDate(task: TaskModel?, visitedTaskIds: MutableSet<Long> = mutableSetOf()): Long? {
        if (task == null) return null
        if (!visitedTaskIds.add(task.randomId)) return null

        if (task.start_date != null && task.start_date != 0L) return task.start_date

        val relationshipType = Task.TaskRelationshipType.parse(task.relationshipType)
        var relatedTask: TaskModel? = null
        // Without a related id, relatedTask stays null and the recursive call below returns null.
        if (task.relatedTaskId != null) {
            relatedTask = module.getTask(peer, task.relatedTaskId!!)
        }
        return when (relationshipType) {
            START_START -> {
                Formatter.getDateWithTimeRelationship(getStartDate(relatedTask, visitedTaskIds), task.timeRelationshipDuration, task.timeRelationshipType)
            }
            END_END -> {
                val calculatedDate = Formatter.getDateWithTimeRelationship(getDueDate(relatedTask, visitedTaskIds), task.timeRelationshipDuration, task.timeRelationshipType)
                Formatter.getStartDateByEstimate(calculatedDate, task.timeRelationshipEstimate)
            }
            START_END -> {
                Formatter.getDateWithTimeRelationship(getDueDate(relatedTask, visitedTaskIds), task.timeRelationshipDuration, task.timeRelationshipType)
            }
            else -> null
        }
    }

    /**
     * Mirrors getStartDate and shares the visited set with it: START_START takes the related start
     * plus the offset moved forward by the estimate, END_END takes the related due date plus the
     * offset, START_END needs an estimate and otherwise gives null.
     */
    private suspend fun getDueDate(task: TaskModel?, visitedTaskIds: MutableSet<Long> = mutableSetOf()): Long? {
        if (task == null) return null
        if (!visitedTaskIds.add(task.randomId)) return null

        if (task.due_date != null && task.due_date != 0L) return task.due_date

        val relationshipType = Task.TaskRelationshipType.parse(task.relationshipType)
        var relatedTask: TaskModel? = null
        if (task.relatedTaskId != null) {
            relatedTask = module.getTask(peer, task.relatedTaskId!!)
        }

        return when (relationshipType) {
            START_START -> {
                val calculatedDate = Formatter.getDateWithTimeRelationship(getStartDate(relatedTask, visitedTaskIds), task.timeRelationshipDuration, task.timeRelationshipType)
                Formatter.getDueDateByEstimate(calculatedDate, task.timeRelationshipEstimate)
            }
            END_END -> {
                Formatter.getDateWithTimeRelationship(getDueDate(relatedTask, visitedTaskIds), task.timeRelationshipDuration, task.timeRelationshipType)
            }
            START_END -> {
                if (task.timeRelationshipEstimate == null) null
                else {
                    val calculatedDate = Formatter.getDateWithTimeRelationship(getDueDate(relatedTask, visitedTaskIds), task.timeRelationshipDuration, task.timeRelationshipType)
                    Formatter.getDueDateByEstimate(calculatedDate, task.timeRelationshipEstimate)
                }
            }
            else -> null
        }
    }

    /**
     * Merges the schema with the task's stored values and builds form elements. An element is
     * dropped only when the user isn't an admin and it is admin-only and not read-only for
     * non-admins. Example: a non-admin sees an admin-only element that is read-only for
     * non-admins.
     */
    private fun load(schema: String): MutableList<BaseFormElement<*>> {
        val out = mutableListOf<BaseFormElement<*>>()
        val elements = FormBuilder.extractElementFromJson(
            im.actor.core.modules.form.util.Formatter.mergeJson(schema, model.custom_fields)
        )
        elements.forEach {
            if ((!groupVM.isCanEditAdmins.get()
                        && it.forAdmin()
                        && !it.readOnlyForNonAdmins())
                            .not()) {
                out.add(it)
            }
        }

        return out
    }

    /**
     * Creates the child message list for this task and starts listening to it, so the badge can
     * update.
     */
    private fun bindShowChat() {
        messageDisplayList = messenger().getChildMessageDisplayList(peer, taskId!!)
        messageDisplayList!!.addAndroidListener(messageListListener)

        with(binding) {
            showChatContainer.visible()
            showChatBg.setOnClickListener {
                openChat()
            }

            showChat.typeface = Fonts.bold()
            unreadBadge.typeface = Fonts.bold()
        }
    }

    /**
     * Stops listening to the badge, then rebuilds the child conversation engine from the parent
     * conversation's children: shown messages are added or updated and the rest removed by rid,
     * before the chat opens.
     */
    private fun openChat(messageIdToScroll: Long = 0) {
        messageDisplayList?.removeAndroidListener(messageListListener)
        val engine = messenger().moduleContext.messagesModule.getConversationChildEngine(peer, taskId!!)
        engine.clear()
        messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(taskId!!) { it, _, _ ->
            val onlyVisibleItems = it.filter { filter(it) }.toList()
            engine.addOrUpdateItems(onlyVisibleItems)

            val invisibleItems = it.subtract(onlyVisibleItems).toList()
            engine.removeItems(invisibleItems.map {
                it.rid
            }.toLongArray())

            // After adding all children, open the task chat

            if (messageIdToScroll != 0L) {
                this.getActivity()
                    ?.startActivity(
                        ProjectIntents.openTaskChatAndScroll(
                            requireActivity() as Activity,
                            taskId!!,
                            messageIdToScroll
                        )
                    )
                // Returns here so the unscrolled chat below isn't started as a second activity.
                return@getChildren
            }

            // This guy means it's clicked by user without any scrolling required
            this@TaskReadOnlyFragment.getActivity()
                ?.startActivity(
                    ProjectIntents.openTaskChat(
                    requireActivity() as Activity, taskId!!))
        }
    }

    /**
     * Service messages are hidden from the task chat; every other content type is shown.
     */
    private fun filter(message: Message): Boolean {
        if (message.content is ServiceContent) {
            return false
        }
        return true
    }

    /**
     * Counts unseen non-service child messages. With needSeen, unseen service messages are marked
     * seen through the module, and they are never part of the count.
     */
    private fun bindUnreadBadge(needSeen: Boolean = false) {
        messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(taskId!!) { it, _, _ ->
            val unseen = it.filter { !isSeen(it) }
            val normal = unseen.filter {
                it.content !is ServiceContent
            }.size

            if (needSeen) {
                unseen.filter {
                    it.content is ServiceContent
                }.let {
                    if (it.isNotEmpty())
                        module.seenMessages(peer, it)
                }
            }

            // The count is shown from a Main-dispatched coroutine tied to the view lifecycle.
            viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
                showUnreadCount(normal)
            }
        }
    }

    /**
     * The user's own messages always count as seen.
     */
    private fun isSeen(message: Message): Boolean {
        return message.senderId == ActorSDKMessenger.myUid() || message.isSeenByMe
    }

    /**
     * Zero hides the section; otherwise the count and the files label are formatted together, e.g.
     * 3 gives "3 " plus that label.
     */
    internal fun bindAttachmentCounter(counter: Int) {
        with(binding) {
            if (counter == 0) {
                attachmentContainer.gone()
            } else {
                attachmentContainer.visible()
                attachCounter.text = LayoutUtil.formatNumber("$counter ${root.context.resources.getString(R.string.project_files)}")
            }
        }
    }

    /**
     * Asks for confirmation; only the positive button duplicates.
     */
    private fun duplicate() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.project_alert_duplicate_task))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_yes) { _: DialogInterface?, _: Int ->
                startDuplication()
            }
            .show()
    }

    /**
     * Builds a new task from the current model, tags, project name and custom field schema, with a
     * sort key from JavaUtil.getSortKeyMin(0), then adds it.
     */
    private fun startDuplication() {
        var task: Task = Task.create(model, tags, groupVM.name.get(), module.getCustomFields(peer))
        task._sort_key = JavaUtil.getSortKeyMin(0)
        module.addTask(peer, task)
        toast(R.string.project_alert_task_duplicated)
    }

    /**
     * After confirmation the task is marked pending, its message is deleted by taskId and the
     * screen closes.
     */
    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.project_alert_delete_task))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _: DialogInterface?, _: Int ->
                module.updateTaskPending(peer, taskId!!, true)
                module.deleteMessages(peer, listOf(taskId!!).toLongArray())
                finishActivity()
            }
            .show()
    }

    /**
     * This screen closes once the editor is started, so it shows no stale data after editing.
     */
    private fun openEditor() {
        startActivity(ProjectIntents.editTask(requireActivity() as Activity, taskId!!))
        finishActivity()
    }

    /**
     * Tags are sent only when the adapter holds at least one; otherwise null is passed.
     */
    private fun update() {
        val clonedTags = if (tagsAdapter != null && tagsAdapter!!.getTagCount() > 0) {
            tagsAdapter!!.items
        } else {
            null
        }
        execute(module.updateTask(peer, model, clonedTags, groupVM.name.get(), module.getCustomFields(peer)))
    }

    /**
     * Marks the task pending, then archives or unarchives it by the current flag and closes the
     * screen.
     */
    private fun toggleArchive() {
        module.updateTaskPending(peer, model.randomId, true)
        if (model.isArchived) {
            messenger().unarchiveMessages(peer, listOf(model.randomId).toLongArray())
        } else {
            messenger().archiveMessages(peer, listOf(model.randomId).toLongArray())
        }

        finishActivity()
    }

    /**
     * The scroll extra is used once: it is reset to 0 before opening the chat, so a later resume
     * won't open it again.
     */
    override fun onResume() {
        super.onResume()
        val scrollToMessageId = this.getActivity()?.intent?.getLongExtra("message_id_to_scroll", 0) ?: 0L
        if (scrollToMessageId != 0L) {
            this.getActivity()?.intent?.putExtra("message_id_to_scroll", 0)
            openChat(scrollToMessageId)
        }

        // Re-attaches the listener removed in onPause or openChat and recounts, marking unseen
        // service messages as seen.
        messageDisplayList?.addAndroidListener(messageListListener)
        bindUnreadBadge(true)
    }

    override fun onPause() {
        super.onPause()
        messageDisplayList?.removeAndroidListener(messageListListener)
    }

    /**
     * Nothing is inflated until the task has loaded and the fragment is visible; the
     * invalidateOptionsMenu after loading triggers the real build.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        if (isVisible && ::model.isInitialized) {
            inflater.inflate(R.menu.task_frag_read_only_menu, menu)
            val isAdmin = groupVM.isCanEditAdmins.get()
            val isMine = model.sender_user_id == ActorSDKMessenger.myUid()
            // While the task's pending value is 1, archive and duplicate are hidden.
            val isMyPending = model.pending == 1
            val deleteAllowed = canEdit && (isMine || isAdmin)

            menu.findItem(R.id.archive).apply {
                isVisible = !isMyPending && isAdmin
                setTitle(if (model.isArchived) R.string.unarchive else R.string.archive)
            }
            // Duplicate needs an unarchived, non-pending task, and either admin rights or a
            // non-guest member in a project that lets members create tasks.
            menu.findItem(R.id.duplicate).setVisible(
                !isMyPending && !model.isArchived &&
                        (isAdmin ||
                                (!groupVM.isGuest.get() && module.getMembersCanCreateTask(peer))))


            menu.findItem(R.id.edit).setVisible(canEdit && !model.isArchived)
            // Delete needs edit rights and either authorship or admin rights.
            menu.findItem(R.id.delete).setVisible(deleteAllowed)
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.archive -> {
                toggleArchive()
                return true
            }
            R.id.edit -> {
                openEditor()
                return true
            }
            R.id.delete -> {
                delete()
                return true
            }
            R.id.duplicate -> {
                duplicate()
                return true
            }
            // Forward has no visibility rule here, so it follows the menu resource.
            R.id.forward -> {
                forwardTask()
                return true
            }
        }

        return super.onOptionsItemSelected(item)
    }

    /**
     * Loads the task's message by randomId and attaches the project title, tag titles, tag colors
     * and the custom field schema as ext items before forwarding.
     */
    private fun forwardTask() {
        var message = ActorSDKMessenger.messenger().getConversationEngine(peer).getValue(model.randomId)
        val tagTitlesJson = tags?.map { it.title }?.toTypedArray()
        // A tag without a color becomes "", which keeps the colors array the same length as the
        // titles array.
        val tagColorsJson = tags?.map { it.color ?: "" }?.toTypedArray()
        val projectTitle = groupVM.name.get()

        message = message.addOrCreateExt(
            ApiMapValueItem("_project_title", ApiStringValue(projectTitle))
        ).addOrCreateExt(
            ApiMapValueItem("_tag_titles", ApiStringValue(Gson().toJson(tagTitlesJson)))
        ).addOrCreateExt(
            ApiMapValueItem("_tag_colors", ApiStringValue(Gson().toJson(tagColorsJson)))
        ).addOrCreateExt(
            ApiMapValueItem("_schema_custom_field", ApiStringValue(module.getCustomFields(peer) ?: ""))
        )

        // forwardTaskAsync is called from a Main-dispatched coroutine tied to the view lifecycle.
        viewLifecycleOwner.lifecycleScope.launch(Dispatchers.Main) {
            forwardTaskAsync(message)
        }
    }

    /**
     * With no ext yet, returns the result of changeExt with a one-item map; otherwise appends the
     * item to the existing ext list in place and returns the same message, so chained calls pile
     * up on one map.
     */
    private fun Message.addOrCreateExt(item: ApiMapValueItem): Message {
        return if (this.ext == null) {
            changeExt(ApiMapValue(arrayListOf(item)))
        } else {
            this.ext!!.items.add(item)
            return this
        }
    }

}
