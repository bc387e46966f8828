/*
 * Plays a downloaded video inside a media player page using ExoPlayer and reports its lifecycle to
 * the parent callback: prepared with duration, progress, playing state, end, and errors. A player
 * is created on bind if none exists and released on unbind. Before download the thumbnail view is
 * shown instead of the player view, and onDownloaded swaps them, sets the media item and prepares.
 * The holder is itself the player's listener; playing-state changes start or stop a main-thread
 * Handler loop that reports progress on a 0–1000 scale. seekTo, setPlaying and duration
 * dereference player with !!, so they may only run between bind and unbind.
 */
package im.actor.sdk.controllers.media.adapter

import android.annotation.SuppressLint
import android.content.res.Configuration
import android.graphics.Bitmap
import android.os.Handler
import android.os.Looper
import android.widget.FrameLayout

import androidx.appcompat.content.res.AppCompatResources
import androidx.appcompat.widget.AppCompatImageView
import androidx.core.graphics.drawable.toBitmap

import com.davemorrissey.labs.subscaleview.ImageSource
import com.droidkit.progress.CircularView
import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

import im.actor.core.entity.Message
import im.actor.runtime.files.FileSystemReference
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.media.controller.MediaPlayerCallBack
import im.actor.sdk.controllers.media.controller.MediaPlayerFragment
import im.actor.sdk.databinding.MediaPlayerVideoItemBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible

class MediaPlayerVideoHolder(
    binding: MediaPlayerVideoItemBinding,
    parentCallBack: MediaPlayerCallBack
) : MediaPlayerBaseViewHolder<MediaPlayerVideoItemBinding>(binding, parentCallBack), Player.Listener {

    /**
     * Non-null from bind (initPlayer) until unbind releases it.
     */
    private var player: ExoPlayer? = null
    /**
     * Set on STATE_READY and cleared in unbind; lets onAttach re-announce the duration to the
     * parent.
     */
    private var isVideoPrepared: Boolean = false
    /**
     * Set by prepare() and cleared on the first STATE_READY after it, so onVideoPrepared fires
     * once per prepare call rather than on every later READY.
     */
    private var isPrepareRequestReceive: Boolean = false
    override val mediaType: MediaPlayerFragment.Companion.MediaType = MediaPlayerFragment.Companion.MediaType.VIDEO
    override val centerActionContainer: FrameLayout = binding.mediaPlayerVideoItemCenterActionsFL
    override val progressbar: CircularView = binding.mediaPlayerVideoItemProgressBarCV
    override val centerActionBtn: AppCompatImageView = binding.mediaPlayerVideoItemActionBtnIV
    private val updateSeekbarHandler = Handler(Looper.getMainLooper())

    // Reports playback progress in thousandths of the duration
    private val updateSeekbarRunnable = object : Runnable {
        // Example: at 30000 ms of a 120000 ms video it reports 250. It then reposts itself after
        // duration/1000 ms (120 ms here), giving about 1000 ticks per full playback. The loop ends
        // once player is null.
        override fun run() {
            player?.let {
                parentCallBack.onVideoProgress(
                    this@MediaPlayerVideoHolder,
                    (it.currentPosition.toDouble() / duration.toDouble() * 1000).toInt()
                )
                updateSeekbarHandler.postDelayed(this, duration / 1000)
            }
        }
    }
    /**
     * Throws if there is no player.
     */
    private val duration get() = player!!.duration

    init {
        centerActionContainer.background =
            ActorStyle.tintDrawableColorRes(R.drawable.circle_grey, R.color.transparent_black_dark, itemView.context)
        binding.root.setOnClickListener {
            parentCallBack.onScreenTaped(this)
        }
        binding.mediaPlayerVideoItemThumbnailIV.setOnClickListener {
            binding.root.callOnClick()
        }
    }

    fun seekTo(position: Int) {
        // Inverse of the progress scale: position 250 of a 120000 ms video seeks to 30000 ms.
        player!!.seekTo((position.toFloat() / 1000 * duration).toLong())
    }

    fun setPlaying(value: Boolean) {
        // An idle player cannot play, so it is prepared first, which also re-arms the one-shot
        // onVideoPrepared report.
        if (value && player!!.playbackState == Player.STATE_IDLE) prepare()
        player!!.playWhenReady = value
    }

    fun isPlaying(): Boolean {
        return player?.isPlaying ?: false
    }

    override fun bind(message: Message) {
        super.bind(message)
        // An existing player is kept across rebinds and created only when missing.
        if (player == null) initPlayer()
    }

    override fun unbind() {
        super.unbind()
        isVideoPrepared = false
        // The player is released and dropped before its view reference is cleared; afterwards the
        // player view is visible again and the thumbnail is recycled and hidden.
        player?.release()
        player = null
        binding.mediaPlayerVideoItemPlayerViewSPV.player = null
        binding.mediaPlayerVideoItemPlayerViewSPV.visible()
        binding.mediaPlayerVideoItemThumbnailIV.run {
            this.recycle()
            gone()
        }
    }

    override fun onAttach() {
        super.onAttach()
        // The parent may have missed or discarded the earlier prepared report, so an attached page
        // that is already ready repeats it with the duration.
        if (isVideoPrepared) {
            parentCallBack.onVideoPrepared(this, duration)
        }
    }

    override fun onDetach() {
        super.onDetach()
        // Leaving the screen rewinds and pauses, so the video starts from the beginning when shown
        // again.
        seekTo(0)
        this.setPlaying(false)
    }

    override fun onDownloaded(reference: FileSystemReference) {
        super.onDownloaded(reference)
        centerActionContainer.visible()
        centerActionBtn.setImageDrawable(
            AppCompatResources.getDrawable(itemView.context, R.drawable.ic_play_music)
        )
        // Once downloaded, the center button toggles play and pause.
        centerActionBtn.setOnClickListener {
            setPlaying(!isPlaying())
        }
        // The file descriptor is used directly as the media URI string.
        player!!.setMediaItem(MediaItem.Builder().setUri(reference.descriptor).build())
        prepare()
        // Animated swap from thumbnail to player view.
        ViewUtils.showView(binding.mediaPlayerVideoItemPlayerViewSPV, true, true)
        ViewUtils.goneView(binding.mediaPlayerVideoItemThumbnailIV, true, true)
    }

    override val isAutoStartDownload: Boolean
        get() = ActorSDKMessenger.messenger().isVideoAutoDownloadEnabled

    override fun showThumbnail(bitmap: Bitmap?) {
        with(binding.mediaPlayerVideoItemThumbnailIV) {
            setImage(
                ImageSource.bitmap(
                    bitmap ?: ActorStyle.tintDrawable(
                        R.drawable.ic_video_call,
                        context.getColorCompat(R.color.grey_500),
                        context
                    ).toBitmap()
                ),
            )
            visible()
        }
        // Before download only the thumbnail is visible.
        binding.mediaPlayerVideoItemPlayerViewSPV.gone()
    }

    @SuppressLint("MissingSuperCall")
    override fun setCenterActionsContainerVisibility(isVisible: Boolean, isSlow: Boolean) {
        // Showing is always passed on, but hiding is passed on only while playing, so a paused
        // video keeps its center button.
        if (isVisible || isPlaying()) super.setCenterActionsContainerVisibility(isVisible, isSlow)
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        try {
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
        if (isPlaying) {
            // Progress ticks run only while playing.
            startTimer()
        } else {
            stopTimer()
            // On pause the center button is shown again unless the screen is in
            // picture-in-picture.
            if (!parentCallBack.getIsInPipMode())
                setCenterActionsContainerVisibility(true, true)
        }
        parentCallBack.onVideoPlayingStateChanged(this, isPlaying)
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        parentCallBack.onVideoError(this, error)
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Events that arrive after the player was cleared are ignored.
        player ?: return
        when (playbackState) {
            Player.STATE_READY -> {
                isVideoPrepared = true
                // READY can recur after seeks or buffering; the flag limits the report to the
                // first READY after prepare().
                if (isPrepareRequestReceive) {
                    parentCallBack.onVideoPrepared(this, duration)
                    isPrepareRequestReceive = false
                }
            }
            Player.STATE_ENDED -> {
                // At the end playback stops and rewinds to 0 before the parent is told it ended.
                setPlaying(false)
                seekTo(0)
                parentCallBack.onVideoEnded(this)
            }
            else -> Unit
        }
    }

    private fun initPlayer() {
        player = ExoPlayer.Builder(itemView.context).apply {
            // Playback pauses when audio becomes noisy, such as when headphones are unplugged.
            setHandleAudioBecomingNoisy(true)
        }.build()
        player!!.addListener(this)
        // The view renders this player until unbind clears it.
        binding.mediaPlayerVideoItemPlayerViewSPV.player = player
    }

    private fun prepare() {
        // The flag is set before prepare so that the READY event triggered by preparing sees it.
        isPrepareRequestReceive = true
        player!!.prepare()
    }

    private fun startTimer() {
        // The first tick comes after duration/1000 ms; each tick schedules the next one.
        updateSeekbarHandler.postDelayed(updateSeekbarRunnable, duration / 1000)
    }

    private fun stopTimer() {
        // Removing the pending tick ends the loop, since the runnable only reposts itself when it
        // runs.
        updateSeekbarHandler.removeCallbacks(updateSeekbarRunnable)
    }
}
