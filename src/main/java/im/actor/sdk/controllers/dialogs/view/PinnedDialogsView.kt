/*
 * A LinearLayout that hosts the drag list of pinned dialogs for the current filter. bind narrows
 * the pinned models to that filter, fetches a display list of those peers from the messenger and
 * listens to it. Each change rebuilds the rows by pairing dialogs with their models and sorting
 * them by sortKey. Selection and click callbacks are forwarded to the adapter. A drag that yields
 * a new key is copied onto the matching PinnedDialogModel and reported through CallBack. bind
 * calls unbind first, so only one display list is observed at a time.
 */
package im.actor.sdk.controllers.dialogs.view

import android.content.Context
import android.util.AttributeSet
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.woxthebox.draglistview.DragListView
import im.actor.core.entity.Dialog
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListFilter
import im.actor.sdk.R
import im.actor.sdk.controllers.dialogs.DialogsSource
import im.actor.sdk.controllers.dialogs.PinnedDialogModel
import im.actor.sdk.controllers.dialogs.filter.FilterType
import im.actor.sdk.util.ActorSDKMessenger

class PinnedDialogsView : LinearLayout, DisplayList.Listener {

    /**
     * The filtered models from the last bind; they provide row sort keys and resolve drag updates.
     */
    private var currentPinnedDialogModels: List<PinnedDialogModel> = ArrayList()
    private lateinit var recyclerView: DragListView
    private lateinit var adapter: PinnedDialogsAdapter
    private var displayList: BindedDisplayList<Dialog>? = null

    constructor(context: Context) : super(context) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?) : super(context, attrs) {
        init(context)
    }

    constructor(context: Context, attrs: AttributeSet?, defStyleAttr: Int) : super(context, attrs, defStyleAttr) {
        init(context)
    }

    /**
     * Every constructor ends here; the same adapter is set both as the list adapter and as its
     * drag listener.
     */
    private fun init(context: Context) {
        inflate(context, R.layout.pinned_dialogs_view, this)
        adapter = PinnedDialogsAdapter()
        recyclerView = findViewById(R.id.pinnedDialogsViewRV)
        recyclerView.setLayoutManager(LinearLayoutManager(context))
        recyclerView.setAdapter(adapter, false)
        recyclerView.setDragListCallback(object : DragListView.DragListCallback {
            // Every position may be dragged and dropped; dragging as a whole is switched by
            // setDragEnabled in bind.
            override fun canDragItemAtPosition(dragPosition: Int): Boolean = true

            override fun canDropItemAtPosition(dropPosition: Int): Boolean = true
        })
        recyclerView.setCanDragHorizontally(false)
        recyclerView.setScrollingEnabled(false)
        recyclerView.setDragListListener(adapter)
    }

    fun bind(networkId: Int,
             pinnedDialogModels: List<PinnedDialogModel>,
             currentFilterId: Long,
             currentFilterType: FilterType,
             customFilterPeerIds: Array<Long>?,
             source: DialogsSource,
             shouldShowMoreBtn: Boolean,
             isDragEnabled: Boolean) {
        unbind()
        currentPinnedDialogModels =
            when (currentFilterType) {
                FilterType.CUSTOM -> {
                    // For CUSTOM, a model is kept only if it belongs to this filter and its peer
                    // is in customFilterPeerIds; null ids yield no pins at all.
                    customFilterPeerIds?.let { allowedPeerIds -> pinnedDialogModels.filter { it.parentFilterId == currentFilterId && allowedPeerIds.contains(it.peerUniqueId) } } ?: emptyList()
                }
                else -> pinnedDialogModels.filter { it.parentFilterId == currentFilterId }
            }
        val currentPinnedDialogIds: Array<Long> = currentPinnedDialogModels.map { it.peerUniqueId }.toTypedArray()
        val filter = if (source == DialogsSource.Share) ListFilter.FilterType.SHARE else ListFilter.FilterType.NONE
        recyclerView.setDragEnabled(isDragEnabled)
        displayList = ActorSDKMessenger.messenger().getPinnedDialogsDisplayList(filter, currentFilterId, currentPinnedDialogIds, networkId, null)
        displayList?.addListener(this)
        adapter.setSource(source)
        adapter.setShouldShowMoreBtn(shouldShowMoreBtn)
        // Fills the rows at once rather than waiting for the first collection change.
        setList(displayList, currentPinnedDialogModels)
    }

    fun setIsSelectable(isSelectable: Boolean) {
        this.adapter.setIsSelectable(isSelectable)
    }

    fun setSelectableCallBack(callBack: CheckedCallBacks) {
        this.adapter.setCheckedCallBack(callBack)
    }

    fun setCallBack(callBack: CallBack) {
        this.adapter.setOnDialogClick {
            callBack.onDialogClick(it)
        }
        this.adapter.setOnMoreClick {
            callBack.onMoreClick(it)
        }
        this.adapter.setOnItemPositionChanged { dialogModel: DialogModel ->
            currentPinnedDialogModels.firstOrNull { it.peerUniqueId == dialogModel.dialog.peer.uniqueId }?.let { pinnedDialogModel ->
                pinnedDialogModel.sortKey = dialogModel.sortKey
                callBack.onItemPositionChanged(pinnedDialogModel)
            }
        }
    }

    private fun setList(displayList: BindedDisplayList<Dialog>?, pinnedDialogModels: List<PinnedDialogModel>) {
        val dList = ArrayList<DialogModel>()
        // Dialogs without a matching model are dropped, and the order comes from each model's
        // sortKey, not from display list order; for example, keys A=5 and B=2 show B first.
        displayList?.list?.forEach { dialog ->
            pinnedDialogModels.firstOrNull { it.peerUniqueId == dialog.peer.uniqueId }?.let { model ->
                dList.add(DialogModel(dialog, model.sortKey))
            }
        }
        // sortedBy is stable, so items with equal keys keep their display list order.
        adapter.setItemList(ArrayList(dList.sortedBy { it.sortKey }))
    }

    fun unbind() {
        displayList?.removeListener(this)
        displayList = null
        // Clears the rows so nothing stale shows until the next bind.
        adapter.setItemList(emptyList())
    }

    override fun onCollectionChanged() {
        // Rebuilds all rows on every change using the stored models, including keys updated by
        // drags.
        setList(displayList, currentPinnedDialogModels)
    }

    /**
     * The empty default bodies let implementers override only the events they need.
     */
    interface CallBack {
        fun onDialogClick(dialog: Dialog) {}
        fun onMoreClick(dialog: Dialog) {}
        fun onItemPositionChanged(pinnedDialogModel: PinnedDialogModel) {}
    }

    interface CheckedCallBacks {
        fun isChecked(dialog: Dialog): Boolean
        fun setChecked(dialog: Dialog)
        fun removeChecked(dialog: Dialog)
    }

    /**
     * sortKey is mutable because onItemDragEnded rewrites it in place.
     */
    data class DialogModel(val dialog: Dialog, var sortKey: Long)
}
