/*
 * Builds the list of peers that the messages held by a ForwardFragment can be forwarded to, and
 * tracks which of them the user has ticked. Rows come either from the forward dialogs display list
 * (rebuilt by initListFromDialogs on every onCollectionChanged) or from a search display list
 * (initListFromSearch). Both paths filter groups by type and by the user's rights in them, and
 * both put the current user's own chat first. FastForwardVH binds each peer and toggles it in and
 * out of selectedPeers, except for network groups, which open a ForwardDialogFragment that picks
 * peers into that network's entry in networks. Each selection change goes to selectChangeListener,
 * and unbind detaches the adapter from its lists.
 */
package im.actor.sdk.controllers.conversation.forward

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.core.entity.content.DocumentContent
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.collections.SparseArray
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.databinding.ForwardMenuFastForwardBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.avatar.RoundPlaceHolderDrawable

import java.util.ArrayList

/**
 * widthGetter fixes each row's width when its holder is created, and selectChangeListener always
 * receives the live selectedPeers list.
 */
class FastForwardAdapter(
    private val forwardFragment: ForwardFragment,
    private val widthGetter: WidthGetter,
    internal val selectChangeListener: OnSelectChangeListener?,
) :
    RecyclerView.Adapter<FastForwardAdapter.FastForwardVH>(), DisplayList.Listener {
    /**
     * Built in init with the current user's peer id passed in; this adapter listens to it, so any
     * change reaches onCollectionChanged.
     */
    private var displayList: BindedDisplayList<Dialog>? = null
    /**
     * Replaced on each non-empty search, and the previous one is disposed first; null until the
     * first search.
     */
    private var searchList: BindedDisplayList<SearchEntity>? = null
    /**
     * Used to highlight names in bind; the empty string means the dialog list is showing, and the
     * search listener then ignores late results.
     */
    private var searchText: String? = null
    /**
     * Rows shown, in order; index 0 is always the current user's own chat, shown as saved
     * messages.
     */
    private val currentPeers = arrayListOf<Peer>()
    /**
     * Peers ticked at the top level, in tick order and without duplicates; it outlives list
     * rebuilds, so bind re-checks rows that reappear.
     */
    internal val selectedPeers = arrayListOf<Peer>()
    /**
     * Set once in init: true when any forwarded message is a document, which adds the send-file
     * right check for plain groups.
     */
    private var hasFile: Boolean = false

    /**
     * Keyed by network group id; each list holds the peers picked inside that network and is
     * shared with its ForwardDialogFragment and its row counter.
     */
    internal val networks = SparseArray<ArrayList<Peer>>()

    /**
     * hasFile must be set before the first build because the group filter reads it.
     */
    init {
        displayList =
            ActorSDKMessenger.messenger().getForwardDialogsDisplayList(arrayOf(Peer.user(ActorSDKMessenger.myUid()).uniqueId))
        displayList!!.addListener(this)

        hasFile = forwardFragment.messagesToForward.any { it.content is DocumentContent }

        initListFromDialogs()
    }

    /**
     * Rebuilds currentPeers from a snapshot of the dialogs list; non-group peers are kept as they
     * are, and groups must pass the type and rights checks below.
     */
    fun initListFromDialogs() {
        // A local snapshot that shadows the field; this.displayList below refers to the field.
        val displayList = arrayListOf<Dialog>()
        // Clearing the query removes name highlighting and makes any running search listener
        // ignore its results.
        searchText = ""
        currentPeers.clear()
        networks.clear()

        displayList.addAll(this.displayList?.list ?: arrayListOf())

        currentPeers.add(Peer.user(ActorSDKMessenger.myUid()))
        for (dialog in displayList) {
            if (!currentPeers.contains(dialog.peer)) {
                if (dialog.peer.peerType == PeerType.GROUP) {
                    val group =
                        ActorSDKMessenger.groups()[dialog.peer.peerId] as GroupVM
                    val groupType = group.groupType
                    if ((groupType == GroupType.GROUP)
                        || (groupType == GroupType.WORKGROUP)
                        || (groupType == GroupType.CHANNEL)
                        || (groupType == GroupType.NETWORK)
                    ) {

                        // A network gets its (empty) entry before the guest check, so a network
                        // the user is a guest in still has a key even though its row is skipped.
                        if (groupType == GroupType.NETWORK) {
                            networks.put(dialog.peer.peerId, arrayListOf())
                        }

                        if (group.isGuest.get()) {
                            continue
                        }
                        // A plain group needs the admin-edit or the write right; for example, a
                        // member with neither is dropped.
                        if (groupType == GroupType.GROUP) {
                            if (!group.isCanEditAdmins.get() && !group.isCanWriteMessage.get()) {
                                continue
                            }
                        }
                        // With a document among the messages, a plain group also needs the
                        // admin-edit or the send-file right.
                        if (hasFile) {
                            if (groupType == GroupType.GROUP) {
                                if (!group.isCanEditAdmins.get() && !group.isCanSendFile.get()) {
                                    continue
                                }
                            }
                        }
                        // Channels are shown only to users who can edit admins.
                        if (groupType == GroupType.CHANNEL) {
                            if (!group.isCanEditAdmins.get()) {
                                continue
                            }
                        }
                    } else {
                        // Group types other than the four above are never shown.
                        continue
                    }
                }
                currentPeers.add(dialog.peer)
            }
        }

        // Selected peers that the dialogs no longer yield are added back so their ticks stay
        // visible; a selected group that has a parentId goes into networks[parentId] once instead
        // of becoming a row.
        for (dialog in selectedPeers) {
            if (!currentPeers.contains(dialog)) {
                if (dialog.peerType == PeerType.GROUP) {
                    val group =
                        ActorSDKMessenger.groups()[dialog.peerId] as GroupVM
                    val groupType = group.groupType
                    if (group.parentId.get() != null) {
                        val key = group.parentId.get()!!
                        if (networks.containsKey(key)) {
                            if (!networks[key].contains(dialog)) {
                                networks[key].add(dialog)
                            }
                            continue
                        } else {
                            networks.put(key, arrayListOf())
                            networks[key].add(dialog)
                            continue
                        }
                    }
                    // Same checks as for dialogs, except that NETWORK is not accepted here.
                    if ((groupType == GroupType.GROUP)
                        || (groupType == GroupType.WORKGROUP
                                || groupType == GroupType.CHANNEL)
                    ) {
                        if (group.isGuest.get()) {
                            continue
                        }
                        if (groupType == GroupType.GROUP) {
                            if (!group.isCanEditAdmins.get() && !group.isCanWriteMessage.get()) {
                                continue
                            }
                        }
                        if (hasFile) {
                            if (groupType == GroupType.GROUP) {
                                if (!group.isCanEditAdmins.get() && !group.isCanSendFile.get()) {
                                    continue
                                }
                            }
                        }
                        if (groupType == GroupType.CHANNEL) {
                            if (!group.isCanEditAdmins.get()) {
                                continue
                            }
                        }
                    } else {
                        continue
                    }
                }
                currentPeers.add(dialog)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * An empty query restores the dialog list; otherwise a fresh search list is built and the rows
     * are refilled each time it reports.
     */
    fun initListFromSearch(text: String?) {
        if (text == "" || text?.length == 0) initListFromDialogs()
        else {
            val list = ActorSDKMessenger.messenger().buildSearchDisplayList(false)
            searchList?.dispose()
            searchList = list
            searchText = text
            currentPeers.clear()
            // The list is cleared now and the adapter is notified at once, and again each time
            // the search results are reported.
            currentPeers.add(Peer.user(ActorSDKMessenger.myUid()))
            notifyDataSetChanged()
            // The query is trimmed and lowercased first, so "  Team " searches for "team".
            list.initSearch(text?.trim()?.lowercase(),false)
            // Read the search results each time this search's list reports them, while it is the current one
            list.addListener {
                if (list !== searchList || searchText == "") return@addListener
                currentPeers.clear()
                currentPeers.add(Peer.user(ActorSDKMessenger.myUid()))
                for (dialog in list.list) {
                    if (!currentPeers.contains(dialog.peer)) {
                        if (dialog.peer.peerType == PeerType.GROUP) {
                            val group =
                                ActorSDKMessenger.groups()[dialog.peer.peerId] as GroupVM
                            val groupType = group.groupType
                            // Same type and rights filter as the dialogs path, but no networks
                            // entries are registered here.
                            if ((groupType == GroupType.GROUP) || (groupType == GroupType.WORKGROUP) || (groupType == GroupType.CHANNEL) || (groupType == GroupType.NETWORK)) {
                                if (group.isGuest.get()) {
                                    continue
                                }
                                if (groupType == GroupType.GROUP) {
                                    if (!group.isCanEditAdmins.get() && !group.isCanWriteMessage.get()) {
                                        continue
                                    }
                                }
                                if (hasFile) {
                                    if (groupType == GroupType.GROUP) {
                                        if (!group.isCanEditAdmins.get() && !group.isCanSendFile.get()) {
                                            continue
                                        }
                                    }
                                }
                                if (groupType == GroupType.CHANNEL) {
                                    if (!group.isCanEditAdmins.get()) {
                                        continue
                                    }
                                }
                            } else {
                                continue
                            }
                        } else {
                            // The user's own private chat is already at index 0, so a search hit
                            // for it is skipped to avoid a second row.
                            if (dialog.peer.peerType == PeerType.PRIVATE) {
                                if (dialog.peer.peerId == ActorSDKMessenger.myUid()) {
                                    continue
                                }
                            }
                        }


                        currentPeers.add(dialog.peer)
                    }
                }
                notifyDataSetChanged()
            }

        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): FastForwardVH {
        return FastForwardVH(ForwardMenuFastForwardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: FastForwardVH, position: Int) {
        // Positions index directly into currentPeers, so it must not change between notify and
        // bind.
        holder.bind(currentPeers[position])
    }

    override fun getItemCount() = currentPeers.size

    /**
     * Empties both the top-level selection and every network's picks, reports the empty list, and
     * redraws so bind unchecks every row.
     */
    fun clearSelected() {
        selectedPeers.clear()
        networks.clear()
        selectChangeListener?.onSelectedChanged(selectedPeers)
        notifyDataSetChanged()
    }

    /**
     * Holders are reused; data is the peer bound last, and the listeners set once in init read it
     * at event time.
     */
    inner class FastForwardVH(private val binding: ForwardMenuFastForwardBinding) :
        RecyclerView.ViewHolder(binding.root) {
        private var data: Peer? = null
        private val itemRoot = binding.itemRoot
        private val avatar = binding.image
        private val savedMessageImage = binding.savedMessageImage
        private val chb = binding.check
        private val counter = binding.counter
        private val txtItemName = binding.txtItemName

        init {

            // The width is read once here, so later changes from widthGetter reach only newly
            // created holders.
            binding.root.layoutParams = ViewGroup.LayoutParams(widthGetter.get(), ViewGroup.LayoutParams.WRAP_CONTENT)

            // Tapping a network group opens its sub-dialog instead of toggling; any other row
            // toggles the check box, which runs the change listener below.
            itemRoot.setOnClickListener {
                data?.let {
                    if (it.peerType == PeerType.GROUP) {
                        if ((ActorSDKMessenger.groups()[it.peerId] as GroupVM).groupType == GroupType.NETWORK) {
                            val fragment = ForwardDialogFragment(
                                networks[it.peerId] ?: arrayListOf<Peer>().also { l -> networks.put(it.peerId, l) },
                                forwardFragment
                            )
                            fragment.arguments = Bundle().apply { putInt(KEY_CHAT_PEER, it.peerId) }
                            fragment.setOnSelectedChangeListener(object : ForwardDialogAdapter.OnSelectChangeListener {
                                override fun onSelectedChanged(selectedPeers: ArrayList<Peer>) {
                                    // After a pick inside the network, the row counter is
                                    // refreshed and the top-level selection is reported again.
                                    updateNetworkCounter(it.peerId)
                                    selectChangeListener?.onSelectedChanged(this@FastForwardAdapter.selectedPeers)
                                }
                            })
                            forwardFragment.showForwardDialog(fragment)
                            return@setOnClickListener
                        }
                    }
                }
                chb.toggle()
            }

            // The image views get a 60dp box, while bind draws the avatar at 48dp inside it.
            val dp = Screen.dp(60f)
            avatar.layoutParams = FrameLayout.LayoutParams(dp, dp)
            savedMessageImage.layoutParams = FrameLayout.LayoutParams(dp, dp)
            // Also fires when bind sets isChecked; the contains test keeps duplicates out, and
            // unchecking removes the peer and reports even if it was absent.
            chb.setOnCheckedChangeListener { buttonView, isChecked ->
                val peer = data
                if (isChecked && peer != null) {
                    if (!selectedPeers.contains(peer)) {
                        selectedPeers.add(peer)
                        selectChangeListener?.onSelectedChanged(selectedPeers)
                    }
                } else {
                    selectedPeers.remove(peer)
                    selectChangeListener?.onSelectedChanged(selectedPeers)
                }

                if (isChecked) {
                    chb.visible()
                } else {
                    // An unchecked box is hidden but keeps its layout space.
                    chb.invisible()
                }
            }
        }

        /**
         * Every view state is reset first because the holder may last have shown another peer.
         */
        fun bind(peer: Peer) {
            avatar.unbind()
            counter.gone()
            this.data = peer
            this.avatar.init(Screen.dp(48f), 22f)
            binding.root.alpha = 1f
            itemRoot.isClickable = true
            when (peer.peerType) {
                PeerType.GROUP -> {
                    val group = ActorSDKMessenger.groups()[peer.peerId] as GroupVM
                    // The group name is highlighted with the current query in COLOR_SEARCH.
                    txtItemName.text = SearchHighlight.highlightQuery(group.name.get(), searchText, COLOR_SEARCH)
                    avatar.bind(group)
                    avatar.visible()
                    savedMessageImage.gone()
                    when (group.groupType) {
                        GroupType.NETWORK -> {
                            updateNetworkCounter(peer.peerId)
                        }
                        else -> {}
                    }
                }

                PeerType.PRIVATE -> {
                    val user = ActorSDKMessenger.users()[peer.peerId]
                    txtItemName.text = SearchHighlight.highlightQuery(user.completeName.get(), searchText, COLOR_SEARCH)

                    // The user's own chat shows a bookmark placeholder and the saved-message
                    // label, replacing the name set above.
                    if (peer.peerId == ActorSDKMessenger.myUid()) {
                        val placeHolder =
                            RoundPlaceHolderDrawable(R.drawable.ic_bookmark, binding.root.context)
                        savedMessageImage.setImageDrawable(placeHolder)
                        savedMessageImage.visible()
                        avatar.gone()
                        txtItemName.text = binding.root.context.getString(R.string.saved_message)
                    } else {
                        avatar.bind(user)
                        avatar.visible()
                        savedMessageImage.gone()
                        txtItemName.text = SearchHighlight.highlightQuery(user.completeName.get(), searchText, COLOR_SEARCH)
                    }

                    // Blocked users are dimmed to BLOCKED_ALPHA and the row stops taking taps.
                    if (user.isBlocked.get()) {
                        binding.root.alpha = BLOCKED_ALPHA
                        itemRoot.isClickable = false
                    } else {
                        binding.root.alpha = 1f
                        itemRoot.isClickable = true
                    }
                }

                else -> {}
            }

            // Set last, after data points at this peer, so the change listener adds or removes the
            // right peer.
            chb.isChecked = selectedPeers.contains(peer)
        }

        /**
         * Shows "+N" when the network holds N > 0 picks, for example "+3" for three; a missing
         * entry counts as zero and hides the counter.
         */
        internal fun updateNetworkCounter(networkId: Int) {
            val size = networks[networkId]?.size ?: 0
            if (size > 0) {
                counter.text = "+%s".format(LayoutUtil.formatNumber(size))
                counter.background = ActorStyle.getAccentRectangle18dp(binding.root.context)
                // Alpha 210 out of 255 leaves the accent background slightly translucent.
                counter.background.alpha = 210
                counter.visibility = View.VISIBLE
            } else {
                counter.visibility = View.GONE
            }
        }
    }

    /**
     * Supplies the row width in pixels for ViewGroup.LayoutParams.
     */
    interface WidthGetter {
        fun get(): Int
    }

    /**
     * Called with the live selectedPeers list after each change.
     */
    interface OnSelectChangeListener {
        fun onSelectedChanged(selectedPeers: ArrayList<Peer>)
    }

    /**
     * Any dialogs change rebuilds from dialogs and resets searchText, so an open search's results
     * are replaced and its listener then ignores further reports.
     */
    override fun onCollectionChanged() {
        initListFromDialogs()
    }

    /**
     * Stops dialog updates and disposes the current search list; call it when the adapter is no
     * longer used.
     */
    fun unbind() {
        displayList?.removeListener(this)
        searchList?.dispose()
    }

    companion object {
        private const val COLOR_SEARCH = -16615491
        private const val BLOCKED_ALPHA = 0.3f
        /**
         * Argument key that carries the network group id to ForwardDialogFragment.
         */
        private const val KEY_CHAT_PEER = "chat_peer"
    }
}
