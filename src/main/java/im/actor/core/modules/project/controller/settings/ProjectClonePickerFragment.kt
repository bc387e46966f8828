package im.actor.core.modules.project.controller.settings

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.databinding.ProjectClonePickerFragmentBinding
import im.actor.sdk.util.Fonts
import im.actor.sdk.view.FullBottomSheetFragment

/**
 * Sheet that clones the project into a new group: next opens group creation with this project as
 * the source, its lists always copied and its tags and tasks as switched.
 */
class ProjectClonePickerFragment : FullBottomSheetFragment<ProjectClonePickerFragmentBinding>() {

    companion object {
        @JvmStatic
        fun create(groupId: Int): ProjectClonePickerFragment {
            val fragment = ProjectClonePickerFragment()
            fragment.arguments = Bundle().apply { putInt("groupId", groupId) }
            return fragment
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?) =
        ProjectClonePickerFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.projectClonePickerTitleTV.typeface = Fonts.bold()
        // Group creation copies by message type only, so there is nothing to reset copies with.
        binding.projectClonePickerResetTaskStatusSW.visibility = View.GONE
        binding.projectClonePickerResetTaskChecklistSW.visibility = View.GONE
        binding.projectClonePickerNextBtnIV.setOnClickListener {
            startActivity(ProjectIntents.openCreateGroup(requireActivity(), requireArguments().getInt("groupId"),
                binding.projectClonePickerTagSW.isChecked, binding.projectClonePickerTaskSW.isChecked))
            dismiss()
        }
    }
}
