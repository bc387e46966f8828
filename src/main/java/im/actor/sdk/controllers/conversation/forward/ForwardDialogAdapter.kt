/*
 * Lists the chats in one network that a message can be forwarded to, and tracks which of them the
 * user has ticked. Rows come either from the network's forward dialog list, filtered by group type
 * and the user's rights, or from a search that keeps only this network's groups. Both paths
 * rebuild currentPeers and refresh the whole RecyclerView. Ticking a row in ForwardVH adds or
 * removes its peer in selectedPeers and reports that list to onChangedListener. The dialog
 * listener and the search list stay live until unbind is called.
 */
package im.actor.sdk.controllers.conversation.forward

import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.CompoundButton
import android.widget.FrameLayout
import android.widget.TextView

import androidx.recyclerview.widget.RecyclerView

import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.databinding.ForwardMenuFastForwardBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Screen
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.SearchHighlight
import im.actor.sdk.view.avatar.AvatarView

/**
 * The constructor's selectedPeers is copied into a field of the same name, so ticking rows never
 * changes the caller's list.
 */
class ForwardDialogAdapter(private val widthGetter: WidthGetter, private val networkId: Int, selectedPeers: ArrayList<Peer>, private val onChangedListener: FastForwardAdapter.OnSelectChangeListener, private val hasFile: Boolean) : RecyclerView.Adapter<ForwardDialogAdapter.ForwardVH>(), DisplayList.Listener {
    /**
     * Rows shown, in order. onBindViewHolder indexes into this list, so every change to it is
     * followed by notifyDataSetChanged.
     */
    private val currentPeers = ArrayList<Peer>()
    private val selectedPeers = ArrayList<Peer>()
    private var dialogsDisplayList: DisplayList<Dialog>? = null
    /**
     * The search whose results are currently wanted. It is replaced on each new search, and the
     * listener compares against it by identity to drop stale results.
     */
    private var searchList: BindedDisplayList<SearchEntity>? = null
    /**
     * Empty means dialog mode. Otherwise it holds the query that row names are highlighted
     * against, and the search listener checks it.
     */
    private var searchText = ""

    init {
        // With this adapter registered as a listener, every change to the dialogs runs
        // onCollectionChanged.
        dialogsDisplayList = ActorSDKMessenger.messenger().getNetworkForwardDialogsDisplayList(networkId, null) as DisplayList<Dialog>?
        dialogsDisplayList?.addListener(this)
        // The property is filled before the first build, so that build appends the selected peers.
        this.selectedPeers.addAll(selectedPeers)
        initListFromDialogs()
    }

    /**
     * Rebuilds rows from the dialogs, then appends any selected peer they lack. Filter example: a
     * GROUP where the user cannot edit admins but can write is kept, unless hasFile is true and
     * the user cannot send files. A CHANNEL is kept only if the user can edit admins. A WORKGROUP
     * passes unless the user is a guest. Private peers skip all of these checks.
     */
    fun initListFromDialogs() {
        val dialogs = ArrayList<Dialog>()
        // Clearing the query removes the highlight from rows and makes a running search's listener
        // ignore later results.
        searchText = ""
        currentPeers.clear()
        dialogsDisplayList?.let {
            dialogs.addAll(it.list)
        }

        dialogs.forEach {
            // A peer that appears in several dialogs yields a single row.
            if (!currentPeers.contains(it.peer)) {
                if (it.peer.peerType == PeerType.GROUP) {
                    val group = ActorSDKMessenger.groups().get(it.peer.peerId) as GroupVM
                    val groupType = group.groupType
                    if (groupType != GroupType.GROUP && groupType != GroupType.WORKGROUP && groupType != GroupType.CHANNEL) {
                        return@forEach
                    }
                    if (group.isGuest.get()) {
                        return@forEach
                    }
                    if (groupType == GroupType.GROUP && !group.isCanEditAdmins.get() && !group.isCanWriteMessage.get()) {
                        return@forEach
                    }
                    if (hasFile && groupType == GroupType.GROUP && !group.isCanEditAdmins.get() && !group.isCanSendFile.get()) {
                        return@forEach
                    }
                    if (groupType == GroupType.CHANNEL && !group.isCanEditAdmins.get()) {
                        return@forEach
                    }
                }
                currentPeers.add(it.peer)
            }
        }

        // Selected peers the dialogs lack, for example ones picked during a search, show at the
        // end. The same group checks apply, so a selected group that no longer qualifies is hidden
        // but stays in selectedPeers.
        selectedPeers.forEach {
            if (!currentPeers.contains(it)) {
                if (it.peerType == PeerType.GROUP) {
                    val group = ActorSDKMessenger.groups().get(it.peerId) as GroupVM
                    val groupType = group.groupType
                    if (groupType != GroupType.GROUP && groupType != GroupType.WORKGROUP && groupType != GroupType.CHANNEL) {
                        return@forEach
                    }
                    if (group.isGuest.get()) {
                        return@forEach
                    }
                    if (groupType == GroupType.GROUP && !group.isCanEditAdmins.get() && !group.isCanWriteMessage.get()) {
                        return@forEach
                    }
                    if (hasFile && groupType == GroupType.GROUP && !group.isCanEditAdmins.get() && !group.isCanSendFile.get()) {
                        return@forEach
                    }
                    if (groupType == GroupType.CHANNEL && !group.isCanEditAdmins.get()) {
                        return@forEach
                    }
                }
                currentPeers.add(it)
            }
        }

        notifyDataSetChanged()
    }

    /**
     * Blank input returns to the dialog rows. Otherwise a fresh search runs on the trimmed,
     * lowercased text, while the untrimmed text is kept in searchText for highlighting.
     */
    fun initListFromSearch(searchText: String) {
        if (searchText == "" || searchText.isEmpty()) {
            initListFromDialogs()
            return
        }
        this.searchText = searchText
        currentPeers.clear()
        // Shown empty until the results are reported, and left so when none match.
        notifyDataSetChanged()
        val displayList = ActorSDKMessenger.messenger().buildSearchDisplayList(false)
        // The previous search is disposed before being replaced, so only one search list stays
        // active.
        searchList?.dispose()
        searchList = displayList
        displayList.initSearch(searchText.trim().lowercase(), false)
        // Results are read on the main thread each time this search's list reports them, while it
        // is the current one. Only groups are taken, so private chats never appear in search.
        displayList.addListener {
            // Results from an older search, or results that arrive after the view returned to
            // dialogs, are dropped.
            if (displayList !== searchList || this.searchText == "") return@addListener
            currentPeers.clear()
            // Only groups belonging to this network are listed from search results
            displayList.list.forEach {
                if (!currentPeers.contains(it.peer) && it.peer.peerType == PeerType.GROUP) {
                    val group = ActorSDKMessenger.groups().get(it.peer.peerId) as GroupVM
                    // Groups with no parent, or with a different parent, are skipped.
                    if (group.parentId.get() == null || group.parentId.get() != networkId) {
                        return@forEach
                    }
                    val groupType = group.groupType
                    if (groupType != GroupType.GROUP && groupType != GroupType.WORKGROUP && groupType != GroupType.CHANNEL) {
                        return@forEach
                    }
                    if (group.isGuest.get()) {
                        return@forEach
                    }
                    if (groupType == GroupType.GROUP && !group.isCanEditAdmins.get() && !group.isCanWriteMessage.get()) {
                        return@forEach
                    }
                    if (hasFile && groupType == GroupType.GROUP && !group.isCanEditAdmins.get() && !group.isCanSendFile.get()) {
                        return@forEach
                    }
                    if (groupType == GroupType.CHANNEL && !group.isCanEditAdmins.get()) {
                        return@forEach
                    }
                    currentPeers.add(it.peer)
                }
            }
            notifyDataSetChanged()
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ForwardVH {
        return ForwardVH(ForwardMenuFastForwardBinding.inflate(LayoutInflater.from(parent.context), parent, false))
    }

    override fun onBindViewHolder(holder: ForwardVH, position: Int) {
        holder.bind(currentPeers[position])
    }

    override fun getItemCount() = currentPeers.size

    /**
     * Rebinding unticks every row. Each checkbox that changes state runs its listener, which
     * reports the shortened list.
     */
    fun clearSelected() {
        selectedPeers.clear()
        notifyDataSetChanged()
    }

    /**
     * This fires for any change in the dialogs, even during a search. It rebuilds the rows from
     * the dialogs and clears searchText, so that search's later results are ignored.
     */
    override fun onCollectionChanged() {
        initListFromDialogs()
    }

    /**
     * Call this when the adapter is discarded. Otherwise the dialogs keep calling back into it and
     * the search list stays alive.
     */
    fun unbind() {
        dialogsDisplayList?.removeListener(this)
        searchList?.dispose()
    }

    /**
     * Returns the adapter's own list, not a copy, so later ticks show up in it.
     */
    fun getSelectedList() = selectedPeers

    inner class ForwardVH(private val binding: ForwardMenuFastForwardBinding) : RecyclerView.ViewHolder(binding.root) {
        private var avatar: AvatarView? = null
        private var txtItemName: TextView? = null
        private var chb: CompoundButton? = null
        private var counter: TextView? = null
        private var itemRoot: ViewGroup? = null
        private var data: Peer? = null

        init {
            // Each row takes its width from widthGetter once, when the holder is created. Its
            // height wraps its content.
            binding.root.layoutParams = ViewGroup.LayoutParams(widthGetter.get(), ViewGroup.LayoutParams.WRAP_CONTENT)
        }

        /**
         * Runs on every bind, so the click and check listeners are installed again each time for
         * this holder.
         */
        fun bind(peer: Peer) {
            avatar = binding.image
            chb = binding.check
            counter = binding.counter
            this.txtItemName = binding.txtItemName
            itemRoot = binding.itemRoot
            // Tapping anywhere on the row flips the checkbox, which runs the check listener below.
            itemRoot?.setOnClickListener {
                chb?.isChecked = chb?.isChecked == false
            }
            val size = Screen.dp(60F)
            avatar?.layoutParams = FrameLayout.LayoutParams(size, size)
            chb?.setOnCheckedChangeListener { _, isChecked ->
                if (isChecked && data != null) {
                    // Adding only when the peer is absent keeps selectedPeers free of duplicates
                    // and skips reporting an unchanged list.
                    if (!selectedPeers.contains(data!!)) {
                        selectedPeers.add(data!!)
                        onChangedListener.onSelectedChanged(selectedPeers)
                    }
                } else {
                    // Unticking always reports, even when the peer was not in the list.
                    data?.let { selectedPeers.remove(it) }
                    onChangedListener.onSelectedChanged(selectedPeers)
                }
                // An unticked checkbox is hidden, but tapping the row still toggles it.
                if (isChecked) {
                    chb?.visible()
                } else {
                    chb?.invisible()
                }
            }
            avatar?.unbind()

            // Set before isChecked below, so the check listener acts on the new peer rather than
            // the one this recycled holder showed before.
            this.data = peer
            avatar?.init(Screen.dp(48F), 22F)

            if (peer.peerType == PeerType.GROUP) {
                val group = ActorSDKMessenger.groups().get(peer.peerId) as GroupVM
                // In dialog mode searchText is empty, so the name is shown against an empty query.
                txtItemName?.text = SearchHighlight.highlightQuery(group.name.get(), searchText, 0xFF0277BD.toInt())
                avatar?.bind(group)
            } else if (peer.peerType == PeerType.PRIVATE) {
                val user = ActorSDKMessenger.users().get(peer.peerId) as UserVM
                txtItemName?.text = SearchHighlight.highlightQuery(user.completeName.get(), searchText, 0xFF0277BD.toInt())
                avatar?.bind(user)
            }

            chb?.let {
                // Restores the tick from selectedPeers. CompoundButton runs its listener only when
                // the state actually changes, so a recycled holder that switches state reports the
                // list again, while one already in the right state does not.
                it.isChecked = selectedPeers.contains(data!!)
            }
        }
    }

    interface WidthGetter {
        fun get(): Int
    }

    interface OnSelectChangeListener {
        fun onSelectedChanged(selectedPeers: ArrayList<Peer>, networkId: Int)
    }
}
