/*
 * Shows a table element as a list of record cards and edits its value, a JSON array of records. A
 * tap on add or on a card asks the host through the pick listener to open a record editor, passing
 * the schema, the current value and the record index. The editor's result comes back through the
 * element's onPicked callback set in bind, and setRecord merges it in and writes the new value
 * through the reload listener. bindTableRecyclerView rebuilds the cards from schema and value on
 * every bind.
 */
package im.actor.core.modules.form.builder.viewholder

import android.content.Context
import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.listener.PickListener
import im.actor.core.modules.form.builder.listener.PickType
import im.actor.core.modules.form.builder.listener.ReloadListener
import im.actor.core.modules.form.builder.listener.ValidateListener
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.TableRecordsAdapter
import im.actor.runtime.json.JSONArray
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FormElementTableBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A table element (type 20): one card per record. The value is a JSON array of records, each the
 * [{tag, value}] of the columns in the element's schema. Adding or editing a record goes through
 * the host's TABLE pick; its result comes back to the element's proxy listener set here.
 */
class FormElementTableViewHolder(
    v: View,
    private val reloadListener: ReloadListener?,
    private val pickListener: PickListener?,
    validateListener: ValidateListener?
) : BaseViewHolder(v, validateListener) {

    /**
     * One column of a record as shown on its card.
     */
    data class TableRecordData(val tag: String, val title: String, val type: Int, val value: String)

    private val binding = FormElementTableBinding.bind(v)
    /**
     * Assigned from outside before bind and handed to the records adapter on every bind.
     */
    @JvmField var fragment: BaseFragment? = null
    /**
     * Element and enabled flag are replaced on each bind; the click callbacks built once in init
     * read them, so they act on the row's current element.
     */
    private var element: BaseFormElement<*>? = null
    private var enabled = false
    /**
     * The adapter reports a card index and whether the tap was a remove; a remove passes null to
     * setRecord, and any other tap opens that record.
     */
    private val adapter = TableRecordsAdapter(false) { index, remove ->
        if (remove) setRecord(index, null) else openRecord(index)
    }

    init {
        binding.formElementTitle.typeface = Fonts.bold()
        binding.formTableRecordsRV.layoutManager = LinearLayoutManager(v.context)
        binding.formTableRecordsRV.adapter = adapter
        // -1 stands for a new record; setRecord appends when the index is out of range.
        binding.addRecord.setOnClickListener { openRecord(-1) }
    }

    override fun bind(position: Int, formElement: BaseFormElement<*>, context: Context, isEnable: Boolean) {
        super.bind(position, formElement, context, isEnable)
        element = formElement
        enabled = isEnable
        binding.formElementTitle.text = formElement.title
        if (formElement.hint.isBlank()) binding.formElementHint.gone() else {
            binding.formElementHint.text = formElement.hint
            binding.formElementHint.visible()
        }
        binding.formElementErrorTV.text = formElement.errorMsg
        binding.formElementErrorTV.visibility = if (formElement.errorMsg.isNullOrBlank()) View.GONE else View.VISIBLE
        binding.addRecord.visibility = if (isEnable) View.VISIBLE else View.GONE
        adapter.editMode = isEnable
        adapter.myFragment = fragment
        adapter.formElement = formElement
        peer?.let { adapter.setPeer(it) }
        // Registered again on each bind so the editor's result lands on this element; a null value
        // removes the record at index.
        formElement.setOnPicked { _, index, value -> setRecord(index, value?.toString()) }
        bindTableRecyclerView(binding.formTableRecordsRV, adapter, formElement.schema, formElement.value)
    }

    private fun openRecord(index: Int) {
        val table = element ?: return
        // A disabled row opens nothing even though its add button is hidden, because card taps
        // still reach here.
        if (!enabled) return
        pickListener?.pick(PickType.TABLE, table.tag, Bundle().apply {
            putString("schema", table.schema)
            // The whole table value goes under "record"; the index tells the editor which record
            // to edit, or -1 for a new one.
            putString("record", table.value)
            putInt("table_record_index", index)
        })
    }

    /**
     * Replaces (or with index -1 appends) a record; a null record removes it.
     */
    private fun setRecord(index: Int, record: String?) {
        val table = element ?: return
        // A blank value starts an empty array; any other value is parsed as a JSON array.
        val rows = if (table.value.isBlank()) JSONArray() else JSONArray(table.value)
        when {
            // A remove with an out-of-range index, -1 included, leaves the rows as they are, but
            // the value is still written again below.
            record == null -> if (index in 0 until rows.length()) rows.remove(index)
            // Example: with three records, index 1 replaces the second; index -1 or 3 falls
            // through to the else branch and appends a fourth. The record string is parsed as a
            // JSON array.
            index in 0 until rows.length() -> rows.put(index, JSONArray(record))
            else -> rows.put(JSONArray(record))
        }
        // An emptied table is stored as "" rather than "[]", so a blank value always means no
        // records.
        reloadListener?.updateValue(table.tag, if (rows.length() == 0) "" else rows.toString())
    }

    companion object {
        /**
         * Fills the adapter with a card per record of value, columns in schema order.
         */
        @JvmStatic
        fun bindTableRecyclerView(recyclerView: RecyclerView, adapter: TableRecordsAdapter, schema: String?, value: String?) {
            // One list of columns per record, in record order.
            val cards = ArrayList<ArrayList<TableRecordData>>()
            if (!value.isNullOrBlank()) {
                val rows = JSONArray(value)
                for (i in 0 until rows.length()) {
                    val record = rows.get(i).toString()
                    // Each record is merged with the schema and parsed back into elements, which
                    // gives one TableRecordData per column in schema order.
                    val columns = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, record))
                    // A null column title becomes an empty string.
                    cards.add(ArrayList(columns.map { TableRecordData(it.tag, it.title ?: "", it.type, it.value) }))
                }
            }
            adapter.setCards(cards)
            // The list is hidden when there are no records.
            recyclerView.visibility = if (cards.isEmpty()) View.GONE else View.VISIBLE
        }
    }
}
