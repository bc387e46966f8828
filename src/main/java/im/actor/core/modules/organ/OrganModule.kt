/*
 * Backs the organ group type. It claims only group chats whose local group is an ORGAN, and gives
 * them a settings shortcut. It gathers every MAILBOX group under the organ by walking the group
 * tree through parent ids, and reads their letters from MailboxModule into received or sent
 * display lists. It also stores the organ's letter-numbering settings as ext values on the organ
 * group. The message hooks are empty, so the organ's own chat messages pass through without
 * processing.
 */
package im.actor.core.modules.organ

import android.app.Activity
import im.actor.core.AndroidMessenger
import im.actor.core.api.ApiBoolValue
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.ModuleContext
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.storage.EntityStorage
import im.actor.core.modules.groups.entity.Shortcut
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.organ.util.OrganIntents
import im.actor.core.modules.organ.view.entity.MailWrapper
import im.actor.core.modules.storage.ListFilter
import im.actor.core.modules.storage.ListFilterModule
import im.actor.runtime.Storage
import im.actor.runtime.actors.messages.Void
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.alg.Modifications
import im.actor.runtime.promise.Promise
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

/**
 * An organ: the networks and mailboxes under it (by parent). Its inbox reads the letters of those
 * mailboxes; its letter numbering settings live in its own ext.
 */
class OrganModule(context: ModuleContext) : ProcessorModule<EntityStorage>(context, EntityStorage::class.java) {

    /**
     * False for a null peer, for a non-group peer, or when the group is not in local storage (the
     * safe call yields null).
     */
    override fun shouldHandleConductor(peer: Peer?): Boolean =
        peer != null && peer.peerType == PeerType.GROUP &&
                groups().getValue(peer.peerId.toLong())?.groupType == GroupType.ORGAN

    /**
     * The four message hooks below do nothing, so no organ message changes any state here.
     */
    override fun act(peer: Peer?, messages: MutableList<Message>, isLoading: Boolean) {}

    override fun changes(peer: Peer?, changeType: ChangeType?, messages: MutableList<Message>) {}

    override fun updateMessages(peer: Peer, messages: MutableList<Message>, type: ChangeType) {}

    override fun deleteMessage(peer: Peer?, rid: Long, rawJson: String?) {}

    /**
     * The shortcut opens the id-format screen through RouterActivity (OrganIntents.ID_FORMAT) for
     * the current organ.
     */
    override fun getGroupShortcuts(activity: Activity, peer: Peer): Array<Shortcut> = arrayOf(
        Shortcut("ORGAN_SETTINGS_ID_FORMAT", 4, R.string.mailbox_id_format,
            OrganIntents.openSettingsIdFormat(activity), "GROUP_INFO", true)
    )

    /**
     * The mailbox groups under the organ, at any depth.
     */
    private fun mailboxes(organId: Int): List<Peer> {
        // A breadth-first walk from the organ over getValuesWithParentId. Every child is queued,
        // not just non-mailboxes, so mailboxes nested under other groups, including under
        // mailboxes, are found too. Example: organ 1 has child network 2, and network 2 has child
        // mailbox 3. Visiting 1 queues 2. Visiting 2 adds Peer.group(3) and queues 3. Visiting 3
        // finds nothing.
        val res = ArrayList<Peer>()
        val queue = ArrayDeque(listOf(organId))
        val seen = HashSet<Int>()
        while (queue.isNotEmpty()) {
            val id = queue.removeFirst()
            // The seen set makes each id expand once, so a repeated id or a parent loop cannot
            // make the walk run forever. The organ itself is never added to the result.
            if (!seen.add(id)) continue
            for (g in groups().getValuesWithParentId(id.toLong())) {
                if (g.groupType == GroupType.MAILBOX) res.add(Peer.group(g.groupId))
                queue.add(g.groupId)
            }
        }
        return res
    }

    /**
     * Builds a new display list on each call and fills it once with addOrUpdate. Nothing here
     * updates it after later mailbox changes.
     */
    private fun mails(peer: Peer, received: Boolean): BindedDisplayList<MailWrapper> {
        @Suppress("UNCHECKED_CAST")
        val list = Storage.createDisplayList(
            Storage.createListEngine(null, MailWrapper.CREATOR, ListFilterModule(ActorSDKMessenger.messenger())),
            false, ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "MailWrapper"
        ) as BindedDisplayList<MailWrapper>
        // Requires the messenger to be an AndroidMessenger; otherwise the cast throws.
        val mailbox: MailboxModule = (context().messenger as AndroidMessenger).mailboxModule
        // Drafts are always left out. A letter counts as received when from_uid is set and as sent
        // when it is null. Example: received = true keeps non-draft letters whose from_uid is
        // non-null.
        val items = mailboxes(peer.peerId).flatMap { p ->
            mailbox.getMails(p).filter { !it.draft && (it.from_uid != null) == received }.map { MailWrapper(p, it) }
        }
        // MailWrapper's engine id is the letter's random_id, so addOrUpdate keeps one row per
        // random_id.
        list.editList(Modifications.addOrUpdate(items))
        return list
    }

    fun getReceivedMailsList(peer: Peer): BindedDisplayList<MailWrapper> = mails(peer, true)

    fun getSentMailsList(peer: Peer): BindedDisplayList<MailWrapper> = mails(peer, false)

    // Numbering settings (the same keys as a mailbox's)

    fun getInIdFormat(peer: Peer): String? = (getExt(peer, MailboxModule.IN_FORMAT) as ApiStringValue?)?.text

    /**
     * The in/out format and count setters write under MailboxModule's own key names, so an organ
     * and a mailbox store these settings the same way.
     */
    fun setInIdFormat(peer: Peer, value: String): Promise<Void> = addExt(peer, MailboxModule.IN_FORMAT, ApiStringValue(value))

    fun getOutIdFormat(peer: Peer): String? = (getExt(peer, MailboxModule.OUT_FORMAT) as ApiStringValue?)?.text

    fun setOutIdFormat(peer: Peer, value: String): Promise<Void> = addExt(peer, MailboxModule.OUT_FORMAT, ApiStringValue(value))

    /**
     * Unset counters read as 0, an unset format reads as null and the counter flag reads as false.
     * Each getter casts to its own value type, so an ext of another type under the same key would
     * throw.
     */
    fun getCountIn(peer: Peer): Long = (getExt(peer, MailboxModule.COUNT_IN) as ApiLongValue?)?.value ?: 0L

    fun setCountIn(peer: Peer, value: Long): Promise<Void> = addExt(peer, MailboxModule.COUNT_IN, ApiLongValue(value))

    fun getCountOut(peer: Peer): Long = (getExt(peer, MailboxModule.COUNT_OUT) as ApiLongValue?)?.value ?: 0L

    fun setCountOut(peer: Peer, value: Long): Promise<Void> = addExt(peer, MailboxModule.COUNT_OUT, ApiLongValue(value))

    fun isCounterActive(peer: Peer): Boolean = (getExt(peer, COUNTER) as ApiBoolValue?)?.value ?: false

    fun setCounter(peer: Peer, active: Boolean): Promise<Void> = addExt(peer, COUNTER, ApiBoolValue(active))

    companion object {
        // The counter switch key has no MailboxModule counterpart; it is defined here.
        const val COUNTER = "meta-mail-counter"
    }
}
