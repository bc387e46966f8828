/*
 * Shows a slider page's row items as draggable banner cells that can be edited, with each cell's
 * width following the fragment's observed width. At construction the adapter registers itself with
 * the fragment's observers and copies the page's row items into the drag list. After that, every
 * new width redraws all cells. Each ViewHolder wires its click handlers once. onBind then fills in
 * media, image, pending and internal-showcase state and sizes the cell from the slider's per-item
 * percentage and ratio. Tapping a banner runs the first action that applies: peer, URL, live
 * stream, media, then text. For some documents the holder binds AudioPlayerService and releases
 * that connection in unbind.
 */
package im.actor.core.modules.showcase.view.adapter.settings.edit.slider.page

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.lifecycle.Observer
import com.woxthebox.draglistview.DragItemAdapter
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.VideoContent
import im.actor.core.entity.content.VoiceContent
import im.actor.core.modules.showcase.controller.BaseShowcaseFragment
import im.actor.core.modules.showcase.entity.SliderPage
import im.actor.core.modules.showcase.storage.RowItemModel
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
import im.actor.sdk.util.getDownloadedPath
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import im.actor.sdk.view.markdown.AndroidMarkdown

/**
 * A drag-and-drop list adapter that also observes an Int width. Item widths depend on that width,
 * so a width change forces every visible cell to rebind.
 */
class EditPageAdapter(
    val fragment: BaseShowcaseFragment<*>,
    var sliderPage: SliderPage,
    val recyclerViewMargin: Int
) : DragItemAdapter<RowItemModel, EditPageAdapter.ViewHolder>(),
    Observer<Int> {

    /**
     * Applied on both the start and end of every cell, so each item uses 2 * itemMargin of the
     * row's width.
     */
    val itemMargin: Int = Screen.dp(8f)
    /**
     * The last width received. A value of 0 means no width is known yet, and onBind then hides the
     * banner frame.
     */
    var widthCache: Int = 0
    /**
     * Redraws only when the width actually changes. The cache is updated before posting, so a
     * repeated value causes no second refresh. runOnUiThread makes notifyDataSetChanged run on the
     * main thread whichever thread delivers the value.
     */
    override fun onChanged(t: Int) {
        if (widthCache != t) {
            widthCache = t
            val adapter = this
            fragment.requireActivity().runOnUiThread {
                adapter.notifyDataSetChanged()
            }
        }
    }

    /**
     * toMutableList gives the drag list its own list, so reordering does not change
     * sliderPage.rowItemModels itself. The width is seeded from the fragment's current value, or 0
     * when that value is null.
     */
    init {
        fragment.observers.add(this)
        mItemList = sliderPage.rowItemModels.toMutableList()
        widthCache = fragment.width.value ?: 0
    }

    /**
     * The drag handle is the banner frame, and the final true lets a long press start the drag.
     */
    inner class ViewHolder(
        private val binding: ShowcaseBannerEditItemBinding
    ) : DragItemAdapter.ViewHolder(binding.root, R.id.showcaseBannerFL, true) {

        /**
         * Set to true only by onServiceConnected, and reset by onServiceDisconnected or unbind.
         */
        var isServiceBounded: Boolean = false
        /**
         * Holds a value from the moment bindService is requested until unbind releases it.
         */
        private var serviceConnection: ServiceConnection? = null
        /**
         * Assigned in onBind. Until then it is null, and the banner and internal-showcase clicks
         * do nothing.
         */
        private var rowItemModel: RowItemModel? = null

        init {

            val holder = this

            // Makes the audio/video view's play action behave the same as tapping the banner.
            binding.showcaseBannerAV.playListener = {
                holder.binding.showcaseBannerFL.callOnClick()
            }

            // Pending items cannot be edited. The current adapterPosition picks both the item and
            // its ratio from the slider.
            this.binding.showcaseBannerEditIB.setOnClickListener {
                if (itemList[holder.adapterPosition].isPending) {
                    return@setOnClickListener
                }
                val fragment = this@EditPageAdapter.fragment
                val activity = fragment.requireActivity()
                activity.startActivity(
                    ShowcaseIntents.openEditBannerItem(
                        fragment.requirePeer(),
                        activity,
                        itemList[holder.adapterPosition].randomId,
                        sliderPage.slider.getItemRatio(holder.adapterPosition)
                    )
                )
            }

            // Opens the item's internal showcase, but only when the item is flagged as having one.
            binding.showcaseInternalIB.setOnClickListener {
                rowItemModel?.let {
                    if (rowItemModel?.hasInternalShowcase == true) {
                        val fragment = this@EditPageAdapter.fragment
                        val activity = fragment.requireActivity()
                        activity.startActivity(
                            ShowcaseIntents.openEditShowcase(
                                fragment.requirePeer(),
                                activity,
                                it.randomId
                            )
                        )
                    }
                }
            }

            // Only the first matching branch runs: a uid opens that peer, a non-blank url opens
            // the browser, a live stream opens the player, media plays or opens, and text opens
            // the detail screen.
            binding.showcaseBannerFL.setOnClickListener {
                rowItemModel?.let {
                    if (it.uid != null) {
                        ActorSDKLauncher.openPeer(
                            fragment.requireActivity() as BaseActivity,
                            Peer.fromUniqueId(it.uid!!)
                        )
                    } else if (!it.url.isNullOrBlank()) {
                        // SSO needs both the item flag and the module-wide flag. The fetched token
                        // is added as an "authentication" query parameter, and a failed fetch
                        // shows a toast instead of opening the page.
                        if (rowItemModel?.isSSOEnabled == true && ActorSDKMessenger.messenger().showcaseModule.isSSOEnabled) {
                            fragment.execute(
                                ActorSDKMessenger.messenger().showcaseModule.getSSOToken(it.url!!)
                            ).then { token ->
                                AndroidMarkdown.openChrome(
                                    holder.itemView.context,
                                    AndroidMarkdown.appendQueryParam(it.url, "authentication", token)
                                )
                            }.failure {
                                fragment.toast(R.string.showcase_sso_failed)
                            }
                        } else {
                            AndroidMarkdown.openChrome(holder.itemView.context, it.url)
                        }
                    } else if (!it.liveStreamUrl.isNullOrBlank()) {
                        holder.itemView.context.startActivity(
                            Intents.openLiveStreamPlayer(
                                holder.itemView.context,
                                it.liveStreamUrl!!,
                                null
                            )
                        )
                    } else if (it.media != null) {
                        // The media file id is used as the rid to look up the matching message in
                        // the current peer's conversation. That message may be null.
                        val rid = it.media!!.file_info.id
                        val message =
                            ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                                fragment.requirePeer()
                            ).getValue(rid)
                        // Video messages open in the media viewer. Every other case, including a
                        // null message, takes the document/audio path.
                        if (message?.content is VideoContent) {
                            Intents.openMedia(
                                fragment.requireContext(),
                                fragment.requirePeer(),
                                message,
                                false,
                                true,
                                false
                            )
                        } else {
                            val baseAudioModels = ArrayList<BaseAudioModel>()
                            // Only remote documents are handled here. If the file is downloaded
                            // and FileTypes recognises its extension (getType is not -1), it opens
                            // as a document. An unrecognised type is collected as an audio model.
                            // If there is no downloaded path, the tap is forwarded to the banner's
                            // audio view.
                            if (message?.content is DocumentContent && message.content !is VoiceContent && (message.content as DocumentContent).source is FileRemoteSource) {
                                getDownloadedPath(((message.content as DocumentContent).source as FileRemoteSource).fileReference)
                                    ?.let { downloadedFile ->
                                        if (message.content is VoiceContent || FileTypes.getType((message.content as DocumentContent).ext) != -1) {
                                            holder.itemView.context.startActivity(
                                                Intents.openDoc(
                                                    holder.itemView.context,
                                                    ((message.content as DocumentContent).source as FileRemoteSource).fileName,
                                                    downloadedFile
                                                )
                                            )
                                        } else {
                                            baseAudioModels.add(
                                                BaseAudioModel(
                                                    ((message.content as DocumentContent).source as FileRemoteSource).fileReference.fileName,
                                                    downloadedFile,
                                                    message.rid
                                                )
                                            )
                                        }
                                    } ?: holder.binding.showcaseBannerAV.callOnClick()
                            }

                            // When nothing was collected, the holder drops any earlier service
                            // connection and stops here.
                            if (baseAudioModels.isEmpty()) {
                                holder.unbind()
                                return@setOnClickListener
                            }

                            // isServiceBounded becomes true only once the service connects;
                            // unbind() releases any earlier connection, connected or not.
                            holder.unbind()
                            // These callbacks only track the connection state in isServiceBounded.
                            holder.serviceConnection = object : ServiceConnection {
                                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                                    holder.isServiceBounded = true
                                }

                                override fun onServiceDisconnected(name: ComponentName?) {
                                    holder.isServiceBounded = false
                                }
                            }
                            // BIND_AUTO_CREATE starts the service if it is not already running.
                            // The connection is kept in the holder so unbind can release it later.
                            holder.itemView.context.bindService(
                                Intent(
                                    holder.itemView.context,
                                    AudioPlayerService::class.java
                                ),
                                holder.serviceConnection!!,
                                Context.BIND_AUTO_CREATE
                            )
                        }
                    } else if (!it.text.isNullOrBlank()) {
                        // Text-only items open a text detail screen keyed by the item's randomId.
                        val fragment = this@EditPageAdapter.fragment
                        val activity = fragment.requireActivity()
                        activity.startActivity(
                            ShowcaseIntents.openRowItemDetailTextFrag(
                                fragment.requirePeer(),
                                activity,
                                it.randomId
                            )
                        )
                    }
                }
            }
        }

        /**
         * unbind runs first because a recycled holder may still hold a service connection from the
         * item it showed before.
         */
        fun onBind(position: Int) {

            unbind()
            this.rowItemModel = itemList[position]


            // Hidden by default so a recycled cell does not keep showing the previous item's
            // media. It becomes visible again only for items that have media.
            this.binding.showcaseBannerAV.gone()
            rowItemModel?.let {
                if (it.media != null) {
                    val message =
                        ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                            fragment.requirePeer()
                        ).getValue(it.media!!.file_info.id)

                    binding.showcaseBannerAV.visible()
                    // The media view is styled as video or music depending on the looked-up
                    // message. A null message falls to music.
                    if (message?.content is VideoContent) {
                        binding.showcaseBannerAV.setVideo()
                    } else {
                        binding.showcaseBannerAV.setMusic(
                            fragment.requirePeer(),
                            it.media!!.file_info.id,
                            false
                        )
                    }
                }
            }


            // The image is bound with the item's file details when an imageId exists. Otherwise
            // the image view is hidden.
            this.rowItemModel!!.let {
                if (it.imageId != null) {
                    binding.showcaseBannerIV.bind(
                        it.imageId!!,
                        it.accessHash,
                        it.fileName,
                        it.fileSize,
                        fragment.requirePeer(),
                        true
                    )
                } else {
                    binding.showcaseBannerIV.gone()
                }
            }

            // Pending items show the pending icon and are drawn at half opacity. The edit button
            // also ignores them.
            val spi = binding.showcasePendingIV
            if (rowItemModel!!.isPending) {
                spi.visible()
                itemView.alpha = 0.5f
            } else {
                spi.gone()
                itemView.alpha = 1f
            }

            binding.showcaseInternalIB.visibility =
                if (rowItemModel?.hasInternalShowcase == true) {
                    View.VISIBLE
                } else {
                    View.GONE
                }
            // The banner frame cannot be sized without a width, so it stays hidden until onChanged
            // supplies one.
            if (widthCache == 0) {
                binding.showcaseBannerFL.gone()
            } else {
                // Width left for the items after all item and list margins
                val dynamicWidth =
                    widthCache - (2 * itemMargin * mItemList.size + 2 * recyclerViewMargin)
                val layoutParams = itemView.layoutParams
                // Example: width 1080, itemMargin 24, three items, list margin 32 gives
                // dynamicWidth 1080 - (144 + 64) = 872. An item percentage of 0.5 then gives 436 +
                // 48 = 484 for the cell width.
                layoutParams.width =
                    ((sliderPage.slider.getItemPercentage(position) * dynamicWidth) + 2 * itemMargin).toInt()
                itemView.layoutParams = layoutParams

                (binding.showcaseBannerFL.layoutParams as ConstraintLayout.LayoutParams).apply {
                    // The "H" side is solved from the width, using width:height = 1:ratio. A ratio
                    // of 2 makes the banner twice as tall as it is wide.
                    dimensionRatio = "H, 1:${sliderPage.slider.getItemRatio(position)}"
                    marginStart = itemMargin
                    marginEnd = itemMargin
                    topMargin = Screen.dp(6F)
                    bottomMargin = Screen.dp(6F)
                }.let {
                    binding.showcaseBannerFL.layoutParams = it
                }
                binding.showcaseBannerFL.visible()
            }
        }

        /**
         * Clears all three connection fields together, so a second call does nothing.
         */
        fun unbind() {
            // Any requested connection is unbound here, whether it has connected or not.
            if (serviceConnection != null) {
                itemView.context.unbindService(serviceConnection!!)
                serviceConnection = null
                isServiceBounded = false
            }
        }

    }

    /**
     * The item's randomId serves as the stable id, which lets the drag list track each item as it
     * moves.
     */
    override fun getUniqueItemId(position: Int): Long = mItemList[position].randomId


    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): ViewHolder {
        // attachToParent is false because the RecyclerView adds the view itself.
        val binding = ShowcaseBannerEditItemBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return ViewHolder(binding)
    }

    override fun getItemCount(): Int {
        return mItemList.size
    }

    /**
     * The super call lets DragItemAdapter prepare the holder for dragging before onBind fills in
     * the content and sizes the cell.
     */
    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        super.onBindViewHolder(holder, position)
        holder.onBind(position)
    }
}
