/*
 * Edits one form element's display condition. On creation it reads an existing DisplayCondition,
 * or starts a new one, plus the edited element's tag from the activity intent. The formula is
 * shown as styled text, and each condition is added through a dialog with field, operator and
 * value pickers. An accepted condition is stored in model.conditions, and a new one also has its
 * id inserted into model.formula at the cursor. A text watcher keeps the formula and condition
 * list in step as the user types, and the menu either validates and returns the model or returns a
 * deletion flag.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.entity.displaycondition.toString
import im.actor.core.modules.form.util.DisplayConditionUtil
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.DisplayConditionSpan
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogFormConditionEditConditionBinding
import im.actor.sdk.databinding.FormConditionEditFragBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.KeyboardHelper
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

import java.io.Serializable
import java.util.Date
import java.util.regex.Pattern

class EditConditionFragment : EntityFragment<FormModule, FormConditionEditFragBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true), OnDatePickerJobDone {

    init {
        setTitle(R.string.form_elm_display_conditions)
    }

    /**
     * Starts as the intent's condition or an empty one, then is changed by the dialog's accept
     * button, the text watcher and save, and is finally returned whole as the activity result.
     */
    lateinit var model: DisplayCondition
    /**
     * True when at least one item other than the edited element has a type allowed for display
     * conditions; it decides between the empty message and the editor, and whether the next and
     * delete menu items show.
     */
    private var hasValidElement: Boolean = false
    /**
     * Tag of the element whose condition is being edited; items with this tag are left out of the
     * field choices.
     */
    private var currentElementTag: String? = null
    /**
     * Set by the value form's date pick handler and cleared when the dialog is dismissed; the
     * fragment's own date picker callbacks forward to it.
     */
    var currentDatePickerCallback: OnDatePickerJobDone? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // May be null when the intent carries no PARAM_2 extra, in which case only items whose tag
        // is also null get left out.
        currentElementTag = requireActivity().intent?.getStringExtra("PARAM_2")
        model = (if (requireActivity().intent?.getSerializableExtra("PARAM_1") != null) requireActivity().intent?.getSerializableExtra("PARAM_1") as DisplayCondition else DisplayCondition())
        // Computed once here, before the view exists, so onViewCreated and onCreateOptionsMenu can
        // read it.
        hasValidElement = module.tempItemList.items.any { it.tag != currentElementTag && DisplayConditionUtil.validElementTypeForDisplayCondition.contains(it.type) }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormConditionEditFragBinding {
        return FormConditionEditFragBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.formConditionEmptyTV.typeface = Fonts.bold()
        if (hasValidElement) {
            updateEditText()
            // Puts the cursor at the end, so the first condition added without moving it is
            // appended to the formula.
            binding.formConditionFormulaTIET.setSelection(binding.formConditionFormulaTIET.text.toString().length)
            binding.formConditionAddFieldBTN.setOnClickListener {
                editCondition()
            }
            gone(binding.formConditionEmptyTV)
            visible(binding.formConditionFormulaTIL)
            visible(binding.formConditionAddFieldBTN)
        } else {
            visible(binding.formConditionEmptyTV)
            gone(binding.formConditionFormulaTIL)
            gone(binding.formConditionAddFieldBTN)
        }
    }

    /**
     * With no argument this adds a new condition; with one it opens the dialog preset to that
     * condition's field, operator and value, and accepting replaces the entry with the same id.
     */
    private fun editCondition(condition: Condition? = null) {
        var dialogBinding: DialogFormConditionEditConditionBinding? = null
        var dialog: AlertDialog? = null
        var selectedField: BaseFormElement<*>? = null
        var selectedOperator: Operator? = null
        var formBuilder: FormBuilder? = null

        val includedGroup = module.tempItemList.items
        // Uses the same filter as hasValidElement, so the spinner lists exactly the elements that
        // made the editor visible.
        val validElements = includedGroup.filter { it.tag != currentElementTag && DisplayConditionUtil.validElementTypeForDisplayCondition.contains(it.type) }

        // Index 0 of the spinner is a prompt, so spinner position p maps to validElements[p - 1];
        // for example, position 2 selects validElements[1].
        val elements = arrayListOf(getString(R.string.form_elm_display_conditions_choose_field))
        elements.addAll(validElements.map { "${it.title} (${Formatter.getElementNameByType(requireContext(), it.type)})" })

        dialogBinding = DialogFormConditionEditConditionBinding.inflate(LayoutInflater.from(context), null, false)

        dialogBinding?.formConditionChooseFieldSP?.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, elements)
        dialogBinding?.formConditionChooseFieldSP?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            // Each selection builds a fresh BaseFormElement from the item's pureElement, so values
            // typed for an earlier field are not carried over.
            override fun onItemSelected(adapterView: AdapterView<*>, view: View, pos: Int, id: Long) {
                val field = if (pos == 0)
                    null
                else
                    validElements[pos - 1].pureElement.toBaseFormElement(requireContext())

                selectedField = field

                if (field == null) {
                    dialogBinding?.formConditionChooseOperatorTV?.let { gone(it) }
                    dialogBinding?.formConditionChooseOperatorSP?.let { gone(it) }
                    dialogBinding?.formConditionChooseOperatorDV?.let { gone(it) }
                    dialogBinding?.formConditionValueTV?.let { gone(it) }
                    dialogBinding?.formConditionValueRV?.let { gone(it) }
                    dialogBinding?.formConditionRegexET?.let { gone(it) }

                    // Dropping the builder means accept cannot read a value from a stale field.
                    formBuilder = null
                } else {
                    dialogBinding?.formConditionChooseOperatorTV?.let { visible(it) }
                    dialogBinding?.formConditionChooseOperatorSP?.let { visible(it) }
                    dialogBinding?.formConditionChooseOperatorDV?.let { visible(it) }

                    // Only when editing and the chosen field is the condition's own field is the
                    // stored constant preloaded, so the value form shows it; a missing constant
                    // becomes an empty string.
                    if (condition != null && field.tag == condition.fieldTag)
                        field.value = condition.constant ?: ""


                    // The operator spinner is indexed against this list with the same prompt
                    // offset as the field spinner.
                    val operators = getOperator(field)

                    val operatorElements = arrayListOf(getString(R.string.form_elm_display_conditions_choose_operator))
                    operatorElements.addAll(operators.map { it.toString(requireContext()) })

                    dialogBinding?.formConditionChooseOperatorSP?.adapter = ArrayAdapter(requireContext(), androidx.appcompat.R.layout.support_simple_spinner_dropdown_item, operatorElements)
                    dialogBinding?.formConditionChooseOperatorSP?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, pos: Int, p3: Long) {
                            selectedOperator = if (pos == 0)
                                null
                            else
                                operators[pos - 1]
                            // ANY needs no value, so the value views stay hidden for it as well as
                            // for the prompt entry.
                            if (selectedOperator != null && selectedOperator != Operator.ANY) {
                                dialogBinding?.formConditionValueTV?.let { visible(it) }
                                if (selectedOperator == Operator.REGEX) {
                                    dialogBinding?.formConditionValueTV?.text = getString(R.string.form_elm_validation_regex_title)
                                    dialogBinding?.formConditionValueRV?.let { gone(it) }
                                    dialogBinding?.formConditionRegexET?.let { visible(it) }
                                } else {
                                    dialogBinding?.formConditionValueTV?.text = getString(R.string.form_value)
                                    dialogBinding?.formConditionValueRV?.let { visible(it) }
                                    dialogBinding?.formConditionRegexET?.let { gone(it) }

                                    // A new builder renders only the selected field inside the
                                    // dialog's RecyclerView each time a value-based operator is
                                    // picked; accept later reads elements[0].value from it.
                                    formBuilder = FormBuilder(requireContext(), dialogBinding?.formConditionValueRV, false, false, false)
                                    formBuilder!!.setPeer(peer)
                                    formBuilder!!.setFragment(this@EditConditionFragment)
                                    // A date element's pick request opens DatePickerFragment and
                                    // registers a callback; once the date reaches
                                    // currentDatePickerCallback through this fragment's
                                    // onDatePicked, it is written into the element with doPick and
                                    // the element's ref.
                                    formBuilder!!.setPickListener { pickType, ref, data ->
                                        if (pickType == PickType.DATE) {
                                            currentDatePickerCallback = object : OnDatePickerJobDone {
                                                override fun onDatePicked(dateInMillis: Long) {
                                                    formBuilder!!.doPick(ref!!, dateInMillis)
                                                }

                                                override fun onDismissed() {
                                                    // nothing
                                                }
                                            }
                                            // Opens on the date already held in the pick data
                                            // under "date", or on the current time when none is
                                            // given.
                                            val date = data?.takeIf { it.containsKey("date") }?.getLong("date") ?: Date().time
                                            val datePickerFragment = DatePickerFragment.create(date, false)
                                            datePickerFragment.show(childFragmentManager, "DatePickerFragment")
                                        }
                                    }
                                    formBuilder!!.addFormElements(arrayListOf(selectedField!!))
                                }
                            } else {
                                dialogBinding?.formConditionValueTV?.let { gone(it) }
                                dialogBinding?.formConditionValueRV?.let { gone(it) }
                                dialogBinding?.formConditionRegexET?.let { gone(it) }

                                formBuilder = null
                            }
                        }

                        override fun onNothingSelected(p0: AdapterView<*>?) {
                            // nothing
                        }
                    }
                    if (condition != null) {
                        // Adds 1 to skip the prompt; if the stored operator is not offered for
                        // this field, indexOf returns -1 and the prompt at 0 is selected.
                        dialogBinding?.formConditionChooseOperatorSP?.setSelection(operators.indexOf(condition.operator) + 1)
                    } else {
                        dialogBinding?.formConditionChooseOperatorSP?.setSelection(0)
                    }
                }
            }

            override fun onNothingSelected(adapterView: AdapterView<*>) {
                // nothing
            }

        }

        // When editing, the condition's field must still be among validElements, because first
        // throws if no element carries that tag.
        if (condition != null) {
            val index = validElements.indexOf(validElements.first { it.tag == condition.fieldTag })
            dialogBinding?.formConditionChooseFieldSP?.setSelection(index + 1)
        } else {
            dialogBinding?.formConditionChooseFieldSP?.setSelection(0)
        }
        // Checks run in order: a field is chosen, then an operator, then a non-empty value unless
        // the operator is ANY, then, for REGEX, that the pattern compiles; each failure shows a
        // toast and keeps the dialog open.
        dialogBinding?.formConditionAcceptBTN?.setOnClickListener {
            if (selectedField == null) {
                toast(R.string.form_elm_display_conditions_choose_field, dialogBinding?.root)
                return@setOnClickListener
            }
            if (selectedOperator == null) {
                toast(R.string.form_elm_display_conditions_choose_operator, dialogBinding?.root)
                return@setOnClickListener
            }
            // ANY stores a null value, REGEX takes the raw text field, and every other operator
            // takes the value of the single element rendered by formBuilder.
            val value = when (selectedOperator) {
                Operator.ANY -> {
                    null
                }

                Operator.REGEX -> {
                    dialogBinding?.formConditionRegexET?.text.toString()
                }

                else -> {
                    formBuilder!!.elements[0].value
                }
            }
            if (selectedOperator != Operator.ANY && value.isNullOrEmpty()) {
                toast(R.string.form_elm_display_conditions_enter_value, dialogBinding?.root)
                return@setOnClickListener
            }
            if (selectedOperator == Operator.REGEX) {
                try {
                    Pattern.compile(value)
                } catch (e: Exception) {
                    e.printStackTrace()
                    toast(R.string.form_error_regex_format, dialogBinding?.root)
                    return@setOnClickListener
                }
            }
            // An edited condition keeps its id so the filter below replaces the old entry instead
            // of adding a duplicate; a new one gets a fresh id.
            val newCondition = Condition(condition?.id
                    ?: generateUniqueId(),
                    selectedField!!.tag!!,
                    selectedOperator!!,
                    value)
            // A replaced condition moves to the end of the list, because it is filtered out and
            // then appended.
            model.conditions = if (model.conditions == null) {
                listOf(newCondition)
            } else {
                (model.conditions!!.filter { it.id != newCondition.id } + newCondition)
            }
            val currentTxt = binding.formConditionFormulaTIET.text.toString()
            val newTxt = StringBuilder(currentTxt)
            var cursorPosition: Int? = null
            // Only a new condition puts its id into the formula; for example, formula "A&" with
            // the cursor at 2 and id "FDCI123" becomes "A&FDCI123" with the cursor at 9, while an
            // edited condition's id stays where it already is.
            if (condition == null) {
                val index = binding.formConditionFormulaTIET.selectionStart
                newTxt.insert(index, newCondition.id)
                cursorPosition = index + newCondition.id.length
            }
            model.formula = newTxt.toString()
            // Re-rendering through updateEditText shows the new id as a condition span and places
            // the cursor after it.
            updateEditText(cursorPosition)

            dialog?.dismiss()
        }
        dialogBinding?.formConditionCancelBTN?.setOnClickListener {
            dialog?.dismiss()
        }

        dialog = MaterialAlertDialogBuilder(requireContext())
                .setView(dialogBinding?.root)
                .setOnDismissListener {
                    KeyboardHelper.setImeVisibility(view, false)
                    dialogBinding = null
                    currentDatePickerCallback = null
                }
                .showSafe()
    }

    /**
     * Ids are "FDCI" plus the current time in milliseconds; the loop retries until the id differs
     * from every existing condition id, which needs the clock to move on.
     */
    private fun generateUniqueId(): String {
        val ids = model.conditions?.map { it.id } ?: arrayListOf()
        var newId: String
        do {
            newId = "FDCI" + System.currentTimeMillis()
        } while (ids.contains(newId))
        return newId
    }


    // Maps the element type code to the operators it supports
    fun getOperator(element: BaseFormElement<*>): List<Operator> {
        // The order of each list is the order of the operator spinner after its prompt; any
        // element type not listed here throws, so the field filter and this mapping have to agree.
        return when (element.type) {
            BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE, BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE, BaseFormElement.TYPE_BARCODE -> listOf(Operator.EQUAL, Operator.REGEX, Operator.ANY)
            BaseFormElement.TYPE_EDITTEXT_NUMBER -> listOf(Operator.EQUAL, Operator.BIGGER, Operator.SMALLER, Operator.ANY)
            BaseFormElement.TYPE_PICKER_DATE, BaseFormElement.TYPE_PICKER_TIME -> listOf(Operator.EQUAL, Operator.BIGGER, Operator.SMALLER, Operator.ANY)
            BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI, BaseFormElement.TYPE_SWITCH -> listOf(Operator.EQUAL, Operator.ANY)

            else -> throw Exception("Illegal form element type")
        }
    }

    /**
     * Rebuilds the condition list from the spans still in the text: when a condition's text is
     * deleted its span shrinks to zero length and is skipped, so that condition is dropped, and if
     * none remain the list becomes null.
     */
    private fun checkForDeletions(editable: Editable) {
        var conditions: ArrayList<Condition>? = null
        editable.getSpans(0, editable.length, DisplayConditionSpan::class.java).forEach { span ->
            if (editable.getSpanStart(span) != editable.getSpanEnd(span)) {
                if (conditions == null)
                    conditions = arrayListOf()
                conditions!!.add(span.condition)
            }
        }
        model.conditions = conditions
    }

    /**
     * The watcher is removed while the text is replaced, otherwise setText would call
     * afterTextChanged, which calls this method again without end.
     */
    private fun updateEditText(cursorPosition: Int? = null) {
        binding.formConditionFormulaTIET.removeTextChangedListener(textWatcher)
        // The spans are rebuilt from the whole model and the current item list, so every re-render
        // reflects model.formula and model.conditions.
        binding.formConditionFormulaTIET.setText(DisplayConditionUtil.getConditionSpan(model, module.tempItemList.items, requireContext()))
        cursorPosition?.let {
            binding.formConditionFormulaTIET.setSelection(it)
        }
        binding.formConditionFormulaTIET.addTextChangedListener(textWatcher)
    }


    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.entity_form, menu)
        // Next and delete only appear when conditions can be edited at all; edit is always hidden
        // on this screen.
        menu.findItem(R.id.next).isVisible = hasValidElement
        menu.findItem(R.id.delete).isVisible = hasValidElement
        menu.findItem(R.id.edit).isVisible = false
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }

        if (item.itemId == R.id.delete) {
            delete()
            return true
        }

        return super.onOptionsItemSelected(item)
    }

    private fun save() {
        // An invalid formula shows a warning and leaves the screen open with the model unchanged.
        if (!DisplayConditionUtil.isFormulaValid(model, module.tempItemList.items, requireContext())) {
            toast(R.string.form_display_conditions_warning_formula)
            return
        }
        // Spaces are stripped only after validation, in the copy returned as the result.
        model.formula = model.formula?.replace(" ", "")
        // The caller receives the whole model under the "result" extra.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", model as Serializable))
        finishActivity()
    }

    private fun delete() {
        // Deletion returns RESULT_OK as well, with only the "deleted" flag set and no model.
        requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("deleted", true))
        finishActivity()
    }

    /**
     * Receives the date picker's result and hands it to the dialog's current callback; with no
     * open value form it is ignored.
     */
    override fun onDatePicked(dateInMillis: Long) {
        currentDatePickerCallback?.let {
            it.onDatePicked(dateInMillis)
        }
    }

    /**
     * Forwards the dismissal to the current callback, if any.
     */
    override fun onDismissed() {
        currentDatePickerCallback?.let {
            it.onDismissed()
        }
    }

    /**
     * Each user edit copies the text into model.formula, prunes conditions whose spans were
     * removed, and re-renders the spans, keeping the cursor where it was.
     */
    private val textWatcher = object : TextWatcher {
        override fun beforeTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun onTextChanged(s: CharSequence?, p1: Int, p2: Int, p3: Int) {}
        override fun afterTextChanged(editable: Editable) {
            model.formula = editable.toString()
            checkForDeletions(editable)
            updateEditText(binding.formConditionFormulaTIET.selectionStart)
        }
    }
}
