/*
 * Describes one dialog filter: a numeric id, a sort key, a title, a FilterType and an optional
 * array of peer ids. Each default (non-CUSTOM) type has a fixed id and a default sort key, both
 * looked up through the companion object. The secondary constructors use those lookups, so neither
 * can build a CUSTOM filter. Equality and hashing compare peerIds by content, so two filters
 * holding different arrays with the same ids are equal. The companion also maps filter types onto
 * GroupType and lists every default filter id.
 */
package im.actor.sdk.controllers.dialogs.filter

import im.actor.core.entity.GroupType
import im.actor.core.modules.common.ExtModel
import im.actor.core.util.JavaUtil

data class FilterVM(
        val id: Long,
        var sortKey: Long,
        var title: String,
        val type: FilterType,
        var peerIds: Array<Long>? = null
) : ExtModel {

        /**
         * Takes both id and sort key from the type; for example UNREAD gives id 2 and sort key
         * 2000. A CUSTOM type throws from getDefaultFiltersId.
         */
        constructor(title: String, defaultFilterType: FilterType)
                : this(getDefaultFiltersId(defaultFilterType), getDefaultFiltersSortKey(defaultFilterType), title, defaultFilterType)

        /**
         * Uses the same fixed id but takes the sort key from JavaUtil.getSortKey(0) instead of the
         * id-based default; CUSTOM throws here too.
         */
        constructor(defaultFilterType: FilterType, title: String)
                : this(getDefaultFiltersId(defaultFilterType), JavaUtil.getSortKey(0), title, defaultFilterType)

        // peerIds is compared by content, not by array identity
        override fun equals(other: Any?): Boolean {
                if (this === other) return true
                // Comparing javaClass rather than using an is-check means a subclass instance
                // never equals a FilterVM.
                if (javaClass != other?.javaClass) return false

                other as FilterVM

                if (id != other.id) return false
                if (sortKey != other.sortKey) return false
                if (title != other.title) return false
                if (type != other.type) return false
                // Two null arrays count as equal, and a null array never equals a non-null one,
                // even an empty one.
                if (peerIds != null) {
                        if (other.peerIds == null) return false
                        if (!peerIds!!.contentEquals(other.peerIds!!)) return false
                } else if (other.peerIds != null) return false

                return true
        }

        /**
         * Stays consistent with equals by hashing peerIds by content, with a null array adding 0.
         * sortKey, title and peerIds are mutable and feed the hash, so they should not change
         * while the filter is a key in a hash-based collection.
         */
        override fun hashCode(): Int {
                var result = id.hashCode()
                result = 31 * result + sortKey.hashCode()
                result = 31 * result + title.hashCode()
                result = 31 * result + type.hashCode()
                result = 31 * result + (peerIds?.contentHashCode() ?: 0)
                return result
        }

        companion object {
                /**
                 * Gives each default type a distinct id from 1 to 17. CUSTOM has no fixed id and
                 * throws RuntimeException, so callers must exclude it first.
                 */
                fun getDefaultFiltersId(type: FilterType): Long {
                        when (type) {
                                FilterType.ALL -> return 1
                                FilterType.UNREAD -> return 2
                                FilterType.NETWORK -> return 3
                                FilterType.CHAT -> return 4
                                FilterType.GROUP -> return 5
                                FilterType.CHANNEL -> return 6
                                FilterType.PROJECT -> return 7
                                FilterType.MEETING_BOX -> return 8
                                FilterType.WORKGROUP -> return 9
                                FilterType.LEDGER -> return 10
                                FilterType.EDUCATION_CHANNEL -> return 11
                                FilterType.TEST_CHANNEL -> return 12
                                FilterType.SURVEY_CHANNEL -> return 13
                                FilterType.FORM -> return 14
                                FilterType.SHOP -> return 15
                                FilterType.FORUM -> return 16
                                FilterType.WEB_CHANNEL -> return 17
                                FilterType.CUSTOM -> throw RuntimeException("this method is specialized for default filters.")
                        }
                }

                /**
                 * The sort key is the default id times 1000; for example FORUM (id 16) gives
                 * 16000. This leaves 999 unused values between neighbouring defaults. CUSTOM
                 * throws, as it does in getDefaultFiltersId.
                 */
                fun getDefaultFiltersSortKey(type: FilterType): Long {

                        when (type) {
                                FilterType.ALL -> return 1 * 1000
                                FilterType.UNREAD -> return 2 * 1000
                                FilterType.NETWORK -> return 3 * 1000
                                FilterType.CHAT -> return 4 * 1000
                                FilterType.GROUP -> return 5 * 1000
                                FilterType.CHANNEL -> return 6 * 1000
                                FilterType.PROJECT -> return 7 * 1000
                                FilterType.MEETING_BOX -> return 8 * 1000
                                FilterType.WORKGROUP -> return 9 * 1000
                                FilterType.LEDGER -> return 10 * 1000
                                FilterType.EDUCATION_CHANNEL -> return 11 * 1000
                                FilterType.TEST_CHANNEL -> return 12 * 1000
                                FilterType.SURVEY_CHANNEL -> return 13 * 1000
                                FilterType.FORM -> return 14 * 1000
                                FilterType.SHOP -> return 15 * 1000
                                FilterType.FORUM -> return 16 * 1000
                                FilterType.WEB_CHANNEL -> return 17 * 1000
                                FilterType.CUSTOM -> throw RuntimeException("this method is specialized for default filters.")
                        }
                }


                /**
                 * Some names differ between the two enums: MEETING_BOX maps to MEETING, LEDGER to
                 * FINANCE, TEST_CHANNEL to EXAM and WEB_CHANNEL to WEBCHANNEL. ALL, UNREAD,
                 * NETWORK, CHAT, CUSTOM and any other type without a case here fall to OTHER.
                 */
                fun getGroupTypeFromFilterType(types: FilterType): GroupType {

                        return when (types) {
                                FilterType.GROUP -> GroupType.GROUP
                                FilterType.CHANNEL -> GroupType.CHANNEL
                                FilterType.PROJECT -> GroupType.PROJECT
                                FilterType.MEETING_BOX -> GroupType.MEETING
                                FilterType.WORKGROUP -> GroupType.WORKGROUP
                                FilterType.LEDGER -> GroupType.FINANCE
                                FilterType.EDUCATION_CHANNEL -> GroupType.EDUCATION
                                FilterType.TEST_CHANNEL -> GroupType.EXAM
                                FilterType.SURVEY_CHANNEL -> GroupType.SURVEY
                                FilterType.FORM -> GroupType.FORM
                                FilterType.SHOP -> GroupType.SHOP
                                FilterType.FORUM -> GroupType.FORUM
                                FilterType.WEB_CHANNEL -> GroupType.WEBCHANNEL
                                else -> GroupType.OTHER
                        }

                }

                /**
                 * Lists ids in FilterType declaration order. Removing CUSTOM before mapping is
                 * required, because getDefaultFiltersId throws for it.
                 */
                fun getDefaultFilterIds(): List<Long> {
                        return FilterType.values().filter { it != FilterType.CUSTOM }.map { getDefaultFiltersId(it) }
                }

        }
}
