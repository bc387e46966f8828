/*
 * Lets the user review and edit the display conditions of one survey question, then returns them
 * to the calling activity. The conditions arrive as a JSON array in the activity's "PARAM_1" extra
 * and the question id in "PARAM_2". They are parsed into a list that this fragment and
 * QuestionDisplayConditionsAdapter share by reference. Tapping a row or the add button opens the
 * condition editor and records the tapped position in selectedItemPos, so that onActivityResult
 * knows whether to replace, delete or append. The "next" menu item sends the whole list back as
 * the "result" extra.
 */
package im.actor.core.modules.survey.controller.settings

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.TextView

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding

import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.gson.Gson

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.util.SurveyIntents
import im.actor.core.modules.survey.view.adapter.QuestionDisplayConditionsAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class QuestionConditionsListFragment: EntityFragment<SurveyModule, ViewBinding>(
    ActorSDKMessenger.messenger().surveyModule, true
) {

    /**
     * Only this fragment mutates the list, but after bind() the adapter holds the same instance,
     * so edits appear only once bind() calls setItems again.
     */
    private lateinit var displayConditions: ArrayList<ElementDisplayConditionItem>
    var adapter: QuestionDisplayConditionsAdapter? = null
    /**
     * Row whose editor is open; -1 means the editor was opened to add a new condition.
     */
    private var selectedItemPos = -1
    private var currentQuestionId: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val conditionsJson = requireActivity().intent?.getStringExtra("PARAM_1")
        currentQuestionId = requireActivity().intent?.getStringExtra("PARAM_2")

        setTitle(R.string.form_elm_display_conditions)
        // A null or blank extra gives an empty list; otherwise Gson parses a JSON array, so two
        // objects become a two-item list.
        displayConditions = if(conditionsJson.isNullOrBlank()) ArrayList() else
            Gson().fromJson(conditionsJson, Array<ElementDisplayConditionItem>::class.java).toCollection(ArrayList())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        val thisView = inflater.inflate(R.layout.survey_question_conditions_list_frag, container, false)

        // Survey setup
        val surveyModule = module as SurveyModule

        // Conditions rv setup
        adapter = QuestionDisplayConditionsAdapter(surveyModule) { cond, pos ->
            selectedItemPos = pos
            // The row index is stored before launching so the result can be written back to the
            // same slot.
            startActivityForResult(
                SurveyIntents.openEditCondition(requireActivity(), cond, currentQuestionId),
                RESULT_USER_EDIT_CONDITION
            )
        }

        // Add condition button
        val addDisplayConditionBtn = thisView.findViewById<FloatingActionButton>(R.id.surveyAddDisplayConditionFAB)
        addDisplayConditionBtn.setOnClickListener {
            // Reset to -1 so that an OK result is appended instead of overwriting the last tapped
            // row.
            selectedItemPos = -1
            startActivityForResult(
                SurveyIntents.openEditCondition(requireActivity(), null, currentQuestionId),
                RESULT_USER_EDIT_CONDITION
            )
        }

        val conditionsRV = thisView.findViewById<RecyclerView>(R.id.surveyDisplayConditionsRV)
        conditionsRV.layoutManager = LinearLayoutManager(requireContext())
        conditionsRV.adapter = adapter

        return thisView
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == RESULT_USER_EDIT_CONDITION) {
                // Nothing changes unless the editor returns OK with a condition under "result";
                // the "allow_delete" flag then chooses removal over saving.
                val condition = data?.extras?.getSerializable("result") as? ElementDisplayConditionItem
                val isDeleteCondition = data?.extras?.getBoolean("allow_delete", false) ?: false
                if(condition != null) {
                    if(isDeleteCondition) {
                        this.displayConditions.removeAt(selectedItemPos)
                    } else {
                        // For example, with three conditions, a position of -1 appends a fourth,
                        // while a position of 1 replaces the second.
                        if(selectedItemPos == -1) this.displayConditions.add(condition)
                        else this.displayConditions[selectedItemPos] = condition
                    }
                    bind()
                }
            }
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    /**
     * Shows the empty-state hint in place of the list when there are no conditions, then hands the
     * list to the adapter. It needs the inflated view, so it runs from onViewCreated and after
     * each edit result.
     */
    fun bind() {
        if(displayConditions.isEmpty()) {
            requireView().findViewById<TextView>(R.id.surveyDisplayConditionsHintTV).visibility = View.VISIBLE
            requireView().findViewById<RecyclerView>(R.id.surveyDisplayConditionsRV).visibility = View.GONE
        } else {
            requireView().findViewById<TextView>(R.id.surveyDisplayConditionsHintTV).visibility = View.GONE
            requireView().findViewById<RecyclerView>(R.id.surveyDisplayConditionsRV).visibility = View.VISIBLE
        }

        adapter?.setItems(this.displayConditions)
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)

        // The shared entity form menu also has edit and delete actions, which are hidden here;
        // R.id.next is handled in onOptionsItemSelected.
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = false

        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return if (item.itemId == R.id.next) {
            save()
            true
        } else {
            super.onOptionsItemSelected(item)
        }
    }

    private fun save() {
        // The whole list, including unchanged conditions, is returned before the activity is
        // closed.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", this.displayConditions))
        finishActivity()
    }

    companion object {
        private const val RESULT_USER_EDIT_CONDITION = 302
    }
}
