/*
 * Shows a bottom sheet where the user picks one or more chats and then sends the given messages to
 * each of them. The factory methods put the messages, the source peer and a form or voucher mode
 * flag on a new instance, and onCreate reads the flags back. Two display lists, one for dialogs
 * and one for search, both report to onCollectionChanged, which calls initDialogs to rebuild the
 * filtered peer list that the adapter shows. Selection lives in selectedPeers, plus a per-network
 * subset in selectedNetworks; networkId switches between the top level (0) and one network's child
 * chats. forwardMessages sends every message to every selected peer and then closes the sheet.
 */
package im.actor.sdk.controllers.conversation.forward

import android.content.res.Configuration
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewTreeObserver
import android.widget.Button
import android.widget.TextView
import androidx.recyclerview.widget.GridLayoutManager
import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.MessageQuote
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.SearchEntity
import im.actor.core.entity.content.AbsContent
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.ForwardedFormContent
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.entity.content.VoucherContent
import im.actor.core.entity.content.internal.ContentRemoteContainer
import im.actor.core.modules.chats.controller.BaseChatFragment
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.utils.GalleryScannerActor
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.collections.SparseArray
import im.actor.runtime.generic.mvvm.BindedDisplayList
import im.actor.runtime.generic.mvvm.DisplayList
import im.actor.sdk.databinding.FragmentForwardBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.FullBottomSheetFragment

class ForwardFragment : FullBottomSheetFragment<FragmentForwardBinding>(), DisplayList.Listener {

    companion object {
        /**
         * Sets fields directly rather than through arguments; a null sourcePeer makes
         * forwardMessages skip every message that is neither a form nor a voucher.
         */
        fun create(messagesToForward: Array<ChatItemModel.MessageModel>, sourcePeer: Peer?): ForwardFragment {
            return ForwardFragment().also {
                it.messagesToForward = messagesToForward.toList()
                it.sourcePeer = sourcePeer
            }
        }

        /**
         * Wraps shared Message objects into MessageModel, all tied to the same sourcePeer, and
         * delegates to the other create.
         */
        fun create(messagesToForward: Array<Message>, sourcePeer: Peer): ForwardFragment {
            return create(messagesToForward.map { ChatItemModel.MessageModel.fromSharedModel(it, sourcePeer, 0) }.toTypedArray(), sourcePeer)
        }

        /**
         * Form mode is passed through arguments so onCreate can read it; forwardMessages then
         * treats the single message's content as ForwardedFormContent.
         */
        fun sendForm(message: ChatItemModel.MessageModel, sourcePeer: Peer?): ForwardFragment {
            return ForwardFragment().also {
                it.messagesToForward = listOf(message)
                it.sourcePeer = sourcePeer
                it.arguments = Bundle().also { b ->
                    b.putBoolean("isForwardingForm", true)
                }
            }
        }

        /**
         * No sourcePeer is set because the voucher path in forwardMessages never reads it.
         */
        fun sendVoucher(message: ChatItemModel.MessageModel): ForwardFragment {
            return ForwardFragment().also {
                it.messagesToForward = listOf(message)
                it.arguments = Bundle().also { b ->
                    b.putBoolean("isForwardingVoucher", true)
                }
            }
        }
    }

    private lateinit var forwardAdapter: ForwardAdapter
    private var displayList: BindedDisplayList<Dialog>? = null
    private var searchDisplayList: BindedDisplayList<SearchEntity>? = null

    private var isForwardingForm = false
    private var isForwardingVoucher = false

    /**
     * Every peer the user has ticked, whichever view it was ticked in; forwardMessages sends to
     * exactly this list.
     */
    private var selectedPeers = ArrayList<Peer>()
    /**
     * 0 means the top-level list; any other value is the id of the network group whose child chats
     * are shown.
     */
    private var networkId = 0
    /**
     * Maps a network id to the peers ticked while that network was open, used for the per-network
     * count the adapter shows.
     */
    private val selectedNetworks = SparseArray<ArrayList<Peer>>()
    private var messagesToForward = listOf<ChatItemModel.MessageModel>()
    private var query = ""
    /**
     * Set in onCreate; it tightens the group filter in initDialogs and decides whether the caption
     * option is offered.
     */
    private var hasFile = false
    private var sendAsCopy = false
    private var removeCaption = false
    private var sourcePeer: Peer? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run after a factory has filled messagesToForward, which happens before the fragment
        // is attached.
        hasFile = messagesToForward.any { it.content is DocumentContent || it.content is AlbumContent }
        arguments?.let {
            isForwardingForm = it.getBoolean("isForwardingForm")
            isForwardingVoucher = it.getBoolean("isForwardingVoucher")
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentForwardBinding {
        return FragmentForwardBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Forms and vouchers are sent by dedicated calls that ignore sendAsCopy and removeCaption,
        // so the settings button is hidden in those modes.
        binding.forwardSettingIV.visibility = if (!isForwardingVoucher && !isForwardingForm) View.VISIBLE else View.GONE

        binding.forwardSettingIV.setOnClickListener {
            openSetting()
        }

        binding.forwardSearchCancelIV.setOnClickListener {
            binding.forwardSearchET.setText("")
        }
        binding.forwardSendBtn.setOnClickListener {
            forwardMessages()
        }
        binding.forwardSearchET.addTextChangedListener(object : TextWatcher {
            override fun afterTextChanged(s: Editable?) {
                setQuery(s.toString())
            }

            override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
            override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
        })

        displayList = ActorSDKMessenger.messenger().getForwardDialogsDisplayList(arrayOf(Peer.user(ActorSDKMessenger.myUid()).uniqueId))
        // Both lists call onCollectionChanged on this fragment, so any change to either one
        // rebuilds the shown items.
        displayList!!.addListener(this)

        searchDisplayList = ActorSDKMessenger.messenger().buildSearchDisplayList(false)
        searchDisplayList!!.addListener(this)

        setUpNetworkToolbar()
        setUpRecyclerView()

        initDialogs()
    }

    override fun onStart() {
        super.onStart()
        (parentFragment as? BaseChatFragment<*, *>)?.emojiKeyboard?.dismiss(true)
    }

    override fun onDestroyView() {
        // The toolbar avatar is unbound while the binding still exists, before the base class
        // tears down the view.
        binding.forwardNetworkToolbarAvatarAV.unbind()
        super.onDestroyView()
        displayList?.removeListener(this)
        searchDisplayList?.removeListener(this)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        setUpLayoutManager()
    }

    override fun onBackPressed(): Boolean {
        // Inside a network view, back returns to the top level instead of closing the sheet.
        if (networkId != 0) {
            setNetworkId(0)
            return true
        }

        return super.onBackPressed()
    }

    private fun setUpNetworkToolbar() {
        binding.forwardNetworkToolbarAvatarAV.init(Screen.dp(40f), 22f)
        binding.forwardNetworkToolbarTitleTV.typeface = Fonts.bold()
        binding.forwardNetworkToolbarBackIV.setOnClickListener {
            setNetworkId(0)
        }
    }

    private fun setUpRecyclerView() {
        // Toggling a peer updates selectedPeers and, when a network is open, that network's subset
        // too; get with a default creates the subset list, and put stores it only the first time.
        // Example: ticking peer P in network 5 gives selectedPeers [P] and selectedNetworks[5]
        // [P], so the network row shows a count of 1.
        forwardAdapter = ForwardAdapter(
            onSelectChanged = {
                if (selectedPeers.contains(it)) selectedPeers.remove(it) else selectedPeers.add(it)

                if (networkId != 0) {
                    val list = selectedNetworks.get(networkId, ArrayList())
                    if (list.contains(it)) list.remove(it) else list.add(it)
                    if (!selectedNetworks.containsKey(networkId))
                        selectedNetworks.put(networkId, list)
                }

                onSelectedChanged()
            },
            onNetworkClicked = {
                setNetworkId(it)
            },
            getIsSelected = {
                selectedPeers.contains(it)
            },
            getNetworkSelectedChildCount = {
                selectedNetworks.get(it, ArrayList()).size
            }
        )

        binding.forwardCollectionRV.adapter = forwardAdapter
        setUpLayoutManager()
    }

    /**
     * Called again on configuration change so the column count follows the new width.
     */
    private fun setUpLayoutManager() {
        binding.forwardCollectionRV.let { recyclerView ->
            // The span count depends on the measured width, so wait for the next layout pass
            recyclerView.viewTreeObserver.addOnGlobalLayoutListener(object : ViewTreeObserver.OnGlobalLayoutListener {
                override fun onGlobalLayout() {
                    recyclerView.viewTreeObserver.removeOnGlobalLayoutListener(this)
                    // A new GridLayoutManager is set rather than changing the span count of the
                    // existing one.
                    recyclerView.layoutManager = GridLayoutManager(recyclerView.context, getSpanCount())
                }
            })
        }
    }

    fun getSpanCount(): Int {
        // Falls back to 4 columns before the view is measured. Otherwise it fits 78dp cells after
        // 16dp of padding; at a density of 1, a width of 800px gives (800 − 16) / 78 = 10 columns.
        return if (binding.forwardCollectionRV.width == 0) 4 else (binding.forwardCollectionRV.width - Screen.dp(16f)) / Screen.dp(78f)
    }

    /**
     * Gathers candidates in order (own user at the top level, then dialogs or search results, then
     * selected peers so ticked chats stay visible) and keeps the first copy of each peer that
     * passes the filters.
     */
    private fun initDialogs() {

        val dialogsUids = ArrayList<Peer>()
        val list = ArrayList<Peer>()

        if (networkId == 0) {
            list.add(Peer.user(ActorSDKMessenger.myUid()))
        }
        if (query.isBlank()) {
            displayList?.list?.forEach {
                list.add(it.peer)
            }
            if (networkId == 0) list.addAll(selectedPeers)
            else selectedNetworks.get(networkId)?.let { list.addAll(it) }
        } else {
            searchDisplayList?.list?.forEach {
                list.add(it.peer)
            }
        }

        val listIterator = list.listIterator()

        while (listIterator.hasNext()) {
            val peer = listIterator.next()
            // The same peer can appear both as a dialog and as a selected peer; only its first
            // position is kept.
            if (dialogsUids.contains(peer))
                continue
            if (peer.peerType == PeerType.GROUP) {
                // Groups not loaded locally are dropped.
                val group: GroupVM = ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong()) ?: continue

                if (!listOf(GroupType.GROUP, GroupType.WORKGROUP, GroupType.CHANNEL, GroupType.NETWORK).contains(group.groupType))
                    continue

                // Inside a network, nested network groups are hidden and only groups whose parent
                // is the open network pass.
                if (networkId != 0 && group.groupType == GroupType.NETWORK) continue

                if (networkId != 0 && group.parentId.get() != networkId) continue

                // Guests are always excluded. Since && binds tighter than ||, users who can't edit
                // admins lose every channel, and lose plain groups where they can't write or, when
                // files are forwarded, can't send files. Workgroups pass this check regardless.
                if (group.isGuest.get() || (!group.isCanEditAdmins.get() && (group.groupType == GroupType.CHANNEL || group.groupType == GroupType.GROUP && (!group.isCanWriteMessage.get() || (hasFile && !group.isCanSendFile.get()))))) continue

                // At the top level, a group whose parent is a network the user belongs to is not
                // listed. ListIterator.add puts the copy before the cursor, so next() never
                // returns it, and continue skips adding the current one; such groups show only
                // inside their network's view.
                if (networkId == 0 && group.parentId.get() != null) {
                    val parent: GroupVM? = ActorSDKMessenger.groups().getOrNull(group.parentId.get().toLong())
                    if (parent != null && parent.groupType == GroupType.NETWORK && parent.isMember().get()) {
                        listIterator.add(peer)
                        continue
                    }
                }
            } else if (peer.peerType == PeerType.PRIVATE && networkId != 0) {
                // Private chats appear only at the top level.
                continue
            }
            dialogsUids.add(peer)
        }

        forwardAdapter.items = dialogsUids

        // An empty result shows the empty text in place of the grid.
        if (dialogsUids.isEmpty()) {
            ViewUtils.zoomInView(binding.forwardEmptyTV)
            binding.forwardCollectionRV.gone()
        } else {
            binding.forwardEmptyTV.gone()
            binding.forwardCollectionRV.visible()
            binding.forwardCollectionRV.scheduleLayoutAnimation()
        }
    }

    /**
     * Shows the selection count and allows sending only while at least one peer is selected.
     */
    private fun onSelectedChanged() {
        val size = selectedPeers.size

        val forwardCounterTV: TextView = binding.forwardCounterTV
        if (size == 0) {
            ViewUtils.zoomOutView(forwardCounterTV)
        } else {
            forwardCounterTV.text = LayoutUtil.formatNumber(size)
            ViewUtils.zoomInView(forwardCounterTV)
        }

        val forwardSendBtn: Button = binding.forwardSendBtn
        if (size == 0) {
            forwardSendBtn.isEnabled = false
            forwardSendBtn.alpha = 0.5f
        } else {
            forwardSendBtn.isEnabled = true
            forwardSendBtn.alpha = 1f
        }
    }

    /**
     * Moves the listener from the top-level list to the network's list so that only the current
     * list triggers rebuilds.
     */
    private fun onNetworkSelected() {
        displayList?.removeListener(this)
        displayList = ActorSDKMessenger.messenger().getNetworkForwardDialogsDisplayList(networkId, null)
        displayList!!.addListener(this)

        ViewUtils.zoomInView(binding.forwardNetworkToolbarContainerLL)
        ViewUtils.zoomInView(binding.forwardNetworkToolbarDivider)

        // Fills the toolbar with the network group's avatar and name.
        ActorSDKMessenger.groups().get(networkId).let {
            binding.forwardNetworkToolbarAvatarAV.bind(it)
            binding.forwardNetworkToolbarTitleTV.text = it.name.get()
        }
        initDialogs()
    }

    /**
     * Restores the same top-level dialog list that onViewCreated builds and hides the network
     * toolbar.
     */
    private fun onNetworkCancelled() {
        displayList?.removeListener(this)
        displayList = ActorSDKMessenger.messenger().getForwardDialogsDisplayList(arrayOf(Peer.user(ActorSDKMessenger.myUid()).uniqueId))
        displayList!!.addListener(this)

        binding.forwardNetworkToolbarAvatarAV.unbind()
        binding.forwardNetworkToolbarContainerLL.gone()
        binding.forwardNetworkToolbarDivider.gone()
        initDialogs()
    }

    /**
     * Stores the two forwarding options; the badge on the settings button is shown whenever either
     * option is on.
     */
    fun onSettingChanged(sendAsCopy: Boolean, removeCaption: Boolean) {
        this.sendAsCopy = sendAsCopy
        this.removeCaption = removeCaption
        if (sendAsCopy || removeCaption) {
            ViewUtils.zoomInView(binding.forwardSettingBadgeIV, true)
        } else {
            ViewUtils.zoomOutView(binding.forwardSettingBadgeIV, true)
        }
    }

    private fun openSetting() {
        // removeCaption is passed as null when no file content is being forwarded.
        ForwardSettingFragment.create(sendAsCopy, if (hasFile) removeCaption else null).show(childFragmentManager, "ForwardSettingFragment")
    }

    private fun forwardMessages() {
        if (selectedPeers.isEmpty()) {
            return
        }
        // The outer loop runs once for each selected peer. Messages are sorted by sortDate so each
        // chat receives them in their original order, and return@forEach moves on to the next
        // message, not the next peer.
        selectedPeers.forEach { selectedPeer ->
            messagesToForward.sortedBy { it.sortDate }.forEach { messToForward ->
                if (isForwardingForm) {
                    val generalForwardedFormContent = messToForward.content as ForwardedFormContent
                    ActorSDKMessenger.messenger().sendForwardedForm(
                        selectedPeer, generalForwardedFormContent.formName, generalForwardedFormContent.formData, generalForwardedFormContent.schema, generalForwardedFormContent.senderId,
                        generalForwardedFormContent.date, generalForwardedFormContent.attachments, null, null, null, null, null
                    )
                    return@forEach
                }

                if (isForwardingVoucher) {
                    val generalVoucherContent = messToForward.content as VoucherContent
                    ActorSDKMessenger.messenger().sendVoucher(
                        selectedPeer, generalVoucherContent.name, generalVoucherContent.description, generalVoucherContent.reference,
                        generalVoucherContent.username, generalVoucherContent.userId, generalVoucherContent.accountNumber,
                        generalVoucherContent.tenant, generalVoucherContent.maximumUsage, generalVoucherContent.fromEffectiveDate,
                        generalVoucherContent.toEffectiveDate, generalVoucherContent.sumAmountTarget, generalVoucherContent.amounts,
                        generalVoucherContent.maxAmount, generalVoucherContent.minAmount, generalVoucherContent.currency,
                        generalVoucherContent.createDate, null, null, null, null, null
                    )
                    return@forEach
                }

                // Regular forwarding needs the source chat for the quote; without it the message
                // is skipped.
                val fromPeer = sourcePeer ?: return@forEach
                val fromGroupType = if (fromPeer.peerType == PeerType.GROUP) {
                    ActorSDKMessenger.groups().get(fromPeer.peerId).groupType
                } else {
                    GroupType.OTHER
                }
                // The quote names the channel for channel sources and the message sender for every
                // other source.
                val fromGroupTitle = if (fromGroupType == GroupType.CHANNEL) {
                    ActorSDKMessenger.groups().get(fromPeer.peerId).name.get()
                } else {
                    ActorSDKMessenger.users().get(messToForward.senderId).completeName.get()
                }
                // With caption removal on, document-type contents are rebuilt from their remote
                // container before removeCaption is called, so the original message's content
                // object is left as it was. Albums are rebuilt from their items with null as the
                // second argument.
                val content: AbsContent = if (removeCaption && messToForward.content is DocumentContent) {
                    when (messToForward.content as DocumentContent) {
                        is PhotoContent -> {
                            PhotoContent((messToForward.content as PhotoContent).contentContainer as ContentRemoteContainer).also {
                                it.removeCaption()
                            }
                        }
                        is VideoContent -> {
                            VideoContent((messToForward.content as VideoContent).contentContainer as ContentRemoteContainer).also {
                                it.removeCaption()
                            }
                        }
                        is VoiceContent -> {
                            VoiceContent((messToForward.content as VoiceContent).contentContainer as ContentRemoteContainer).also {
                                it.removeCaption()
                            }
                        }
                        else -> {
                            DocumentContent((messToForward.content as DocumentContent).contentContainer as ContentRemoteContainer).also {
                                it.removeCaption()
                            }
                        }
                    }
                } else if (removeCaption && messToForward.content is AlbumContent) {
                    AlbumContent.create((messToForward.content as AlbumContent).albumItems, null)
                } else {
                    messToForward.content
                }
                // Forwarding as a copy sends no quote. Otherwise an existing forward quote is
                // reused, so the quote keeps the first origin through repeated forwarding; without
                // one, a new quote points at the source peer and message.
                val quote: MessageQuote? = if (!sendAsCopy) {
                    messToForward.quote.takeIf {
                        it != null && it.isForward
                    } ?: MessageQuote(
                        fromPeer,
                        messToForward.rid,
                        messToForward.senderId,
                        fromGroupTitle,
                        null
                    )
                } else {
                    null
                }
                ActorSDKMessenger.messenger().forwardContent(selectedPeer, content, quote, messToForward.ext)
            }
        }
        // Runs once after every peer has been handled.
        onSent()
    }

    /**
     * Tells the parent, if it implements ForwardCallBacks, to hide, hides the gallery scanner,
     * then closes the sheet.
     */
    private fun onSent() {
        (parentFragment as? ForwardCallBacks)?.onHide()
        ActorSDKMessenger.messenger().galleryScannerActor.send(GalleryScannerActor.Hide())
        dismiss()
    }

    /**
     * Does nothing when the id is unchanged, so repeated taps don't rebuild the lists; 0 leads
     * back to the top level.
     */
    private fun setNetworkId(value: Int) {
        if (networkId != value) {
            networkId = value
            if (value == 0) onNetworkCancelled() else onNetworkSelected()
        }
    }

    /**
     * The adapter gets the raw text, while the search runs on the trimmed, lowercased query; a
     * blank query just clears the cancel icon and shows the dialog list again.
     */
    private fun setQuery(value: String) {
        if (query != value) {
            query = value
            forwardAdapter.query = query
            if (value.isNotBlank()) {
                ViewUtils.zoomInView(binding.forwardSearchCancelIV)
                searchDisplayList!!.initSearch(value.trim().lowercase(), false)
            } else {
                ViewUtils.zoomOutView(binding.forwardSearchCancelIV)
            }
            // The search list tells of changes only, so a query typed again after clearing is read
            // now too.
            initDialogs()
        }
    }

    /**
     * Called by both display lists on any change and always rebuilds the whole item list.
     */
    override fun onCollectionChanged() {
        initDialogs()
    }
}
