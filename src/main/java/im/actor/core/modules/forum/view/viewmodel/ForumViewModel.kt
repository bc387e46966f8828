/*
 * Gives the forum screens their sections and subjects by asking ItemDao about the peer's forum,
 * either once through suspend calls or as LiveData that follows changes.
 */
package im.actor.core.modules.forum.view.viewmodel

import androidx.lifecycle.LiveData
import androidx.lifecycle.ViewModel
import im.actor.core.entity.Peer
import im.actor.core.modules.forum.entity.Section
import im.actor.core.modules.forum.entity.Subject
import im.actor.core.modules.forum.storage.ForumStorage
import im.actor.core.modules.forum.storage.ItemModel

/**
 * Reads a forum's sections and subjects from ForumStorage.
 */
class ForumViewModel : ViewModel() {

    /**
     * Fetched from the shared ForumStorage database on every use.
     */
    private val dao get() = ForumStorage.database.itemDao()

    suspend fun getSections(peer: Peer): List<ItemModel> = dao.getByType(peer.peerId, Section.DATA_TYPE)

    /**
     * A row of another type under the same id gives null, as does a missing row.
     */
    suspend fun getSection(peer: Peer, randomId: Long): ItemModel? =
        dao.get(peer.peerId, randomId)?.takeIf { it.type == Section.DATA_TYPE }

    suspend fun getSubject(peer: Peer, randomId: Long): ItemModel? =
        dao.get(peer.peerId, randomId)?.takeIf { it.type == Subject.DATA_TYPE }

    /**
     * Unlike getSubject, this does not check the row's type.
     */
    fun getSubjectLive(peer: Peer, randomId: Long): LiveData<ItemModel?> = dao.getLive(peer.peerId, randomId)

    /**
     * Every section and subject of the forum, in their order.
     */
    fun getItemsLive(peer: Peer): LiveData<List<ItemModel>> = dao.getAllLive(peer.peerId)
}
