/*
 * Shows a bottom sheet listing who voted for each option of one poll message. The companion
 * builder packs the question, the message rid, the serialized peer and a first row list into the
 * arguments, and onCreate unpacks them. onViewCreated shows those rows at once, then subscribes to
 * the peer's message display list. Each change in that list rebuilds the rows from the live
 * message's reactions. onDestroyView unsubscribes, so the listener only runs while a view exists.
 */
package im.actor.sdk.controllers.activity.poll

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.PollContent
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.controllers.activity.BottomSheetFragment
import im.actor.sdk.databinding.FragmentPollVotersBinding
import im.actor.sdk.util.ActorSDKMessenger

class PollVotersFragment : BottomSheetFragment<FragmentPollVotersBinding>() {

    companion object {
        /**
         * The peer is stored as bytes because a Bundle has no Peer type, and onCreate restores it
         * with Peer.fromBytes. The keys used here must match the ones read there.
         */
        @JvmStatic
        fun create(
            question: String,
            rid: Long,
            peer: Peer,
            items: ArrayList<PollVoterRow>,
        ) = PollVotersFragment().apply {
            arguments = Bundle().apply {
                putString("question", question)
                putLong("rid", rid)
                putByteArray("peer", peer.toByteArray())
                putParcelableArrayList("items", items)
            }
        }
    }

    private var question: String? = null
    private var rid: Long = 0
    private var peer: Peer? = null
    private var initialItems: ArrayList<PollVoterRow>? = null

    private var adapter: PollVoterAdapter? = null
    private var displayList: DisplayList<Message>? = null
    /**
     * This is kept in a field so the same instance can be removed in onDestroyView. Any change in
     * the list triggers a full rebuild, not only changes to this poll's message.
     */
    private val messageListListener: DisplayList.AndroidChangeListener<Message> =
        DisplayList.AndroidChangeListener<Message> { refreshVoters() }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        question = requireArguments().getString("question")
        rid = requireArguments().getLong("rid")
        initialItems = requireArguments().getParcelableArrayList("items")
        peer = requireArguments().getByteArray("peer")?.let { Peer.fromBytes(it) }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentPollVotersBinding {
        return FragmentPollVotersBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(
        view: View,
        savedInstanceState: Bundle?,
    ) {
        super.onViewCreated(
            view,
            savedInstanceState,
        )

        binding.pollVotersTitleTV.text = question

        binding.pollVotersRV.layoutManager = LinearLayoutManager(requireContext())
        adapter = PollVoterAdapter()
        binding.pollVotersRV.adapter = adapter
        // The rows passed by the caller stay on screen until the first list change replaces them.
        // A missing list shows nothing.
        adapter!!.submitList(initialItems ?: emptyList())

        peer?.let {
            displayList = ActorSDKMessenger.messenger().getMessageDisplayList(it)
            displayList?.addAndroidListener(messageListListener)
        }
    }

    override fun onDestroyView() {
        displayList?.removeAndroidListener(messageListListener)
        super.onDestroyView()
    }

    /**
     * Looks the message up by rid in the peer's conversation engine. When there is no peer or no
     * such message, the current rows are kept as they are.
     */
    private fun refreshVoters() {
        val peerNonNull = peer ?: return
        val message =
            ActorSDKMessenger
                .messenger()
                .moduleContext
                .messagesModule
                .getConversationEngine(peerNonNull)
                .getValue(rid) ?: return
        val list = buildVoterRows(message)
        adapter?.submitList(list)
    }

    private fun buildVoterRows(message: Message): ArrayList<PollVoterRow> {
        val list = ArrayList<PollVoterRow>()
        val poll = message.content as? PollContent ?: return list
        val reactions = message.reactions ?: return list

        // Only single-letter codes from A to O count toward the total that the percentages are
        // based on.
        var totalVotes = 0
        for (reaction in reactions) {
            val code = reaction.code
            if (code.length == 1 && code[0] in 'A'..'O') {
                totalVotes += reaction.users.size
            }
        }
        for (reaction in reactions) {
            if (reaction.code.length != 1) continue
            // Maps the letter to an option index, so 'C' gives 2. Codes with no matching option
            // are skipped.
            val optionIndex = reaction.code[0].code - 'A'.code
            if (optionIndex !in poll.options.indices) continue
            val optionText = poll.options[optionIndex] as String
            val voteCount = reaction.users.size
            // Integer division truncates, so 1 vote out of 3 gives 33 and the headers need not add
            // up to 100.
            val percent = if (totalVotes > 0) voteCount * 100 / totalVotes else 0
            // Each option yields a header row with its percentage, followed by one row per voter
            // user id, in the order the reactions come.
            list.add(
                PollVoterRow(
                    isHeader = true,
                    optionText = optionText,
                    percentage = percent,
                ),
            )
            for (uid in reaction.users) {
                list.add(
                    PollVoterRow(
                        isHeader = false,
                        userId = uid,
                        optionText = optionText,
                    ),
                )
            }
        }
        return list
    }
}
