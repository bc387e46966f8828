/*
 * Holds the loaded members plus flags for a running load and for reaching the last page.
 */
package im.actor.core.modules.common.viewmodel

import im.actor.core.entity.GroupMember
import java.util.ArrayList

data class MemberState(var members: ArrayList<GroupMember> = arrayListOf(),
                       var inProgress: Boolean = false,
                       var isLoadEnd: Boolean = false)
