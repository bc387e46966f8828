/*
 * Holds the four mailbox folders of a group as display lists, each backed by its own list engine.
 * update() takes the full set of letters and puts each one into exactly one folder. A draft goes
 * to drafts even when archived, an archived letter goes to the archive, and only then does
 * from_uid choose between sent and received. set() makes a folder hold just the letters given to
 * it. dispose() marks the model and releases all four lists.
 */
package im.actor.core.modules.mailbox.view.entity

import im.actor.core.entity.Peer
import im.actor.core.modules.storage.ListFilter
import im.actor.core.modules.storage.ListFilterModule
import im.actor.runtime.Storage
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.alg.Modifications
import im.actor.sdk.util.ActorSDKMessenger

/**
 * The mailbox folders of one group: received, sent, drafts and archive, newest first.
 */
class HomeVM(val peer: Peer) {

    var isDisposed = false
        private set

    val receivedMails: BindedDisplayList<MailVM> = list()
    val sentMails: BindedDisplayList<MailVM> = list()
    val draftMails: BindedDisplayList<MailVM> = list()
    val archiveMails: BindedDisplayList<MailVM> = list()

    /**
     * Each call makes a new unfiltered list engine, and MailVM.CREATOR lets it rebuild stored
     * letters.
     */
    @Suppress("UNCHECKED_CAST")
    private fun list(): BindedDisplayList<MailVM> = Storage.createDisplayList(
        Storage.createListEngine(null, MailVM.CREATOR, ListFilterModule(ActorSDKMessenger.messenger())),
        false, ListFilter(im.actor.runtime.storage.ListFilter.FilterType.NONE), "MailVM"
    ) as BindedDisplayList<MailVM>

    // the letters gone are taken from the list as the edit finds it, after the edits posted before
    private fun set(list: BindedDisplayList<MailVM>, mails: List<MailVM>) {
        // Example: a folder holding ids 1, 2 and 3, updated with letters 2 and 4, loses 1 and 3
        // and adds or updates 2 and 4. An empty list clears the folder.
        val ids = mails.map { it.random_id }.toSet()
        list.editList { source ->
            val gone = source.map { it.random_id }.filter { it !in ids }
            Modifications.remove<MailVM>(*gone.toLongArray()).modify(source) + Modifications.addOrUpdate(mails).modify(source)
        }
    }

    /**
     * Sorts the letters into the folders.
     */
    fun update(mails: List<MailVM>) {
        set(draftMails, mails.filter { it.draft })
        set(archiveMails, mails.filter { !it.draft && it.archive })
        set(sentMails, mails.filter { !it.draft && !it.archive && it.from_uid == null })
        set(receivedMails, mails.filter { !it.draft && !it.archive && it.from_uid != null })
    }

    /**
     * Sets the flag first, then disposes every list; the lists are not rebuilt afterwards.
     */
    fun dispose() {
        isDisposed = true
        receivedMails.dispose()
        sentMails.dispose()
        draftMails.dispose()
        archiveMails.dispose()
    }
}
