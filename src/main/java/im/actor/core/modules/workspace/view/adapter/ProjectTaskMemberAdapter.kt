/*
 * Shows meeting members as a horizontal row of avatars, with a presence ring, a sign badge and an
 * optional trailing "+N" cell for members left out. The caller uses the three-argument submitList,
 * which stores the more-count and the signed-member ids in adapter fields and then hands the list
 * to ListAdapter. ListAdapter diffs the list with COMPARATOR and binds rows through
 * ViewHolder.bind, which reads those shared fields. Taps on an avatar are passed to the
 * MeetingMemberEvents listener given to the constructor.
 */
package im.actor.core.modules.workspace.view.adapter

import android.annotation.SuppressLint
import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.sdk.databinding.AdapterCalendarProjectMemberBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen

class ProjectTaskMemberAdapter(
    private val listener: MeetingMemberEvents,

): ListAdapter<Meeting.MeetingUser, ProjectTaskMemberAdapter.ViewHolder> (COMPARATOR) {

    /**
     * Number shown in the "+N" cell; when it is zero or less, no badge item is appended and bind
     * treats every row as an avatar.
     */
    private var moreMemberCount: Int = 0
    /**
     * Ids of members who have signed; bind shows the sign badge only for users whose id is in this
     * list.
     */
    private var hasSignList: List<Long> = listOf()

    override fun onCreateViewHolder(viewGroup: ViewGroup, viewType: Int): ViewHolder {
        return ViewHolder(
            AdapterCalendarProjectMemberBinding.inflate(
                LayoutInflater.from(viewGroup.context),
                viewGroup,
                false,
            )
        )
    }

    override
    fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // At the last position this can be the appended null badge item, so bind takes a nullable
        // user.
        val item = getItem(position)
        
        holder.bind(item)
    }

    fun submitList(
        list: List<Meeting.MeetingUser>,
        hasSignList: List<Long>,
        moreMemberCount: Int = 0
    ) {
        // Both fields are set before super.submitList, so rows bound after the diff read the new
        // count and sign list. For example, 3 users with moreMemberCount 5 give 4 rows, and the
        // last one shows "+5".
        this.moreMemberCount = moreMemberCount
        this.hasSignList = hasSignList
        // A trailing null item stands for the "+N more" badge
        @Suppress("UNCHECKED_CAST")
        super.submitList(
            if (moreMemberCount > 0) (list + null) as List<Meeting.MeetingUser> else list
        )
    }

    inner class ViewHolder(
        private val binding: AdapterCalendarProjectMemberBinding,
    ) : RecyclerView.ViewHolder(binding.root) {

        @SuppressLint("SetTextI18n")
        fun bind(meetingUser: Meeting.MeetingUser?) {
            binding.run {
                // Holders are reused across positions, so the previous user is unbound before
                // either branch runs.
                calendarItemMemberAvatarAV.unbind()
                // The avatar branch runs for any real user, and also for a null item when no badge
                // is wanted; the badge branch runs only for the null item when the count is
                // positive.
                if (meetingUser != null || moreMemberCount <= 0) {
                    calendarItemMemberMoreBadgeTV.gone()
                    calendarItemMemberAvatarAV.visible()
                    calendarItemMemberAvatarAV.init(Screen.dp(32f), 16f)

                    calendarItemMemberAvatarAV.bind(
                        meetingUser
                    )

                    // The listener is set again on every bind so that it captures this row's user.
                    calendarItemMemberAvatarAV.setOnClickListener {
                        listener.onAvatarClick(meetingUser!!)
                    }

                    // PRESENT shows only the border, in the PRESENT status colour; ABSENT shows
                    // the shadow plus a border in the NOT_SELECTED_PRESENT colour; a null or any
                    // other status hides both.
                    when (meetingUser?.presenceStatus) {
                        Meeting.PresenceStatus.PRESENT -> {
                            calendarItemMemberShadowSIV.invisible()
                            calendarItemMemberBorderSIV.visible()
                            val context = calendarItemMemberBorderSIV.context
                            calendarItemMemberBorderSIV.strokeColor =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        context,
                                        Meeting.PresenceStatus.getStatusTextColor(
                                            Meeting.PresenceStatus.PRESENT
                                        )
                                    )
                                )

                        }

                        Meeting.PresenceStatus.ABSENT -> {
                            calendarItemMemberShadowSIV.visible()
                            calendarItemMemberBorderSIV.visible()
                            val context = calendarItemMemberBorderSIV.context
                            calendarItemMemberBorderSIV.strokeColor =
                                ColorStateList.valueOf(
                                    ContextCompat.getColor(
                                        context,
                                        Meeting.PresenceStatus.getStatusTextColor(
                                            Meeting.PresenceStatus.NOT_SELECTED_PRESENT
                                        )
                                    )
                                )
                        }

                        else -> {
                            calendarItemMemberShadowSIV.invisible()
                            calendarItemMemberBorderSIV.invisible()
                        }
                    }
                    // The list holds only non-null ids, so a null user id never matches and the
                    // badge stays hidden.
                    if (hasSignList.contains(meetingUser?.id))
                        calendarItemMemberSignBadgeSIV.visible()
                    else
                        calendarItemMemberSignBadgeSIV.invisible()

                } else {
                    calendarItemMemberMoreBadgeTV.visible()
                    // For example, a count of 12 is passed through formatNumber and shown as
                    // "+12".
                    calendarItemMemberMoreBadgeTV.text = "+${LayoutUtil.formatNumber(moreMemberCount)}"
                    calendarItemMemberAvatarAV.gone()
                    calendarItemMemberShadowSIV.invisible()
                    calendarItemMemberBorderSIV.invisible()
                    calendarItemMemberSignBadgeSIV.invisible()
                    // The avatar is gone in this state, and clearing its listener drops the user
                    // captured by an earlier bind.
                    calendarItemMemberAvatarAV.setOnClickListener(
                        null
                    )
                }
            }
        }
    }

    interface MeetingMemberEvents {
        fun onAvatarClick(meetingUser: Meeting.MeetingUser)
    }

    companion object {
        private val COMPARATOR = object : DiffUtil.ItemCallback<Meeting.MeetingUser>() {
            override fun areItemsTheSame(
                oldItem: Meeting.MeetingUser,
                newItem: Meeting.MeetingUser,
            ): Boolean {
                // Matching ids mark the same member, so DiffUtil updates or moves the row instead
                // of removing and inserting it.
                return oldItem.id == newItem.id
            }

            override fun areContentsTheSame(
                oldItem: Meeting.MeetingUser,
                newItem: Meeting.MeetingUser,
            ): Boolean {
                // Equality decides whether an existing row gets rebound with new data.
                return oldItem == newItem
            }
        }
    }
}
