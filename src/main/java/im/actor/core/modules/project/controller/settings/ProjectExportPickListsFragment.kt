/*
 * Lets the user pick which task lists of a project to export, then passes the chosen lists back to
 * the parent export picker. onCreate reads the peer and the first set of selected ids from the
 * arguments, but uses the saved state instead when there is one. Each time the view model sends a
 * new set of task lists, a new adapter is built that keeps the set of selected ids from before.
 * The ids are saved again when the state is saved. Done passes the selected models to the parent
 * and closes the sheet.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.entity.Peer
import im.actor.core.modules.project.view.adapter.TaskListPickAdapter
import im.actor.core.modules.project.view.viewmodel.ProjectViewModel
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.databinding.ExportPickListsFragmentBinding

class ProjectExportPickListsFragment : BottomSheetFragment<ExportPickListsFragmentBinding>() {
    private lateinit var viewModel: ProjectViewModel


    private lateinit var peer: Peer
    private lateinit var selectedLists: LongArray
    private var taskListPickAdapter: TaskListPickAdapter? = null


    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        viewModel = ViewModelProvider(this)[ProjectViewModel::class.java]
        // The arguments must contain both peerId and selectedListIds; without selectedListIds, the
        // !! below throws.
        peer = Peer.fromUniqueId(this.requireArguments().getLong("peerId"))

        // The saved ids come first, so that a selection made before a rotation is kept instead of
        // the one first passed in.
        selectedLists = if(savedInstanceState != null && savedInstanceState.containsKey("selectedListIds")) {
            savedInstanceState.getLongArray("selectedListIds")!!
        } else {
            requireArguments().getLongArray("selectedListIds")!!
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // The adapter is null until the lists have loaded. In that case nothing is saved, and a
        // recreated fragment goes back to the selection in its arguments.
        if(taskListPickAdapter != null) {
            outState.putLongArray("selectedListIds", taskListPickAdapter!!.selectedLists.toLongArray())
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ExportPickListsFragmentBinding {
        return ExportPickListsFragmentBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        viewModel.getTaskListsLive(peer).observe(viewLifecycleOwner) {
            // A null emission is skipped and the old adapter stays in place.
            if (it != null) {
                // Keep the current selection when the lists are reloaded
                this.taskListPickAdapter = TaskListPickAdapter(requireActivity(), it, (taskListPickAdapter?.selectedLists ?: selectedLists.toMutableSet()))
                binding.projectListRV.adapter = taskListPickAdapter
            }
        }

        binding.projectListCancelBT.setOnClickListener {
            dismiss()
        }

        binding.projectListDoneBT.setOnClickListener {
            // This cast fails if the sheet is shown under any parent other than
            // ProjectExportPickerFragment.
            val parent = parentFragment as ProjectExportPickerFragment
            // If the lists never loaded, the adapter is null and null is passed to the parent.
            parent.bindSelectedList(taskListPickAdapter?.getSelectedTaskListModels())
            dismiss()
        }
    }


}
