package im.actor.core.modules.form.entity.validation

/**
 * Answer of a validation URL: errors by field code, and values (or titles) it sets by code.
 */
data class ValidationResponse(
    val errors: List<Error>? = null,
    val values: Map<String, String>? = null
)

/**
 * Body posted to a validation URL: the sender and the current values by field code.
 */
data class ValidationRequest(val uid: Int, val values: Map<String, String?>)
