/*
 * A ListAdapter over the members' profile rows. Each row looks up its user by userId for the
 * avatar and name, and hides the extra views the shared row layout carries. DiffUtil treats rows
 * with the same randomId as the same member and rebinds a row when any field changes. A tap passes
 * the userId to onClick. A long press passes the user and the row to onLongClick.
 */
package im.actor.core.modules.education.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListAdapter
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.modules.education.storage.ProfileInfoModel
import im.actor.core.modules.education.view.viewmodel.EducationViewModel
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.databinding.EducationMembersItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone

/**
 * The registered members of an education group: avatar and name; a tap reports the member.
 */
@Suppress("UNUSED_PARAMETER")
class EducationMembersAdapter(
    private val peer: Peer,
    private val onClick: (Int) -> Unit,
    private val onLongClick: (UserVM, ProfileInfoModel) -> Boolean,
    viewModel: EducationViewModel
) : ListAdapter<ProfileInfoModel, EducationMembersAdapter.ViewHolder>(DIFF) {

    /**
     * The avatar is set up once, when the holder is created, and not again on each bind.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val binding = EducationMembersItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        binding.eduProfileAvatarAV.init(Screen.dp(40f), 18f)
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) = holder.bind(getItem(position))

    inner class ViewHolder(private val binding: EducationMembersItemBinding) : RecyclerView.ViewHolder(binding.root) {

        fun bind(model: ProfileInfoModel) {
            // The user is read from the messenger's user collection by the row's userId.
            val user = ActorSDKMessenger.users()[model.userId]
            binding.eduProfileAvatarAV.bind(user)
            binding.eduProfileNameTV.text = user.completeName.get()
            // The brief, date, checkbox and badge views of the shared layout are always hidden in
            // this list.
            binding.eduProfileBriefTV.gone()
            binding.eduProfileDateTV.gone()
            binding.eduProfileCB.gone()
            binding.eduProfileUnreadBadgeTV.gone()
            // A pending registration is drawn at half opacity.
            binding.root.alpha = if (model.pending) 0.5f else 1f
            // The listeners are set again on every bind, so a recycled row reports the member it
            // now shows.
            binding.root.setOnClickListener { onClick(model.userId) }
            // The Boolean from onLongClick tells Android whether the long press was consumed.
            binding.root.setOnLongClickListener { onLongClick(user, model) }
        }
    }

    companion object {
        private val DIFF = object : DiffUtil.ItemCallback<ProfileInfoModel>() {
            // Rows are matched by randomId, so a row whose fields change keeps its place and is
            // only rebound.
            override fun areItemsTheSame(oldItem: ProfileInfoModel, newItem: ProfileInfoModel) = oldItem.randomId == newItem.randomId

            // Uses data class equality, so a change in any field, pending included, triggers a
            // rebind.
            override fun areContentsTheSame(oldItem: ProfileInfoModel, newItem: ProfileInfoModel) = oldItem == newItem
        }
    }
}
