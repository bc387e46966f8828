/*
 * Fills one inflated entry row from an EntryModel. bind shows or hides the sender block, formats
 * the date, builds a text summary from the peer's form schema merged with the entry's data, and
 * sets the draft, pending, unseen and checkbox marks. unbind only clears the checkbox, so a
 * recycled row starts unchecked before its next bind.
 */
package im.actor.core.modules.form.view

import android.content.Context
import android.view.LayoutInflater
import android.widget.FrameLayout
import im.actor.core.entity.Peer
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.Formatter
import im.actor.sdk.databinding.FormEntryItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * A row of an entry list: sender (when shown), date, the entry's summary fields, and its draft,
 * pending, new and selection marks. A draft comes as an entry without a random id.
 */
class EntryItem(context: Context) : FrameLayout(context) {

    /**
     * Inflated with attachToParent true, so the layout's views become children of this
     * FrameLayout.
     */
    private val binding = FormEntryItemBinding.inflate(LayoutInflater.from(context), this, true)

    init {
        // The view is built in code, so its width is set here to span the whole list.
        layoutParams = LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT)
    }

    fun bind(
        peer: Peer,
        isAdmin: Boolean,
        model: EntryModel,
        showSender: Boolean = false,
        isInSelectionMode: Boolean = false,
        selection: Set<EntryModel>? = null
    ) {
        val messenger = ActorSDKMessenger.messenger()
        if (showSender) {
            // An unknown sender gives null: the name becomes empty and the avatar is not rebound.
            val user = ActorSDKMessenger.users().getOrNull(model.senderId.toLong())
            user?.let { binding.avatar.bind(it) }
            binding.owner.text = user?.name?.get() ?: ""
            binding.formEntrySenderInfoLL.visible()
        } else {
            binding.formEntrySenderInfoLL.gone()
        }
        binding.date.text = messenger.formatter.formatDateFull(model.date)
        binding.description.text = summary(peer, model.data)
        // A random id of 0 marks an entry that was never sent, which is how drafts arrive.
        binding.formEntryItemDraftTV.visibility = if (model.randomId == 0L) VISIBLE else GONE
        binding.formEntryItemPendingIV.visibility = if (model.isPending) VISIBLE else GONE
        // The badge needs all of: an admin viewer, a sent entry, a sender other than me, and a
        // stored message with isSeenByMe false. A message that is not found yields null, which is
        // not false, so no badge.
        val isNew = isAdmin && model.randomId != 0L && model.senderId != ActorSDKMessenger.myUid() &&
                messenger.getConversationEngine(peer).getValue(model.randomId)?.isSeenByMe == false
        binding.formNewBadge.visibility = if (isNew) VISIBLE else GONE
        binding.badgeCount.gone()
        binding.formEntryCB.visibility = if (isInSelectionMode) VISIBLE else GONE
        // A null selection leaves the box unchecked.
        binding.formEntryCB.isChecked = selection?.contains(model) == true
        // The checkbox only mirrors the selection; its state is reset from selection on each bind.
        binding.formEntryCB.isClickable = false
    }

    /**
     * "title: value" of the summary fields (all filled fields when none is marked).
     */
    private fun summary(peer: Peer, data: String?): String {
        // The schema is merged with the entry's data, and blank values, headers and notes are
        // dropped. For example, with five filled fields and none marked inSummary, the first three
        // are shown.
        val schema = ActorSDKMessenger.messenger().formModule.getSchema(peer)
        val elements = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, data))
            .filter { it.value.isNotBlank() && it.type != BaseFormElement.TYPE_HEADER && it.type != BaseFormElement.TYPE_NOTE }
        val shown = elements.filter { it.inSummary() }.ifEmpty { elements.take(3) }
        return shown.joinToString("\n") { it.title + ": " + it.value }
    }

    /**
     * Called when a row is recycled, so a reused row does not keep an old check.
     */
    fun unbind() {
        binding.formEntryCB.isChecked = false
    }
}
