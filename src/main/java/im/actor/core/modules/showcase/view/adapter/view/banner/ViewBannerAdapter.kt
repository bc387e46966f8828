/*
 * Shows a horizontal row of showcase banner tiles in a RecyclerView, sizes each tile from a cached
 * width, and turns a tap into a chat, web page, live stream, nested showcase, media playback or
 * text detail screen. Each secondary constructor registers the adapter in fragment.observers and
 * subscribes to the fragment's row-item LiveData merged with extLiveData. It role-filters each
 * emission, stores the result in `banner` and mirrors it in `_mItemListLive`, which getItemCount
 * and onBind read. The Slider constructor shows one page of a slider; the RowModel constructor
 * shows the whole row. Int values delivered to onChanged replace the cached width and force a full
 * relayout.
 */
package im.actor.core.modules.showcase.view.adapter.view.banner

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.appcompat.content.res.AppCompatResources
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.MediatorLiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.Observer
import androidx.recyclerview.widget.RecyclerView
import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Banner
import im.actor.core.modules.showcase.entity.Slider
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseConstants
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.bind
import im.actor.core.viewmodel.GroupVM
import im.actor.core.viewmodel.UserVM
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.analytics.AnalyticsEvents
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerService
import im.actor.sdk.controllers.media.player.audio.entity.BaseAudioModel
import im.actor.sdk.databinding.ShowcaseBannerViewItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.GlobalUtils
import im.actor.sdk.util.Screen
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.gone
import im.actor.sdk.util.invisible
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * The primary constructor only stores the fragment and margin; the data subscriptions are set up
 * by the secondary constructors. recyclerViewMargin is subtracted twice, once per side, in the
 * tile width formula.
 */
class ViewBannerAdapter(
    val fragment: BaseShowcaseFragment<*>,
    val recyclerViewMargin: Int // in PX
) : Observer<Int>, RecyclerView.Adapter<ViewBannerAdapter.ViewHolder>() {
    /**
     * In edit mode the internal-showcase button is shown, images are bound with the edit flag, and
     * a tile tap does not open a nested showcase.
     */
    var isEdit = false
    lateinit var mItemList: List<RowItemModel>
    /**
     * Starts as an empty list, so getItemCount is 0 until data arrives; onBind reads it with !!
     * and indexes it by adapter position.
     */
    private val _mItemListLive = MutableLiveData<List<RowItemModel>>(emptyList())
    val mItemListLive: MutableLiveData<List<RowItemModel>>
        get() = _mItemListLive
    /**
     * A value of 0 means no width is known yet, and onBind then skips sizing the tile.
     */
    var widthCache: Int = (fragment.width.value ?: 0)
    /**
     * Set by both secondary constructors before any binding; the code after that reads it with !!.
     */
    var banner: Banner? = null
    /**
     * Applied to both sides of every tile, so each tile uses 2 * itemMargin of the row width.
     */
    val itemMargin: Int = Screen.dp(8f)

    /**
     * Copies the slider into a new Slider, so the later reassignment of rowItemModels does not
     * change the caller's slider_. A page number at or past pageCount gives an empty banner; for
     * example, page 3 of a 3-page slider shows nothing.
     */
    constructor(fragment: BaseShowcaseFragment<*>, slider_: Slider, pageNumber: Int, recyclerViewMargin: Int, isEdit: Boolean) : this(fragment, recyclerViewMargin) {
        fragment.observers.add(this)
        this.isEdit = isEdit
        val slider = Slider(slider_.rowModel, slider_.rowItemModels)
        banner = Banner(slider.rowModel, slider.rowItemModels)
        if (pageNumber < slider.pageCount) {
            banner!!.rowItemModels = slider.getPage(pageNumber).rowItemModels
        } else {
            banner!!.rowItemModels = emptyList()
        }
        _mItemListLive.value = banner!!.rowItemModels

        // wait lifecycle to get liveData
        val viewLifecycleOwnerLiveData = fragment.viewLifecycleOwnerLiveData.value
        // If the fragment's view lifecycle owner is not yet available, no subscription is made and
        // the adapter keeps the page computed above.
        viewLifecycleOwnerLiveData?.let { vlo ->
            val liveData = fragment.viewModel.getRowItemsLive(fragment.requirePeer(), slider.rowModel.randomId)
            // The merged source re-emits the last row list whenever extLiveData changes, so the
            // role filter is applied again even when the rows themselves have not changed. It
            // emits nothing from extLiveData until liveData holds a value.
            val mediatorLiveData = MediatorLiveData<List<RowItemModel>>().apply {
                addSource(liveData) {
                    value = it
                }
                addSource(fragment.extLiveData) {
                    liveData.value?.let {
                        value = it
                    }
                }
            }
            mediatorLiveData.observe(vlo) { rowItemModels ->
                rowItemModels?.let {
                    val currentList = fragment.getRoleFilteredList(rowItemModels)
                    // The new list is compared with the whole slider, not with this page, so a
                    // change anywhere in the slider pages it again.
                    if (slider.rowItemModels == currentList) return@observe // no change, so don't update
                    slider.rowItemModels = currentList
                    if (pageNumber < slider.pageCount) {
                        banner!!.rowItemModels = slider.getPage(pageNumber).rowItemModels
                    } else {
                        banner!!.rowItemModels = emptyList()
                    }
                    _mItemListLive.value = banner!!.rowItemModels
                    // A full refresh is needed because the page can change in size as well as in
                    // content.
                    notifyDataSetChanged()
                }
            }
        }
    }

    /**
     * Uses fragment.viewLifecycleOwner directly, so this constructor must run while the fragment's
     * view exists; otherwise Fragment throws IllegalStateException.
     */
    constructor(fragment: BaseShowcaseFragment<*>, rowModel: RowModel, recyclerViewMargin: Int) : this(fragment, recyclerViewMargin) {
        fragment.observers.add(this)
        banner = Banner(rowModel, emptyList())
        _mItemListLive.value = emptyList()
        val liveData = fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)
        val mediatorLiveData = MediatorLiveData<List<RowItemModel>>().apply {
            addSource(liveData) {
                value = it
            }
            addSource(fragment.extLiveData) {
                liveData.value?.let {
                    value = it
                }
            }
        }
        mediatorLiveData.observe(fragment.viewLifecycleOwner) { rowItemModels ->
            rowItemModels?.let {
                val currentList = fragment.getRoleFilteredList(rowItemModels)
                if (banner?.rowItemModels == currentList) return@observe // no change, so don't update
                // A list whose size matches banner.itemCount is accepted. Otherwise a grid of type
                // ONE is cleared, while any other grid type takes the list as it is. For example,
                // if itemCount is 2 and filtering leaves one item, a ONE grid shows nothing and
                // other grids show that one item.
                if (currentList.size == banner!!.itemCount) {
                    banner!!.rowItemModels = currentList
                } else {
                    if (banner!!.rowModel.gridType == ShowcaseConstants.Companion.BannerGridType.ONE.toString()) banner!!.rowItemModels = emptyList()
                    else banner!!.rowItemModels = currentList
                }
                _mItemListLive.value = banner!!.rowItemModels
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Reused across positions. Click handlers read rowItemModel, which only onBind sets, so a tap
     * before the first bind does nothing.
     */
    inner class ViewHolder(private val binding: ShowcaseBannerViewItemBinding) : RecyclerView.ViewHolder(binding.root) {
        /**
         * True between onServiceConnected and either onServiceDisconnected or unbind.
         */
        var isServiceBounded = false
        private var rowItemModel: RowItemModel? = null
        /**
         * Non-null only while this holder has a live bindService call that unbind has not yet
         * released.
         */
        private var serviceConnection: ServiceConnection? = null

        init {

            // The audio view's play action is routed through the tile's own click handler, so
            // media playback follows the same path as a tile tap.
            binding.showcaseBannerAV.playListener = {
                binding.showcaseBannerFL.callOnClick()
            }
            // Opens the nested showcase in edit form. The button is only visible in edit mode for
            // items that have an internal showcase (see onBind).
            binding.showcaseInternalIB.setOnClickListener {
                rowItemModel?.let { rowItemModel ->
                    if (rowItemModel.hasInternalShowcase == true) {
                        val ctx = fragment.requireActivity()
                        ctx.startActivity(ShowcaseIntents.openEditShowcase(fragment.requirePeer(), ctx, rowItemModel.randomId))
                    }
                }
            }
            // The first matching field decides the action, checked in this order: uid, url,
            // liveStreamUrl, internal showcase (outside edit mode), media, then text.
            binding.showcaseBannerFL.setOnClickListener {
                rowItemModel?.let { rowItemModel ->
                    if (rowItemModel.uid != null) {
                        // uid is a unique id that is decoded into a Peer; groups are handled
                        // separately because web-channel groups can take extra parameters.
                        val peer = Peer.fromUniqueId(rowItemModel.uid!!)
                        if (peer.peerType == PeerType.GROUP) {
                            val groupType = (ActorSDKMessenger.groups().get(peer.peerId) as GroupVM).groupType
                            val params = rowItemModel.params
                            if (groupType == GroupType.WEBCHANNEL && params != null && params.isNotEmpty()) {
                                // Parameters are joined without URL encoding; for example, entries
                                // a=1 and b=2 become "a=1&b=2".
                                val query = params.joinToString("&") { "${it.key}=${it.value}" }
                                ActorSDKLauncher.openPeerUsingExtra(fragment.requireActivity() as BaseActivity, peer, query)
                            } else {
                                ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer)
                            }
                        } else ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer) // open uid
                        if (GlobalUtils.isBalome(peer.peerId)) {
                            AnalyticsEvents.Balome.openBalomeShowcase()
                        }
                    } else if (!(rowItemModel.url.isNullOrBlank())) {
                        var url = rowItemModel.url
                        val userVM = ActorSDKMessenger.users()[ActorSDKMessenger.myUid()] as UserVM
                        // The placeholder is replaced with the current user's first phone number,
                        // or with an empty string if the user has none.
                        url = url?.replace("%user_phone_value%", "${userVM.phones.get().firstOrNull()?.phone ?: ""}")
                        // SSO is used only when both the item and the showcase module enable it.
                        // The token is requested for the item's stored url and fetched
                        // asynchronously. On success the page opens with an "authentication" query
                        // parameter carrying the token; on failure a toast is shown.
                        if (rowItemModel.isSSOEnabled == true && ActorSDKMessenger.messenger().showcaseModule.isSSOEnabled) {
                            fragment.execute(ActorSDKMessenger.messenger().showcaseModule.getSSOToken(rowItemModel.url!!))
                                .then {
                                    AndroidMarkdown.openChrome(itemView.context, AndroidMarkdown.appendQueryParam(
                                            url,
                                            "authentication", it))
                                }
                                .failure {
                                    fragment.toast(R.string.showcase_sso_failed)
                                }
                        } else {
                            AndroidMarkdown.openChrome(itemView.context, url)
                        }
                    } else if (!(rowItemModel.liveStreamUrl.isNullOrBlank())) {
                        // A live stream opens in the player with no extra argument.
                        itemView.context.startActivity(Intents.openLiveStreamPlayer(itemView.context, rowItemModel.liveStreamUrl!!, null))
                    } else if (!isEdit && rowItemModel.hasInternalShowcase == true) {
                        // open next showcase
                        val ctx = fragment.requireActivity()
                        if (isEdit) ctx.startActivity(ShowcaseIntents.openEditShowcase(fragment.requirePeer(), ctx, rowItemModel.randomId))
                        else ctx.startActivity(ShowcaseIntents.openShowcaseView(fragment.requirePeer(), ctx, rowItemModel.randomId))
                    } else if (rowItemModel.media != null) {
                        val media = rowItemModel.media
                        // The media file id is used as the message key in the current peer's
                        // conversation engine; a missing message leads to the non-video path.
                        val mid = media!!.file_info.id
                        val message: Message? = ActorSDKMessenger.messenger().moduleContext.messagesModule
                                .getConversationEngine(fragment.requirePeer()).getValue(mid)
                        // Video messages open the media viewer; every other case goes through the
                        // document and audio path below.
                        if (message?.content is VideoContent) {
                            Intents.openMedia(fragment.requireContext(), fragment.requirePeer(), message, false, true, false)
                        } else {
                            val baseAudioModels = ArrayList<BaseAudioModel>()
                            // For a downloaded remote document, a non-voice file whose extension
                            // FileTypes maps to -1 is queued for the audio player; anything else
                            // opens as a document. If no downloaded path exists, the audio view's
                            // click handler runs instead.
                            if (message != null && message.content is DocumentContent) {
                                val source = (message.content as DocumentContent).source
                                if (source is FileRemoteSource) {
                                    val fileRemoteSource = source
                                    val path = getDownloadedPath(fileRemoteSource.fileReference)
                                    // falls back to the player view when the file is not downloaded or cannot be opened
                                    path?.let {
                                        if (message.content !is VoiceContent && FileTypes.getType((message.content as DocumentContent).ext) == -1) {
                                            val baseAudioModel = BaseAudioModel(fileRemoteSource.fileReference.fileName, path, message.rid)
                                            baseAudioModels.add(baseAudioModel)
                                        } else {
                                            itemView.context?.let {
                                                itemView.context.startActivity(Intents.openDoc(itemView.context,
                                                        fileRemoteSource.fileName, path))
                                            }
                                        }
                                    } ?: binding.showcaseBannerAV.callOnClick()
                                }
                            }
                            // When nothing was queued, any earlier service connection is released
                            // and the tap ends here.
                            if (baseAudioModels.isEmpty()) {
                                unbind()
                                return@setOnClickListener
                            }
                            // Releasing the previous connection first keeps at most one
                            // AudioPlayerService binding per holder.
                            unbind()
                            serviceConnection = object : ServiceConnection {
                                // Playback starts at index 0 of the single-item list, tagged with
                                // "showcase_" plus the media id.
                                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                                    isServiceBounded = true
                                    (service as? AudioPlayerService.LocalBinder)?.service?.playNewMusic(
                                            baseAudioModels, 0, true, fragment.requirePeer(), "showcase_$mid", null)
                                }

                                override fun onServiceDisconnected(name: ComponentName?) {
                                    isServiceBounded = false
                                }
                            }
                            // BIND_AUTO_CREATE starts the service if it is not already running;
                            // the binding stays until unbind is called.
                            itemView.context.bindService(Intent(itemView.context, AudioPlayerService::class.java),
                                    serviceConnection!!, Context.BIND_AUTO_CREATE)
                        }
                    } else if (!(rowItemModel.text.isNullOrBlank())) {
                        // Text-only items open a detail screen keyed by the item's randomId.
                        val ctx = fragment.requireActivity()
                        val intent = ShowcaseIntents.openRowItemDetailTextFrag(fragment.requirePeer(), ctx, rowItemModel.randomId)
                        ctx.startActivity(intent)
                    }
                }
            }
        }

        /**
         * Releases any audio binding left from the item this holder showed before, then loads the
         * item at this position.
         */
        fun onBind(position: Int) {
            unbind()
            rowItemModel = _mItemListLive.value!![position]
            // The audio view is hidden by default and shown only for items that have media.
            binding.showcaseBannerAV.gone()
            if (rowItemModel?.media != null) {
                val conversationEngine = ActorSDKMessenger.messenger().moduleContext.messagesModule
                        .getConversationEngine(fragment.requirePeer())
                val media = rowItemModel?.media
                val mid = media!!.file_info.id
                val message: Message? = conversationEngine.getValue(mid)
                binding.showcaseBannerAV.visible()
                // Chooses video or music mode for the audio view, using the same message lookup as
                // the click handler.
                if (message?.content is VideoContent) {
                    binding.showcaseBannerAV.setVideo()
                } else {
                    binding.showcaseBannerAV.setMusic(fragment.requirePeer(), mid, false)
                }
            }
            rowItemModel?.let { rowItemModel ->
                if (rowItemModel.imageId != null) {
                    // Items with an image id load it fitted to the tile; items without one show a
                    // centred gallery placeholder.
                    binding.showcaseBannerIV.scaleType = ImageView.ScaleType.FIT_CENTER
                    binding.showcaseBannerIV.bind(rowItemModel.imageId!!,
                            rowItemModel.accessHash, rowItemModel.fileName,
                            rowItemModel.fileSize, fragment.requirePeer(), isEdit)
                } else {
                    binding.showcaseBannerIV.scaleType = ImageView.ScaleType.CENTER
                    binding.showcaseBannerIV.setImageDrawable(AppCompatResources.getDrawable(itemView.context, R.drawable.ic_gallery))
                    binding.showcaseBannerIV.visible()
                }
                // Pending items are dimmed to half opacity and show a pending marker; the alpha is
                // reset for other items because holders are reused.
                if (rowItemModel.isPending) {
                    itemView.alpha = 0.5f
                    binding.showcasePendingIV!!.visible()
                } else {
                    itemView.alpha = 1.0f
                    binding.showcasePendingIV!!.gone()
                }
                // The internal-showcase button needs both edit mode and an item that has an
                // internal showcase.
                binding.showcaseInternalIB.visibility = if (isEdit && rowItemModel.hasInternalShowcase == true) View.VISIBLE else View.GONE
            }
            // With no known width yet, the tile's frame is made invisible instead of being sized.
            if (widthCache == 0) {
                //assume first setup will have widthCache == 0, so we need to wait until .visible()
                binding.showcaseBannerFL.invisible()
            } else {
                // The space left after all tile margins and both RecyclerView margins is split by
                // the item's percentage, and the tile's own margins are added back. For example,
                // with width 1080, itemMargin 24, recyclerViewMargin 16 and two items at 0.5 each:
                // (1080 − (96 + 32)) × 0.5 + 48 = 524, so the two tiles fill 1048 pixels.
                val itemTotalWidth = (widthCache - (2 * itemMargin * _mItemListLive.value!!.size + 2 * recyclerViewMargin)) * banner!!.getItemPercentage(position) + 2 * itemMargin
                val lp = itemView.layoutParams
                lp.width = itemTotalWidth.toInt()
                itemView.layoutParams = lp

                // The ratio string sets height = width × item ratio; for example, a ratio of 0.5
                // makes the frame half as tall as it is wide.
                val lpFL = binding.showcaseBannerFL.layoutParams as ConstraintLayout.LayoutParams
                // in ConstraintLayout, Height have higher priority when both Height and Width are set
                lpFL.dimensionRatio = "H, 1:" + banner!!.getItemRatio(position)
                // These margins match the 2 * itemMargin added to the tile width above.
                lpFL.marginStart = itemMargin
                lpFL.marginEnd = itemMargin
                lpFL.topMargin = Screen.dp(6f)
                lpFL.bottomMargin = Screen.dp(6f)
                binding.showcaseBannerFL.layoutParams = lpFL
            }
            binding.showcaseBannerFL.visible()
        }

        /**
         * unbindService is called only for a connection this holder stored, since unbinding a
         * connection that was never registered throws IllegalArgumentException.
         */
        fun unbind() {
            if (serviceConnection != null) {
                itemView.context.unbindService(serviceConnection!!)
                serviceConnection = null
                isServiceBounded = false
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        // attachToRoot is false because RecyclerView attaches item views itself.
        val binding = ShowcaseBannerViewItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
        return ViewHolder(binding)
    }

    /**
     * The count comes from the LiveData list rather than from banner, so it agrees with what
     * onBind indexes.
     */
    override fun getItemCount(): Int {
        val itemList = _mItemListLive.value
        return itemList?.size ?: 0
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        holder.onBind(position)
    }

    /**
     * Only an actual width change triggers a rebind of every tile, because each tile's width
     * depends on widthCache.
     */
    override fun onChanged(t: Int) {
        if (widthCache != t) {
            widthCache = t
            notifyDataSetChanged()
        }
    }
}
