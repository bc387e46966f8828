/*
 * Shows the people linked to the fragment's peer as a paged list, with a text view that replaces
 * the list when the result is empty. A single EducationViewModel feeds both the adapter and a
 * LiveData observer. Each paged result the observer gets sets which view is visible and is then
 * passed to the adapter. A tap on a row opens that user's profile-info activity. onReselect is
 * meant to be called from outside and scrolls the list back to the top.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.util.EducationIntents
import im.actor.core.modules.education.view.adapter.EducationMembersAdapter
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.databinding.EducationMembersFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class EducationMembersFragment(
) : EntityFragment<EducationModule, EducationMembersFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule as ProcessorModule<*>, false
) {
    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = EducationMembersFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // ViewModelProvider(this) with the same owner and class returns one shared instance, so
        // the adapter and the observer below work on the same view model.
        val adapter = EducationMembersAdapter(
            peer,
            ::onClick,
            ::onLongClick,
            ViewModelProvider(this)
                .get(EducationViewModel::class.java)
        )

        ViewModelProvider(this)
            .get(EducationViewModel::class.java)
            .getPagedProfiles(peer)
            .observe(viewLifecycleOwner) { result ->
                if (result.isEmpty()) {
                    binding.profilesEmptyTV.visible()
                    binding.profilesMemberList.gone()
                } else {
                    binding.profilesEmptyTV.gone()
                    binding.profilesMemberList.visible()
                }
                // The list is passed to the adapter even when it is empty, so rows left over from
                // an earlier result are cleared.
                adapter.submitList(result)
            }

        binding.profilesMemberList.adapter = adapter
    }

    fun onReselect() {
        // The check keeps binding from being read when the view is not bound, for example while
        // the fragment is off screen.
        if (isViewBounded) {
            binding.profilesMemberList.smoothScrollToPosition(0)
        }
    }

    private fun onClick(userId: Int) {
        startActivity(
            EducationIntents.openProfileInfo(requireActivity(), userId)
        )
    }

    private fun onLongClick(user: UserVM, model: ProfileInfoModel): Boolean {
        // Returning true tells the caller that the long press was handled.
        return true
    }
}
