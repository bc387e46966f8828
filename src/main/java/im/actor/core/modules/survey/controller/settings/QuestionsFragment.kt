/*
 * Lets a survey editor list, reorder, add, duplicate and delete survey questions in a draft list
 * that SurveyModule holds, then save that list to the server. When the view is created, the draft
 * is filled from the module, and the adapter rereads it on every resume, so edits made in the
 * question editor show up on return. Dragging a row gives it a new sort key, and multi-select
 * works through a support ActionMode. Nothing reaches the server until save() calls
 * updateQuestions. Leaving with unsaved differences asks first, and destroying the fragment clears
 * the module's draft questions and choices.
 */
package im.actor.core.modules.survey.controller.settings

import android.content.Context
import android.content.Intent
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
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.view.MenuProvider
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.woxthebox.draglistview.DragListView

import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.controller.SurveyActivity
import im.actor.core.modules.survey.controller.SurveyEvents
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.QuestionsAdapter
import im.actor.core.util.JavaUtil
import im.actor.core.utils.bindExtendedFab
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.SurveySettingQuestionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.util.Date

/**
 * Built on EntityFragment with the messenger's survey module, so module, peer, groupVM, bind and
 * BINDER all refer to that survey chat.
 */
class QuestionsFragment : EntityFragment<SurveyModule, SurveySettingQuestionsFragmentBinding>(
    ActorSDKMessenger.messenger().surveyModule as ProcessorModule<*>,
    true
) {

    /**
     * Set only when the host activity implements SurveyEvents; save() then hands control to
     * onBuild instead of closing the activity itself.
     */
    private var events: SurveyEvents? = null
    private lateinit var adapter: QuestionsAdapter
    /**
     * Kept in step with adapter.isMultiselectMode by setMultiSelectMode, and decides whether a row
     * tap toggles selection or opens the editor.
     */
    private var isMultiSelectMode = false
    /**
     * Records whether the draft held questions when the view was created, which decides where
     * save() goes afterwards.
     */
    private var isQuestionExistBefore = false
    /**
     * Non-null only while the multi-select action bar is shown; it is cleared in
     * onDestroyActionMode so the next request can start a new one.
     */
    private var actionMode: ActionMode? = null

    init {
        setTitle(R.string.survey_settings_questions)
        // Bindings stay alive while paused, for example while the question editor is on top; they
        // are released in onDestroyView instead.
        unbindOnPause = false
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is SurveyEvents) {
            events = context
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): SurveySettingQuestionsFragmentBinding {
        return SurveySettingQuestionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        setupToolbarMenu()

        // The draft list must be ready before the adapter and the canEdit binding read from it.
        module.initTempQuestions(peer)
        adapter = QuestionsAdapter(requireContext()) {
            if (isMultiSelectMode) {
                adapter.addOrRemoveSelectedItem(it)
            } else {
                // Without a selection mode, a tap opens the editor for that question's id; add()
                // opens the same editor without an id.
                startActivity(SurveyIntents.openEditQuestion(requireActivity(), it.id))
            }
        }
        adapter.selectedItemsVMLive.observe(viewLifecycleOwner) { selectedItem ->
            if (!selectedItem.isNullOrEmpty() && isMultiSelectMode) {
                // The action bar title shows how many rows are selected, for example "3"; it is
                // blank when nothing is selected or multi-select is off.
                actionMode?.title = LayoutUtil.formatNumber(selectedItem.size)
            } else {
                actionMode?.title = ""
            }
        }
        //setup recyclerview
        changeElevationDuringScroll(binding.surveyQuestionsDLV.recyclerView)
        // The 72dp bottom padding, with clipping off, lets the last row scroll clear of the
        // floating add button.
        binding.surveyQuestionsDLV.recyclerView.setPadding(0, 0, 0, Screen.dp(72f))
        binding.surveyQuestionsDLV.recyclerView.clipToPadding = false
        binding.surveyQuestionsDLV.apply {
            bindExtendedFab(
                recyclerView = recyclerView,
                extendedFab = binding.surveyQuestionAddItemFAB
            )
            setAdapter(this@QuestionsFragment.adapter, false)
            setLayoutManager(LinearLayoutManager(requireContext()))
            setCanDragHorizontally(false)
            setDragListListener(object : DragListView.DragListListener {
                override fun onItemDragStarted(position: Int) {
                }

                override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
                }

                override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                    // A drop at the same position changes nothing, so no sort key is touched.
                    if (fromPosition != toPosition) {
                        val size = this@QuestionsFragment.adapter.itemCount
                        // The item now at toPosition is taken as the dragged one, with its new
                        // neighbours on each side.
                        val item = this@QuestionsFragment.adapter.getItem(toPosition)

                        // Find neighbour elements
                        val prevElement = if (toPosition > 0) {
                            this@QuestionsFragment.adapter.getItem(toPosition - 1)
                        } else {
                            null
                        }
                        val nextElement = if (toPosition < size - 1) {
                            this@QuestionsFragment.adapter.getItem(toPosition + 1)
                        } else {
                            null
                        }

                        // Calculate new sort key
                        val now = Date().time
                        // The new key is the midpoint of the neighbours' keys. With 100 above and
                        // 300 below it becomes 200. At the top the lower bound is 0, and at the
                        // bottom the upper bound is the current time, so dropping below a key of
                        // 1000 at time T gives (1000+T)/2.
                        val sortKeyBefore = prevElement?.sort_key ?: 0L
                        val sortKeyAfter = nextElement?.sort_key ?: now
                        val newSortKey = ((sortKeyBefore + sortKeyAfter) / 2)

                        // Update if required
                        if (item.sort_key != newSortKey) {
                            item.sort_key = newSortKey
                            // Only the draft copy in the module changes; the server learns of the
                            // new order on save().
                            module.updateTempQuestion(item)
                            this@QuestionsFragment.adapter.notifyItemMoved(
                                fromPosition,
                                toPosition
                            )
                        }
                    }
                }
            })
        }

        binding.surveyQuestionAddItemFAB.setOnClickListener {
            add()
        }

        // Only the empty-state artwork differs between brands, and the official brand hides the
        // welcome text.
        if (Brand.isOfficial()) {
            if (context != null) {
                binding.surveyQuestionsEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.official_empty_survey)
                )
            }

            binding.surveyQuestionsEmptyTV.visibility = View.GONE
        } else {
            if (context != null) {
                binding.surveyQuestionsEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_logo_survey)
                )
            }

            binding.surveyQuestionsEmptyTV.visibility = View.VISIBLE
        }

        //canEdit bind
        bind(groupVM.isCanEditAdmins) { canEdit: Boolean, _ ->
            if (requireActivity() is SurveyActivity &&
                childFragmentManager.findFragmentById(R.id.surveyQuestionBuilderToolbarFL) == null
            ) {
                // The chat toolbar is added only inside SurveyActivity, and only once: the
                // findFragmentById check stops repeated canEdit emissions from stacking toolbars.
                childFragmentManager.beginTransaction()
                    .add(
                        R.id.surveyQuestionBuilderToolbarFL,
                        ChatToolbarFragment.create(
                            peer,
                            R.menu.form_builder
                        )
                    )
                    .commit()
            }

            // Without edit rights the list and the add button are hidden and the empty layout
            // explains there is nothing to see. The title becomes the group name and the menu is
            // rebuilt so that Save and multi-select disappear.
            if (!canEdit) {
                gone(binding.surveyQuestionAddItemFAB)
                binding.surveyQuestionsEmptyTV.text = getString(R.string.survey_empty_question)
                title = groupVM.name.get()
                visible(binding.surveyQuestionsEmptyLL)
                gone(binding.surveyQuestionsDLV)
                activity?.invalidateOptionsMenu()
            } else {
                visible(binding.surveyQuestionAddItemFAB)
                binding.surveyQuestionsEmptyTV.text = getString(R.string.survey_welcome)
                setTitle(R.string.survey_settings_questions)
                visible(binding.surveyQuestionsDLV)
                // With edit rights the empty layout depends only on whether the draft has
                // questions.
                updateEmptyScreen()
            }
        }

        if (events == null) {
            // Read after initTempQuestions, so this reflects questions that already existed when
            // the screen opened.
            isQuestionExistBefore = module.tempQuestions.isNotEmpty()
        }
    }

    private fun save() {
        // Refuses to send while the connection is still being set up, and refuses an empty survey.
        if (GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }

        if (adapter.itemCount == 0) {
            toast(R.string.survey_is_empty)
            return
        }

        execute(module.updateQuestions(peer))
            .then {
                if (events != null) {
                    events!!.onBuild()
                } else if (isQuestionExistBefore) {
                    requireActivity().finish()
                } else {
                    val intent = Intents.openDialog(peer, false, requireContext())
                    intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP)
                    startActivity(intent)
                    requireActivity().finish()
                }
            }
    }

    /**
     * Compares draft and server lists as sets, ignoring order and repeats: a draft of [A, A]
     * against a server list of [A] counts as unchanged.
     */
    private fun questionChanged(): Boolean {
        val tempChoices = (module as SurveyModule).tempQuestions
        val serverChoices = (module as SurveyModule).getSchema(peer).questions
        return !((tempChoices.containsAll(serverChoices)) && serverChoices.containsAll(tempChoices))
    }

    override fun onDestroy() {
        super.onDestroy()
        // The draft lists live on the shared module, so they are emptied here to keep them from
        // carrying over to the next survey screen; the checks avoid touching lists that were never
        // set up.
        if ((module as SurveyModule).isTempQuestionsInitialized()) {
            (module as SurveyModule).tempQuestions.clear()
        }
        if ((module as SurveyModule).isTempChoicesInitialized()) {
            (module as SurveyModule).tempChoices.clear()
        }
    }

    override fun canGoBack(): Boolean {
        // Only editors with real changes get the prompt; returning false holds the back press
        // while the dialog decides. "No" closes without saving and "Yes" runs save().
        if (questionChanged() && groupVM.isCanEditAdmins.get()) {
            MaterialAlertDialogBuilder(requireActivity()).setMessage(R.string.alert_save_changes)
                .setNegativeButton(R.string.dialog_no) { _, _ ->
                    finishActivity()
                }
                .setPositiveButton(R.string.dialog_yes) { _, _ ->
                    save()
                }.showSafe()
            return false
        }
        return true
    }

    override fun onResume() {
        super.onResume()
        // The draft may have changed in the question editor, so the adapter is pointed at the
        // module's list again and the empty layout is refreshed.
        adapter.itemList = (module as SurveyModule).tempQuestions
        updateEmptyScreen()
    }

    private fun setupToolbarMenu() {
        // Tied to the view lifecycle at STARTED, so the items exist only while the view is
        // visible. onCreateMenu runs again on each invalidateOptionsMenu, which is why it rereads
        // edit rights and the empty layout's visibility.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.form_builder, menu)
                val canEdit = groupVM.isCanEditAdmins.get()
                val isEmptyState = binding.surveyQuestionsEmptyLL.visibility == View.VISIBLE
                menu.findItem(R.id.formMenuSaveIT)?.isVisible = canEdit
                menu.findItem(R.id.multiSelect)?.isVisible =
                    canEdit && !isEmptyState
            }

            override fun onMenuItemSelected(item: MenuItem): Boolean {
                when (item.itemId) {
                    R.id.formMenuSaveIT -> save()
                    R.id.multiSelect -> setMultiSelectMode(true)
                    else -> return false
                }
                return true
            }

        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with unbindOnPause = false: value bindings are released here, when the view goes
        // away.
        BINDER.unbindAll()
    }

    private fun setMultiSelectMode(multiselect: Boolean) {
        isMultiSelectMode = multiselect
        adapter.isMultiselectMode = multiselect
        // Entering or leaving multi-select always starts from an empty selection.
        adapter.clearSelectedItem()
        if (actionMode == null && multiselect) {
            actionMode = (activity as AppCompatActivity).startSupportActionMode(object :
                ActionMode.Callback {
                override fun onCreateActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    // Icons are mutated before tinting so the shared drawables used elsewhere keep
                    // their own colour.
                    activity?.menuInflater?.inflate(R.menu.form_builder_multiselect, menu)
                    val count = menu!!.size()
                    for (i in 0 until count) {
                        val item = menu.getItem(i)
                        if (item.icon != null) {
                            item.icon!!.mutate().colorFilter =
                                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                                    ActorStyle.getDarkGreyColor(requireContext()),
                                    BlendModeCompat.SRC_ATOP
                                )
                        }
                    }
                    return true
                }

                override fun onPrepareActionMode(mode: ActionMode?, menu: Menu?): Boolean {
                    // Returning false reports that the menu was not changed after creation.
                    return false
                }

                override fun onActionItemClicked(mode: ActionMode?, item: MenuItem?): Boolean {
                    when (item!!.itemId) {
                        R.id.delete -> deleteSelectedFields()
                        R.id.duplicate -> duplicateSelectedFields()

                        R.id.select_all -> {
                            // Select all works as a toggle, using the item's checked state to
                            // choose between selecting every row and clearing the selection.
                            item.isChecked = !item.isChecked
                            if (item.isChecked) {
                                adapter.selectAllItems()
                            } else {
                                adapter.clearSelectedItem()
                            }
                        }
                        else -> return false
                    }
                    return true
                }

                override fun onDestroyActionMode(mode: ActionMode?) {
                    // Cleared first so that setMultiSelectMode(false) does not start another mode.
                    // This callback runs both for the back arrow and for actionMode.finish() after
                    // a delete or duplicate, so it also refreshes the empty layout.
                    actionMode = null
                    setMultiSelectMode(false)
                    adapter.clearSelectedItem()
                    updateEmptyScreen()
                }
            })
        }
    }

    private fun updateEmptyScreen() {
        val isEmptyState = adapter.itemCount == 0
        if (isEmptyState) {
            binding.surveyQuestionsEmptyLL.visibility = View.VISIBLE
        } else {
            binding.surveyQuestionsEmptyLL.visibility = View.GONE
        }
        // Rebuilds the toolbar menu so multi-select is hidden while the list is empty.
        requireActivity().invalidateOptionsMenu()
    }

    private fun duplicateSelectedFields() {
        if (adapter.selectedItems.isNotEmpty()) {
            // The count is taken before anything is added, so the toast reports how many were
            // selected, for example "2" for two duplicated rows.
            var count = adapter.selectedItems.size.toString()
            // Iterate over a snapshot, adding questions may change the selection
            for (question in adapter.selectedItems.map { it }) {
                // Each copy gets a fresh "q" id and its own sort key; the other fields are copied
                // from the original.
                val newQuestion = question.copy(
                    id = module.generateId("q"),
                    sort_key = JavaUtil.getSortKey(0)
                )
                module.addTempQuestion(newQuestion)
            }
            toast(
                getString(
                    R.string.survey_toast_duplicate_count,
                    LayoutUtil.formatNumber(count)
                )
            )
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    private fun deleteSelectedFields() {
        if (adapter.selectedItems.isNotEmpty()) {
            // Taken before deleting, so the toast shows the number of selected questions.
            var count = adapter.selectedItems.size.toString()
            for (question in adapter.selectedItems) {
                // Removes only the draft entry by id; the server copy stays until save().
                module.deleteTempQuestion(question.id)
            }
            toast(
                getString(
                    R.string.form_toast_delete_count,
                    LayoutUtil.formatNumber(count)
                )
            )
            // Finishing the mode leaves multi-select and updates the empty layout through
            // onDestroyActionMode.
            actionMode?.finish()

        } else {
            toast(R.string.form_toast_selected_empty)
        }

    }

    private fun add() {
        // The button is hidden for non-editors, and this check also stops them from opening the
        // editor.
        if (groupVM.isCanEditAdmins.get()) {
            startActivity(SurveyIntents.openEditQuestion(requireActivity()))
        }
    }
}
