package im.actor.core.modules.exam.entity

/**
 * The value of one form field, matched to the schema's field by tag: one item of a
 * {"tag", "value"} JSON array such as a task's custom fields.
 */
class TagValue(val tag: String?, val value: Any?)
