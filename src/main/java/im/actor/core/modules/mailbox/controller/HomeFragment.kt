/*
 * Shows the mailbox home screen: a compose button plus a tab host holding four mail list pages.
 * onCreate fetches the home view model for the fragment's peer and reads a group id from the
 * hosting activity's intent. onViewCreated wires the button, builds one page per list type and
 * commits the tab host into the activity's content container.
 */
package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.entity.HomeVM
import im.actor.sdk.R
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.databinding.MailboxHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

/**
 * Uses the messenger's shared mailbox module.
 */
class HomeFragment : EntityFragment<MailboxModule, MailboxHomeFragmentBinding>(ActorSDKMessenger.messenger().mailboxModule, false) {

    private lateinit var model: HomeVM
    private var groupId: Int = 0

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        model = module.getHome(peer)
        // An intent without a "group_id" extra leaves this at 0.
        groupId = requireActivity().intent.getIntExtra("group_id", 0)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MailboxHomeFragmentBinding {
        return MailboxHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Calls compose with the activity alone, unlike reply and forward elsewhere, which also
        // pass a mail id and a type.
        binding.fab.setOnClickListener { startActivity(MailboxIntents.compose(activity)) }
        // List types: 0 received, 1 sent, 2 draft, 3 archive
        val tabs = arrayOf(
                Tab(getString(R.string.mailbox_received), MailboxItemListTabFragment.create(0)),
                Tab(getString(R.string.mailbox_sent), MailboxItemListTabFragment.create(1)),
                Tab(getString(R.string.mailbox_draft), MailboxItemListTabFragment.create(2)),
                Tab(getString(R.string.mailbox_archive), MailboxItemListTabFragment.create(3))
        )
        // Pages are added in array order, so each tab's index equals the list type its page shows,
        // and they belong to this fragment's child fragment manager.
        val adapter = SimpleTabAdapter(childFragmentManager, *tabs)

        val fileListTabsFragment = TabsFragment.create(false, true)
        fileListTabsFragment.setAdapter(adapter)

        // The tab host is placed through the activity's fragment manager into its content
        // container, not into this fragment's layout. Each onViewCreated call builds a new host
        // and replaces whatever that container held.
        requireActivity().supportFragmentManager.beginTransaction().let {
            it.replace(R.id.content, fileListTabsFragment)
            it.commit()
        }

    }
}
