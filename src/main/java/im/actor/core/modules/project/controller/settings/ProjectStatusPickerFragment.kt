/*
 * A bottom sheet that shows a group project's current status as a radio choice and saves the
 * user's pick. create stores the group id in the arguments. onCreate reads it back to load the
 * group view model and build the peer. onViewCreated then wires the next button and preselects the
 * current status. next maps the checked button back to a status, sends it through the project
 * module and closes the sheet afterwards. Both prepareUi and next dereference peer, so they rely
 * on onCreate having run first.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.core.modules.project.entity.ProjectStatus
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectStatusPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment
import kotlin.jvm.JvmStatic

class ProjectStatusPickerFragment() : FullBottomSheetFragment<ProjectStatusPickerFragmentBinding>() {

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectStatusPickerFragment {
            val bundle = Bundle()
            // The key must match the one read in onCreate; arguments are kept when the fragment is
            // recreated, so the id survives.
            bundle.putInt("groupId", groupId)
            val fragment = ProjectStatusPickerFragment()
            fragment.arguments = bundle
            return fragment
        }
    }

    /**
     * Both stay null until onCreate runs, and the later steps assert them non-null.
     */
    private var groupVM: GroupVM? = null
    private var peer: Peer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // requireArguments throws if the fragment was built without arguments instead of through
        // create.
        groupVM = messenger().getGroup(requireArguments().getInt("groupId"))
        peer = Peer.group(groupVM!!.id)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): ProjectStatusPickerFragmentBinding {
        return ProjectStatusPickerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // The listener is attached before the radio group is preselected; a tap before prepareUi
        // finishes would save whatever button is checked at that moment.
        binding.statusPickerNextBtn.setOnClickListener { next() }
        prepareUi()
    }

    private fun prepareUi() {
        binding.statusPickerTitleTV.typeface = Fonts.bold()
        // Each of the four statuses selects its matching radio button, so the sheet opens showing
        // the stored value.
        when (messenger().projectModule.getStatus(peer!!)) {
            ProjectStatus.NotStarted -> {
                binding.statusPickerStatusRG.check(R.id.statusPickerNotStartedRB)
            }
            ProjectStatus.InProgress -> {
                binding.statusPickerStatusRG.check(R.id.statusPickerInProgressRB)
            }
            ProjectStatus.Completed -> {
                binding.statusPickerStatusRG.check(R.id.statusPickerCompletedRB)
            }
            ProjectStatus.Canceled -> {
                binding.statusPickerStatusRG.check(R.id.statusPickerCanceledRB)
            }
        }
    }

    private fun next() {
        execute(
            messenger().projectModule.setStatus(
                peer!!,
                when (binding.statusPickerStatusRG.checkedRadioButtonId) {
                    R.id.statusPickerNotStartedRB -> {
                        ProjectStatus.NotStarted
                    }
                    R.id.statusPickerInProgressRB -> {
                        ProjectStatus.InProgress
                    }
                    R.id.statusPickerCompletedRB -> {
                        ProjectStatus.Completed
                    }
                    R.id.statusPickerCanceledRB -> {
                        ProjectStatus.Canceled
                    }
                    else -> ProjectStatus.NotStarted
                }
            )
        ).then {
            // Dismissal happens in the then callback, so the sheet stays open until the status
            // request resolves.
            dismiss()
        }
    }
}
