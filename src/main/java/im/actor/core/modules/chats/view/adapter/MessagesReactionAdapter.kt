/*
 * Shows a message's reactions in a RecyclerView, one item per Reaction, with the emoji code and,
 * when more than one user reacted, a formatted count. Binding an item checks two things: whether
 * the message's sender is the current user, and whether the current user is among this reaction's
 * users (asked of the MessageHolder). Those two flags pick one of four background and count-color
 * styles. A click hands the reaction's code to the supplied callback.
 */
package im.actor.core.modules.chats.view.adapter

import android.content.Context
import android.graphics.Color
import android.text.SpannableStringBuilder
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Reaction
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder
import im.actor.sdk.R
import im.actor.sdk.databinding.ReactionItemsBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.view.emoji.smiles.Smiles

class MessagesReactionAdapter(
        private val reactions: List<Reaction>,
        private val senderId: Int,
        private val messageHolder: MessageHolder,
        val onReactionClickListener: (code: String) -> Unit
    ) : RecyclerView.Adapter<MessagesReactionAdapter.ViewHolder>() {

    /**
     * Both fields are assigned in onCreateViewHolder; setReactionStyle reads context, so no item
     * can be styled before a holder has been created.
     */
    private lateinit var context: Context
    private lateinit var binding: ReactionItemsBinding

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        binding = ReactionItemsBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        context = parent.context
        return ViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.fetchData(reactions[position])
    }

    override fun getItemCount() = reactions.size

    inner class ViewHolder(private val binding: ReactionItemsBinding): RecyclerView.ViewHolder(binding.root) {

        fun fetchData(reaction: Reaction){
            // The raw code goes through Smiles.replaceSmile for display only; the click handler
            // still sends the unreplaced reaction.code.
            val code = Smiles.replaceSmile(SpannableStringBuilder(reaction.code).toString())
            val size = reaction.users.size
            // This compares the message's senderId with the current uid, not the reaction's users,
            // so it is the same for every item of one message.
            val isMyReaction = senderId == ActorSDKMessenger.myUid()
            val hasMyReactionOnTheSelectedCode = messageHolder.isMyUidInReactionsUser(reaction)

            setReactionStyle(binding, isMyReaction,hasMyReactionOnTheSelectedCode)
            setUI(size, code )
            setActionListener(reaction)
        }

        private fun setUI(size: Int, code: CharSequence){
            binding.reactionTV.text = code
            binding.reactionQuantityTV.apply {
                typeface = Fonts.regular()
                // A reaction from one user shows only the emoji with an empty count; with 3 users
                // the count shows the formatted "3".
                text = if(size > 1) LayoutUtil.formatNumber(size.toString()) else ""
                if(size > 1) {
                    val layoutParams = this.layoutParams as ViewGroup.MarginLayoutParams
                    // The 10-pixel left margin is only set when a count is shown.
                    layoutParams.setMargins(10,0,0,0)
                    this.layoutParams = layoutParams
                }
            }
        }
        private fun setActionListener(reaction: Reaction){
            binding.root.setOnClickListener {
                onReactionClickListener.invoke(reaction.code)
            }
        }
    }

    /**
     * Two of the four cases share a style: own message with own reaction, and another's message
     * without own reaction, both get background_myself_reactions and light_grey_dash text.
     */
    private fun setReactionStyle(binding: ReactionItemsBinding, isMyReaction: Boolean, hasMyReactionOnTheSelectedCode: Boolean) {
        val color2 = ContextCompat.getColor(context, R.color.light_grey_dash)
        val color3 = Color.WHITE

        binding.apply {
            if(isMyReaction) {
                if(hasMyReactionOnTheSelectedCode) {
                    rootContent.setBackgroundResource(R.drawable.background_myself_reactions)
                    reactionQuantityTV.setTextColor(color2)
                } else {
                    rootContent.setBackgroundResource(R.drawable.background_reactions_gray)
                    reactionQuantityTV.setTextColor(color3)
                }
            } else {
                if (hasMyReactionOnTheSelectedCode){
                    rootContent.setBackgroundResource(R.drawable.background_reactions)
                    reactionQuantityTV.setTextColor(color3)
                } else {
                    rootContent.setBackgroundResource(R.drawable.background_myself_reactions)
                    reactionQuantityTV.setTextColor(color2)
                }
            }
        }
    }
}
