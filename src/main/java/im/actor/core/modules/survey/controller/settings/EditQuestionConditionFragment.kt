/*
 * Edits one survey display condition: which other question it depends on, and which answer to that
 * question it needs. The condition to edit comes from intent extra PARAM_1, or a new one is
 * created, and the current question id comes from PARAM_2. bind fills a spinner with the module's
 * temporary questions, and each selection calls updateUI, which shows a rating bar, a choice list
 * or a yes/no group according to q_type. Listeners store the chosen answer in fields, and save
 * reads those fields. save writes the question id to model.t and the answer to model.v, then
 * returns the model as the activity result under "result".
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
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRatingBar
import androidx.appcompat.widget.AppCompatSpinner
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.viewbinding.ViewBinding
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.entity.ElementDisplayConditionItem
import im.actor.core.modules.survey.SurveyModule
import im.actor.core.modules.survey.entity.Question
import im.actor.core.modules.survey.view.adapter.AnswerChoicesAdapter
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class EditQuestionConditionFragment : EntityFragment<SurveyModule, ViewBinding>(
    ActorSDKMessenger.messenger().surveyModule as EntityModule, true
) {

    /**
     * True only when the incoming model already names a question; it controls pre-filling the
     * answer views and whether Delete is shown.
     */
    private var isUpdate: Boolean = false
    private var selectedQuestion: Question? = null
    /**
     * Holds "true", "false" or null as text, so save can store it in model.v unchanged.
     */
    private var isYesSelected: String? = null
    /**
     * Set by the choice adapter's callback; save reads it for choice questions.
     */
    private var selectedChoiceId: String? = null
    private var adapter: AnswerChoicesAdapter? = null
    private var currentQuestionId: String? = null
    lateinit var model: ElementDisplayConditionItem
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        currentQuestionId = requireActivity().intent?.getStringExtra("PARAM_2")
        model = if (requireActivity().intent?.getSerializableExtra("PARAM_1") != null) {
            setTitle(R.string.form_elm_edit_display_condition)
            requireActivity().intent?.getSerializableExtra("PARAM_1") as ElementDisplayConditionItem
        } else {
            setTitle(R.string.form_elm_new_display_condition)
            ElementDisplayConditionItem()
        }
        // A model passed through PARAM_1 whose t is null or blank still counts as new.
        isUpdate = !(model.t.isNullOrBlank())
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        return inflater.inflate(R.layout.survey_condition_edit_frag, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    fun bind() {
        val allQuestions = module.tempQuestions
        // A question can't be conditioned on itself
        val validQuestionsForCondition = allQuestions.filter { it.id != currentQuestionId }
        requireView().findViewById<AppCompatSpinner>(R.id.surveyConditionTagSP).adapter = ArrayAdapter(
            requireContext(), R.layout.support_simple_spinner_dropdown_item, validQuestionsForCondition.map { it.title })
        if (isUpdate) {
            // The position is looked up in the filtered list. first throws NoSuchElementException
            // when no valid question has the id in model.t.
            requireView().findViewById<AppCompatSpinner>(R.id.surveyConditionTagSP)
                .setSelection(validQuestionsForCondition.indexOf(validQuestionsForCondition.first { it.id == model.t }))
        } else {
            requireView().findViewById<AppCompatSpinner>(R.id.surveyConditionTagSP).setSelection(0)
        }
        // Android normally fires onItemSelected for the initial selection once the spinner is laid
        // out, so updateUI runs before the user touches anything.
        requireView().findViewById<AppCompatSpinner>(R.id.surveyConditionTagSP).onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onItemSelected(adapterView: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // Positions match the spinner, because the adapter titles were mapped from this
                // same filtered list in the same order.
                selectedQuestion = validQuestionsForCondition[position]
                updateUI()
            }

            override fun onNothingSelected(adapterView: AdapterView<*>?) {
            }
        }
    }

    private fun updateUI() {
        // q_type 0 is a rating, 1 is a choice list and 2 is yes/no. Any other value, or no
        // selected question, leaves the views as they were.
        when(selectedQuestion?.q_type) {
            0 -> {
                requireView().findViewById<AppCompatRatingBar>(R.id.surveyConditionAnswerRB).visibility = View.VISIBLE
                requireView().findViewById<RecyclerView>(R.id.surveyConditionAnswerChoicesRV).visibility = View.GONE
                requireView().findViewById<RadioGroup>(R.id.surveyConditionAnswerRG).visibility = View.GONE
                if (isUpdate) {
                    // The stored value is parsed back from the string save wrote. For example,
                    // "3.0" becomes a rating of 3.0, and a missing or unparsable value becomes 0.
                    requireView().findViewById<AppCompatRatingBar>(R.id.surveyConditionAnswerRB).rating = model.v?.toFloatOrNull()?:0F
                }
            }
            1 -> {
                requireView().findViewById<AppCompatRatingBar>(R.id.surveyConditionAnswerRB).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.surveyConditionAnswerChoicesRV).visibility = View.VISIBLE
                requireView().findViewById<RadioGroup>(R.id.surveyConditionAnswerRG).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.surveyConditionAnswerChoicesRV).layoutManager = LinearLayoutManager(requireContext())
                // Cleared on every switch, so a choice made under a previously selected question
                // is not saved against this one.
                selectedChoiceId = null
                adapter = AnswerChoicesAdapter(peer) { t, _ ->
                    selectedChoiceId = t
                }
                // The !! relies on updateUI being called only from onItemSelected, after
                // selectedQuestion has been set.
                adapter?.setItems(selectedQuestion!!.choices)
                requireView().findViewById<RecyclerView>(R.id.surveyConditionAnswerChoicesRV).adapter = adapter
                // model.v is a choice id of the stored question, so it is preselected only when
                // that same question is selected again.
                if (isUpdate && selectedQuestion?.id == model.t) {
                    adapter?.setSelectedId(model.v)
                }
            }
            2 -> {
                requireView().findViewById<AppCompatRatingBar>(R.id.surveyConditionAnswerRB).visibility = View.GONE
                requireView().findViewById<RecyclerView>(R.id.surveyConditionAnswerChoicesRV).visibility = View.GONE
                requireView().findViewById<RadioGroup>(R.id.surveyConditionAnswerRG).visibility = View.VISIBLE
                // The listener is registered before the pre-fill below, so check() also runs it
                // and sets isYesSelected.
                requireView().findViewById<RadioGroup>(R.id.surveyConditionAnswerRG).setOnCheckedChangeListener { _, checkedId ->
                    isYesSelected = when (checkedId) {
                        R.id.surveyConditionAnswerYesRB -> true.toString()
                        R.id.surveyConditionAnswerNoRB -> false.toString()
                        else -> null
                    }

                }
                if (isUpdate) {
                    if (model.v == null) {
                        requireView().findViewById<RadioGroup>(R.id.surveyConditionAnswerRG).clearCheck()
                    } else {
                        // toBoolean is true only for "true" in any letter case; any other stored
                        // text selects No.
                        if (model.v!!.toBoolean()) {
                            requireView().findViewById<RadioGroup>(R.id.surveyConditionAnswerRG).check(R.id.surveyConditionAnswerYesRB)
                        } else {
                            requireView().findViewById<RadioGroup>(R.id.surveyConditionAnswerRG).check(R.id.surveyConditionAnswerNoRB)
                        }
                    }
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Only Next and, when editing, Delete are offered; Next leads to save.
        menu.findItem(R.id.edit).isVisible = false
        menu.findItem(R.id.delete).isVisible = isUpdate
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.next -> {
                save()
                return true
            }
            R.id.delete -> {
                delete()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }
    /**
     * Returns the current model with allow_delete set, and the calling screen does the removal.
     */
    private fun delete() {
        requireActivity().setResult(Activity.RESULT_OK, Intent()
            .putExtra("result", model)
            .putExtra("allow_delete", true))
        finishActivity()
    }


    private fun save() {
        // With no question selected, the model is left unchanged and no result is set, yet the
        // activity still finishes.
        selectedQuestion?.let { question ->
            model.t = question.id
            model.v = when (question.q_type) {
                // The float becomes text such as "4.0", which updateUI parses back with
                // toFloatOrNull.
                0 -> requireView().findViewById<AppCompatRatingBar>(R.id.surveyConditionAnswerRB).rating.toString()
                // Null if the user never tapped a choice after picking this question.
                1 -> selectedChoiceId
                2 -> isYesSelected
                else -> null
            }
            requireActivity().setResult(Activity.RESULT_OK, Intent()
                .putExtra("result", model))
        }

        finishActivity()
    }
}
