/*
 * Shows table records as cards in a RecyclerView, each card a stack of column title/value views
 * built from one list of TableRecordData. The owner fills cards through setCards, addCard and
 * addCardItem, which refresh the whole list. Attachments, peer and formElement are only read while
 * a card is bound, so they should be set before the rows that need them are displayed. Rendering
 * is chosen per row type. Cascade values are fetched through the row's schema URL. User columns
 * load any users not yet known and then rebind the card.
 */
package im.actor.core.modules.form.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.collection.LongSparseArray
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.viewholder.FormElementTableViewHolder
import im.actor.core.modules.form.util.FilesUtil
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.runtime.json.JSONArray
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FormTableColumnValueItemBinding
import im.actor.sdk.databinding.FormTableRecordItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.gone
import im.actor.sdk.util.spanLinks
import im.actor.sdk.util.visible
import kotlinx.coroutines.runBlocking

/**
 * The callback receives the card position plus true when the remove button is tapped, or false
 * when the card itself is tapped in edit mode.
 */
class TableRecordsAdapter(
    var editMode: Boolean = false,
    private val callback: ((Int,Boolean) -> Unit)? = null
) : RecyclerView.Adapter<TableRecordsAdapter.ViewHolder>() {

    /**
     * One inner list per record, holding that record's column rows in display order.
     */
    private var cards: ArrayList<ArrayList<FormElementTableViewHolder.TableRecordData>> = ArrayList()
    var myFragment: BaseFragment? = null
    /**
     * lazy caches its first result, so if myFragment is still null on first access this stays null
     * even after a fragment is set.
     */
    val cascadeViewModel: CascadeViewModel? by lazy {
        myFragment?.let { ViewModelProvider(it).get(CascadeViewModel::class.java) }
    }
    /**
     * Its schema is parsed as a JSON array whose entries are matched by tag to find a cascade
     * column's fetchURL.
     */
    var formElement: BaseFormElement<*>? = null
    /**
     * Keyed by remote file id; a hit here is used instead of building document content from the
     * peer.
     */
    private var attachments = LongSparseArray<DocumentContent>()
    private var peer: Peer? = null

    inner class ViewHolder(private val formTableRecordItemBinding: FormTableRecordItemBinding) :
        RecyclerView.ViewHolder(formTableRecordItemBinding.root) {

        /**
         * Clears and re-inflates every column view on each bind, because recycled holders still
         * carry the previous record's columns.
         */
        fun bind(rows: ArrayList<FormElementTableViewHolder.TableRecordData>) {
            // bindingAdapterPosition is read when the click happens, so it reflects the card's
            // position at that moment rather than at bind time.
            formTableRecordItemBinding.formTableRemoveBT.setOnClickListener {
                callback?.invoke(bindingAdapterPosition,true)
            }
            formTableRecordItemBinding.root.setOnClickListener {
                if (editMode)
                    callback?.invoke(bindingAdapterPosition, false)
            }
            formTableRecordItemBinding.formTableRemoveBT.visibility = if (editMode) View.VISIBLE else View.GONE
            formTableRecordItemBinding.formTableColumnValueLL.removeAllViews()
            rows.forEach { row ->
                val columnView = FormTableColumnValueItemBinding.inflate(
                    LayoutInflater.from(formTableRecordItemBinding.root.context),
                    formTableRecordItemBinding.formTableColumnValueLL,
                    false)
                columnView.formTableRecordColumnTitleTV.typeface = Fonts.bold()
                columnView.formTableRecordColumnTitleTV.text = row.title
                when (row.type) {
                    BaseFormElement.TYPE_SWITCH -> {
                        // A blank value or "-" shows the form_switch_none string instead.
                        if (row.value.isNotBlank() && row.value != "-") {
                            columnView.formTableRecordColumnValueTV.text = row.value
                            columnView.formTableRecordColumnValueTV.visible()
                        } else {
                            columnView.formTableRecordColumnValueTV.text = itemView.context.getString(R.string.form_switch_none)
                            columnView.formTableRecordColumnValueTV.visible()
                        }
                    }
                    BaseFormElement.TYPE_CASCADE_COMBO_BOX -> {
                        if (row.value.isNotEmpty()) {
                            // For "[12, -, 7]": strip brackets, split on commas to "12", " -", "
                            // 7", drop "-" after removing spaces, giving [12, 7]; any other
                            // non-numeric entry makes toLong throw.
                            val ids = row.value.removeSurrounding("[", "]").split(",").filter { it.replace(" ", "") != "-" }
                                .map { it.replace(" ", "").toLong() }
                            // Stays empty if formElement is null or no schema entry has this tag;
                            // the loop does not break, so the last matching entry wins.
                            var fetchUrl = ""
                            formElement?.let {
                                for (i in 0 until JSONArray(it.schema).length()) {
                                    val tag = JSONArray(it.schema).getJSONObject(i).optString("tag")
                                    if (tag == row.tag)
                                        fetchUrl = JSONArray(it.schema).getJSONObject(i)
                                            .getJSONObject("ext")
                                            .optString("fetchURL")
                                }
                            }
                            // runBlocking holds the binding thread until the block and any
                            // coroutines it starts in its scope have finished.
                            runBlocking {
                                FetchColumnValue(
                                    fetchUrl,
                                    columnView,
                                    this@TableRecordsAdapter,
                                    ids
                                )
                            }
                        }
                    }
                    BaseFormElement.TYPE_FILE, BaseFormElement.TYPE_PHOTO, BaseFormElement.TYPE_VIDEO -> {
                        if (!row.value.isNullOrBlank()) {
                            columnView.formTableRecordColumnValueTV.gone()
                            // The pair's first part holds remote ids, looked up in attachments;
                            // its second part holds local entries, which are passed through as
                            // they are.
                            val fileFormat = FilesUtil.getRemoteAndLocal(row.value)
                            // mapNotNull drops a remote id that has no cached attachment while no
                            // peer is set, or whose document content comes back null.
                            val remoteAttachments = fileFormat.first.mapNotNull {
                                if (attachments.containsKey(it))
                                    attachments[it]
                                else
                                    peer?.let { peer ->
                                        FilesUtil.getRemoteDocContent(
                                            it,
                                            peer
                                        )
                                    }
                            }
                            // Remote attachments are listed first, then local ones, and the file
                            // adapter shows them in this order.
                            val allAttachments = ArrayList<Any>()
                            allAttachments.addAll(remoteAttachments)
                            allAttachments.addAll(fileFormat.second)
                            val adapter = FormFileAdapter(ArrayList(allAttachments), row.type)
                            // Files are shown as a vertical list; photos and videos wrap in a flex
                            // layout.
                            columnView.formTableDetailsRV.layoutManager = if (row.type == BaseFormElement.TYPE_FILE) LinearLayoutManager(columnView.formTableDetailsRV.context) else FlexboxLayoutManager(columnView.formTableDetailsRV.context)
                            columnView.formTableDetailsRV.adapter = adapter
                            columnView.formTableDetailsRV.visible()
                        } else {
                            columnView.formTableRecordColumnValueTV.text = ""
                            columnView.formTableRecordColumnValueTV.visible()
                        }
                    }
                    BaseFormElement.TYPE_USER -> {
                        if (row.value.isNotBlank()) {
                            columnView.formTableRecordColumnValueTV.gone()
                            // Splits on ", " exactly, so "[3, -, 4]" gives [3, 4].
                            val ids = row.value.removeSurrounding("[", "]")
                                .split(", ").filter { it != "-" }
                                .map { it.toLong() }
                            // Users missing from the local user store cannot be shown yet.
                            val notExistsUsers = ids.filter {
                                ActorSDKMessenger.users().getOrNull(it) == null
                            }
                            // The user list is built only when every id resolves; otherwise both
                            // the text and the list stay empty until the rebind.
                            if (notExistsUsers.isEmpty()) {
                                val adapter = FormDetailsUserAdapter(
                                    ArrayList(ids.map { userId ->
                                        ActorSDKMessenger.users()[userId]
                                    }),
                                    false
                                )
                                columnView.formTableDetailsRV.layoutManager = FlexboxLayoutManager(columnView.formTableDetailsRV.context)
                                columnView.formTableDetailsRV.adapter = adapter
                                columnView.formTableDetailsRV.visible()
                            } else {
                                // the tag marks which row is waiting, so a recycled holder is not refreshed
                                formTableRecordItemBinding.root.tag = row.tag
                                // After loading, the whole card is rebound, and on that pass the
                                // users resolve. When a card has several waiting user columns, the
                                // tag holds only the last one, so only that column's load triggers
                                // the refresh.
                                ActorSDKMessenger.messenger().moduleContext.updatesModule
                                    .loadRequiredPeers(notExistsUsers.toTypedArray())
                                    .then {
                                        if (row.tag == formTableRecordItemBinding.root.tag) {
                                            notifyItemChanged(bindingAdapterPosition)
                                            formTableRecordItemBinding.root.tag = null
                                        }
                                    }
                            }
                        } else {
                            columnView.formTableRecordColumnValueTV.text = ""
                            columnView.formTableRecordColumnValueTV.visible()
                        }
                    }
                    else -> {
                        // Plain values hide the details list and show text with links made
                        // clickable.
                        columnView.formTableDetailsRV.gone()
                        columnView.formTableRecordColumnValueTV.text = row.value
                        columnView.formTableRecordColumnValueTV.spanLinks(row.value)
                        columnView.formTableRecordColumnValueTV.visible()
                    }
                }
                // Columns are added in row order, so a card's layout follows its list order.
                formTableRecordItemBinding.formTableColumnValueLL.addView(columnView.root)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = FormTableRecordItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int = cards.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.bind(cards[position])
    }

    fun addCard(totalRowForRecord: ArrayList<FormElementTableViewHolder.TableRecordData>) {
        cards.add(totalRowForRecord)
        // Any change to cards refreshes the whole list, not just the affected item.
        notifyDataSetChanged()
    }

    fun addCardItem(col: FormElementTableViewHolder.TableRecordData,index: Int) {
        // index must be an existing card; an index outside cards throws.
        cards[index].add(col)
        notifyDataSetChanged()
    }

    fun setCards(totalRowForAllRecords: ArrayList<ArrayList<FormElementTableViewHolder.TableRecordData>>) {
        // Keeps the caller's list itself, so later changes the caller makes to it show up here,
        // and clear empties the caller's list too.
        cards = totalRowForAllRecords
        notifyDataSetChanged()
    }

    fun clear() {
        cards.clear()
        notifyDataSetChanged()
    }

    fun setAttachment(attachments: LongSparseArray<DocumentContent>) {
        // Does not notify; only cards bound after this call use the new attachments.
        this.attachments = attachments
    }

    fun setPeer(peer: Peer) {
        // Does not notify; remote files in cards already bound stay as they were until they are
        // rebound.
        this.peer = peer
    }
}
