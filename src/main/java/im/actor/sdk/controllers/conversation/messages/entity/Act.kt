package im.actor.sdk.controllers.conversation.messages.entity

/**
 * One changed field of a record in a service message: its type ("status", "due_date", ...), a
 * title, and the values before and after. Java reads the fields; Kotlin names the type "what".
 */
class Act(what: String?, @JvmField val title: String?, @JvmField val before: String?, @JvmField val after: String?) {
    @JvmField
    val type: String? = what
}
