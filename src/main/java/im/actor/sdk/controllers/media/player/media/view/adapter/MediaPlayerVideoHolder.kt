/*
 * Shows one video message in the media player list and drives an ExoPlayer for it, playing either
 * a downloaded local file or a remote stream URL. bind creates the player if none exists and
 * unbind releases it, so every method that uses player!! assumes the holder is bound. A downloaded
 * file is prepared at once, while a stream URL is only set on the player and gets prepared on the
 * first play tap through setPlaying. When the player reaches STATE_READY after a prepare call, the
 * duration goes to the parent callback and the thumbnail gives way to the player view. While
 * playing, a main-thread timer reports progress as per-mille of the duration.
 */
package im.actor.sdk.controllers.media.player.media.view.adapter

import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout
import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer
import com.davemorrissey.labs.subscaleview.ImageSource
import com.droidkit.progress.CircularView
import im.actor.core.entity.Message
import im.actor.core.entity.content.FileRemoteSource
import im.actor.runtime.Log
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.player.media.controller.MediaPlayerFragment
import im.actor.sdk.databinding.MediaPlayerVideoItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.visible
import im.actor.sdk.util.gone

class MediaPlayerVideoHolder(binding: MediaPlayerVideoItemBinding, parentCallBack: MediaPlayerCallBack) :
    MediaPlayerBaseViewHolder<MediaPlayerVideoItemBinding>(binding, parentCallBack), Player.Listener {

    override val mediaType: MediaPlayerFragment.Companion.MediaType
        get() = MediaPlayerFragment.Companion.MediaType.VIDEO
    override val centerActionContainer: FrameLayout
    override val progressbar: CircularView
    override val centerActionBtn: AppCompatImageView
    /**
     * Set true on STATE_READY and reset in unbind, so onAttach can report the duration again for a
     * player that is still loaded.
     */
    private var isVideoPrepared: Boolean = false
    /**
     * Set by prepare() and cleared on the next STATE_READY, so the duration report and the
     * thumbnail swap happen once per prepare call rather than on every later ready state.
     */
    private var isPrepareRequestReceive: Boolean = false

    /**
     * Null before the first bind and after unbind.
     */
    private var player: ExoPlayer? = null


    init {
        centerActionContainer = binding.mediaPlayerVideoItemCenterActionsFL
        progressbar = binding.mediaPlayerVideoItemProgressBarCV
        centerActionBtn = binding.mediaPlayerVideoItemActionBtnIV

        // set centeral play button background
        centerActionContainer.background =
            ActorStyle.tintDrawableColorRes(R.drawable.circle_grey, R.color.transparent_black_dark,itemView.context)

        binding.root.setOnClickListener {
            parentCallBack.onScreenTaped(this)
        }
        // The thumbnail view takes taps itself, so it forwards them to the root to reach the same
        // parent callback.
        binding.mediaPlayerVideoItemThumbnailIV.setOnClickListener {
            binding.root.callOnClick()
        }
    }


    /**
     * A stream item is set without being prepared, so the player is still idle on the first play.
     * Preparing here makes the later STATE_READY report the duration. Throws if called while
     * unbound.
     */
    fun setPlaying(value: Boolean) {
        if (value){
            if(player!!.playbackState == Player.STATE_IDLE){
                prepare()
            }
        }
        player!!.playWhenReady = value
    }

    /**
     * Returns false when no player exists, so visibility checks work after unbind.
     */
    fun isPlaying(): Boolean {
        return player?.isPlaying?:false
    }

    private val duration: Long
        get() = player!!.duration

    override fun bind(message: Message) {
        super.bind(message)
        if (player == null) {
            initPlayer()
        }
    }

    fun seekTo(position: Int) {
        // position is per-mille of the duration. For example, position 250 with a duration of
        // 80000 ms seeks to 0.25 * 80000 = 20000 ms.
        player!!.seekTo((position.toFloat() / 1000 * duration).toLong())
    }

    override fun unbind() {
        super.unbind()
        isVideoPrepared = false
        // Releasing before nulling frees the decoder. The view's player is also cleared so it
        // holds no released instance.
        player?.release()
        player = null
        binding.mediaPlayerVideoItemPlayerViewSPV.player = null
        // Restores the default layout, with the player view shown and the thumbnail recycled and
        // hidden, before the holder is reused.
        binding.mediaPlayerVideoItemPlayerViewSPV.visible()
        with(binding.mediaPlayerVideoItemThumbnailIV) {
            recycle()
            gone()
        }

    }

    override fun onAttach() {
        super.onAttach()
        // The player survives detach and reattach, so the parent has to be told the duration
        // again.
        if (isVideoPrepared) {
            parentCallBack.onVideoPrepared(this, duration)
            // on video view attach, show player view and hide thumbnail
            ViewUtils.showView(binding.mediaPlayerVideoItemPlayerViewSPV,true,true)
            ViewUtils.goneView(binding.mediaPlayerVideoItemThumbnailIV,true,true)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // reset video and stop playing when item is detached from view
        seekTo(0)
        setPlaying(false)
    }

    override fun onNotDownloaded() {
        super.onNotDownloaded()
        content?.let {
            binding.mediaPlayerVideoItemStreamReadyPB.visible()
            if (it.source is FileRemoteSource) {
                val source = it.source as FileRemoteSource
                val ref = source.fileReference
                // The player and content are captured now so the async URL result can be discarded
                // if the holder changed before it arrived.
                val requestPlayer = player
                val requestContent = it
                ActorSDKMessenger.messenger().moduleContext.filesModule.fileUrlInt.askForUrl(ref.getFileId(), ref.getAccessHash())
                    .then {
                        // The holder may have been unbound or rebound to another message meanwhile.
                        if (player == null || player !== requestPlayer || content !== requestContent) return@then
                        Log.d("mpvh", "Loaded file url: $it")
                        val mediaItem = MediaItem.Builder()
                            .setUri(it)
                            .build()
                        // Prepare is deliberately not called here. It happens on the first tap
                        // through setPlaying, because the player stays idle.
                        player!!.setMediaItem(mediaItem)
                        centerActionBtn.setImageDrawable(
                            AppCompatResources.getDrawable(
                                itemView.context,
                                R.drawable.ic_play_music
                            )
                        )
                        centerActionBtn.setOnClickListener { setPlaying(!isPlaying()) }
                    }.failure { exception: Exception ->
                        ViewUtils.goneView(binding.mediaPlayerVideoItemStreamReadyPB)
                        // On failure only the stream spinner is hidden, and the center button
                        // keeps its previous state.
                        Log.d("mpvh", "Unable to load file url")
                        exception.printStackTrace()
                    }
            }
        }
    }

    override fun onDownloaded(reference: FileSystemReference) {
        super.onDownloaded(reference)
        centerActionContainer.visible()
        centerActionBtn.setImageDrawable(
            AppCompatResources.getDrawable(
                itemView.context,
                R.drawable.ic_play_music
            )
        )
        centerActionBtn.setOnClickListener { setPlaying(!isPlaying()) }
        // The media item points at the local file descriptor of the finished download.
        val mediaItem = MediaItem.Builder()
            .setUri(reference.descriptor)
            .build()
        player!!.setMediaItem(mediaItem)
        // A local file is prepared right away, so STATE_READY reports the duration and swaps in
        // the player view without a tap.
        prepare()
        ViewUtils.showView(binding.mediaPlayerVideoItemPlayerViewSPV,true,true)
        ViewUtils.goneView(binding.mediaPlayerVideoItemThumbnailIV,true,true)
    }

    override fun isAutoStartDownload(): Boolean {
        return ActorSDKMessenger.messenger().isVideoAutoDownloadEnabled(content)
    }

    override fun showThumbnail(bitmap: Bitmap?) {
        with(binding.mediaPlayerVideoItemThumbnailIV) {
            // if provided bitmap is null, then generate a default one
            val bitmapFinal: Bitmap = bitmap ?: ActorStyle.tintDrawable(
                R.drawable.ic_video,
                ActorStyle.getDarkGreyColor(context),
                context
            ).toBitmap()

            // When no bitmap is given, a tinted video icon is shown instead, so the thumbnail view
            // is never left blank.
            setImage(ImageSource.bitmap(bitmapFinal))
            visible()
        }
        binding.mediaPlayerVideoItemPlayerViewSPV.gone()
    }

    override fun setCenterActionsContainerVisibility(isVisible: Boolean, isSlow: Boolean) {
        // the video center actions are not hidden while the video is not playing
        if (!isVisible && !isPlaying()) {
            return
        }
        super.setCenterActionsContainerVisibility(isVisible, isSlow)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
            // Any exception from resetting the image is printed and swallowed, so a configuration
            // change does not propagate it.
            binding.mediaPlayerVideoItemThumbnailIV.resetScaleAndCenter()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        centerActionBtn.setImageDrawable(
            AppCompatResources.getDrawable(
                itemView.context,
                if (isPlaying) R.drawable.ic_pause_music else R.drawable.ic_play_music
            )
        )
        // The progress timer runs only while the player reports playing, which keeps start and
        // stop calls paired.
        if (isPlaying) {
            startTimer()
        } else {
            stopTimer()
            // In picture-in-picture mode the center controls stay hidden after a pause.
            if (!parentCallBack.getIsInPipMode()) setCenterActionsContainerVisibility(true, true)
        }
        parentCallBack.onVideoPlayingStateChanged(this, isPlaying)
    }

    // Player.Listener -----------------------------------------------------------------------------------------------------------------------

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        parentCallBack.onVideoError(this, error)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Events arriving while no player is set are ignored, since duration and seekTo would
        // throw.
        if (player == null) {
            return
        }
        when (playbackState) {
            Player.STATE_READY -> {
                isVideoPrepared = true
                if (isPrepareRequestReceive) {
                    parentCallBack.onVideoPrepared(this, duration)
                    // hide thumbnail view
                    ViewUtils.showView(binding.mediaPlayerVideoItemPlayerViewSPV,true,true)
                    ViewUtils.goneView(binding.mediaPlayerVideoItemThumbnailIV,true,true)
                    ViewUtils.goneView(binding.mediaPlayerVideoItemStreamReadyPB,true,true)
                    isPrepareRequestReceive = false
                }
            }
            Player.STATE_ENDED -> {
                // At the end, playback is paused and rewound to the start before the parent is
                // notified, so the next play starts over.
                setPlaying(false)
                seekTo(0)
                parentCallBack.onVideoEnded(this)
            }

            else -> {}
        }
    }

    // player end ---------------------------------------------------------------------------------------------------------------------------

    private val updateSeekbarHandler = Handler(Looper.getMainLooper())
    /**
     * Each run reports currentPosition / duration * 1000 and reposts itself every duration / 1000
     * ms, which is roughly 1000 updates per video. For a 60000 ms video it posts every 60 ms, and
     * at 30000 ms it reports 500. It stops rescheduling once the player is null.
     */
    private val updateSeekbarRunnable = object : Runnable {
        override fun run() {
            player?.let {
                parentCallBack.onVideoProgress(
                    this@MediaPlayerVideoHolder,
                    (it.currentPosition.toDouble() / duration * 1000).toInt()
                )
                updateSeekbarHandler.postDelayed(this, duration / 1000)
            }
        }
    }

    private fun prepare() {
        isPrepareRequestReceive = true
        player!!.prepare()
    }

    private fun startTimer() {
        // Uses the same interval as the runnable, so the first report comes one tick after play
        // starts.
        updateSeekbarHandler.postDelayed(updateSeekbarRunnable, duration / 1000)
    }

    private fun stopTimer() {
        // Removes any pending post so no progress arrives after a pause.
        updateSeekbarHandler.removeCallbacks(updateSeekbarRunnable)
    }

    private fun initPlayer() {
        // With audio-becoming-noisy handling on, ExoPlayer pauses when the audio output switches,
        // for example when headphones are unplugged.
        player = ExoPlayer.Builder(itemView.context)
            .setHandleAudioBecomingNoisy(true)
            .build()
        // The holder listens to its own player, which routes playback state, errors and play
        // changes into the overrides below.
        player!!.addListener(this)
        binding.mediaPlayerVideoItemPlayerViewSPV.player = player
    }
}
