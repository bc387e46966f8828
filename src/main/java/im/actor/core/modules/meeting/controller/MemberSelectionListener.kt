package im.actor.core.modules.meeting.controller

import android.content.Context

import im.actor.core.modules.meeting.view.adapter.MeetingSelectableUsersAdapter
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher

class MemberSelectionListener(val fragment: MeetingEditDecisionFragment) : MeetingSelectableUsersAdapter.SelectableUserEvents {
    override fun onAvatarClick(userVM: UserVM) {
        ActorSDKLauncher.startProfileActivity(fragment.activity as Context?, userVM.id)
    }

    override fun onRemoveClick(user: Any) {
        with(fragment) {
            val adapter = binding.editDecisionMembersRV.adapter as? MeetingSelectableUsersAdapter
            adapter?.let {
                adapter.remove(user)
                model.memberUserIds = adapter.users.map { it.id.toLong() }
            }
            bindMember()
        }
    }

    override fun addMember() {
        fragment.pickMember()
    }
}
