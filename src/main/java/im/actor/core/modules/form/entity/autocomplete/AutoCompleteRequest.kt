package im.actor.core.modules.form.entity.autocomplete

/**
 * Body posted to a text element's autocomplete URL.
 */
data class AutoCompleteRequest(val uid: Int, val query: String)
