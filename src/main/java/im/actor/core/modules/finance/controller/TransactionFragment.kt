/*
 * Shows a form that creates a new finance transaction or edits or deletes a stored one for the
 * current peer. When the view is created, a coroutine runs initialData, which reads the type and
 * id from the activity intent, loads the stored transaction and works out the edit rights. Only
 * after that does it add the menu and hand over to onViewCreatedRest on the main thread. Members
 * live in memberAdapter, which assignTo replaces as a whole, and next() reads every form field to
 * either update the loaded transaction or add a new one.
 */
package im.actor.core.modules.finance.controller

import android.app.Activity
import android.content.DialogInterface
import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.view.MenuProvider
import androidx.core.view.isVisible
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.entity.Tag
import im.actor.core.modules.finance.entity.Transaction
import im.actor.core.modules.finance.storage.CategoryModel
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.storage.SourceModel
import im.actor.core.modules.finance.storage.TagModel
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.util.Formatter
import im.actor.core.modules.finance.view.adapter.TransactionMemberAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.utils.readOnlyTheme
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.R
import im.actor.sdk.databinding.FinanceTransFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.math.BigDecimal
import java.util.ArrayList
import java.util.Date
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

/**
 * Implements OnDatePickerJobDone so the DatePickerFragment shown as a child can report the chosen
 * date back through onDatePicked.
 */
class TransactionFragment : EntityFragment<FinanceModule, FinanceTransFragmentBinding>(
    ActorSDKMessenger.messenger().getFinanceModule(), true
), OnDatePickerJobDone {
    /**
     * Starts from the intent, is replaced by the stored transaction's type when editing, and then
     * follows the spinner; the later type!! calls rely on initialData having run.
     */
    private var type: TransactionContent.Type? = null
    /**
     * Null means a new transaction is being created; menu visibility, bindViews and next() all
     * branch on this.
     */
    internal var model: RichTransactionModel? = null
    private lateinit var viewModel: FinanceViewModel
    private var memberAdapter: TransactionMemberAdapter? = null
    /**
     * canEdit controls the read-only look and saving, while canEditMembers only controls adding
     * and removing members.
     */
    private var canEdit = false
    private var canEditMembers = false
    /**
     * Registered as a field so it exists before the fragment starts. The picker returns a single
     * user id in PARAM_1, and 0 means nobody was picked.
     */
    private val pickMemberLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            val intent = result.data!!
            val selected = intent.getIntExtra("PARAM_1", 0)
            if (selected != 0) {
                val list = ArrayList<UserVM>()
                memberAdapter?.items?.let { list.addAll(it) }
                list.add(ActorSDKMessenger.users().get(selected))
                // The adapter is rebuilt from the current members plus the picked user.
                assignTo(list)
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FinanceTransFragmentBinding {
        return FinanceTransFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The order matters: the menu's visibility rules read model and canEdit, so setupMenu must
        // run after initialData has set them.
        lifecycleScope.launch {
            initialData()
            setupMenu()
            launch(Dispatchers.Main){
                onViewCreatedRest(this@TransactionFragment)
            }
        }
    }


    /**
     * A suspend function because the stored transaction is loaded through the view model. For
     * example, PARAM_2 = 0 gives a blank form with full rights, while any other id is looked up
     * for this peer.
     */
    private suspend fun initialData(){
        viewModel = ViewModelProvider(this)[FinanceViewModel::class.java]
        type = TransactionContent.Type.parse(
            requireActivity().intent.getIntExtra(
                "PARAM_1",
                0
            )
        )
        val modelId = requireActivity().intent.getLongExtra("PARAM_2", 0)
        if (modelId == 0L) {
            canEdit = true
            canEditMembers = true
            setTitle(R.string.finance_trans_new)
        } else {
            model = viewModel.getRichTransaction(peer, modelId)
            if (model != null) {
                type = model!!.transaction.type
                val isMy = model!!.transaction.senderUserId == ActorSDKMessenger.myUid()
                // The admin flag comes from the group's isCanEditAdmins value; !! throws if that
                // value has not been set yet.
                val isAdmin = groupVM.isCanEditAdmins.get()!!
                val isMember = model!!.transaction.memberUserIds.contains(ActorSDKMessenger.myUid())
                canEditMembers = isMy || isAdmin
                // Worked case: a group member who is not the sender and not an admin gets canEdit
                // true and canEditMembers false. If that user is a guest, canEdit becomes false as
                // well.
                canEdit = (isMy || isMember || isAdmin) && !groupVM.isGuest.get()!!
            } else {
                // The stored transaction could not be found, so the hosting activity is closed.
                finishActivity()
            }
        }
    }

    /**
     * Fills the form from the loaded transaction or with defaults, and expects initialData to have
     * set type and the edit flags first.
     */
    internal fun bindViews() {
        if (!canEdit) {
            binding.root.readOnlyTheme()
        }
        // The date view's tag holds the epoch milliseconds; the picker opens at that value, and
        // next() reads the same tag.
        binding.date.setOnClickListener {
            val date = it.tag as Long
            DatePickerFragment.create(date, true).show(childFragmentManager, "DatePickerFragment")
        }
        // The spinner position equals the type's value: position 0 is IN and any other position is
        // OUT.
        binding.type.setSelection(type!!.value)
        binding.type.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View,
                position: Int,
                id: Long
            ) {
                type = if (position == 0) TransactionContent.Type.IN else TransactionContent.Type.OUT
                // Categories are kept separately for income and expense, so the category list is
                // reloaded whenever the type changes.
                bindCategory()
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
            }
        }
        // The hint reads as the amount label followed by the peer's currency title in parentheses.
        binding.amountTitle.hint = String.format(
            "%s (%s)",
            getString(R.string.finance_trans_amount),
            Formatter.getCurrencyTitle(module.getCurrency(peer))
        )
        binding.amount.setTypeface(Fonts.medium())
        binding.tags.peer = peer
        // The assign button is hidden on a read-only form, and it is shown but disabled for users
        // who may edit the transaction but not its members.
        binding.assign.isVisible = canEdit
        binding.assign.isEnabled = canEditMembers
        binding.assign.setOnClickListener { view: View? -> pickMember() }
        binding.members.layoutManager = LinearLayoutManager(context)
        if (model != null) {
            binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateFull(model!!.transaction.transactionDate)
            binding.date.tag = model!!.transaction.transactionDate
            binding.amount.value = BigDecimal.valueOf(model!!.transaction.amount)
            binding.description.setText(model!!.transaction.title)
            val userList = ArrayList<UserVM>()
            for (uid in model!!.transaction.memberUserIds) {
                // Member ids with no known user are skipped rather than shown.
                val user = ActorSDKMessenger.users().getOrNull(uid.toLong())
                if (user != null) userList.add(user)
            }
            assignTo(userList)
        } else {
            // A new transaction defaults to the current time for both the shown text and the
            // stored tag.
            binding.date.text = ActorSDKMessenger.messenger().formatter.now(true);
            binding.date.tag = Date().time
        }
        bindCategory()
        bindSource()
        bindTags()
    }

    private fun bindCategory() {
        lifecycleScope.launch {
            // This local type shadows the field and maps IN to CAT_IN and everything else to
            // CAT_OUT.
            val type =
                if (this@TransactionFragment.type === TransactionContent.Type.IN) Tag.Type.CAT_IN else Tag.Type.CAT_OUT
            val list = viewModel.getAllCategoryWithType(peer, type)
            launch(Dispatchers.Main) {
                // The list is loaded first, then bound on the main thread, because it updates
                // views.
                bindCategoryItems(this@TransactionFragment, list)
            }
        }
    }

    private fun bindSource() {
        lifecycleScope.launch {
            val source = viewModel.getAllSources(peer)
            launch(Dispatchers.Main) {
                bindSourceItems(source, this@TransactionFragment)
            }
        }
    }

    private fun bindTags() {
        // A new transaction starts with no tags.
        val tagModels = model?.tagModels ?: emptyList()
        binding.tags.bind(tagModels)
    }

    private fun next() {
        val isEdit = model != null
        // The connection check applies only when editing; a new transaction is added even while
        // the app is connecting.
        if (isEdit && GlobalUtils.isConnecting()) {
            toast(R.string.error_connection)
            return
        }
        var amount = binding.amount.value.toDouble()
        // Zero and negative amounts are rejected: the field is marked as required and nothing is
        // saved.
        if (amount <= 0) {
            required(binding.amount, R.string.finance_req_amount)
            return
        }
        val date = binding.date.tag as Long
        // A blank description is stored as null.
        val desc = binding.description.text.toString().takeIf { it.isNotBlank() }
        val category = binding.category.selectedItem as? CategoryModel
        val tags: List<TagModel> = binding.tags.tags
        // An empty member list counts the same as no members at all.
        val participants = memberAdapter?.items?.takeIf { it.isNotEmpty() }
        val source = binding.source.selectedItem as SourceModel?
        if (isEdit) {
            // The loaded transaction is changed in place and marked pending. The activity finishes
            // only after the update call resolves, so a pending transaction hides the save action
            // the next time the form is opened.
            val old = model!!
            old.transaction.type = type!!
            old.transaction.transactionDate = date
            old.transaction.amount = amount
            old.transaction.title = desc
            old.transaction.categoryId = category?.randomId
            old.transaction.sourceId = source?.randomId
            old.transaction.tagIds = tags.map { tag -> tag.randomId }
            // On edit, having no members is saved as an empty list, while a new transaction stores
            // null.
            old.transaction.memberUserIds = participants?.map { participant -> participant.id } ?: emptyList()
            old.transaction.pending = true
            execute(module.updateTransaction(peer, old.transaction)).then { finishActivity() }
        } else {
            // An empty tag list becomes null for a new transaction. The activity finishes right
            // after addTransaction is called, without waiting for it to complete.
            val tagIds = tags.map { tag -> tag.randomId }.takeIf { it.isNotEmpty() }
            val members = participants?.map { participant -> participant.id }
            val transaction = Transaction(
                date, type!!, desc, amount, category?.randomId,
                source?.randomId, null, tagIds, members
            )
            module.addTransaction(peer, transaction)
            finishActivity()
        }
    }

    /**
     * After the user confirms, the transaction is removed through deleteMessages using its
     * randomId, and the activity closes.
     */
    private fun delete() {
        MaterialAlertDialogBuilder(requireContext())
            .setMessage(getString(R.string.finance_alert_delete_trans))
            .setNegativeButton(R.string.dialog_cancel, null)
            .setPositiveButton(R.string.dialog_delete) { a: DialogInterface?, b: Int ->
                module.deleteMessages(
                    peer,
                    longArrayOf(model!!.transaction.randomId)
                )
                finishActivity()
            }
            .show()
    }

    private fun assignTo(userVMS: List<UserVM>) {
        // An empty list only hides the members section and leaves any earlier adapter in place; a
        // non-empty list replaces the adapter with one built on a copy of the list.
        if (!userVMS.isEmpty()) {
            memberAdapter = TransactionMemberAdapter(ArrayList(userVMS),
                object : TransactionMemberAdapter.TaskMemberEvents {
                    override fun onClick(model: UserVM) {
                        // Tapping a member starts the removal flow, which still checks
                        // canEditMembers.
                        removeMember(model)
                    }
                })
            binding.members.adapter = memberAdapter
            visible(binding.membersContainer)
        } else {
            gone(binding.membersContainer)
        }
    }

    private fun removeMember(model: UserVM) {
        // Users without member rights get no response when they tap a member.
        if (canEditMembers) {
            MaterialAlertDialogBuilder(requireContext())
                .setMessage(
                    LayoutUtil.addLangMarker(
                        getString(
                            R.string.project_alert_delete_assignee,
                            model.completeName.get()
                        )
                    )
                )
                .setNegativeButton(R.string.dialog_cancel, null)
                .setPositiveButton(R.string.dialog_delete) { a: DialogInterface?, b: Int ->
                    memberAdapter!!.remove(model)
                    // The members section is hidden once the last member is removed.
                    if (memberAdapter!!.getItemCount() == 0) gone(binding.membersContainer)
                }
                .show()
        }
    }

    private fun pickMember() {
        // The ids of the current members are collected in adapter order and passed to the picker
        // together with the group id.
        val existing = ArrayList<Int>()
        if (memberAdapter != null) {
            for (i in 0 until memberAdapter!!.getItemCount()) {
                existing.add(memberAdapter!!.getMemberId(i))
            }
        }
        pickMemberLauncher.launch(
            FinanceIntents.openMemberPicker(
                requireActivity(),
                groupVM.id,
                false,
                existing
            )
        )
    }

    /**
     * Both the shown text and the tag are updated, because next() reads the date from the tag.
     */
    override fun onDatePicked(dateInMillis: Long) {
        binding.date.text = ActorSDKMessenger.messenger().formatter.formatDateAndTimeFull(dateInMillis)
        binding.date.tag = dateInMillis
    }

    /**
     * Dismissing the picker leaves the current date unchanged.
     */
    override fun onDismissed() {

    }

    private fun setupMenu() {
        // The provider is tied to the view lifecycle at STARTED, so it is removed when the view
        // goes away.
        requireActivity().addMenuProvider(object : MenuProvider {
            override fun onCreateMenu(menu: Menu, menuInflater: MenuInflater) {
                menuInflater.inflate(R.menu.entity_form, menu)
                menu.findItem(R.id.delete).setVisible(model != null && canEdit)
                // Saving is offered for new transactions, or for editable ones not waiting on the server
                menu.findItem(R.id.next).setVisible(model == null || (!model!!.transaction.pending && canEdit))
            }

            override fun onMenuItemSelected(menuItem: MenuItem): Boolean {
                when (menuItem.itemId) {
                    R.id.next -> next()
                    R.id.delete -> delete()
                }
                // Every item counts as handled, including ones this provider did not inflate.
                return true
            }
            override fun onPrepareMenu(menu: Menu) {
                super.onPrepareMenu(menu)
                // Visibility is set again only when the host is TransactionTabActivity with its
                // first tab selected; on other tabs or hosts the menu is left as it is.
                val activity = activity as? TransactionTabActivity
                if (activity != null && activity.selectedTabPosition == 0) {
                    menu.findItem(R.id.delete).setVisible(model != null && canEdit)
                    menu.findItem(R.id.next).setVisible(model == null || (!model!!.transaction.pending && canEdit))
                    // The pdf, forward and edit actions are hidden on this tab.
                    menu.findItem(R.id.pdf).setVisible(false)
                    menu.findItem(R.id.forward).setVisible(false)
                    menu.findItem(R.id.edit).setVisible(false)
                }

            }
        }, viewLifecycleOwner, Lifecycle.State.STARTED)
    }

}
