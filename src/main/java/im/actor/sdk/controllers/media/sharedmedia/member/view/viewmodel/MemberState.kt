/*
 * Mutable holder for the loaded member list, its loading flag and a first-load marker.
 */
package im.actor.sdk.controllers.media.sharedmedia.member.view.viewmodel

import im.actor.core.entity.GroupMember

data class MemberState(
    var members: ArrayList<GroupMember> = arrayListOf(),
    var inProgress: Boolean = false,
    var isFirstInit: Boolean = false
)
