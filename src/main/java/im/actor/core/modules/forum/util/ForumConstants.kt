package im.actor.core.modules.forum.util

/**
 * Values of the forum screens.
 */
class ForumConstants {

    /**
     * What a forum item is; the ordinal travels in intents.
     */
    enum class ForumItemType {
        SECTION, SUBJECT
    }
}
