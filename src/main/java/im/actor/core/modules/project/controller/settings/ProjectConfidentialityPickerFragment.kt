/*
 * Lets the user switch on or off whether a group hides its notification text, and saves the choice
 * to the server. The static factory puts the group id into the arguments, and onCreate uses it to
 * look up the group view model and peer that the other methods need. onViewCreated fills the
 * checkbox from the group's current value. The next button sends the checkbox state through the
 * messenger, shows a progress message while it runs, and closes the sheet only when the call
 * succeeds.
 */
package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.core.viewmodel.GroupVM
import im.actor.sdk.R
import im.actor.sdk.databinding.ProjectConfidentialityPickerFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment

class ProjectConfidentialityPickerFragment : FullBottomSheetFragment<ProjectConfidentialityPickerFragmentBinding>() {
    private var groupVM: GroupVM? = null
    private var peer: Peer? = null

    companion object {
        @JvmStatic
        fun create(groupId: Int) : ProjectConfidentialityPickerFragment {
            val bundle = Bundle()
            bundle.putInt("groupId", groupId)
            return ProjectConfidentialityPickerFragment().apply{
                arguments = bundle
            }
        }
    }


    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        val gid = requireArguments().getInt("groupId")
        groupVM = ActorSDKMessenger.messenger().getGroup(gid)
        // The peer is built from the view model's id, not from gid, and next() needs it to send
        // the edit.
        peer = Peer.group(groupVM!!.id)
    }


    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = ProjectConfidentialityPickerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.projectConfidentialityNextBtn.setOnClickListener{
            next()
        }

        prepareUi()
    }

    private fun prepareUi() {
        binding.projectConfidentialityTitleTV.typeface = Fonts.bold()


        // The value is read only once, so the checkbox does not change if the group setting
        // changes while the sheet is open.
        val groupConfidentiality = groupVM!!.isNotificationTextHidden.get()
        binding.projectConfidentialityActivationCB.isChecked = groupConfidentiality
    }

    private fun next() {
        val groupConfidentiality = binding.projectConfidentialityActivationCB.isChecked
        // On failure the sheet stays open with the user's choice, so they can tap next again.
        execute(ActorSDKMessenger.messenger().editGroupIsNotificationTextHidden(peer!!.peerId, groupConfidentiality), R.string.progress_common)
            .then {
                dismiss()
            }.failure {
                toast(R.string.error)
            }
    }
}
