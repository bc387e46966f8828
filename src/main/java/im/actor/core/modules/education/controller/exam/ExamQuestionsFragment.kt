/*
 * Shows the questions of one exam in a list that can be reordered by dragging, opens the question
 * editor to add or edit a question, and offers a multi-select action mode for deleting or
 * duplicating questions in bulk. The exam id is read from the hosting activity's intent in
 * onCreate, then init connects a live query from the view model to the adapter, and each emission
 * refreshes the empty screen and the options menu. A drop never writes positions; it gives the
 * dropped question a new sort key between its neighbours, sends it through the module and marks it
 * pending so it cannot be dragged meanwhile. Multi-select state is kept both in the fragment flag
 * and in the adapter, and both are reset when the action mode is destroyed.
 */
package im.actor.core.modules.education.controller.exam

import android.content.Context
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
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.entity.exam.EduExamQuestion
import im.actor.core.modules.education.storage.exam.EduExamQuestionModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.exam.EduExamQuestionsAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.modules.exam.controller.ExamEvents
import im.actor.core.util.JavaUtil
import im.actor.core.utils.bindExtendedFab
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.EducationExamSettingQuestionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.brand.Brand
import java.util.Date

class ExamQuestionsFragment : EntityFragment<EducationModule, EducationExamSettingQuestionsFragmentBinding>(
    ActorSDKMessenger.messenger().getEducationModule() as ProcessorModule<*>, true
) {
    private lateinit var adapter: EduExamQuestionsAdapter
    /**
     * Set in onAttach only when the host activity implements ExamEvents; otherwise it stays null.
     */
    private var events: ExamEvents? = null
    /**
     * Decides whether tapping a row toggles its selection or opens the question editor.
     */
    private var isMultiSelectMode = false
    /**
     * Non-null while the contextual action bar is shown; it prevents a second action mode from
     * starting and receives the selection count as its title.
     */
    private var actionMode: ActionMode? = null

    /**
     * Stays 0 when the intent carries no PARAM_1 extra.
     */
    private var examId: Long = 0

    init {
        setTitle(R.string.exam_settings_questions)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        if (context is ExamEvents) {
            events = context
        }
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read here so the id is set before init runs from onViewCreated.
        examId = requireActivity().intent.getLongExtra("PARAM_1", 0L)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): EducationExamSettingQuestionsFragmentBinding {
        return EducationExamSettingQuestionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        val model = ViewModelProvider(this)[EducationViewModel::class.java]
        binding.eduExamQuestionAddItemFAB.setOnClickListener {
            add()
        }
        // The official brand uses its own empty-state image and hides the explanatory text.
        if (Brand.isOfficial()) {
            if (context != null) {
                binding.educationExamQuestionsEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(
                        requireContext(),
                        R.drawable.official_empty_exam
                    )
                )
            }
            binding.educationExamQuestionsEmptyTextTV.visibility = View.GONE
        } else {
            if (context != null) {
                binding.educationExamQuestionsEmptyImageIV.setImageDrawable(
                    AppCompatResources.getDrawable(requireContext(), R.drawable.ic_logo_exam)
                )
            }
            binding.educationExamQuestionsEmptyTextTV.visibility = View.VISIBLE
        }
        adapter = EduExamQuestionsAdapter(requireContext()) {
            if (isMultiSelectMode) {
                adapter.addOrRemoveSelectedItem(it)
            } else {
                startActivity(EducationIntents.openEditQuestion(requireActivity(), examId, it.randomId))
            }
        }
        // Bound to viewLifecycleOwner so updates stop with the view; each emission replaces all
        // items and recomputes the empty screen.
        model.getExamQuestionsLive(peer, examId).observe(viewLifecycleOwner) {
            adapter.setItems(it)
            updateEmptyScreen()
        }

        // The title shows the count only in multi-select mode with at least one item selected,
        // otherwise it is blanked.
        adapter.selectedItemsVMLive.observe(viewLifecycleOwner) { items ->
            if (!items.isNullOrEmpty() && isMultiSelectMode) {
                actionMode?.title = LayoutUtil.formatNumber(items.size)
            } else {
                actionMode?.title = ""
            }
        }
        // A 72dp bottom padding with clipToPadding off lets the last row scroll above the floating
        // add button.
        binding.eduExamQuestionsDLV.recyclerView.setPadding(0, 0, 0, Screen.dp(72f))
        binding.eduExamQuestionsDLV.recyclerView.clipToPadding = false
        binding.eduExamQuestionsDLV.setAdapter(adapter, false)
        binding.eduExamQuestionsDLV.setLayoutManager(LinearLayoutManager(requireContext()))
        changeElevationDuringScroll(binding.eduExamQuestionsDLV.recyclerView)
        binding.eduExamQuestionsDLV.setDragListListener(object : DragListView.DragListListener {
            override fun onItemDragStarted(position: Int) {
            }

            override fun onItemDragging(itemPosition: Int, x: Float, y: Float) {
            }

            // Example: dropped between keys 100 and 300 gives (100 + 300) / 2 = 200; dropped at
            // the top with next key 300 gives (0 + 300) / 2 = 150; dropped at the bottom uses the
            // current time in milliseconds as the upper bound. Integer division truncates, so
            // neighbours 100 and 101 give 100.
            override fun onItemDragEnded(fromPosition: Int, toPosition: Int) {
                if (fromPosition != toPosition) {
                    val item = adapter.getItem(toPosition)
                    val prevItem: EduExamQuestionModel?
                    val nextItem: EduExamQuestionModel?
                    prevItem = if (toPosition > 0) adapter.getItem(toPosition - 1) else null
                    nextItem =
                        if (toPosition < adapter.itemCount - 1) adapter.getItem(toPosition + 1) else null
                    // New key lies halfway between the neighbours' keys
                    val newKey = ((prevItem?.sort_key
                        ?: 0L) + (nextItem?.sort_key ?: Date().time)) / 2
                    // Only a changed key is sent; the item is flagged pending first so
                    // canDragItemAtPosition refuses it while the update is outstanding.
                    if (item.sort_key != newKey) {
                        item.sort_key = newKey
                        item.isPending = true
                        module.updateQuestion(peer, item)
                        adapter.notifyDataSetChanged()
                    }
                }
            }
        })
        // Pending questions cannot be picked up again.
        binding.eduExamQuestionsDLV.setDragListCallback(object : DragListView.DragListCallbackAdapter() {
            override fun canDragItemAtPosition(dragPosition: Int): Boolean {
                return !adapter.getItem(dragPosition).isPending
            }
        })
        // Rows move only vertically.
        binding.eduExamQuestionsDLV.setCanDragHorizontally(false)
        bindExtendedFab(binding.eduExamQuestionsDLV.recyclerView, binding.eduExamQuestionAddItemFAB)
    }

    /**
     * Multi-select is offered only while the empty layout is hidden; updateEmptyScreen invalidates
     * the menu so this re-runs after every list change. The save item is always hidden here.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.form_builder, menu)
        val multiselect = menu.findItem(R.id.multiSelect)
        multiselect.isVisible = binding.eduExamQuestionsEmptyLL.visibility != View.VISIBLE
        menu.findItem(R.id.formMenuSaveIT).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // The save item is consumed with no action.
        if (item.itemId == R.id.formMenuSaveIT) {
            return true
        }
        if (item.itemId == R.id.multiSelect) {
            setMultiSelectMode(true)
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Both entering and leaving clear the adapter's selection; an action mode is started only when
     * entering and none is active.
     */
    private fun setMultiSelectMode(multiselect: Boolean) {
        isMultiSelectMode = multiselect
        adapter.isMultiselectMode = multiselect
        adapter.clearSelectedItem()
        if (actionMode == null && multiselect) {
            actionMode = (activity as AppCompatActivity?)!!.startSupportActionMode(object : ActionMode.Callback {
                override fun onCreateActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                    // Icons are mutated before tinting so the colour filter does not spread to
                    // other users of the same drawable.
                    activity!!.menuInflater.inflate(R.menu.form_builder_multiselect, menu)
                    val count = menu.size()
                    for (i in 0 until count) {
                        val menuItem = menu.getItem(i)
                        if (menuItem.icon != null) {
                            val icon = menuItem.icon!!
                            icon.mutate().setColorFilter(ActorStyle.getDarkGreyColor(requireContext()), PorterDuff.Mode.SRC_ATOP)
                        }
                    }
                    return true
                }

                override fun onPrepareActionMode(actionMode: ActionMode, menu: Menu): Boolean {
                    // Returning false reports that the menu was not changed.
                    return false
                }

                override fun onActionItemClicked(actionMode: ActionMode, menuItem: MenuItem): Boolean {
                    var currentMenuItem = menuItem
                    if (currentMenuItem.itemId == R.id.delete) {
                        deleteSelectedFields()
                    } else if (currentMenuItem.itemId == R.id.duplicate) {
                        duplicateSelectedFields()
                    } else if (currentMenuItem.itemId == R.id.select_all) {
                        // Select all works as a toggle: checking selects every item, unchecking
                        // clears the selection.
                        currentMenuItem.isChecked = !currentMenuItem.isChecked
                        if (currentMenuItem.isChecked)
                            adapter.selectAllItems()
                        else
                            adapter.clearSelectedItem()
                    } else return false
                    return true
                }

                override fun onDestroyActionMode(actionMode: ActionMode) {
                    // Cleared before setMultiSelectMode(false) so a later entry into multi-select
                    // can start a fresh action mode.
                    this@ExamQuestionsFragment.actionMode = null
                    setMultiSelectMode(false)
                    adapter.clearSelectedItem()
                    updateEmptyScreen()
                }
            })
        }
    }

    /**
     * An empty list shows the empty layout on the variant background; a non-empty list removes the
     * background resource.
     */
    private fun updateEmptyScreen() {
        if (adapter.itemCount == 0) {
            binding.eduExamQuestionsEmptyLL.visibility = View.VISIBLE
            view?.setBackgroundColor(ActorStyle.getBackgroundVariantColor(context))
        } else {
            binding.eduExamQuestionsEmptyLL.visibility = View.GONE
            view?.setBackgroundResource(0)
        }
        // Rebuilds the options menu so the multi-select item follows the new visibility of the
        // empty layout.
        requireActivity().invalidateOptionsMenu()
    }

    /**
     * Each selected question is copied with EduExamQuestion.create, given a key from
     * JavaUtil.getSortKey(0) and added through the module. The count is taken before the loop, and
     * finishing the action mode runs onDestroyActionMode, which leaves multi-select. An empty
     * selection only shows a toast.
     */
    private fun duplicateSelectedFields() {
        if (adapter.getSelectedItems().isNotEmpty()) {
            val count = adapter.getSelectedItems().size.toString()
            adapter.getSelectedItems().toMutableList().forEach {
                val questionForDuplication = EduExamQuestion.create(it)
                questionForDuplication.sort_key = JavaUtil.getSortKey(0)
                module.addQuestion(peer, questionForDuplication)
            }
            toast(getString(R.string.exam_toast_duplicate_count, LayoutUtil.formatNumber(count)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    /**
     * Deletes each selected question by its randomId, reports how many were deleted, then ends the
     * action mode; an empty selection only shows a toast.
     */
    private fun deleteSelectedFields() {
        if (adapter.getSelectedItems().isNotEmpty()) {
            val count = adapter.getSelectedItems().size.toString()
            adapter.getSelectedItems().forEach {
                module.deleteQuestion(peer, it.randomId)
            }
            toast(getString(R.string.form_toast_delete_count, LayoutUtil.formatNumber(count)))
            actionMode?.finish()
        } else {
            toast(R.string.form_toast_selected_empty)
        }
    }

    /**
     * Opens the editor with no question id, unlike the row tap that passes one; without the edit
     * right from groupVM nothing happens.
     */
    private fun add() {
        if (groupVM.isCanEditAdmins.get()) {
            startActivity(EducationIntents.openEditQuestion(requireActivity(), examId))
        }
    }
}
