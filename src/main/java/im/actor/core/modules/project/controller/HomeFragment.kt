/*
 * Shows one project's task lists as a horizontally scrolling board of draggable columns, with an
 * archive mode, a filter and settings menu, inline list creation, multi-select copy and paste, and
 * date range filters. onCreate reads the project settings and the saved filter, and onViewCreated
 * runs init, which wires the BoardView, its drag and drop rules and the four LiveData handles.
 * bindBoardViewData then observes either the live or the archived task-list stream, and
 * onListsChanged rebuilds every column through addList. It appends a synthetic orphan column
 * (ORPHAN_RANDOM_ID) while tasks without a list exist. Each column's ItemAdapter shares the
 * fragment's projectFilters and unreadSet, and drops write new sort keys back through the module.
 * Each header view stores its TaskListModel in its tag, and most column-level code reads the model
 * back from there.
 */
package im.actor.core.modules.project.controller

import android.content.Context
import android.content.DialogInterface
import android.content.res.Configuration
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.PopupMenu
import androidx.core.view.isVisible
import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.woxthebox.draglistview.BoardView
import com.woxthebox.draglistview.ColumnProperties
import com.woxthebox.draglistview.DragItem
import im.actor.core.api.ApiBoolValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.content.system.TaskContent
import im.actor.core.modules.chats.controller.ClipboardMemory
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.modules.project.ProjectModule
import im.actor.core.modules.project.controller.dialogs.AssigneePicker
import im.actor.core.modules.project.controller.dialogs.DateRangePicker
import im.actor.core.modules.project.controller.dialogs.StatusPicker
import im.actor.core.modules.project.controller.dialogs.TagPicker
import im.actor.core.modules.project.entity.Task
import im.actor.core.modules.project.entity.TaskList
import im.actor.core.modules.project.storage.TaskListModel
import im.actor.core.modules.project.storage.TaskModel
import im.actor.core.modules.project.util.JsonProcessor
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.core.modules.project.view.adapter.ItemAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.util.JavaUtil
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.ProjectBoardListHeaderBinding
import im.actor.sdk.databinding.ProjectHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.visible
import im.actor.sdk.util.gone
import im.actor.sdk.view.emoji.keyboard.KeyboardStatusListener
import im.actor.sdk.view.emoji.keyboard.emoji.EmojiKeyboard
import im.actor.core.utils.bindExtendedFab
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import java.util.ArrayList
import java.util.Date
import kotlin.jvm.internal.Ref

/**
 * Implements DisplayList.Listener so the new-changes filter can react to message updates. It also
 * implements OnDatePickerJobDone so a date picked in a child DatePickerFragment can be forwarded
 * to whichever range end asked for it.
 */
class HomeFragment : EntityFragment<ProjectModule, ProjectHomeFragmentBinding>(
    ActorSDKMessenger.messenger().getProjectModule(), false
), DisplayList.Listener, OnDatePickerJobDone {

    /**
     * Holds the pending receiver for the next onDatePicked or onDismissed. The range pickers set
     * it just before showing a DatePickerFragment, and it is cleared after one delivery so a stale
     * callback never gets a later pick.
     */
    private var currentDatePickerCallback: OnDatePickerJobDone? = null
    /**
     * Holds this peer's filter, taken from module.tempProjectsFilters in onCreate or created
     * empty. The same instance is handed to every ItemAdapter, and onFilterChanged hands it out
     * again after in-place edits or replacement.
     */
    private lateinit var projectFilters: ProjectModule.ProjectFilter
    lateinit var projectViewModel: ProjectViewModel
    /**
     * True when the special fields contain preferedPercent, or contain progress without checklist.
     * onResume recomputes it, and a change redraws the cards through reload.
     */
    private var isProgressPreferred: Boolean = false
    /**
     * Mirrors a per-peer boolean preference. The show-images menu item is checked when this is
     * false.
     */
    private var isImageHidden: Boolean = false
    private var isSupportDueDate: Boolean = false
    private var isSupportChecklist: Boolean = false
    private var isSupportProgress: Boolean = false

    private var isShowSimpleCard: Boolean = false

    private var emojiKeyboard: EmojiKeyboard? = null
    /**
     * Counts the board's columns, including the orphan column. It is only assigned inside the
     * orphan-task observer in onListsChanged, so it stays at its old value until that stream emits
     * after a rebuild.
     */
    private var columnCount = 0
    /**
     * Lets an RTL board auto-scroll to its last column once after a rebuild. triggerArchive sets
     * it back to true so the scroll happens again after switching modes.
     */
    private var isFirstTime = true
    /**
     * Starts as true. The group ext observer in init refreshes it, and getFabBeCanShown reads it.
     */
    internal var memberCanCreateTask = true
    var isArchive: Boolean = false
    /**
     * Local gate for the add-task FAB. It is cleared while the create-list panel is open and
     * whenever bindEmptyView finds no column the FAB can add to.
     */
    private var fabCanBeShown: Boolean = true
    private lateinit var taskListModelLiveData: LiveData<List<TaskListModel>>
    private lateinit var taskListModelArchiveLiveData: LiveData<List<TaskListModel>>
    private lateinit var orphanTaskModelLiveData: LiveData<List<TaskModel>>
    private lateinit var orphanTaskModelArchiveLiveData: LiveData<List<TaskModel>>
    /**
     * Holds the randomId of the list in multi-select mode, where 0 means no list is selecting.
     * While it is non-zero, board dragging is off and that list's header shows the select-mode bar
     * instead of the normal header.
     */
    private var selectModeEnabledListId: Long = 0
    /**
     * True while the orphan column is on the board. bindEmptyView reads it to hide the FAB when
     * the orphan column is the only column.
     */
    private var hasOrphanList = false
    /**
     * Only set while the new-changes filter is on. bindDisplayList registers this fragment as its
     * listener and unbindDisplayList removes it.
     */
    private var displayList: DisplayList<Message>? = null

    /**
     * Holds the parentIds of messages from other users that this user has not seen. Adapters built
     * later in addList receive the current set.
     */
    private var unreadSet = setOf<Long>()

    // for store observers liveData, for observer removable
    private val listTasksLives: ArrayList<LiveData<List<TaskModel>>> = arrayListOf()

    /**
     * Set at construction. Value bindings made with bind() are released explicitly in
     * onDestroyView through BINDER.unbindAll.
     */
    init {
        unbindOnPause = false
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Example: fields {progress} give isProgressPreferred = true, while {progress, checklist}
        // give false unless preferedPercent is also present.
        module.getSpecialFields(peer).apply {
            isSupportChecklist = this.contains("checklist")
            isSupportProgress = this.contains("progress")
            isProgressPreferred =
                this.contains("preferedPercent") || (isSupportProgress && !isSupportChecklist)
            isSupportDueDate = this.contains("dueDate")
        }
        memberCanCreateTask = module.getMembersCanCreateTask(peer)
        // The preference key embeds the peer id, so the hide-images choice is stored per project.
        // The same key is read again in onResume and written from the options menu.
        ActorSDKMessenger.messenger().preferences.apply {
            isImageHidden = getBool(
                "project_settings_no_image_#peerId_android".replace(
                    "#peerId",
                    peer.peerId.toString()
                ), false
            )
        }
        isShowSimpleCard = module.getShowSimpleCard(peer)
        // Reuses a filter saved for this peer earlier in the session through saveFilters, and
        // otherwise starts from a default ProjectFilter for the peer.
        projectFilters =
            module.tempProjectsFilters.find { it.projectPeerId == peer.peerId } ?: ProjectModule.ProjectFilter(peer.peerId)

    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ProjectHomeFragmentBinding {
        // Inflates the fragment layout only. Wiring happens later in init, called from
        // onViewCreated once the view exists.
        return ProjectHomeFragmentBinding.inflate(layoutInflater, container, false)
    }


    /**
     * Wires the views and listeners and starts observing data. It must run after the view exists
     * because bindBoardViewData and addList observe with viewLifecycleOwner and read the binding.
     */
    private fun init() {
        binding.emptyPanel.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(), if (Brand.isOfficial())
                    R.drawable.ic_logo_empty_project
                else
                    R.drawable.ic_logo_project
            )
        )
        // Reads the meta-project-member-can-create-task entry from the group ext items. A missing
        // or non-boolean entry counts as true, and the FAB is shown or hidden only when the value
        // actually changes.
        bind(groupVM.ext) { value, _ ->
            value?.let {
                val new = (it.items.firstOrNull { i ->
                    return@firstOrNull i.key == "meta-project-member-can-create-task"
                }?.value as? ApiBoolValue)?.value() ?: true
                if (new != memberCanCreateTask) {
                    memberCanCreateTask = new

                    if (getFabBeCanShown()) {
                        binding.projectAddItemFAB.show()
                    } else {
                        binding.projectAddItemFAB.hide()
                    }
                }

            }


        }
        projectViewModel = ViewModelProvider(this).get(ProjectViewModel::class.java)

        binding.projectAddListTV.typeface = Fonts.bold()
        binding.projectStreamTV.typeface = Fonts.bold()
        binding.projectHomeConfidentialityWarningTitleTV.typeface = Fonts.bold()
        binding.projectHomeConfidentialityWarningDescTV.typeface = Fonts.bold()

        // The confidentiality warning card is shown when the group hides notification text.
        // onResume keeps it in sync afterwards.
        if (groupVM.isNotificationTextHidden.get()) {
            binding.projectHomeConfidentialityWarningLayoutCV.visible()
        }

        // Only admins who are not guests can add lists. For everyone else the add-list button is
        // removed and the stream button is centered across the header.
        if (groupVM.isCanEditAdmins.get() && !groupVM.isGuest.get()) {
            binding.projectStreamTV.gravity = Gravity.START or Gravity.CENTER_VERTICAL
            binding.projectAddListTV.visible()
        } else {
            binding.projectAddListTV.gone()
            binding.projectStreamTV.gravity = Gravity.CENTER
        }

        binding.projectStreamTV.setOnClickListener {
            startActivity(ProjectIntents.openProjectChat(requireActivity()))
        }

        binding.projectAddListTV.setOnClickListener {
            showCreateListView()
        }


        binding.projectCancelNewListIV.setOnClickListener { dismissCreateListView() }

        // The empty-title check and the connecting check both return before anything is sent, so
        // the panel stays open for the user to retry.
        binding.projectSubmitNewListIV.setOnClickListener {
            if (!validate(binding.projectTitleNewListET, R.string.entity_req_title)) {
                return@setOnClickListener
            }

            if (GlobalUtils.isConnecting()) {
                toast(R.string.error_connection)
                return@setOnClickListener
            }

            val listTitle = binding.projectTitleNewListET.text.toString()

            // New lists get JavaUtil.getSortKey(0L) as their sort key. The board is not edited
            // here; columns are rebuilt from the task-list LiveData in onListsChanged.
            module.addTaskList(peer, TaskList(listTitle, JavaUtil.getSortKey(0L)))

            dismissCreateListView()
        }

        // The emoji keyboard types into the new-list title field. Its show and dismiss callbacks
        // swap the toggle icon between the emoji and keyboard images.
        emojiKeyboard = EmojiKeyboard(requireActivity(), binding.projectTitleNewListET, false).apply {
            setKeyboardStatusListener(object : KeyboardStatusListener {
                override fun onDismiss() {
                    binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_emoji)
                }

                override fun onShow() {
                    binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_keyboard)
                }
            })
        }
        binding.projectEmojiNewListIV.setOnClickListener { emojiKeyboard?.toggle() }

        binding.projectAddItemFAB.typeface = Fonts.medium()
        // Adds a task to the focused column. The orphan column is appended last in onListsChanged
        // and new tasks are not created in it, so when it is focused the task goes to the column
        // just before it. bindEmptyView hides the FAB when the orphan column is the only column.
        binding.projectAddItemFAB.setOnClickListener {
            // Skips the click when the focused index is not a current column.
            if (binding.boardView.focusedColumn < binding.boardView.columnCount) {
                val addItemListView = binding.boardView.getHeaderView(binding.boardView.focusedColumn)
                val taskListModel = addItemListView.tag as TaskListModel
                if (taskListModel.randomId != ORPHAN_RANDOM_ID)
                    startActivity(ProjectIntents.newTask(requireActivity(), taskListModel.randomId))
                else {

                    val addItemListView = binding.boardView.getHeaderView(binding.boardView.focusedColumn - 1)
                    val prevTaskListModel = addItemListView.tag as TaskListModel
                    startActivity(ProjectIntents.newTask(requireActivity(), prevTaskListModel.randomId))

                }
            }
        }


        // Each column is the screen width minus 80dp, so neighbouring columns peek in at the
        // sides. Snapping centers a column after scrolls and drags, except in landscape.
        binding.boardView.apply {
            setBoardEdge(Screen.dp(32f))
            setColumnSpacing(Screen.dp(16f))
            setColumnWidth(Screen.getWidth() - Screen.dp(80f))
            setSnapToColumnsWhenScrolling(true)
            setSnapToColumnWhenDragging(true)
            setSnapDragItemToTouch(true)
            // Column drags use MyColumnDragItem, which inflates an empty layout and only scales
            // the dragged header.
            setCustomColumnDragItem(MyColumnDragItem(requireActivity()))
            setSnapToColumnInLandscape(false)
            setColumnSnapPosition(BoardView.ColumnSnapPosition.CENTER)
            setBoardListener(object : BoardView.BoardListener {
                override fun onItemDragStarted(column: Int, row: Int) {

                }

                override fun onItemChangedPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int) {

                }

                override fun onItemChangedColumn(oldColumn: Int, newColumn: Int) {

                }

                override fun onItemDragEnded(fromColumn: Int, fromRow: Int, toColumn: Int, toRow: Int) {
                    // Ignores drops outside any column, reported as -1, and drops back onto the
                    // same cell.
                    if (toColumn != -1 && toRow != -1 && (fromColumn != toColumn || fromRow != toRow)) {
                        val taskListModel = binding.boardView.getHeaderView(toColumn).tag as TaskListModel
                        val itemAdapter = binding.boardView.getAdapter(toColumn) as ItemAdapter
                        if (itemAdapter.itemCount == 0) {
                            // nothing to reorder in an empty column
                            return
                        }
                        // The dragged task is read at its drop row toRow. The items at toRow - 1
                        // and toRow + 1, when they exist, bound its new sort key.
                        val taskModel = itemAdapter.getItem(toRow)

                        val beforeTaskModel = if (toRow > 0) itemAdapter.getItem(toRow - 1) else null

                        val afterTaskModel = if (toRow < itemAdapter.itemCount - 1) itemAdapter.getItem(toRow + 1) else null

                        // Takes the midpoint of the neighbours' keys, using -now when there is no
                        // item before and +now when there is none after. Example: before 1000 and
                        // after 3000 give 2000. Dropped first with after 3000 and now = 10000, the
                        // key is (-10000 + 3000) / 2 = -3500.
                        val newSortKey =
                            ((beforeTaskModel?.sort_key ?: -Date().time) + (afterTaskModel?.sort_key ?: Date().time)) / 2

                        // Writes only when the list or the key really changed. The model is
                        // changed in place before itemDragEnded receives it together with this
                        // fragment.
                        if (taskModel.listId != taskListModel.randomId || taskModel.sort_key != newSortKey) {
                            taskModel.listId = taskListModel.randomId
                            taskModel.sort_key = newSortKey

                            // module.await() suspends, so the call runs in a lifecycle-bound
                            // coroutine on the main thread.
                            lifecycleScope.launch(Dispatchers.Main) {
                                module.await().itemDragEnded(taskModel, this@HomeFragment)
                            }
                        }

                    }
                }


                override fun onColumnDragStarted(position: Int) {

                }

                override fun onColumnDragChangedPosition(oldPosition: Int, newPosition: Int) {

                }

                override fun onColumnDragEnded(fromPosition: Int, toPosition: Int) {
                    // A drop at the starting position changes nothing, so no key is written.
                    if (fromPosition == toPosition) return

                    val taskListModel = binding.boardView.getHeaderView(toPosition).tag as TaskListModel
                    // A pending list is not confirmed yet, so the move is undone by rebuilding the
                    // board from LiveData instead of saving a new key.
                    if (taskListModel.isPending) {
                        // invalidate ui change
                        bindBoardViewData()
                        return

                    }
                    var beforeTaskListModel: TaskListModel? = null
                    var afterTaskListModel: TaskListModel? = null


                    // The neighbouring headers supply the sort keys that bound the new position. A
                    // list dropped at either end has no neighbour on that side.
                    if (toPosition > 0) {
                        beforeTaskListModel = binding.boardView.getHeaderView(toPosition - 1).tag as TaskListModel
                    }
                    if (toPosition < binding.boardView.columnCount - 1) {
                        afterTaskListModel = binding.boardView.getHeaderView(toPosition + 1).tag as TaskListModel
                    }


                    // The orphan column is not a real list, so it cannot bound a sort key. If the
                    // list now sits right after it and came from the position the orphan now
                    // holds, the real order is unchanged and the board is simply rebuilt.
                    // Otherwise the column two places back becomes the lower bound, or none when
                    // that index does not exist, and there is no upper bound.
                    if (beforeTaskListModel != null && beforeTaskListModel.randomId == ORPHAN_RANDOM_ID) {
                        if (fromPosition == toPosition - 1) {
                            bindBoardViewData()
                            return

                        }
                        beforeTaskListModel = if (toPosition - 1 > 0) {
                            binding.boardView.getHeaderView(toPosition - 2).tag as TaskListModel
                        } else {
                            null
                        }
                        afterTaskListModel = null
                    } else if (afterTaskListModel != null && afterTaskListModel.randomId == ORPHAN_RANDOM_ID) {
                        afterTaskListModel = null
                    }
                    // Missing bounds default to 0 below and now above, and the two are swapped in
                    // RTL. Example in LTR with now = 5000: before 1000 and no after gives (1000 +
                    // 5000) / 2 = 3000, and no before with after 2000 gives 1000.
                    val now = Date().time
                    val newSortKey =
                        ((beforeTaskListModel?.sortKey ?: if (LayoutUtil.isRTL()) now else 0L) + (afterTaskListModel?.sortKey
                            ?: if (LayoutUtil.isRTL()) 0L else now)) / 2
                    // Only a changed key is sent through updateTaskList, and the rebuilt lists
                    // then come back through the LiveData.
                    if (taskListModel.sortKey != newSortKey) {
                        taskListModel.sortKey = newSortKey
                        module.updateTaskList(peer, taskListModel)
                    }

                }

                override fun onFocusedColumnChanged(oldColumn: Int, newColumn: Int) {

                }
            })
            setBoardCallback(object : BoardView.BoardCallback {
                // A task can be dragged only when it is not pending and the client is not
                // connecting. Admins can then always drag it. Other users must not be guests, must
                // be allowed to reorder by the project, must be outside archive mode, and must
                // have created the task or be among its members.
                override fun canDragItemAtPosition(column: Int, dragPosition: Int): Boolean {
                    val taskModel = (binding.boardView.getAdapter(column) as ItemAdapter).getItem(dragPosition)

                    return taskModel.pending != 1
                            && !GlobalUtils.isConnecting()
                            && (groupVM.isCanEditAdmins.get()
                            || (!groupVM.isGuest.get()
                            && !module.getJustAdminCanReorderTask(peer)
                            && !isArchive
                            && (taskModel.sender_user_id == ActorSDKMessenger.myUid()
                            || (taskModel.memberUserIdsList.contains(ActorSDKMessenger.myUid())))))
                }

                // The expression reduces to !newIsOrphan || oldIsOrphan, so tasks enter the orphan
                // column only from the orphan column itself. When members may not change a task's
                // list, drops are further limited to the column the task came from.
                override fun canDropItemAtPosition(oldColumn: Int, oldRow: Int, newColumn: Int, newRow: Int): Boolean {
                    val newColumnItemAdapter = (binding.boardView.getAdapter(newColumn) as ItemAdapter)
                    val oldColumnItemAdapter = (binding.boardView.getAdapter(oldColumn) as ItemAdapter)
                    var can = !(newColumnItemAdapter.isOrphanList && !(oldColumnItemAdapter.isOrphanList && newColumnItemAdapter.isOrphanList
                            ))
                    return if (!ActorSDKMessenger.messenger().projectModule.getMembersCanChangeTaskList(peer)) {
                        can && oldColumn == newColumn
                    } else {
                        can
                    }
                }

                // A column may not be dropped onto the orphan column's slot.
                override fun canDropColumnAtPosition(oldIndex: Int, newIndex: Int): Boolean {

                    val newColumnItemAdapter = (binding.boardView.getAdapter(newIndex) as ItemAdapter)
                    return !newColumnItemAdapter.isOrphanList
                }

                // Every column passes this check. Which columns actually get a drag handle is
                // decided in addList through setColumnDragView.
                override fun canDragColumnAtPosition(index: Int): Boolean {
                    return true
                }
            })
        }



        // The settings tour is shown to admins only.
        if (groupVM.isCanEditAdmins.get())
            Tour.show(requireActivity(), "tour.project.settings", null)

        childFragmentManager.beginTransaction().replace(R.id.projectSearchFL, ProjectSearchFragment()).commit()


        // Builds unreadSet before the first bindBoardViewData, so adapters created in addList
        // start with it. No adapters exist yet, so nothing is pushed.
        if (projectFilters.filterNewChanges) {
            updateUnreadSet(false)
        }

        // All four LiveData handles are created once here. bindBoardViewData and onListsChanged
        // then move observers between them as archive mode changes.
        taskListModelLiveData = projectViewModel.getTaskListsLive(peer, false)
        taskListModelArchiveLiveData = projectViewModel.getTaskListsLive(peer, true)
        orphanTaskModelLiveData = projectViewModel.getAllOrphanTasksLive(peer, false)
        orphanTaskModelArchiveLiveData = projectViewModel.getAllOrphanTasksLive(peer, true)

        bindBoardViewData()


        // The message display list is watched only while the new-changes filter is on, and
        // onCollectionChanged then refreshes unreadSet.
        if (projectFilters.filterNewChanges) {
            bindDisplayList()
        }

        // Runs last so the board is already wired when the activity intent asks for a task to be
        // opened.
        autoOpen()

    }


    /**
     * Resets the create-list panel and restores the stream header. The FAB comes back only when
     * columns exist and getFabBeCanShown allows it, and an open emoji keyboard is closed as well.
     */
    fun dismissCreateListView() {
        binding.projectTitleNewListET.text?.clear()
        binding.projectEmojiNewListIV.setImageResource(R.drawable.ic_emoji)
        checkShowingStream()
        hideView(binding.container)
        KeyboardHelper.setImeVisibility(binding.projectTitleNewListET, false)
        if (columnCount > 0) {
            fabCanBeShown = true
            if (getFabBeCanShown()) {
                binding.projectAddItemFAB.show()
            }
        }
        emojiKeyboard?.onBackPressed()
    }


    /**
     * Hides the stream header and the FAB and opens the soft keyboard on the title field.
     * fabCanBeShown stays false until dismissCreateListView runs.
     */
    private fun showCreateListView() {
        showView(binding.container)
        hideView(binding.projectStreamLL)
        binding.projectAddItemFAB.hide()
        fabCanBeShown = false
        KeyboardHelper.setImeVisibility(binding.projectTitleNewListET, true)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    /**
     * Rebuilds the board by observing one task-list stream. All four list and orphan observers are
     * removed first, so only the current mode's stream drives onListsChanged, and the inner
     * isArchive check drops emissions that arrive after the mode changed. Outside RTL the lists
     * are reversed before display, and dragging is disabled in archive and select modes.
     */
    private fun bindBoardViewData() {
        binding.boardView.setDragEnabled(!isArchive && selectModeEnabledListId == 0L)
        taskListModelLiveData.removeObservers(viewLifecycleOwner)
        taskListModelArchiveLiveData.removeObservers(viewLifecycleOwner)
        orphanTaskModelArchiveLiveData.removeObservers(viewLifecycleOwner)
        orphanTaskModelLiveData.removeObservers(viewLifecycleOwner)

        if (isArchive) {
            taskListModelArchiveLiveData.observe(viewLifecycleOwner) {
                if (isArchive) {
                    if (LayoutUtil.isRTL()) {
                        onListsChanged(it)
                    } else {
                        onListsChanged(it.reversed())
                    }
                }
            }
        } else {
            taskListModelLiveData.observe(viewLifecycleOwner) {
                if (!isArchive) {
                    if (LayoutUtil.isRTL()) {
                        onListsChanged(it)
                    } else {
                        onListsChanged(it.reversed())
                    }
                }
            }
        }
    }

    /**
     * The stream header is hidden only for non-admins in groups that hide notification text.
     */
    private fun checkShowingStream() {
        if (groupVM.isNotificationTextHidden.get() && !groupVM.isCanEditAdmins.get()) {
            hideView(binding.projectStreamLL)
        } else {
            showView(binding.projectStreamLL)
        }
    }

    // rebinds edit permissions, special fields and settings that may have changed meanwhile
    override fun onResume() {
        super.onResume()

        // Re-evaluates board dragging and header clickability whenever admin rights change. The
        // orphan header stays disabled in every case.
        bind(groupVM.isCanEditAdmins) { value ->
            lifecycleScope.launch(Dispatchers.Main){
                binding.boardView.setDragEnabled(!isArchive && selectModeEnabledListId == 0L && !GlobalUtils.isConnecting() && value && module.await().justAdminCanReorderTask(peer))
            }
            val enableListChange = value && !GlobalUtils.isConnecting()
            for (i in 0 until columnCount) {
                val data = binding.boardView.getHeaderView(i).tag as TaskListModel
                binding.boardView.getHeaderView(i).isEnabled = enableListChange && data.randomId != ORPHAN_RANDOM_ID
            }
        }


        // Hidden notification text changes what adapters show, because reFilterTasks receives it
        // as showOnlyCreator. The columns are therefore refiltered, and the warning card and
        // stream header are updated.
        bind(groupVM.isNotificationTextHidden) { value ->
            reloadAdaptersAndProgress()
            checkShowingStream()
            if (value) {
                binding.projectHomeConfidentialityWarningLayoutCV.visible()
            } else {
                binding.projectHomeConfidentialityWarningLayoutCV.gone()

            }
        }

        // Headers are clickable only while connected, only for admins and never for the orphan
        // column.
        bind(ActorSDKMessenger.messenger().globalState.isConnecting) { value ->
            for (i in 0 until columnCount) {
                val data = binding.boardView.getHeaderView(i).tag as TaskListModel
                binding.boardView.getHeaderView(i).isEnabled = !value && groupVM.isCanEditAdmins.get() && data.randomId != ORPHAN_RANDOM_ID
            }
        }

        // Special fields may change while the fragment is paused. A change in progress or
        // checklist support redraws the cards through reload. Any change in due-date support
        // clears an active expired-only filter, because onPrepareOptionsMenu hides that item when
        // due dates are unsupported.
        module.getSpecialFields(peer).apply {
            var progresable = this.contains("preferedPercent")
            val checkListSupport = this.contains("checklist")
            val progressSupport = this.contains("progress")
            progresable = progresable || (progressSupport && !checkListSupport)
            val dueDateSupport = this.contains("dueDate")
            if (isProgressPreferred != progresable || isSupportChecklist != checkListSupport || isSupportProgress != progressSupport) {
                isProgressPreferred = progresable
                isSupportChecklist = checkListSupport
                isSupportProgress = progressSupport
                reload()
            }
            if (isSupportDueDate != dueDateSupport) {
                isSupportDueDate = dueDateSupport
                if (projectFilters.onlyShowExpiredTask) {
                    // toggle value to off
                    projectFilters.onlyShowExpiredTask = false
                    saveFilters()
                    onFilterChanged()
                }
            }
        }

        ActorSDKMessenger.messenger().preferences.apply {
            val imageChoice = getBool(
                "project_settings_no_image_#peerId_android".replace(
                    "#peerId",
                    peer.peerId.toString()
                ), false
            )
            // Only a changed preference triggers a redraw, keeping onResume cheap in the common
            // case.
            if (isImageHidden != imageChoice) {
                isImageHidden = imageChoice
                reload()
            }

        }

        // A message id in the activity intent opens its task scrolled to that message. The extra
        // is reset to 0 first so the jump happens once per intent.
        activity?.apply {
            intent?.let { it ->
                val messageIdWillScroll = it.getLongExtra("message_id_to_scroll", 0L)
                if (messageIdWillScroll != 0L) {
                    it.putExtra("message_id_to_scroll", 0L)
                    val message = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(messageIdWillScroll) as Message?
                    if (message != null && activity != null) {
                        this@HomeFragment.startActivity(
                            ProjectIntents.openTaskAndScroll(
                                requireActivity(),
                                message.parentId!!,
                                message.rid
                            )
                        )
                    }
                }
            }

        }


        // Refreshes the menu so its icons and checks reflect state that may have changed while
        // paused.
        activity?.invalidateOptionsMenu()

    }


    override fun onPause() {
        super.onPause()
        // The emoji keyboard is destroyed on pause and released in onDestroyView, where the
        // reference is also dropped.
        emojiKeyboard?.destroy()
    }


    /**
     * Clears every column adapter while binding is still usable, before super.onDestroyView runs.
     */
    override fun onDestroyView() {
        // clear memory
        for (i in 0 until binding.boardView.columnCount) {
            (binding.boardView.getAdapter(i) as? ItemAdapter)?.apply {
                clear()
            }
        }

        super.onDestroyView()
        emojiKeyboard?.release()
        emojiKeyboard = null
        // unbindAll drops the value bindings made with bind(), and unbindDisplayList stops message
        // updates from reaching this fragment.
        BINDER.unbindAll()
        unbindDisplayList()

    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        emojiKeyboard?.onConfigurationChange()

    }


    /**
     * Back press order: close the emoji keyboard first, then the create-list panel. Returning
     * false lets the host handle the press.
     */
    fun onBackPressed(): Boolean {
        return when {
            emojiKeyboard?.onBackPressed() == true -> {
                true
            }
            binding.container.isVisible -> {
                dismissCreateListView()
                true
            }
            else -> {
                false
            }
        }

    }

    /**
     * The FAB may show only when fabCanBeShown is set, the user can create tasks through member
     * permission or admin rights, and archive mode is off.
     */
    fun getFabBeCanShown(): Boolean {
        return fabCanBeShown && ((memberCanCreateTask || groupVM.isCanEditAdmins.get()) && !isArchive)
    }

    /**
     * Each branch stores its change in preferences, the module or tempProjectsFilters, then
     * redraws or refilters the columns. Every item is reported as handled by returning true.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.project_help -> {
                AnalyticsEvents.Help.subsystemOpenHelp("PROJECT")
                HelpIntents.openSubSystemHelp(activity, GroupType.PROJECT)
            }
            // A checked item means images are shown, so the stored flag is its inverse.
            R.id.project_settings_show_images -> {
                item.isChecked = !item.isChecked
                isImageHidden = !item.isChecked
                ActorSDKMessenger.messenger().preferences.apply {
                    putBool(
                        "project_settings_no_image_#peerId_android".replace(
                            "#peerId",
                            peer.peerId.toString()
                        ), isImageHidden
                    )
                }
                reload()
            }
            // The simple-card setting is stored through the module rather than preferences, and
            // reload redraws the cards.
            R.id.project_settings_simple_card -> {
                item.isChecked = !item.isChecked
                isShowSimpleCard = item.isChecked
                module.setShowSimpleCard(peer, isShowSimpleCard)
                reload()
            }
            // Turning new changes on rebuilds unreadSet, pushes it to the adapters and starts
            // listening to the display list. Turning it off stops listening.
            R.id.project_filter_new_change -> {
                item.isChecked = !item.isChecked
                if (item.isChecked) {
                    projectFilters.filterNewChanges = true
                    updateUnreadSet(true)
                    bindDisplayList()
                } else {
                    projectFilters.filterNewChanges = false
                    unbindDisplayList()

                }
                saveFilters()
                onFilterChanged()
            }
            // Restricts the view to the user's own tasks by adding or removing their uid in the
            // assignee filter, so it interacts with the assignee picker below.
            R.id.project_filter_mine -> {
                item.isChecked = !item.isChecked
                if (item.isChecked) {
                    projectFilters.filteredAssignees.add(ActorSDKMessenger.myUid())
                } else {
                    projectFilters.filteredAssignees.removeAll { it == ActorSDKMessenger.myUid() }
                }
                saveFilters()
                onFilterChanged()
            }
            R.id.project_filter_only_expired -> {
                item.isChecked = !item.isChecked
                projectFilters.onlyShowExpiredTask = item.isChecked
                saveFilters()
                onFilterChanged()
            }
            // On confirmation the picker's checkedItems replace the filter's tags in place, so the
            // adapters holding this filter see the change before refiltering.
            R.id.project_filter_tag -> {
                TagPicker(requireContext(), peer, projectFilters.filteredTags).apply {
                    show {
                        projectFilters.filteredTags.clear()
                        projectFilters.filteredTags.addAll(this@apply.checkedItems)
                        saveFilters()
                        onFilterChanged()
                    }
                }
            }
            R.id.project_filter_status -> {
                StatusPicker(requireContext(), projectFilters.filteredStatus).apply {
                    show {
                        projectFilters.filteredStatus.clear()
                        projectFilters.filteredStatus.addAll(this@apply.checkedItems)
                        saveFilters()
                        onFilterChanged()
                    }
                }
            }
            R.id.project_filter_assignee -> {
                // The assignees are passed as a clone, so the picker works on its own copy and the
                // live filter changes only in the confirm callback.
                AssigneePicker(requireContext(), peer, projectFilters.filteredAssignees.clone() as ArrayList<Int>).apply {
                    show {
                        projectFilters.filteredAssignees.clear()
                        projectFilters.filteredAssignees.addAll(this@apply.checkedItems)
                        saveFilters()
                        onFilterChanged()
                    }
                }
            }
            R.id.project_filter_create_date -> {
                // Each end of the range opens a DatePickerFragment that starts at the stored
                // value, or at now when it is 0. The pick comes back through this fragment's
                // onDatePicked, which forwards it to the callback set just before showing.
                // Submitting stores the pair, and onPrepareOptionsMenu treats Pair(0, 0) as no
                // filter.
                DateRangePicker(requireContext(), resources.getString(R.string.project_create_date),
                    projectFilters.filterCreateDate).apply {
                    setCallBack(object : OnDateRangePickerRequestPick {
                        override fun onPickFromDate() {
                            currentDatePickerCallback = object : OnDatePickerJobDone {
                                override fun onDatePicked(dateInMillis: Long) {
                                    this@apply.from = dateInMillis
                                }

                                override fun onDismissed() {
                                }
                            }
                            DatePickerFragment.create(if (from == 0L) Date().time else from, false).show(childFragmentManager, "DatePickerFragment")
                        }

                        override fun onPickUntilDate() {
                            currentDatePickerCallback = object : OnDatePickerJobDone {
                                override fun onDatePicked(dateInMillis: Long) {
                                    this@apply.until = dateInMillis
                                }

                                override fun onDismissed() {
                                }
                            }
                            DatePickerFragment.create(if (until == 0L) Date().time else until, false).show(childFragmentManager, "DatePickerFragment")
                        }

                        override fun onDateSubmitted(from: Long, until: Long) {
                            projectFilters.filterCreateDate = Pair(from, until)
                            saveFilters()
                            onFilterChanged()
                        }
                    })
                    build()
                    show()
                }
            }
            R.id.project_filter_due_date -> {
                // Same flow as the create-date filter, but the submitted range is stored in
                // filterDueDate.
                DateRangePicker(requireContext(), resources.getString(R.string.project_due_date), projectFilters.filterDueDate).apply {
                    setCallBack(object : OnDateRangePickerRequestPick {
                        override fun onPickFromDate() {
                            currentDatePickerCallback = object : OnDatePickerJobDone {
                                override fun onDatePicked(dateInMillis: Long) {
                                    this@apply.from = dateInMillis
                                }

                                override fun onDismissed() {
                                }
                            }
                            DatePickerFragment.create(if (from == 0L) Date().time else from, false).show(childFragmentManager, "DatePickerFragment")
                        }

                        override fun onPickUntilDate() {
                            currentDatePickerCallback = object : OnDatePickerJobDone {
                                override fun onDatePicked(dateInMillis: Long) {
                                    this@apply.until = dateInMillis
                                }

                                override fun onDismissed() {
                                }
                            }
                            DatePickerFragment.create(if (until == 0L) Date().time else until, false).show(childFragmentManager, "DatePickerFragment")
                        }

                        override fun onDateSubmitted(from: Long, until: Long) {
                            projectFilters.filterDueDate = Pair(from, until)
                            saveFilters()
                            onFilterChanged()
                        }
                    })
                    build()
                    show()
                }
            }
            R.id.project_archive -> {
                triggerArchive()
            }
            // Starts from a fresh filter and forgets the saved one. onFilterChanged gives the new
            // instance to every adapter, and the menu item is hidden at once.
            R.id.project_filter_remove -> {
                projectFilters = ProjectModule.ProjectFilter(peer.peerId)
                module.tempProjectsFilters.removeAll { it.projectPeerId == peer.peerId }

                item.isVisible = false
                onFilterChanged()
            }
            R.id.project_reports -> {
                startActivity(ProjectIntents.openReports(requireActivity()))
            }

        }

        return true
    }

    /**
     * Toggles archive mode. Entering it loads message history through a LoadFilterModel and
     * refilters the columns once the load completes, and it hides the FAB and the stream header.
     * isFirstTime is reset so an RTL board scrolls to its end again after the rebuild.
     */
    fun triggerArchive() {
        isArchive = !isArchive
        if (isArchive) {


            val loadFilter = LoadFilterModel(null, true, null, null, null, false, null)
            ActorSDKMessenger.messenger().loadHistory(peer, loadFilter, null, true, true, object : MessagesModule.LoadCallBack {
                override fun onLoaded() {
                    lifecycleScope.launch(Dispatchers.Main) {
                        reloadAdaptersAndProgress()
                    }
                }
            })

            binding.projectAddItemFAB.hide()
            hideView(binding.projectStreamLL)
        } else {
            if (getFabBeCanShown()) {
                binding.projectAddItemFAB.show()
            }
            showView(binding.projectStreamLL)
        }
        isFirstTime = true

        bindBoardViewData()
        activity?.invalidateOptionsMenu()
    }

    /**
     * Replaces this peer's entry in tempProjectsFilters with the current filter, which onCreate
     * looks up when the fragment is created again.
     */
    private fun saveFilters() {
        module.tempProjectsFilters.removeAll { it.projectPeerId == peer.peerId }
        module.tempProjectsFilters.add(projectFilters)
    }

    /**
     * Refreshes the filter icon through the menu, gives the current filter instance to every
     * adapter and then refilters.
     */
    private fun onFilterChanged() {
        activity?.invalidateOptionsMenu()

        for (i in 0 until binding.boardView.columnCount) {
            (binding.boardView.getAdapter(i) as? ItemAdapter)?.apply {
                projectFilters = this@HomeFragment.projectFilters
            }
        }
        reloadAdaptersAndProgress()
    }

    /**
     * Refilters each column and then updates its header counter and progress from the adapter's
     * itemList. A null itemList counts as empty.
     */
    private fun reloadAdaptersAndProgress() {
        for (i in 0 until binding.boardView.columnCount) {

            (binding.boardView.getAdapter(i) as? ItemAdapter)?.apply {
                val showOnlyCreator = groupVM.isNotificationTextHidden.get()
                this.reFilterTasks(showOnlyCreator)
                updateTaskCounterAndBindProgress(i, itemList ?: listOf(), selectedTasksList)
            }
        }
    }

    /**
     * Header-only refresh used when a selection changes; the task lists are not refiltered.
     */
    private fun reloadAdaptersCounter() {
        for (i in 0 until binding.boardView.columnCount) {
            (binding.boardView.getAdapter(i) as? ItemAdapter)?.apply {
                updateTaskCounterAndBindProgress(i, itemList ?: listOf(), selectedTasksList)
            }
        }
    }


    /**
     * Redraws every card without refiltering. Display settings such as images, simple cards and
     * the progress style use it.
     */
    private fun reload() {
        for (i in 0 until binding.boardView.columnCount) {
            binding.boardView.getAdapter(i).notifyDataSetChanged()
        }
    }

    /**
     * Collects the parentId of every conversation message that has a non-zero parent, comes from
     * another user and is not seen by this user. Example: unseen replies under 7 and 9 and a seen
     * one under 4 give {7, 9}. When asked, the new set is pushed to existing adapters, and later
     * adapters take it in addList.
     */
    private fun updateUnreadSet(needToApplyToAdapters: Boolean) {
        val messages = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).items

        unreadSet = messages.filter { it.parentId != null && it.parentId != 0L }.filter { it.senderId != ActorSDKMessenger.myUid() && !it.isSeenByMe }.map { it.parentId }.toSet()
        if (needToApplyToAdapters) {
            for (i in 0 until binding.boardView.columnCount) {
                (binding.boardView.getAdapter(i) as? ItemAdapter)?.apply {
                    unreadSet = this@HomeFragment.unreadSet
                }
            }
        }
    }

    private fun bindDisplayList() {
        displayList = ActorSDKMessenger.messenger().getMessageDisplayList(peer)
        displayList?.addListener(this)

    }

    private fun unbindDisplayList() {
        displayList?.removeListener(this)
        displayList = null
    }

    /**
     * Builds the header overflow menu. Item ids are positions, so their meaning depends on which
     * items were added. In archive mode the items are select (0) and restore (1). Otherwise select
     * is added only outside select mode, paste only for editable lists with a filled clipboard
     * outside select mode, and archive for every non-orphan list.
     */
    private fun addListOptionClicked(addIV: AppCompatImageView, isOrphanList: Boolean, taskListModel: TaskListModel, canEdit: Boolean, selfItemAdapter: Array<ItemAdapter?>) {
        if (isArchive) {
            PopupMenu(requireActivity(), addIV).apply {
                menu.add(R.id.actor_group_0, 0, 0, if (isOrphanList) R.string.project_orphan_list_select else R.string.project_list_select)
                menu.add(R.id.actor_group_0, 1, 1, if (isOrphanList) R.string.project_orphan_list_revert else R.string.project_revert_list)

                setOnMenuItemClickListener { clickedItem ->
                    when (clickedItem.itemId) {
                        0 -> {
                            triggerSelectMode(taskListModel.randomId)
                        }
                        1 -> {
                            if (taskListModel.isPending) {
                                toast(R.string.project_select_pending_hint)
                            } else {
                                module.updateTaskListArchiveState(peer, taskListModel.randomId, isOrphanList, false)
                            }
                        }
                    }
                    true
                }

                show()
            }

            return
        }

        PopupMenu(requireActivity(), addIV).apply {
            var menuIndex = 0
            if(selectModeEnabledListId == 0L){
                menu.add(R.id.actor_group_0, menuIndex, menuIndex, if (isOrphanList) R.string.project_orphan_list_select else R.string.project_list_select)
                menuIndex++
            }
            if (!isOrphanList) {
                if (canEdit)
                    if (selectModeEnabledListId == 0L && ClipboardMemory.isFill()) {
                        menu.add(R.id.actor_group_0, menuIndex, menuIndex, R.string.project_paste_list)
                        menuIndex++
                    }
                menu.add(R.id.actor_group_0, menuIndex, menuIndex, R.string.project_selection_archive)
            }
            // The handlers work out each id's meaning from the same conditions. In select mode a
            // non-orphan menu has only archive at id 0. Outside it, a filled clipboard gives
            // select 0, paste 1 and archive 2, and without a clipboard the ids are select 0 and
            // archive 1.
            setOnMenuItemClickListener { clickedItem ->
                when (clickedItem.itemId) {
                    0 -> {
                        if (selectModeEnabledListId != 0L) {
                            if (!isOrphanList) {
                                module.updateTaskListArchiveState(peer, taskListModel.randomId, false, true)
                            }
                        } else if (isOrphanList && canEdit && taskListModel.selectable) {
                            module.updateTaskListSelectableStatus(peer, taskListModel.randomId, !taskListModel.selectable)

                        } else {
                            triggerSelectMode(taskListModel.randomId)
                        }
                    }
                    1 -> {
                        if (!isOrphanList) {

                            if (canEdit && ClipboardMemory.isFill() && selectModeEnabledListId == 0L) {
                                pasteTasksFromClipboard(taskListModel.randomId)
                            } else {
                                module.updateTaskListArchiveState(peer, taskListModel.randomId, false, true)

                            }
                        }
                    }
                    2 -> {
                        module.updateTaskListArchiveState(peer, taskListModel.randomId, false, true)

                    }


                }
                true
            }


            show()


        }
    }

    /**
     * Rebuilds the whole board. It clears the columns, drops the observers of the previous
     * per-list task streams, adds one column per list, then observes the orphan-task stream, which
     * appends or removes the trailing orphan column. columnCount, the empty view and the first RTL
     * scroll are only settled inside that observer.
     */
    private fun onListsChanged(items: List<TaskListModel>) {
        var swimlanes: MutableList<TaskListModel> = items.toMutableList()
        binding.boardView.clearBoard()
        listTasksLives.forEach {
            it.removeObservers(viewLifecycleOwner)
        }
        listTasksLives.clear()

        // The variant background is used while any list exists, and the plain background
        // otherwise.
        if (items.isNotEmpty()) {

            binding.root.setBackgroundColor(ActorStyle.getBackgroundVariantColor(context))
        } else {
            binding.root.setBackgroundResource(0)
        }


        swimlanes.forEachIndexed { index, taskListModel ->
            addList(index, taskListModel)
        }
        (if (isArchive) orphanTaskModelArchiveLiveData else orphanTaskModelLiveData).apply {
            // Removed before observing again because onListsChanged runs on every list emission
            // and would otherwise stack orphan observers.
            removeObservers(viewLifecycleOwner)
            observe(viewLifecycleOwner) { list ->
                if (list.isEmpty()) {
                    // The orphan column is appended last, so removing index columnCount - 1 takes
                    // it off the board.
                    val orphanTaskListModel = swimlanes.firstOrNull { it.randomId == ORPHAN_RANDOM_ID }
                    if (orphanTaskListModel != null) {
                        swimlanes.removeAll { it.randomId == ORPHAN_RANDOM_ID }
                        binding.boardView.removeColumn(binding.boardView.columnCount - 1)
                    }
                    hasOrphanList = false
                } else {
                    val orphanTaskListModel = swimlanes.firstOrNull { it.randomId == ORPHAN_RANDOM_ID }
                    if (orphanTaskListModel == null) {
                        // Builds the synthetic list for tasks without a list. It gets the extreme
                        // sort key for the layout direction, and isArchive is passed through.
                        val newTaskListModel = TaskListModel(
                            peer.peerId, ORPHAN_RANDOM_ID, getString(R.string.project_orphan_list),
                            if (LayoutUtil.isRTL()) Long.MIN_VALUE else Long.MAX_VALUE, false, isArchive
                        )
                        swimlanes.add(newTaskListModel)
                        addList(swimlanes.size - 1, newTaskListModel)
                    }
                    hasOrphanList = true
                }
                columnCount = swimlanes.size
                bindEmptyView()

                // Posted so the scroll runs after the new columns are laid out. RTL boards start
                // at the last column once per rebuild cycle.
                binding.boardView.post {
                    if (LayoutUtil.isRTL() && columnCount > 0 && isFirstTime && isViewBounded()) {
                        binding.boardView.scrollToColumn(columnCount - 1, true)
                        isFirstTime = false
                    }
                }
            }

        }
        (if (isArchive) orphanTaskModelLiveData else orphanTaskModelArchiveLiveData).removeObservers(viewLifecycleOwner)
    }


    /**
     * Shows the board when columns exist. The FAB stays hidden when the orphan column is the only
     * column or the user is a guest.
     */
    private fun bindEmptyView() {
        if (columnCount > 0) {
            hideView(binding.emptyPanel)
            showView(binding.boardView, true)
            if (columnCount == 1 && hasOrphanList) {
                // only the orphan list is shown
                binding.projectAddItemFAB.hide()
                fabCanBeShown = false
            } else if (groupVM.isGuest.get()) {
                binding.projectAddItemFAB.hide()
                fabCanBeShown = false
            } else {
                fabCanBeShown = true
                if (getFabBeCanShown()) {
                    binding.projectAddItemFAB.show()
                }
            }

        } else {
            hideView(binding.boardView)
            binding.projectAddItemFAB.hide()
            fabCanBeShown = false
            showView(binding.emptyPanel, true)

        }
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        // The guard skips menu updates until onCreate has set projectFilters.
        if (::projectFilters.isInitialized && peer != null) {
            menu.findItem(R.id.project_help)?.isVisible = Brand.hasHelp()

            // Any active filter highlights the filter icon and shows the remove item. Expired-only
            // counts only when due dates are supported.
            if (projectFilters.filteredTags.isEmpty()
                && projectFilters.filteredStatus.isEmpty()
                && projectFilters.filteredAssignees.isEmpty()
                && !projectFilters.filterNewChanges
                && projectFilters.filterDueDate == Pair(0L, 0L)
                && projectFilters.filterCreateDate == Pair(0L, 0L)
                && projectFilters.filterNewChanges.not()
                && !(isSupportDueDate && projectFilters.onlyShowExpiredTask)
            ) {
                menu.findItem(R.id.project_filter_remove).isVisible = false
                menu.findItem(R.id.project_filter).setIcon(R.drawable.ic_filter)
            } else {
                menu.findItem(R.id.project_filter_remove).isVisible = true
                menu.findItem(R.id.project_filter).setIcon(R.drawable.ic_filter_primary)
            }

            if (isArchive) {
                menu.findItem(R.id.project_archive).setIcon(R.drawable.ic_archive_active)
            } else {
                menu.findItem(R.id.project_archive).setIcon(R.drawable.ic_archive)
            }

            menu.findItem(R.id.project_filter_mine).apply {
                isChecked = projectFilters.filteredAssignees.contains(ActorSDKMessenger.myUid())
            }
            menu.findItem(R.id.project_filter_new_change).apply {
                isChecked = projectFilters.filterNewChanges
            }
            menu.findItem(R.id.project_filter_only_expired).apply {
                isVisible = isSupportDueDate
                isChecked = projectFilters.onlyShowExpiredTask
            }
            menu.findItem(R.id.project_settings_show_images).isChecked = !isImageHidden
            menu.findItem(R.id.project_settings_simple_card).isChecked = isShowSimpleCard
        }
    }

    private fun autoOpen() {
        // AUTO_OPEN_TASK_ID in the activity intent names a task to open on start, and 0 means
        // none.
        val autoOpenTaskId = requireActivity().intent.getLongExtra("AUTO_OPEN_TASK_ID", 0L)
        if (autoOpenTaskId != 0L) {
            startActivity(ProjectIntents.openTask(requireActivity(), autoOpenTaskId))
        }
    }

    /**
     * Creates one board column for a list. The one-element selfItemAdapter array, filled right
     * after the adapter is built, lets the adapter's callback and the header listeners reach that
     * adapter.
     */
    private fun addList(index: Int, list: TaskListModel) {

        val selfItemAdapter = arrayOfNulls<ItemAdapter>(1)
        val canEdit = groupVM.isCanEditAdmins.get()
        val adapter: ItemAdapter = ItemAdapter(peer, requireActivity(), projectFilters, unreadSet, list.randomId == ORPHAN_RANDOM_ID,
            selectModeEnabledListId == list.randomId, groupVM.isNotificationTextHidden.get(),
            canEdit){
            // The adapter's callback refreshes only the header counter and progress for this
            // column index.
            addCardOrProgressBind(index, selfItemAdapter, it)
        }

        selfItemAdapter[0] = adapter
        val binding = ProjectBoardListHeaderBinding.inflate(layoutInflater)
        // The header's tag holds the list model. Drag handlers, permission updates and the FAB
        // read it back through getHeaderView(i).tag.
        binding.root.tag = list
        var builder: ColumnProperties.Builder?

        binding.title.text = list.title
        builder = ColumnProperties.Builder.newBuilder(adapter)
            .setHasFixedItemSize(false)
            .setHeader(
                binding.root
            )
        if (list.randomId == ORPHAN_RANDOM_ID) {
            this.binding.root.setBackgroundColor(ActorStyle.getBackgroundVariantColor(context))
        }


        // Only real lists outside archive and select mode get a drag handle, so the orphan column
        // and a selecting list cannot be moved.
        if (list.randomId != ORPHAN_RANDOM_ID && !isArchive && selectModeEnabledListId != list.randomId) {
            builder.setColumnDragView(binding.root)
        }
        this.binding.boardView.addColumn(builder.build())
        val params = binding.root.layoutParams as LinearLayout.LayoutParams
        params.setMargins(Screen.dp(0f), Screen.dp(8f), Screen.dp(0f), Screen.dp(0f))
        binding.root.layoutParams = params

        // Header clicks are enabled only for admins on real lists and are handled by
        // HomeFragmentOnClickListener.
        binding.root.isEnabled = canEdit && list.randomId != ORPHAN_RANDOM_ID
        binding.root.setOnClickListener(HomeFragmentOnClickListener(this, list.randomId == ORPHAN_RANDOM_ID, list, canEdit,
            Ref.ObjectRef<ItemAdapter?>().also { it.element = adapter }))
        binding.projectListHeaderOptionIV.setOnClickListener { view ->
            lifecycleScope.launch(Dispatchers.Main) {
                addListOptionClicked(view as AppCompatImageView, list.randomId == ORPHAN_RANDOM_ID, list, canEdit, selfItemAdapter)
            }
        }
        // The list in select mode shows the selection bar in place of its normal header.
        binding.mainHeaderLL.isVisible = selectModeEnabledListId != list.randomId
        binding.selectModeHeaderLL.isVisible = selectModeEnabledListId == list.randomId
        // Copy clears the clipboard, copies the selected tasks in a coroutine, leaves select mode
        // and confirms with a toast.
        binding.selectModeHeaderCopyIV.setOnClickListener {
            ClipboardMemory.clear()
            viewLifecycleOwner.lifecycleScope.launch {
                copySelectedTasks(selfItemAdapter[0]!!)
            }
            triggerSelectMode(0L)
            toast(R.string.toast_clipboard_messages_copied)
        }
        binding.selectModeHeaderCancelIV.setOnClickListener {
            triggerSelectMode(0L)
        }
        // Every selection change refreshes the header counters of all columns.
        selfItemAdapter[0]!!.selectedTasksListLiveData.observe(viewLifecycleOwner) {
            reloadAdaptersCounter()
        }
        // The orphan column shares the fragment's orphan stream, while each real list gets its own
        // stream. All of them go into listTasksLives, so the next rebuild can remove their
        // observers.
        val liveData = if (list.randomId == ORPHAN_RANDOM_ID) {
            if (isArchive)
                orphanTaskModelArchiveLiveData
            else
                orphanTaskModelLiveData
        } else {
            projectViewModel.getListTasksLive(peer, list.randomId, isArchive)
        }
        listTasksLives.add(liveData)
        liveData.observe(viewLifecycleOwner) { listWithOrphanTask ->
            addCardBind(index, selfItemAdapter, listWithOrphanTask)
        }

        // The 128dp bottom padding, with clipToPadding off, lets the last card scroll clear of the
        // FAB, which is also bound to this list's scrolling.
        val listRecyclerView: RecyclerView = this.binding.boardView.getRecyclerView(index)
        listRecyclerView.setPadding(0, 0, 0, Screen.dp(128f))
        listRecyclerView.clipToPadding = false
        listRecyclerView.bindExtendedFab(this.binding.projectAddItemFAB)


    }

    private fun addCardOrProgressBind(index: Int, selfItemAdapter: Array<ItemAdapter?>, it: List<TaskModel>) {
        // Skips the update when the view is unbound or the index is no longer a board column, for
        // example after the board was cleared.
        if (isViewBounded() && binding.boardView.columnCount != 0 && index < binding.boardView.columnCount) {
            updateTaskCounterAndBindProgress(index, it, selfItemAdapter[0]!!.selectedTasksList)
        }
    }

    /**
     * Each emission of a column's task stream updates the header, gives the adapter the new list
     * with the current filter, and may suggest simple cards.
     */
    private fun addCardBind(index: Int, selfItemAdapter: Array<ItemAdapter?>, listWithOrphanTask: List<TaskModel>) {
        updateTaskCounterAndBindProgress(index, listWithOrphanTask, selfItemAdapter[0]!!.selectedTasksList)
        selfItemAdapter[0]?.setItemList(listWithOrphanTask, projectFilters)
        showSimpleCardRecommenderDialog(listWithOrphanTask.size)
    }

    private suspend fun copySelectedTasks(itemAdapter: ItemAdapter) {
        ClipboardMemory.copyTasks(peer, itemAdapter.selectedTasksList.toList())
    }

    fun triggerSelectMode(listId: Long) {
        selectModeEnabledListId = listId
        bindBoardViewData()
        activity?.invalidateOptionsMenu()
    }

    /**
     * Copies each clipboard message with TaskContent into the target list as a new task and skips
     * other messages. Each copy gets JavaUtil.getSortKeyMin(0) as its sort key. Tags and custom
     * fields are cleared when the message came from a different peer.
     */
    fun pasteTasksFromClipboard(toListId: Long) {
        val messagesFromClipboard = ClipboardMemory.getAllMessages()

        messagesFromClipboard.forEach { msg ->
            if (msg.content is TaskContent) {
                var newTask = JsonProcessor.parse((msg.content as TaskContent).rawJson) as Task
                newTask._list_id = toListId
                newTask._sort_key = JavaUtil.getSortKeyMin(0)

                if (msg.peerUniqueId != peer.uniqueId) {
                    newTask._tag_ids = null
                    newTask._custom_fields = null
                }

                module.addTask(peer, newTask)

            }
        }
        toast(R.string.done)
    }


    /**
     * Suggests simple cards when a column reaches a multiple of 100 tasks, simple cards are off
     * and the size exceeds the last suggestion stored for this peer. Example: with 100 stored,
     * size 200 shows the dialog and stores 200, while 250 does not. Empty columns never trigger
     * it.
     */
    fun showSimpleCardRecommenderDialog(size: Int) {
        if (size == 0) {
            return
        }
        var shouldShowing: Boolean
        shouldShowing = (size%100) == 0
        shouldShowing = shouldShowing && !isShowSimpleCard && (size > getLastRecommendedSize())
        if (shouldShowing) {
            setLastRecommendedSize((size/100) * 100)
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(R.string.project_settings_simple_card_hint)
                .setCancelable(true)
                .setPositiveButton(R.string.dialog_yes) { dialogInterface: DialogInterface, i: Int ->
                    isShowSimpleCard = true
                    module.setShowSimpleCard(peer, isShowSimpleCard)
                    reload()

                }
                .setNegativeButton(R.string.dialog_no, null)
                .showSafe()

        }

    }

    private fun getLastRecommendedSize(): Int {

        // The key embeds the peer id, so the last suggested size is tracked per project and starts
        // at 0.
        return ActorSDKMessenger.messenger().preferences.getInt(
            "simple-card-last-recommended-size-#peerId".replace(
                "#peerId", peer.peerId.toString()
            ), 0)

    }

    private fun setLastRecommendedSize(size: Int) {
        ActorSDKMessenger.messenger().preferences.putInt(
            "simple-card-last-recommended-size-#peerId".replace(
                "#peerId", peer.peerId.toString()
            ), size
        )
    }

    /**
     * Binds the header at index: the progress view gets the task list, the counter is hidden for
     * an empty list, and the select-mode bar shows the selected and total counts. Any exception,
     * such as a missing header, is printed and swallowed.
     */
    fun updateTaskCounterAndBindProgress(index: Int, list: List<TaskModel>, selectedTasksList: Set<TaskModel>) {
        try {
            ProjectBoardListHeaderBinding.bind(binding.boardView.getHeaderView(index)).apply {
                progress.bind(list)
                if (list.isNotEmpty()) {
                    taskCounter.text = LayoutUtil.formatNumber(list.size)
                    taskCounter.visible()
                } else {
                    taskCounter.gone()
                }

                selectModeHeaderCounterTV.text =
                    LayoutUtil.formatNumber(requireContext().getString(R.string.project_task_selected_count_hint, selectedTasksList.size, list.size))
            }

        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    /**
     * Column drag visual backed by an empty layout. The dragged header scales down to 95% while
     * moving and returns to full size when released.
     */
    class MyColumnDragItem(context: Context) : DragItem(context, R.layout.empty_layout) {
        init {
            setSnapToTouch(false)
        }


        override fun onStartDragAnimation(dragView: View) {
            super.onStartDragAnimation(dragView)
            dragView.animate().scaleX(0.95f).scaleY(0.95f).start()
        }


        override fun onEndDragAnimation(dragView: View) {
            super.onEndDragAnimation(dragView)
            dragView.animate().scaleX(1f).scaleY(1f).start()
        }
    }

    companion object {
        /**
         * randomId that marks the synthetic orphan column throughout the board code.
         */
        const val ORPHAN_RANDOM_ID = 1L
        const val SHOW_SIMPLE_CARD_RECOMMENDER_THRESHOLD = 100 // recommend every 100 cards
    }

    /**
     * Display list updates arrive only while the new-changes filter is on. They rebuild unreadSet
     * for every adapter and refilter the columns.
     */
    override fun onCollectionChanged() {
        updateUnreadSet(true)
        reloadAdaptersAndProgress()
    }


    /**
     * Forwards the pick to the callback set by the range picker that opened the date dialog, then
     * clears it so only one pick is delivered.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.onDatePicked(dateInMillis)
        currentDatePickerCallback = null
    }

    override fun onDismissed() {
        currentDatePickerCallback?.onDismissed()
        currentDatePickerCallback = null
    }
}
