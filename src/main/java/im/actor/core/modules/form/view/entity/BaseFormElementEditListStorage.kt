/*
 * Holds the filled-in form elements for one entry and mirrors them into a server-side draft.
 * setItems binds the list to a peer, entry id, draft id and number. The update methods then change
 * element values and picker options in place, matching elements by tag or code. saveDraftIfNeeded
 * exports the items to JSON and, for a new entry, either schedules a debounced insert on the main
 * looper or updates the existing draft. deleteDraftIfNeeded and removeAll cancel any pending
 * insert first.
 */
package im.actor.core.modules.form.view.entity

import android.os.Handler
import android.os.Looper
import im.actor.core.entity.Peer
import im.actor.core.entity.content.system.FormContent
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementPickerMulti
import im.actor.core.modules.form.builder.model.FormElementPickerSingle
import im.actor.runtime.json.JSONException
import im.actor.sdk.util.ActorSDKMessenger
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class BaseFormElementEditListStorage {

    internal var items: ArrayList<BaseFormElement<*>> = ArrayList()
    /**
     * -1 means no draft exists yet; saveDraftIfNeeded inserts a draft on -1 and updates the
     * existing one otherwise.
     */
    var draftId: Int = -1
    var num: Long? = null
    /**
     * 0 marks a new entry, the only case in which drafts are saved.
     */
    var entryId: Long = 0
    internal var peer: Peer? = null
    /**
     * The pending debounced insert, kept so that later calls can cancel it before it runs.
     */
    private var insertDraftRunnable: Runnable? = null
    private val handler = Handler(Looper.getMainLooper())

    fun setItems(
        peer: Peer,
        entryId: Long,
        draftId: Int,
        num: Long?,
        newItems: List<BaseFormElement<*>>
    ) {
        this.peer = peer
        this.entryId = entryId
        this.draftId = draftId
        this.num = num
        this.items = ArrayList(newItems)
    }

    fun getItems(): List<BaseFormElement<*>> {
        // Returns a shallow copy, so callers can't add or remove stored items, but they still
        // share the element objects.
        return ArrayList(items)
    }

    fun getItemAtCode(code: String): BaseFormElement<*>? {
        return items.firstOrNull { it.code == code }
    }

    fun updateValueByTag(tag: String, newValue: String, isGone: Boolean? = null) {
        val element = items.firstOrNull { it.tag == tag }
        if (element != null) {
            element.value = newValue
            // A null isGone leaves visibility as it was, and only the value changes.
            if (isGone != null) {
                element.setIsGone(isGone)
            }
        }
    }

    fun updateValueByCode(code: String, newValue: String) {
        val element = items.firstOrNull { it.code == code }
        if (element != null) {
            element.value = newValue
        }
    }

    fun updateOptionsByTag(tag: String, schemaOptions: List<String>) {
        val element = items.firstOrNull { it.tag == tag }
        if (element != null) {
            when (element.type) {
                // single picker
                BaseFormElement.TYPE_EDITTEXT_TEXT_SINGLELINE -> {
                    (element as FormElementPickerSingle).options = schemaOptions
                }
                // multi picker
                BaseFormElement.TYPE_EDITTEXT_TEXT_MULTILINE -> {
                    with(element as FormElementPickerMulti) {
                        options = schemaOptions
                        updateOptionsSelected()
                    }
                }
            }
        }
    }

    fun updateOptionsByCode(code: String, schemaOptions: List<String>) {
        val element = items.firstOrNull { it.code == code }
        if (element != null) {
            when (element.type) {
                // single picker backed by a collection
                BaseFormElement.TYPE_PICKER_SINGLE -> {
                    (element as FormElementPickerSingle).options = schemaOptions
                }
                // multi picker backed by a collection
                BaseFormElement.TYPE_PICKER_MULTI -> {
                    with(element as FormElementPickerMulti) {
                        options = schemaOptions
                        updateOptionsSelected()
                    }
                }
            }
        }
    }

    fun removeAll() {
        // Cancels any queued insert so it can't launch after the storage is cleared; peer is left
        // as it was.
        insertDraftRunnable?.let { handler.removeCallbacks(it) }
        items.clear()
        draftId = -1
        entryId = 0
        num = null
    }

    fun saveDraftIfNeeded() {
        if (peer == null) return
        // We are saving drafts only if it's new entry
        if (entryId == 0L) {
            try {
                // Exports every item; an empty fields array means there is nothing to save, and no
                // draft call is made.
                val content = FormContent.create(FormBuilder.exportToJson(items, false), null)
                if (content.fields != null && content.fields.length() != 0) {
                    if (draftId == -1) {
                        // Drops the previous pending insert, so edits arriving within 50 ms
                        // collapse into one insert of the latest content.
                        insertDraftRunnable?.let { handler.removeCallbacks(it) }
                        val runnable = Runnable {
                            // The runnable fires on the main looper and starts the save in
                            // GlobalScope, which is not tied to any lifecycle.
                            GlobalScope.launch {
                                saveDraftCoroutine(this@BaseFormElementEditListStorage, content)
                            }
                        }
                        insertDraftRunnable = runnable
                        handler.postDelayed(runnable, 50L)
                    } else {
                        ActorSDKMessenger.messenger().formModule.updateDraft(
                            peer!!,
                            content.fields.toString(),
                            draftId
                        )
                    }
                }
            } catch (e: JSONException) {
                // JSON failures are only logged, and no draft is written for that call.
                e.printStackTrace()
            }
        }
    }

    fun deleteDraftIfNeeded() {
        // Cancelling first drops a queued insert even when no draft id has been set yet.
        insertDraftRunnable?.let { handler.removeCallbacks(it) }
        if (peer == null) return
        if (draftId != -1) {
            ActorSDKMessenger.messenger().formModule.deleteDraft(peer!!, draftId)
            // Resetting to -1 makes the next save insert a fresh draft instead of updating the
            // deleted one.
            draftId = -1
        }
    }

    fun isEmpty(): Boolean {
        return items.isEmpty()
    }

}
