package im.actor.core.modules.meeting.controller

import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

internal class UnreadBadgeUpdater(private val fragment: MeetingEditFragment,
                                  private val badgeCounter: Int) {
    open fun update() {
        fragment.binding.meetingEditUnreadBadgeTV.apply {
            if (badgeCounter == 0) {
                gone()
            } else {
                text = if (badgeCounter > 99) {
                    LayoutUtil.formatNumber(if (LayoutUtil.isFA()) "99+" else "+99")
                } else {
                    LayoutUtil.formatNumber(badgeCounter)
                }
                visible()
            }
        }
    }
}
