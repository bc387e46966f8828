/*
 * Shows one mail, picked by the id in the activity intent, through a MailboxViewerAdapter list,
 * with an optional menu to reply, forward, archive or restore it. onCreate loads the MailVM,
 * closes the activity if there is none, and listens to the home view model's sent or received list
 * depending on whether the mail has a sender uid. When that list changes, onCollectionChanged
 * re-reads the mail and refreshes the first row. Archive and restore flip the flag, send the mail
 * through module.update and close the activity after it completes; onDestroy unregisters from both
 * lists.
 */
package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.adapter.MailboxViewerAdapter
import im.actor.core.modules.mailbox.view.entity.HomeVM
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.MailboxHistoryFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class MailHistoryFragment : EntityFragment<MailboxModule, MailboxHistoryFragmentBinding>(ActorSDKMessenger.messenger().mailboxModule, false),
        DisplayList.Listener {

    private var model: MailVM? = null
    private var homeVM: HomeVM? = null
    private var mailId: Long = 0L
    private var readOnly = false

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // A missing extra gives 0, which is passed to getMail like any other id.
        mailId = requireActivity().intent.getLongExtra("PARAM_1", 0)
        // In read-only mode no options menu is requested, so reply, forward and archive cannot be
        // reached from this screen.
        readOnly = requireActivity().intent.getBooleanExtra("PARAM_2", false)
        if (!readOnly) setHasOptionsMenu(true)

        model = module.getMail(peer, mailId)
        // With no mail for this id the activity closes and the rest of setup is skipped, leaving
        // homeVM null; onDestroy reaches it only through safe calls.
        if (model == null) {
            finishActivity()
            return
        }
        homeVM = module.getHome(peer)

        // Listen to the list the mail belongs to: sent mails have no sender uid
        model!!.let {
            if (it.from_uid == null) {
                homeVM?.sentMails?.addListener(this)
            } else {
                homeVM?.receivedMails?.addListener(this)
            }
        }

        setTitle(model!!.subject)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MailboxHistoryFragmentBinding {
        return MailboxHistoryFragmentBinding.inflate(inflater, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.mails.layoutManager = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
        // The adapter gets the peer and mail id and not the MailVM loaded above.
        val adapter = MailboxViewerAdapter(context, peer, mailId)
        binding.mails.adapter = adapter
    }

    override fun onCollectionChanged() {
        // The body touches binding, so it runs only while isViewBounded holds.
        if (isViewBounded) {
            // Posting to the RecyclerView defers the lookup until queued UI work has run; if no
            // holder sits at position 0 yet, nothing is written.
            binding.mails.post {
                val holder = binding.mails.findViewHolderForAdapterPosition(0) as MailboxViewerAdapter.ViewHolder?
                model = module.getMail(peer, model!!.random_id) ?: model
                // Only mails with a sender uid get in_id shown in the id_2 field.
                if (model?.from_uid != null) {
                    holder?.id_2?.text = model?.in_id
                }
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mail_menu, menu)
        // An archived mail hides forward and reply and relabels the archive item as restore; a
        // non-archived mail without from_uid only loses reply.
        if (model!!.archive) {
            menu.findItem(R.id.forward).isVisible = false
            menu.findItem(R.id.reply).isVisible = false
            menu.findItem(R.id.archive).setTitle(R.string.mailbox_restore)
        } else {
            if (model!!.from_uid == null) {
                menu.findItem(R.id.reply).isVisible = false
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Forward and reply start compose and close this activity at once, while archive closes it
        // only once the update finishes.
        if (item.itemId == R.id.forward) {
            forward(model)
            finishActivity()
            return true;
        } else if (item.itemId == R.id.reply) {
            reply(model)
            finishActivity()
            return true;
        } else if (item.itemId == R.id.archive) {
            if (model!!.archive) {
                restore(model)
            } else {
                archive(model)
            }
            return true
        }
        return super.onOptionsItemSelected(item)
    }

    fun reply(model: MailVM?) {
        startActivity(MailboxIntents.compose(activity, model!!.random_id, Mail.Type.REPLY))
    }

    fun forward(model: MailVM?) {
        startActivity(MailboxIntents.compose(activity, model!!.random_id, Mail.Type.FORWARD))
    }

    fun archive(model: MailVM?) {
        // The flag is changed on the view model first, then module.update sends it; finishActivity
        // runs in then, after the update completes.
        model!!.archive = true
        execute(module.update(peer, model)).then {
            finishActivity()
        }
    }

    fun restore(model: MailVM?) {
        model!!.archive = false
        execute(module.update(peer, model)).then { finishActivity() }
    }

    override fun onDestroy() {
        super.onDestroy()
        // onCreate registered on only one of the lists and did not record which, so both are
        // cleared.
        homeVM?.sentMails?.removeListener(this)
        homeVM?.receivedMails?.removeListener(this)
    }
}
