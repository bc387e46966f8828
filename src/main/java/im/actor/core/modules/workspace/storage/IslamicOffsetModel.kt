/*
 * Holds a year and month with a day count and an offset; only year is immutable.
 */
package im.actor.core.modules.workspace.storage

class IslamicOffsetModel(
    val year: Int,
    var month: Int,
    var numberOfRealDays: Int,
    var differenceOffset: Int)
