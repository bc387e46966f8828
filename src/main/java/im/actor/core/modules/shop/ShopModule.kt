/*
 * Mirrors shop entities carried as JSON messages in shop-type groups into a local database, and
 * turns shop edits back into such messages. Incoming messages pass through updateMessages, which
 * parses each one with JsonProcessor into a category, shop info, product or tag row, marks it
 * pending when the message is not yet on the server, and batches the rows into their DAOs. Picture
 * ids that the conversation engine lacks are fetched with a history load, and the same rows are
 * written again once it completes. Deletions parse the removed JSON to pick the table, and the add
 * and update methods serialize entities for addJson or updateJson.
 */
package im.actor.core.modules.shop

import android.app.Activity
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.modules.shop.entity.Category
import im.actor.core.modules.shop.entity.Product
import im.actor.core.modules.shop.entity.ShopInfo
import im.actor.core.modules.shop.entity.Tag
import im.actor.core.modules.shop.storage.CategoryModel
import im.actor.core.modules.shop.storage.ProductModel
import im.actor.core.modules.shop.storage.ShopInfoModel
import im.actor.core.modules.shop.storage.ShopStorage
import im.actor.core.modules.shop.storage.TagModel
import im.actor.core.modules.shop.util.JsonProcessor
import im.actor.core.modules.shop.util.ShopIntents
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.GlobalUtils
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class ShopModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {
    /**
     * A null peer gives false; the group lookup only runs for GROUP peers because the &&
     * short-circuits.
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return peer?.let {
            it.peerType == PeerType.GROUP && (groups().getValue(it.peerId.toLong())).groupType == GroupType.SHOP
        } ?: false
    }

    /**
     * A getter, so every use calls ShopStorage.getDatabase() again rather than holding one
     * instance.
     */
    private val db get() = ShopStorage.getDatabase()

    /**
     * Rows are collected per kind first so each DAO gets one batch per call instead of one write
     * per message.
     */
    override fun updateMessages(peer: Peer, messages: MutableList<Message>, type: ChangeType) {
        val categories = ArrayList<CategoryModel>()
        val shopInfoList = ArrayList<ShopInfoModel>()
        val products = ArrayList<ProductModel>()
        val tags = ArrayList<TagModel>()

        messages.forEach {
            // return@forEach skips to the next message, so content that is neither JsonContent nor
            // EntityContent adds no row.
            val json = when (it.content) {
                is JsonContent -> (it.content as JsonContent).rawJson
                is EntityContent<*> -> (it.content as EntityContent<*>).rawJson
                else -> return@forEach
            }
            // Entities from messages not yet confirmed by the server are stored as pending
            val newMessage = type == ChangeType.LOAD || it.isOnServer
            // A parse result that is none of the four entity types is dropped without a row.
            val entity = JsonProcessor.parse(json)
            if (entity is Category) {
                categories.add(CategoryModel.create(peer.peerId, it.rid, entity, !newMessage))
            } else if (entity is ShopInfo) {
                shopInfoList.add(ShopInfoModel.create(peer.peerId, it.rid, entity, !newMessage))
            } else if (entity is Product) {
                products.add(ProductModel.create(peer.peerId, it.rid, entity, !newMessage))
            } else if (entity is Tag) {
                tags.add(TagModel.create(peer.peerId, it.rid, entity, !newMessage))
            }
        }

        // Empty batches are skipped so no DAO call is made for kinds absent from this change.
        if (categories.isNotEmpty()) db.categoryDao().insertOrUpdate(categories)
        if (shopInfoList.isNotEmpty()) db.shopInfoDao().insertOrUpdate(shopInfoList)
        if (products.isNotEmpty()) db.productDao().insertOrUpdate(products)
        // The callback rewrites the same shopInfoList rows already inserted above, so only their
        // picture bindings change; with no banner ids it returns before loading anything.
        loadPictures(peer, shopInfoList.flatMap { it.bannerImages.orEmpty() }.map { it.image_id }) { db.shopInfoDao().insertOrUpdate(shopInfoList) }
        // Each product contributes its avatarId when non-null plus every image id; avatar 7 with
        // images 8 and 0 gives [7, 8, 0], and loadPictures drops the 0.
        loadPictures(peer, products.flatMap { p -> listOfNotNull(p.avatarId) + p.images.orEmpty().map { it.image_id } }) {
            db.productDao().insertOrUpdate(products)
        }
        // Tags have no pictures, so they are written once after the picture loads are started.
        if (tags.isNotEmpty()) db.tagDao().insertOrUpdate(tags)
    }

    /**
     * Pictures are document messages under their product or shop info, which a history load of the
     * shop does not bring; the missing ones are loaded by rid, then the rows are written again so
     * the screens bind them.
     */
    private fun loadPictures(peer: Peer, ids: List<Long>, rewrite: () -> Unit) {
        // The engine holds the messages already loaded for this peer and is queried by rid.
        val engine = context().messagesModule.getConversationEngine(peer)
        // Id 0 is treated as no picture; of ids [0, 42, 57] where 42 is already in the engine,
        // only [57] is missing.
        val missing = ids.filter { it != 0L && engine.getValue(it) == null }
        // When every picture is present, no history load is made and rewrite is never called.
        if (missing.isEmpty()) return
        // The missing rids go in as the last filter argument, so only those messages are
        // requested.
        context().messagesModule.loadHistory(peer, LoadFilterModel(null, false, null, null, null, false, missing), null, true, false,
            object : MessagesModule.LoadCallBack {
                override fun onComplete(peer: Peer, loadHistory: MessageLoadHistory, loadedHistory: MutableList<Message>?, isFullLoading: Boolean) {
                    // The rewrite is launched on the IO dispatcher instead of running on the
                    // thread that delivers the callback.
                    GlobalScope.launch(Dispatchers.IO) { rewrite() }
                }
            })
    }

    /**
     * Shop messages need no per-message action; all their work happens in updateMessages.
     */
    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) = Unit

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: MutableList<Message>) {
    }

    /**
     * The removed message's JSON decides which table loses the row keyed by peerId and rid; JSON
     * that parses to none of the four types deletes nothing.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String?) {
        val entity = JsonProcessor.parse(rawJson)
        if (entity is Category) {
            db.categoryDao().delete(peer.peerId, rid)
        } else if (entity is ShopInfo) {
            db.shopInfoDao().delete(peer.peerId, rid)
        } else if (entity is Product) {
            db.productDao().delete(peer.peerId, rid)
        } else if (entity is Tag) {
            db.tagDao().delete(peer.peerId, rid)
        }

    }

    /**
     * The first four shortcuts launch their screen on the Main dispatcher and return true at once,
     * while the terms and developer entries use the result of ShopIntents or Intents directly; the
     * numbers 0 to 5 set their order.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer?): Array<Shortcut> {
        val settings: MutableList<Shortcut> = mutableListOf(

                Shortcut("SHOP_SETTING_GENERAL_SETTING",0, R.string.shop_settings_general_setting, R.drawable.ic_settings, {
                    GlobalScope.launch(Dispatchers.Main) {
                        openGeneralSettings(peer, this@ShopModule, activity)
                    }
                    true
                }, "GROUP_INFO", true),
                Shortcut("SHOP_SETTING_CATEGORIES",1, R.string.shop_settings_categories, R.drawable.ic_eye, {
                    GlobalScope.launch(Dispatchers.Main) {
                        openCategories(peer, this@ShopModule, activity)
                    }
                    true
                }, "GROUP_INFO", true),  Shortcut("SHOP_SETTING_MANAGE_PRODUCTS",2, R.string.shop_settings_manage_products, R.drawable.ic_eye, {
                    GlobalScope.launch(Dispatchers.Main) {
                        openManageProducts(peer, this@ShopModule, activity)
                    }
                    true
                }, "GROUP_INFO", true),  Shortcut("SHOP_SETTING_DELIVERY",3, R.string.shop_settings_delivery, R.drawable.ic_card, {
                    GlobalScope.launch(Dispatchers.Main) {
                        openDelivery(peer, this@ShopModule, activity)
                    }
                    true
                }, "GROUP_INFO", true),  Shortcut("SHOP_SETTING_TERMS",4, R.string.shop_settings_terms, R.drawable.ic_list, ShopIntents.openTermsAndConditions(activity), "GROUP_INFO", true)
        )

        // The view-content shortcut is added only for developers, after the five fixed entries.
        if (GlobalUtils.isDeveloper()) {
            settings.add(Shortcut("SHOP_SETTING_VIEW_CONTENT",5, R.string.dialogs_menu_show_content, R.drawable.ic_eye, Intents.openChatDialog(peer, false, activity), "GROUP_INFO", true))
        }

        return settings.toTypedArray()
    }

    /**
     * Removes every stored shop row for the peer's id; a null peer does nothing.
     */
    override fun delete(peer: Peer?) {
        peer?.let {
            db.delete(it.peerId)
        }
    }

    fun addProductCategory(peer: Peer, category: Category) {
        addJson(peer, JsonProcessor.toJson(category), true)
    }

    /**
     * The stored row is converted back into a Category entity and passed to updateJson along with
     * the row's randomId.
     */
    fun updateProductCategory(peer: Peer, category: CategoryModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Category.create(category)), category.randomId)
    }

    fun updateShopInfo(peer: Peer, shopInfo: ShopInfoModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(ShopInfo.create(shopInfo)), shopInfo.randomId)
    }

    fun addProduct(peer: Peer, product: ProductModel) {
        // Unlike addProductCategory, products and tags pass their own randomId into addJson.
        addJson(peer, JsonProcessor.toJson(Product.create(product)), product.randomId, null, null, null, true)
    }
    fun updateProduct(peer: Peer, product: ProductModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Product.create(product)), product.randomId)
    }
    fun updateCategory(peer: Peer, category: CategoryModel): Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Category.create(category)), category.randomId)
    }

    fun addTag(peer: Peer, tag: TagModel) {
        addJson(peer, JsonProcessor.toJson(Tag.create(tag)), tag.randomId, null, null, null, true)
    }

    fun updateTag(peer: Peer, tag: TagModel) : Promise<Void> {
        return updateJson(peer, JsonProcessor.toJson(Tag.create(tag)), tag.randomId)
    }


    /**
     * Reads the stored shop info for the peer and reports it as accepted only when it is
     * confirmed.
     */
    suspend fun isTermAccepted(peer: Peer): Boolean {
        val shopInfoModel = db.shopInfoDao().getShopInfo(peer.peerId)
        // No row yet, or a row still pending server confirmation, counts as not accepted; a
        // confirmed row returns its own flag.
        return if (shopInfoModel == null || shopInfoModel.isPending) {
            false
        } else {
            shopInfoModel.isTermAccepted
        }
    }

    /**
     * Fire-and-forget: the method returns before the check or the send has run.
     */
    fun acceptTerm(peer: Peer) {
        GlobalScope.launch {
            // An already accepted, confirmed shop skips sending; a pending row reads as not
            // accepted here, so a call made then adds another message.
            if (!isTermAccepted(peer)) {
                // A fresh ShopInfo with only _term_accepted set carries just the acceptance.
                val shopInfo = ShopInfo()
                shopInfo._term_accepted = true
                addJson(peer, JsonProcessor.toJson(shopInfo), true)
            }
        }

    }
}
