/*
 * Shows a group's meetings as cards, each built from a MeetingModel plus two shared lookup lists:
 * all tags and all guest users. Each of the three setters replaces its list and rebinds every
 * card. Each holder keeps one tag adapter and one member adapter, and bind() refills them. It
 * shows at most MAX_TAGS tags and MAX_MEMBERS members, with a count of the rest. Members are
 * looked up in the messenger's user store, with role and presence taken from the meeting's user
 * infos, and are followed by the meeting's non-pending guests.
 */
package im.actor.core.modules.meeting.view.adapter

import android.content.ActivityNotFoundException
import android.content.Intent
import android.content.res.ColorStateList
import android.net.Uri
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.view.ViewCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.flexbox.FlexboxLayoutManager
import im.actor.core.modules.meeting.entity.Meeting
import im.actor.core.modules.meeting.storage.GuestUserModel
import im.actor.core.modules.meeting.storage.MeetingModel
import im.actor.core.modules.meeting.storage.TagModel
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.databinding.MeetingItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

/**
 * The meetings of a group: title, date and time, status, address or online link, the first tags
 * and the members' avatars (guests by name). A tap opens the meeting.
 */
class MeetingsAdapter(private val onClick: (MeetingModel) -> Unit) : RecyclerView.Adapter<MeetingsAdapter.ViewHolder>() {

    private var items: List<MeetingModel> = emptyList()
    /**
     * Tags of every meeting. A card shows those whose randomId appears in its meeting's tagIds.
     */
    private var allTags: List<TagModel> = emptyList()
    /**
     * Guests of every meeting. A card takes those whose meetingId is its meeting's randomId.
     */
    private var allGuestUsers: List<GuestUserModel> = emptyList()

    /**
     * No diffing is done, so every card is rebound.
     */
    fun setItems(items: List<MeetingModel>) {
        this.items = items
        notifyDataSetChanged()
    }

    fun setAllTags(tags: List<TagModel>) {
        allTags = tags
        notifyDataSetChanged()
    }

    fun setAllGuestUsers(guestUsers: List<GuestUserModel>) {
        allGuestUsers = guestUsers
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder =
        ViewHolder(MeetingItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(items[position])

    inner class ViewHolder(private val binding: MeetingItemBinding) : RecyclerView.ViewHolder(binding.root) {

        // Made once per holder and refilled on each bind, so a recycled card reuses both adapters.
        private val tagAdapter = MeetingItemTagAdapter()
        private val memberAdapter = MeetingItemMemberAdapter(object : MeetingItemMemberAdapter.MeetingMemberEvents {
            override fun onAvatarClick(meetingUser: Meeting.MeetingUser) {
                // External users are guests with no messenger profile, so their avatar taps do
                // nothing. The long id is narrowed to Int for the profile screen.
                if (!meetingUser.isExternalUser) {
                    ActorSDKLauncher.startProfileActivity(binding.root.context, meetingUser.id.toInt())
                }
            }
        })

        // Fonts, layout managers and adapters are set once here, because they stay the same across
        // binds.
        init {
            binding.meetingItemTitleTV.typeface = Fonts.bold()
            binding.meetingItemTagsRV.layoutManager = FlexboxLayoutManager(binding.root.context)
            binding.meetingItemTagsRV.adapter = tagAdapter
            binding.meetingItemMemberRV.layoutManager =
                LinearLayoutManager(binding.root.context, LinearLayoutManager.HORIZONTAL, false)
            binding.meetingItemMemberRV.adapter = memberAdapter
        }

        fun bind(model: MeetingModel) {
            val context = binding.root.context
            // Set again on every bind so that a recycled card opens its current meeting.
            binding.meetingItemRootLL.setOnClickListener { onClick(model) }
            binding.meetingItemTitleTV.text = model.title
            val formatter = ActorSDKMessenger.messenger().formatter
            // Both fields are emptied when there is no date, so a recycled card never shows a
            // previous meeting's date.
            if (model.date != null) {
                binding.meetingItemDateTV.text = LayoutUtil.formatNumber(formatter.formatDate(model.date!!))
                binding.meetingItemTimeTV.text = LayoutUtil.formatNumber(formatter.formatTime(model.date!!))
            } else {
                binding.meetingItemDateTV.text = ""
                binding.meetingItemTimeTV.text = ""
            }
            // A finalized meeting shows FINALIZED whatever its stored status.
            val status = if (model.isFinalized) Meeting.Status.FINALIZED else Meeting.Status.parse(model.status)
            // Title, text colour and background tint all follow the same status, so the three stay
            // in step.
            binding.meetingItemStatusTV.text = Meeting.Status.getTitle(context, status)
            binding.meetingItemStatusTV.setTextColor(getColorCompat(context, Meeting.Status.getStatusTextColor(status)))
            ViewCompat.setBackgroundTintList(binding.meetingItemStatusTV,
                ColorStateList.valueOf(getColorCompat(context, Meeting.Status.getStatusBackgroundColor(status))))

            val address = model.location?.address
            // The address shows only for a physical meeting with a non-empty address. An online
            // meeting's address is never shown.
            if (model.type == Meeting.MeetingType.PHYSICAL && !address.isNullOrEmpty()) {
                binding.meetingItemAddressTV.text = address
                binding.meetingItemAddressContainerLL.visible()
            } else {
                binding.meetingItemAddressContainerLL.gone()
            }
            val link = model.link
            if (model.type == Meeting.MeetingType.ONLINE && !link.isNullOrEmpty()) {
                // The button appears only for an online meeting with a non-empty link. The link is
                // handed to the system as-is.
                binding.meetingItemJoinOnlineMeetBT.setOnClickListener {
                    try {
                        context.startActivity(Intent(Intent.ACTION_VIEW, Uri.parse(link)))
                    } catch (e: ActivityNotFoundException) {
                        // No installed app can open this link.
                    }
                }
                binding.meetingItemJoinOnlineMeetContainerLL.visible()
            } else {
                binding.meetingItemJoinOnlineMeetContainerLL.gone()
            }
            // Signing happens on the meeting's own screen.
            binding.meetingItemSignContainerLL.gone()
            // The unread badge is always hidden on these cards.
            binding.meetingItemUnreadBadgeTV.gone()

            // Keeps the order of allTags, not of tagIds. Example: 5 matching tags give 3 chips and
            // "+2".
            val tags = allTags.filter { model.tagIds.contains(it.randomId) }
            tagAdapter.submitList(tags.take(MAX_TAGS))
            if (tags.size > MAX_TAGS) {
                binding.meetingItemMoreTagsTV.text = "+" + LayoutUtil.formatNumber(tags.size - MAX_TAGS)
                binding.meetingItemMoreTagsTV.visible()
            } else {
                binding.meetingItemMoreTagsTV.gone()
            }
            // With no tags the whole tag row is hidden, not just left empty.
            if (tags.isEmpty()) binding.meetingItemTagsRV.gone() else binding.meetingItemTagsRV.visible()

            val users = meetingUsers(model)
            // Example: 8 users give the first 5 and an extra count of 3. With 2 users,
            // coerceAtLeast turns -3 into 0.
            memberAdapter.setUsers(users.take(MAX_MEMBERS), emptyList(), (users.size - MAX_MEMBERS).coerceAtLeast(0))
            // The divider goes with the member row, so it is hidden too when there are no members.
            if (users.isEmpty()) {
                binding.meetingItemMemberRV.gone()
                binding.meetingItemMemberTagDividerDV.gone()
            } else {
                binding.meetingItemMemberRV.visible()
                binding.meetingItemMemberTagDividerDV.visible()
            }
        }

        private fun meetingUsers(model: MeetingModel): List<Meeting.MeetingUser> {
            // Infos keyed by user id. If two infos share an id, associateBy keeps the last one.
            val infos = model.meetingUserInfos.orEmpty().associateBy { it.id }
            // distinct keeps an id that is in both memberUserIds and guestUserIds to one entry.
            // Ids the user store does not know are dropped. A missing info gives no presence and
            // the GUEST role.
            val members = (model.memberUserIds + model.guestUserIds).distinct().mapNotNull { id ->
                ActorSDKMessenger.users().getOrNull(id)?.let { user ->
                    Meeting.MeetingUser(id, user.name.get(), user.completeName.get(), user.avatar.get(),
                        Meeting.PresenceStatus.fromValueText(infos[id]?.presence_status),
                        infos[id]?.roles ?: Meeting.MeetingUserRoles.GUEST.value, false)
                }
            }
            // Pending guests are left out. Guests are external, so they have no avatar, no
            // presence and always the GUEST role.
            val guests = allGuestUsers.filter { it.meetingId == model.randomId && !it.pending }.map {
                Meeting.MeetingUser(it.randomId, it.name, it.phoneNumber, null, null,
                    Meeting.MeetingUserRoles.GUEST.value, true)
            }
            // Messenger members come first, then guests, so the MAX_MEMBERS cut favours members.
            return members + guests
        }
    }

    companion object {
        private const val MAX_TAGS = 3
        private const val MAX_MEMBERS = 5
    }
}
