/*
 * The three reaction modes a group can use; getValue maps a name case-insensitively, "all" to ALL,
 * "none" to NONE, null to null, and any other text to SOME.
 */
package im.actor.sdk.controllers.group.reactions

enum class ReactionUsageType {
    ALL,
    NONE,
    SOME;

    companion object {
        fun getValue(name: String?): ReactionUsageType? {
            return when (name?.uppercase()) {
                "ALL" -> ALL
                "NONE" -> NONE
                null -> null
                else -> SOME
            }
        }
    }
}
