package im.actor.core.modules.form.entity

/**
 * A page of a form; its fields carry its tag as pageTag. A page may be checked by its own
 * validation URL before the next one opens.
 */
data class Page(
    var tag: String,
    var validationUrl: String?,
    var validationHeaders: HashMap<String, String>?
)
