/*
 * Fragment for a group's admin settings screen. It covers the group type, permissions, ownership,
 * reactions and deletion, plus a management-account flow paid from the wallet. onCreate resolves
 * the GroupVM from the "groupId" argument, and init then wires each section from that GroupVM in a
 * fixed order, once the view binding exists. The type label and the delete/ownership block are
 * filled through bind callbacks, so they follow GroupVM values rather than being set only once.
 * The wallet path goes from the first wallet account's balance check, through a confirm or top-up
 * dialog, to createAccount, which calls the wallet module and shows a receipt.
 */
package im.actor.sdk.controllers.group

import android.annotation.SuppressLint
import android.content.Intent
import android.os.Bundle
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.modules.wallet.util.WalletConstants
import im.actor.core.modules.wallet.util.WalletIntents
import im.actor.core.modules.wallet.view.viewmodel.WalletViewModel
import im.actor.core.network.RpcException
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Log
import im.actor.sdk.ActorSDK
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.group.account.GroupAccountManagementActivity
import im.actor.sdk.controllers.group.reactions.ReactionManagementActivity
import im.actor.sdk.databinding.FragmentEditAdminBinding
import im.actor.sdk.databinding.NotEnoughBalanceForCreateAccountDialogBinding
import im.actor.sdk.databinding.ShowAmountForCreateAccountDialogBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.InfoBottomSheetDialog

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.TimeZone

import kotlinx.coroutines.launch

class GroupAdminFragment : BaseViewBindingFragment<FragmentEditAdminBinding>() {
    /**
     * Assigned in onCreate from the argument id; every setUi method and click handler reads it, so
     * nothing here may run before onCreate has set it.
     */
    private lateinit var groupVM: GroupVM
    /**
     * Created in init and scoped to this fragment; only the balance check reads it.
     */
    private lateinit var walletViewModel: WalletViewModel

    init {
        setRootFragment(true)
        setHomeAsUp(true)
        isShowHome = true
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)

        // Bundle.getInt yields 0 when the key is absent, so this fallback only fires when there is
        // no arguments bundle at all; the return keeps the lookup below from running without an
        // id.
        val groupId = arguments?.getInt("groupId") ?: run {
            finishActivity()
            return
        }

        groupVM = ActorSDKMessenger.messenger().getGroup(groupId)
        // The title embeds the localized group type, the same formatter every label below uses.
        title = getString(R.string.group_admin_title, LayoutUtil.formatGroupType(context, groupVM.groupType))
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentEditAdminBinding {
        // attachToParent is false because the fragment machinery adds the returned root to the
        // container itself.
        return FragmentEditAdminBinding.inflate(layoutInflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Runs here rather than in onCreate because every setUi step writes to binding, which only
        // exists after the view is inflated.
        init()
    }

    private fun init() {
        // ViewModelProvider(this) ties the view model to this fragment, so it is reused across
        // configuration changes of the same fragment.
        walletViewModel = ViewModelProvider(this)[WalletViewModel::class.java]
        // setUiOwnership must run before setUiGroupDeletion: the latter may overwrite the
        // ownership text with the detach-from-parent label.
        setUiGroupType()
        setUiPermissions()
        setUiOwnership()
        setUiReaction()
        setUiGroupDeletion()
    }

    @SuppressLint("StringFormatMatches")
    private fun setUiGroupType() {
        binding.groupTypeTitle.text =
            getString(R.string.group_type, LayoutUtil.formatGroupType(requireContext(), groupVM.groupType))
        // accessInParent is tested first, so an internal group shows "internal" even when it also
        // has a short name; otherwise a null short name means private and any non-null one means
        // public.
        bind(groupVM.shortName, groupVM.accessInParent) { shortName, _, accessInParent, _ ->
            if (accessInParent == true) {
                binding.groupTypeValue.setText(R.string.group_type_internal)
            } else if (shortName == null) {
                binding.groupTypeValue.setText(R.string.group_type_private)
            } else {
                binding.groupTypeValue.setText(R.string.group_type_pubic)
            }
        }
        // The admin right is read once here, not bound, so the click handler is attached only if
        // the user was an admin when the screen opened; the row itself is shown either way.
        if (groupVM.isCanEditAdmins.get() == true) {
            binding.groupTypeContainer.setOnClickListener {
                val intent = Intent(context, GroupTypeActivity::class.java)
                startActivity(intent.putExtra("group_id", groupVM.id))
            }
        }
        binding.groupTypeContainer.visibility = View.VISIBLE
    }

    private fun setUiPermissions() {
        // Admins of non-channel groups always get the permissions entry
        if (!((groupVM.isCanEditAdmins.get() == true) && (groupVM.groupType != GroupType.CHANNEL))
        ) {
            // A null value passes this `== false` test and falls through to the channel check. So
            // a channel whose delete right is true or still unknown keeps the entry, while a
            // regular group without admin rights always loses it.
            if (groupVM.isCanDelete.get() == false) {
                binding.permissions.visibility = View.GONE
                binding.permissionsDiv.visibility = View.GONE
                return
            }

            if (groupVM.groupType != GroupType.CHANNEL) {
                binding.permissions.visibility = View.GONE
                binding.permissionsDiv.visibility = View.GONE
                return
            }
        }
        // The entry is never set VISIBLE here, so when this line is reached it keeps whatever
        // visibility the layout gives it.
        binding.permissions.setOnClickListener {
            val intent = Intent(context, GroupPermissionsActivity::class.java)
            startActivity(intent.putExtra("group_id", groupVM.id))
        }
    }

    private fun setUiOwnership() {
        // Default ownership label; setUiGroupDeletion replaces it when the group has a known
        // parent.
        binding.ownership.text =
            getString(R.string.group_ownership, LayoutUtil.formatGroupType(context, groupVM.groupType))
    }

    @SuppressLint("StringFormatMatches")
    private fun setUiGroupDeletion() {
        binding.delete.setTextColor(requireContext().getColorCompat(R.color.material_red_primary))
        binding.delete.text = getString(R.string.group_delete, LayoutUtil.formatGroupType(context, groupVM.groupType))
        binding.deleteHint.text =
            getString(R.string.group_delete_hint, LayoutUtil.formatGroupType(context, groupVM.groupType))
        // Both branches set every affected row explicitly, so the ownership, delete and management
        // rows flip correctly each time the delete right or the parent id changes.
        bind(groupVM.isCanDelete, groupVM.parentId) { canDelete, parentId ->
            if (canDelete) {

                // The management-account container ends up hidden in both branches.
                setUiManagementAccount()

                binding.ownershipDiv.visibility = View.VISIBLE
                binding.ownership.visibility = View.VISIBLE
                binding.ownership.setOnClickListener {
                    val intent = Intent(activity, GroupOwnershipPickerActivity::class.java)
                    startActivity(intent.putExtra("groupId", groupVM.id))
                }

                // Only when a parent id exists and that parent is found locally does the row
                // become a detach action, replacing the picker listener set just above; if the
                // lookup returns null, the picker stays.
                if (parentId != null) {
                    (ActorSDKMessenger.groups().getOrNull(parentId.toLong()) as GroupVM?)?.let {
                        binding.ownership.text = getString(R.string.group_ownership_exclude, it.name.get())
                        binding.ownership.setOnClickListener { _ ->
                            MaterialAlertDialogBuilder(requireContext())
                                .setMessage(getString(R.string.alert_sure))
                                .setNegativeButton(R.string.dialog_cancel, null)
                                .setPositiveButton(R.string.dialog_accept) { _, _ ->
                                    execute(
                                        ActorSDKMessenger.messenger().editParentId(groupVM.id, null)
                                            .then {
                                                // Once the parent link is cleared, the group's chat
                                                // is reopened with these flags and this screen is
                                                // finished, so the user returns to the chat rather
                                                // than to stale settings.
                                                startActivity(
                                                    Intents.openDialog(Peer.group(groupVM.id), false, requireContext())
                                                        .addFlags(
                                                            Intent.FLAG_ACTIVITY_SINGLE_TOP
                                                                or Intent.FLAG_ACTIVITY_CLEAR_TASK
                                                        )
                                                )
                                                finishActivity()
                                            }
                                    )
                                }.show()
                        }
                    }
                }

                // Visibility is restored here because the else branch may have hidden these rows
                // on an earlier callback.
                binding.deleteContainer.visibility = View.VISIBLE
                binding.deleteHint.visibility = View.VISIBLE
                binding.delete.setOnClickListener {
                    val type = LayoutUtil.formatGroupType(context, groupVM.groupType)
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(getString(R.string.alert_delete_group_title, type, groupVM.name.get()))
                        .setNegativeButton(R.string.dialog_cancel, null)
                        .setPositiveButton(R.string.dialog_delete) { _, _ ->
                            if (groupVM.isCanDelete.get() == true) {
                                // The check around this call re-reads the delete right when the
                                // user confirms, since it can change while the dialog is open; the
                                // progress string shows while the request runs.
                                execute(ActorSDKMessenger.messenger().deleteGroup(groupVM.id), R.string.progress_common)
                                    .then {
                                        // Analytics records the deletion only after navigation
                                        // back to the root has been requested.
                                        ActorSDK.returnToRoot(requireContext())
                                        AnalyticsEvents.Subsystems.deleteSubsystem(groupVM.groupType)
                                    }
                                    .failure { e: Exception? ->
                                        if (e is RpcException) {
                                            val tag = e.tag
                                            // A GROUP_HAS_CHILD tag gets a short network-specific
                                            // toast and returns early; every other failure,
                                            // including non-RPC exceptions, falls through to the
                                            // long generic toast.
                                            if (tag.contains("GROUP_HAS_CHILD")) {
                                                this.toast(R.string.toast_unable_delete_network)
                                                return@failure
                                            }
                                        }
                                        this.toastLong(R.string.toast_unable_delete_chat)
                                    }
                            }
                        }
                        .show()
                }
            } else {
                binding.deleteContainer.visibility = View.GONE
                binding.deleteHint.visibility = View.GONE
                // Listeners are cleared and clickability is turned off as well as hidden, so these
                // rows cannot fire actions from an earlier canDelete state.
                binding.delete.setOnClickListener(null)
                binding.delete.isClickable = false

                binding.ownershipDiv.visibility = View.GONE
                binding.ownership.visibility = View.GONE
                binding.ownership.setOnClickListener(null)
                binding.ownership.isClickable = false

                binding.containerManagementAccountLL.visibility = View.GONE
            }
        }
    }

    //region EndPoint
    private fun setUiManagementAccountClick(view: View?) {
        // The view argument is ignored; this only opens account management for the current group.
        goToAccountManagementFragment()
    }

    private fun setUiManagementAccount() {

        // The container is hidden unconditionally, whatever canDelete is.
        binding.containerManagementAccountLL.visibility = View.GONE

    }

    private fun getCostCreateAccount() {
        // A click handler is attached only when the brand config, its price map and the
        // "Education" key are all present; otherwise the container gets no listener.
        ActorSDKMessenger.messenger().brandConfigModule.brandConfig?.groupAccountPrices?.let {
            it["Education"]?.let { groupAccountPrice ->
                binding.containerManagementAccountLL.setOnClickListener { _ ->
                    checkBalanceWalletForCreateAccount(groupAccountPrice)
                }
            }
        }

    }

    private fun goToAccountManagementFragment() {
        startActivity(
            Intent(
                activity,
                GroupAccountManagementActivity::class.java
            ).putExtra("group_id", groupVM.id)
        )
    }
    //endregion

    private fun setUiReaction() {
        // These three group types have no reaction settings row; all other types get it with a
        // handler attached.
        val listValue = arrayOf(GroupType.WEBCHANNEL, GroupType.SURVEY, GroupType.EXAM)
        if (groupVM.groupType in listValue) {
            binding.reaction.gone()
        } else {
            binding.reaction.visible()
            binding.reaction.setOnClickListener {
                goToReactionManagementFragment()
            }
        }
    }

    private fun goToReactionManagementFragment() {
        startActivity(
            Intent(
                activity,
                ReactionManagementActivity::class.java
            ).putExtra("group_id", groupVM.id)
        )
    }

    private fun checkBalanceWalletForCreateAccount(accountPrice: Long) {
        // The coroutine runs in lifecycleScope, so it is cancelled if the fragment is destroyed
        // while the wallet accounts load.
        lifecycleScope.launch {
            val walletAccountModels = walletViewModel.getWalletAccounts()
            // With no wallet accounts, nothing is shown and the tap has no visible effect.
            if (walletAccountModels.isNotEmpty()) {
                // Only the first wallet account is used, for both the balance check and any
                // top-up.
                val walletAccountModel = walletAccountModels[0]
                val balance = walletAccountModel.balance

                // A price of zero skips both dialogs and creates the account at once.
                if (accountPrice == 0L) { // Direct buy
                    createAccount(accountPrice)
                } else {
                    // The balance is compared as a Double: with balance 50000 and price 30000 the
                    // confirm dialog appears, and with price 80000 the top-up dialog appears
                    // instead.
                    if (balance.toDouble() >= accountPrice) {
                        val alertDialog = MaterialAlertDialogBuilder(requireContext()).create()
                        val notEnoughBalanceForCreateAccountDialogBinding =
                            ShowAmountForCreateAccountDialogBinding.inflate(layoutInflater)
                        notEnoughBalanceForCreateAccountDialogBinding.alertDescriptionCloseAccountTV.text =
                            getString(
                                R.string.account_description_deduction_amount_for_create_account_question,
                                LayoutUtil.formatNumber(accountPrice.toInt())
                            )

                        notEnoughBalanceForCreateAccountDialogBinding.cancelTV.setOnClickListener {
                            alertDialog.dismiss()
                        }

                        notEnoughBalanceForCreateAccountDialogBinding.confirmTV.setOnClickListener {
                            // The dialog is dismissed before the request starts, so repeated taps
                            // on confirm cannot reach it again.
                            alertDialog.dismiss()
                            createAccount(accountPrice)
                        }
                        alertDialog.setView(notEnoughBalanceForCreateAccountDialogBinding.root)
                        alertDialog.show()

                    } else {
                        val alertDialog = MaterialAlertDialogBuilder(requireContext()).create()
                        val notEnoughBalanceForCreateAccountDialogBinding =
                            NotEnoughBalanceForCreateAccountDialogBinding.inflate(layoutInflater)
                        notEnoughBalanceForCreateAccountDialogBinding.alertDescriptionCloseAccountTV.text =
                            getString(
                                R.string.account_description_not_enough_balance_for_create_account,
                                LayoutUtil.formatNumber(accountPrice.toInt())
                            )

                        notEnoughBalanceForCreateAccountDialogBinding.cancelTV.setOnClickListener {
                            alertDialog.dismiss()
                        }

                        notEnoughBalanceForCreateAccountDialogBinding.chargeWalletTV.setOnClickListener {
                            alertDialog.dismiss()
                            // The charge amount is the shortfall as a Double string: price 80000
                            // and balance 50000 give "30000.0".
                            startActivity(
                                WalletIntents.openChargeFrag(
                                    requireActivity(),
                                    walletAccountModel,
                                    (accountPrice - balance.toDouble()).toString()
                                )
                            )
                        }

                        alertDialog.setView(notEnoughBalanceForCreateAccountDialogBinding.root)
                        alertDialog.show()
                    }
                }
            }
        }
    }

    private fun createAccount(price: Long) {
        // The account is created for this group using its id as a Long, the group name in both
        // name slots and the fixed currency code "IRR".
        execute(
            ActorSDKMessenger.messenger().moduleContext.walletModule.createThirdAccount(
                groupVM.id.toLong(),
                groupVM.name.get(),
                "IRR",
                groupVM.name.get()
            )
        ).then {

            // Free accounts get no receipt sheet; only the label below is updated.
            if (price > 0)
                try {
                    val spannableStringBuilder = SpannableStringBuilder()
                    spannableStringBuilder.append(
                        LayoutUtil.wrapInCustomFont(getString(R.string.account_success_created), Fonts.bold())
                    )
                        .append('\n')
                        .append(
                            getString(
                                R.string.wallet_transaction_number,
                                LayoutUtil.formatNumber(it.reference)
                            )
                        )
                        .append('\n')
                    // The server date string is read as UTC and re-formatted in the device zone,
                    // then parsed again with the default zone. The resulting millis therefore mark
                    // the same instant, and the shared formatter shows it in local terms.
                    val sdf = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.ENGLISH)
                    sdf.timeZone = TimeZone.getTimeZone("UTC")
                    // A parse failure or null result throws here and is caught below: the receipt
                    // sheet is skipped, but the label update after the try still runs.
                    val date = sdf.parse(it.date)!!
                    sdf.timeZone = TimeZone.getDefault()
                    val localDateText = sdf.format(date)
                    val dateMillis = SimpleDateFormat("yyyy/MM/dd HH:mm:ss", Locale.getDefault()).parse(localDateText)?.time
                    // The date and hour lines are added only when the re-parse yields millis;
                    // otherwise the receipt shows just the title and transaction number.
                    dateMillis?.let {
                        spannableStringBuilder.append(
                            getString(
                                R.string.account_label_date,
                                ActorSDKMessenger.messenger().formatter.formatDateGeneric(dateMillis)
                            )
                        )
                            .append('\n')
                            .append(
                                getString(
                                    R.string.account_label_hour,
                                    ActorSDKMessenger.messenger().formatter.formatTime(dateMillis)
                                )
                            )
                            .append('\n')
                    }
                    InfoBottomSheetDialog(requireContext())
                        .setInfoText(spannableStringBuilder)
                        .setInfoTypeIcon(InfoBottomSheetDialog.InfoType.SUCCESS)
                        .showSafe()
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            // Runs on every success, paid or free, once any receipt attempt has finished.
            binding.managementAccountTV.text = getString(R.string.account_management)

        }.failure {
            it.printStackTrace()
            // Non-RPC failures pass an empty tag, so the wallet error text lookup gets "" for
            // them.
            val tag = (it as? RpcException)?.tag ?: ""
            toast(
                WalletConstants.getWalletErrorText(
                    tag,
                    requireContext()
                )
            )
            Log.d("GroupAdminFragment", "error create account=$tag")
        }
    }

    companion object {
        @JvmStatic
        fun create(groupId: Int): GroupAdminFragment {
            val args = Bundle()
            args.putInt("groupId", groupId)
            val res = GroupAdminFragment()
            res.arguments = args
            return res
        }
    }
}
