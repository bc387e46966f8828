package im.actor.core.modules.form.view.entity

import im.actor.core.entity.content.system.FormContent
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Stores the entry being filled as a new draft and remembers its id, so later saves update it.
 */
suspend fun saveDraftCoroutine(storage: BaseFormElementEditListStorage, content: FormContent) {
    val peer = storage.peer ?: return
    storage.draftId = ActorSDKMessenger.messenger().formModule.addDraft(peer, content.fields.toString()).toInt()
}
