package im.actor.core.modules.form.entity.validation

/**
 * A table row set by a validation URL: the row index (none or past the end = new row) and its
 * cells by column code (empty = delete the row).
 */
data class RowValue(val index: Int?, val row: Map<String, String?>?)
