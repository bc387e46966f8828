/*
 * Mirrors the mail messages of mailbox groups into per-group SQLiteMailbox storage and derives the
 * letter list each user sees. Updates and deletions arrive through updateMessages, deleteMessage
 * and delete; only content that JsonProcessor parses as a letter is stored, and each change
 * refreshes the cached HomeVM. getMails walks the stored rows in date order, numbers them with the
 * formats and counters kept in the group's ext, and filters them to what the user may see. One
 * HomeVM is shared under a lock by getHome and refreshHome, and it is rebuilt for another group or
 * after disposal.
 */
package im.actor.core.modules.mailbox

import android.app.Activity
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.JsonContent
import im.actor.core.entity.content.system.EntityContent
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.storage.SQLiteMailbox
import im.actor.core.modules.mailbox.util.JsonProcessor
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.entity.HomeVM
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.promise.Promise
import im.actor.sdk.R

/**
 * Letters of a mailbox group: each is a JSON "mail" message (sender and date are the message's),
 * kept in SQLiteMailbox. A letter reaches the users and groups of its to_uids; the user sees the
 * letters sent (from_uid null), received, drafts (own only) and archived. Letters are numbered in
 * and out by the formats and counters in the group's ext.
 */
class MailboxModule(context: ModuleContext) : ProcessorModule<SQLiteMailbox>(context, SQLiteMailbox::class.java) {

    private var homeVM: HomeVM? = null

    /**
     * Only group peers whose group type is MAILBOX are handled; a group that getValue does not
     * know yields null and is not handled.
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean =
        peer != null && peer.peerType == PeerType.GROUP &&
                groups().getValue(peer.peerId.toLong())?.groupType == GroupType.MAILBOX

    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: MutableList<Message>) {}

    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> = arrayOf(
        Shortcut("MAILBOX_SETTINGS_ID_FORMAT", 4, R.string.mailbox_id_format,
            MailboxIntents.openSettingsIdFormat(activity), "GROUP_INFO", true)
    )

    override fun updateMessages(peer: Peer, messages: MutableList<Message>, type: ChangeType) {
        var changed = false
        for (m in messages) {
            // Takes the raw JSON from either content kind; messages with any other content are
            // skipped.
            val json = when (val c = m.content) {
                is JsonContent -> c.rawJson
                is EntityContent<*> -> c.rawJson
                else -> continue
            }
            // Only JSON that parses as a letter is written; a message that arrives again with the
            // same rid replaces its row.
            if (JsonProcessor.parse(json) != null) {
                getStorage(peer).addOrUpdate(SQLiteMailbox.Row(m.rid, m.senderId, m.date, json))
                changed = true
            }
        }
        // Home is refreshed once per batch, and only if at least one letter was stored.
        if (changed) refreshHome(peer)
    }

    override fun deleteMessage(peer: Peer, rid: Long, rawJson: String?) {
        // Removes a row only when the deleted message's JSON parses as a letter; other deletions
        // leave storage and home untouched.
        if (JsonProcessor.parse(rawJson) != null) {
            getStorage(peer).remove(rid)
            refreshHome(peer)
        }
    }

    override fun delete(peer: Peer?) {
        // Refreshes home after the base deletion has run, which updates it only if the cached
        // HomeVM is for this peer.
        super.delete(peer)
        if (peer != null) refreshHome(peer)
    }

    // Letters

    /**
     * Sends a new letter (or saves a draft); the letter's id is the message's.
     */
    fun create(peer: Peer, vm: MailVM?) {
        // vm must not be null, since vm!! throws; the letter is sent under vm.random_id.
        addJson(peer, JsonProcessor.toJson(Mail.create(vm!!)), vm.random_id)
    }

    /**
     * Edits a letter: a draft sent or saved again, archived or restored.
     */
    fun update(peer: Peer, vm: MailVM?): Promise<Void> =
        updateJson(peer, JsonProcessor.toJson(Mail.create(vm!!)), vm.random_id)

    /**
     * Searches the visible letters only, so a letter this user may not see gives null just like an
     * unknown rid.
     */
    fun getMail(peer: Peer, rid: Long): MailVM? = getMails(peer).firstOrNull { it.random_id == rid }

    private fun isToMe(mail: Mail): Boolean {
        val me = myUid()
        return mail.to_uids?.any { uid ->
            val p = Peer.fromUniqueId(uid)
            // to_uids holds peer unique ids: a private peer matches the current user, and a group
            // peer matches when the user is a member; null to_uids counts as not addressed to the
            // user.
            if (p.peerType == PeerType.PRIVATE) p.peerId == me
            else groups().getValue(p.peerId.toLong())?.isMember == true
        } == true
    }

    /**
     * An empty or missing format gives the bare number; otherwise each occurrence of key is
     * replaced, so format "IN-${in}" with n 7 gives "IN-7".
     */
    private fun number(format: String?, n: Long, key: String): String =
        if (format.isNullOrEmpty()) n.toString() else format.replace(key, n.toString())

    /**
     * The letters the user may see, oldest first, with their numbers.
     */
    fun getMails(peer: Peer): List<MailVM> {
        val me = myUid()
        val rows = getStorage(peer).all.mapNotNull { r -> JsonProcessor.parse(r.json)?.let { r to it } }
        val outFormat = getOutIdFormat(peer)
        val inFormat = getInIdFormat(peer)
        // The counters start at the stored offsets and are raised before use, so with COUNT_OUT at
        // 10 the first non-draft letter gets out number 11.
        var outN = getCountOut(peer)
        var inN = getCountIn(peer)
        val res = ArrayList<MailVM>()
        for ((r, mail) in rows) {
            val mine = r.sender == me
            var outId: String? = null
            var inId: String? = null
            // Every non-draft letter takes the next out number whether or not this user sees it,
            // so its number does not depend on which letters the viewer sees.
            if (!mail.draft) outId = number(outFormat, ++outN, "\${out}")
            // In numbers go only to non-draft letters from others that are addressed to this user
            // or to a group they belong to.
            if (!mail.draft && !mine && isToMe(mail)) inId = number(inFormat, ++inN, "\${in}")
            // Hides other users' drafts and their letters that got no in number; own letters,
            // drafts included, always stay. A letter from another user to a group the user is not
            // in is hidden, yet it has already used an out number.
            if ((mail.draft && !mine) || (!mine && inId == null)) continue
            res.add(MailVM(r.rid, r.sender, r.date, mail.subject, mail.body, mail.paraph, mail.draft, mail.archive,
                if (mine) null else Peer.user(r.sender).uniqueId, inId, outId, null, mail.to_uids,
                Mail.Type.parse(mail.type), mail.history))
        }
        return res
    }

    // Numbering

    fun getInIdFormat(peer: Peer): String? = (getExt(peer, IN_FORMAT) as ApiStringValue?)?.text

    fun setInIdFormat(peer: Peer, value: String): Promise<Void> = addExt(peer, IN_FORMAT, ApiStringValue(value))

    fun getOutIdFormat(peer: Peer): String? = (getExt(peer, OUT_FORMAT) as ApiStringValue?)?.text

    fun setOutIdFormat(peer: Peer, value: String): Promise<Void> = addExt(peer, OUT_FORMAT, ApiStringValue(value))

    /**
     * The number before the first incoming letter's.
     */
    fun getCountIn(peer: Peer): Long = (getExt(peer, COUNT_IN) as ApiLongValue?)?.value ?: 0L

    fun setCountIn(peer: Peer, value: Long): Promise<Void> = addExt(peer, COUNT_IN, ApiLongValue(value))

    fun getCountOut(peer: Peer): Long = (getExt(peer, COUNT_OUT) as ApiLongValue?)?.value ?: 0L

    fun setCountOut(peer: Peer, value: Long): Promise<Void> = addExt(peer, COUNT_OUT, ApiLongValue(value))

    // View models

    @Synchronized
    fun getHome(peer: Peer): HomeVM {
        val vm = homeVM
        // The cached model is reused only for the same peer while it is not disposed; otherwise
        // the old one is disposed and a new one is filled from getMails.
        if (vm != null && vm.peer == peer && !vm.isDisposed) return vm
        vm?.dispose()
        return HomeVM(peer).also { it.update(getMails(peer)); homeVM = it }
    }

    @Synchronized
    private fun refreshHome(peer: Peer) {
        val vm = homeVM ?: return
        // Does nothing when no live model is cached or it belongs to another group; the next
        // getHome rebuilds it.
        if (vm.peer == peer && !vm.isDisposed) vm.update(getMails(peer))
    }

    /**
     * Keys under which the group's ext keeps the in and out number formats and counters.
     */
    companion object {
        const val IN_FORMAT = "meta-mail-in-format"
        const val OUT_FORMAT = "meta-mail-out-format"
        const val COUNT_IN = "meta-mail-count-in"
        const val COUNT_OUT = "meta-mail-count-out"
    }
}
