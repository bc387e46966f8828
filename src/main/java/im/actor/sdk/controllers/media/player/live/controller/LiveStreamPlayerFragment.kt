/*
 * Plays a live stream, whose URL comes from the host activity's intent, in an ExoPlayer view with
 * an overlay that holds a play/pause control and the toolbar. onCreate reads the URL,
 * onViewCreated sets up the toolbar, the views and then the player, and onDestroyView releases the
 * player. The fragment is its own Player.Listener, so playback callbacks drive the overlay:
 * buffering shows a spinner and keeps the overlay up, and other states hide it. Tapping the screen
 * toggles the overlay, and showing it starts a three-second timer that hides it again while the
 * stream plays. Falling behind the live window resyncs the stream, while any other error shows a
 * toast and closes the activity.
 */
package im.actor.sdk.controllers.media.player.live.controller

import android.graphics.Color
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import android.view.LayoutInflater
import android.view.Menu
import android.view.MenuInflater
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.Toast

import androidx.appcompat.content.res.AppCompatResources
import androidx.core.graphics.BlendModeColorFilterCompat
import androidx.core.graphics.BlendModeCompat
import androidx.core.graphics.drawable.DrawableCompat
import androidx.core.view.isVisible
import androidx.media3.common.MediaItem
import androidx.media3.common.PlaybackException
import androidx.media3.common.Player
import androidx.media3.exoplayer.ExoPlayer

import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.LiveStreamPlayerFragmentBinding
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.view.MaterialInterpolator

class LiveStreamPlayerFragment : BaseViewBindingFragment<LiveStreamPlayerFragmentBinding>(),
    Player.Listener {

    /**
     * Created in initPlayer and released in onDestroyView; callers use safe calls because it is
     * null before the view exists.
     */
    private var player: ExoPlayer? = null
    /**
     * Stays empty until onCreate reads the intent extra; a missing extra becomes empty and is
     * handled like a blank one.
     */
    private var liveStreamUrl = ""

    /**
     * Bound to the main looper, so the delayed hide runs on the UI thread, where it touches views.
     */
    private val hideCenterActionHandler = Handler(Looper.getMainLooper())

    init {
        // Without this, onCreateOptionsMenu would not be called and the sync item would never
        // appear.
        setHasOptionsMenu(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        liveStreamUrl = (requireActivity().intent.getStringExtra("extra_live_stream_url") ?: "")
        if (liveStreamUrl.isBlank()) {
            finishActivity()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LiveStreamPlayerFragmentBinding {
        return LiveStreamPlayerFragmentBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initPlayer runs last because it registers this fragment as a listener, and its callbacks
        // use the views and toolbar that the first two calls set up.
        initToolbar()
        initUI()
        initPlayer()
    }

    private fun initToolbar() {
        setSupportActionBar(binding.liveStreamPlayerToolbar)
        setTitle(requireActivity().intent.getStringExtra("extra_live_stream_title")
            ?: getString(R.string.media_live_stream))
        val ab = supportActionBar

        if (ab != null) {
            ab.setDisplayShowHomeEnabled(false)
            ab.setDisplayHomeAsUpEnabled(true)
            ab.setDisplayShowTitleEnabled(true)
            ab.setDisplayShowCustomEnabled(false)
            ab.setHomeAsUpIndicator(R.drawable.ic_back_white)
        }

        val toolbar = binding.liveStreamPlayerToolbar

        val overflowDrawable = toolbar.overflowIcon
        overflowDrawable?.colorFilter =
            BlendModeColorFilterCompat.createBlendModeColorFilterCompat(
                Color.WHITE,
                BlendModeCompat.SRC_IN
            )

        toolbar.setTitleTextColor(Color.WHITE)
        // Starts the toolbar shifted up by its own height and fully transparent, which matches the
        // end state of setToolbarVisibility(false).
        toolbar.top = -toolbar.height
        toolbar.alpha = 0f
    }

    private fun initUI() {
        binding.liveStreamPlayerActionsContainerFL.background =
            ActorStyle.tintDrawableColorRes(
                R.drawable.circle_grey,
                R.color.transparent_black_dark,
                context
            )

        binding.liveStreamPlayerProgressBarCV.setValue(80)

        binding.root.setOnClickListener {
            // Each tap flips the overlay based on its current visibility; while buffering, a hide
            // request is ignored.
            setCenterContainerVisibility(binding.liveStreamPlayerOverlayFL.isVisible.not())
        }

        binding.liveStreamPlayerActionsIV.setOnClickListener {
            // A playing stream gets playWhenReady false and pauses; a paused one gets true and
            // resumes. onIsPlayingChanged then swaps the icon.
            player?.let { it.playWhenReady = !it.isPlaying }
        }
    }

    private fun initPlayer() {
        // With noisy-audio handling on, ExoPlayer pauses when the audio output becomes noisy, for
        // example when headphones are unplugged.
        player = ExoPlayer.Builder(requireContext()).setHandleAudioBecomingNoisy(true).build()
        val mediaItem = MediaItem.Builder()
            .setUri(liveStreamUrl)
            .build()
        player!!.apply {
            setMediaItem(mediaItem)
            addListener(this@LiveStreamPlayerFragment)
            binding.liveStreamPlayerViewSPV.player = this
            // playWhenReady is set before prepare, so playback starts as soon as enough data has
            // buffered.
            playWhenReady = true
            prepare()
        }
    }

    private fun setCenterContainerVisibility(isVisible: Boolean) {
        if (isVisible) {
            ViewUtils.zoomInView(binding.liveStreamPlayerActionsContainerFL, true)
            showView(binding.liveStreamPlayerOverlayFL, true, true)
            setToolbarVisibility(isVisible = true)
            startHideTimer()
        } else {
            // Keeps the spinner and the overlay on screen while buffering, so neither a tap nor
            // the hide timer can remove them then.
            if (player?.playbackState == Player.STATE_BUFFERING) return

            ViewUtils.zoomOutView(binding.liveStreamPlayerActionsContainerFL, true)
            goneView(binding.liveStreamPlayerOverlayFL, true, true)
            setToolbarVisibility(isVisible = false)
        }
    }

    private fun setToolbarVisibility(isVisible: Boolean) {
        val toolbar = binding.liveStreamPlayerToolbar
        toolbar.clearAnimation()

        // Showing waits 120 ms and animates over 420 ms; hiding starts at once and takes 300 ms,
        // moving the toolbar up by its height.
        if (isVisible) {
            toolbar
                .animate()
                .setInterpolator(MaterialInterpolator())
                .y(0f)
                .alpha(1f)
                .setStartDelay(120L)
                .setDuration(420L)
                .start()
        } else {
            toolbar
                .animate()
                .setInterpolator(MaterialInterpolator())
                .y(-toolbar.height.toFloat())
                .alpha(0f)
                .setStartDelay(0L)
                .setDuration(300L)
                .start()
        }
    }

    private val hideCenterActionRunnable = Runnable {
        // The comparison is true when the player is playing or is null. A paused stream therefore
        // keeps the overlay until the user taps.
        if (player?.isPlaying != false) setCenterContainerVisibility(isVisible = false)
    }

    private fun startHideTimer() {
        hideCenterActionHandler.apply {
            // Removing the pending runnable first restarts the countdown, so each show gets the
            // full 3000 ms and never an earlier leftover hide.
            removeCallbacks(hideCenterActionRunnable)
            postDelayed(hideCenterActionRunnable, 3_000L)
        }
    }

    private fun resetStream() {
        // For a live item, the default position is the live edge; prepare is called again so the
        // player can recover after an error.
        player?.seekToDefaultPosition()
        player?.prepare()
    }

    override fun onIsPlayingChanged(isPlaying: Boolean) {
        super.onIsPlayingChanged(isPlaying)
        binding.liveStreamPlayerActionsIV.setImageDrawable(
            AppCompatResources.getDrawable(
                requireContext(),
                if (isPlaying) R.drawable.ic_pause_music else R.drawable.ic_play_music
            )
        )
    }

    override fun onPlaybackStateChanged(playbackState: Int) {
        super.onPlaybackStateChanged(playbackState)
        // Buffering swaps the action icon for the spinner and forces the overlay up. Every other
        // state, such as ready, ended or idle, restores the icon and hides the overlay.
        if (playbackState == Player.STATE_BUFFERING) {
            binding.liveStreamPlayerActionsIV.gone()
            binding.liveStreamPlayerProgressBarCV.visible()
            setCenterContainerVisibility(isVisible = true)
        } else {
            binding.liveStreamPlayerActionsIV.visible()
            binding.liveStreamPlayerProgressBarCV.gone()
            setCenterContainerVisibility(isVisible = false)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Falling behind the live window resyncs and keeps the screen open. A network connection
        // failure shows the connection error, any other code shows the generic error, and both
        // close the activity after the toast.
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> resetStream()
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> Toast.makeText(
                requireContext(),
                R.string.error_connection,
                Toast.LENGTH_SHORT
            )
                .showSafe()
                .also { finishActivity() }
            else -> Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT)
                .showSafe()
                .also { finishActivity() }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)

        inflater.inflate(R.menu.live_stream_player_menu, menu)

        val size = menu.size()
        for (i in 0 until size) {
            val item = menu.getItem(i)
            var drawable = item.icon
            if (drawable != null) {
                // mutate keeps the white tint from changing other drawables that share state with
                // the same icon resource.
                drawable = drawable.mutate()
                DrawableCompat.setTint(drawable, Color.WHITE)
            }
            item.icon = drawable
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        return when (item.itemId) {
            R.id.syncLiveStream -> {
                // Jumps the stream back to the live edge, the same way a behind-live-window error
                // is recovered.
                resetStream()
                true
            }
            else -> super.onOptionsItemSelected(item)
        }
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Released with the view, because the player is attached to the view's player surface.
        player?.release()
    }
}
