/*
 * Builds, checks and evaluates display conditions. Each condition links a field tag to an operator
 * and a constant, and a formula joins condition ids into an expression for mxparser.
 * isFormulaValid and evaluateDisplayCondition both replace each id with the 0 or 1 from
 * evaluateSingleCondition and then hand the result to mxparser. The first uses sample values and
 * only checks syntax; the second uses live element values and calculates. getConditionSpan styles
 * the ids for display, and getRelatedConditionElements finds the elements whose conditions refer
 * to a given tag.
 */
package im.actor.core.modules.form.util

import android.content.Context
import android.text.SpannableString
import android.text.Spanned
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.entity.displaycondition.Condition
import im.actor.core.modules.form.entity.displaycondition.DisplayCondition
import im.actor.core.modules.form.entity.displaycondition.Operator
import im.actor.core.modules.form.view.DisplayConditionSpan
import im.actor.core.modules.form.view.entity.FormElement
import im.actor.sdk.util.DateUtils
import java.util.regex.Pattern
import java.util.regex.PatternSyntaxException
import org.mariuszgromada.math.mxparser.Expression

object DisplayConditionUtil {

    fun getConditionSpan(model: DisplayCondition?, allElements: List<FormElement>, context: Context): SpannableString {
        // A null model yields an empty SpannableString with no spans.
        val formula = model?.formula ?: ""
        val string = SpannableString(formula)

        model?.let { conditionModel ->
            conditionModel.conditions?.forEach {
                // indexOf finds only the first occurrence, so an id used twice in the formula gets
                // a span only once.
                val span = string.indexOf(it.id)
                if (span != -1) {
                    // The broken flag is computed over every condition, not just this one, so a
                    // single missing field tag marks every span as broken.
                    val isBroken = conditionModel.conditions!!.any { condition -> allElements.find { element -> element.tag == condition.fieldTag } == null }
                    string.setSpan(DisplayConditionSpan(it, isBroken, context), span, span + it.id.length, Spanned.SPAN_INCLUSIVE_EXCLUSIVE)
                }
            }
        }

        return string
    }

    fun isFormulaValid(conditionModel: DisplayCondition, elements: List<FormElement>, context: Context): Boolean {
        var formula = conditionModel.formula ?: ""
        // Spaces are stripped first so the "&&"/"||" test, the id replacement and the digit check
        // all see a compact formula.
        formula = formula.replace(" ", "")

        if (formula.none()) {
            return false
        }

        // Conditions are required and '&&' / '||' are rejected
        if (conditionModel.conditions?.none() != false || formula.contains("&&") || formula.contains("||")) {
            return false
        }

        // Convert NOT operator into the form mxparser uses
        formula = formula.replace("!", "~")

        conditionModel.conditions?.forEach {
            val formElement = elements.find { element -> it.fieldTag == element.tag }

            // Referenced element is missing or can't be built
            val baseElement = formElement?.toBaseFormElement(context)
                    ?: return false

            // Sample value per element type; unsupported types make the formula invalid
            val numberValue = when (baseElement.type) {
                // Sample values let the check run without user input: numeric and date/time types
                // get "1" so BIGGER/SMALLER build a numeric expression, other types get "test".
                // For example, EQUAL with constant "test" on a text field evaluates to 1.
                BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE, BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE -> "test"
                BaseFormElement.TYPE_EDITTEXT_NUMBER -> "1"
                BaseFormElement.TYPE_BARCODE -> "test"
                BaseFormElement.TYPE_PICKER_DATE, BaseFormElement.TYPE_PICKER_TIME -> "1"
                BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI, BaseFormElement.TYPE_SWITCH -> "test"
                else -> return false
            }

            baseElement.value = numberValue

            // A REGEX condition needs a constant that compiles. evaluateSingleCondition swallows
            // regex errors as false, so a bad pattern is only reported as invalid here.
            if (it.operator == Operator.REGEX) {
                val pattern = it.constant ?: return false
                try {
                    Pattern.compile(pattern)
                } catch (e: PatternSyntaxException) {
                    return false
                }
            }

            // Evaluate final value (boolean)
            val finalEvaluation = evaluateSingleCondition(it, baseElement)
            // Replace ID into boolean (True = 1, False = 0)
            formula = formula.replace(it.id, finalEvaluation.toString())
        }

        // Reject numbers of two or more digits left in the formula
        if (Pattern.compile("\\d{2,}").matcher(formula).find()) {
            // Two ids written with nothing between them, for example results 1 and 0, become "10",
            // which mxparser would accept as a number; any run of two or more digits is therefore
            // rejected.
            return false
        }

        val expression = Expression(formula)
        // checkSyntax only parses the expression; nothing is calculated, so a formula that is
        // valid here may still evaluate to false at runtime.
        return expression.checkSyntax()
    }

    /**
     * Returns each other element whose conditions reference elementTag, at most once each
     * (return@elementsLoop) and in allElements order. Elements whose JSON yields no condition
     * model are skipped, and the element itself is never included.
     */
    fun getRelatedConditionElements(elementTag: String, allElements: List<FormElement>): List<FormElement> {
        val depFormElements = mutableListOf<FormElement>()
        allElements.filter { it.tag != elementTag }.forEach elementsLoop@{ elementItem ->
            JsonProcessor.getDisplayConditionsFromJson(elementItem.displayConditions)?.let { conditionModel ->
                conditionModel.conditions?.forEach { condition ->
                    if (condition.fieldTag == elementTag) {
                        depFormElements.add(elementItem)
                        return@elementsLoop
                    }
                }
            }
        }

        return depFormElements
    }

    fun evaluateDisplayCondition(conditionModel: DisplayCondition, elements: List<BaseFormElement<*>>): Boolean {
        // "!" becomes mxparser's "~", so "!(A)" with A true turns into "~(1)".
        var formula = (conditionModel.formula ?: "").replace("!", "~")
        conditionModel.conditions?.forEach {
            val element = elements.find { element -> element.tag == it.fieldTag }
            // Conditions on missing elements count as true
            formula = formula.replace(it.id, if (element == null) "1" else evaluateSingleCondition(it, element).toString())
        }

        val expression = Expression(formula)
        // Only an exact 1.0 shows the element. An unparseable or empty formula gives NaN, and a
        // sum such as "1+1" gives 2.0; both count as false.
        if (expression.calculate() == 1.0) {
            return true
        }

        return false
    }

    /**
     * Returns 1 or 0 so the result can be put straight into the formula text.
     */
    private fun evaluateSingleCondition(condition: Condition, element: BaseFormElement<*>): Int {
        var elementValue = element.value
        var conditionValue = condition.constant

        // Date values are compared by their start of day
        if (element.type == BaseFormElement.TYPE_PICKER_DATE) {
            // Both sides are reduced to the start of their day, so two timestamps on the same date
            // compare as EQUAL.
            if (elementValue.isNotBlank()) elementValue = DateUtils.getStartDateIgnoreCalendarType(elementValue.toLong()).toString()
            if (conditionValue != null && conditionValue.isNotBlank()) conditionValue = DateUtils.getStartDateIgnoreCalendarType(conditionValue.toLong()).toString()
        }

        val evaluation = when (condition.operator) {
            Operator.EQUAL -> {
                if (elementValue.none()) false
                else if (element.type == BaseFormElement.TYPE_PICKER_MULTI) {
                    // Multi-picker values are compared as comma lists, ignoring order, spaces and
                    // empty items: "a, b" equals "b,a". Duplicates break equality: "a,a" against
                    // "a,b" has equal sizes, but the intersection {a} has size 1, so the result is
                    // false.
                    val constantValues = conditionValue!!.split(",").mapNotNull { it.trim().takeIf { it.isNotEmpty() } }
                    val elementValues = elementValue.split(",").mapNotNull { it.trim().takeIf { it.isNotEmpty() } }

                    (constantValues.size == elementValues.size) && (constantValues.intersect(elementValues).size == elementValues.size)
                }
                else conditionValue == elementValue
            }
            // Builds text such as "5", the operator's symbol and "3", and lets mxparser compute
            // it; only 1.0 counts as true. An empty element value is false without parsing.
            Operator.BIGGER, Operator.SMALLER -> {
                if (elementValue.none()) false
                else Expression("$elementValue${condition.operator.operator}$conditionValue").calculate() == 1.0
            }
            Operator.REGEX -> {
                if (elementValue.none()) false
                else try { Pattern.matches(conditionValue!!, elementValue) } catch (e: Exception) { false }
            }
            // ANY is true for any non-empty value, including whitespace.
            Operator.ANY -> elementValue.isNotEmpty()
        }

        // A gone element makes every condition on it false, so hiding a field also switches off
        // the conditions that depend on it.
        return if (!evaluation || element.isGone) 0 else 1
    }

    /**
     * The element types a display condition may reference. These are the same nine types
     * isFormulaValid gives sample values; any other type makes a formula invalid there. A new list
     * is built on each access.
     */
    val validElementTypeForDisplayCondition: List<Int>
        get() = listOf(BaseFormElement.TYPE_EDITTEXT_NUMBER, BaseFormElement.TYPE_PICKER_SINGLE, BaseFormElement.TYPE_PICKER_MULTI, BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE, BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE, BaseFormElement.TYPE_SWITCH, BaseFormElement.TYPE_PICKER_DATE, BaseFormElement.TYPE_BARCODE, BaseFormElement.TYPE_PICKER_TIME)
}
