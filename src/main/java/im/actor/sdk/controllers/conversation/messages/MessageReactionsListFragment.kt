/*
 * Lists who reacted to one message, in a bottom sheet. The message and peer ids travel through the
 * fragment arguments. Once the view exists, a coroutine scoped to the view lifecycle fetches the
 * message and flattens its reactions into person and reaction rows for the adapter. Users missing
 * from the local cache are requested, and the list is set again when they arrive so their names
 * and avatars fill in.
 */
package im.actor.sdk.controllers.conversation.messages

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.lifecycleScope
import im.actor.sdk.databinding.MessageReactionsFragmentBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.view.FullBottomSheetFragment
import kotlinx.coroutines.launch

class MessageReactionsListFragment : FullBottomSheetFragment<MessageReactionsFragmentBinding>() {
    companion object {
        /**
         * Stores the ids in the arguments, so they survive the fragment being recreated;
         * onViewCreated reads them back.
         */
        fun create(messageId: Long, peerId: Long): MessageReactionsListFragment {
            return MessageReactionsListFragment().also {
                it.arguments = Bundle().also { bundle ->
                    bundle.putLong("messageId", messageId)
                    bundle.putLong("peerId", peerId)
                }
            }
        }
    }

    override fun onCreateViewBinding(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): MessageReactionsFragmentBinding {
        return MessageReactionsFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        val messageId = requireArguments().getLong("messageId")
        val peerId = requireArguments().getLong("peerId")

        viewLifecycleOwner.lifecycleScope.launch {
            val item = ActorSDKMessenger.messenger().chatModule.getMessage(peerId, messageId)
            // A message that can no longer be found closes the sheet instead of showing an empty
            // list.
            if (item == null) {
                dismiss()
                return@launch
            }

            binding.messageReactionsBackBtn.setOnClickListener {
                // The parent is told only if it implements OnReactionBack; the sheet is dismissed
                // either way.
                val parent = parentFragment as? OnReactionBack
                parent?.onReactionBack(item)
                dismiss()
            }

            val adapter = MessageReactionsListAdapter()
            binding.messageReactionsListRV.adapter = adapter

            val peopleToLoadUids = mutableListOf<Long>()
            val peopleWithReaction = mutableListOf<PeopleWithReaction>()

            item.reactions?.forEach { reaction ->
                // Single-letter codes 'A'..'O' are not listed as people reactions
                if (reaction.code.length == 1 && reaction.code[0] in 'A'..'O') {
                    return@forEach
                }
                // Each user of each reaction becomes one row. For example, "👍" with users [5, 7]
                // and "B" with user [9] give two rows, 5 and 7, because "B" is skipped. If 7 is
                // not cached, only 7 is requested.
                reaction.users.forEach { uid ->
                    peopleWithReaction.add(PeopleWithReaction(uid, reaction.code))
                    if (ActorSDKMessenger.users().getOrNull(uid.toLong()) == null) {
                        peopleToLoadUids += uid.toLong()
                    }
                }
            }

            if (peopleToLoadUids.isNotEmpty()) {
                ActorSDKMessenger.messenger().moduleContext.updatesModule.loadRequiredPeers(peopleToLoadUids.toTypedArray())
                    .then {
                        // The same list is assigned again once the peers load, so rows bound
                        // before then now find their users in the cache.
                        adapter.items = peopleWithReaction
                        adapter.notifyDataSetChanged()
                    }
            }

            // The list is shown at once without waiting for the load, so rows for uncached users
            // start out with blank names.
            adapter.items = peopleWithReaction
        }
    }
}
