/*
 * Shows the child messages attached to one transaction within a conversation, hiding service
 * messages unless the menu toggle turns them on. onCreate reads the transaction id, binds to the
 * child display list and empties the child list engine. loadHistory then fetches the transaction's
 * children from the conversation engine, filters them and writes the kept ones into that child
 * engine. onCollectionChanged strips newly added items that fail the same filter, so the menu
 * toggle, loadHistory and the listener all share the hideServiceMessages flag.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem

import im.actor.core.entity.Message
import im.actor.core.entity.content.ServiceContent
import im.actor.core.modules.common.EntityModule
import im.actor.core.modules.common.controller.EntityChatFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.runtime.generic.mvvm.AndroidListUpdate
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.ChangeDescription
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.runtime.storage.ListEngine
import im.actor.sdk.R
import im.actor.sdk.util.ActorSDKMessenger

class TransactionChatFragment : EntityChatFragment<FinanceModule>(ActorSDKMessenger.messenger().financeModule as EntityModule, true), DisplayList.AndroidChangeListener<Message> {

    private var displayList: BindedDisplayList<Message>? = null
    private var chatHistoryList: ListEngine<Message>? = null
    private var conversation: ListEngine<Message>? = null
    private var transactionId: Long = 0


    public override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The transaction id comes from the "PARAM_2" intent extra and falls back to 0 when that
        // extra is missing.
        transactionId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        displayList = ActorSDKMessenger.messenger().getChildMessageDisplayList(peer, transactionId)
        conversation = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer)
        chatHistoryList = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationChildEngine(peer, transactionId)
        // Emptying the child engine here means loadHistory rebuilds its contents from scratch for
        // every newly created fragment.
        chatHistoryList?.clear()

        // This listener is removed again in onDestroy, so the pair must stay matched to avoid
        // callbacks after the fragment is gone.
        displayList?.addAndroidListener(this)
    }


    /**
     * With both defaults false, the history reloads without passing anything to seenMessages.
     */
    fun onActive(needSeen: Boolean = false,onlySeenServiceMessage:Boolean = false) {
        loadHistory(needSeen, onlySeenServiceMessage)
    }

    /**
     * This starts true, so service messages stay hidden until the menu item is checked.
     */
    private var hideServiceMessages = true

    private fun loadHistory(needSeen: Boolean = false, onlySeenServiceMessage: Boolean = false) {
        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer).getChildren(transactionId){ it, end,_->
            val list =  it.filter { filter(it) }
            if(needSeen){
                if(onlySeenServiceMessage){
                    // Both seenMessages branches use the unfiltered children, so messages hidden
                    // from view can still be passed as seen.
                    module.seenMessages(peer, it.filter { item -> item.content is ServiceContent })
                }else{
                    module.seenMessages(peer, it)
                }
            }
            chatHistoryList?.addOrUpdateItems(list)
            // The subtraction removes the children the filter rejected. For example, with text
            // message A and service message B while hiding, A is added or updated and B's rid is
            // removed.
            chatHistoryList?.removeItems(it.subtract(list).map { it.rid }.toLongArray())
        }
    }


    public override fun onCreateOptionsMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.hide_service_messages, menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.show_service_messages) {
            item.isChecked = !item.isChecked
            hideServiceMessages = !item.isChecked
            // The reload passes needSeen as true, so every child of the transaction is sent to
            // seenMessages.
            loadHistory(true)
        }
        // The method returns true for every item, including items it does not handle.
        return true
    }

    override fun onCollectionChanged(modification: AndroidListUpdate<Message>) {
        modification.changes.filter { it.operationType  == ChangeDescription.OperationType.ADD }.forEach {  change->
            val removeRIDS = change.items.filter { !filter(it) }.map { it.rid }
            chatHistoryList?.removeItems(removeRIDS.toLongArray())
        }
    }

    /**
     * A result of true keeps the message, and every message is kept once hiding is off.
     */
    private fun filter(it: Message) =
        if (hideServiceMessages) {
            it.content is ServiceContent == false
        } else {
            true
        }

    override fun onDestroy() {
        super.onDestroy()
        displayList?.removeAndroidListener(this)
    }

    public override fun onResume() {
        super.onResume()
        // onResume here and onPause below bracket the time the conversation is reported as open.
        ActorSDKMessenger.messenger().onConversationOpen(peer)
    }

    public override fun onPause() {
        super.onPause()
        ActorSDKMessenger.messenger().onConversationClosed(peer)
    }
}
