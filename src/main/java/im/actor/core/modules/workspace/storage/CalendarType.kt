/*
 * Maps stored integer ids to calendar systems.
 */
package im.actor.core.modules.workspace.storage

enum class CalendarType(val id: Int) {
    PERSIAN(1),
    GREGORIAN(2),
    HIJRI(3);

    companion object {
        /**
         * Any id other than 2 or 3, including unknown values, falls back to PERSIAN.
         */
        fun fromId(id: Int): CalendarType {
            return when (id) {
                2 -> GREGORIAN
                3 -> HIJRI
                else -> PERSIAN
            }
        }
    }
}
