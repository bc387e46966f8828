package im.actor.core.modules.form.entity.displaycondition

import android.content.Context
import com.google.gson.annotations.SerializedName
import im.actor.sdk.R
import java.io.Serializable

/**
 * When an element is shown: a boolean formula (mXparser syntax, e.g. "(c1|c2)&~c3") over the ids
 * of its conditions.
 */
class DisplayCondition(
    expression: String? = null,
    var conditions: List<Condition>? = null
) : Serializable {
    @SerializedName("expression")
    var formula: String? = expression
}

/**
 * The element with fieldTag compared with constant by operator.
 */
data class Condition(
    val id: String,
    val fieldTag: String,
    val operator: Operator,
    val constant: String?
) : Serializable

enum class Operator(val operator: String) {
    EQUAL("="), BIGGER(">"), SMALLER("<"), REGEX("~="), ANY("*")
}

fun Operator.toString(context: Context): String = context.getString(
    when (this) {
        Operator.EQUAL -> R.string.form_condition_operator_equal
        Operator.BIGGER -> R.string.form_condition_operator_bigger
        Operator.SMALLER -> R.string.form_condition_operator_smaller
        Operator.REGEX -> R.string.form_condition_operator_regex
        Operator.ANY -> R.string.form_condition_operator_any
    }
)
