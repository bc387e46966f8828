/*
 * Fills the activity's action bar with a chat header each time the fragment resumes, using the
 * peer and menu resource that create stores in the arguments. onCreate reads both back from those
 * arguments. onResume picks one of two header layouts, and bind fills its title, subtitle and
 * avatar from the group or user model. openInfo routes a tap on the header by peer type and group
 * type. Build the fragment through create, because onCreate calls requireArguments and reads the
 * keys "chat_peer" and "menu".
 */
package im.actor.sdk.controllers.conversation.toolbar

import android.os.Bundle
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import androidx.appcompat.app.ActionBar
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.modules.project.util.ProjectIntents
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseFragment
import im.actor.sdk.databinding.BarConversationBinding
import im.actor.sdk.databinding.NetworkBarConversationBinding
import im.actor.sdk.util.ActorSDKMessenger.groups
import im.actor.sdk.util.ActorSDKMessenger.users

/**
 * Puts a chat's title bar on the activity's action bar: avatar, name and member count (or the
 * user's name); a tap opens the group info or the profile. menuResId (0: none) adds the screen's
 * menu, whose items the activity handles.
 */
class ChatToolbarFragment : BaseFragment() {

    private lateinit var peer: Peer
    private var menuResId = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Peer.fromUniqueId reverses the peer.uniqueId long that create stored, so the two calls
        // must stay paired.
        peer = Peer.fromUniqueId(requireArguments().getLong("chat_peer"))
        menuResId = requireArguments().getInt("menu")
        // With menuResId 0 the fragment asks for no options menu, so onCreateOptionsMenu, which
        // inflates menuResId unchecked, is not called for it.
        setHasOptionsMenu(menuResId != 0)
    }

    override fun onResume() {
        super.onResume()
        // Without a support action bar the whole header is skipped.
        val bar: ActionBar = supportActionBar ?: return
        bar.setDisplayShowCustomEnabled(true)
        bar.setDisplayShowTitleEnabled(false)
        bar.setDisplayHomeAsUpEnabled(true)
        val inflater = LayoutInflater.from(requireContext())
        // The && short-circuits, so the groups() lookup runs only for group peers, and only
        // network groups get the network layout.
        val isNetwork = peer.peerType == PeerType.GROUP && groups()[peer.peerId].groupType == GroupType.NETWORK
        if (isNetwork) {
            val view = NetworkBarConversationBinding.inflate(inflater)
            // The custom view is replaced on every resume, so the header is inflated and bound
            // again each time the screen comes back.
            bar.customView = view.root
            bind(view.title, view.subtitle, view.avatarPreview)
            view.titleContainer.setOnClickListener { openInfo() }
        } else {
            val view = BarConversationBinding.inflate(inflater)
            bar.customView = view.root
            bind(view.title, view.subtitle, view.avatarPreview)
            view.titleContainer.setOnClickListener { openInfo() }
        }
    }

    private fun bind(title: android.widget.TextView, subtitle: android.widget.TextView, avatar: im.actor.sdk.view.avatar.AvatarView) {
        if (peer.peerType == PeerType.GROUP) {
            val group = groups()[peer.peerId]
            avatar.bind(group)
            bind(title, group.name)
            // The members count is observed, so the subtitle follows count changes; user chats
            // leave the subtitle as inflated.
            bind(group.membersCount) { count -> subtitle.text = getString(R.string.chat_members_count, count) }
        } else {
            val user = users()[peer.peerId]
            avatar.bind(user)
            bind(title, user.completeName)
        }
    }

    private fun openInfo() {
        // Projects are tested before the plain group branch because a project is also a group
        // peer; swapping the branches would send projects to the group info screen.
        if (peer.peerType == PeerType.GROUP && groups()[peer.peerId].groupType == GroupType.PROJECT) {
            // A project shows its own info screen (lists, tags, settings, administration).
            startActivity(ProjectIntents.openProjectInfo(requireActivity(), peer))
        } else if (peer.peerType == PeerType.GROUP) {
            ActorSDK.sharedActor().startGroupInfoActivity(requireActivity(), peer)
        } else {
            ActorSDKLauncher.startProfileActivity(requireActivity(), peer.peerId)
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        inflater.inflate(menuResId, menu)
    }

    companion object {
        @JvmStatic
        fun create(peer: Peer, menuResId: Int): ChatToolbarFragment = ChatToolbarFragment().apply {
            arguments = Bundle().apply {
                putLong("chat_peer", peer.uniqueId)
                putInt("menu", menuResId)
            }
        }
    }
}
