/*
 * Both functions query the draft DAO with peer.peerId: one returns the live draft list, the other
 * the live draft count.
 */
package im.actor.core.modules.form.view.viewmodel

import android.app.Application
import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.LiveData
import im.actor.core.entity.Peer
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.FormStorage

/**
 * The drafts kept on this device for a form.
 */
class DraftViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * The DAO is looked up once, when the ViewModel is created.
     */
    private val draftDao = FormStorage.database.draftDao()

    fun getDrafts(peer: Peer): LiveData<List<DraftModel>> = draftDao.getList(peer.peerId)

    fun userDraftsCount(peer: Peer): LiveData<Int> = draftDao.getListCount(peer.peerId)
}
