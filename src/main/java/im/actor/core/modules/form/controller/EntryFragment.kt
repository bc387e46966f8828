/*
 * Shows a single form entry of a group chat and its actions. The activity intent supplies the
 * entry id and a pending flag. The entry is observed through FormViewModel, and each update merges
 * the stored schema with the entry's data into form elements; the ones this user may see go to
 * EntryDetailsAdapter. The options menu offers delete, edit, forward and PDF export. Edit and
 * delete are shown according to the form settings, who sent the entry, and the user's admin and
 * guest status. Schema and settings are read in onCreate, before the view starts observing the
 * entry.
 */
package im.actor.core.modules.form.controller

import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.core.view.MenuProvider
import androidx.fragment.app.viewModels
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.api.ApiStringValue
import im.actor.core.entity.Message
import im.actor.core.entity.MessageState
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.controller.settings.FormSettings
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryDetailsAdapter
import im.actor.core.modules.form.view.viewmodel.CascadeViewModel
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.android.storage.divisionsStorage.DivisionModel
import im.actor.runtime.android.storage.divisionsStorage.DivisionsStorage
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.databinding.FormEntryDetailsBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.myUid
import im.actor.sdk.util.ActorSDKMessenger.users
import im.actor.sdk.util.ContextMenu
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import java.util.ArrayList
import java.util.HashMap
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class EntryFragment : EntityFragment<FormModule, FormEntryDetailsBinding>(
    messenger().formModule as ProcessorModule<*>,
    true
), MenuProvider {

    /**
     * Created on first use and scoped to this fragment; only forward() uses it, to read cascade
     * selections synchronously.
     */
    private val cascadeViewModel: CascadeViewModel by lazy {
        ViewModelProvider(this).get(CascadeViewModel::class.java)
    }
    
    private var adapter: EntryDetailsAdapter? = null
    /**
     * All elements built from schema plus entry data; rebuilt on every observed update, then
     * filtered by load().
     */
    private var fields: List<BaseFormElement<*>>? = null

    private lateinit var formSettings: FormSettings

    /**
     * Latest observed entry, null until the first emission. The menu code therefore falls back to
     * sender 0, while the `!!` uses assume an entry has arrived.
     */
    private var model: EntryModel? = null
    /**
     * Read from the "PARAM_2" extra, 0 when absent. It is the key for the view model query, the
     * conversation engine lookup in onActive and the PDF file name.
     */
    private var entryId: Long = 0
    /**
     * From the "PARAM_3" extra; when true the edit item stays hidden.
     */
    private var isPending: Boolean = false

    private var schema: String? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Read once here for the details view; forward() reads the schema again when it runs.
        schema = module.getSchema(peer)
        formSettings = module.getSettings(peer)

        entryId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        isPending = requireActivity().intent.getBooleanExtra("PARAM_3", false)
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormEntryDetailsBinding = FormEntryDetailsBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireActivity().addMenuProvider(this, viewLifecycleOwner)

        binding.avatar.init(Screen.dp(40f), 18f)

        binding.owner.setTextColor(ActorStyle.getPrimaryColor(requireContext()))
        binding.date.typeface = Fonts.light()


        val viewModel: FormViewModel by viewModels()

        // A null value means the entry no longer exists, so the activity is closed. Otherwise the
        // fields and a new adapter are rebuilt.
        viewModel.getEntry(peer, entryId).observe(viewLifecycleOwner, Observer { value ->
            if (value != null) {
                model = value
                fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, value.data))

                // load() reads both model and fields, so the two assignments above must come
                // first.
                adapter = EntryDetailsAdapter(peer, groupVM.isCanEditAdmins.get(),value, load())
                adapter!!.fragment = this@EntryFragment
                binding.collection.setAdapter(adapter)
                // Recomputes edit and delete visibility now that the entry's sender is known.
                activity?.invalidateOptionsMenu()
            } else {
                // Entity was removed
                finishActivity()
            }
        })

    }

    /**
     * Fills the header (sender name, avatar opening the sender's profile, full date) and returns
     * the elements to display. An element is dropped only when all three hold: the user cannot
     * edit admins, it is forAdmin, and it is not readOnlyForNonAdmins. For example, a non-admin
     * viewing a forAdmin element with readOnlyForNonAdmins false does not see it; with true it is
     * kept.
     */
    private fun load(): List<BaseFormElement<*>> {
        binding.owner.text = users()[model!!.senderId].completeName.get()
        binding.avatar.bind(users()[model!!.senderId])
        binding.avatar.setOnClickListener { ActorSDKLauncher.startProfileActivity(context, model!!.senderId) }
        binding.date.text = messenger().formatter.formatDateFull(model!!.date)

        val elements = ArrayList<BaseFormElement<*>>()
        for (element in fields!!) {
            if ((!groupVM.isCanEditAdmins.get() && element.forAdmin() && !element.readOnlyForNonAdmins())){
                continue
            }
            elements.add(element)
        }
        return elements
    }

    /**
     * Asks for confirmation, then deletes the message identified by the entry's randomId and
     * closes the activity without waiting for the deletion to finish.
     */
    private fun delete() {
        MaterialAlertDialogBuilder(requireActivity())
            .setMessage(getString(R.string.form_alert_delete_submission))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { _: DialogInterface, _: Int ->
                module.deleteMessages(peer, longArrayOf(model!!.randomId))
                finishActivity()
            }
            .show()
    }

    private fun forward() {
        val menu = ContextMenu(context)
        menu.addItem(R.string.form_forward_with_sender_info, R.drawable.ic_forward)
        menu.addItem(R.string.form_forward_without_sender_info, R.drawable.ic_forward)
        // Index 0 ("with sender info") passes the entry's sender and date; index 1 leaves both
        // null.
        menu.showBottomSheet { _, _, index, _ ->
            menu.btmSheetDlg.dismiss()
            var senderId: Int? = null
            var date: Long? = null
            if (index == 0) {
                senderId = model!!.senderId
                date = model!!.date
            }

            // Loads the child messages of the entry's message; the start and end arguments of the
            // callback are not used.
            messenger().moduleContext.messagesModule.getConversationEngine(peer)
                .getChildren(model!!.randomId) { list, start, end ->
                    val attachments = HashMap<Long, DocumentContent>()

                    // Keeps only children whose "attachment" ext is "file" and whose content is a
                    // document, keyed by engineId.
                    for (message in list) {
                        val value = GlobalUtils.getExtValue(message.ext, "attachment")
                        if (value != null && "file" == (value as ApiStringValue).text) {
                            val content = message.content
                            if (content != null && content is DocumentContent) {
                                attachments[message.engineId] = content
                            }
                        }
                    }

                    val schema = module.getSchema(peer)!!
                    // An entry without data is merged as an empty string.
                    var data = model!!.data ?: ""
                    val fields = FormBuilder.extractElementFromJson(Formatter.mergeJson(schema, data))
                    // Showing the dialog has to happen on the main thread.
                    lifecycleScope.launch(Dispatchers.Main) {
                        // Replaces stored ids with readable names in this freshly built list, so
                        // the forwarded copy carries names. The adapter's elements are not
                        // touched.
                        fields.forEach {
                            when (it.type) {
                                BaseFormElement.TYPE_CASCADE_COMBO_BOX -> { // cascading selection
                                    if (!it.value.isBlank()) {
                                        // For example, "[12, -, 7]" becomes "12, -, 7" after
                                        // removing the brackets, then ["12", "-", "7"] after the
                                        // split, then [12, 7] once "-" entries are filtered out.
                                        val ids: List<Long> = (it.value.removeSurrounding("[", "]")
                                            .split(", ")
                                            .filter { it != "-" } // filter out '-' elements
                                            .map { it.toLong() })

                                        val fetchFun = it.ext["fetchURL"] as String?
                                        // The names are read here, before the export below. No
                                        // fetchURL, or cascade data not stored yet (the read
                                        // throws), gives an empty string.
                                        it.value = try {
                                            // Null items are skipped and the names are joined with
                                            // ", ".
                                            fetchFun?.let { url -> cascadeViewModel.getSelectedCascadeSync(url, ids) }
                                                ?.mapNotNull { item -> item?.name }?.joinToString()
                                        } catch (e: NullPointerException) {
                                            null
                                        } ?: ""
                                    }
                                }

                                BaseFormElement.TYPE_COUNTRY_DIVISIONS -> { // division selection
                                    if (!it.value.isBlank()) {
                                        // Looks up divisions by the raw stored value and joins
                                        // their titles with ", ".
                                        val divisions: List<DivisionModel> =
                                            DivisionsStorage.getDatabase()
                                                .getDivisionsNonPromise(it.value)
                                        val divisionTitle =
                                            divisions.map { it.title }
                                                .joinToString(", ")
                                        it.value = divisionTitle
                                    }
                                }
                            }
                        }
                        // Exported after the substitutions above, so the forwarded data holds
                        // names instead of ids.
                        data = FormBuilder.exportToJson(fields, false).toString()

                        // Combines the group's current name, the rewritten data, the schema, the
                        // optional sender and date, and the attachments map.
                        val content = ForwardedFormContent.create(
                            (groups()[peer.peerId] as GroupVM).name.get(),
                            data,
                            schema,
                            senderId,
                            date,
                            attachments
                        )
                        // Wraps the content in a message model from the current user, with state
                        // SENT and the current time, and shows the forward dialog in the child
                        // fragment manager.
                        ForwardFragment.sendForm(
                            ChatItemModel.MessageModel(peer.uniqueId, 0, 0, System.currentTimeMillis(),
                                messenger().myUid(), MessageState.SENT, null, null, content, null), peer)
                            .show(childFragmentManager, "ForwardFragment")
                    }

                }


        }
    }

    /**
     * Looks up the entry's message by entryId. It does nothing when the message is absent, was
     * sent by this user, or is already seen; otherwise it reports it as seen through the module.
     */
    fun onActive() {
        val localMsg =
            messenger().moduleContext.messagesModule.getConversationEngine(peer).getValue(entryId)
        if (localMsg != null) {
            val message = localMsg as Message
            val myId = myUid()
            val isMine = message.senderId == myId
            if (isMine) {
                return
            }
            if (message.isSeenByMe) {
                return
            }
            module.seenMessage(peer, message)
        }
    }

    /**
     * PDF and forward are always shown and next is hidden. Edit needs a schema, a non-pending
     * entry, no guest role, and either user edits allowed with the user being the sender, or admin
     * rights. Delete uses the same rule without the schema and pending checks. Before the entry
     * arrives, the sender compares as 0.
     */
    override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
        menuInflater.inflate(R.menu.entity_form, menu)
        menu.findItem(R.id.pdf).isVisible = true
        menu.findItem(R.id.forward).isVisible = true
        menu.findItem(R.id.next).isVisible = false
        menu.findItem(R.id.edit).isVisible =
            module.hasSchema(peer) && !isPending && ((formSettings.editable_by_users && myUid() == (model?.senderId
                ?: 0)) || groupVM.isCanEditAdmins.get()) && !groupVM.isGuest.get()

        menu.findItem(R.id.delete).isVisible =
            ((formSettings.deletable_by_users && myUid() == (model?.senderId
                ?: 0)) || groupVM.isCanEditAdmins.get()) && !groupVM.isGuest.get()

    }

    /**
     * Only inside EntryTabActivity, and only on tab 0, is the same visibility applied again. Other
     * tabs and other hosts keep the items as onCreateMenu left them.
     */
    override fun onPrepareMenu(menu: Menu) {
        super.onPrepareMenu(menu)
        val isTab = activity is EntryTabActivity
        if(isTab) {
            val activity = activity as EntryTabActivity
            when (activity.getSelectedTabPosition()) {
                0 -> { //details
                    menu.findItem(R.id.pdf).isVisible = true
                    menu.findItem(R.id.forward).isVisible = true
                    menu.findItem(R.id.next).isVisible = false
                    menu.findItem(R.id.edit).isVisible =
                        module.hasSchema(peer) && !isPending && ((formSettings.editable_by_users && myUid() == (model?.senderId
                            ?: 0)) || groupVM.isCanEditAdmins.get()) && !groupVM.isGuest.get()

                    menu.findItem(R.id.delete).isVisible =
                        ((formSettings.deletable_by_users && myUid() == (model?.senderId
                            ?: 0)) || groupVM.isCanEditAdmins.get()) && !groupVM.isGuest.get()
                }
            }
        }
    }


    override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
        if (menuItem.itemId == R.id.delete) {
            delete()
        } else if (menuItem.itemId == R.id.edit) {
            // Non-admins cannot edit a disabled form: they get a toast and the item is reported as
            // not handled. The settings are read fresh here, not from formSettings.
            if(!groupVM.isCanEditAdmins.get()){
                if(module.getSettings(peer).disabled){
                    toast(R.string.form_is_disabled)
                    return false
                }
            }
            startActivity(
                FormIntents.openEntryPagesEditor(requireActivity(), model!!.randomId)
            )
        } else if (menuItem.itemId == R.id.forward) {
            forward()
        } else if(menuItem.itemId == R.id.pdf) {
            // Renders the entry content layout into a PDF named from the app name, the group name
            // and entryId. If the group is not found, the template inserts "null" for its name.
            LayoutUtil.makePdf(requireView().findViewById(R.id.formEntityContentLL), "${LayoutUtil.getEnglishString(context,R.string.app_name)}_${(groups().getOrNull(peer.peerId.toLong()) as GroupVM?)?.name?.get()}_${entryId}")
        }
        // Every other case, including unknown items, is reported as handled.
        return true
    }
}
