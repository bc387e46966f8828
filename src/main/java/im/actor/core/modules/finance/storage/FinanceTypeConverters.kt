package im.actor.core.modules.finance.storage

/**
 * Id lists of a transaction as one text column: comma separated, empty text for an empty list.
 */
object FinanceTypeConverters {

    fun longListToString(value: List<Long>): String = value.joinToString(",")

    fun stringToLongList(value: String?): List<Long> =
        if (value.isNullOrEmpty()) emptyList() else value.split(",").map { it.toLong() }

    fun intListToString(value: List<Int>): String = value.joinToString(",")

    fun stringToIntList(value: String?): List<Int> =
        if (value.isNullOrEmpty()) emptyList() else value.split(",").map { it.toInt() }
}
