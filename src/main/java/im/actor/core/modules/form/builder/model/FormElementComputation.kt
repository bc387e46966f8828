/*
 * Evaluates a formula stored in the ext map under "computationFormula" against the current values
 * of other form fields and returns a display string. Formula arguments are matched to fields by
 * tag. Blank fields are collected by title for an error message, and the other fields are bound as
 * doubles before calculation.
 */
package im.actor.core.modules.form.builder.model

import android.content.Context
import im.actor.sdk.R
import im.actor.sdk.util.LayoutUtil
import org.mariuszgromada.math.mxparser.Expression

class FormElementComputation : BaseFormElement<FormElementComputation>() {

    companion object {
        fun createInstance(): FormElementComputation {
            val res = FormElementComputation()
            res.type = 19
            return res
        }
    }

    fun getComputationResult(context: Context, allFields: List<BaseFormElement<*>>): String {
        // A missing or blank formula shows "-" instead of an error.
        if(this.ext["computationFormula"].isNullOrBlank()) return "-"

        val exp = Expression(this.ext["computationFormula"])
        val dependingFieldsEmptyTag = ArrayList<String>()
        // Each distinct argument token must name a field tag, and one unmatched token returns the
        // syntax-error text at once. Non-numeric values bind as 0.0, so "abc" counts as zero.
        exp.copyOfInitialTokens.filter { s -> s.looksLike == "argument"  }.distinctBy {  s -> s.tokenStr }.forEach { s ->
            allFields.firstOrNull { el -> el.tag == s.tokenStr }?.let { dependingField ->
                dependingField.value.let { depFieldValue ->
                    if(depFieldValue.isNullOrBlank()) {
                        dependingFieldsEmptyTag.add(dependingField.title)
                    } else {
                        exp.defineArgument(s.tokenStr, depFieldValue.toDoubleOrNull() ?: 0.0)
                    }
                }
            } ?: return context.getString(R.string.form_elm_computational_formula_syntax_error)
        }
        return if(dependingFieldsEmptyTag.isEmpty()) {
            val computationResult = exp.calculate()
            // Any NaN result is shown with the divide-by-zero message.
            if(computationResult.toString().equals("NaN", true)) {
                context.getString(R.string.form_elm_computational_formula_divide_by_zero_error)
            } else {
                LayoutUtil.formatNumber(computationResult.toString())
            }
        } else {
            // Example: blank fields titled A and B give the null-error text followed by ": A, B".
            context.getString(R.string.form_elm_computational_formula_null_error)+dependingFieldsEmptyTag.joinToString(", ", ": ")
        }
    }

}
