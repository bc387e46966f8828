package im.actor.core.modules.form.entity.validation

/**
 * A validation URL's complaint about the field with this code.
 */
data class Error(val code: String, val message: List<String>? = null)
