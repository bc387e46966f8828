package im.actor.core.modules.form.view.adapter

import im.actor.sdk.databinding.FormTableColumnValueItemBinding
import im.actor.sdk.util.visible

/**
 * Shows a cascade column of a table record: the names of the chosen items (ids) of the cascade
 * data fetched from url, joined by ", "; nothing while that data is not stored yet.
 */
@Suppress("FunctionName")
suspend fun FetchColumnValue(url: String, columnView: FormTableColumnValueItemBinding, adapter: TableRecordsAdapter, ids: List<Long>) {
    val names = try {
        adapter.cascadeViewModel?.getSelectedCascadeSync(url, ids)?.mapNotNull { it?.name }
    } catch (e: Exception) {
        null
    }
    columnView.formTableRecordColumnValueTV.text = names?.joinToString(", ") ?: ""
    columnView.formTableRecordColumnValueTV.visible()
}
