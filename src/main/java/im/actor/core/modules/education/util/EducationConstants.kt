package im.actor.core.modules.education.util

/**
 * Item types of the curriculum; the ordinals are the ids of the create sheet's entries.
 */
class EducationConstants {
    enum class EducationItemType {
        LESSON, EXAM, FORM, SURVEY, SECTION
    }
}
