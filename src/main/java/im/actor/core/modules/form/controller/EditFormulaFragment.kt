/*
 * Lets the user build or edit a computational formula as a list of rows: numeric fields, operators
 * and one level of parenthesised groups. The starting formula comes from the hosting activity's
 * intent in onCreate. It is tokenised with mXparser and turned into nested FormulaItem lists,
 * which feed a ComputationFormulaAdapter. Tapping a row opens a bottom sheet that adds or edits
 * items through the adapter. The menu actions turn the adapter's rows back into a string with
 * toFormulaString, either to show a readable summary or to check its syntax and return it as the
 * activity result; both need bind to have set formulaAdapter first.
 */
package im.actor.core.modules.form.controller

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
import android.widget.LinearLayout
import androidx.appcompat.widget.AppCompatImageView
import androidx.appcompat.widget.AppCompatSpinner
import androidx.appcompat.widget.AppCompatTextView
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.view.adapter.ComputationFormulaAdapter
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogFormulaSummaryBinding
import im.actor.sdk.databinding.FormFormulaEditFragBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import org.mariuszgromada.math.mxparser.Expression
import org.mariuszgromada.math.mxparser.parsertokens.Token

/**
 * Screen bound to FormFormulaEditFragBinding, whose module is the messenger's formModule cast to
 * ProcessorModule; the title is set at construction, before any view exists.
 */
class EditFormulaFragment: EntityFragment<FormModule, FormFormulaEditFragBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>, true) {

    /**
     * Assigned only in bind, after the view is created; the menu actions and the bottom sheet read
     * it, so calling them earlier throws UninitializedPropertyAccessException.
     */
    lateinit var formulaAdapter: ComputationFormulaAdapter
    private var elementTag:String? = null
    /**
     * Serialized mXparser formula taken from the intent; a null or blank value makes the editor
     * start with only the empty trailing row.
     */
    private var computationFormula:String? = null
    /**
     * When true, the bottom sheet offers numeric fields from module.tempTableItemList instead of
     * module.tempItemList.
     */
    private var insideTable:Boolean? = false

    init {
        setTitle(R.string.form_elm_computational_formula)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FormFormulaEditFragBinding {
        return FormFormulaEditFragBinding.inflate(layoutInflater, container, false)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        elementTag = requireActivity().intent?.getStringExtra("PARAM_1")
        computationFormula = requireActivity().intent?.getStringExtra("PARAM_2")
        // getBooleanExtra falls back to false when the extra is absent, so the value is null only
        // if the activity has no intent.
        insideTable = requireActivity().intent?.getBooleanExtra("PARAM_3", false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        bind()
    }

    /**
     * Builds the adapter from the parsed formula plus one empty FormulaItem as the last row. The
     * click callback maps rows to the bottom sheet: "NewRow" with isEditing adds into the group at
     * firstIndex, otherwise it adds at top level. "OpField" with isEditing edits item secondIndex
     * inside group firstIndex, otherwise it edits top-level item firstIndex.
     */
    fun bind(){
        // first deserialize the value of formula
        formulaAdapter = ComputationFormulaAdapter(
            compileFormulaStringToArrayFormulaItem(computationFormula).apply { add(FormulaItem()) },
            null,
            onClick = { viewType, isEditing, firstIndex, secondIndex ->
                when(viewType.name){
                    "NewRow" -> { if(isEditing) openEditItemBottomSheet(firstIndex, null) else openEditItemBottomSheet(null, null) }
                    "OpField" -> { if(isEditing) openEditItemBottomSheet(firstIndex, secondIndex!!) else openEditItemBottomSheet(null, firstIndex) }
                }
            }
        )

        binding.formFormulaRV.adapter = formulaAdapter

        changeElevationDuringScroll(binding.formFormulaRV)
    }

    /**
     * [parenthesisPos] indicates the position of the parenthesis selected and will be null if no parenthesis selected
     * [editItemPos] indicates the position of the item that we choose to edit it
     */
    private fun openEditItemBottomSheet(parenthesisPos: Int?, editItemPos: Int?) {
        // With editItemPos set, the sheet edits an existing item in place; with it null, the sheet
        // adds a new item, into the group at parenthesisPos when that is non-null and at top level
        // otherwise.
        val bottomSheetDialog = BottomSheetDialog(requireContext())
        bottomSheetDialog.setContentView(R.layout.form_computation_fomula_bottomsheet)

        val parenthesisTV = bottomSheetDialog.findViewById<AppCompatTextView>(R.id.computationFormulaBtmSheetParenthesisTV)!!
        val operatorTV = bottomSheetDialog.findViewById<AppCompatTextView>(R.id.computationFormulaBtmSheetOperatorTV)!!
        val fieldTV = bottomSheetDialog.findViewById<AppCompatTextView>(R.id.computationFormulaBtmSheetFieldTV)!!

        val operationsLL = bottomSheetDialog.findViewById<LinearLayout>(R.id.computationFormulaBtmSheetOperationsLL)!!
        val numericFieldsSP = bottomSheetDialog.findViewById<AppCompatSpinner>(R.id.computationFormulaBtmSheetNumericFieldsSP)!!
        val numericFieldsEmptyTV = bottomSheetDialog.findViewById<AppCompatTextView>(R.id.computationFormulaBtmSheetNumericFieldsEmptyTV)!!

        val plusIV = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.computationFormulaBtmSheetOperationPLusIV)!!
        val minusIV = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.computationFormulaBtmSheetOperationMinusIV)!!
        val divisionIV = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.computationFormulaBtmSheetOperationDivisionIV)!!
        val multiplicationIV = bottomSheetDialog.findViewById<AppCompatImageView>(R.id.computationFormulaBtmSheetOperationMultiplicationIV)!!

        // Resolves the edited item. With no editItemPos it is null (add mode); with parenthesisPos
        // it is items[editItemPos] of that group row; otherwise it is the top-level row. Example:
        // parenthesisPos = 2 and editItemPos = 0 gives the first item inside row 2's group.
        // items!! throws if row groupPos is not a group.
        val itemInEditMode = editItemPos?.let { itemPos -> parenthesisPos?.let { groupPos -> formulaAdapter.getItem(groupPos).items!![itemPos] } ?: formulaAdapter.getItem(itemPos) }
        val isEditing = itemInEditMode != null


        // start- Numeric spinner
        val listOfFields = arrayListOf<String?>(getString(R.string.form_elm_computational_numeric_field_select))
        // Only numeric text-field elements may appear in a formula; listOfFields keeps a prompt at
        // index 0, so spinner position p maps to allNumericField[p - 1].
        val allNumericField : List<FormElement> =
            if (insideTable == true) module.tempTableItemList.items.filter { it.type == BaseFormElement.TYPE_EDITTEXT_NUMBER }
            else module.tempItemList.items.filter { it.type == BaseFormElement.TYPE_EDITTEXT_NUMBER }
        listOfFields.addAll(allNumericField.map { it.title })

        numericFieldsSP.adapter = ArrayAdapter(
            requireContext(),
            androidx.appcompat.R.layout.support_simple_spinner_dropdown_item,
            listOfFields
        )
        numericFieldsSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // the tag set true only in edit mode
                if(numericFieldsSP.tag == true) {
                    // The tag marks a selection made by code in fieldTV's edit path, not by the
                    // user. It is consumed once: the row is only redrawn and the flag cleared, so
                    // restoring the current field does not overwrite it or close the sheet.
                    formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
                    numericFieldsSP.tag = false
                } else {
                    // Position 0 is the prompt, including the selection the spinner starts on, so
                    // nothing is added or changed until a real field is chosen.
                    if (position == 0) return
                    else {
                        // Example: choosing position 3 picks allNumericField[2], and its tag is
                        // stored as the fieldId.
                        val element = allNumericField[position-1]
                        if (isEditing) {
                            // Mutates the shared FormulaItem held by the adapter's list, then
                            // redraws just that row (inside its group when parenthesisPos is set).
                            itemInEditMode!!.fieldId = element.tag
                            formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
                        } else
                            formulaAdapter.addItem(FormulaItem(fieldId = element.tag), parenthesisPos)
                        bottomSheetDialog.dismiss()
                    }
                }
            }
            override fun onNothingSelected(p0: AdapterView<*>?) { }
        }
        // end- Numeric spinner

        operatorTV.setOnClickListener {
            operatorTV.isSelected = !operatorTV.isSelected
            parenthesisTV.isSelected = false
            fieldTV.isSelected = false

            if (operatorTV.isSelected) visible(operationsLL)
            else gone(operationsLL)

            gone(numericFieldsSP)
            gone(numericFieldsEmptyTV)

            if(isEditing){
                when(itemInEditMode!!.operation){
                    "*" -> multiplicationIV.isSelected = true
                    '+'.toString() -> plusIV.isSelected = true
                    "-" -> minusIV.isSelected = true
                    "/" -> divisionIV.isSelected = true
                }
            }
        }
        // The spinner shows only when this tab is selected and there are numeric fields. The empty
        // notice depends only on whether the list is empty, so it also appears when the tab is
        // toggled off.
        fieldTV.setOnClickListener {
            fieldTV.isSelected = !fieldTV.isSelected
            parenthesisTV.isSelected = false
            operatorTV.isSelected = false

            if (fieldTV.isSelected && allNumericField.isNotEmpty()) {
                visible(numericFieldsSP)
                gone(numericFieldsEmptyTV)
            } else {
                gone(numericFieldsSP)
                numericFieldsEmptyTV.visibility = if(allNumericField.isEmpty()) View.VISIBLE else View.GONE
            }
            gone(operationsLL)

            if(isEditing){
                // indexOfFirst gives -1 for a field id no longer present, and +1 turns that into
                // the prompt position 0. Example: a match at index 1 selects position 2. The tag
                // is set before setSelection so the listener treats it as a restore.
                val position = allNumericField.indexOfFirst { it.tag == itemInEditMode!!.fieldId }+1
                numericFieldsSP.tag = true
                numericFieldsSP.setSelection(position)
            }
        }

        // A new group always holds one empty FormulaItem as its add row, like the top-level list.
        // addItem is called here without parenthesisPos.
        parenthesisTV.setOnClickListener {
            formulaAdapter.addItem(FormulaItem(items = arrayListOf(FormulaItem())))
            bottomSheetDialog.dismiss()
        }
        // Each operator button follows the same pattern: in edit mode it overwrites the item's
        // operation and redraws its row; otherwise it appends a new operator item to the target
        // group or the top level. Either way the sheet closes.
        plusIV.setOnClickListener {
            if(isEditing) {
                itemInEditMode!!.operation = "+"
                formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
            } else
                formulaAdapter.addItem(FormulaItem(operation = "+"), parenthesisPos)

            bottomSheetDialog.dismiss()
        }
        minusIV.setOnClickListener {
            if(isEditing){
                itemInEditMode!!.operation = "-"
                formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
            }
            else
                formulaAdapter.addItem(FormulaItem(operation = "-"), parenthesisPos)

            bottomSheetDialog.dismiss()
        }
        divisionIV.setOnClickListener {
            if(isEditing) {
                itemInEditMode!!.operation = "/"
                formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
            }
            else
                formulaAdapter.addItem(FormulaItem(operation = "/"), parenthesisPos)

            bottomSheetDialog.dismiss()
        }
        multiplicationIV.setOnClickListener {
            if(isEditing){
                itemInEditMode!!.operation = "*"
                formulaAdapter.notifyItemChanged(editItemPos!!, parenthesisPos)
            } else
                formulaAdapter.addItem(FormulaItem(operation = "*"), parenthesisPos)
            bottomSheetDialog.dismiss()
        }

        // An edited item keeps its kind. Groups cannot be created, and only the tab matching the
        // item's current content is enabled and opened at once through callOnClick. In add mode
        // the adapter decides which kinds may follow at that position.
        if (isEditing) {
            parenthesisTV.isEnabled = false
            operatorTV.isEnabled = !itemInEditMode!!.operation.isNullOrBlank()
            if(operatorTV.isEnabled) operatorTV.callOnClick()
            // itemInEditMode is smart-cast to non-null here after the !! on the operator line.
            fieldTV.isEnabled = !itemInEditMode.fieldId.isNullOrBlank()
            if(fieldTV.isEnabled) fieldTV.callOnClick()
        } else {
            parenthesisTV.isEnabled = formulaAdapter.isParenthesisAllowed(parenthesisPos)
            operatorTV.isEnabled = formulaAdapter.isOperatorAllowed(parenthesisPos)
            fieldTV.isEnabled = formulaAdapter.isNumericFieldAllowed(parenthesisPos)
        }

        bottomSheetDialog.show()
    }

    /**
     * A null or blank formula gives an empty list; otherwise mXparser's initial tokens of the
     * expression are converted into rows.
     */
    private fun compileFormulaStringToArrayFormulaItem(computationFormula:String?):ArrayList<FormulaItem>
            = if(computationFormula.isNullOrBlank()) arrayListOf()
              else convertFormulaTokensToArrayFormulaItem(Expression(computationFormula).copyOfInitialTokens)


    /**
     * Converts a flat token list into rows, recursing once for each "(" found. omitIndex then
     * skips the tokens already consumed by that recursion.
     */
    private fun convertFormulaTokensToArrayFormulaItem(computationFormulaTokens:List<Token>):ArrayList<FormulaItem>{
        val result:ArrayList<FormulaItem> = arrayListOf()
        var omitIndex = 0 // we use in case of parenthesis, we made a recursive call convertFormulaTokensToArrayFormulaItem()
                          // to deal with parenthesis, in this case we should omit the items of parenthesis
        computationFormulaTokens.forEachIndexed { index, token ->
            if(omitIndex > 0) { omitIndex--; return@forEachIndexed }
            // Unknown names in the expression, the field ids, are tokenised as "argument", and
            // tokenStr holds the id; returning here keeps them out of the keyword match.
            when (token.looksLike) {
                "argument" -> {
                    // case numeric Field
                    result.add(FormulaItem(fieldId = token.tokenStr))
                    return@forEachIndexed
                }
            }

            // Tokens matching no branch, including ")", add no row. Example: a + ( b * c ) becomes
            // [a, +, group[b, *, c, empty]], and the trailing ")" is dropped.
            when (token.keyWord) { // case parenthesis, operation
                "(" -> {
                    // The nearest following ")" ends the group. The tokens between it and the "("
                    // are converted recursively, and their count goes into omitIndex so the outer
                    // loop skips them.
                    val listAfterOpenParenthesis = computationFormulaTokens.subList(index+1, computationFormulaTokens.size)
                    val closedParenthesisIndex = listAfterOpenParenthesis.indexOfFirst { it.keyWord == ")" }
                    val listBetweenParenthesis = listAfterOpenParenthesis.subList(0, closedParenthesisIndex)
                    omitIndex = listBetweenParenthesis.size
                    result.add(
                        FormulaItem(
                            items = convertFormulaTokensToArrayFormulaItem(listBetweenParenthesis)
                                .apply {
                                    // Every parsed group gets the same empty add row that the
                                    // parenthesis button creates.
                                    add(FormulaItem())
                                }
                        ))
                }
                "+" -> result.add(FormulaItem(operation = token.keyWord))
                "-" -> result.add(FormulaItem(operation = token.keyWord))
                "/" -> result.add(FormulaItem(operation = token.keyWord))
                "*" -> result.add(FormulaItem(operation = token.keyWord))
            }

        }
        return result
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.computation_formula, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    /**
     * "next" validates and returns the formula; "showFormulaSummary" only shows it; any other item
     * goes to the superclass.
     */
    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.next) {
            save()
            return true
        }
        if (item.itemId == R.id.showFormulaSummary) {
            showSummaryFormulaDialog()
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Serialises the current rows, re-tokenises them and builds readable text, with each token
     * followed by a space. A field id becomes its title from tempItemList, then from
     * tempTableItemList, then the removed-field string. "/" is shown as ÷, and every other token
     * shows its keyword.
     */
    private fun showSummaryFormulaDialog(){
        val dialogBinding = DialogFormulaSummaryBinding.inflate(layoutInflater)

        val formula = formulaAdapter.toFormulaString()
        val expression = Expression(formula)

        var result = ""
        expression.copyOfInitialTokens.forEach { token ->
            when {
                token.looksLike == "argument" -> {
                    val fieldId = token.tokenStr
                    result += module.tempItemList.getItem(fieldId).title ?: module.tempTableItemList.getItem(fieldId).title ?: requireContext().getString(R.string.form_elm_computational_formula_removed_field)
                }
                token.keyWord == "/" -> result += "÷"
                else -> result += token.keyWord
            }
            result += " "
        }

        Log.d("Expression", "summary: $result")

        dialogBinding.formulaSummeryTV.text = result

        dialogBinding.formulaSummeryTitleTV.typeface = Fonts.bold()

        val builder = MaterialAlertDialogBuilder(requireContext())
            .setView(dialogBinding.root)
        builder.showSafe()
    }
    /**
     * checkLexSyntax checks only the lexical syntax of the string. On success the string goes back
     * to the caller as the "result" extra with RESULT_OK and the activity finishes. On failure a
     * toast is shown, the parser's message is logged, and the screen stays open for correction.
     */
    private fun save(){
        val formulaString = formulaAdapter.toFormulaString()
        Log.d("Expression", formulaString)

        val expression = Expression(formulaString)
        if (expression.checkLexSyntax()) {
            requireActivity().setResult(Activity.RESULT_OK, Intent().putExtra("result", formulaString))
            finishActivity()
        } else{
            toast(R.string.form_elm_computational_formula_syntax_error)
            Log.d("Expression", expression.errorMessage)
        }
    }

    /**
     * A row is a field (fieldId), an operator (operation) or a group (items). With all three null
     * it is the empty add row appended to each list. fieldId and operation are vars because edit
     * mode changes them in place.
     */
    data class FormulaItem(var fieldId:String? = null,
                           var operation:String? = null,
                           val items:ArrayList<FormulaItem>? = null)
}
