/*
 * Keeps a hidden list that appears only when the word at the cursor in a group chat starts with
 * "@". The first such word starts one member load, and the result is cached for the fragment's
 * life. When the load arrives, the latest word is matched again: the text after "@" is compared
 * case-insensitively with the start of each member's full name or nick. Tapping a row sends
 * "@nick", or the full name when there is no nick, to a parent AutocompleteCallback and empties
 * the list. Any other word, or a chat that is not a group, empties and hides the list.
 */
package im.actor.sdk.controllers.conversation.mentions

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.FragmentChatMentionItemBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.ActorSDKMessenger.users

/**
 * While the word being typed in a group chat starts with "@", lists the members whose name or
 * nick starts with the rest; a tap hands "@nick" (or the name) to the parent AutocompleteCallback.
 */
class AutocompleteFragment : BaseFragment() {

    private lateinit var peer: Peer
    private var members: List<UserVM>? = null
    private var underlyingView: View? = null
    /**
     * Holds the latest word seen, so a finished load matches what is typed now rather than the
     * word that started the load.
     */
    private var currentWord: String = ""
    /**
     * Stops later words from starting a second load while one is pending. It is reset on success
     * or failure, so a failed load is tried again on the next word.
     */
    private var membersLoading = false
    private val adapter = Adapter()
    private lateinit var list: RecyclerView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        peer = Peer.fromUniqueId(requireArguments().getLong("chat_peer"))
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        list = RecyclerView(requireContext())
        list.layoutManager = LinearLayoutManager(requireContext())
        list.adapter = adapter
        list.visibility = View.GONE
        return list
    }

    /** The view the list is drawn over. */
    fun setUnderlyingView(view: View?) {
        underlyingView = view
    }

    fun onCurrentWordChanged(text: String) {
        currentWord = text
        if (peer.peerType != PeerType.GROUP || !text.startsWith("@")) {
            show(emptyList())
            return
        }
        val known = members
        if (known == null) {
            if (!membersLoading) {
                membersLoading = true
                messenger().loadMembers(peer.peerId, 100, null, null).then { slice ->
                    Runtime.postToMainThread {
                        // postToMainThread moves the cache and adapter update onto the main
                        // thread, and the recursive call then matches the current word against the
                        // new cache.
                        members = slice.members.map { users()[it.uid] }
                        membersLoading = false
                        onCurrentWordChanged(currentWord)
                    }
                }.failure {
                    Runtime.postToMainThread { membersLoading = false }
                }
            }
            // While members are loading, the list keeps whatever it showed before.
            return
        }
        // "@" alone gives an empty query that every non-null name starts with, so all members
        // show. "@Al" matches a name "Alice" or a nick "alan".
        val query = text.substring(1).lowercase()
        show(known.filter { u ->
            u.completeName.get()?.lowercase()?.startsWith(query) == true ||
                    u.nick.get()?.lowercase()?.startsWith(query) == true
        })
    }

    private fun show(items: List<UserVM>) {
        adapter.items = items
        adapter.notifyDataSetChanged()
        // show can run before onCreateView has built the list. The adapter is updated either way,
        // and visibility is set only once the list exists.
        if (::list.isInitialized) list.visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    private inner class Adapter : RecyclerView.Adapter<Adapter.Holder>() {
        var items: List<UserVM> = emptyList()

        inner class Holder(val binding: FragmentChatMentionItemBinding) : RecyclerView.ViewHolder(binding.root)

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
            Holder(FragmentChatMentionItemBinding.inflate(LayoutInflater.from(parent.context), parent, false))

        override fun getItemCount() = items.size

        override fun onBindViewHolder(holder: Holder, position: Int) {
            val user = items[position]
            holder.binding.avatar.bind(user)
            holder.binding.name.text = user.completeName.get()
            holder.binding.mentionHint.text = user.nick.get()?.let { "@$it" } ?: ""
            holder.binding.container.setOnClickListener {
                // The nick takes priority over the name. The picked value goes to the parent, and
                // the list is emptied and hidden at once.
                val nick = user.nick.get()
                (parentFragment as? AutocompleteCallback)?.onMentionPicked(if (nick != null) "@$nick" else user.completeName.get())
                show(emptyList())
            }
        }
    }

    companion object {
        fun create(peer: Peer): AutocompleteFragment = AutocompleteFragment().apply {
            arguments = Bundle().apply { putLong("chat_peer", peer.uniqueId) }
        }
    }
}
