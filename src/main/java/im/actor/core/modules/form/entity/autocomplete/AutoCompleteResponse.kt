package im.actor.core.modules.form.entity.autocomplete

/**
 * Answer of an autocomplete URL: the suggestions to offer.
 */
data class AutoCompleteResponse(val suggestions: List<String>)
