/*
 * Shows the profile of one user, whose id comes from the launching activity's intent. If there is
 * no id, the host activity is finished. Once the view exists, two child fragments are added: a
 * chat toolbar for that user's peer, which uses the profile-info menu, and a LessonsFragment as
 * the content.
 */
package im.actor.core.modules.education.controller

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import im.actor.core.entity.Peer
import im.actor.core.modules.common.ProcessorModule
import im.actor.core.modules.common.controller.EntityFragment
import im.actor.core.modules.education.EducationModule
import im.actor.sdk.R
import im.actor.sdk.controllers.conversation.toolbar.ChatToolbarFragment
import im.actor.sdk.databinding.EducationProfileInfoFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger

class EducationProfileInfoFragment : EntityFragment<EducationModule, EducationProfileInfoFragmentBinding>(
    ActorSDKMessenger.messenger().educationModule as ProcessorModule<*>, false
) {
    private var userPeer: Peer? = null

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // getIntExtra returns the default 0 when the extra is absent, so 0 is taken to mean no id
        // was passed.
        val extraId = requireActivity().intent.getIntExtra(
            "PARAM_1", 0
        )
        if (extraId == 0) {
            finishActivity()
            // Returning early leaves userPeer null.
            return
        }
        userPeer = Peer.user(extraId)
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = EducationProfileInfoFragmentBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Child fragments are restored on their own after the fragment is recreated, so checking
        // the content container stops a second pair from being added.
        if (childFragmentManager.findFragmentById(R.id.eduProInfoContent) == null) {
        childFragmentManager
            .beginTransaction()
            .add(R.id.eduProInfoToolbar, ChatToolbarFragment.create(userPeer!!, R.menu.education_profile_info_menu))
            .add(R.id.eduProInfoContent, LessonsFragment())
            .commit()
        }
    }
}
