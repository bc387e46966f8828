/*
 * Lets the user write, edit, reply to or forward a mail for the fragment's peer, then save it as a
 * draft or send it. onViewCreated reads a mail id and a type from the hosting activity's intent; a
 * non-zero id loads a base mail, where a draft becomes the editable model and a reply or forward
 * takes the base into a history chain. Receivers and attachments live in two adapters that are
 * filled from picker activities through onActivityResult. The next and save menu items read the
 * HTML body and pass it to next, which checks the subject and receivers. next then uploads every
 * attachment tied to the mail's random id through processAttachments, and only after that promise
 * resolves does it update or create the mail and finish the activity.
 */
package im.actor.core.modules.mailbox.controller

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.net.Uri
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup

import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.AndroidMessenger.FileSizeLimitException
import im.actor.core.api.ApiLongValue
import im.actor.core.api.ApiMapValue
import im.actor.core.api.ApiMapValueItem
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.mailbox.MailboxModule
import im.actor.core.modules.mailbox.entity.Mail
import im.actor.core.modules.mailbox.entity.MailHistory
import im.actor.core.modules.mailbox.util.Formatter
import im.actor.core.modules.mailbox.util.MailboxIntents
import im.actor.core.modules.mailbox.view.HtmlEditor
import im.actor.core.modules.mailbox.view.adapter.MailAttachmentAdapter
import im.actor.core.modules.mailbox.view.adapter.MailReceiversAdapter
import im.actor.core.modules.mailbox.view.entity.AttachmentVM
import im.actor.core.modules.mailbox.view.entity.MailVM
import im.actor.core.util.RandomUtils
import im.actor.core.util.StringUtil.isNullOrEmpty
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UploadFileCallback
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.collections.ArrayUtils
import im.actor.runtime.promise.Promise
import im.actor.sdk.ActorStyle.getPrimaryColor
import im.actor.sdk.R
import im.actor.sdk.controllers.permission.controller.PermissionDisclosureActivity
import im.actor.sdk.controllers.pickers.file.FilePickerViewBindingActivity
import im.actor.sdk.databinding.MailboxComposeFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil.getMaxFileSizeLimitError
import im.actor.sdk.view.emoji.smiles.Smiles.replaceSmile

import java.io.File
import java.util.Locale

/**
 * Built on EntityFragment with the messenger's mailbox module; peer, module, groupVM, binding,
 * toast, execute, validate and finishActivity are used here without being declared in this class.
 */
class MailboxComposeFragment : EntityFragment<MailboxModule, MailboxComposeFragmentBinding>(
    messenger().mailboxModule, false
) {

    companion object {
        /**
         * Request code for the file picker, matched in onActivityResult; the receivers picker uses
         * the literal 102 instead.
         */
        private const val REQUEST_DOC = 3
    }

    /**
     * Mail that will be saved; set in onViewCreated only when a stored draft is loaded, otherwise
     * built in next. A non-null draft model makes next update it rather than create a new mail.
     */
    private var model: MailVM? = null
    /**
     * Mail loaded from the intent id; it supplies the reply sender, the forwarded body and paraph,
     * and the history chain.
     */
    private var baseModel: MailVM? = null
    private var bodyEditor: HtmlEditor? = null
    private var attachmentAdapter: MailAttachmentAdapter? = null
    private var receiversAdapter: MailReceiversAdapter? = null
    /**
     * Starts as NEW, is then replaced by the intent value and, for a stored draft, by the draft's
     * own type; it drives the title, whether the editor is shown and how next saves.
     */
    private var type: Mail.Type = Mail.Type.NEW
    /**
     * Registered as a field initializer because registerForActivityResult must be called before
     * the fragment is started. It ignores the result code: when the disclosure screen returns, it
     * rechecks the permission and opens the file picker only if the permission is now granted,
     * otherwise nothing happens.
     */
    private val permissionLauncher: ActivityResultLauncher<Intent> =  registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
            if (PermissionDisclosureActivity.hasReadWritePermission(
                    context
                )
            ) {
                startActivityForResult(
                    Intent(activity, FilePickerViewBindingActivity::class.java), REQUEST_DOC
                )
            }

    }

    public override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Without this, onCreateOptionsMenu and onOptionsItemSelected are not called for this
        // fragment.
        setHasOptionsMenu(true)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): MailboxComposeFragmentBinding? {
        // Inflation can throw when the device has no usable WebView, since the layout holds a web
        // viewer for forwarded bodies.
        try {
            return MailboxComposeFragmentBinding.inflate(inflater, container, false)
        } catch (e: Exception) {
            // The failure is recognised only by "webview" appearing in the message, compared in
            // lower case; it then shows a toast and closes the activity, and every other exception
            // is rethrown.
            if(e.message?.lowercase(Locale.getDefault())?.contains("webview") == true){
                toast(getString(R.string.alert_toast_need_webview))
                finishActivity()
            }
            else{
                throw e
            }
        }
        // Reached only after the WebView failure path has shown its toast and finished the
        // activity.
        return null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // An id of 0, also the default when the extra is missing, means composing a new mail; the
        // type defaults to NEW.
        val mail_id = requireActivity().intent.getLongExtra("PARAM_1", 0)
        type = Mail.Type.parse(requireActivity().intent.getIntExtra("PARAM_2", Mail.Type.NEW.value))

        // Sets the title from the intent type; it is set again below if a stored draft carries a
        // different type.
        updateTitle()

        // Show my name
        var userName = ActorSDKMessenger.users()[myUid()]!!.completeName.get()
        // When the group has a parent id, the member position in that parent group is appended, so
        // a name "Sara" with position "Manager" shows as "Sara Manager".
        val positionOnGroup: Int? = groupVM!!.parentId.get()
        if (positionOnGroup != null) {
            val position: String? = messenger().networkModule!!.getMemberPosition(Peer.group(positionOnGroup), myUid())
            if (!isNullOrEmpty(position)) {
                userName += " $position"
            }
        }
        // replaceSmile turns emoji codes in the name into displayable smiles.
        binding.sender.setText(replaceSmile(userName))

        // Inflate HTML Editor
        bodyEditor = HtmlEditor(activity, this)
            binding.fab.setBackgroundColor(getPrimaryColor(context))
        // Attaching a file goes through the permission disclosure screen when read/write access is
        // missing; otherwise the picker opens at once with REQUEST_DOC.
        binding.fab.setOnClickListener(View.OnClickListener { v: View? ->
                if (!PermissionDisclosureActivity.hasReadWritePermission(
                        context
                    )
                ) {
                    val permission = PermissionDisclosureActivity.READ_WRITE_PERMISSION.toTypedArray()
                    permissionLauncher.launch(
                        PermissionDisclosureActivity.launch(
                            requireContext(), permission, permission, permission
                        )
                    )
                } else {
                    startActivityForResult(
                        Intent(activity, FilePickerViewBindingActivity::class.java), REQUEST_DOC
                    )
                }
            })

        // Selecting Receivers
        binding.pickReceivers.setOnClickListener(
            View.OnClickListener { v: View? -> pickReceivers() })
        // The button, the layout around the list and the list itself all open the same receivers
        // picker.
        binding.layReceivers.setOnClickListener(
            View.OnClickListener { v: View? -> pickReceivers() })
        binding.receivers.setOnClickListener(
            View.OnClickListener { v: View? -> pickReceivers() })

        // Receivers list prepare
        binding.receivers.layoutManager = LinearLayoutManager(context, RecyclerView.HORIZONTAL, false)

        // Attachments list prepare
        binding.attachments.layoutManager = object : LinearLayoutManager(context) {
            // The list does not scroll on its own
            override fun canScrollVertically(): Boolean {
                return false
            }
        }

        // Is edit mode?
        if (mail_id != 0L) {
            // Loads the stored mail for this peer by its id.
            baseModel = module.getMail(peer, mail_id)

            // A stored draft keeps its own type, overriding the type passed in the intent.
            if(baseModel!!.draft)
            {
                type = baseModel!!.type
                updateTitle()
            }

            // Called only after the type is final, so a forwarded draft never shows the editor.
            initBodyEditor()

            // Detecting receivers
            val users: MutableList<UserVM> = ArrayList<UserVM>()
            val groups: MutableList<GroupVM> = ArrayList<GroupVM>()
            // Replying to a received mail: the only receiver is the original sender, whose unique
            // id is decoded into a user or a group. The subject is prefixed with the reply string
            // and a space before the base subject.
            if (!baseModel!!.draft && type == Mail.Type.REPLY) {
                val from_peer = Peer.fromUniqueId(baseModel!!.from_uid)
                if (from_peer.peerType == PeerType.PRIVATE) {
                    users.add(ActorSDKMessenger.users()[from_peer.peerId])
                } else if (from_peer.peerType == PeerType.GROUP) {
                    groups.add(ActorSDKMessenger.groups()[from_peer.peerId])
                }
                binding.subject.setText(
                    String.format(
                        "%s %s",
                        getString(R.string.mailbox_reply_to),
                        baseModel!!.subject
                    )
                )
            } else {
                binding.subject.setText(baseModel!!.subject)
                // Forwarding locks the subject, shows the base body read-only with its text
                // direction fixed, and opens the paraph field prefilled from the base.
                if (type == Mail.Type.FORWARD) {
                    binding.subject.setEnabled(false)
                    if (baseModel!!.body != null) {
                        binding.bodyViewer.loadData(
                            Formatter.fixHtmlDirection(baseModel!!.body),
                            "text/html; charset=utf-8",
                            "UTF-8"
                        )
                        visible(binding.bodyViewerContainer)
                    }
                    if (baseModel!!.paraph != null) {
                        binding.paraph.setText(baseModel!!.paraph)
                    }
                    visible(binding.paraphContainer)
                } else {
                    // New mails and replies opened from a stored draft load their body into the
                    // editor.
                    bodyEditor!!.setHtml(baseModel!!.body)
                }
                if (baseModel!!.draft) {
                    // Draft Mode
                    model = baseModel
                    if (baseModel!!.to_uids != null) {
                        // to_uids holds peer unique ids, the same encoding next writes, so each
                        // decodes back to a user or a group.
                        for (uid in baseModel!!.to_uids) {
                            val peer = Peer.fromUniqueId(uid)
                            if (peer.peerType == PeerType.PRIVATE) {
                                users.add(ActorSDKMessenger.users()[peer.peerId])
                            } else if (peer.peerType == PeerType.GROUP) {
                                groups.add(ActorSDKMessenger.groups()[peer.peerId])
                            }
                        }
                    }
                }
            }

            // Setting Receivers
            setReceivers(users, groups)
        } else {
            // Compose Mode
            initBodyEditor()
        }

        // Attachments
        createAttachmentAdapter(model)
        // The adapter receives model, which is still null unless a stored draft was loaded.
        binding.attachments.adapter = attachmentAdapter
        // Only onChanged is overridden, so the "attachments" label is shown or hidden only on full
        // data-set changes and stays as it is on item-range notifications.
        attachmentAdapter!!.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            override fun onChanged() {
                super.onChanged()
                if (attachmentAdapter!!.itemCount > 0) {
                    visible(binding.txtAttach)
                } else {
                    gone(binding.txtAttach)
                }
            }
        })
    }


    /**
     * Sets the title from the current type; called again when a draft overrides the intent type.
     */
    fun updateTitle() {
        when (type) {
            Mail.Type.NEW -> setTitle(R.string.mailbox_compose)
            Mail.Type.REPLY -> setTitle(R.string.mailbox_reply)
            Mail.Type.FORWARD -> setTitle(R.string.mailbox_forward)
        }
    }

    /**
     * The editor container and its action bar are made visible only here, so a forward shows just
     * the read-only viewer.
     */
    private fun initBodyEditor() {
        if (type != Mail.Type.FORWARD) {
            visible(binding.bodyEditorContainer)
            visible(binding.actionBar)
            bodyEditor!!.init(binding.getRoot())
        }
    }

    /**
     * Creates the adapter once; later calls keep the first adapter and its model.
     */
    private fun createAttachmentAdapter(model: MailVM?) {
        if (attachmentAdapter == null) {
            attachmentAdapter = MailAttachmentAdapter(context, peer, model)
        }
    }

    /**
     * Replaces the adapter each time, so a new selection drops the previous list; each remove
     * callback asks for confirmation first.
     */
    private fun setReceivers(users: List<UserVM?>, groups: List<GroupVM?>) {
        receiversAdapter = MailReceiversAdapter(
            context,
            users,
            groups,
            { vm -> removeUserMember(vm) },
            { vm -> removeGroupMember(vm) }
        )
        binding.receivers.adapter = receiversAdapter
        binding.receivers.scrollToPosition(0)
    }

    /**
     * The user is removed only when the delete button is pressed; cancel leaves the list
     * unchanged.
     */
    private fun removeUserMember(userVM: UserVM) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.mailbox_alert_delete_receiver))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    receiversAdapter!!.removeUser(
                        userVM
                    )
                }).show()
    }

    private fun removeGroupMember(groupVM: GroupVM) {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.mailbox_alert_delete_receiver))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete,
                DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                    receiversAdapter!!.removeGroup(
                        groupVM
                    )
                }).show()
    }

    /**
     * Sends the current receiver ids so the picker can start from the present selection; the
     * result comes back under request code 102.
     */
    private fun pickReceivers() {
        val uids = ArrayList<Int>()
        val gids = ArrayList<Int>()
        if (receiversAdapter != null) {
            for (i in 0 until receiversAdapter!!.userItemCount) {
                uids.add(receiversAdapter!!.getUserMemberId(i))
            }
            for (i in 0 until receiversAdapter!!.groupItemCount) {
                gids.add(receiversAdapter!!.getGroupMemberId(i))
            }
        }
        startActivityForResult(
            MailboxIntents.openComposeSelectReceivers(
                activity, uids, gids
            ), 102
        )
    }

    /**
     * The delete item is made visible only when the model is a stored draft.
     */
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(R.menu.mailbox_compose_menu, menu)
        if (model != null) {
            if (model!!.draft) {
                menu.findItem(R.id.delete).isVisible = true
            }
        }
        super.onCreateOptionsMenu(menu, inflater)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        val id = item.itemId
        // A forward has no editor, so the unchanged base body is sent or saved.
        if (type == Mail.Type.FORWARD) {
            if (id == R.id.next) {
                next(false, baseModel!!.body)
            } else if (id == R.id.save) {
                next(true, baseModel!!.body)
            }
        } else {
            if (id == R.id.next) {
                // The result is consumed at once; next runs later, when the editor delivers the
                // HTML and it is posted back to the UI thread.
                bodyEditor!!.getHtml { html ->
                    // HTML editor works in another thread
                    requireActivity().runOnUiThread(Runnable {
                        next(
                            false,
                            html
                        )
                    })
                }
                return true
            } else if (id == R.id.save) {
                bodyEditor!!.getHtml { html ->
                    // HTML editor works in another thread
                    requireActivity().runOnUiThread(Runnable { next(true, html) })
                }
                return true
            }
        }
        // Deletes the draft by its random id and closes the screen, but only after the user
        // confirms.
        if (id == R.id.delete) {
            MaterialAlertDialogBuilder(
                requireContext()
            )
                .setMessage(getString(R.string.mailbox_alert_delete_draft))
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete,
                    DialogInterface.OnClickListener { dialog: DialogInterface?, which: Int ->
                        module.deleteMessages(
                            peer, longArrayOf(model!!.random_id)
                        )
                        finishActivity()
                    }).show()
        }
        return super.onOptionsItemSelected(item)
    }

    /**
     * Picker results are handled only for RESULT_OK, but every result, whatever its code, is also
     * passed to the editor so its own requests can complete.
     */
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_DOC) {
                // A single picked document arrives as a URI; multiple picks arrive as the "picked"
                // list of file paths turned into file URIs. Each attachment gets a fresh random id
                // that later identifies its upload.
                if (data!!.data != null) {
                    attachmentAdapter!!.addItem(AttachmentVM(data.data, RandomUtils.nextRid()))
                } else if (data.hasExtra("picked")) {
                    val attachs: MutableList<AttachmentVM> = ArrayList<AttachmentVM>()
                    val items: List<String?>? = data.getStringArrayListExtra("picked")
                    if (items != null) {
                        for (i in items) {
                            attachs.add(
                                AttachmentVM(
                                    Uri.fromFile(File(i)), RandomUtils.nextRid()
                                )
                            )
                        }
                        attachmentAdapter!!.addItems(attachs)
                    }
                }
            } else if (requestCode == 102) {
                // Ids that no longer resolve to a user or group are skipped, and the new lists
                // replace the old receivers completely.
                val uids: ArrayList<Int>? = data!!.getIntegerArrayListExtra("PARAM_1")
                val users: MutableList<UserVM> = ArrayList<UserVM>()
                if (uids != null) {
                    for (id in uids) {
                        val userVM: UserVM? = ActorSDKMessenger.users()[id]
                        if (userVM != null) {
                            users.add(userVM)
                        }
                    }
                }
                val gids: ArrayList<Int>? = data.getIntegerArrayListExtra("PARAM_2")
                val gropus: MutableList<GroupVM> = ArrayList<GroupVM>()
                if (gids != null) {
                    for (id in gids) {
                        val groupVM: GroupVM? = ActorSDKMessenger.groups()[id]
                        if (groupVM != null) {
                            gropus.add(groupVM)
                        }
                    }
                }
                setReceivers(users, gropus)
            }
        }
        bodyEditor!!.activityResult(requestCode, resultCode, data)
    }

    /**
     * Shared by send (draft false) and save (draft true); body is the editor HTML or the base body
     * for a forward.
     */
    private fun next(draft: Boolean, body: String) {
        // Stops here if validate rejects the subject field.
        if (!validate(binding.subject, R.string.mailbox_req_subject)) {
            return
        }
        val subject = binding.subject.text.toString()
        // An empty paraph is stored as null rather than as an empty string.
        var paraph: String? = binding.paraph.text.toString()
        if (isNullOrEmpty(paraph)) {
            paraph = null
        }

        // Members
        val members: MutableList<Long> = ArrayList<Long>()
        if (receiversAdapter != null) {
            for (u in receiversAdapter!!.userList) {
                members.add(Peer.user(u.getId()).uniqueId)
            }
            for (g in receiversAdapter!!.groupList) {
                members.add(Peer.group(g.getId()).uniqueId)
            }
        }
        // A draft may be saved without receivers; sending needs at least one, otherwise a toast is
        // shown and nothing is saved.
        if (!draft && members.size == 0) {
            toast(R.string.mailbox_req_receiver)
            return
        }
        if (model != null) {
            if (model!!.draft) {
                // The draft is changed in place, including its draft flag, so sending a draft
                // turns the same mail into a sent one; attachments use history index 0.
                model!!.sender_user_id = myUid()
                model!!.subject = subject
                model!!.body = body
                model!!.paraph = paraph
                model!!.draft = draft
                model!!.to_uids = ArrayUtils.toLongArray(members)

                processAttachments(0).then { v: Void? ->
                    execute(module.update(peer, model).then { v1 ->
                        finishActivity()
                        // The toast follows the new draft flag, so it reports a save or a send.
                        if (model!!.draft) {
                            toast(R.string.mailbox_mail_save_ok)
                        } else {
                            toast(R.string.mailbox_mail_sent_ok)
                        }
                    })
                }.failure failure@{ e: Exception? ->
                    if (e is FileSizeLimitException) {
                        toast(getMaxFileSizeLimitError(requireContext()))
                        return@failure
                    }
                }

                return
            }
        }
        // Creates a new mail when nothing is loaded or when replying or forwarding; a stored draft
        // has already returned above.
        if (model == null || type == Mail.Type.REPLY || type == Mail.Type.FORWARD) {
            val mailHistory: Array<MailHistory?>?
            var historyIndex = 0
            // For a reply or forward the history is the base's history plus the base itself, and
            // the attachment index is its length: a base with two history entries gives three
            // entries and index 3.
            if (type != Mail.Type.NEW) {
                mailHistory = buildHistory()
                historyIndex = mailHistory!!.size
            } else {
                mailHistory = null
            }
            // A fresh random id is made for the new mail; processAttachments links each upload to
            // it through model's random_id.
            model = MailVM(
                RandomUtils.nextRid(),
                myUid(),
                0L,
                subject,
                body,
                paraph,
                draft,
                false,
                null,
                null,
                null,
                null,
                ArrayUtils.toLongArray(members),
                type,
                mailHistory
            )

            // Baking Attachment Operation
            val historyIndexFx = historyIndex
            // The mail is created and the screen closed only after the attachment promise
            // resolves; of the failures, only the file size limit shows a message.
            processAttachments(historyIndexFx).then { v: Void? ->
                module.create(peer, model)
                finishActivity()
                if (model!!.draft) {
                    toast(R.string.mailbox_mail_save_ok)
                } else {
                    toast(R.string.mailbox_mail_sent_ok)
                }
            }.failure failure@{ e: Exception? ->
                if (e is FileSizeLimitException) {
                    toast(getMaxFileSizeLimitError(requireContext()))
                    return@failure
                }
            }
        }
    }

    /**
     * Copies the base's history when it has one and appends the base mail, flagged as forwarded
     * when the type is FORWARD.
     */
    private fun buildHistory(): Array<MailHistory?> {
        val history: MutableList<MailHistory?> = ArrayList<MailHistory?>()
        if (baseModel!!.history != null) {
            history.addAll(baseModel!!.history)
        }
        history.add(MailHistory(baseModel, type == Mail.Type.FORWARD))
        return history.toTypedArray<MailHistory?>()
    }

    /**
     * Every attachment with a URI is added to a pending list and its upload callback is bound
     * before sendDocument is called, with extras marking it as a file and giving the history
     * index. Each finished upload leaves the list, and the promise resolves once the list is
     * empty. With no attachments it resolves at once. A refused send rejects it, using
     * FileSizeLimitException for error code 1 so that next can show the size-limit message.
     */
    private fun processAttachments(historyIndex: Int): Promise<Void> {
        return execute(Promise<Void>() { resolver ->
            //Uploading attachments
            val attachs: MutableList<AttachmentVM> = ArrayList<AttachmentVM>()
            for (a in attachmentAdapter!!.items) {
                if (a.uri != null) {
                    attachs.add(a)
                    messenger().bindRawUploadFile(
                        a.rid, object : UploadFileCallback {
                            override fun onNotUploading() {
                            }

                            override fun onUploading(progress: Float) {
                            }

                            override fun onUploaded() {
                                // Resolve once every attachment is uploaded
                                attachs.remove(a)
                                if (attachs.isEmpty()) {
                                    resolver.tryResult(null)
                                }
                            }

                            override fun onError() {
                                resolver.tryError(RuntimeException("Attachment could not be sent"))
                            }
                        }
                    )
                    val extras: MutableList<ApiMapValueItem> = ArrayList<ApiMapValueItem>()
                    extras.add(ApiMapValueItem("attachment", ApiStringValue("file")))
                    extras.add(ApiMapValueItem("history-index", ApiLongValue(historyIndex.toLong())))
                    val result = messenger().sendDocument(
                        peer, a.uri.path, a.rid, model!!.random_id,
                        ApiMapValue(extras), null, null
                    )
                    if (!result.isSuccess) {
                        // Handling file size limit reached
                        if (result.errorCode == 1) {
                            resolver.tryError(FileSizeLimitException())
                            return@Promise
                        }
                        resolver.tryError(RuntimeException("Attachment could not be sent"))
                        return@Promise
                    }
                }
            }
            if (attachs.isEmpty()) {
                resolver.tryResult(null)
            }
        })
    }

    public override fun onPause() {
        super.onPause()
        // The adapter is disposed and the editor paused each time the fragment leaves the
        // foreground.
        attachmentAdapter!!.dispose()
        bodyEditor!!.pause()
    }

    public override fun onResume() {
        super.onResume()
        // Resumes the editor that onPause paused.
        bodyEditor!!.resume()
    }

    public override fun onDestroy() {
        super.onDestroy()
        // The editor is destroyed together with the fragment.
        bodyEditor!!.destroy()
    }

    override fun canGoBack(): Boolean {
        // Returns false whenever the editor's canGoBack is false; only when it is true is the base
        // class asked.
        return if (!bodyEditor!!.canGoBack()) {
            false
        } else super.canGoBack()
    }


}
