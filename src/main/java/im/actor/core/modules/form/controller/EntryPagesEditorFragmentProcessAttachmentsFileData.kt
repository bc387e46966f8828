/*
 * Immutable record locating one attachment by element tag, rid, table tag and record index.
 */
package im.actor.core.modules.form.controller

data class FileData(
    val elementTag: String,
    val rid: Long,
    val recordIndex: Int,
    val tableTag: String
)
