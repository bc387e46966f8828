/*
 * Shows the exam's working list of questions from the module's temp store and lets editors reorder
 * them by dragging, add or open a question, and bulk duplicate or delete through a contextual
 * action bar. init prepares the temp list for the peer, builds the adapter and drag list, and
 * binds the edit permission that switches between editor and read-only layouts. onResume reloads
 * the adapter from the temp list each time the screen returns. Saving pushes the temp list through
 * module.updateQuestions and then notifies the ExamEvents host, finishes the activity, or opens
 * the conversation. Leaving with differences from the stored schema prompts to save, and onDestroy
 * clears the temp questions and choices.
 */
package im.actor.core.modules.exam.controller.settings

import android.content.Context
import android.content.Intent
import android.graphics.PorterDuff
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.view.ActionMode
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.exam.ExamModule
import im.actor.core.modules.exam.controller.ExamActivity
import im.actor.core.modules.exam.controller.ExamEvents
import im.actor.core.modules.exam.entity.Question
import im.actor.core.modules.exam.util.ExamIntents
import im.actor.core.modules.exam.view.adapter.QuestionsAdapter
import im.actor.core.util.JavaUtil
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.ExamSettingQuestionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import java.util.Date

class QuestionsFragment : EntityFragment<ExamModule, ExamSettingQuestionsFragmentBinding>(ActorSDKMessenger.messenger().examModule, true) {

    /**
     * Set only when the hosting context implements ExamEvents; when null, save picks between
     * finishing and opening the conversation, and init records isExistQuestionBefore.
     */
    private var events: ExamEvents? = null
    private lateinit var adapter: QuestionsAdapter
    /**
     * Non-null while the multi-select action bar is shown; reset in onDestroyActionMode so a later
     * request can start a new one.
     */
    private var actionMode: ActionMode? = null
    /**
     * Assigned in init and also read by the menu provider, which hides multi-select while this
     * panel is visible.
     */
    private lateinit var questionsEmptyLL: View

    private var isMultiSelectMode: Boolean = false
    /**
     * Recorded once in init, and only without an ExamEvents host; when true, a successful save
     * just finishes the activity instead of opening the conversation.
     */
    private var isExistQuestionBefore = false

    init {
        setTitle(R.string.exam_settings_questions)
        // Bindings stay active across pause and are released in onDestroyView through
        // BINDER.unbindAll.
        setUnbindOnPause(false)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ExamEvents) {
            events = context
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): ExamSettingQuestionsFragmentBinding {
        return ExamSettingQuestionsFragmentBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarMenu()
        init()
    }

    private fun init() {
        // Must run before anything reads module.tempQuestions, including the isExistQuestionBefore
        // check below and the adapter load in onResume.
        module.initTempQuestions(peer)
        questionsEmptyLL = binding.examQuestionsEmptyLL

        // A row click toggles its selection in multi-select mode; otherwise it opens the question
        // editor with that question's id.
        adapter = QuestionsAdapter(requireContext()) {
            if (isMultiSelectMode) {
                adapter.addOrRemoveSelectedItem(it)
            } else {
                startActivity(
                    ExamIntents.openEditQuestion(
                        requireActivity(),
                        it.id
                    )
                )
            }
        }
        adapter.apply {
            // The action bar title shows the formatted count of selected items, and is blank when
            // nothing is selected or multi-select is off.
            selectedItemsVMLive.observe(viewLifecycleOwner) { res ->
                if (res == null || res.isEmpty() || !isMultiSelectMode) {
                    actionMode?.title = ""
                } else {
                    actionMode?.title = LayoutUtil.formatNumber(res.size)
                }
            }
        }

        binding.apply {
            // Extra bottom padding keeps the last items clear of the floating button
            examQuestionsDLV.recyclerView.setPadding(0, 0, 0, Screen.dp(72f))
            // With clipping off, rows scroll through the padded area instead of being cut at its
            // edge.
            examQuestionsDLV.recyclerView.setClipToPadding(false)
            // Rows can only be dragged vertically.
            examQuestionsDLV.setCanDragHorizontally(false)
            changeElevationDuringScroll(examQuestionsDLV.recyclerView, examQuestionAddItemFAB)

            examQuestionsDLV.setAdapter(adapter, false)
            examQuestionsDLV.setLayoutManager(LinearLayoutManager(requireContext()))

            examQuestionsDLV.setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {
                }

                override fun onItemDragging(
                    itemPosition: Int,
                    x: Float,
                    y: Float
                ) {
                }

                override fun onItemDragEnded(
                    fromPosition: Int,
                    toPosition: Int
                ) {
                    // A drop at the starting position leaves the sort keys untouched.
                    if (fromPosition == toPosition) return
                    val item = adapter.getItem(toPosition)
                    // Neighbours are read at the drop position, so they reflect the adapter's
                    // order after the move; at either end the missing neighbour is null.
                    val previous = if (toPosition > 0) adapter.getItem(toPosition - 1) else null
                    val next =
                        if (toPosition < adapter.itemCount - 1) adapter.getItem(toPosition + 1) else null
                    // New sort key lies midway between the neighbours
                    val newSortKey =
                        ((previous?.sort_key ?: 0L) + (next?.sort_key ?: Date().time)) / 2
                    // With neighbours 1000 and 3000 the key becomes 2000; at the top, 0 is used
                    // for the missing previous, so next 3000 gives 1500; at the bottom, the
                    // current time in milliseconds is used for next, so previous 1000 and a time
                    // of 5000 give 3000. Integer division floors odd sums, and if the result
                    // equals the current key nothing is stored.
                    if (item.sort_key != newSortKey) {
                        item.sort_key = newSortKey
                        module.updateTempQuestion(item)
                        // Redraws the whole list after the changed key is written to the temp
                        // store.
                        adapter.notifyDataSetChanged()
                    }
                }

            })

            examQuestionAddItemFAB.setOnClickListener {
                add()
            }

            // Official builds show their own empty image with the text hidden; other builds show
            // the exam logo with the text.
            if (Brand.isOfficial()) {
                context?.let {
                    examQuestionsEmptyImageIV.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.official_empty_exam)
                    )
                }
                examQuestionsEmptyTV.visibility = View.GONE
            } else {
                context?.let {
                    examQuestionsEmptyImageIV.setImageDrawable(
                        AppCompatResources.getDrawable(requireContext(), R.drawable.ic_logo_exam)
                    )
                }
                examQuestionsEmptyTV.visibility = View.VISIBLE
            }
        }

        // Runs on each permission value. The toolbar fragment is added only inside ExamActivity
        // and only while the container is empty, so repeated emissions don't stack duplicates.
        bind(groupVM.isCanEditAdmins) { isCanEdit, _ ->
            if (requireActivity() is ExamActivity &&
                childFragmentManager.findFragmentById(R.id.examQuestionBuilderToolbarFL) == null
            ) {
                childFragmentManager
                    .beginTransaction()
                    .add(
                        R.id.examQuestionBuilderToolbarFL,
                        ChatToolbarFragment.create(peer, R.menu.form_builder)
                    )
                    .commit()
            }
            // Read-only viewers get no add button and no list, only the empty panel with the
            // group's name as the title.
            if (!isCanEdit) {
                binding.examQuestionAddItemFAB.gone()
                binding.examQuestionsEmptyTV.text = getString(R.string.exam_empty_question)
                setTitle(groupVM.name.get())
                questionsEmptyLL.visible()
                binding.examQuestionsDLV.gone()
                activity?.invalidateOptionsMenu()
            } else {
                binding.examQuestionAddItemFAB.visible()
                binding.examQuestionsEmptyTV.text = getString(R.string.exam_welcome)
                setTitle(R.string.exam_settings_questions)
                binding.examQuestionsDLV.visible()
                // For editors, the empty panel depends on how many items the adapter holds.
                updateEmptyScreen()
            }
        }
        // Checked after initTempQuestions, so it reflects whether the exam already had questions
        // when the screen opened.
        if (events == null) {
            isExistQuestionBefore = module.tempQuestions.isNotEmpty()
        }
    }

    private fun add() {
        // Only editors can add; the editor is opened without a question id.
        if (groupVM.isCanEditAdmins.get()) {
            val intent = ExamIntents.openEditQuestion(requireActivity())
            startActivity(intent)
        }
    }

    private fun save() {
        // Saving is refused while connecting, before any other check.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        // An empty list is never sent; the user is told the exam is empty.
        if (adapter.itemCount == 0) {
            toast(R.string.exam_is_empty)
        } else {
            // Once updateQuestions completes, the host is notified, or the activity finishes, or
            // the conversation is opened.
            execute(module.updateQuestions(peer)).then {
                if (events != null) {
                    events?.onBuild()
                } else if (isExistQuestionBefore) {
                    requireActivity().finish()
                } else {
                    val intent =
                        Intents.openDialog(peer, false, requireContext())
                    // CLEAR_TOP brings back an existing conversation screen instead of stacking a
                    // new one, and this activity then finishes.
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
        }
    }

    /**
     * Compares the temp list with the schema's questions as sets by mutual containsAll, ignoring
     * order and repeats: [a, b] against [b, a, a] counts as unchanged, while any element missing
     * from either side counts as changed.
     */
    private fun questionChanged(): Boolean {
        val question = module.tempQuestions
        if (question.containsAll(module.getSchema(peer).questions) && module.getSchema(peer).questions.containsAll(
                module.tempQuestions
            )
        ) {
            return false
        }
        return true
    }

    /**
     * Temp lists are cleared only if initialized, which avoids touching uninitialized storage when
     * the fragment dies before init ran.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (module.isTempQuestionsInitialized()) {
            module.tempQuestions.clear()
        }
        if (module.isTempChoicesInitialized()) {
            module.tempChoices.clear()
        }
    }

    /**
     * Returning false holds navigation while the dialog is open; No leaves without saving, and Yes
     * runs save, which decides how to leave. Unchanged lists or read-only users leave at once.
     */
    override fun canGoBack(): Boolean {
        if (questionChanged() && groupVM.isCanEditAdmins.get()) {
            MaterialAlertDialogBuilder(requireActivity())
                .setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ ->
                    finishActivity()
                }.setPositiveButton(R.string.dialog_yes) { _, _ ->
                    save()
                }.showSafe()
            return false
        } else {
            return true
        }
    }

    override fun onResume() {
        super.onResume()
        // Reloads from the temp store on every resume, so the list reflects any changes made to it
        // while the fragment was paused.
        adapter.setItems(module.tempQuestions)
        if (groupVM.isCanEditAdmins.get()) {
            updateEmptyScreen()
        }
    }


    private fun setupToolbarMenu() {
        // Tied to the view lifecycle at STARTED, so the items appear only while the view is
        // started and are removed when the view is destroyed.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.form_builder, menu)
                val isCanEdit = groupVM.isCanEditAdmins.get()
                menu.findItem(R.id.formMenuSaveIT)?.isVisible = isCanEdit
                // Multi-select is offered only to editors with a non-empty list; updateEmptyScreen
                // invalidates the menu so this is re-evaluated.
                menu.findItem(R.id.multiSelect)?.isVisible =
                    isCanEdit && questionsEmptyLL.visibility != View.VISIBLE
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                return when (menuItem.itemId) {
                    R.id.formMenuSaveIT -> {
                        save()
                        true
                    }
                    R.id.multiSelect -> {
                        setMultiSelectMode(true)
                        true
                    }
                    else -> false
                }
            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)

    }

    override fun onDestroyView() {
        super.onDestroyView()
        BINDER.unbindAll()
    }

    /**
     * Updates both flags and clears the selection each time; an action mode is started only when
     * turning on and none is active.
     */
    private fun setMultiSelectMode(multiselect: Boolean) {
        isMultiSelectMode = multiselect
        adapter.isMultiselectMode = multiselect
        adapter.clearSelectedItem()
        if (actionMode == null && multiselect) {
            actionMode = (activity as AppCompatActivity).startSupportActionMode(object :
                ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode, menu: Menu): Boolean {
                    activity!!.menuInflater.inflate(R.menu.form_builder_multiselect, menu)
                    for (i in 0 until menu.size()) {
                        val item = menu.getItem(i)
                        if (item.icon != null) {
                            // mutate keeps the tint from reaching other users of the same
                            // drawable.
                            item.icon!!.mutate().setColorFilter(
                                ActorStyle.getDarkGreyColor(requireContext()),
                                PorterDuff.Mode.SRC_ATOP
                            )
                        }
                    }
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode, menu: Menu): Boolean {
                    // The menu is never changed after creation.
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode, item: MenuItem): Boolean {
                    return when (item.itemId) {
                        R.id.delete -> {
                            deleteSelectedFields()
                            true
                        }
                        R.id.duplicate -> {
                            duplicateSelectedFields()
                            true
                        }
                        R.id.select_all -> {
                            // Select all acts as a toggle: checking selects every row, and
                            // unchecking clears the selection.
                            item.isChecked = !item.isChecked
                            if (item.isChecked) {
                                adapter.selectAllItems()
                            } else {
                                adapter.clearSelectedItem()
                            }
                            true
                        }
                        else -> {
                            false
                        }
                    }
                }

                override fun onDestroyActionMode(mode: ActionMode) {
                    // Cleared first so the call below, with false, cannot start another action
                    // mode; then the selection and empty panel are reset.
                    actionMode = null
                    setMultiSelectMode(false)
                    adapter.clearSelectedItem()
                    updateEmptyScreen()
                }
            })
        }
    }

    /**
     * An empty list removes the root background and shows the panel; otherwise the variant colour
     * is set and the panel hidden. The menu is invalidated in both cases.
     */
    private fun updateEmptyScreen() {
        if (adapter.itemCount == 0) {
            questionsEmptyLL.visibility = View.VISIBLE
            binding.root.setBackgroundResource(0)
        } else {
            binding.root.setBackgroundColor(
                ActorStyle.getBackgroundVariantColor(context)
            )
            questionsEmptyLL.visibility = View.GONE
        }
        requireActivity().invalidateOptionsMenu()
    }

    private fun duplicateSelectedFields() {
        if (adapter.selectedItems.isNotEmpty()) {
            // The count is taken before the loop, so the toast reports how many were selected.
            val count: String = adapter.selectedItems.size.toString()
            // Iterates over a copy of the selection. Each duplicate gets a new id from
            // generateId("q") and a sort key from JavaUtil.getSortKey(0).
            for (item in adapter.selectedItems.toMutableList()) {
                module.addTempQuestion(
                    item.copy(
                        id = module.generateId("q"),
                        sort_key = JavaUtil.getSortKey(0)
                    )
                )
            }
            toast(
                getString(
                    R.string.exam_toast_duplicate_count,
                    LayoutUtil.formatNumber(count)
                )
            )
            // Finishing the action mode runs onDestroyActionMode, which leaves multi-select and
            // refreshes the empty panel.
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }


    private fun deleteSelectedFields() {
        if (adapter.selectedItems.isNotEmpty()) {
            val count: String = adapter.selectedItems.size.toString()
            // Removes each selected question from the temp store by its id; nothing is sent until
            // save.
            for (item in adapter.selectedItems) {
                module.deleteTempQuestion(item.id)
            }
            toast(
                getString(
                    R.string.form_toast_delete_count,
                    LayoutUtil.formatNumber(count)
                )
            )
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }
}
