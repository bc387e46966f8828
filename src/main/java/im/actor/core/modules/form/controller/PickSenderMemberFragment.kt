/*
 * Shows a bottom sheet where the user picks members of a group, starting from a preselected list,
 * and hands the final selection to the parent fragment. create packs the group id and two id lists
 * into arguments. onCreate reads them back and resolves the group. onViewCreated then wires the
 * buttons, the select-all checkbox and the member list. The adapter reports selection counts back,
 * and these drive the counter and the checkbox; a flag stops those programmatic checkbox updates
 * from being treated as user taps.
 */
package im.actor.core.modules.form.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.modules.form.view.adapter.SenderMemberPickerAdapter
import im.actor.core.modules.project.controller.OnMemberPicked
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Runtime
import im.actor.sdk.R
import im.actor.sdk.databinding.PickGroupMemberFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment

class PickSenderMemberFragment : FullBottomSheetFragment<PickGroupMemberFragmentBinding>() {

    private lateinit var groupVm: GroupVM
    private var memberAdapter: SenderMemberPickerAdapter? = null

    private var initialSelectedUsers: List<Int> = emptyList()
    private var senderMember: List<Int> = emptyList()

    companion object {
        // The keys "groupId", "selected" and "member" written here must match the ones onCreate
        // reads back.
        fun create(
            groupId: Int,
            selectedUsers: ArrayList<Int>,
            senderMember: ArrayList<Int>
        ): PickSenderMemberFragment {
            val fragment = PickSenderMemberFragment()
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            bundle.putIntegerArrayList("selected", selectedUsers)
            bundle.putIntegerArrayList("member", senderMember)
            fragment.arguments = bundle
            return fragment
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A missing or zero group id, or a group the messenger cannot find, dismisses the sheet
        // and returns before groupVm is set; lists that come back null fall back to empty.
        val groupId = requireArguments().getInt("groupId", 0)
        if (groupId == 0) {
            dismiss()
            return
        }
        groupVm = ActorSDKMessenger.groups().getOrNull(groupId.toLong()) ?: run {
            dismiss()
            return
        }

        initialSelectedUsers = requireArguments().getIntegerArrayList("selected") ?: emptyList()
        senderMember = requireArguments().getIntegerArrayList("member") ?: emptyList()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): PickGroupMemberFragmentBinding {

        return PickGroupMemberFragmentBinding.inflate(
            inflater,
            container,
            false
        )
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // onCreate dismissed the sheet without a group, so there is nothing to bind.
        if (!::groupVm.isInitialized) {
            return
        }
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }
        binding.nextBtn.setOnClickListener {
            next()
        }
        binding.selectAll.setOnCheckedChangeListener(object :
            CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CompoundButton?, isChecked: Boolean) {
                if (!this@PickSenderMemberFragment.isSetSelectAllFromUser) {
                    return
                }
                if (isChecked) {
                    // Checking select-all does something only when an adapter exists. If it has
                    // loaded every member, selectAll runs directly; otherwise its result is passed
                    // to execute. When the list is not fully loaded and GlobalUtils.isConnecting()
                    // is true, an error toast is shown and the box is reverted instead.
                    if (this@PickSenderMemberFragment.memberAdapter == null || this@PickSenderMemberFragment.memberAdapter!!.loadedToEnd || !GlobalUtils.isConnecting()) {
                        if (this@PickSenderMemberFragment.memberAdapter != null) {
                            if (this@PickSenderMemberFragment.memberAdapter!!.loadedToEnd) {
                                this@PickSenderMemberFragment.memberAdapter!!.selectAll()
                                return
                            } else {
                                this@PickSenderMemberFragment.execute(
                                    this@PickSenderMemberFragment.memberAdapter!!.selectAll()
                                )
                                return
                            }
                        }
                        return
                    }
                    // The flag is cleared around setChecked(false) so that reverting the box does
                    // not re-enter this listener as a user action.
                    toast(R.string.error_connection)
                    isSetSelectAllFromUser = false
                    checkBox?.setChecked(false)
                    isSetSelectAllFromUser = true
                    return
                } else if (this@PickSenderMemberFragment.memberAdapter != null) {
                    this@PickSenderMemberFragment.memberAdapter!!.unSelectAll()
                    return
                } else {
                    return
                }
            }
        })
        // This runs before the flag is turned on, so the initial state does not trigger selectAll;
        // for example, 3 preselected out of 3 sender members starts checked.
        binding.selectAll.isChecked =
            initialSelectedUsers.size == senderMember.size
        this.isSetSelectAllFromUser = true
        initRecyclerView()
    }

    override fun onExpanded() {
        super.onExpanded()
        binding.selectAll.visible()
    }

    override fun onCollapsed() {
        super.onCollapsed();
        binding.selectAll.invisible()
    }

    /**
     * Stays false until onViewCreated has set the initial checkbox state; the select-all listener
     * ignores every change while it is false.
     */
    private var isSetSelectAllFromUser = false

    private fun initRecyclerView() {
        val id: Int = groupVm.getId()
        val ownerId: Int? = groupVm.getOwnerId().get()
        // The callback below compares against this captured list's size.
        val senderMember = senderMember
        val adapter: SenderMemberPickerAdapter = SenderMemberPickerAdapter(
            id, ownerId, senderMember
        ) { i ->
            if (this.isVisible) {
                // i is the adapter's current selection count; with 5 sender members, i = 5 checks
                // the box and i = 4 unchecks it, without running the select-all or unselect-all
                // logic.
                isSetSelectAllFromUser = false
                binding.selectAll.isChecked = senderMember.size == i
                isSetSelectAllFromUser = true
                bindSelectionCounter(i)
            }
        }
        adapter.setSelection(this.initialSelectedUsers)
        this.memberAdapter = adapter
        bindSelectionCounter(initialSelectedUsers.size)
        binding.memberList.setLayoutManager(LinearLayoutManager(binding.memberList.getContext()))
        binding.memberList.setAdapter(this.memberAdapter)
        // The list stays hidden until onLoaded or onLoadedToEnd makes it visible; while loading,
        // the progress bar shows and select-all is disabled.
        binding.memberList.gone()
        if (this.memberAdapter != null) {
            this.memberAdapter!!.initLoad(object :
                SenderMemberPickerAdapter.LoadingCallback {
                override fun onLoading() {
                    // Each loading callback checks visibility first and then posts its view
                    // changes to the main thread.
                    if (this@PickSenderMemberFragment.isVisible) {
                        Runtime.postToMainThread(
                            Runnable {
                                binding.progressbar.visible()
                                binding.selectAll.setEnabled(false)
                            })
                    }
                }

                override fun onLoaded() {
                    if (this@PickSenderMemberFragment.isVisible) {
                        Runtime.postToMainThread(Runnable {
                            binding.progressbar.gone()
                            binding.selectAll.setEnabled(true)
                            binding.memberList.visible()
                        })
                    }
                }

                override fun onLoadedToEnd() {
                    if (this@PickSenderMemberFragment.isVisible) {
                        Runtime.postToMainThread(Runnable {
                            binding.progressbar.gone()
                            binding.selectAll.setEnabled(true)
                            binding.memberList.visible()
                        })
                    }
                }
            })
        }
    }

    private fun bindSelectionCounter(selectedSize: Int) {
        // Zero selected shows an empty counter instead of 0.
        if (selectedSize == 0) {
            binding.selectedCounter.setText("")
        } else {
            binding.selectedCounter.setText(LayoutUtil.formatNumber(selectedSize))
        }
    }

    private fun next() {
        // The selection is passed back only when the parent fragment implements OnMemberPicked,
        // along with this sheet's tag or an empty string; the sheet is dismissed either way.
        val parent = this.parentFragment
        if (parent is OnMemberPicked) {
            parent.onPicked(this.memberAdapter?.getSelection() ?: emptyList(), this.tag ?: "")
        }
        dismiss()
    }

}
