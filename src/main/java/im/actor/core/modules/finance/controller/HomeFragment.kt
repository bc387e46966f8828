/*
 * Shows a finance group's transactions as a list and sends user actions on to other screens. When
 * the view is created, it connects a list adapter to live transaction data from a view model,
 * limits the new-in and new-out buttons to non-guests, and creates defaults for a group the
 * launching intent marks as new. Each resume binds group state: losing membership or deletion
 * closes the activity, guest status hides the toolbar, and a pending message id from the intent
 * opens its transaction once. The report menu item creates a period dialog, and this fragment
 * forwards date-picker callbacks to it.
 */
package im.actor.core.modules.finance.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.content.system.TransactionContent
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.finance.FinanceModule
import im.actor.core.modules.finance.controller.dialogs.FinanceReportSelectPeriodDialog
import im.actor.core.modules.finance.storage.RichTransactionModel
import im.actor.core.modules.finance.util.FinanceIntents
import im.actor.core.modules.finance.view.adapter.ReportAdapter
import im.actor.core.modules.finance.view.viewmodel.FinanceViewModel
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.activity.help.controllers.HelpIntents
import im.actor.sdk.databinding.FinanceFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.brand.Brand
import im.actor.sdk.util.gone
import im.actor.sdk.util.tour.Tour
import im.actor.sdk.util.visible

class HomeFragment : EntityFragment<FinanceModule, FinanceFragmentBinding>(
    ActorSDKMessenger.messenger().financeModule, false), OnDatePickerJobDone {

    private var reportAdapter: ReportAdapter? = null
    /**
     * Kept so onDatePicked and onDismissed can reach the dialog shown most recently; it stays null
     * until the report menu item is chosen.
     */
    private var reportDialog: FinanceReportSelectPeriodDialog? = null
    private var toolbar: ConstraintLayout? = null
    private var viewModel: FinanceViewModel? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FinanceFragmentBinding {
        return FinanceFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The view model is scoped to this fragment, so it outlives view recreation within the
        // same fragment.
        viewModel = ViewModelProvider(this).get(FinanceViewModel::class.java)
        toolbar = binding.toolbar
        reportAdapter = ReportAdapter(peer, true, R.string.finance_welcome, true, object :
            ReportAdapter.TransactionEventListener {
            override fun onTransactionClick(item: RichTransactionModel) {
                startActivity(FinanceIntents.openEditTransaction(
                    activity,
                    item.transaction.randomId
                ))
            }

            // Returning true marks long clicks as consumed without doing anything else.
            override fun onTransactionLongClick(item: RichTransactionModel): Boolean {
                return true
            }
        })
        binding.collection.layoutManager = LinearLayoutManager(binding.collection.context)
        binding.collection.adapter = reportAdapter
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed;
        // each emission replaces the adapter's whole data set.
        viewModel!!.getAllRichTransactionsLive(peer).observe(viewLifecycleOwner, Observer {
            reportAdapter?.updateDataSet(it)
        })

        binding.btnNewIn.setOnClickListener {
            // Guest status is read at click time; guests get a toast instead of the editor.
            if (!groupVM.isGuest.get())
                startActivity(FinanceIntents.openNewTransaction(requireActivity(), TransactionContent.Type.IN))
            else
                toast(R.string.not_access)
        }
        binding.btnNewOut.setOnClickListener {
            if (!groupVM.isGuest.get())
                startActivity(FinanceIntents.openNewTransaction(requireActivity(), TransactionContent.Type.OUT))
            else
                toast(R.string.not_access)
        }

        // The flag comes from the launching activity's intent and defaults to false when absent.
        val isNewGroup = requireActivity().intent.getBooleanExtra("is_new_group", false)
        if (isNewGroup) {
            module.createDefaults(requireContext(), peer)
        }

        // The settings tour is shown only to users who can edit admins.
        if (groupVM.isCanEditAdmins.get()) {
            Tour.show(activity, "tour.finance.settings", null)
        }
    }

    override fun onResume() {
        super.onResume()
        // The screen closes as soon as the user is no longer a member or the group is deleted.
        bind(groupVM.isMember(), groupVM.isDeleted) { isMember, _, isDeleted, _ ->
            if (!isMember || isDeleted) {
                finishActivity()
            }
        }

        bind(groupVM.isGuest) { value ->
            toolbar?.let {
                if (value) it.gone() else it.visible()
            }
        }

        // Any change to the group's ext value redraws every row.
        bind(groupVM.ext) { _, _ ->
            reportAdapter?.notifyDataSetChanged()
        }
        if (activity != null && requireActivity().intent != null) {
            // A value of 0, which is also the default when the extra is missing, means there is
            // nothing to open.
            val rid = requireActivity().intent.getLongExtra("message_id_to_scroll", 0)
            if (rid != 0L) {
                // Resetting the extra to 0 makes the jump happen once, so later resumes of the
                // same activity do not reopen the transaction.
                requireActivity().intent.putExtra("message_id_to_scroll", 0L)
                // If the conversation has no message with this rid, the lookup yields null and
                // nothing opens.
                val message = ActorSDKMessenger.messenger().moduleContext.getMessagesModule().getConversationEngine(peer).getValue(rid) as Message?
                if (message != null) {
                    startActivity(
                        FinanceIntents.openAndScrollEditTransaction(
                            activity,
                            message.parentId,
                            message.rid
                        )
                    )
                }
            }
        }
        // This makes the system call onPrepareOptionsMenu again, so help visibility is recomputed.
        activity?.invalidateOptionsMenu()
    }

    override fun onPrepareOptionsMenu(menu: Menu) {
        menu.findItem(R.id.finance_help)?.let {
            it.isVisible = Brand.hasHelp()
        }
        super.onPrepareOptionsMenu(menu)
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        if (item.itemId == R.id.finance_help) {
            AnalyticsEvents.Help.subsystemOpenHelp(GroupType.FINANCE.toString())
            HelpIntents.openSubSystemHelp(
                activity,
                GroupType.FINANCE
            )
            return true
        }
        if (item.itemId == R.id.finance_chat) {
            startActivity(FinanceIntents.openPublicChat(requireActivity()))
            return true
        }

        if (item.itemId == R.id.finance_report) {
            // Each choice creates a new dialog and replaces the reference that date callbacks are
            // forwarded to.
            reportDialog = FinanceReportSelectPeriodDialog(this)
            reportDialog!!.show()
            return true
        }

        if (item.itemId == R.id.search) {
            // Unlike the other items, search does not return true here, so the superclass still
            // handles the item after the report screen starts.
            startActivity(FinanceIntents.openReport(requireActivity(), null))
        }

        return super.onOptionsItemSelected(item)
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Date picks that arrive before any report dialog exists are ignored.
        if (reportDialog != null) {
            reportDialog!!.onDatePicked(dateInMillis)
        }
    }

    override fun onDismissed() {
        if (reportDialog != null) {
            reportDialog!!.onDismissed()
        }
    }
}
