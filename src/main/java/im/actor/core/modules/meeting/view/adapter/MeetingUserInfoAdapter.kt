/*
 * Shows a meeting's members in a list, and lets a manager edit one member at a time. Each row
 * shows the avatar, the name, a role-and-presence line, an admin flag and a signature badge.
 * expandedId holds the one row that is open for editing, and a tap on a row's title changes it and
 * rebinds every row. A role pick or a presence tap writes into the bound MeetingUser, reports the
 * change to userEvents and rebinds that row. The remove action only reports to userEvents, while
 * remove() takes an entry out of meetingUsers.
 */
package im.actor.core.modules.meeting.view.adapter

import android.content.res.ColorStateList
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ArrayAdapter
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.modules.meeting.entity.Meeting.MeetingUser
import im.actor.core.modules.meeting.entity.Meeting.MeetingUserRoles
import im.actor.core.modules.meeting.entity.Meeting.PresenceStatus
import im.actor.sdk.R
import im.actor.sdk.databinding.AdapterMeetingMemberChangeableBinding
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible

/**
 * The members of a meeting with their role, presence and signature. With the admins feature, a
 * user whose own role is ADMIN or SECRETARY opens a row to set that member's role and presence
 * or to remove them; the changes go to userEvents.
 */
class MeetingUserInfoAdapter(
    private val userEvents: SelectableUserEvents,
    private val enableRemove: Boolean,
    private val enableAdminsFeature: Boolean,
    meetingUserList: List<MeetingUser>,
    private val currentUserRole: String?,
    private val hasSignList: List<Long>,
    private val adminList: List<Long> = emptyList()
) : RecyclerView.Adapter<MeetingUserInfoAdapter.ViewHolder>() {

    /**
     * Receives what the rows report: avatar taps, remove requests, and the role and presence a
     * manager picks.
     */
    interface SelectableUserEvents {
        fun onAvatarClick(meetingUser: MeetingUser)
        fun onRemoveClick(user: Any)
        fun addMember()
        /**
         * role is the value string of the picked MeetingUserRoles entry, not its label.
         */
        fun onMemberRoleChange(userId: Long, role: String)
        /**
         * status is null when a second tap on the current presence has cleared it.
         */
        fun onMemberPresenceStatusChange(userId: Long, status: PresenceStatus?)
    }

    /**
     * A new mutable list built from the one passed in, so remove() leaves the caller's list
     * unchanged.
     */
    val meetingUsers: MutableList<MeetingUser> = meetingUserList.toMutableList()
    /**
     * User id of the open row, or null when no row is open. Being one value, it allows at most one
     * open row.
     */
    private var expandedId: Long? = null

    /**
     * False when the admins feature is off, or when the current role is null or anything other
     * than ADMIN or SECRETARY. Rows show the expand arrow and react to title taps only when this
     * is true.
     */
    private val canManage: Boolean
        get() = enableAdminsFeature &&
                (currentUserRole == MeetingUserRoles.ADMIN.value || currentUserRole == MeetingUserRoles.SECRETARY.value)

    /**
     * Matches by id, so every duplicate of that member goes too. All rows are then rebound.
     */
    fun remove(user: MeetingUser) {
        meetingUsers.removeAll { it.id == user.id }
        notifyDataSetChanged()
    }

    /**
     * Rebinds every row, for changes made to entries of meetingUsers from outside.
     */
    fun updateAdapter() = notifyDataSetChanged()

    override fun getItemCount(): Int = meetingUsers.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(AdapterMeetingMemberChangeableBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(meetingUsers[position])

    inner class ViewHolder(private val binding: AdapterMeetingMemberChangeableBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(user: MeetingUser) = binding.run {
            val context = root.context
            adapterMeetingMemberAvatarAV.init(Screen.dp(40f), 18f)
            adapterMeetingMemberAvatarAV.bind(user)
            adapterMeetingMemberAvatarAV.setOnClickListener { userEvents.onAvatarClick(user) }
            // External users show their plain name, and all others show nameToShow.
            adapterMeetingMemberNameTV.text = if (user.isExternalUser) user.name else user.nameToShow
            val roles = context.resources.getStringArray(R.array.meeting_user_roles)
            // A role string that fails to parse counts as GUEST, so role.ordinal is always a valid
            // index. The roles array is indexed by enum ordinal, so its order has to match
            // MeetingUserRoles.
            val role = MeetingUserRoles.parse(user.role) ?: MeetingUserRoles.GUEST
            val presence = when (user.presenceStatus) {
                PresenceStatus.PRESENT -> context.getString(R.string.meeting_present)
                PresenceStatus.ABSENT -> context.getString(R.string.meeting_absent)
                else -> null
            }
            // The role label, then " - " and the presence label. With no presence only the role
            // label shows, because listOfNotNull drops the null.
            adapterMeetingMemberRoleAndPresenceTV.text = listOfNotNull(roles[role.ordinal], presence).joinToString(" - ")
            if (adminList.contains(user.id)) adapterMeetingMemberAdminFlagIV.visible() else adapterMeetingMemberAdminFlagIV.gone()
            // invisible rather than gone, so the badge keeps its space and rows line up whether or
            // not the member signed.
            if (hasSignList.contains(user.id)) adapterMeetingMemberSignBadgeSIV.visible() else adapterMeetingMemberSignBadgeSIV.invisible()
            bindPresence(user.presenceStatus)

            // Open only for a manager, and only for the row whose id is in expandedId.
            val expanded = canManage && expandedId == user.id
            if (canManage) adapterMeetingMemberExpandArrowIV.visible() else adapterMeetingMemberExpandArrowIV.gone()
            adapterMeetingMemberTitleLL.setOnClickListener {
                if (canManage) {
                    // expanded was captured when the row was bound. A tap on the open row closes
                    // it, and a tap on another row opens that one. notifyDataSetChanged rebinds
                    // every row, so the previously open row closes.
                    expandedId = if (expanded) null else user.id
                    notifyDataSetChanged()
                }
            }
            if (!expanded) {
                adapterMeetingMemberUserRoleStatusCL.gone()
                adapterMeetingMemberSelectRoleLL.gone()
                adapterMeetingMemberRemoveLL.gone()
                // Closed rows skip the editor setup below.
                return@run
            }
            adapterMeetingMemberUserRoleStatusCL.visible()
            adapterMeetingMemberSelectRoleLL.visible()
            adapterMeetingMemberUserRoleTitle.setText(R.string.meeting_role)
            adapterMeetingMemberPresentTV.setText(R.string.meeting_present)
            adapterMeetingMemberAbsentTV.setText(R.string.meeting_absent)
            // Cleared first so that setting the adapter and the selection below does not reach the
            // listener of an earlier bind.
            adapterMeetingMemberUserRoleSP.onItemSelectedListener = null
            adapterMeetingMemberUserRoleSP.adapter = ArrayAdapter(context, android.R.layout.simple_spinner_dropdown_item, roles)
            adapterMeetingMemberUserRoleSP.setSelection(role.ordinal, false)
            adapterMeetingMemberUserRoleSP.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
                override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                    // The spinner position is taken as an enum ordinal, matching the order used to
                    // fill it from the roles array.
                    val picked = MeetingUserRoles.values()[position].value
                    // Selecting the role the member already has does nothing, so a selection event
                    // for the current role is never reported.
                    if (picked != user.role) {
                        user.role = picked
                        userEvents.onMemberRoleChange(user.id, picked)
                        // Rebinds this row so the role line shows the new role.
                        notifyItemChanged(bindingAdapterPosition)
                    }
                }

                override fun onNothingSelected(parent: AdapterView<*>?) {
                }
            }
            adapterMeetingMemberPresentTV.setOnClickListener { setPresence(user, PresenceStatus.PRESENT) }
            adapterMeetingMemberAbsentTV.setOnClickListener { setPresence(user, PresenceStatus.ABSENT) }
            // Reaching here already needs canManage. The remove action shows only if removing is
            // enabled or the admins feature is on.
            if (enableRemove || enableAdminsFeature) {
                adapterMeetingMemberRemoveLL.visible()
                adapterMeetingMemberRemoveLL.setOnClickListener { userEvents.onRemoveClick(user) }
            } else {
                adapterMeetingMemberRemoveLL.gone()
            }
        }

        private fun setPresence(user: MeetingUser, status: PresenceStatus) {
            // A second tap on the chosen presence clears it.
            user.presenceStatus = if (user.presenceStatus == status) null else status
            // Example: a member who is PRESENT and is tapped PRESENT again is reported as null; if
            // tapped ABSENT instead, as ABSENT.
            userEvents.onMemberPresenceStatusChange(user.id, user.presenceStatus)
            notifyItemChanged(bindingAdapterPosition)
        }

        // Present and absent members get a border in the status colour, and absent ones also get
        // the shadow overlay. With no status both are hidden, but they keep their space.
        private fun bindPresence(status: PresenceStatus?) = binding.run {
            when (status) {
                PresenceStatus.PRESENT, PresenceStatus.ABSENT -> {
                    adapterMeetingMemberBorderSIV.visible()
                    adapterMeetingMemberBorderSIV.strokeColor = ColorStateList.valueOf(
                        ContextCompat.getColor(root.context, PresenceStatus.getStatusTextColor(status)))
                    if (status == PresenceStatus.ABSENT) adapterMeetingMemberShadowSIV.visible() else adapterMeetingMemberShadowSIV.invisible()
                }
                else -> {
                    adapterMeetingMemberBorderSIV.invisible()
                    adapterMeetingMemberShadowSIV.invisible()
                }
            }
        }
    }
}
