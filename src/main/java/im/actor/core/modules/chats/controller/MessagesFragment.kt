/*
 * Shows a chat's messages in a paged RecyclerView where position 0 is the newest item, drawn at
 * the bottom, and keeps the view on the right message. onViewCreated builds the view model from
 * the parent fragment's generic type and sets up the list. It then picks the first load: from the
 * bottom, centered just past the last read date, or centered on a message id from the arguments.
 * Each load cancels the previous paging job, submits pages to MessagesAdapter and waits on the
 * adapter's load state through onLoadComplete before scrolling. After that, a flow of the last
 * message drives auto-scroll or the scroll FAB, scroll callbacks mark messages read and show a
 * floating date, and the pinned bar and group call banner follow their own observed data.
 */
package im.actor.core.modules.chats.controller

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import android.widget.LinearLayout
import androidx.core.view.doOnNextLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Transformations
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.ChatLinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import im.actor.core.api.updates.UpdateMeetStarted
import im.actor.core.entity.Dialog
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.StickerContent
import im.actor.core.modules.chats.storage.ChatItemModel
import im.actor.core.modules.chats.view.adapter.MessagesAdapter
import im.actor.core.modules.chats.view.adapter.MessagesLoadStateAdapter
import im.actor.core.modules.chats.view.adapter.holder.AbsMessageViewHolder
import im.actor.core.modules.chats.view.adapter.holder.MessageHolder
import im.actor.core.modules.chats.view.viewmodel.BaseChatViewModel
import im.actor.core.modules.jitsi.CustomJitsiMeetActivity
import im.actor.core.modules.jitsi.model.CallState
import im.actor.core.modules.jitsi.model.JitsiMeetData
import im.actor.core.modules.jitsi.model.JitsiMeetState
import im.actor.core.modules.project.controller.OnDatePickerJobDone
import im.actor.core.modules.workspace.controller.DatePickerFragment
import im.actor.core.viewmodel.GroupVM
import im.actor.runtime.Log
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.messages.content.system.AlbumHolder
import im.actor.sdk.controllers.conversation.pin.PinnedCallBacks
import im.actor.sdk.controllers.conversation.view.HashTagSpan
import im.actor.sdk.databinding.FragmentMessagesBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.DateUtils
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import java.lang.reflect.ParameterizedType
import java.util.Date
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.distinctUntilChangedBy
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.launch

/**
 * T is the chat view model; F is the filter model handed to its constructor when that constructor
 * takes two parameters.
 */
abstract class MessagesFragment<T : BaseChatViewModel<F>,F>: BaseViewBindingFragment<FragmentMessagesBinding>(), OnDatePickerJobDone {

    /**
     * Set in onCreate from the EXTRA_PEER argument bytes and read by the view model factory, so
     * the arguments must carry it before the view is created.
     */
    lateinit var peer: Peer
    /**
     * Holds a value only when the arguments contain EXTRA_PARENT_ID; hasParent tests it.
     */
    var parentId: Long? = null
    /**
     * Message rid from the arguments; when set, loadInit centers the first load on this message
     * instead of on the last read date.
     */
    var messageIdToScroll: Long? = null
    var dismissSearchListener: DismissSearchListener? = null
    var showStickersListener: ShowStickersListener? = null
    /**
     * Built on the first idle scroll and reused after that; it calls readLastVisibleMessage.
     */
    var getViewCountRunnable: Runnable? = null
    lateinit var viewModel: T
    lateinit var layoutManager: ChatLinearLayoutManager
    lateinit var messagesAdapter: MessagesAdapter
    /**
     * Collects the current paging flow; each loadBackward or loadCenter cancels it, so only one
     * flow feeds the adapter at a time.
     */
    private var loadJob: Job? = null
    /**
     * Newest message from viewModel.lastMessageFlow, null until the first emission;
     * scrollToBottom, scrollWithSortDate and isAtLogicalBottom read it.
     */
    internal var lastMessage: ChatItemModel.MessageModel? = null
    private var lastMessageObserverJob: Job? = null
    // Whether the list was at its bottom just before its newest rows came in below.
    private var atUiBottomBeforeNewRows = true
    /**
     * While set, scrollToBottom goes back to this quoted message instead of the bottom, and
     * shouldHideFab keeps the FAB shown.
     */
    var parentQuoteMsg: ChatItemModel.MessageModel? = null
    /**
     * Highest sort date already sent as read, so a read goes out only when the visible message is
     * newer than this.
     */
    private var lastRequested: Long = 0L
    var newMessageListener: NewMessageListener? = null
    /**
     * Lets a slide-out animation that ends after a new pin has arrived leave the bar visible.
     */
    private var isOpenPinnedRequested = false
    /**
     * Set to true when the first load centers on the last read date, meaning unread messages
     * follow it.
     */
    var hasUnreadMsg = false
    var hashTagListener: HashTagSpan.HashTagListener? = null
    var onCompleteLoadStateFlowJob: Job? = null
    internal var isFirstTime = true

    /**
     * Set at construction, so the base fragment knows about the media header and the audio and
     * voice player containers from the start.
     */
    init {
        needMediaHeader = true
        audioToolbarContainerId = R.id.messagesAudioPlayerNotificationContainer
        voiceToolbarContainerId = R.id.messagesVoicePlayerNotificationContainer
    }

    fun hasParent(): Boolean {
        return parentId != null
    }

    // Resolves the view model class from the first generic argument of the parent fragment's class hierarchy.
    protected fun createViewModel(): T {
        var viewModelClass: Class<BaseChatViewModel<F>>? = null
        // The search starts at the parent fragment's class, not this one's; with no parent
        // fragment the loop never runs and the exception below is thrown.
        var clazz: Class<*>? = parentFragment?.javaClass
        while (clazz != null) {
            val superClass = clazz.genericSuperclass
            // Only the first type argument is checked, and only when it is a plain Class; a nested
            // generic argument is a ParameterizedType and is passed over.
            val type = (superClass as? ParameterizedType)?.actualTypeArguments?.getOrNull(0)
            val typeClass = type as? Class<*>
            if (typeClass != null && BaseChatViewModel::class.java.isAssignableFrom(typeClass)) {
                viewModelClass = typeClass as Class<BaseChatViewModel<F>>
                break
            }
            clazz = clazz.superclass
        }
        if (viewModelClass == null) {
            throw Exception(IllegalArgumentException("ViewModel constructor can not be resolved. Override createViewModel method."))
        }
        // The constructor is chosen by its parameter count: none, the peer alone, or the peer plus
        // getInitialLocalLoadFilterModel; a count of three or more throws. It always takes
        // constructors[0], the first one reflection lists.
        val vmFactory = object : ViewModelProvider.Factory {
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                val constructor = modelClass.constructors[0]
                val size = constructor.parameterTypes.size
                return when {
                    size == 0 -> constructor.newInstance() as T
                    size == 1 -> constructor.newInstance(peer) as T
                    size == 2 -> constructor.newInstance(
                        peer,
                        getInitialLocalLoadFilterModel()
                    ) as T
                    else -> throw Exception(IllegalArgumentException("ViewModel constructor can not be resolved. Override createViewModel method."))
                }
            }
        }
        // The fragment is the owner, so the same instance comes back for as long as the fragment's
        // ViewModelStore lives.
        return ViewModelProvider(this, vmFactory)[viewModelClass as Class<T>]
    }

    /**
     * Supplies the second constructor argument when the view model's constructor has two
     * parameters.
     */
    abstract fun getInitialLocalLoadFilterModel(): F

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // With no arguments, peer stays uninitialized and the first read of it throws.
        arguments?.also { bundle ->
            peer = Peer.fromBytes(bundle.getByteArray("EXTRA_PEER"))
            // containsKey is checked first because getLong returns 0 for a missing key, which
            // would look like a real id.
            if (bundle.containsKey("EXTRA_PARENT_ID")) {
                parentId = bundle.getLong("EXTRA_PARENT_ID")
            }
            if (bundle.containsKey("message_id_to_scroll")) {
                messageIdToScroll = bundle.getLong("message_id_to_scroll")
            }
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): FragmentMessagesBinding {
        return FragmentMessagesBinding.inflate(inflater, container, false)
    }


    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Order matters: loadInit, bindPin and subscribeHashTagLiveData read viewModel, and
        // loadInit submits pages to the adapter that configureRV creates.
        viewModel = createViewModel()

        configureRV()
        loadInit()
        bindPin()

        subscribeHashTagLiveData()

        bindJitsiMeet()
    }

    /**
     * Only group chats show the call banner; for any other peer it stays hidden. The group's
     * meetData is JSON: null hides the banner, anything else is parsed into JitsiMeetData to pick
     * the label and icon.
     */
    private fun bindJitsiMeet() {
        if (peer.peerType == PeerType.GROUP) {
            bind((ActorSDKMessenger.groups()[peer.peerId] as GroupVM).meetData){ data, mgs->
                if (data == null) {
                    binding.jitsiMeetContainerLL.gone()
                } else {
                    val jitsiMeetData = Gson().fromJson(data, object : TypeToken<JitsiMeetData>() {}.type) as JitsiMeetData
                    binding.jitsiMeetContainerLL.visible()
                    // A null isVideoOff counts as video on, so the video label and icon are shown.
                    val drawable = if (jitsiMeetData.isVideoOff ?: false) {
                        binding.jitsiMeetTV.text = getString(R.string.profile_call)
                        tintDrawable(R.drawable.ic_phone, Color.WHITE)
                    } else {
                        binding.jitsiMeetTV.text = getString(R.string.profile_video_call)
                        tintDrawable(R.drawable.ic_video, Color.WHITE)
                    }
                    // The compound drawable slots are physical left and right, so putting the icon
                    // on the left in RTL and on the right otherwise keeps it at the text's end
                    // side in both cases.
                    if (LayoutUtil.isRTL()) {
                        binding.jitsiMeetTV.setCompoundDrawablesWithIntrinsicBounds(drawable, null, null, null)
                    } else {
                        binding.jitsiMeetTV.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null)
                    }
                    binding.jitsiMeetContainerLL.setOnClickListener {
                        val brandConfig = ActorSDKMessenger.messenger().brandConfigModule.brandConfig
                        // Without a meet base URL, no join is attempted; a toast appears instead.
                        if (brandConfig?.meetBaseUrl.isNullOrEmpty()) {
                            toast("ERROR_IN_MEET_BASE_URL")
                            return@setOnClickListener
                        }
                        // Once the join succeeds, the shared call state is posted as ANSWERED with
                        // an update built from the returned meetData. The join intent is built
                        // from that returned data, not from the banner's data.
                        execute(ActorSDKMessenger.messenger().jitsiModule.joinMeet(peer)) { }.then { meet ->
                            ActorSDKMessenger.messenger().jitsiModule.currentJitsiMeetLiveData.postValue(
                                JitsiMeetState(
                                    callState = CallState.ANSWERED,
                                    updateMeetStarted = UpdateMeetStarted(
                                        ActorSDKMessenger.messenger().jitsiModule.buildApiPeer(this.peer),
                                        meet.meetData
                                    )
                                )
                            )
                            val jitsiMeetData = Gson().fromJson(meet.meetData, object : TypeToken<JitsiMeetData>() {}.type) as JitsiMeetData
                            startActivity(
                                CustomJitsiMeetActivity.getJoinIntent(
                                    requireActivity(),
                                    peer,
                                    jitsiMeetData
                                )
                            )
                        }
                    }
                }
            }
        } else {
            binding.jitsiMeetContainerLL.gone()
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        lastMessageObserverJob?.cancel()
        messagesAdapter.dispose()
    }

    private fun subscribeHashTagLiveData() {
        val hashTagLiveData = viewModel.hashTagLiveData
        // Null or blank hashtags are dropped; only real ones reach hashTagListener, and nothing
        // happens if no listener is set.
        hashTagLiveData.observe(viewLifecycleOwner) { hashTag ->
            if (!hashTag.isNullOrBlank()) {
                hashTagListener?.onHashTagClicked(hashTag)
            }
        }
    }

    /**
     * Chooses the first load. When there is a last read date, the load centers on lastReadSortDate
     * + 1. For example, with last read 1000 and loaded dates [1500, 1200, 1000],
     * getPositionBySortDate(1001) picks the 1200 row, the oldest unread one.
     */
    private fun loadInit() {
        viewLifecycleOwner.lifecycleScope.launch {
            if (messageIdToScroll == null) {
                // takeIf turns 0 into null, so a chat that was never read loads from the bottom.
                val lastReadSortDate = viewModel.getLastReadDate()?.takeIf { it > 0L }
                if (lastReadSortDate == null) {
                    loadBackward {
                        bindLastMessageForScrollToBottom()
                    }
                } else {
                    loadCenter(centerSortDate = lastReadSortDate + 1) {
                        hasUnreadMsg = true
                        bindLastMessageForScrollToBottom()
                    }
                }
            }
            else {
                // The target is looked up locally first. If it is found, the load centers on it
                // and highlights it; if not, the newest page loads and the message is requested
                // from the server, and ScrollWithRidLoadCallback takes over from there.
                val scrollToMessage = viewModel.getMessageByRid(messageIdToScroll!!)
                if (scrollToMessage != null) {
                    loadCenter(centerSortDate = scrollToMessage.sortDate) {
                        highlightWithRid(scrollToMessage.rid)
                        bindLastMessageForScrollToBottom()
                    }
                } else {
                    loadBackward {
                        bindLastMessageForScrollToBottom()
                        viewModel.remoteLoadMessageByRid(messageIdToScroll!!, ScrollWithRidLoadCallback(this@MessagesFragment, messageIdToScroll!!, true, requireContext()))
                    }
                }
            }
        }
    }

    /**
     * Restarts the collector of viewModel.lastMessageFlow. Each time the last message changes, it
     * is stored, passed to newMessageListener, and then either scrolled to or announced through
     * the FAB.
     */
    fun bindLastMessageForScrollToBottom(serviceMessageFilterChanged: Boolean = false) {
        lastMessageObserverJob?.cancel()
        lastMessageObserverJob = viewLifecycleOwner.lifecycleScope.launch {
            // Comparing by rid means edits to the same message never scroll the list again; a
            // change to null still passes and clears lastMessage.
            viewModel.lastMessageFlow.distinctUntilChangedBy { it?.rid }.collectLatest { lastMessage ->
                this@MessagesFragment.lastMessage = lastMessage
                // A null last message is stored, but it reaches neither the listener nor the
                // scroll logic.
                if (lastMessage == null) return@collectLatest
                newMessageListener?.onNewMessage(lastMessage)
                // A new message moves the list only when it was at the bottom before the
                // message's row came in, or the service-message filter changed. Otherwise the FAB
                // is shown and the user's position is kept.
                val atBottom = if (isMessageExistInAdapter(lastMessage.rid)) atUiBottomBeforeNewRows else isAtUiBottom()
                if (serviceMessageFilterChanged || atBottom) {
                    scrollToBottom()
                } else {
                    showScrollFab(0)
                }
            }
        }
    }

    /**
     * Runs onComplete when the adapter's refresh for the load that was just started has finished.
     * Any earlier wait is cancelled first, so only the newest load's callback can fire.
     */
    internal fun onLoadComplete(onComplete: () -> Unit) {
        onCompleteLoadStateFlowJob?.cancel()
        onCompleteLoadStateFlowJob = viewLifecycleOwner.lifecycleScope.launch {
            val loadState = messagesAdapter.loadStateFlow
            // loadStateFlow emits the adapter's current state when collection starts; without this
            // flag, the NotLoading left over from the previous load would fire onComplete before
            // the new pages arrive.
            var refreshStarted = false
            // Loading states are dropped, and so is any state seen before this load's refresh
            // starts. An Error refresh reaches the collector but does nothing. onComplete runs on
            // every NotLoading refresh until onCompleteLoadStateFlowJob is cancelled, which the
            // callbacks in loadBackward and loadCenter do once they have scrolled.
            loadState.filter {
                if (it.refresh is LoadState.Loading) refreshStarted = true
                refreshStarted && it.refresh !is LoadState.Loading
            }
                .collectLatest {
                    if (it.refresh is LoadState.NotLoading) {
                        onComplete.invoke()
                    }
                }
        }
    }

    /**
     * Loads from the newest message backwards. On completion, the wait is cancelled so later
     * refreshes don't jump the list, position 0 (the newest row, at the bottom) is shown, and then
     * after runs.
     */
    private fun loadBackward(after: (() -> Unit)? = null) {
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadBackward(
                getFistVisibleItem = {
                    getFirstVisibleItem()
                }
            ).collectLatest {
                // submitData suspends while this PagingData is in use; collectLatest cancels it
                // when a newer PagingData arrives.
                messagesAdapter.submitData(it)
            }
        }

        onLoadComplete {
            onCompleteLoadStateFlowJob?.cancel()
            layoutManager.scrollToPosition(0)

            after?.invoke()
        }
    }

    /**
     * Loads pages around centerSortDate and scrolls to the matching row once a refresh finishes.
     * If no loaded row matches (position -1), the wait stays active and the next NotLoading
     * refresh tries again; only a found row cancels it.
     */
    private fun loadCenter(centerSortDate: Long, after: (() -> Unit)? = null) {
        loadJob?.cancel()
        loadJob = viewLifecycleOwner.lifecycleScope.launch {
            viewModel.loadCenter(
                centerSortDate,
                getFistVisibleItem = {
                    getFirstVisibleItem()
                }
            ).collectLatest {
                messagesAdapter.submitData(it)
            }
        }
        onLoadComplete {
            val position = getPositionBySortDate(centerSortDate)
            if (position == -1) return@onLoadComplete
            onCompleteLoadStateFlowJob?.cancel()
            // Row 0 gets an offset of Int.MIN_VALUE, which LinearLayoutManager treats as no
            // offset. Any other row is placed a third of the list height in, e.g. 300 px for a 900
            // px list.
            val offset = if (position == 0) Int.MIN_VALUE else layoutManager.height / 3
            layoutManager.scrollToPositionWithOffset(position, offset)
            // Newer messages put in front before the list is laid out (the page before this one
            // loads at once) shift the target: the scroll follows them until the next layout.
            val follow = object : RecyclerView.AdapterDataObserver() {
                var target = position
                override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                    // Rows inserted after the target are older and don't move it. Inserts at or
                    // before it shift it by itemCount, e.g. target 5 with 3 rows added at 0
                    // becomes 8.
                    if (positionStart > target) return
                    target += itemCount
                    layoutManager.scrollToPositionWithOffset(target, offset)
                }
            }
            messagesAdapter.registerAdapterDataObserver(follow)
            // The observer is removed at the next layout, so later inserts, such as new incoming
            // messages, no longer move the view.
            binding.collection.doOnNextLayout { messagesAdapter.unregisterAdapterDataObserver(follow) }
            after?.invoke()
        }
    }

    /**
     * Builds the layout manager and adapter, the floating date label, read reporting on idle
     * scroll, and the scroll FAB. Some of this depends on the group's type and on whether the user
     * is a member.
     */
    private fun configureRV() {
        layoutManager =
            ChatLinearLayoutManager(activity, RecyclerView.VERTICAL, true).apply {
                stackFromEnd = false
            }
        messagesAdapter = MessagesAdapter(this,peer,
            object : MessageBadgeGetter{
                override fun getMessageBadge(message: ChatItemModel, index: Int): View? {
                   return this@MessagesFragment.getMessageBadge(message, index)
                }
            }
        )
        messagesAdapter.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
            // Told before the list lays the new rows out, so it still stands as it did.
            override fun onItemRangeInserted(positionStart: Int, itemCount: Int) {
                // Only inserts at position 0, the newest end, update the flag; older pages loaded
                // above leave it unchanged.
                if (positionStart == 0) atUiBottomBeforeNewRows = isAtUiBottom()
            }
        })
        // Sort date the date label last showed; tapping the label scrolls to that date.
        var lastShownTimestamp: Long? = null
        val handler = Handler(Looper.getMainLooper())
        // Hides the date label if the view binding still exists; it is posted 2 s after any scroll
        // that finds a dated row.
        val hideDateRunnableDelayed = Runnable {
            if (isViewBounded())
             goneView(binding.dateTV, true, true)
        }

        binding.dateTV.setOnClickListener {
            val timestamp = lastShownTimestamp
            if (timestamp != null) scrollWithSortDate(timestamp)
        }
        // A channel the user doesn't belong to is in preview mode, where scrolling never reports
        // reads. Group types other than channel, group and workgroup never show the date label.
        var isInPreviewLockerMOde = false
        var isChannel = false
        var isUnsupportedGroup = false
        if (peer.peerType == PeerType.GROUP) {
            val groupVM = ActorSDKMessenger.groups()[peer.peerId] as GroupVM
            isChannel = groupVM.groupType == GroupType.CHANNEL
            isUnsupportedGroup =  !listOf(GroupType.CHANNEL,GroupType.GROUP,GroupType.WORKGROUP).contains(groupVM.groupType)
            if (isChannel && !groupVM.isMember.get()) {
                isInPreviewLockerMOde = true
            }
        }

        with(binding.collection) {
            AlbumHolder.clearPool()
            setHasFixedSize(true)
            layoutManager = this@MessagesFragment.layoutManager
            // withLoadStateHeaderAndFooter wraps the adapter in a ConcatAdapter with one
            // load-state adapter at each end.
            adapter = messagesAdapter.withLoadStateHeaderAndFooter(
                header =  MessagesLoadStateAdapter(),
                footer =  MessagesLoadStateAdapter()
            )
            val sMainHandler = Handler(Looper.getMainLooper())

            addOnScrollListener(object : RecyclerView.OnScrollListener() {

                override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                    // When scrolling stops, a read of the visible message is posted, unless the
                    // chat is in preview mode.
                    if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                        handler.removeCallbacksAndMessages(null)
                        if (getViewCountRunnable == null) {
                            getViewCountRunnable = Runnable { readLastVisibleMessage() }
                        }
                        if (!isInPreviewLockerMOde)
                            sMainHandler.post(getViewCountRunnable!!)
                    }
                }

                // Every scroll updates lastShownTimestamp and the date label (which hides itself 2
                // s after the last scroll), then decides whether to show the FAB.
                override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                    val lastVisibleItem = this@MessagesFragment.layoutManager.findLastCompletelyVisibleItemPosition()
                    val date = getLastVisibleAbsMessageSortDate()
                    if (date != null) lastShownTimestamp = date
                    if (isUnsupportedGroup) {
                        goneView(binding.dateTV, true, false)
                    } else {
                        date?.let {
                            handler.removeCallbacks(hideDateRunnableDelayed)
                            binding.dateTV.visible()
                            binding.dateTV.text = DateUtils.formatDate(it, requireContext())
                            // The hide is scheduled only while the fragment is attached and not
                            // being removed.
                            if (!isDetached && !isRemoving)
                                handler.postDelayed(hideDateRunnableDelayed, 2000)
                        }
                    }
                    val lastIndexToShowBadge = 2
                    // The FAB shows while scrolling up (dy < 0) or when the last fully visible
                    // position is above 2, e.g. 5. Otherwise hideScrollFab hides it, but only at
                    // both bottoms.
                    if (dy < 0 || lastVisibleItem > lastIndexToShowBadge) {
                        showScrollFab(0)
                    } else {
                        hideScrollFab()
                    }
                }
            })

            changeElevationDuringScroll(this)
        }
        binding.fab.setOnClickListener {
            // Passing true lets scrollToBottom reload from the newest page when the dialog holds a
            // message newer than the collected last message.
            scrollToBottom(true)
        }
    }

    /**
     * Marks the chat read up to the first visible position, which here is the newest visible row.
     * Only a MessageHolder whose message is on the server counts, and a read goes out only for a
     * sort date above lastRequested, so scrolling back to older rows sends nothing.
     */
    internal fun readLastVisibleMessage() {
        val position = layoutManager.findFirstVisibleItemPosition()
        if (position != RecyclerView.NO_POSITION) {
            val viewHolder =
                binding.collection.findViewHolderForAdapterPosition(position)
            var lastItemSortDate: Long? = null
            val holder = viewHolder as? AbsMessageViewHolder
            if (holder is MessageHolder) if (holder.currentMessage.isOnServer()) {
                lastItemSortDate = holder.sortDate
            }
            lastItemSortDate?.let { sortDateToRead ->
                Log.d("MessagesFragment", "lastItemSortDate: $lastItemSortDate")
                if (lastRequested < sortDateToRead) {
                    lastRequested = sortDateToRead
                    ActorSDKMessenger.messenger()
                        .read(peer, sortDateToRead)
                }
            }
        }
    }

    /**
     * Reads the first visible position, which here is the newest visible row. Returns null when
     * nothing is laid out or that row's holder is not an AbsMessageViewHolder.
     */
    internal fun getLastVisibleAbsMessageSortDate(): Long? {
        val firstVisibleItem = layoutManager.findFirstVisibleItemPosition()
        if (firstVisibleItem != RecyclerView.NO_POSITION) {
            val viewHolder =
                binding.collection.findViewHolderForAdapterPosition(firstVisibleItem)
            val holder = viewHolder as? AbsMessageViewHolder
            return holder?.sortDate
        }
        return null
    }

    private fun bindPin() {
        Transformations.distinctUntilChanged(viewModel.pinnedMessage).observe(viewLifecycleOwner) { pinnedMessage ->
           isOpenPinnedRequested=false
            if (pinnedMessage != null) {
                openPinnedMessage(pinnedMessage, true)
            } else {
                closePinnedMessage(true)
            }
        }
    }

    /**
     * Acts only when the bar is visible. With animation, the bar slides out over 250 ms and is
     * hidden at the end, unless openPinnedMessage has set isOpenPinnedRequested in the meantime.
     */
    private fun closePinnedMessage(isAnimate: Boolean) {
        if (binding.pinnedContainer.isVisible) {
            binding.pinnedContainer.clearAnimation()
            if (isAnimate) {
                val animation: Animation = AnimationUtils.loadAnimation(context, androidx.appcompat.R.anim.abc_slide_out_top)
                animation.duration = 250
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        //Need Animation Ignore
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        if (!isOpenPinnedRequested)
                        binding.pinnedContainer.gone()
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        //Need Animation Ignore
                    }
                })
                binding.pinnedContainer.startAnimation(animation)
            } else {
                binding.pinnedContainer.gone()
            }
        }
    }

    /**
     * The slide-in only runs when the bar is hidden, but the pin content and callbacks are set on
     * every call, so a new pin updates a bar that is already visible.
     */
    private fun openPinnedMessage(pinnedMessage: ChatItemModel.MessageModel, animate: Boolean) {
        isOpenPinnedRequested = true
        if (!binding.pinnedContainer.isVisible) {
            binding.pinnedContainer.clearAnimation()
            if (animate) {
                val animation: Animation = AnimationUtils.loadAnimation(context, androidx.appcompat.R.anim.abc_slide_in_top)
                animation.duration = 250
                animation.setAnimationListener(object : Animation.AnimationListener {
                    override fun onAnimationStart(animation: Animation?) {
                        // The bar becomes visible when the animation starts, so the slide is seen.
                        binding.pinnedContainer.visible()
                    }

                    override fun onAnimationEnd(animation: Animation?) {
                        //Need Animation Ignore
                    }

                    override fun onAnimationRepeat(animation: Animation?) {
                        //Need Animation Ignore
                    }
                })
                binding.pinnedContainer.startAnimation(animation)
            } else {
                binding.pinnedContainer.visible()
            }
        }
        binding.pinnedContainer.setPinned(pinnedMessage, peer, object : PinnedCallBacks {
            override fun onCloseClicked(peer: Peer, message: ChatItemModel.MessageModel) {
                // Users with isCanEditAdmins can unpin for everyone after confirming; anyone else
                // only hides this pin for themselves.
                val groupVM = ActorSDKMessenger.groups()[peer.peerId] as GroupVM
                if (groupVM.isCanEditAdmins.get()) {
                    MaterialAlertDialogBuilder(requireContext())
                        .setMessage(getString(R.string.alert_unpin_message))
                        .setNegativeButton(im.actor.sdk.R.string.dialog_cancel, null)
                        .setPositiveButton(im.actor.sdk.R.string.dialog_yes) { _, _ ->
                            if (GlobalUtils.isConnecting()) {
                                toast(im.actor.sdk.R.string.error_connection)

                            }
                            else {
                                ActorSDKMessenger.messenger().unpinMessage(peer)
                                    .failure {
                                        toast(im.actor.sdk.R.string.error_unpin_message)
                                    }
                            }

                        }
                        .show()
                } else {
                    closePinnedForUser(peer, message.rid)
                }
            }

            override fun onContentClick(peer: Peer, message: ChatItemModel.MessageModel) {
                // Tapping the pin scrolls to the pinned message and highlights it.
                scrollWithRid(message.rid, true)
            }
        })
    }

    /**
     * Stores the message rid in preferences under the peer's closed-pin key, then slides the bar
     * out.
     */
    private fun closePinnedForUser(peer: Peer, messageRid: Long) {
        ActorSDKMessenger.messenger().preferences.putLong(
            ActorSDKMessenger.messenger().getClosedPinnedKey(peer),
            messageRid
        )
        closePinnedMessage(true)
    }


    /**
     * Default hooks that do nothing and return false; subclasses override them to handle clicks.
     */
    open fun onLongClick(message: ChatItemModel.MessageModel): Boolean = false
    open fun onClick(message: ChatItemModel.MessageModel, isMenuLock: Boolean): Boolean = false
    open fun onClick(message: ChatItemModel.MessageModel, viewId: Int): Boolean =
        false

    open fun onAvatarClick(uid: Int) {}
    open fun onAvatarLongClick(uid: Int) {}
    open fun onForwardClick(message: ChatItemModel.MessageModel) {}
    /**
     * Badges come only from a parent fragment that implements MessagesFragmentCallback; otherwise
     * every row gets none.
     */
    private fun getMessageBadge(
        message: ChatItemModel,
        index: Int,
    ): View? {
        if (parentFragment is MessagesFragmentCallback<*>)
            return (parentFragment as MessagesFragmentCallback<*>).getMessageBadge(
                message,
                index
            )
        return null
    }

    override fun onDismissed() {
        //Need Ignore
    }


    /**
     * Opens the picker at selectedDate, or at the current time when it is null; the chosen day
     * comes back through onDatePicked.
     */
    fun openDatePicker(selectedDate: Long?) {
        val fragment = DatePickerFragment.create(selectedDate ?: Date().time, false)
        fragment.show(childFragmentManager, "DatePickerFragment")
    }

    /**
     * peek reads an item without triggering page loads. A position outside the list, such as
     * NO_POSITION, throws, and the result is null.
     */
    private fun getFirstVisibleItem(): ChatItemModel? = try {
        messagesAdapter.peek(layoutManager.findFirstVisibleItemPosition())
    } catch (e: Exception) {
        e.printStackTrace();null
    }

    /**
     * Converts each visible message row with toShareModel and skips other item kinds. The result
     * is empty when nothing is laid out or when a peek fails.
     */
    internal fun getVisibleItems(): List<Message> = try {
        val first = layoutManager.findFirstVisibleItemPosition()
        val last = layoutManager.findLastVisibleItemPosition()
        val result = mutableListOf<Message>()
        if (first != RecyclerView.NO_POSITION && last != RecyclerView.NO_POSITION && first <= last) {
            for (i in first..last) {
                val item = messagesAdapter.peek(i)
                if (item != null && item is ChatItemModel.MessageModel) result.add(item.toShareModel())
            }
        }
        result
    } catch (e: Exception) {
        e.printStackTrace();emptyList()
    }

    /**
     * If the message is already loaded, the list scrolls at once. Otherwise it loads around the
     * message's local sort date, or asks the server and hands over to ScrollWithRidLoadCallback.
     */
    fun scrollWithRid(rid: Long, needHighlight: Boolean = false) {
        if (isMessageExistInAdapter(rid))
            doScrollWithRid(rid, needHighlight)
        else {
            viewLifecycleOwner.lifecycleScope.launch {
                val scrollToMessage = viewModel.getMessageByRid(rid)
                if (scrollToMessage != null) {
                    loadCenter(scrollToMessage.sortDate) {
                        if (needHighlight) highlightWithRid(scrollToMessage.rid)
                    }
                } else {
                    viewModel.remoteLoadMessageByRid(rid, ScrollWithRidLoadCallback(this@MessagesFragment, rid, needHighlight, requireContext()))
                }
            }
        }
    }

    fun scrollWithRid(rid: Long, needHighlight: Boolean = false, messageParentRid: Long? = null) {
        // The quoted parent is searched for only among loaded items; a null or unloaded parent rid
        // clears parentQuoteMsg.
        parentQuoteMsg = messageParentRid?.let { parentRid ->
            messagesAdapter.snapshot().items.filterIsInstance<ChatItemModel.MessageModel>().firstOrNull { it.rid == parentRid }
        }
        if (isMessageExistInAdapter(rid))
            doScrollWithRid(rid, needHighlight)
        else {
            viewLifecycleOwner.lifecycleScope.launch {
                val scrollToMessage = viewModel.getMessageByRid(rid)
                if (scrollToMessage != null) {
                    loadCenter(scrollToMessage.sortDate) {
                        if (needHighlight) highlightWithRid(scrollToMessage.rid)
                    }
                } else {
                    viewModel.remoteLoadMessageByRid(rid, ScrollWithRidLoadCallback(this@MessagesFragment, rid, needHighlight, requireContext()))
                }
            }
        }
    }

    /**
     * Runs ScrollWithRidOnComplete for this fragment and suspends until it returns.
     */
    internal suspend fun scrollWithRidOnComplete(rid: Long, needHighlight: Boolean) = ScrollWithRidOnComplete(this, rid, needHighlight)()

    /**
     * At or after the last message's date, goes to the bottom; with no lastMessage, does nothing.
     * Otherwise the loop keeps the last matching index. With loaded dates [500, 400, 400, 300],
     * both 400 and 350 give index 2. For 250, nothing matches because the oldest row has no next
     * row, so loadCenter loads around that date.
     */
    private fun scrollWithSortDate(sortDate: Long) {
        val last = lastMessage ?: return
        if (sortDate >= last.sortDate) scrollToBottom(false) else {
            val items = messagesAdapter.snapshot().items
            var scrollToMessagePosition = -1
            items.forEachIndexed { index, item ->
                val next = if (index + 1 < items.size) items[index + 1] else null
                if (item.sortDate == sortDate || next != null && item.sortDate > sortDate && sortDate > next.sortDate) {
                    scrollToMessagePosition = index//position of latest message with this date
                }
            }
            if (scrollToMessagePosition != -1)
                layoutManager.scrollToPositionWithOffset(
                    scrollToMessagePosition,
                    layoutManager.height / 3
                )
            else loadCenter(centerSortDate = sortDate)
        }
    }

    /**
     * Does nothing when the rid is not among the loaded items; otherwise the row is placed a third
     * of the list height in.
     */
    private fun doScrollWithRid(rid: Long, needHighlight: Boolean) {
        val itemIndex = messagesAdapter.snapshot().items.indexOfFirst { it is ChatItemModel.MessageModel && it.rid == rid }
        if (itemIndex != -1) {
            layoutManager.scrollToPositionWithOffset(itemIndex, layoutManager.height / 3)
            if (needHighlight) highlightWithRid(rid)
        }
    }

    /**
     * Marks the rid in the adapter, then looks for a laid-out MessageHolder showing it and rebinds
     * only that row, stopping at the first match.
     */
    private fun highlightWithRid(rid: Long) {
        messagesAdapter.setHighlightedMessage(rid)
        for (index in 0 until messagesAdapter.itemCount) {
            val viewHolder =
                binding.collection.findViewHolderForAdapterPosition(index)
            if (viewHolder is MessageHolder &&
                viewHolder.currentMessage.rid == rid
            ) {
                messagesAdapter.notifyItemChanged(index)
                break
            }
        }
    }

    open fun addHeader(
        view: View,
        tag: String?,
    ) {
        // The view is added at full width and wrap-content height (-1 and -2), tagged for later
        // lookup; nothing happens once the view binding is gone.
        if (isViewBounded().not()) return
        view.tag = tag
        binding.headerContainer.addView(
            view,
            LinearLayout.LayoutParams(-1, -2)
        )
    }

    open fun getHeaderWithTag(tag: String): View? {
        if (!isViewBounded()) return null
        (0 until binding.headerContainer.childCount).forEach {
            val headerTemp: View = binding.headerContainer.getChildAt(it)
            // Tags are compared with ===, so only the same String instance passed to addHeader
            // matches, not an equal string.
            if (headerTemp.tag === tag) return headerTemp
        }
        return null
    }

    open fun removeHeaderWithTag(tag: String): Boolean {
        if (!isViewBounded()) return false
        // Removes only the first header with that tag and reports whether one was removed.
        val headerView = getHeaderWithTag(tag)
        if (headerView != null) {
           binding. headerContainer.removeView(headerView)
            return true
        }
        return false
    }

    /**
     * Rid of the dialog's last message from the dialogs engine, or 0 when the peer has no dialog
     * entry.
     */
    internal fun getLastMessageRidFromDialog(): Long {
        val lastDialog = ActorSDKMessenger.messenger()
            .moduleContext.messagesModule.dialogsEngine.getValue(peer.uniqueId) as Dialog?
        return lastDialog?.rid ?: 0
    }

    /**
     * Tries the FAB hide first, which only hides at both bottoms. Then it returns when nothing is
     * loaded or lastMessage is null, goes back to a quoted parent if one is set, and otherwise
     * jumps to position 0 or loads around the last message.
     */
    internal fun scrollToBottom(fabClickForScrollToBottom: Boolean = false) {
        hideScrollFab()
        val lastMessage = lastMessage

        if (messagesAdapter.snapshot().isEmpty() || lastMessage==null) return
        if (parentQuoteMsg != null) {
            // Passing a null parent rid clears parentQuoteMsg, so the next call reaches the real
            // bottom.
            scrollWithRid(parentQuoteMsg!!.rid, true, null)
            return
        }

        if (fabClickForScrollToBottom) {
            val lastDialog = ActorSDKMessenger.messenger().moduleContext.messagesModule.dialogsEngine.getValue(peer.uniqueId) as Dialog?
            if ((lastDialog?.sortDate ?: 0) > (lastMessage.sortDate)) {
                loadBackward()
                return
            }
        }

        if (isMessageExistInAdapter(lastMessage.rid)) binding.collection.scrollToPosition(0)
        else loadCenter(centerSortDate = lastMessage.sortDate)
    }

    internal fun isMessageExistInAdapter(rId: Long?): Boolean {
        // Only the adapter's current snapshot is searched, not the whole chat.
        return messagesAdapter.snapshot().items.any {
            it is ChatItemModel.MessageModel && it.rid == rId
        }
    }

    /**
     * Returns the first row whose date equals sortDate, or the oldest row still newer than it;
     * otherwise -1. With [500, 400, 300]: 450 gives 0, 250 gives 2, 600 gives -1. With [500, 400,
     * 400, 300]: 400 gives 1.
     */
    private fun getPositionBySortDate(sortDate: Long): Int {
        val items = messagesAdapter.snapshot().items
        items.forEachIndexed { index, item ->
            val next = if (index + 1 < items.size) items[index + 1] else null
            if (item.sortDate == sortDate || item.sortDate > sortDate && (next == null || sortDate > next.sortDate)) {
                return index
            }
        }
        return -1
    }

    /**
     * A count of 0 hides the unread counter; any other count is formatted into it. The FAB stays
     * hidden at both bottoms when no quoted parent is waiting.
     */
    open fun showScrollFab(unread: Int) {
        if (shouldHideFab()) {
            hideScrollFab()
            return
        }
        if (unread != 0) {
           binding. messagesUnreadCounterTV.visible()
           binding.messagesUnreadCounterTV.text = LayoutUtil.formatNumber(unread)
        } else binding.messagesUnreadCounterTV.gone()
        binding.fab.show()
    }

    open fun hideScrollFab(isForce: Boolean = false) {
        if (isForce || shouldHideFab()) {
            binding.fab.hide()
        }
    }

    /**
     * True only when the list can't scroll further down, the collected last message is the
     * dialog's last message, and parentQuoteMsg is null.
     */
    private fun shouldHideFab(): Boolean = isAtUiBottom() && isAtLogicalBottom() && parentQuoteMsg == null

    /**
     * canScrollVertically(1) is false once the list can't move further down, i.e. the newest row
     * is fully shown.
     */
    private fun isAtUiBottom(): Boolean = !binding.collection.canScrollVertically(1)

    private fun isAtLogicalBottom(): Boolean {
        val lastVisible = getLastMessageRidFromDialog()
        // False while lastMessage is null, since the dialog rid is always a Long, 0 when there is
        // no dialog.
        return lastMessage?.rid == lastVisible
    }

    override fun onDatePicked(dateInMillis: Long) {
        // Scrolls to the start of the picked day, as computed by DateUtils.
        scrollWithSortDate(DateUtils.getStartDateIgnoreCalendarType(dateInMillis))
    }

    /**
     * Lets the adapter ask this fragment for a badge view for a row; null means no badge.
     */
    interface MessageBadgeGetter {
        fun getMessageBadge(
            message: ChatItemModel,
            index: Int,
        ): View?
    }

    /**
     * Called each time the last message's rid changes, before the scroll or FAB decision.
     */
    interface NewMessageListener {
        fun onNewMessage(m: ChatItemModel)
    }

    interface DismissSearchListener {
        fun onDismissSearch()
    }

    interface ShowStickersListener {
        fun onShowStickers(stickerContent: StickerContent)
    }
}
