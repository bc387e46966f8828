/*
 * A paging adapter base for shared-document lists that diffs MessageModel pages and holds the
 * selection state. Rows count as the same item when their rids match, and they are redrawn when
 * the models are no longer equal. Selected ids, selected messages and two LiveData flags are
 * public so that subclasses and observers can share them.
 */
package im.actor.sdk.controllers.media.sharedmedia.base.view.adapter

import androidx.lifecycle.MutableLiveData
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import im.actor.core.entity.Peer
import im.actor.core.modules.chats.storage.ChatItemModel.MessageModel
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment

abstract class BaseDocumentAdapter<VH : BaseDocumentViewHolder<*>>(
    protected val peer: Peer,
    protected val pickMode: BaseDocumentFragment.Companion.PickMode,
    protected val onItemClickCallback: ((message: MessageModel) -> Unit)?
) : PagingDataAdapter<MessageModel, VH>(COMPARATOR) {

    val selectedIds = arrayListOf<Long>()
    val selectedMessages = arrayListOf<MessageModel>()

    var selectionMode = MutableLiveData(false)
    val selectedCount = MutableLiveData<Int>(selectedMessages.size)

    /**
     * The mode flag changes at once through setValue. Turning the mode off posts a count of zero
     * with postValue, which reaches observers later on the main thread. The two selection lists
     * are left as they are.
     */
    fun setSelectedMode(selectedModeEnable: Boolean) {
        selectionMode.value = selectedModeEnable
        if (!selectedModeEnable) {
            selectedCount.postValue(0)
        }
    }

    companion object {
        /**
         * Identity uses rid alone, so a message whose fields change but whose rid stays the same
         * is rebound in place rather than removed and inserted again.
         */
        private val COMPARATOR = object : DiffUtil.ItemCallback<MessageModel>() {
            override fun areItemsTheSame(
                oldItem: MessageModel,
                newItem: MessageModel
            ): Boolean {
                return oldItem.rid == newItem.rid
            }

            override fun areContentsTheSame(
                oldItem: MessageModel,
                newItem: MessageModel
            ): Boolean {
                return oldItem == newItem
            }
        }
    }
}
