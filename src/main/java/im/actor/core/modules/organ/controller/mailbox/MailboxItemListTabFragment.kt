/*
 * Shows one mailbox list, received or sent, chosen by a type argument set in create. The type is
 * read in onCreate, and the list and adapter are built once the view exists. The adapter is tied
 * to the fragment's lifecycle: it resumes and pauses with the fragment and is disposed on destroy.
 * Tapping a row opens the mail viewer for that mail, and long presses are left unhandled.
 */
package im.actor.core.modules.organ.controller.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.organ.OrganModule
import im.actor.core.modules.organ.view.adapter.MailboxItemListAdapter
import im.actor.core.modules.organ.view.entity.MailWrapper
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.MailboxMailListBinding
import im.actor.sdk.util.ActorSDKMessenger

class MailboxItemListTabFragment : EntityFragment<OrganModule, MailboxMailListBinding>(
    ActorSDKMessenger.messenger().organModule, false
) {

    private var adapter: MailboxItemListAdapter? = null

    private var displayList: BindedDisplayList<MailWrapper>? = null
    /**
     * Holds 0 for received mail or 1 for sent mail. It is read from the arguments Bundle, which
     * Android restores when the fragment is recreated.
     */
    private var type: Int = 0

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        type = requireArguments().getInt("type")
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MailboxMailListBinding {
        return MailboxMailListBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The layout manager is set before load attaches the adapter, so the RecyclerView can lay
        // out items as soon as they arrive.
        binding.collection.layoutManager = LinearLayoutManager(context)


        load()
    }

    private fun load() {
        // 0 lists received mails, 1 lists sent mails
        when (type) {
            0 -> {
                // For any type other than 0 or 1, displayList stays null and is passed to the
                // adapter as is.
                displayList = module.getReceivedMailsList(peer)
            }
            1 -> {
                displayList = module.getSentMailsList(peer)
            }
        }

        adapter = MailboxItemListAdapter(
            context,
            displayList,
            object : MailboxItemListAdapter.EventListener {
                override fun onClick(model: MailWrapper) {
                    // The viewer is opened by the mail's random_id, and the "chat_peer" extra adds
                    // the unique id of the peer the mail belongs to.
                    val openViewerIntent = MailboxIntents.openViewer(activity, model.mail.random_id, true)
                    openViewerIntent.putExtra("chat_peer", model.peer.uniqueId)
                    startActivity(openViewerIntent)
                }


                // Returning false leaves the long press unconsumed, so no long-press action is
                // attached to mail rows.
                override fun OnLongClick(model: MailWrapper): Boolean {
                    return false
                }
            }
        )
        binding.collection.adapter = adapter
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.compose, menu)
        // The compose menu is inflated before super runs, so its items come first in the menu.
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        // The adapter is assigned in onViewCreated, which runs before onResume in the normal
        // lifecycle, so the non-null assertion holds here.
        adapter!!.resume()
    }

    override fun onPause() {
        super.onPause()
        adapter!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        adapter!!.dispose()

    }

    companion object {

        /**
         * The type travels in the arguments Bundle instead of a constructor parameter, so it
         * survives the system recreating the fragment through its no-argument constructor.
         */
        fun create(type: Int): MailboxItemListTabFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = MailboxItemListTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }
}
