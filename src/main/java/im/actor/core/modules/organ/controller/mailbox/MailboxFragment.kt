/*
 * Builds the mailbox screen: it hides the floating button and places a tab pager holding the
 * received and sent mail lists into the activity's content container.
 */
package im.actor.core.modules.organ.controller.mailbox

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.sdk.R
import im.actor.sdk.controllers.fragment.tabs.SimpleTabAdapter
import im.actor.sdk.controllers.fragment.tabs.Tab
import im.actor.sdk.controllers.fragment.tabs.TabsFragment
import im.actor.sdk.databinding.MailboxHomeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone

class MailboxFragment : EntityFragment<MailboxModule, MailboxHomeFragmentBinding>(
    ActorSDKMessenger.messenger().mailboxModule, false
) {

    private var groupId: Int = 0
    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // The group id comes from the launching activity's intent and falls back to 0 when the
        // "group_id" extra is absent.
        groupId = requireActivity().intent.getIntExtra("group_id", 0)
        setTitle(R.string.mailbox)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MailboxHomeFragmentBinding {
        return MailboxHomeFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.fab.gone()
        // Each tab's position also becomes its list type, with 0 for received and 1 for sent,
        // through MailboxItemListTabFragment.create.
        val t = arrayOf(
            Tab(getString(R.string.mailbox_received), MailboxItemListTabFragment.create(0)),
            Tab(getString(R.string.mailbox_sent), MailboxItemListTabFragment.create(1))
        )

        val adapter = SimpleTabAdapter(childFragmentManager, *t)

        val f = TabsFragment.create(false, true)
        f.setAdapter(adapter)


        // The activity's fragment manager is used, so the TabsFragment replaces whatever sits in
        // the activity's R.id.content. The tab pages themselves belong to this fragment's child
        // manager.
        requireActivity().supportFragmentManager
            .beginTransaction()
            .replace(R.id.content, f)
            .commit()


    }
}
