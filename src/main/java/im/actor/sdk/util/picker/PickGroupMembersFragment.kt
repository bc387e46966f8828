/*
 * Shows a bottom sheet where the user picks members of one group, starting from an optional
 * preselected list. onCreate resolves the group from the arguments that create() stores and
 * dismisses the sheet if the group cannot be found. onViewCreated wires the buttons and the
 * select-all checkbox, then builds a GroupMemberPickerAdapter whose selection callback keeps the
 * checkbox and counter in step. The next button passes the adapter's selection to a parent
 * fragment implementing OnMemberPicked and closes the sheet.
 */
package im.actor.sdk.util.picker

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CompoundButton
import androidx.recyclerview.widget.LinearLayoutManager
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

class PickGroupMembersFragment : FullBottomSheetFragment<PickGroupMemberFragmentBinding>() {

    private lateinit var groupVm: GroupVM

    private var memberAdapter: GroupMemberPickerAdapter? = null

    // False while the select-all checkbox is changed by code, so the listener ignores it
    private var isSetSelectAllFromUser = false

    private var initialSelectedUsers: List<Int> = emptyList()

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // A groupId of 0 means the id is absent, so the sheet closes before any view state is
        // built.
        val groupId = requireArguments().getInt("groupId", 0)
        if (groupId == 0) {
            dismiss()
            return
        }
        groupVm = ActorSDKMessenger.groups().getOrNull(
            groupId.toLong()
        )?: run {
            dismiss()
            return
        }

        // Holds the ids passed to create(); these are loaded into the adapter and drive the first
        // counter and checkbox state.
        initialSelectedUsers = requireArguments().getIntegerArrayList("selected") ?: emptyList()
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): PickGroupMemberFragmentBinding {
        return PickGroupMemberFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // If onCreate dismissed the sheet, groupVm was never assigned, and reading it here would
        // throw.
        if (!::groupVm.isInitialized) return
        binding.cancelBtn.setOnClickListener {
            dismiss()
        }

        binding.nextBtn.setOnClickListener {
            next()
        }
        binding.selectAll.setOnCheckedChangeListener(object : CompoundButton.OnCheckedChangeListener {
            override fun onCheckedChanged(checkBox: CompoundButton?, isChecked: Boolean) {
                if(!isSetSelectAllFromUser){
                    return
                }
                if (isChecked) {
                    // While unloaded members remain and the connection is still being established,
                    // the checkbox is unchecked again under the guard so this listener does not
                    // react to it.
                    if(memberAdapter != null && !memberAdapter!!.loadedToEnd && GlobalUtils.isConnecting()){
                        toast(R.string.error_connection)
                        isSetSelectAllFromUser = false
                        checkBox?.isChecked = false
                        isSetSelectAllFromUser = true
                        return
                    }
                    if (memberAdapter != null) {
                        // When not every member is loaded, the result of selectAll() is passed to
                        // execute; once loading has reached the end, selectAll() is called
                        // directly.
                        if (!memberAdapter!!.loadedToEnd) {
                            execute(memberAdapter!!.selectAll())
                        } else {
                            memberAdapter!!.selectAll()
                        }
                    }
                } else {
                    if (memberAdapter != null) {
                        memberAdapter!!.unSelectAll()
                    }
                }
            }
        })
        // Checked only when the preselected count equals the member count, e.g. 5 preselected of 5
        // members. The guard flag is still false here, so the listener ignores this change.
        binding.selectAll.isChecked =  initialSelectedUsers.size ==groupVm.membersCount.get()
        isSetSelectAllFromUser = true

        initRecyclerView()
    }

    override fun onExpanded() {
        super.onExpanded()
        // The checkbox appears only while the sheet is expanded; invisible() in onCollapsed keeps
        // its layout space.
        binding.selectAll.visible()
    }

    override fun onCollapsed() {
        super.onCollapsed()
        binding.selectAll.invisible()
    }

    private fun initRecyclerView() {
        memberAdapter = GroupMemberPickerAdapter(
            groupVm.id,
            groupVm.ownerId.get()) { selectedSize ->
            if (!isVisible) return@GroupMemberPickerAdapter
            // Matches the checkbox to the adapter's selection: with 4 members and 3 selected it is
            // unchecked. The guard stops the listener from treating this as a user action.
            isSetSelectAllFromUser = false
            binding.selectAll.isChecked = groupVm.membersCount.get() == selectedSize
            isSetSelectAllFromUser = true
            bindSelectionCounter(selectedSize)
        }.apply {
            setSelection(initialSelectedUsers)
        }
        bindSelectionCounter(initialSelectedUsers.size)

        binding.memberList.layoutManager = LinearLayoutManager(binding.memberList.context)
        binding.memberList.adapter = memberAdapter
        // The list stays hidden until onLoaded or onLoadedToEnd makes it visible.
        binding.memberList.gone()

        memberAdapter?.initLoad(object : GroupMemberPickerAdapter.LoadingCallback {
            override fun onLoading() {
                // Skips UI work once the sheet is not visible, and posts view changes to the main
                // thread. Select-all is disabled while a load runs.
                if (!isVisible) return
                Runtime.postToMainThread {
                    binding.progressbar.visible()
                    binding.selectAll.isEnabled = false
                }
            }

            override fun onLoaded() {
                if (!isVisible) return
                Runtime.postToMainThread {
                    binding.progressbar.gone()
                    binding.selectAll.isEnabled = true

                    binding.memberList.visible()
                }
            }

            override fun onLoadedToEnd() {
                if (!isVisible) return
                Runtime.postToMainThread {
                    binding.progressbar.gone()
                    binding.selectAll.isEnabled = true

                    binding.memberList.visible()
                }
            }
        })

    }

    private fun bindSelectionCounter(selectedSize: Int) {
        // An empty selection shows blank text instead of "0".
        if (selectedSize == 0) {
            binding.selectedCounter.text = ""
        } else {
            binding.selectedCounter.text = LayoutUtil.formatNumber(selectedSize)
        }
    }

    private fun next() {
        (parentFragment as? OnMemberPicked)?.onPicked(memberAdapter?.getSelection() ?: emptyList(), tag ?: "")
        dismiss()
    }

    companion object {
        /**
         * The bundle keys must match those read in onCreate, and groupId must not be 0.
         */
        fun create(groupId: Int, selectedUsers: ArrayList<Int>): PickGroupMembersFragment {
            return PickGroupMembersFragment().apply {
                arguments = Bundle().apply {
                    putInt("groupId", groupId)
                    putIntegerArrayList("selected", selectedUsers)
                }
            }
        }
    }

}
