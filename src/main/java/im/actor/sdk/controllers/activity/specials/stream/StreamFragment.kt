/*
 * Fragment for the stream screen that takes the chat peer from the hosting activity's intent and
 * looks up the matching group. buildAdapter wires a StreamAdapter to a storage-backed display list
 * of StreamActVM items. It needs onCreate to have set the peer first.
 */
package im.actor.sdk.controllers.activity.specials.stream

import android.os.Bundle
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.viewbinding.ViewBinding
import im.actor.core.entity.Peer
import im.actor.core.modules.messaging.MessagesModule
import im.actor.core.modules.storage.ListFilterModule
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Storage
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.storage.ListFilter
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.activity.specials.view.adapter.StreamAdapter
import im.actor.sdk.controllers.activity.specials.view.entity.StreamActVM
import im.actor.sdk.util.ActorSDKMessenger

class StreamFragment : BaseViewBindingFragment<ViewBinding>() {

    private var adapter: StreamAdapter?=null

    private var module: MessagesModule? = null
    private var peer: Peer? = null
    private var displayList: BindedDisplayList<StreamActVM>? = null
    private var groupVM: GroupVM? = null

    init {
        setTitle(R.string.wg_stream)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        module = ActorSDKMessenger.messenger().moduleContext.messagesModule

        // With no activity or no intent, peer and groupVM stay null. A missing extra yields
        // Peer.fromUniqueId(0).
        with(activity?.intent){
            this?.apply {
                peer = Peer.fromUniqueId(getLongExtra("chat_peer", 0))
                groupVM = ActorSDKMessenger.groups().getOrNull(peer?.peerId?.toLong())
            }
        }
    }

    private fun buildAdapter() {
        // The first argument is null. Items are built with StreamActVM.CREATOR and pass through a
        // ListFilterModule.
        val engine = Storage.createListEngine(
            null,
            StreamActVM.CREATOR,
            ListFilterModule(ActorSDKMessenger.messenger()),
        )
        // The list is created with filter type NONE. The cast throws ClassCastException if storage
        // returns any other list type.
        displayList = Storage.createDisplayList(
            engine,
            false,
            im.actor.core.modules.storage.ListFilter(ListFilter.FilterType.NONE),
            "StreamActVM"
        ) as BindedDisplayList<StreamActVM>
        // peer!! throws if onCreate found no intent. The click callback passed here does nothing.
        adapter = StreamAdapter(displayList!!,peer!!)
        {
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): ViewBinding? {
        return null
    }

}
