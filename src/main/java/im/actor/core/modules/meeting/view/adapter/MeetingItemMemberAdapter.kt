/*
 * Shows a row of meeting member avatars that can end in a "+N" badge for members not listed.
 * setUsers replaces the users, the ids that have signed and the extra count, appends a null entry
 * when the count is positive, and redraws everything. bind turns a null entry into the badge and a
 * user into an avatar whose border and shadow follow the presence status. The avatar gets a sign
 * badge when the user's id is in the signed list. Avatar taps go to the MeetingMemberEvents
 * listener.
 */
package im.actor.core.modules.meeting.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

import im.actor.core.modules.meeting.entity.Meeting
import im.actor.sdk.databinding.MeetingItemAdapterMemberBinding
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

class MeetingItemMemberAdapter(private val listener: MeetingMemberEvents) :
    RecyclerView.Adapter<MeetingItemMemberAdapter.ViewHolder>() {

    private var moreMemberCount = 0
    /**
     * Nullable because the last entry may be the null placeholder that setUsers adds for the
     * badge.
     */
    private var meetingUserList = emptyList<Meeting.MeetingUser?>()
    private var hasSignList = emptyList<Long>()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        val binding = MeetingItemAdapterMemberBinding.inflate(
            LayoutInflater.from(viewGroup.context),
            viewGroup, false
        )
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) =
        holder.bind(meetingUserList.getOrNull(position))

    override fun getItemCount(): Int = meetingUserList.size

    internal fun setUsers(
        meetingUserList: List<Meeting.MeetingUser>,
        hasSignList: List<Long>,
        moreMemberCount: Int = 0
    ) {
        // Fields are set before notifyDataSetChanged because bind reads moreMemberCount and
        // hasSignList from the adapter; e.g. three users with moreMemberCount 5 give four entries,
        // and the last is shown as +5.
        this.moreMemberCount = moreMemberCount
        this.hasSignList = hasSignList
        // A trailing null entry is shown as the "+N more" badge
        this.meetingUserList = if (moreMemberCount > 0) meetingUserList + null
        else meetingUserList
        notifyDataSetChanged()
    }

    interface MeetingMemberEvents {
        fun onAvatarClick(meetingUser: Meeting.MeetingUser)
    }

    inner class ViewHolder(private val binding: MeetingItemAdapterMemberBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bind(meetingUser: Meeting.MeetingUser?) = binding.run {
            // Holders are recycled, so the avatar is unbound before it is either hidden for the
            // badge or rebound to another user.
            meetingItemMemberAvatarAV.unbind()
            if (meetingUser == null && moreMemberCount > 0) {
                meetingItemMemberMoreBadgeTV.visible()
                meetingItemMemberMoreBadgeTV.text = "+" + LayoutUtil.formatNumber(moreMemberCount)
                meetingItemMemberAvatarAV.gone()
                meetingItemAdapterShadowSIV.invisible()
                meetingItemAdapterBorderSIV.invisible()
                // Clears a listener left from an earlier user, so the badge row does not report
                // taps.
                meetingItemMemberAvatarAV.setOnClickListener(null)
            } else {
                meetingItemMemberMoreBadgeTV.gone()
                meetingItemMemberAvatarAV.visible()
                meetingItemMemberAvatarAV.init(Screen.dp(32f), 16f)
                meetingItemMemberAvatarAV.bind(meetingUser)
                meetingItemMemberAvatarAV.setOnClickListener {
                    listener.onAvatarClick(meetingUser!!)
                }
                // PRESENT gets only a border in the PRESENT text color; ABSENT adds the shadow and
                // takes its border color from NOT_SELECTED_PRESENT; any other status, or null,
                // hides both.
                when (meetingUser?.presenceStatus) {
                    Meeting.PresenceStatus.PRESENT -> {
                        meetingItemAdapterShadowSIV.invisible()
                        meetingItemAdapterBorderSIV.visible()
                        meetingItemAdapterBorderSIV.strokeColor = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                meetingItemAdapterBorderSIV.context,
                                Meeting.PresenceStatus.getStatusTextColor(Meeting.PresenceStatus.PRESENT)
                            )
                        )
                    }
                    Meeting.PresenceStatus.ABSENT -> {
                        meetingItemAdapterShadowSIV.visible()
                        meetingItemAdapterBorderSIV.visible()
                        meetingItemAdapterBorderSIV.strokeColor = ColorStateList.valueOf(
                            ContextCompat.getColor(
                                meetingItemAdapterBorderSIV.context,
                                Meeting.PresenceStatus.getStatusTextColor(Meeting.PresenceStatus.NOT_SELECTED_PRESENT)
                            )
                        )
                    }
                    else -> {
                        meetingItemAdapterShadowSIV.invisible()
                        meetingItemAdapterBorderSIV.invisible()
                    }
                }
                // Set in both branches because a recycled holder may still show the sign badge
                // from its previous user.
                if (hasSignList.contains(meetingUser?.id)) meetingItemAdapterSignBadgeSIV.visible()
                else meetingItemAdapterSignBadgeSIV.invisible()
            }
        }
    }
}
