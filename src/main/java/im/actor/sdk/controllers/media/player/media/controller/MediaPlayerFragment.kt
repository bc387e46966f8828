/*
 * Shows a conversation's photos and videos full screen in a swipeable pager that opens on one
 * chosen message. initialData reads the peer, the start message and flags from the arguments. It
 * splits fully remote albums into single messages, filters the conversation and hands the result
 * to the adapter. onViewCreated then wires the toolbar, the swipe-to-dismiss layouts, the pager
 * and the caption sheet. Each page selection swaps currentViewHolder after a short delay and
 * refreshes the title, menu, sender and caption. Holders report downloads, playback, progress,
 * errors and taps through MediaPlayerCallBack, and each callback acts only when the reporting
 * holder is the current one.
 */
package im.actor.sdk.controllers.media.player.media.controller

import android.app.Activity
import android.app.PendingIntent
import android.app.PictureInPictureParams
import android.app.RemoteAction
import android.content.BroadcastReceiver
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.IntentFilter
import android.content.res.Configuration
import android.graphics.Color
import android.graphics.drawable.Icon
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.util.Rational
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import android.widget.SeekBar

import androidx.core.content.FileProvider
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.get
import androidx.core.view.isVisible
import androidx.media3.common.PlaybackException
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.dialog.MaterialAlertDialogBuilder
import com.gw.swipeback.layout.SwipeBackLayout

import im.actor.core.entity.GroupType
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.core.entity.PeerType
import im.actor.core.entity.content.AlbumContent
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.core.entity.content.PhotoContent
import im.actor.core.entity.content.VideoContent
import im.actor.core.viewmodel.FileCallback
import im.actor.runtime.files.FileSystemReference
import im.actor.core.viewmodel.UserVM
import im.actor.runtime.Runtime
import im.actor.sdk.ActorSDK
import im.actor.sdk.ActorSDKLauncher
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.media.player.media.view.adapter.MediaPlayerAdapter
import im.actor.sdk.controllers.media.player.media.view.adapter.MediaPlayerBaseViewHolder
import im.actor.sdk.controllers.media.player.media.view.adapter.MediaPlayerVideoHolder
import im.actor.sdk.databinding.DeleteDialogBinding
import im.actor.sdk.databinding.FragmentMediaPlayerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.Fonts
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.replaceSmiles
import im.actor.sdk.util.spanLinks
import im.actor.sdk.view.MaterialInterpolator
import im.actor.sdk.view.MaxHeightNestedScrollView

import java.io.File
import java.util.Date

/**
 * The fragment is also the MediaPlayerCallBack passed into its own MediaPlayerAdapter, so every
 * page holder reports back here.
 */
class MediaPlayerFragment : BaseViewBindingFragment<FragmentMediaPlayerBinding>(), MediaPlayerCallBack {

    /**
     * Built from the chat_peer argument in initialData. The menu rules, forwarding, deletion and
     * the show-all-media target all read it.
     */
    private lateinit var peer: Peer
    /**
     * Created on the first initialData call. Later calls from onNewIntent keep the same instance
     * and only replace its start ids and items.
     */
    private lateinit var adapter: MediaPlayerAdapter

    /**
     * Set only when onCreateOptionsMenu runs with a current holder present.
     */
    private var menu: Menu? = null

    /**
     * Holder of the selected page. It is set by the delayed page callback and stays null until
     * that runs. onNewIntent clears it again. The menu, the auto-hide runnable and every callback
     * filter compare against it.
     */
    private var currentViewHolder: MediaPlayerBaseViewHolder<*>? = null

    /**
     * Comes from the deletable argument, default true. It is the first gate for showing the delete
     * item.
     */
    private var deletable = true
    /**
     * Comes from the reversed argument and selects the pager's layout direction in initViewPager.
     */
    private var isReversed = false

    /**
     * Set when a swipe-back completes, so onPause can turn off the exit transition.
     */
    private var isSwiped: Boolean = false
    /**
     * Set before PiP is entered and updated by onPictureInPictureModeChanged. While true, onPause
     * leaves the video playing and onVideoEnded leaves the bars hidden.
     */
    private var isInPipMode = false
    /**
     * True while the user holds the seek bar thumb. Progress callbacks then leave the bar alone,
     * and the auto-hide runnable does nothing.
     */
    private var isProgressBarDragging = false

    /**
     * The pager index, which is also the index into adapter.items used by getCurrentMessage and
     * the title counter.
     */
    private val currentPosition: Int
        get() = binding.mediaPlayerFragmentViewPagerVP.currentItem

    //region BottomSheet variable
    private lateinit var captionBottomSheetBehaviour: BottomSheetBehavior<MaxHeightNestedScrollView>
    //endregion

    //region handlers for systembar auto hide
    private val hideSystemBarHandler = Handler(Looper.getMainLooper())
    /**
     * Runs five seconds after the bars were last shown. It hides them only if the fragment is
     * visible, the current page is a playing video and no seek is in progress. Otherwise the bars
     * stay until the next tap.
     */
    private val hideSystemBarRunnable = Runnable {
        if (isVisible) {
            if (currentViewHolder?.mediaType == MediaType.VIDEO && (currentViewHolder as MediaPlayerVideoHolder).isPlaying() && !isProgressBarDragging) {
                setSystemBarVisibility(isVisible = false, isSlow = true)
            }
        }
    }
    //endregion

    //region pip mode receiver
    private val toggleBroadcastReceiver = object : BroadcastReceiver() {
        // Flips play/pause on the current video holder. It does nothing when the current page is
        // not a video.
        override fun onReceive(context: Context, intent: Intent) {
            // This is called when the button in PiP mode is tapped
            (currentViewHolder as? MediaPlayerVideoHolder)?.let {
                it.setPlaying(!it.isPlaying())
            }
        }
    }
    //endregion

    //region Lifecycle
    init {
        // Without this call the fragment's onCreateOptionsMenu and onOptionsItemSelected are never
        // invoked.
        setHasOptionsMenu(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // Runs before the view exists, so peer, adapter and flags are ready when onViewCreated
        // builds the pager.
        initialData()
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentMediaPlayerBinding {
        // The view is not attached to the container here; the fragment framework attaches the
        // returned root.
        return FragmentMediaPlayerBinding.inflate(inflater,container,false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initSwipeBackLayout()
        // Needs adapter and isReversed from initialData. The first page callback is posted 100 ms
        // later, after initCaptionBottomSheet has created the behaviour that updateCaption uses.
        initViewPager(isReversed)
        initCaptionBottomSheet()
        // Slides the toolbar in from its hidden start position and starts the auto-hide timer.
        setSystemBarVisibility(isVisible = true, isSlow = false)
    }

    override fun onPause() {
        super.onPause()
        // In PiP the video keeps playing in the small window, so it is paused only when PiP is
        // off.
        if (!isInPipMode) {
            (currentViewHolder as? MediaPlayerVideoHolder)?.setPlaying(false)
        }
        if (isSwiped) {
            // After a swipe-dismiss the layout has already moved off screen, so the activity's
            // exit animation is suppressed.
            activity?.overridePendingTransition(0,0)
        }
    }

    override fun onDestroyView() {
        // Runs before super so the binding, and through it the pager's RecyclerView, can still be
        // reached by getViewHolder.
        releaseHolders()
        super.onDestroyView()
    }
    //endregion

    //region Options menu
    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        // Without a holder the menu stays empty. Each page selection calls invalidateOptionsMenu,
        // so the menu is filled once a holder exists.
        if (currentViewHolder == null) {
            return
        }
        inflater.inflate(R.menu.media_player, menu)
        this.menu = menu

        // Open, share and save need the local file, so all three follow the holder's download
        // state.
        val downloaded = currentViewHolder!!.isDownloaded
        // Open-in is offered for downloaded videos but never for photos.
        menu.findItem(R.id.openIn).isVisible = downloaded && currentViewHolder!!.mediaType != MediaType.PHOTO
        menu.findItem(R.id.pipMode).apply {
            isVisible = isPipModeVisible()
            // The cast is reached only when the media type is VIDEO, so PiP is enabled only for a
            // video that is playing.
            isEnabled = currentViewHolder!!.mediaType == MediaType.VIDEO && (currentViewHolder as MediaPlayerVideoHolder).isPlaying()
        }
        menu.findItem(R.id.share).isVisible = downloaded
        menu.findItem(R.id.save).isVisible = downloaded

        // Delete needs deletable, then one of two cases. A private chat always qualifies. A group
        // qualifies only if the group is known and the user is not a guest. The user must also be
        // able to edit admins, or the message must be their own in a group that is not a channel.
        menu.findItem(R.id.delete).isVisible = deletable
                && (
                peer.peerType == PeerType.PRIVATE
                        || with(ActorSDKMessenger.groups().getOrNull(peer.peerId.toLong())) {
                    this != null && !this.isGuest.get() && (
                            this.isCanEditAdmins.get() || (
                                    this.groupType != GroupType.CHANNEL
                                            && getCurrentMessage().senderId == ActorSDKMessenger.myUid()
                                    )
                            )
                })

        // Each icon is mutated before tinting, so the tint does not leak to other users of the
        // same drawable. A disabled PiP item turns gray and every other icon white.
        for (i in 0 until menu.size()) {
            val menuItem = menu.getItem(i)
            menuItem.icon = menuItem.icon?.mutate()?.apply {
                DrawableCompat.setTint(
                    this,
                    if (menuItem.itemId == R.id.pipMode && !menuItem.isEnabled)
                        Color.GRAY
                    else
                        Color.WHITE
                )
            }
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.openIn, R.id.share, R.id.save -> {
                // Open, share and save all go through requestState and act only in onDownloaded.
                // Sources that are not FileRemoteSource do nothing.
                val documentContent = getCurrentMessage().content as DocumentContent
                if (documentContent.source is FileRemoteSource) {
                    val fileReference = (documentContent.source as FileRemoteSource).fileReference
                    ActorSDKMessenger.messenger().requestState(
                        fileReference.fileId,
                        object : FileCallback {
                            // Progress is ignored; the action waits until the file is on disk.
                            override fun onDownloading(progress: Float) = Unit

                            override fun onDownloaded(reference: FileSystemReference) {
                                // The download can finish after the view or activity is gone, so
                                // the callback returns early instead of touching a dead context.
                                if (view == null || activity == null || requireActivity().isFinishing)
                                    return
                                // A content URI from the SDK's FileProvider authority lets the
                                // receiving app read the local file.
                                val uri: Uri = FileProvider.getUriForFile(
                                    requireContext(),
                                    ActorSDK.sharedActor()
                                        .internalFileProviderAuthority,
                                    File(reference.descriptor)
                                )
                                val shareIntent = Intent()
                                shareIntent.action = Intent.ACTION_SEND
                                shareIntent.putExtra(Intent.EXTRA_STREAM, uri)

                                // Every branch sends ACTION_SEND with EXTRA_STREAM. Open-in and
                                // save set data, MIME type and a read grant, and save also passes
                                // the document name as a title. Share only sets the MIME type.
                                when {
                                    item.itemId == R.id.openIn -> {
                                        shareIntent.setDataAndType(
                                            uri,
                                            fileReference.mimeType
                                        )
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                    }

                                    item.itemId == R.id.save -> {
                                        shareIntent.setDataAndType(
                                            uri,
                                            fileReference.mimeType
                                        )
                                        shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                                        shareIntent.putExtra(Intent.EXTRA_TITLE, documentContent.name)
                                    }

                                    else -> {
                                        shareIntent.type = fileReference.mimeType
                                    }
                                }

                                // If the chooser cannot be started, the user sees a generic error
                                // toast instead of a crash.
                                try {
                                    requireActivity().startActivity(
                                        Intent.createChooser(
                                            shareIntent,
                                            context?.getString(
                                                R.string.media_viewpager_share_chooser_title
                                            )
                                        )
                                    )
                                } catch (e: Exception) {
                                    toastLong(R.string.error_title)
                                }
                            }

                            // When the file is not downloaded, the chosen action is dropped
                            // silently.
                            override fun onNotDownloaded() = Unit
                        }
                    )
                }
            }

            R.id.pipMode -> {
                // Both conditions are checked again at tap time because the video may have stopped
                // since the menu was built.
                if (isPipModeVisible()
                    && (currentViewHolder as MediaPlayerVideoHolder).isPlaying()
                ) {
                    // Set before PiP is entered, so the onPause that follows does not pause the
                    // video.
                    isInPipMode = true
                    requireActivity().enterPictureInPictureMode(
                        getPipModeParam(
                            (currentViewHolder as MediaPlayerVideoHolder).isPlaying()
                        )
                    )
                }
            }

            R.id.forward -> {
                ForwardFragment.create(arrayOf(getCurrentMessage()), peer)
                    .show(childFragmentManager, "ForwardFragment")
                // The bars hide while the forward sheet is on top.
                setSystemBarVisibility(false, true)
            }

            // In a private chat the media list lives on the user's profile; any other peer opens
            // group info.
            R.id.showAllMedia -> {
                if (peer.peerType == PeerType.PRIVATE) {
                    ActorSDKLauncher.startProfileActivity(requireContext(), peer.peerId)
                } else {
                    ActorSDK.sharedActor().startGroupInfoActivity(
                        requireActivity() as Activity,
                        peer
                    )
                }
            }

            R.id.delete -> {
                // The delete dialog is always given just the current page's message.
                deleteMessages(arrayOf(getCurrentMessage()))
            }
        }
        // The item is still passed to super whether or not a branch handled it.
        return super.onOptionsItemSelected(item)
    }
    //endregion

    //region system event
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Peek and max heights depend on orientation, so they are recomputed for the new
        // configuration.
        initCaptionBottomSheet()
        // The current holder gets the new configuration too.
        currentViewHolder?.onConfigurationChanged(newConfig)
    }

    override fun onPictureInPictureModeChanged(isInPictureInPictureMode: Boolean) {
        super.onPictureInPictureModeChanged(isInPictureInPictureMode)

        isInPipMode = isInPictureInPictureMode
        // The bars are hidden while in PiP and shown again when leaving it.
        setSystemBarVisibility(!isInPictureInPictureMode, false)
        if (isInPictureInPictureMode) {
            // The toggle receiver is registered only while PiP is active and removed on exit,
            // which keeps registrations paired.
            registerToggleReceiver()
        } else {
            unregisterToggleReceiver()
        }
    }
    //endregion

    //region UI initialize
    private fun initToolbar() {
        // tint toolbar icon
        binding.mediaPlayerFragmentToolbar.overflowIcon?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.WHITE,
                BlendModeCompat.SRC_IN
            )
        binding.mediaPlayerFragmentToolbar.setTitleTextColor(Color.WHITE)

        // The toolbar starts one height above its place and fully transparent. The first
        // setSystemBarVisibility call animates it into view.
        binding.mediaPlayerFragmentToolbar.top = -binding.mediaPlayerFragmentToolbar.height
        binding.mediaPlayerFragmentToolbar.alpha = 0f
        setSupportActionBar(binding.mediaPlayerFragmentToolbar)
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayShowCustomEnabled(false)
            setHomeAsUpIndicator(R.drawable.ic_back_white)
        }
    }

    private fun initSwipeBackLayout() {
        // One listener serves both the top and bottom swipe layouts, so dragging either one fades
        // the same background and can dismiss the screen.
        object : SwipeBackLayout.OnSwipeBackListener {
            override fun onViewPositionChanged(
                mView: View,
                swipeBackFraction: Float,
                swipeBackFactor: Float,
            ) {
                // The background fades as the drag grows. A fraction of 0 gives alpha 255 and 0.5
                // gives 127.
                binding.mediaPlayerFragmentSwipeBackLayoutTop.background.alpha = ((1 - swipeBackFraction) * 0xFF).toInt()
                // The bars are hidden immediately as soon as a drag moves the view.
                setSystemBarVisibility(isVisible = false, isSlow = false)
            }

            override fun onViewSwipeFinished(mView: View, isEnd: Boolean) {
                // isEnd marks a completed dismiss swipe, which closes the activity. A released
                // drag that does not complete leaves everything as it is.
                if (isEnd) {
                    isSwiped = true
                    activity?.finish()
                }
            }
        }.apply {
            binding.mediaPlayerFragmentSwipeBackLayoutTop.setSwipeBackListener(this)
            binding.mediaPlayerFragmentSwipeBackLayoutBottom.setSwipeBackListener(this)
            // The background starts fully opaque before any drag.
            binding.mediaPlayerFragmentSwipeBackLayoutTop.background.alpha = 0xff
        }
    }

    private fun initViewPager(isReversed: Boolean) {
        binding.mediaPlayerFragmentViewPagerVP.apply {

            // Keeps one page on each side of the current page bound, so neighbouring media is
            // prepared ahead.
            offscreenPageLimit = 1

            // Reversed gives LTR and the default gives RTL. This sets which swipe direction moves
            // to a higher index in adapter.items.
            layoutDirection = if (isReversed) {
                View.LAYOUT_DIRECTION_LTR
            } else {
                View.LAYOUT_DIRECTION_RTL
            }

            adapter = this@MediaPlayerFragment.adapter
            registerOnPageChangeCallback(object : ViewPager2.OnPageChangeCallback() {
                override fun onPageSelected(position: Int) {
                    super.onPageSelected(position)
                    // The old holder is detached at once. The new one is looked up 100 ms later,
                    // because findViewHolderForAdapterPosition returns null for a page not yet
                    // laid out. If it is still not found, currentViewHolder stays null.
                    currentViewHolder?.onDetach()
                    Runtime.postDelayedToMainThread({
                        // The posted lookup is skipped if the pager has been hidden or the binding
                        // released in the meantime.
                        if (this@apply.isVisible && this@MediaPlayerFragment.isViewBounded()) {
                            currentViewHolder = this@MediaPlayerFragment.getViewHolder(position)
                            currentViewHolder?.let {
                                it.onAttach()
                                onNewPageSelected(getCurrentMessage(), it.mediaType)
                            }
                        }
                    }, 100)
                }
            })
            // Jumps without animation to the start message, which fires onPageSelected for that
            // page.
            setCurrentItem(this@MediaPlayerFragment.adapter.getFirstMessageIndex(), false)
        }
    }

    private fun initCaptionBottomSheet() {
        // The behaviour is created only once. This method also runs on every configuration change
        // just to resize the sheet.
        if (!::captionBottomSheetBehaviour.isInitialized) {
            captionBottomSheetBehaviour =
                BottomSheetBehavior.from(binding.mediaPlayerFragmentCaptionContainerNSV)
        }
        val orientation = resources.configuration.orientation
        // For a portrait screen 2000 px high, peek is 400 and max is 1000. For a landscape screen
        // 1080 px high, peek is 360 and max is 720.
        val pair = if (orientation == Configuration.ORIENTATION_PORTRAIT) {
            Pair(Screen.getHeight() / 5, Screen.getHeight() / 2)
        } else {
            Pair((Screen.getHeight() / 3), (Screen.getHeight() / 1.5).toInt())
        }

        val peek = pair.first
        val max = pair.second
        captionBottomSheetBehaviour.peekHeight = peek
        binding.mediaPlayerFragmentCaptionContainerNSV.maxHeight = max
    }
    //endregion

    //region UI
    private fun toggleSystemBarVisibility() {
        // The bottom bar's visibility stands for all bars, so a tap shows them when it is hidden
        // and hides them otherwise.
        setSystemBarVisibility(!binding.mediaPlayerFragmentBottomBarCL.isVisible, true)
    }

    private fun setSystemBarVisibility(isVisible: Boolean, isSlow: Boolean) {
        if (isVisible) {
            // Each show restarts the auto-hide countdown; hiding leaves any pending countdown to
            // find nothing to do.
            startHideSystemBarTimer()
        }
        currentViewHolder?.setCenterActionsContainerVisibility(isVisible, isSlow)
        setToolbarVisibility(isVisible, isSlow)
        setBottomBarVisibility(isVisible, isSlow)
    }

    private fun startHideSystemBarTimer() {
        // Removing the pending runnable first keeps at most one countdown queued, so each show
        // starts a fresh full wait.
        stopSystemBarTimer()
        hideSystemBarHandler.postDelayed(
            hideSystemBarRunnable,
            HIDE_SYSTEM_BAR_TIMER_THRESHOLD
        )
    }

    private fun stopSystemBarTimer() {
        hideSystemBarHandler.removeCallbacks(hideSystemBarRunnable)
    }

    private fun setToolbarVisibility(isVisible: Boolean, isSlow: Boolean) {
        binding.mediaPlayerFragmentToolbar.apply {
            // Any running toolbar animation is cleared first, so a new show or hide is not mixed
            // with an unfinished one.
            clearAnimation()
            if (isVisible) {
                // Slow shows take 420 ms and slow hides 300 ms. A duration of 0 moves the toolbar
                // at once.
                animate()
                    .setInterpolator(MaterialInterpolator())
                    .y(0f)
                    .alpha(1f)
                    .setDuration(if (isSlow) 420 else 0)
                    .start()
            } else {
                animate()
                    .setInterpolator(MaterialInterpolator())
                    .y(-this.height.toFloat())
                    .alpha(0f)
                    .setDuration(if (isSlow) 300 else 0)
                    .start()
            }
        }
    }

    private fun setBottomBarVisibility(isVisible: Boolean, isSlow: Boolean) {
        // The caption container and the bottom bar always change visibility together, with the
        // same animation flags.
        binding.mediaPlayerFragmentCaptionContainerCL.apply {
            if (isVisible) {
                ViewUtils.showView(
                    this,
                    isSlow,
                    isSlow
                )
            } else {
                ViewUtils.goneView(
                    this,
                    isSlow,
                    isSlow
                )
            }
        }

        binding.mediaPlayerFragmentBottomBarCL.apply {
            if (isVisible) {
                ViewUtils.showView(
                    this,
                    isSlow,
                    isSlow
                )
            } else {
                ViewUtils.goneView(
                    this,
                    isSlow,
                    isSlow
                )
            }
        }
    }

    private fun updateBottomBarForImage() {}

    private fun updateBottomBarForVideo() {}
    //endregion

    //region Pager
    private fun transformAlbumsDocToMessage(messages: List<Message>): List<Message> {
        // Builds the pager's flat list. An album whose items are all remote becomes one message
        // per item. Any other message is kept as it is.
        val list = ArrayList<Message>()
        messages.forEach { message ->
            list.addAll(
                (message.content as? AlbumContent)?.let { albumContent ->
                    if (albumContent.isAllItemRemote) {
                        // Items are sorted by map key and then reversed. Each item gets the album
                        // caption and is wrapped with changeContent, which keeps the album's
                        // edited flag.
                        albumContent.albumItems.toSortedMap().values.reversed().map {
                            it.caption = albumContent.caption
                            message.changeContent(it, message.isEdited)
                        }
                    } else {
                        listOf(message)
                    }
                } ?: listOf(message)
            )
        }
        return list
    }

    /**
     * Assumes currentPosition is inside adapter.items; the cast expects every item to be a
     * Message.
     */
    private fun getCurrentMessage(): Message = adapter.items[currentPosition] as Message

    private fun onNewPageSelected(message: Message, mediaType: MediaType) {
        updateToolbar()
        updateOptionsMenu()
        updateMessageInfo(message)

        // The control bar is hidden on every page change. onVideoPlayingStateChanged shows it
        // again when playback starts.
        binding.mediaPlayerFragmentControlBarLL.gone()

        when (mediaType) {
            MediaType.PHOTO -> {
                updateBottomBarForImage()
                //clear screen on
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            MediaType.VIDEO -> {
                updateBottomBarForVideo()
                val videoHolder = currentViewHolder as MediaPlayerVideoHolder
                // Only the start message autoplays, and only once. Clearing firstMessageId means
                // returning to that page later does not start it again.
                if (adapter.firstMessageId != null) {
                    if (adapter.firstMessageId == message.rid) {
                        videoHolder.setPlaying(true)
                        adapter.firstMessageId = null
                    }
                }
            }
        }
    }

    private fun updateToolbar() {
        // The counter runs from the list end. With 10 items, position 0 passes 10 and 10, and
        // position 9 passes 1 and 10.
        setTitle(
            LayoutUtil.formatNumber(
                getString(
                    R.string.media_viewpager_count, adapter.itemCount - currentPosition, adapter.itemCount
                )
            )
        )
    }

    private fun updateOptionsMenu() {
        // Invalidating makes the activity call onCreateOptionsMenu again, which rebuilds the items
        // from the current holder.
        requireActivity().invalidateOptionsMenu()
    }

    private fun updateMessageInfo(message: Message) {

        // If the sender's user is not loaded, the sender line is left empty.
        binding.mediaPlayerFragmentMessageSenderTV.text =
            (ActorSDKMessenger.users().getOrNull(message.senderId.toLong()) as UserVM?)?.let { userVM ->
                userVM.completeName?.get()
            } ?: ""

        // Caption and file size are read from the DocumentContent, the type the pager's photo and
        // video items are filtered to.
        val documentContent = (message.content as DocumentContent)

        updateCaption(documentContent.caption?.text)

        // Shows the full date followed by the file size in parentheses.
        binding.mediaPlayerFragmentMessageTimeTV.text =
            LayoutUtil.formatNumber(
                ActorSDKMessenger.messenger().formatter.formatDateFull(message.date) +
                        " (" +
                        ActorSDKMessenger.messenger()
                            .formatter.formatFileSize(documentContent.source.size) +
                        ")"
            )
        showView(binding.mediaPlayerFragmentMessageInfoLL, true, true)
    }

    private fun updateCaption(caption: String?) {
        binding.mediaPlayerFragmentCaptionTV.apply {

            // Links are spanned into the caption view first. The resulting text then has its
            // smileys replaced, sized by the view's font metrics.
            spanLinks(caption)

            text = text.replaceSmiles(paint.fontMetricsInt)

            // The scroll resets and the sheet collapses, so each new caption starts at the top and
            // at peek height.
            binding.mediaPlayerFragmentCaptionContainerNSV.scrollTo(0, 0)
            captionBottomSheetBehaviour.state = BottomSheetBehavior.STATE_COLLAPSED

            // A blank caption hides the whole sheet.
            binding.mediaPlayerFragmentCaptionContainerNSV.isVisible =
                binding.mediaPlayerFragmentCaptionTV.text.isNotBlank()
        }
    }

    /**
     * The seek bar runs from 0 to 1000 for any video length. The same scaled value goes to seekTo
     * and formatDuration.
     */
    private fun initSeekBar(videoDuration: Long) {
        binding.mediaPlayerFragmentSeekBarSB.apply {
            progress = 0
            max = MAX_VIDEO_SEEKBAR_VALUE
            setOnSeekBarChangeListener(
                object : SeekBar.OnSeekBarChangeListener {
                    override fun onProgressChanged(
                        seekBar: SeekBar,
                        progress: Int,
                        fromUser: Boolean
                    ) {
                        binding.mediaPlayerFragmentTimeTV.text =
                            formatDuration(videoDuration, progress)
                    }

                    override fun onStartTrackingTouch(seekBar: SeekBar) {
                        // Stops onVideoProgress and the auto-hide runnable from acting while the
                        // thumb is held.
                        isProgressBarDragging = true
                    }

                    override fun onStopTrackingTouch(seekBar: SeekBar) {
                        // The seek is sent only on release, not on every move of the thumb.
                        isProgressBarDragging = false
                        (currentViewHolder as MediaPlayerVideoHolder).seekTo(seekBar.progress)
                    }
                }
            )
            binding.mediaPlayerFragmentTimeTV.text = formatDuration(videoDuration, 0)
        }
    }

    private fun deleteMessages(messages: Array<Message>) {
        // Deleting for both sides is offered only when every message is the user's own and was
        // sent within 24 hours (86,400,000 ms), and the chat is private.
        var openForAll = true
        val rids = LongArray(messages.size)
        for (i in messages.indices) {
            if (messages[i].senderId != ActorSDKMessenger.myUid()
                || messages[i].date + 1000L * 60 * 60 * 24 < Date().time
            ) {
                openForAll = false
            }
            rids[i] = messages[i].rid
        }
        val user =
            if (peer.peerType == PeerType.PRIVATE) ActorSDKMessenger.users()[peer.peerId.toLong()] else null
        openForAll = openForAll && peer.peerType == PeerType.PRIVATE


        val builder = MaterialAlertDialogBuilder(requireActivity())
        // The plural or single text is chosen, and {0} is replaced with a space followed by the
        // count.
        builder.setMessage(
            getString(
                if (messages.size > 1) R.string.alert_delete_messages_text else R.string.alert_delete_messages_text_single
            ).replace("{0}", " " + messages.size)
        )
        val deleteDialogBinding = DeleteDialogBinding.inflate(LayoutInflater.from(requireContext()),null,false)
        val revoke = deleteDialogBinding.revoke
        // The checkbox view is added to the dialog only for openForAll. Otherwise it stays
        // unchecked and hidden, so revoke.isChecked is false at delete time.
        if (openForAll) {
            // openForAll implies a private peer, so user was looked up above.
            revoke.text = getString(R.string.alert_delete_messages_for_both, user!!.completeName.get())
            revoke.typeface = Fonts.light()
            revoke.isChecked = true
            builder.setView(deleteDialogBinding.root)
        } else {
            revoke.isChecked = false
        }

        builder.setPositiveButton(R.string.dialog_delete,
            fun(_: DialogInterface?, _: Int) {
                ActorSDKMessenger.messenger().deleteMessages(
                    peer,
                    rids, revoke.isChecked
                )
                // The activity closes once the delete request is sent.
                finishActivity()
            })
        builder.setNegativeButton(R.string.dialog_cancel,
            fun(dialog: DialogInterface, _: Int) {
                dialog.cancel()
            })
        builder.show()
    }

    private fun releaseHolders() {
        // Walks every position, but getViewHolder finds only holders that are currently bound.
        // Unbound positions are skipped.
        for (i in 0 until adapter.itemCount) {
            getViewHolder(i)?.unbind()
        }
    }
    //endregion

    //region PIP(Picture in Picture)
    private fun registerToggleReceiver() {
        // From API 33 a runtime receiver must declare its export state. Here it is registered as
        // not exported, so only this app's broadcasts reach it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            requireContext().registerReceiver(
                toggleBroadcastReceiver,
                IntentFilter(MEDIA_PLAYER_ACTION_TOGGLE_VIDEO),
                Context.RECEIVER_NOT_EXPORTED
            )
        } else {
            // Use the previous version of registerReceiver
            requireContext().registerReceiver(
                toggleBroadcastReceiver,
                IntentFilter(MEDIA_PLAYER_ACTION_TOGGLE_VIDEO)
            )
        }
    }

    private fun unregisterToggleReceiver() {
        // Called only when leaving PiP, after a matching registration on entry.
        requireContext().unregisterReceiver(toggleBroadcastReceiver)
    }

    private fun isPipModeVisible(): Boolean {
        return false
    }

    private fun getPipModeParam(isPlaying: Boolean): PictureInPictureParams {
        // Action to trigger the receiver for toggle button
        val intent = Intent(MEDIA_PLAYER_ACTION_TOGGLE_VIDEO)

        // An immutable broadcast with request code 1 delivers MEDIA_PLAYER_ACTION_TOGGLE_VIDEO to
        // toggleBroadcastReceiver.
        val pendingIntent = PendingIntent.getBroadcast(
            requireContext(),
            1,
            intent,
            PendingIntent.FLAG_IMMUTABLE
        )

        // The icon shows the action a tap will perform: pause while playing, play while paused.
        val icon = Icon.createWithResource(
            requireContext(),
            if (isPlaying) R.drawable.ic_pause_music else R.drawable.ic_play_music
        )
        val pipActionList = listOf(RemoteAction(icon, "", "", pendingIntent))

        // The PiP window gets a single toggle action and a 16:9 aspect ratio.
        return PictureInPictureParams.Builder()
            .setActions(pipActionList)
            .setAspectRatio(Rational(16, 9))
            .build()
    }
    //endregion


    //region MediaPlayerCallBack
    override fun onLoadMore() {
        if (isVisible) {

        }
    }

    override fun onNotDownloaded(holder: MediaPlayerBaseViewHolder<*>) {
        // Download callbacks from holders other than the current one are ignored. For the current
        // one the menu is rebuilt, so open, share and save follow the new state.
        if (isVisible && holder == currentViewHolder) {
            updateOptionsMenu()
        }
    }

    override fun onDownloading(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            updateOptionsMenu()
        }
    }

    override fun onDownloaded(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            updateOptionsMenu()
        }
    }

    override fun onVideoPrepared(holder: MediaPlayerBaseViewHolder<*>, duration: Long) {
        // Each newly prepared current video resets the seek bar and its time label to its own
        // duration.
        if (isVisible && holder == currentViewHolder) {
            initSeekBar(duration)
        }
    }

    override fun onVideoPlayingStateChanged(
        holder: MediaPlayerBaseViewHolder<*>,
        isPlaying: Boolean
    ) {
        if (isVisible && holder == currentViewHolder) {
            updateOptionsMenu()
            // While playing, the screen stays on and the hide timer restarts. The control bar also
            // replaces the message info.
            if (isPlaying) {
                requireActivity().window.addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
                startHideSystemBarTimer()
                showView(binding.mediaPlayerFragmentControlBarLL, true, true)
                binding.mediaPlayerFragmentMessageInfoLL.gone()
            } else {
                requireActivity().window.clearFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON)
            }

            // Update PIP mode actions
            if (isPipModeVisible() && isInPipMode) {
                requireActivity().setPictureInPictureParams(getPipModeParam(isPlaying))
            }
        }
    }

    override fun onVideoProgress(holder: MediaPlayerBaseViewHolder<*>, progress: Int) {
        // Progress arrives in the same 0 to 1000 scale as the seek bar. It is ignored while the
        // user is dragging so the thumb does not jump.
        if (isVisible && holder == currentViewHolder && !isProgressBarDragging) {
            binding.mediaPlayerFragmentSeekBarSB.progress = progress
        }
    }

    override fun onVideoEnded(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            // When a video ends, the seek bar resets and the bars reappear, unless PiP is active.
            binding.mediaPlayerFragmentSeekBarSB.progress = 0
            if (!isInPipMode) {
                setSystemBarVisibility(
                    isVisible = true,
                    isSlow = true
                )
            }
        }
    }

    override fun onVideoError(holder: MediaPlayerBaseViewHolder<*>, error: PlaybackException) {
        if (isVisible && holder == currentViewHolder) {
            // Network connection failures and timeouts get a connection message; every other
            // playback error gets a generic stream error.
            when (error.errorCode) {
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED,
                PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_TIMEOUT -> toastLong(R.string.error_connection)
                else -> toastLong(R.string.error_play_stream_video)
            }
        }
    }

    override fun showToast(holder: MediaPlayerBaseViewHolder<*>, resourceId: Int) {
        if (isVisible && holder == currentViewHolder) {
            toast(resourceId)
        }
    }

    override fun onScreenTaped(holder: MediaPlayerBaseViewHolder<*>) {
        if (isVisible && holder == currentViewHolder) {
            // A tap on the current page shows or hides the bars.
            toggleSystemBarVisibility()
        }
    }

    override fun getIsInPipMode(): Boolean {
        // Lets holders ask whether PiP is active.
        return isInPipMode
    }
    //endregion

    fun onNewIntent(intent: Intent) {
        // Holders for the old list are unbound first, and the current holder is cleared so no
        // callback matches a stale page.
        releaseHolders()
        currentViewHolder = null
        // The new intent's extras replace the arguments, so initialData reads the new peer and
        // start message.
        arguments = intent.extras
        initialData()
        binding.mediaPlayerFragmentViewPagerVP.apply {
            // Setting the adapter again makes the pager rebind to the new items, then jump to the
            // new start page.
            adapter = this@MediaPlayerFragment.adapter
            setCurrentItem(this@MediaPlayerFragment.adapter.getFirstMessageIndex(), false)
        }
    }

    // region viewHolder
    private fun getViewHolder(position: Int): MediaPlayerBaseViewHolder<*>? {
        // Child 0 of a ViewPager2 is its internal RecyclerView. The lookup returns null for a
        // position that is not currently laid out.
        return (binding.mediaPlayerFragmentViewPagerVP[0] as? RecyclerView)?.findViewHolderForAdapterPosition(
            position
        ) as? MediaPlayerBaseViewHolder<*>

    }
    // endregion

    // region initial data
    // TODO: Optimize
    private fun initialData() {
        // Missing ids default to 0. The start message must be found in the peer's conversation
        // engine, because the result is cast to Message.
        val args = requireArguments()
        peer = Peer.fromUniqueId(args.getLong("chat_peer", 0))

        val message = ActorSDKMessenger.messenger().moduleContext.messagesModule
            .getConversationEngine(peer).getValue(args.getLong("message_id", 0)) as Message

        // A file id is kept only when the start message is an album, so the adapter can open on
        // that album item.
        val fileId = if (message.content is AlbumContent)
            args.getLong("file_id", 0) else null

        val lodFull = args.getBoolean("lod_full", false)
        val singleMode = args.getBoolean("media_single_mode", false)

        deletable = args.getBoolean("deletable", true)
        isReversed = args.getBoolean("reversed", false)

        val parentId = message.parentId
        // Single mode shows only the start message, flattened if it is an album. Otherwise the
        // whole conversation is flattened and filtered to remote photos and videos. If the start
        // message has a parent id other than null, 0 or -1, only media with that same parent id is
        // kept, unless lod_full is set.
        val messages: List<Message> = if (singleMode) {
            transformAlbumsDocToMessage(listOf(message))
        } else {
            transformAlbumsDocToMessage(
                ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(
                    peer
                )
                    .items
            ).filter { msg ->
                (msg.content is PhotoContent || msg.content is VideoContent)
                        && ((msg.content as DocumentContent).source is FileRemoteSource)
                        && (lodFull
                        || parentId == null
                        || parentId == 0L
                        || parentId == -1L
                        || msg.parentId == parentId)
            }

        }

        // The first call creates the adapter with the start ids. Later calls update those ids on
        // the same instance before the items are replaced.
        if (!::adapter.isInitialized) {
            adapter = MediaPlayerAdapter(
                message.rid,
                fileId,
                this
            )
        } else {
            adapter.firstMessageId = message.rid
            adapter.firstAlbumMessageMediaId = fileId
        }
        // The list is copied into a new ArrayList before being handed to the adapter.
        adapter.items = ArrayList(messages)
    }
    // endregion

    // region formatDuration
    companion object {

        /**
         * The auto-hide delay in milliseconds, five seconds.
         */
        const val HIDE_SYSTEM_BAR_TIMER_THRESHOLD = 5000L

        /**
         * Shared by the receiver's IntentFilter and the PiP PendingIntent, so both must use this
         * exact action.
         */
        const val MEDIA_PLAYER_ACTION_TOGGLE_VIDEO =
            "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE_VIDEO"


        /**
         * The top of the seek bar's scale, used in initSeekBar, seekTo values and formatDuration.
         */
        const val MAX_VIDEO_SEEKBAR_VALUE = 1000

        /**
         * Converts scaled progress to elapsed seconds and shows it over the total, each part
         * zero-padded. A 125,000 ms video at progress 500 gives time 125 and current 62, which
         * reads 01:02/02:05.
         */
        private fun formatDuration(duration: Long, progress: Int): String {
            val time = duration / 1000
            val currentValue = (progress.toFloat() / MAX_VIDEO_SEEKBAR_VALUE * time).toInt()
            val m1 = currentValue / 60
            val s1 = currentValue % 60
            val m2 = time / 60
            val s2 = time % 60
            return LayoutUtil.formatNumber("${if (m1 < 10) "0$m1" else m1}:${if (s1 < 10) "0$s1" else s1}/${if (m2 < 10) "0$m2" else m2}:${if (s2 < 10) "0$s2" else s2}")
        }

        /**
         * Selects the bottom-bar and screen-on handling in onNewPageSelected and the menu rules.
         */
        enum class MediaType {
            PHOTO, VIDEO
        }
    }
    // endregion

}
