/*
 * Shows the items of one showcase banner row as a draggable list on an edit screen and routes taps
 * on each item to the matching action. The adapter observes the row's items through the fragment's
 * view model and only shows a list whose size matches the banner's item count. It redraws when a
 * new width arrives through onChanged. Each ViewHolder sizes its frame from that cached width and
 * the banner's per-position percentage and ratio. For audio, a holder binds to AudioPlayerService
 * and must unbind before it binds again or is rebound.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.banner

import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.view.isVisible
import androidx.lifecycle.Observer
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.Banner
import im.actor.core.modules.showcase.storage.RowItemModel
import im.actor.core.modules.showcase.storage.RowModel
import im.actor.core.modules.showcase.util.ShowcaseIntents
import im.actor.core.modules.showcase.util.bind
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.activity.BaseActivity
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerService
import im.actor.sdk.controllers.media.player.audio.entity.BaseAudioModel
import im.actor.sdk.databinding.ShowcaseBannerEditItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.FileTypes
import im.actor.sdk.util.Screen
import im.actor.sdk.util.gone
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * Besides being the drag adapter, the class is an Observer<Int>. The Int it receives is taken as
 * the available width.
 */
class EditBannerAdapter(
    val fragment: BaseShowcaseFragment<*>,
    val rowModel: RowModel,
    val recyclerViewMargin: Int
) : DragItemAdapter<RowItemModel, EditBannerAdapter.ViewHolder>(), Observer<Int> {

    /**
     * Built once from rowModel. It supplies the expected item count and the per-position
     * percentage and ratio used for sizing.
     */
    private var banner = Banner(rowModel)
    /**
     * Last known width in px. 0 means not known yet, and onBind then hides each item's frame
     * instead of sizing it.
     */
    var widthCache = 0
    /**
     * Margin in px applied on each side of every item frame. It is also counted twice per item in
     * the width formula.
     */
    val itemMargin = Screen.dp(8f)

    inner class ViewHolder(
        private val binding: ShowcaseBannerEditItemBinding
    ) : DragItemAdapter.ViewHolder(binding.root, R.id.showcaseBannerFL, true) {

        // Holds the result of bindService, so unbind only calls unbindService for a connection
        // that actually bound.
        var isServiceBounded = false
        var serviceConnection: ServiceConnection? = null
        // Set in onBind. The click listeners below are installed once in init and read this field
        // at click time, so they always act on the currently bound item.
        private var rowItemModel: RowItemModel? = null

        init {
            // Routes the media view's play action through the frame's click listener, so playback
            // follows the same dispatch as a tap on the banner.
            binding.showcaseBannerAV.playListener = {
                binding.showcaseBannerFL.callOnClick()
            }

            binding.showcaseInternalIB.setOnClickListener {
                rowItemModel?.let { rowItemModel ->
                    if (rowItemModel.hasInternalShowcase == true) {
                        fragment.requireActivity().apply {
                            startActivity(ShowcaseIntents.openEditShowcase(fragment.requirePeer(), this, rowItemModel.randomId))
                        }
                    }
                }
            }

            // Dispatch order is uid, then url, then liveStreamUrl, then media, then text. The
            // first one present wins, so an item with both a uid and a url always opens the peer.
            binding.showcaseBannerFL.setOnClickListener {
                rowItemModel?.let { rowItemModel ->

                    if (rowItemModel.uid != null) {
                        Peer.fromUniqueId(rowItemModel.uid!!).let { peer ->
                            ActorSDKLauncher.openPeer(fragment.requireActivity() as BaseActivity, peer)
                        }
                    } else if (!rowItemModel.url.isNullOrBlank()) {

                        // Both the item's flag and the module-wide SSO flag must be on. The
                        // fetched token is then appended to the url as the authentication query
                        // parameter, and a failed token request only shows a toast.
                        if (rowItemModel.isSSOEnabled == true && ActorSDKMessenger.messenger().showcaseModule.isSSOEnabled) {

                            fragment.execute(
                                ActorSDKMessenger.messenger().showcaseModule.getSSOToken(rowItemModel.url!!)
                            ).then { t ->
                                AndroidMarkdown.openChrome(
                                    itemView.context,
                                    AndroidMarkdown.appendQueryParam(rowItemModel.url, "authentication", t)
                                )
                            }.failure {
                                fragment.toast(R.string.showcase_sso_failed)
                            }

                        } else {
                            AndroidMarkdown.openChrome(itemView.context, rowItemModel.url)
                        }
                    } else if (!rowItemModel.liveStreamUrl.isNullOrBlank()) {
                        itemView.context.startActivity(
                            Intents.openLiveStreamPlayer(itemView.context, rowItemModel.liveStreamUrl!!, null)
                        )

                    } else if (rowItemModel.media != null) {
                        // The media file id is also the key used to look up the message in the
                        // peer's conversation engine. A null result falls through to the non-video
                        // branch.
                        val fileId = rowItemModel.media!!.file_info.id
                        val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
                            .getConversationEngine(fragment.requirePeer())
                            .getValue(fileId)

                        // Video opens the media viewer directly. Anything else, including a
                        // missing message, goes to the document and audio handling below.
                        if (message?.content is VideoContent) {
                            Intents.openMedia(
                                fragment.requireContext(), fragment.requirePeer(),
                                message, false, true, false
                            )
                        } else {
                            val audioList = ArrayList<BaseAudioModel>()

                            // Only non-voice documents with a FileRemoteSource are handled. Other
                            // content leaves audioList empty, which just releases any earlier
                            // binding.
                            if (
                                message != null &&
                                message.content is DocumentContent
                                &&
                                message.content !is VoiceContent
                            ) {
                                when (val source = (message.content as DocumentContent).source) {
                                    is FileRemoteSource -> {
                                        // With no downloaded path, the click is handed on to the
                                        // banner's media view.
                                        getDownloadedPath(source.fileReference)?.let { downloadedFileUrl ->

                                            if (message.content !is VoiceContent &&
                                                FileTypes.getType((message.content as DocumentContent).ext) == -1
                                            ) {
                                                audioList.add(
                                                    BaseAudioModel(
                                                        source.fileReference.fileName,
                                                        downloadedFileUrl,
                                                        message.rid
                                                    )
                                                )
                                            } else {
                                                itemView.context?.let {
                                                    it.startActivity(
                                                        Intents.openDoc(
                                                            it,
                                                            source.fileName, downloadedFileUrl
                                                        )
                                                    )
                                                }
                                            }
                                        } ?: run {
                                            binding.showcaseBannerAV.callOnClick()
                                        }
                                    }
                                }
                            }

                            // Unbinding first keeps each holder on at most one service connection.
                            // The new connection gets this holder, the adapter, the file id and
                            // the single-entry playlist.
                            if (audioList.isNotEmpty()) {
                                unbind()
                                serviceConnection = EditBannerServiceConnection(
                                    this@ViewHolder,
                                    this@EditBannerAdapter, fileId, audioList
                                ).also { connection ->
                                    isServiceBounded = itemView.context.bindService(
                                        Intent(itemView.context, AudioPlayerService::class.java),
                                        connection, Context.BIND_AUTO_CREATE
                                    )
                                }
                            } else {
                                unbind()
                            }
                        }
                    } else if (!rowItemModel.text.isNullOrBlank()) {
                        fragment.requireActivity().apply {
                            startActivity(ShowcaseIntents.openRowItemDetailTextFrag(fragment.requirePeer(), this, rowItemModel.randomId))
                        }
                    }

                }
            }

            binding.showcaseBannerEditIB.setOnClickListener {
                // Pending items cannot be edited, so taps on them are ignored.
                rowItemModel?.takeIf {
                    !it.isPending
                }?.let { rowItemModel ->
                    fragment.requireActivity().apply {
                        startActivity(
                            ShowcaseIntents.openEditBannerItem(
                                fragment.requirePeer(), this, rowItemModel.randomId,
                                banner.getItemRatio(adapterPosition)
                            )
                        )
                    }
                }
            }

        }

        fun onBind(position: Int) {
            // Holders are recycled, so a service connection left from the previous item is
            // released before the new item is shown.
            unbind()
            rowItemModel = itemList[position]

            // The media view is hidden by default and shown only when the item has media.
            gone(binding.showcaseBannerAV)

            rowItemModel?.media?.let { media ->
                fragment.requirePeer().let { peer ->
                    val message = ActorSDKMessenger.messenger().moduleContext
                        .messagesModule.getConversationEngine(peer).getValue(media.file_info.id) as? Message
                    visible(binding.showcaseBannerAV)
                    // A lookup that is not a Message, or is missing, is shown as music rather than
                    // video.
                    if (message?.content is VideoContent) {
                        binding.showcaseBannerAV.setVideo()
                    } else {
                        binding.showcaseBannerAV.setMusic(peer, media.file_info.id, false)
                    }
                }
            }

            // Without an imageId the image view is hidden. Otherwise it loads the file with the
            // item's access hash, name and size.
            rowItemModel!!.imageId?.let {
                binding.showcaseBannerIV.bind(
                    it, rowItemModel!!.accessHash, rowItemModel!!.fileName,
                    rowItemModel!!.fileSize, fragment.requirePeer(), true
                )
            } ?: gone(binding.showcaseBannerIV)

            binding.showcasePendingIV.let { pendingImageView ->
                rowItemModel!!.isPending.let { isPending ->
                    if (isPending) {
                        // Pending items are drawn at half opacity with a pending marker.
                        itemView.alpha = 0.5f
                        visible(pendingImageView)
                    } else {
                        itemView.alpha = 1f
                        gone(pendingImageView)
                    }
                }
            }

            binding.showcaseInternalIB.isVisible = rowItemModel?.hasInternalShowcase == true

            if (widthCache == 0) {
                // Until a width is known, the frame stays hidden rather than being laid out with a
                // wrong size.
                gone(binding.showcaseBannerFL)
            } else {
                // The width left after all margins is shared between items by their percentage
                val itemWidth = ((widthCache
                        - (recyclerViewMargin * 2)
                        - (itemMargin * 2 * itemList.size)) *
                        banner.getItemPercentage(position) + (itemMargin * 2)).toInt()
                // For example, a width of 1080, a recyclerViewMargin of 16, an itemMargin of 24,
                // two items and a percentage of 0.5 give (1080−32−96)·0.5+48 = 524 px. Two such
                // items fill 1048, which is 1080 minus both outer margins.
                itemView.layoutParams.let { layoutParams ->
                    layoutParams.width = itemWidth
                    itemView.layoutParams = layoutParams
                }

                binding.showcaseBannerFL.layoutParams.let { layoutParams ->
                    (layoutParams as ConstraintLayout.LayoutParams).let { params ->
                        params.dimensionRatio = "H, 1:" + banner.getItemRatio(position)
                        // These start and end margins are the 2·itemMargin added back into
                        // itemWidth, so the frame itself gets the percentage share.
                        params.marginStart = itemMargin
                        params.marginEnd = itemMargin
                        params.topMargin = Screen.dp(6f)
                        params.bottomMargin = Screen.dp(6f)
                    }
                    binding.showcaseBannerFL.layoutParams = layoutParams
                }
                visible(binding.showcaseBannerFL)
            }

        }

        fun unbind() {
            // After unbinding, the connection and flag are cleared, so a second call does nothing.
            if (isServiceBounded && serviceConnection != null) {
                itemView.context.unbindService(serviceConnection!!)
                serviceConnection = null
                isServiceBounded = false
            }
        }
    }

    init {
        // Adding the adapter to the fragment's observers is how onChanged can receive width
        // values.
        fragment.observers.add(this)
        // The list starts empty until the live data delivers items.
        mItemList = emptyList()
        fragment.viewModel.getRowItemsLive(fragment.requirePeer(), rowModel.randomId)
            .observe(fragment.viewLifecycleOwner) {
                it?.let {
                    if (mItemList != it) {
                        // A list whose size differs from banner.itemCount is replaced by an empty
                        // one. If the banner expects 3 items and 2 arrive, nothing is shown rather
                        // than a partial banner.
                        mItemList = if (it.size == banner.itemCount) it else emptyList()
                        notifyDataSetChanged()
                    }
                }
            }
        // A null width from the fragment becomes 0, which hides the frames until a real width
        // arrives.
        widthCache = fragment.width.value ?: 0
    }

    override fun onChanged(t: Int) {
        // The list is redrawn only when the width actually changes, so repeated equal values cost
        // nothing.
        if (widthCache != t) {
            widthCache = t
            notifyDataSetChanged()
        }
    }

    /**
     * The item's randomId serves as the stable id that DragItemAdapter uses to track items while
     * they are dragged.
     */
    override fun getUniqueItemId(position: Int) = mItemList[position].randomId


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder = ViewHolder(
        ShowcaseBannerEditItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
    )

    override fun getItemCount() = mItemList.size

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        // The base drag adapter binds its own state first, then the holder fills in the item
        // content.
        super.onBindViewHolder(holder, position)
        holder.onBind(position)
    }

}
