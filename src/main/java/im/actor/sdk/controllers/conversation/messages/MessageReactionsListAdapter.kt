/*
 * Shows one row per person and reaction pair. Each row has the reaction emoji, the person's avatar
 * and name, and a tap that opens their profile. The person is looked up in the local user cache
 * when a row is bound, so a row whose user is not cached yet shows no name until the list is
 * assigned again.
 */
package im.actor.sdk.controllers.conversation.messages

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.databinding.MessageReactionsAdapterItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.view.emoji.smiles.Smiles

class MessageReactionsListAdapter : RecyclerView.Adapter<MessageReactionsListAdapter.ReactionItemHolder>() {
    /**
     * Assigning a new list redraws every row. Callers replace the whole list rather than editing
     * it in place.
     */
    var items: List<PeopleWithReaction> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReactionItemHolder =
        ReactionItemHolder(MessageReactionsAdapterItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

    override fun onBindViewHolder(holder: ReactionItemHolder, position: Int) =
        holder.bind(items[position])

    override fun getItemCount(): Int = items.size

    inner class ReactionItemHolder(private val binding: MessageReactionsAdapterItemBinding) : RecyclerView.ViewHolder(binding.root) {
        init {
            binding.messageReactionsListItemAvatarAV.init(Screen.dp(40f), 18f)
        }

        fun bind(model: PeopleWithReaction) {
            // This is only a cache lookup with no loading. A user who is not cached gives null
            // here.
            val user = ActorSDKMessenger.users().getOrNull(model.uId.toLong()) as UserVM?

            binding.messageReactionsListItemAvatarAV.unbind()

            binding.messageReactionsListItemTV.text = Smiles.replaceSmile(model.reaction, Screen.sp(12f))

            if (user != null) {
                binding.messageReactionsListItemAvatarAV.bind(user)
                binding.messageReactionsListItemNameTV.text = user.completeName.get()
                binding.root.setOnClickListener {
                    ActorSDKLauncher.startProfileActivity(it.context, user.id)
                }
            } else {
                // The name and click listener are reset, so a reused row does not keep the
                // previous person's name or profile link.
                binding.messageReactionsListItemNameTV.text = ""
                binding.root.setOnClickListener(null)
            }
        }
    }
}
