/*
 * Shows a group form's submitted entries and drafts in one list, with a floating button that opens
 * the entry editor. A search keyword picks which LiveData from FormViewModel feeds the list, and
 * each emission goes through updateList, which fills the adapter, the count and the empty screen.
 * The editor's result stores a sent entry's random id. When that entry later appears in the list
 * as non-draft, non-pending and numbered, a dialog lists its identifier fields. onResume decides
 * whether the button is shown from admin, guest, disabled and schema state, and it also sets the
 * disabled flag that the button's click handler checks.
 */
package im.actor.core.modules.form.controller

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.content.ContextCompat
import androidx.lifecycle.LiveData
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.form.FormModule
import im.actor.core.modules.form.builder.FormBuilder
import im.actor.core.modules.form.builder.model.BaseFormElement
import im.actor.core.modules.form.builder.model.FormElementIdentifier
import im.actor.core.modules.form.storage.AbstractEntry
import im.actor.core.modules.form.storage.DraftModel
import im.actor.core.modules.form.storage.EntryModel
import im.actor.core.modules.form.util.FormIntents
import im.actor.core.modules.form.util.Formatter
import im.actor.core.modules.form.view.adapter.EntryAndDraftAdapter
import im.actor.core.modules.form.view.viewmodel.FormViewModel
import im.actor.sdk.R
import im.actor.sdk.databinding.FormEntriesBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible

class EntriesAndDraftsFragment : EntityFragment<FormModule, FormEntriesBinding>(ActorSDKMessenger.messenger().formModule as ProcessorModule<*>,false) {

    /**
     * isSent and rId mark an entry that was just sent. They come from the arguments or the editor
     * result, and updateList clears them once that entry has been handled.
     */
    private var isSent = false
    private var rId: Long? = null
    /**
     * Starts as null so that the first bind in onResume always applies the button visibility and
     * the empty-screen text.
     */
    private var showFab: Boolean? = null
    /**
     * Filled in onResume. Only true blocks the button, so the null it starts with lets clicks
     * through.
     */
    private var isDisabled: Boolean? = null
    /**
     * Set per request and consumed by the first non-empty list update, so the layout animation
     * runs at most once per request.
     */
    private var needCollectionAnimation: Boolean = false
    private var viewModel: FormViewModel? = null
    private var entriesLive: LiveData<List<AbstractEntry>>? = null
    /**
     * Kept as a single instance so that getEntriesAndDraft can detach it from the previous
     * LiveData before observing a new one.
     */
    private val observer = Observer<List<AbstractEntry>> { entries -> updateList(entries) }
    private var entryAndDraftAdapter: EntryAndDraftAdapter? = null

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): FormEntriesBinding {
        return FormEntriesBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // getLong yields 0 when the key is absent, so rId becomes 0 rather than null whenever
        // arguments exist.
        arguments?.let {
            isSent = it.getBoolean("isSent")
            rId = it.getLong("rId")
        }

        init()
    }

    private fun init() {
        binding.entryEmptyImageIV.setImageDrawable(
            ContextCompat.getDrawable(
                requireContext(),
                if (Brand.isOfficial()) R.drawable.official_empty_form else R.drawable.ic_logo_form
            )
        )

        viewModel = ViewModelProvider(this).get(FormViewModel::class.java)
        // The click listener is replaced on every emission, so the button always uses the latest
        // limit value. Until the first emission, this code gives the button no listener.
        viewModel
            ?.isSubmissionLimitExceeded(peer)
            ?.observe(viewLifecycleOwner) { isLimitExceeded ->
                binding.newFAB.setOnClickListener {
                    // Non-admin users are blocked here depending on the submission limit state
                    if (!groupVM.isCanEditAdmins.get() && !isLimitExceeded) {
                        toast(R.string.form_submission_limit_exceeded)
                        return@setOnClickListener
                    }

                    if (this.isDisabled == true) {
                        toast(R.string.form_is_disabled)
                        return@setOnClickListener
                    }

                    // The outcome of saving a draft or sending an entry comes back through
                    // activityLauncher.
                    activityLauncher.launch(FormIntents.openEntryPagesEditor(requireActivity()))
                }
            }

        // isAdmin is read once with !!, so groupVM must already hold a value here, and later role
        // changes don't reach the adapter.
        this.entryAndDraftAdapter = EntryAndDraftAdapter(
            peer = peer,
            isAdmin = groupVM.isCanEditAdmins.get()!!,
            myUid = ActorSDKMessenger.messenger().myUid(),
            listener = object : EntryAndDraftAdapter.EventListener {
                override fun onEntryClick(model: EntryModel, isPending: Boolean) {
                    startActivity(
                        FormIntents.openEntry(
                            activity,
                            model.randomId,
                            isPending,
                            groupVM.isCanEditAdmins.get() || module.getSettings(peer).can_read_timeline,
                            model.senderId
                        )
                    )
                }

                override fun onDraftClick(model: DraftModel) {
                    activityLauncher.launch(FormIntents.openEntryPagesEditor(requireActivity(), draftId = model.id))
                }
            }
        )

        binding.formEntryCollectionRV.let { rv ->
            rv.layoutManager = LinearLayoutManager(requireContext())
            rv.adapter = entryAndDraftAdapter
        }

        changeElevationDuringScrollAndBindExtendedFAB(
            binding.formEntryCollectionRV,
            binding.divider,
            binding.newFAB
        )

        binding.count.typeface = Fonts.medium()

        // The first load uses no keyword and asks for the layout animation.
        getEntriesAndDraft(needAnimate = true)
    }

    override fun onResume() {
        super.onResume()
        bind(groupVM.ext, groupVM.isCanEditAdmins, groupVM.isGuest) { _, _, isAdmin, _, isGuest, _ ->
            this.isDisabled = if (!isAdmin) module.getSettings(peer).disabled else false

            // For example, an admin who is not a guest on a form with a schema gets isDisabled
            // false, so the button is shown. A non-admin on a form whose settings say disabled
            // gets false, so the button is hidden.
            val newValue = (this.isDisabled != true && !isGuest && module.hasSchema(peer))

            // Applied only when the value changes, so repeated emissions don't replay the show or
            // hide animation.
            if (showFab != newValue) {
                showFab = newValue
                binding.newFAB.run { if (newValue) show() else hide() }
                binding.entryEmptyTextTV.text = getString(if (newValue) R.string.form_empty_list_text else R.string.form_is_disabled)
            }
        }
    }

    /**
     * Scrolls to the top. It is used after a draft is saved and when the sent entry shows up.
     */
    fun active() {
        this.binding.formEntryCollectionRV.scrollToPosition(0)
    }

    fun getEntriesAndDraft(searchKeyword: String = "", needAnimate: Boolean = false) {
        needCollectionAnimation = needAnimate

        // If the old source were not detached, it would keep calling updateList, and its results
        // would alternate with the new ones.
        entriesLive?.removeObserver(observer)
        entriesLive = null
        viewModel?.also {
            entriesLive = if (searchKeyword.isEmpty()) {
                it.getEntriesAndDrafts(peer)
            } else {
                it.getEntriesAndDraftsWithKeyword(peer, searchKeyword)
            }
            // Observed with viewLifecycleOwner, so this may only be called once the view exists.
            entriesLive?.observe(viewLifecycleOwner, observer)
        }
    }

    private val activityLauncher =
        registerForActivityResult(
            ActivityResultContracts.StartActivityForResult()
        ) { result ->
            if (result.resultCode == Activity.RESULT_OK) {
                // A result with data reports a sent entry, whose id is kept until updateList finds
                // it. A result without data means a draft was saved.
                if (result.data != null) {
                    this.rId = result.data?.getLongExtra("rId", 0)
                    this.isSent = result.data!!.getBooleanExtra("isSent", false)
                } else {
                    toast(R.string.form_toast_draft_saved)
                    active()
                }
            }
        }

    private fun updateList(entries: List<AbstractEntry>) {
        entryAndDraftAdapter?.submitList(entries)
        binding.count.text = getString(R.string.count, entries.size)
        // Waits for an emission in which the sent entry is final. A missing or pending entry
        // leaves isSent set, so a later emission checks again.
        if (isSent && entries.isNotEmpty()) {
            val sentEntry = entries.firstOrNull { it.randomId == this.rId }
            if (sentEntry != null && !sentEntry.isDraft() && !sentEntry.isPending!! && sentEntry.num != null) {
                var needToShowMsg = false
                val existFields = mutableListOf<String>()
                active()

                // Cleared before the dialog is built so that later emissions of the same list
                // don't show it again.
                isSent = false
                rId = 0
                // The schema is merged with the entry's data so that the extracted elements carry
                // this entry's values.
                val elements: List<BaseFormElement<*>> = FormBuilder.extractElementFromJson(Formatter.mergeJson(this.module.getSchema(peer), sentEntry.data))
                for (element in elements) {
                    // type 26 is the identifier element
                    if (element.ext.isNotEmpty() &&
                        element.type == BaseFormElement.TYPE_IDENTIFIER &&
                        element.ext["displayOnSend"] == "true") {
                        needToShowMsg = true
                        element as FormElementIdentifier
                        // The identifier's value is computed from the entry's number.
                        val result = element.getIdComputationResult(sentEntry.num)
                        existFields.add("${element.title} : $result")
                    }
                }

                // No dialog is shown when no identifier element is flagged for display on send.
                if (needToShowMsg) {
                    val msg = existFields.joinToString("\n")

                    MaterialAlertDialogBuilder(requireActivity())
                        .setTitle(R.string.form_submit_ok)
                        .setMessage(msg)
                        .setPositiveButton(R.string.dialog_accept) { dialog, _ -> dialog.dismiss() }.showSafe()
                }
            }
        }
        // An empty list swaps the recycler view for the empty screen, whose text onResume sets.
        if (entries.isEmpty()) {
            binding.formEntryCollectionRV.gone()
            binding.entryEmptyScreenLL.visible()
        } else {
            binding.formEntryCollectionRV.visible()
            binding.entryEmptyScreenLL.gone()
            if (needCollectionAnimation) {
                needCollectionAnimation = false
                binding.formEntryCollectionRV.scheduleLayoutAnimation()
            }
        }
    }
}
