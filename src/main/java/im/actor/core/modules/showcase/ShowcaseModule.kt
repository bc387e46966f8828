/*
 * Mirrors the JSON messages of the showcase group into a local database and writes edits back as
 * JSON messages. updateMessages parses each message into a Row, RowItem, Showcase, Category,
 * CategoryItem or Slide and maps it to a storage model. Categories become rows, and category items
 * and slides become row items. Each kind is written in one batch, keyed by peer id and message
 * rid, and deleteMessage removes records by the same key. loadShowcase runs two history loads in
 * sequence: first the showcase's own messages, then, once those finish, the messages of its stored
 * rows. The module also resolves and caches the showcase peer, fetches SSO tokens and decodes
 * admin roles.
 */
package im.actor.core.modules.showcase

import android.app.Activity

import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.reflect.TypeToken

import im.actor.core.api.ApiFileLocation
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.FileReference
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.messaging.actions.entity.MessageLoadHistory
import im.actor.core.modules.messaging.history.entity.LoadFilterModel
import im.actor.core.modules.showcase.entity.Category
import im.actor.core.modules.showcase.entity.CategoryItem
import im.actor.core.modules.showcase.entity.MediaType
import im.actor.core.modules.showcase.entity.RoleModel
import im.actor.core.modules.showcase.entity.Row
import im.actor.core.modules.showcase.entity.RowItem
import im.actor.core.modules.showcase.entity.Showcase
import im.actor.core.modules.showcase.entity.Slide
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.storage.ShowcaseModel
import im.actor.core.modules.showcase.storage.ShowcaseStorage
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.ShowcaseLoadCallback
import im.actor.core.modules.showcase.util.JsonProcessor
import im.actor.core.modules.showcase.util.addDocMessage
import im.actor.core.util.JavaUtil
import im.actor.core.util.RandomUtils
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Crypto
import im.actor.runtime.HTTP
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.crypto.Base64Utils
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.brand.Brand

import java.util.ArrayList
import java.util.HashMap

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class ShowcaseModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java){

    override fun shouldHandleConductor(peer: Peer?): Boolean {
        // Null peers and non-group peers return false before the group lookup, so only group ids
        // reach groups().
        return peer != null && peer.peerType == PeerType.GROUP && groups().getValue(peer.getPeerId().toLong()).groupType == GroupType.SHOWCASE
    }

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> {
        val res = mutableListOf<Shortcut>(
            Shortcut(
                "SHOWCASE_SETTINGS_EDIT",
                0,
                R.string.showcase_edit_showcase,
                ShowcaseIntents.openEditShowcase(peer, activity),
                "GROUP_INFO", true
            )
        )

        // The edit shortcut is always present; developer builds also get a second shortcut,
        // ordered 1, that opens the group as a normal chat.
        if (GlobalUtils.isDeveloper()) {
            res.add(
                Shortcut(
                    "SHOWCASE_VIEW_CONTENT",
                    1,
                    R.string.dialogs_menu_show_content,
                    Intents.openChatDialog(peer, false, activity),
                    "GROUP_INFO", true
                )
            )
        }
        return res.toTypedArray()
    }

    internal fun db(): ShowcaseStorage {
        return ShowcaseStorage.getDatabase()
    }

    override fun updateMessages(peer: Peer, messages: List<Message>, type: ChangeType) {
        val rows = ArrayList<RowModel>()
        val rowItems = ArrayList<RowItemModel>()
        val internalShowcases = ArrayList<ShowcaseModel>()

        // Messages whose content is neither JSON nor entity content are skipped, and JSON that
        // parses to none of the handled kinds adds nothing.
        messages.forEach { m ->
            var rawJson: String = ""
            when(val content = m.content){
                is JsonContent ->{
                    rawJson = content.rawJson
                }
                is EntityContent<*> ->{
                    rawJson = content.rawJson
                }
                else -> return@forEach
            }
            // A record counts as synced when it arrives through a history load or its message is
            // already on the server, and the stored pending flag is the opposite. For example, a
            // local message not yet on the server during a non-load change gives sync false, so
            // the model is stored as pending.
            val sync = type == ChangeType.LOAD || m.isOnServer
            val obj = JsonProcessor.parse(rawJson)
            when(obj){
                is Row -> {
                    rows.add(RowModel(peer.getPeerId().toLong(), m.rid, obj, !sync, false))
                }
                is RowItem -> {
                    rowItems.add(RowItemModel(peer.getPeerId().toLong(), m.rid, obj, !sync))
                    // Asks the updates module to load the referenced user.
                    if (obj.uid!=null){
                        context().updatesModule.loadRequiredPeers(arrayOf(obj.uid))
                    }
                    if (obj.media!=null) {
                        val fileInfo = obj.media.file_info
                        // If the conversation engine already holds a value under the media file
                        // id, no document message is added again. Otherwise a file reference is
                        // built from the id, access hash, name and size in the file info.
                        val isExistingPrivateMedia = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
                            .getValue(fileInfo.id) != null
                        if (!isExistingPrivateMedia){
                            val reference = FileReference(
                                ApiFileLocation(fileInfo.id, fileInfo.access_hash), fileInfo.name, fileInfo.size
                            )
                            val content: DocumentContent = when(obj.media.type){
                                // Video media becomes video content only when w, h and duration
                                // are all present; audio and file media always become plain
                                // documents.
                                MediaType.video -> {
                                    // Video media is shown as a video when it carries w, h and
                                    // duration. If any of them is null, it is added as a plain
                                    // document instead.
                                    val w = obj.media.w
                                    val h = obj.media.h
                                    val duration = obj.media.duration
                                    if (w != null && h != null && duration != null) {
                                        VideoContent.createRemoteVideo(
                                            reference, w, h, duration,
                                            obj.media.thumb?.toFastThumb(), null, null
                                        )
                                    } else {
                                        DocumentContent.createRemoteDocument(reference, null, null)
                                    }
                                }
                                MediaType.audio, MediaType.file -> {
                                    DocumentContent.createRemoteDocument(reference, null, null)
                                }
                            }
                            // The document message is tied to the row item's rid and uses the file
                            // id, which is the same id the existence check above looks up.
                            addDocMessage(
                                peer,
                                content!!,
                                m.getRid(),
                                fileInfo.id
                            )
                        }
                    }
                }
                is Showcase -> {
                    internalShowcases.add(ShowcaseModel(peer.getPeerId().toLong(), m.rid, obj, !sync))
                }
                is Category ->{
                    // A category is stored as a row of type ROW_TYPE_LIST carrying its title and
                    // description. Its sort key is negated, so keys 1 and 5 are stored as -1 and
                    // -5, which reverses their order under any ascending sort.
                    rows.add(RowModel(peer.getPeerId().toLong(), m.rid, Row(0L, "ROW_TYPE_LIST",obj.title, obj.description, null, true, -obj.sort_key), !sync, false))
                }
                is CategoryItem -> {
                    // A category item becomes a row item whose first field is the category id; it
                    // carries only the user id and the negated sort key.
                    rowItems.add(RowItemModel(peer.getPeerId().toLong(), m.rid, RowItem(
                        obj.category_id, null, null, null, null,
                        obj.uid, null, null, null, null,null, ArrayList(), ArrayList(), null, null, -obj.sort_key),!sync))
                }
                is Slide ->{
                    // A slide becomes a row item under the fixed first field 1L and carries the
                    // banner id, user id, URL and negated sort key.
                    rowItems.add(RowItemModel(peer.getPeerId().toLong(), m.rid, RowItem(
                        1L, obj.banner_id, null, null, null, obj.uid,
                        obj.url, null, null, null, null, ArrayList(), ArrayList(), null, null, -obj.sort_key),!sync))
                }
            }
        }

        // Each batch goes to the database only when it is non-empty, so one call makes at most
        // three writes.
        if (rows.isNotEmpty()){
            db().rowDao().insertOrUpdate(rows)
        }
        if (rowItems.isNotEmpty()){
            db().rowItemDao().insertOrUpdate(rowItems)
        }
        if (internalShowcases.isNotEmpty()){
            db().showcaseDao().insertOrUpdate(internalShowcases)
        }
    }

    /**
     * The parsed JSON decides which table is touched, using the same mapping as updateMessages.
     * peer must be non-null whenever the JSON parses to a handled kind, and JSON of any other kind
     * deletes nothing.
     */
    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {
        val obj = JsonProcessor.parse(rawJson)
        when(obj){
            is Row -> {
                db().rowDao().delete(peer!!.getPeerId().toLong(), rid)
            }
            is RowItem -> {
                db().rowItemDao().delete(peer!!.getPeerId().toLong(), rid)
            }
            is Showcase -> {
                db().showcaseDao().delete(peer!!.getPeerId().toLong(), rid)
            }
            is Category -> {
                db().rowDao().delete(peer!!.getPeerId().toLong(), rid)
            }
            is CategoryItem -> {
                db().rowItemDao().delete(peer!!.getPeerId().toLong(), rid)
            }
            is Slide -> {
                db().rowItemDao().delete(peer!!.getPeerId().toLong(), rid)
            }
        }
    }

    override fun delete(peer: Peer?) {
        // A null peer is ignored; otherwise the storage delete receives the peer id.
        if (peer!=null){
            db().delete(peer.getPeerId().toLong())
        }
    }

    /**
     * act and changes do no work in this module.
     */
    override fun act(
        peer: Peer?,
        messages: MutableList<Message>,
        isLoading: Boolean
    ) {
    }

    override fun changes(
        peer: Peer?,
        type: ChangeType?,
        messages: MutableList<Message>
    ) {
    }

    /**
     * Returns without any callback when there is no showcase peer. The first load filters on
     * parentId (or passes no id list when it is null) and on admin_showcase, and its progress
     * reports null counts. The caller's onComplete fires only at the end of the second load and
     * the peer loading.
     */
    fun loadShowcase(parentId: Long?, callBack: ShowcaseLoadCallback){
        val showcasePeer = getShowcasePeer()?:return
        ActorSDKMessenger.messenger().loadHistory(
            showcasePeer, LoadFilterModel(
                null, false, parentId?.let { listOf(it) }, listOf("admin_showcase"), null, false, null
            ),
            null,
            true,
            true,
            object : MessagesModule.LoadCallBack {
                override fun onProgress(peer: Peer, loadHistory: MessageLoadHistory) {
                    callBack.onProgress(null, null){
                        context().messagesModule.cancelLoadHistory(peer, loadHistory)
                    }
                }

                override fun onComplete(
                    peer: Peer,
                    loadHistory: MessageLoadHistory,
                    loadedHistory: MutableList<Message>?,
                    isFullLoading: Boolean
                ) {
                    // Loads the contents of the rows belonging to the loaded showcase
                    GlobalScope.launch(Dispatchers.IO) {
                        // The row ids come from the database, so the second load covers only the
                        // rows stored for this showcase id at the time this query runs.
                        val rowIds = db().rowDao().getAllByShowcaseId(peer.getPeerId().toLong(), parentId).map { it.randomId }
                        ActorSDKMessenger.messenger().loadHistory(
                            peer, LoadFilterModel(
                                null, false, rowIds, listOf("admin_showcase"), null, false, null
                            ),
                            null,
                            true,
                            true,
                            ShowcaseLoadHistoryCallBack(callBack, this@ShowcaseModule)
                        )
                    }
                }

                override fun onCanceled(peer: Peer, loadHistory: MessageLoadHistory) {
                    callBack.onCancelled()
                }

                override fun onFailed(peer: Peer, loadHistory: MessageLoadHistory) {
                    callBack.onFailed()
                }
            }
        )
    }

    /**
     * Returns null when the brand lacks the showcase feature. The value -1 in preferences means no
     * id has been cached yet; the first SHOWCASE group in the dialog list is then cached and
     * returned. After that, the cached id is used without searching the dialogs again.
     */
    fun getShowcasePeer(): Peer? {
        if (Brand.isSupportFeature("showcase")){
            if (ActorSDKMessenger.messenger().preferences.getInt("showcase_peer_id",-1) == (-1)){
                val showcaseDialog = context().messagesModule.dialogsEngine.items.find { it.groupType == GroupType.SHOWCASE }
                return if (showcaseDialog!=null){
                    ActorSDKMessenger.messenger().preferences.putInt("showcase_peer_id", showcaseDialog.peer.peerId)
                    showcaseDialog.peer
                }else{
                    null
                }
            }else{
                return Peer(PeerType.GROUP, ActorSDKMessenger.messenger().preferences.getInt("showcase_peer_id",-1))
            }
        }else{
            return null
        }
    }

    fun getShowcaseGroupVM(): GroupVM?{
        val showcasePeer = getShowcasePeer()?: return null
        // Returns null when the group is not known to the groups store.
        return ActorSDKMessenger.groups().getOrNull(showcasePeer.getPeerId().toLong())
    }

    /**
     * The add helpers serialise the model and post it under the caller's rid; rows pass their
     * showcase_id as parent, row items their row_id, and internal showcases the given parentId.
     */
    fun addShowcase(peer: Peer, model: Showcase, rid: Long){
        addJson(peer, JsonProcessor.toJson(model), rid)
    }

    fun addInternalShowcase(peer: Peer, model: Showcase, rid: Long, parentId: Long){
        addJson(peer, JsonProcessor.toJson(model), rid, parentId)
    }

    fun addRow(peer: Peer, model: Row, rid: Long, needsInit: Boolean){
        addJson(peer, JsonProcessor.toJson(model), rid, model.showcase_id)
        // With needsInit, placeholder items are posted for the row's grid straight after the row
        // itself, using a pending RowModel built from the same rid.
        if (needsInit)
            initRow(peer, RowModel(peer.getPeerId().toLong(), rid, model, true, false))
    }

    fun updateShowcase(peer: Peer, model: ShowcaseModel): Promise<Void> {
        // The update helpers mark the passed model pending in memory, then resend its JSON under
        // its existing random id.
        model.isPending = true
        return updateJson(peer, JsonProcessor.toJson(Showcase(model)), model.randomId)
    }

    fun updateShowcaseWithParentId(peer: Peer, model: ShowcaseModel, parentId: Long?): Promise<Void> {
        model.isPending = true
        return updateJson(peer, JsonProcessor.toJson(Showcase(model)), model.randomId, parentId)
    }

    fun updateRow(peer: Peer, model: RowModel): Promise<Void> {
        model.isPending = true
        return updateJson(peer, JsonProcessor.toJson(Row(model)), model.randomId)
    }

    fun addRowItem(peer: Peer, model: RowItem, rid: Long){
        addJson(peer, JsonProcessor.toJson(model), rid, model.row_id)
    }

    fun updateRowItem(peer: Peer, model: RowItemModel): Promise<Void>{
        model.isPending = true
        return updateJson(peer, JsonProcessor.toJson(RowItem(model)), model.randomId)
    }

    fun loadRequiredPeers(peer: Peer): Promise<Void>{
        return Promise { resolver ->
            GlobalScope.launch(Dispatchers.IO) {
                // Only items with a non-null uid are kept; the lookup runs on IO and switches to
                // Main for the updates-module call.
                val uids = db().rowItemDao().getAllThatHaveUid(peer.getPeerId().toLong()).filter { it.uid!=null }.map { it.uid!! }.toLongArray()
                withContext(Dispatchers.Main) {
                    // Failure resolves exactly like success, so this promise always completes with
                    // null and never errors.
                    context().updatesModule.loadRequiredPeers(uids.toTypedArray()).then {
                        resolver.result(null)
                    }.failure {
                        resolver.result(null)
                    }
                }
            }
        }
    }

    private fun initRow(peer: Peer, rowModel: RowModel){
        // The grid type name is looked up in BannerGridType. A null or unknown name gives an empty
        // list, and no items are added.
        val spansCount = rowModel.gridType?.let {
            try{
                ShowcaseConstants.Companion.BannerGridType.valueOf(it).ratios
            }catch (ex: Exception){
                null
            }
        } ?: listOf()
        // One empty item is posted per ratio, each with a new rid and a sort key stepping by 100
        // from getSortKey(0); three ratios give offsets 0, 100 and 200.
        for (i in spansCount.indices){
            addRowItem(
                peer, RowItem(
                    rowModel.randomId, null, null, null, null,
                    null, null, null, null, null,
                    null, ArrayList(), ArrayList(), null, null,
                    JavaUtil.getSortKey(0) + 100 * i),RandomUtils.nextRid())
        }
    }

    /**
     * A stored, unexpired token for the URL is returned with no network call. Otherwise a missing
     * or blank SSO URL fails the promise with SSO_SERVER_NOT_FOUND.
     */
    fun getSSOToken(url: String): Promise<String>{
        return Promise { resolver ->
            GlobalScope.launch(Dispatchers.IO) {
                val storedToken = db().ssoDao().get(url)
                if (storedToken!=null && !storedToken.isExpired()){
                    resolver.result(storedToken.token)
                }else {
                    val brandSsoUrl = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.ssoUrl
                    if (brandSsoUrl.isNullOrBlank()){
                        resolver.error(Exception("SSO_SERVER_NOT_FOUND"))
                    }else {
                        val key = context().apiModule.authKeyStorage.authKey.toString()
                        // authCode is the Base64 of SHA-256 over the auth key's string form.
                        val encodedKey = Base64Utils.toBase64(Crypto.SHA256(key.encodeToByteArray()))
                        val uid = myUid()

                        // The Authorization header is the Base64 of SHA-256 over authCode followed
                        // by the uid.
                        val encodedUid = Base64Utils.toBase64(Crypto.SHA256((encodedKey + uid).encodeToByteArray()))

                        val headers = HashMap<String,String>()
                        headers["Authorization"] = encodedUid

                        val body = JsonObject()
                        body.addProperty("userId",uid)
                        body.addProperty("authCode",encodedKey)
                        body.addProperty("url",url)

                        HTTP.postMethod(brandSsoUrl, body.toString(), object : HTTPCallback {
                            override fun onSuccess(response: String?) {
                                // The raw response body resolves the promise as the token, and
                                // this callback does not write it to the SSO table.
                                resolver.result(response)
                            }

                            override fun onFailure(e: Exception?) {
                                resolver.error(e)
                            }
                        }, headers)
                    }
                }
            }
        }
    }

    val isSSOEnabled: Boolean
        get() = ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.ssoUrl != null

    private fun getRolesString(): String?{
        val showcasePeer = getShowcasePeer()?:return null
        // The admin__user_roles extension value is cast to ApiStringValue and its text is
        // returned.
        return getExt(showcasePeer,"admin__user_roles")?.let {
            (it as ApiStringValue).text
        }
    }

    fun getRoles(): ArrayList<RoleModel>{
        // A missing role string is treated as empty text.
        val rawRoleList: String = getRolesString() ?: ""

        // Empty text, unparsable JSON and a null parse result all yield an empty list; the
        // exception is printed and not rethrown.
        return try{
            if (rawRoleList.isNotEmpty()){
                val type = object: TypeToken<ArrayList<RoleModel>>() {}.type
                Gson().fromJson<ArrayList<RoleModel>>(rawRoleList, type)!!
            }else{
                ArrayList<RoleModel>()
            }
        }catch (ex: Exception){
            ex.printStackTrace()
            ArrayList<RoleModel>()
        }
    }
}
