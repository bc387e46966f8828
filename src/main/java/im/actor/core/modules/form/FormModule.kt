/*
 * Keeps a local mirror of form groups' messages: entries and categories go into FormStorage as
 * updateMessages and deleteMessage report them. Designs and settings are read and written as text
 * values in group ext. Cascade item lists are fetched over HTTP and stored against their URL and
 * version header. Entry values are posted to validation URLs behind a modal dialog, and designs
 * are exported to and imported from a content uri. sendValidationRequest reads
 * tempBaseFormElementList, so the entry editor must fill that list before calling it.
 */
package im.actor.core.modules.form

import android.app.Activity
import android.content.Context
import android.net.Uri
import android.view.LayoutInflater
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.google.gson.reflect.TypeToken
import im.actor.core.api.ApiRawValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.entity.Category
import im.actor.core.modules.form.entity.validation.ValidationRequest
import im.actor.core.modules.form.entity.validation.ValidationResponse
import im.actor.core.modules.form.storage.CascadeModel
import im.actor.core.modules.form.storage.CascadeUrl
import im.actor.core.modules.form.storage.CategoryModel
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.storage.FormStorage
import im.actor.core.modules.form.util.FormConstants
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.JsonProcessor
import im.actor.core.modules.form.view.FormErrorDialog
import im.actor.core.modules.form.view.entity.BaseFormElementEditListStorage
import im.actor.core.modules.form.view.entity.ElementEditListStorage
import im.actor.core.modules.form.view.entity.PageEditListStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.runtime.HTTP
import im.actor.runtime.Runtime
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.http.HTTPCallback
import im.actor.runtime.http.HTTPError
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.databinding.DialogFormValidationProgressIndeterminateBinding
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking
import okhttp3.OkHttpClient
import okhttp3.Request

/**
 * Form groups (GroupType.FORM): the form's design and settings live in group ext values
 * (meta-schema, meta-pages, meta-settings), entries are FormContent JSON messages and categories
 * "category" JSON messages in the group, mirrored into FormStorage; drafts stay on the device.
 * The temp lists hold what the designer and the entry editor are working on.
 */
class FormModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    /** Fields of the form being designed. */
    var tempItemList = ElementEditListStorage()

    /** Columns of the table being designed. */
    var tempTableItemList = ElementEditListStorage()

    /** Pages of the form being designed. */
    var tempPageList = PageEditListStorage()

    /** Fields of the entry being filled. */
    var tempBaseFormElementList = BaseFormElementEditListStorage()

    /**
     * Every DAO call goes through this accessor, which returns the shared FormStorage.database
     * each time.
     */
    private fun db(): FormStorage = FormStorage.database

    /**
     * Returns true only for a group peer whose stored group has type FORM. A null peer, a
     * non-group peer, or a group with no stored value gives false.
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean {
        return peer != null && peer.peerType == PeerType.GROUP &&
                groups().getValue(peer.peerId.toLong())?.groupType == GroupType.FORM
    }

    /**
     * Returns eight shortcuts with order keys 0 to 7, all placed under "GROUP_INFO". Only the
     * clone shortcut is given the group's peer id.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut?> {
        return arrayOf(
            Shortcut("FORM_SUBMISSIONS", 0, R.string.form_submissions, FormIntents.openEntries(activity), "GROUP_INFO", true),
            Shortcut("FORM_EDITOR", 1, R.string.form_editor, FormIntents.openEditor(activity), "GROUP_INFO", true),
            Shortcut("FORM_SETTINGS", 2, R.string.form_settings, FormIntents.openSettings(activity), "GROUP_INFO", true),
            Shortcut("FORM_CATEGORY", 3, R.string.form_category, FormIntents.openCategory(activity), "GROUP_INFO", true),
            Shortcut("FORM_REPORT", 4, R.string.form_report, FormIntents.openSettingsSurveyResults(activity), "GROUP_INFO", true),
            Shortcut("FORM_EXPORT", 5, R.string.settings_export, FormIntents.openSettingsExport(activity), "GROUP_INFO", true),
            Shortcut("FORM_BACKUP", 6, R.string.backup_restore_form_schema, FormIntents.openSettingsBackupRestoreSchema(activity), "GROUP_INFO", true),
            Shortcut("FORM_CLONE", 7, R.string.form_settings_clone, FormIntents.openSettingsClone(activity, peer.peerId), "GROUP_INFO", true)
        )
    }

    // Mirror of the group's messages

    override fun updateMessages(peer: Peer, messages: List<Message>, type: ChangeType) {
        // A change is collected into two lists so that each table gets at most one insertOrUpdate
        // call per batch.
        val entries = ArrayList<EntryModel>()
        val categories = ArrayList<CategoryModel>()
        for (message in messages) {
            // A row is pending unless the change is a LOAD or the message is already on the
            // server. For example, a locally sent entry arriving with another change type and
            // isOnServer false is stored with pending true.
            val pending = !(type == ChangeType.LOAD || message.isOnServer)
            // FormContent becomes an entry row with its fields as a string, or null when there are
            // none. JSON or entity content is stored only when it parses to a Category. Any other
            // content is ignored.
            when (val content = message.content) {
                is FormContent -> entries.add(
                    EntryModel(peer.peerId, message.rid, message.senderId, content.fields?.toString(), message.date, content.num, pending)
                )
                is JsonContent, is EntityContent<*> -> {
                    // Both content types carry rawJson, but the merged branch only knows the
                    // common supertype, so the entity case is cast back.
                    val raw = if (content is JsonContent) content.rawJson else (content as EntityContent<*>).rawJson
                    val model = JsonProcessor.parse(raw)
                    if (model is Category) {
                        categories.add(CategoryModel.create(peer.peerId, message.rid, message.senderId, model, pending))
                    }
                }
            }
        }
        // Empty lists skip the DAO entirely, so a batch without form messages touches no table.
        if (entries.isNotEmpty()) db().entryDao().insertOrUpdate(entries)
        if (categories.isNotEmpty()) db().categoryDao().insertOrUpdate(categories)
    }

    /**
     * The table is chosen by parsing the deleted message's JSON: a Category removes the category
     * row, and anything else removes the entry row with that rid.
     */
    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String) {
        if (JsonProcessor.parse(rawJson) is Category) {
            db().categoryDao().delete(peer.peerId, rid)
        } else {
            db().entryDao().delete(peer.peerId, rid)
        }
    }

    /**
     * A null peer does nothing; otherwise all stored rows for that peer id are removed in one
     * call.
     */
    override fun delete(peer: Peer?) {
        peer?.let { db().delete(it.peerId) }
    }

    /**
     * This module does nothing on act or changes; the mirror is kept only through updateMessages
     * and deleteMessage.
     */
    override fun act(peer: Peer?, messages: List<Message>, isLoading: Boolean) = Unit

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: List<Message>) = Unit

    // Design and settings (group ext)

    private fun getExtText(peer: Peer, key: String): String? = (getExt(peer, key) as? ApiStringValue)?.text

    /**
     * The fields of the form as a JSON array of elements ("" when not designed yet).
     */
    fun getSchema(peer: Peer): String = getExtText(peer, FormConstants.META_SCHEMA) ?: ""

    /**
     * The empty-array check is a literal comparison. So "", whitespace and "[]" mean no schema,
     * while any other text, such as "[ ]", counts as a schema.
     */
    fun hasSchema(peer: Peer): Boolean = getSchema(peer).let { it.isNotBlank() && it != "[]" }

    /**
     * The schema text is stored exactly as given; nothing here checks that it is a JSON array.
     */
    fun setSchema(peer: Peer, schema: String): Promise<Void> = addExt(peer, FormConstants.META_SCHEMA, ApiStringValue(schema))

    /**
     * The pages of the form as a JSON array of Page, or null.
     */
    fun getPages(peer: Peer): String? = getExtText(peer, FormConstants.META_PAGES)

    /**
     * The pages text is stored as given and read back by getPages from the same ext key.
     */
    fun setPages(peer: Peer, pages: String): Promise<Void> = addExt(peer, FormConstants.META_PAGES, ApiStringValue(pages))

    /**
     * A missing ext value, or JSON that Gson reads as null, falls back to a default FormSettings.
     * Malformed JSON throws from Gson and is not caught here.
     */
    fun getSettings(peer: Peer): FormSettings =
        getExtText(peer, FormConstants.META_SETTINGS)?.let { Gson().fromJson(it, FormSettings::class.java) } ?: FormSettings()

    /**
     * The whole settings object is serialized and replaces the previous ext value.
     */
    fun setSettings(peer: Peer, settings: FormSettings): Promise<Void> =
        addExt(peer, FormConstants.META_SETTINGS, ApiStringValue(Gson().toJson(settings)))

    // Entries

    fun submit(peer: Peer, rid: Long, content: FormContent) {
        // The entry is sent as a JSON message under the caller's rid; its mirror row is written
        // when updateMessages later reports that message.
        addJson(peer, content.rawJson, rid)
    }

    /**
     * Rewrites the message with this rid to the new JSON; the returned promise follows updateJson.
     */
    fun updateEntry(peer: Peer, json: String, rid: Long): Promise<Void> = updateJson(peer, json, rid)

    suspend fun getEntry(peer: Peer, rid: Long): EntryModel? = db().entryDao().get(peer.peerId, rid)

    suspend fun getEntries(peer: Peer): List<EntryModel> = db().entryDao().getEntries(peer.peerId)

    /**
     * Entries sent between start and end (0 leaves that end open).
     */
    suspend fun getEntriesDateFilter(peer: Peer, start: Long, end: Long): List<EntryModel> =
        db().entryDao().getEntriesDateFilter(peer.peerId, start, end)

    // Drafts (this device only)

    suspend fun getDraft(peer: Peer, id: Int): DraftModel? = db().draftDao().get(peer.peerId, id)

    /**
     * Stores a new draft and returns its id.
     */
    suspend fun addDraft(peer: Peer, data: String): Long =
        db().draftDao().insertOrUpdate(DraftModel(peerId = peer.peerId, data = data, date = System.currentTimeMillis()))

    /**
     * Writes on an IO coroutine and returns at once, so the caller is not told when the write ends
     * or whether it failed. Passing the existing id makes insertOrUpdate replace that draft and
     * refresh its date.
     */
    fun updateDraft(peer: Peer, data: String, id: Int) {
        GlobalScope.launch(Dispatchers.IO) {
            db().draftDao().insertOrUpdate(DraftModel(id, peer.peerId, data, System.currentTimeMillis()))
        }
    }

    /**
     * Deletes in the background like updateDraft; the call returns before the row is gone.
     */
    fun deleteDraft(peer: Peer, id: Int) {
        GlobalScope.launch(Dispatchers.IO) { db().draftDao().delete(peer.peerId, id) }
    }

    // Categories

    fun addCategory(peer: Peer, category: Category, rid: Long) {
        // The category is serialized with JsonProcessor, so updateMessages can parse it back into
        // a Category row.
        addJson(peer, JsonProcessor.toJson(category), rid)
    }

    /**
     * Only the title and sort key of the model go into the new JSON, which replaces the message
     * with the model's randomId.
     */
    fun updateCategory(peer: Peer, model: CategoryModel): Promise<Void> =
        updateJson(peer, JsonProcessor.toJson(Category(model.title, model.sortKey)), model.randomId)

    /**
     * Removes the category's message by rid through the common message deletion.
     */
    fun deleteCategory(peer: Peer, rid: Long) {
        deleteMessages(peer, longArrayOf(rid))
    }

    // Help photos and videos: uploaded files shown as local document messages

    fun addFakeDocMessage(peer: Peer, content: AbsContent, rid: Long) {
        // One timestamp serves for every date of the message. The message is added to the peer's
        // conversation engine as SENT from the current user; nothing in this method sends it
        // anywhere.
        val date = System.currentTimeMillis()
        context().messagesModule.getConversationEngine(peer).addOrUpdateItem(
            Message(rid, date, date, myUid(), MessageState.SENT, date, date, content, ArrayList(), null, 0, null, null,
                null, false, false, null)
        )
    }

    // Cascade data

    /**
     * Fetches the items ([{id, name, parent_id}]) of a cascade element from url; the response
     * header headerKey carries the data version, kept with the items.
     */
    fun fetchCascadeDataFromURL(peer: Peer, tag: String, url: String, headerKey: String): Promise<Boolean> =
        fetchCascade(url, headerKey, true)

    /**
     * As fetchCascadeDataFromURL, but stores the items only when their version changed; true when
     * they were stored.
     */
    fun fetchCascadeDataFromURLIfRequired(peer: Peer, tag: String, url: String, headerKey: String): Promise<Boolean> =
        fetchCascade(url, headerKey, false)

    /**
     * Does its work on an IO coroutine. A non-2xx status becomes an HTTPError with the status
     * code, and a missing version header becomes a NullPointerException. These and any other
     * exception reach the caller as a failed promise.
     */
    private fun fetchCascade(url: String, headerKey: String, always: Boolean): Promise<Boolean> = Promise { resolver ->
        GlobalScope.launch(Dispatchers.IO) {
            try {
                val response = OkHttpClient().newCall(Request.Builder().url(url).build()).execute()
                response.use {
                    if (!it.isSuccessful) throw HTTPError(it.code)
                    // The version header is required, because every stored URL row records the
                    // version its items came from.
                    val versionTag: String = it.header(headerKey) ?: throw NullPointerException("versionTag")
                    val body = it.body?.string() ?: ""
                    val dao = db().cascadeDao()
                    // Looks up the stored row for this URL; the result is null when the URL was
                    // never stored.
                    val stored = runBlocking { dao.getUrlId(url) }
                    // When the store is not forced and the versions match, the promise resolves
                    // false without parsing the body. For example, stored "v3" with header "v3"
                    // gives false, while header "v4" stores the items and gives true.
                    if (!always && stored?.versionTag == versionTag) {
                        resolver.result(false)
                        return@launch
                    }
                    val items: List<CascadeItem> = Gson().fromJson(body, object : TypeToken<List<CascadeItem>>() {}.type)
                    // Reusing the stored row's id makes insertOrUpdate replace that row. A URL not
                    // stored yet gets id 0.
                    dao.insertOrUpdateUrl(CascadeUrl(url, versionTag).apply { id = stored?.id ?: 0 })
                    // The URL row is read again to get the id it was stored under; the items are
                    // keyed by that id.
                    val urlId = runBlocking { dao.getUrlId(url) }!!.id
                    // Each fetched item becomes one CascadeModel that keeps its own id, name and
                    // parent id under the URL row's id.
                    dao.insertOrUpdate(items.map { item -> CascadeModel(urlId, item.id, item.name, item.parent_id) })
                    resolver.result(true)
                }
            } catch (e: Exception) {
                resolver.error(e)
            }
        }
    }

    /**
     * This is the Gson target for one fetched item; its field names match the JSON keys, including
     * parent_id. parent_id stays null when the key is absent.
     */
    private class CascadeItem(val id: Long, val name: String, val parent_id: Long?)

    // Validation URLs

    /**
     * Posts the entry's current values (by field code; only the page's fields when pageTag is
     * given) to a validation URL while a progress dialog shows. The answer may set values or
     * titles by code; its errors are shown on the fields and fail the promise with
     * "HAS_NOT_VALID". A transport failure offers to try again; giving up fails the promise.
     */
    fun sendValidationRequest(
        context: Context,
        url: String,
        headers: Map<String, String>?,
        builder: FormBuilder,
        pageTag: String?,
        isAdmin: Boolean,
        negativeButtonRes: Int = R.string.dialog_cancel
    ): Promise<Void> = Promise { resolver ->
        val binding = DialogFormValidationProgressIndeterminateBinding.inflate(LayoutInflater.from(context))
        /**
         * The exit button's label comes from the caller; the try-again label is fixed.
         */
        binding.dialogFormValidationExitBTN.setText(negativeButtonRes)
        binding.dialogFormValidationTryAgainBTN.setText(R.string.dialog_try_again)
        /**
         * The dialog cannot be cancelled, so it closes only through the dismiss calls on success
         * or on exit after a failure.
         */
        val dialog = MaterialAlertDialogBuilder(context).setView(binding.root).setCancelable(false).show()
        /**
         * Both the first attempt and every retry run through this, which first puts the dialog
         * back into its progress state and hides both buttons.
         */
        fun send() {
            binding.dialogFormValidationProgressPB.visibility = android.view.View.VISIBLE
            binding.dialogFormValidationTitleTV.setText(R.string.progress_common)
            binding.dialogFormValidationExitBTN.visibility = android.view.View.GONE
            binding.dialogFormValidationTryAgainBTN.visibility = android.view.View.GONE
            // Collects the fields sent to the service. A field is skipped when it is on another
            // page (if pageTag is set), when its code is empty, or when it is admin-only and the
            // caller is not an admin. Fields that share a code keep the value of the last one.
            val values = tempBaseFormElementList.items
                .filter { pageTag == null || it.pageTag == pageTag }
                .filter { it.code.isNotEmpty() && (isAdmin || !it.forAdmin()) }
                .associate { it.code to it.value }
            // The body is a ValidationRequest with the current user's id and the code-to-value
            // map, sent with the caller's headers or with none.
            HTTP.postMethod(url, Gson().toJson(ValidationRequest(myUid(), values)), object : HTTPCallback {
                override fun onSuccess(response: String?) {
                    // The callback's UI work is posted to the main thread, because it touches the
                    // dialog and the form.
                    Runtime.postToMainThread {
                        dialog.dismiss()
                        // A null or unreadable answer becomes a default ValidationResponse instead
                        // of failing.
                        val answer = try {
                            Gson().fromJson(response, ValidationResponse::class.java) ?: ValidationResponse()
                        } catch (e: Exception) {
                            ValidationResponse()
                        }
                        // Values and titles from the answer are applied before the errors are
                        // checked, so they are written even when the answer also reports errors.
                        answer.values?.forEach { (code, value) -> builder.updateValueOrTitle(code, value) }
                        val errors = answer.errors.orEmpty()
                        if (errors.isEmpty()) {
                            resolver.result(null)
                        } else {
                            // Errors are marked on their fields and also listed in a dialog before
                            // the promise fails with HAS_NOT_VALID.
                            builder.setErrorMsg(errors = errors)
                            FormErrorDialog.show(context, errors = errors)
                            resolver.error(Exception(HAS_NOT_VALID))
                        }
                    }
                }

                // On a transport failure the dialog stays open and switches to an error title with
                // both buttons. Exit dismisses it and fails the promise with the error text, or
                // "VALIDATION_FAILED" when there is none.
                override fun onFailure(error: String?) {
                    Runtime.postToMainThread {
                        binding.dialogFormValidationProgressPB.visibility = android.view.View.GONE
                        binding.dialogFormValidationTitleTV.setText(R.string.form_validation_error_title)
                        binding.dialogFormValidationExitBTN.visibility = android.view.View.VISIBLE
                        binding.dialogFormValidationTryAgainBTN.visibility = android.view.View.VISIBLE
                        binding.dialogFormValidationExitBTN.setOnClickListener {
                            dialog.dismiss()
                            resolver.error(Exception(error ?: "VALIDATION_FAILED"))
                        }
                    }
                }
            }, headers ?: emptyMap())
        }
        /**
         * The try-again listener is set once and simply runs send again; the same promise settles
         * on whichever attempt finishes.
         */
        binding.dialogFormValidationTryAgainBTN.setOnClickListener { send() }
        /**
         * The first request starts as soon as the dialog is shown.
         */
        send()
    }

    // Backup and restore of the design

    /**
     * Writes the form's design (schema, pages, settings, home page) as JSON to uri.
     */
    fun exportFormExt(peer: Peer, uri: Uri, context: Context): Boolean = try {
        // Only keys that have a text value are written, so a form with no pages has no pages key
        // in the export.
        val json = JsonObject()
        EXT_KEYS.forEach { key -> getExtText(peer, key)?.let { json.addProperty(key, it) } }
        // A null output stream throws here; like any write error, it is caught below and the
        // method returns false.
        context.contentResolver.openOutputStream(uri)!!.use { it.write(json.toString().toByteArray()) }
        true
    } catch (e: Exception) {
        e.printStackTrace()
        false
    }

    /**
     * Reads a design written by exportFormExt as one value of ext key -> text pairs (a JSON
     * object), which GroupsModule.addExt(gid, "", value) applies key by key; null when unreadable.
     */
    fun importForm(uri: Uri, context: Context): ApiRawValue? = try {
        // The file is read as UTF-8 text and must hold a JSON object; anything else throws and the
        // method returns null.
        val text = context.contentResolver.openInputStream(uri)!!.use { it.readBytes().toString(Charsets.UTF_8) }
        val json = JsonParser.parseString(text).asJsonObject
        val design = JsonObject()
        // Keys other than the four design keys are dropped. Each kept value must be a JSON
        // primitive read as a string; an object or array there throws, and the method returns
        // null.
        EXT_KEYS.filter { json.has(it) }.forEach { design.addProperty(it, json.get(it).asString) }
        // A file that holds none of the design keys gives null instead of an empty object.
        if (design.size() == 0) null else ApiStringValue(design.toString())
    } catch (e: Exception) {
        e.printStackTrace()
        null
    }

    /**
     * HAS_NOT_VALID is the message of the exception that fails sendValidationRequest when the
     * service reports field errors.
     */
    companion object {
        const val HAS_NOT_VALID = "HAS_NOT_VALID"

        /** Types a validation service cannot set: files, photos, videos, computations, help media, identifiers. */
        @JvmField
        val NOT_SUPPORTED_FIELDS_FOR_SERVICE_CALLING = listOf(BaseFormElement.TYPE_FILE, BaseFormElement.TYPE_PHOTO, BaseFormElement.TYPE_VIDEO, BaseFormElement.TYPE_COMPUTATION, BaseFormElement.TYPE_HELP_PHOTO, BaseFormElement.TYPE_HELP_VIDEO, BaseFormElement.TYPE_IDENTIFIER)

        /**
         * Export and import share this list of ext keys, so a design only round-trips through
         * these four values.
         */
        private val EXT_KEYS = listOf(FormConstants.META_SCHEMA, FormConstants.META_PAGES, FormConstants.META_SETTINGS, FormConstants.META_HOME_PAGE)
    }
}
