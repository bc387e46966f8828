/*
 * Handles finance groups by turning JSON message content into transaction, source, tag and
 * category rows in the FinanceStorage database. It also removes those rows when a single message
 * or a whole peer is deleted. The add and update methods go the other way: they serialize entities
 * with JsonProcessor and pass them to addJson or updateJson. Per-group settings for currency and
 * chart percentage decimals are kept as ext values under fixed keys. Tags of type CAT_IN or
 * CAT_OUT are routed to the category table in both the update and the delete paths.
 */
package im.actor.core.modules.finance

import android.app.Activity
import android.content.Context
import im.actor.core.api.ApiLongValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.finance.entity.Currency
import im.actor.core.modules.finance.entity.Source
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.entity.Transaction
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.FinanceStorage
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.storage.TransactionModel
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.util.JsonProcessor
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.util.JavaUtil
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

class FinanceModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    override fun shouldHandleConductor(peer: Peer?): Boolean {
        // Only group peers whose group type is FINANCE are handled. A null or non-group peer
        // returns false before any group lookup is made.
        return peer != null && peer.peerType == PeerType.GROUP && groups().getValue(peer.peerId.toLong()).groupType == GroupType.FINANCE
    }

    /**
     * The database is fetched again on every call instead of being held in a field.
     */
    private fun db() = FinanceStorage.getDatabase()

    /**
     * Builds five shortcuts that open the finance settings screens through FinanceIntents. Each
     * one carries GROUP_INFO and an order value from 0 to 4.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer) = arrayOf(
        Shortcut("FINANCE_SETTINGS", 0, R.string.finance_settings,
            FinanceIntents.openSettings(activity), "GROUP_INFO", true),
        Shortcut("FINANCE_SETTINGS_CATEGORIES", 1, R.string.finance_settings_categories,
            FinanceIntents.openSettingsCategories(activity), "GROUP_INFO", true),
        Shortcut("FINANCE_SETTINGS_SOURCES", 2, R.string.finance_settings_sources,
            FinanceIntents.openSettingsSources(activity), "GROUP_INFO", true),
        Shortcut("FINANCE_SETTINGS_TAGS", 3, R.string.finance_settings_tags,
            FinanceIntents.openSettingsTags(activity), "GROUP_INFO", true),
        Shortcut("FINANCE_SETTINGS_EXPORT", 4, R.string.settings_export,
            FinanceIntents.openSettingsExport(activity), "GROUP_INFO", true)
    )

    /**
     * Does nothing for this module. Finance rows are written in updateMessages.
     */
    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) {

    }

    override fun changes(peer: Peer?, changeType: ProcessorModule.ChangeType, messages: MutableList<Message>) {

    }

    /**
     * Sorts the messages by kind in one pass, then writes each kind with a single insertOrUpdate
     * call.
     */
    override fun updateMessages(peer: Peer, messages: List<Message>, type: ProcessorModule.ChangeType) {
        val transactions = mutableListOf<TransactionModel>()
        val sources = mutableListOf<SourceModel>()
        val tags = mutableListOf<TagModel>()
        val categories = mutableListOf<CategoryModel>()
        for (message in messages) {
            // Messages whose content is neither JsonContent nor EntityContent are skipped by the
            // continue.
            val rawJson = when (message.content) {
                is JsonContent -> (message.content as JsonContent).rawJson
                is EntityContent<*> -> (message.content as EntityContent<*>).rawJson
                else -> continue
            }
            // A row counts as synced when the change is a LOAD or the message is already on the
            // server. Each create call receives !isSync, so a message that is not on the server
            // during a non-LOAD change passes true.
            val isSync = type == ProcessorModule.ChangeType.LOAD || message.isOnServer
            val jsonObject = JsonProcessor.parse(rawJson)
            // Parsed objects that are not a Transaction, Source or Tag fall through this when and
            // are dropped.
            when (jsonObject) {
                is Transaction -> {
                    transactions.add(TransactionModel.create(peer.peerId, message.rid, message.date,
                        message.senderId, jsonObject, !isSync))
                }
                is Source -> sources.add(SourceModel.create(peer.peerId, message.rid, jsonObject, !isSync))
                is Tag -> {
                    // Tags of type CAT_IN or CAT_OUT are stored as categories. Every other tag
                    // type goes to the tag table. deleteMessage applies the same rule.
                    if (listOf(Tag.Type.CAT_IN, Tag.Type.CAT_OUT).contains(jsonObject.type)) {
                        categories.add(CategoryModel.create(peer.peerId, message.rid, jsonObject, !isSync))
                    } else {
                        tags.add(TagModel.create(peer.peerId, message.rid, jsonObject, !isSync))
                    }
                }
            }
        }
        // Each list is written only when it is non-empty, so a batch with no finance content
        // touches no table.
        if (transactions.isNotEmpty()) db().transactionDao().insertOrUpdate(transactions)
        if (sources.isNotEmpty()) db().sourceDao().insertOrUpdate(sources)
        if (tags.isNotEmpty()) db().tagDao().insertOrUpdate(tags)
        if (categories.isNotEmpty()) db().categoryDao().insertOrUpdate(categories)
    }

    /**
     * The raw JSON is parsed only to choose the table. The row itself is removed by peer id and
     * rid.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        val jsonObject = JsonProcessor.parse(rawJson)
        when (jsonObject) {
            is Transaction -> db().transactionDao().delete(peer.peerId, rid)
            is Source -> db().sourceDao().delete(peer.peerId, rid)
            is Tag -> {
                if (listOf(Tag.Type.CAT_IN, Tag.Type.CAT_OUT).contains(jsonObject.type)) {
                    db().categoryDao().delete(peer.peerId, rid)
                } else {
                    db().tagDao().delete(peer.peerId, rid)
                }
            }
        }
    }

    /**
     * A null peer is ignored. Otherwise every finance row for that peer id is removed through
     * db().delete.
     */
    override fun delete(peer: Peer?) {
        if (peer != null) {
            db().delete(peer.peerId)
        }
    }

    /**
     * Add methods return nothing. Update methods rebuild the entity from the stored model and
     * return updateJson's Promise, keyed by the model's randomId.
     */
    fun addTransaction(peer: Peer, transaction: Transaction) {
        addJson(peer, JsonProcessor.toJson(transaction))
    }

    fun updateTransaction(peer: Peer, transactionModel: TransactionModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Transaction.create(transactionModel)), transactionModel.randomId)
    }

    fun addSource(peer: Peer, source: Source) {
        addJson(peer, JsonProcessor.toJson(source))
    }

    fun updateSource(peer: Peer, sourceModel: SourceModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Source.create(sourceModel)), sourceModel.randomId)
    }

    fun addTag(peer: Peer, tag: Tag) {
        addJson(peer, JsonProcessor.toJson(tag))
    }

    fun updateTag(peer: Peer, tagModel: TagModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Tag.create(tagModel)), tagModel.randomId)
    }

    /**
     * Categories are plain Tag objects. Their type must be CAT_IN or CAT_OUT for updateMessages to
     * file them as categories.
     */
    fun addCategory(peer: Peer, category: Tag) {
        addJson(peer, JsonProcessor.toJson(category))
    }

    fun updateCategory(peer: Peer, categoryModel: CategoryModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Tag.create(categoryModel)), categoryModel.randomId)
    }

    /**
     * Suspends while reading every tag row stored for the peer id.
     */
    suspend fun getTagByPeer(peer: Peer): List<TagModel> {
        return db().tagDao().getAll(peer.peerId)
    }

    @JvmName("getCurrency")
    fun getCurrency(peer: Peer): Currency {
        // The currency is stored as an ApiLongValue and narrowed to Int for Currency.parse. When
        // no value is set, IRT is returned.
        val value = getExt(peer, "meta-currency")
        return if (value != null) {
            Currency.parse((value as ApiLongValue).value.toInt())
        } else {
            Currency.IRT
        }
    }

    @JvmName("setCurrency")
    fun setCurrency(peer: Peer, currency: Currency): Promise<Void> {
        // Writes only when the value differs. An unchanged currency resolves at once with a null
        // result.
        return if (getCurrency(peer) != currency) {
            addExt(peer, "meta-currency", ApiLongValue(currency.value.toLong()))
        } else {
            Promise.success(null)
        }
    }

    fun getChartPercentageDecimals(peer: Peer): Int {
        // When no value is stored, the default is 0 decimals.
        val value = getExt(peer, "meta-chart-percentage-decimals")
        return if (value != null) {
            (value as ApiLongValue).value.toInt()
        } else {
            0
        }
    }

    fun setChartPercentageDecimals(peer: Peer, chartPercentageDecimals: Int): Promise<Void> {
        // Writes only when the value changes; an equal value returns an already successful
        // Promise.
        return if (getChartPercentageDecimals(peer) != chartPercentageDecimals) {
            addExt(peer, "meta-chart-percentage-decimals", ApiLongValue(chartPercentageDecimals.toLong()))
        } else {
            Promise.success(null)
        }
    }

    /**
     * Adds one category for each string in two resource arrays: entries from the first array
     * become CAT_IN and entries from the second become CAT_OUT. Each category has a null second
     * field and a sort key from JavaUtil.getSortKey(null), and each goes through addJson
     * separately.
     */
    fun createDefaults(context: Context, peer: Peer) {
        context.resources.getStringArray(R.array.finance_default_in_tags).forEach {
            addCategory(peer, Tag(it, null, Tag.Type.CAT_IN, JavaUtil.getSortKey(null)))
        }
        context.resources.getStringArray(R.array.finance_default_out_tags).forEach {
            addCategory(peer, Tag(it, null, Tag.Type.CAT_OUT, JavaUtil.getSortKey(null)))
        }
    }
}
