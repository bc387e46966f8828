/*
 * Shows one of four mail lists from the home view model, chosen by the "type" argument set in
 * create. onCreate gets the HomeVM and the type; onViewCreated calls load, which picks the
 * matching display list and binds it to a MailboxItemListAdapter. Its callbacks open mails on tap
 * and offer state-dependent actions on long press. Actions either start compose or flip the
 * archive flag and pass the mail to module.update, and draft deletion asks for confirmation first.
 * onResume and onPause forward to the adapter, and onDestroy disposes it and the view model.
 */
package im.actor.core.modules.mailbox.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.LinearLayoutManager

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.adapter.MailboxItemListAdapter
import im.actor.core.modules.mailbox.view.entity.HomeVM
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.sdk.R
import im.actor.sdk.databinding.MailboxMailListBinding
import im.actor.sdk.util.ActorSDKMessenger

class MailboxItemListTabFragment : EntityFragment<MailboxModule, MailboxMailListBinding>(ActorSDKMessenger.messenger().mailboxModule, false) {

    companion object {
        /**
         * The type goes into the arguments bundle, which Android keeps when it recreates the
         * fragment, so requireArguments can read it back in onCreate.
         */
        fun create(type: Int): MailboxItemListTabFragment {
            val bundle = Bundle()
            bundle.putInt("type", type)
            val fragment = MailboxItemListTabFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    private var adapter: MailboxItemListAdapter? = null
    private var model: HomeVM? = null
    /**
     * The list handed to the adapter; null until load assigns it.
     */
    private var displayList: BindedDisplayList<MailVM>? = null
    private var type: Int = 0

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        model = module.getHome(peer)
        // requireArguments throws if no arguments were set; a bundle without "type" yields 0, the
        // received list.
        type = requireArguments().getInt("type")
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MailboxMailListBinding {
        return MailboxMailListBinding.inflate(inflater, container, false);
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.collection.layoutManager = LinearLayoutManager(context)
        load()
    }

    private fun load() {
        // List types: 0 received, 1 sent, 2 draft, 3 archive
        when (type) {
            // A type outside 0..3 matches no branch and leaves displayList unchanged, null on the
            // first load, and that value still goes to the adapter.
            0 -> displayList = model!!.receivedMails
            1 -> displayList = model!!.sentMails
            2 -> displayList = model!!.draftMails
            3 -> displayList = model!!.archiveMails
        }
        adapter = MailboxItemListAdapter(context, displayList,
                object : MailboxItemListAdapter.EventListener {
                    // Drafts reopen in compose by their random_id; every other mail opens in the
                    // viewer.
                    override fun onClick(model: MailVM) {
                        if (model.draft)
                            startActivity(MailboxIntents.compose(activity, model.random_id))
                        else
                            startActivity(MailboxIntents.openViewer(activity, model.random_id, false))
                    }

                    // States are checked in this order: archived, draft, has from_uid (received),
                    // else sent. An archived draft therefore only offers restore, and a sent mail
                    // never offers reply. In each dialog, which is the tapped item's index, so
                    // every when follows the order of its array.
                    override fun OnLongClick(vm: MailVM): Boolean {
                        if (vm.archive) {
                            MaterialAlertDialogBuilder(activity!!)
                                .setItems(arrayOf<CharSequence>(getString(R.string.mailbox_restore))
                                ) { dialog, which ->
                                    if (which == 0) {
                                        restore(vm)
                                    }
                                }
                                .show()
                        } else if (vm.draft) {
                            // Delete here only opens the confirmation dialog in delete.
                            MaterialAlertDialogBuilder(activity!!)
                                .setItems(arrayOf<CharSequence>(getString(R.string.dialog_delete))
                                ) { dialog, which ->
                                    if (which == 0) {
                                        delete(vm)
                                    }
                                }.show()

                        } else if (vm.from_uid != null) {
                            // Received mail: index 0 reply, 1 forward, 2 archive.
                            MaterialAlertDialogBuilder(activity!!)
                                .setItems(arrayOf<CharSequence>(getString(R.string.mailbox_reply),
                                        getString(R.string.mailbox_forward),
                                        getString(R.string.mailbox_archive))
                                ) { dialog, which ->
                                    when (which) {
                                        0 -> reply(vm)
                                        1 -> forward(vm)
                                        2 -> archive(vm)
                                    }
                                }
                                .show()


                        } else {
                            // Sent mail has no reply item, so forward is index 0 and archive is 1.
                            MaterialAlertDialogBuilder(activity!!)
                                .setItems(arrayOf<CharSequence>(getString(R.string.mailbox_forward),
                                        getString(R.string.mailbox_archive))
                                ) { dialog, which ->
                                    when (which) {
                                        0 -> forward(vm)
                                        1 -> archive(vm)
                                    }
                                }
                                .show()

                        }
                        return true;
                    }

                })
        binding.collection.adapter = adapter
    }

    fun reply(model: MailVM) {
        startActivity(MailboxIntents.compose(activity, model.random_id, Mail.Type.REPLY))
    }

    fun forward(model: MailVM) {
        startActivity(MailboxIntents.compose(activity, model.random_id, Mail.Type.FORWARD))
    }

    /**
     * Only sets the flag and sends the update; unlike the viewer, nothing here waits for the
     * result or closes the screen.
     */
    fun archive(model: MailVM) {
        model.archive = true
        execute(module.update(peer, model))
    }

    fun restore(model: MailVM) {
        model.archive = false
        execute(module.update(peer, model))
    }

    /**
     * Cancel does nothing; only the positive button deletes, by the draft's random_id.
     */
    fun delete(model: MailVM) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.mailbox_alert_delete_draft))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { dialogInterface, _ ->
                module.deleteMessages(peer, longArrayOf(model.random_id))
            }.show()
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.compose, menu)
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onResume() {
        super.onResume()
        // Relies on load having created the adapter in onViewCreated.
        adapter!!.resume()
    }

    override fun onPause() {
        super.onPause()
        adapter!!.pause()
    }

    override fun onDestroy() {
        super.onDestroy()
        // Disposes the adapter and the HomeVM obtained in onCreate. A page Android restored and then
        // removed (a rotation) made no view, so it has no adapter.
        adapter?.dispose()
        model!!.dispose()
    }
}
