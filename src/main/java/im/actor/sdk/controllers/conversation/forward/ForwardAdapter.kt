/*
 * Renders a list of peers (groups and private chats) as selectable rows for forwarding, while the
 * caller keeps all selection state. Each bind asks getIsSelected and getNetworkSelectedChildCount
 * for the current state, and taps are reported through onSelectChanged and onNetworkClicked, so
 * the caller updates its own state and the row shows it on the next bind. Assigning items redraws
 * the whole list. Network groups show a "+N" counter instead of a checkbox and hand clicks to the
 * caller rather than toggling.
 */
package im.actor.sdk.controllers.conversation.forward

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ForwardMenuFastForwardBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.emoji.smiles.Smiles

class ForwardAdapter(
        private val onSelectChanged: (Peer) -> Unit,
        private val onNetworkClicked: (Int) -> Unit,
        private val getIsSelected: (Peer) -> Boolean,
        private val getNetworkSelectedChildCount: (Int) -> Int
) : RecyclerView.Adapter<ForwardAdapter.FastForwardVH>() {

    /**
     * Any assignment triggers a full notifyDataSetChanged, with no diffing of old and new lists.
     */
    var items: List<Peer> = listOf()
        set(value) {
            field = value
            notifyDataSetChanged()
        }
    /**
     * Read only while binding, so assigning it alone does not re-highlight rows already on screen.
     */
    var query: String = ""
    private val getItem: (index: Int) -> Peer = { index -> items[index]}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastForwardVH {
        val binding = ForwardMenuFastForwardBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return FastForwardVH(binding)
    }

    override fun onBindViewHolder(holder: FastForwardVH, position: Int) {
        holder.bind(getItem(position))
    }

    override fun onViewRecycled(holder: FastForwardVH) {
        super.onViewRecycled(holder)
        holder.unbind()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    inner class FastForwardVH(private val binding: ForwardMenuFastForwardBinding): RecyclerView.ViewHolder(binding.root) {

        init {
            // The avatar is configured once per holder at 48dp, not again on each bind.
            binding.image.init(Screen.dp(48f), 22f)
        }

        fun bind(peer: Peer) {
            // The old listener is removed before isChecked is restored below; otherwise rebinding
            // a recycled row would fire onSelectChanged for whatever peer it showed before.
            binding.check.setOnCheckedChangeListener(null)
            binding.counter.gone()

            if (peer.peerType === PeerType.GROUP) {
                val group = ActorSDKMessenger.groups().get(peer.peerId)
                binding.txtItemName.text = Smiles.replaceSmile(
                        SearchHighlight.highlightQuery(group.name.get(), query, ActorStyle.getPrimaryColor(binding.root.context)))

                binding.image.bind(group)
                binding.root.alpha = 1f
                binding.root.isClickable = true
                binding.image.visible()
                binding.savedMessageImage.gone()

                // Network groups get no checkbox; the counter shows how many of their children are
                // selected, so 3 selected children display as "+3" and 0 hides it.
                if (group.groupType == GroupType.NETWORK) {
                    binding.check.gone()
                    val selectedCount = getNetworkSelectedChildCount(peer.peerId)
                    if (selectedCount > 0) {
                        binding.counter.text = String.format("+%s", LayoutUtil.formatNumber(selectedCount))
                        binding.counter.visible()
                    } else {
                        binding.counter.gone()
                    }
                } else {
                    binding.check.isChecked = getIsSelected(peer)
                    // The checkbox is visible only while checked; unchecked rows hide it entirely.
                    binding.check.visibility = if (binding.check.isChecked) View.VISIBLE else View.GONE
                }

            } else if (peer.peerType === PeerType.PRIVATE) {
                val user = ActorSDKMessenger.users().get(peer.peerId)

                // The user's own chat is shown as saved messages, with a fixed title and icon
                // instead of an avatar and a highlighted name.
                if (peer.peerId == ActorSDKMessenger.myUid()) {
                    binding.savedMessageImage.visible()
                    binding.image.gone()
                    binding.txtItemName.text = binding.root.context.getString(R.string.saved_message)
                } else {
                    binding.image.bind(user)
                    binding.image.visible()
                    binding.savedMessageImage.gone()
                    binding.txtItemName.text = Smiles.replaceSmile(
                            SearchHighlight.highlightQuery(user.completeName.get(), query,
                                    ActorStyle.getPrimaryColor(binding.root.context)))
                }

                // Blocked users are drawn at 30% alpha; the else branch restores full alpha
                // because recycled rows keep the previous values.
                if (user.isBlocked.get()) {
                    binding.root.alpha = 0.3f
                    binding.root.isClickable = false
                } else {
                    binding.root.alpha = 1f
                    binding.root.isClickable = true
                }

                binding.check.isChecked = getIsSelected(peer)
                binding.check.visibility = if (binding.check.isChecked) View.VISIBLE else View.GONE
            }

            // Checking shows the box at once and unchecking animates it out; in both cases the
            // caller is told, so it can flip this peer's selection.
            binding.check.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked) {
                    binding.check.visible()
                } else {
                    ViewUtils.zoomOutView(binding.check)
                }
                onSelectChanged(peer)
            }

            // The group type is looked up again at click time: network rows go to
            // onNetworkClicked, and every other row toggles the checkbox, which runs the listener
            // above.
            binding.root.setOnClickListener {
                if (peer.peerType == PeerType.GROUP
                        && ActorSDKMessenger.groups().get(peer.peerId).groupType == GroupType.NETWORK) {
                    onNetworkClicked(peer.peerId)
                } else {
                    binding.check.toggle()
                }
            }
        }

        fun unbind() {
            // Called from onViewRecycled, so the avatar is released whenever its row leaves the
            // screen.
            binding.image.unbind()
        }
    }
}
