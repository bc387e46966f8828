/*
 * Plays one live stream URL, taken from the host activity's intent, in ExoPlayer, with an overlay
 * of a play/pause button, a buffering progress view and a sliding toolbar that a tap on the screen
 * shows or hides. The fragment registers itself as the player's listener, so player callbacks
 * drive the UI: buffering swaps the button for the progress view and shows the overlay, other
 * states hide it, and play/pause changes swap the icon. Each time the overlay is shown, a
 * three-second main-thread timer starts that hides it again, but only while playback is running.
 * Falling behind the live window, or picking the sync menu item, seeks back to the default live
 * position and prepares again. Other errors show a toast and finish the activity.
 */
package im.actor.sdk.controllers.media.controller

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

import com.google.android.exoplayer2.ExoPlayer
import com.google.android.exoplayer2.MediaItem
import com.google.android.exoplayer2.PlaybackException
import com.google.android.exoplayer2.Player

import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.LiveStreamPlayerFragmentBinding
import im.actor.sdk.util.ViewUtils
import im.actor.sdk.util.gone
import im.actor.sdk.util.showSafe
import im.actor.sdk.util.visible
import im.actor.sdk.view.MaterialInterpolator

class LiveStreamPlayerFragment : BaseViewBindingFragment<LiveStreamPlayerFragmentBinding>(), Player.Listener {

    /**
     * Built in initPlayer once the view exists and released in onDestroyView; until then it is
     * null, so every use goes through a safe call.
     */
    private var player: ExoPlayer? = null
    private var liveStreamUrl: String = ""
    private val hideCenterActionHandler = Handler(Looper.getMainLooper())
    /**
     * Leaves the overlay up while a player exists but is paused or buffering; it hides only while
     * playing or when there is no player.
     */
    private val hideCenterActionRunnable = Runnable {
        player?.let { if (!it.isPlaying) return@Runnable }
        setCenterContainerVisibility(false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initToolbar()
        initUI()
        initPlayer()
    }

    /**
     * Without this flag onCreateOptionsMenu is never called, so the sync item would not appear.
     */
    init {
        setHasOptionsMenu(true)
    }

    override fun onCreate(saveInstance: Bundle?) {
        super.onCreate(saveInstance)
        // onCreate runs before onViewCreated, so initPlayer always sees this value; a missing or
        // blank extra finishes the activity instead of starting playback.
        liveStreamUrl = requireActivity().intent.getStringExtra("extra_live_stream_url") ?: ""
        if (liveStreamUrl.isBlank()){
            finishActivity()
        }
    }

    private fun initToolbar() {
        setSupportActionBar(binding.liveStreamPlayerToolbar)
        setTitle(requireActivity().intent.getStringExtra("extra_live_stream_title")
            ?: getString(R.string.media_live_stream))
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(true)
            setDisplayShowCustomEnabled(false)

            setHomeAsUpIndicator(R.drawable.ic_back_white)
        }
        val colour = Color.WHITE
        binding.liveStreamPlayerToolbar.apply {
            overflowIcon?.colorFilter =
                BlendModeColorFilterCompat.createBlendModeColorFilterCompat(colour, BlendModeCompat.SRC_IN)
            setTitleTextColor(colour)
            // The toolbar starts above its own top edge and fully transparent, so the first
            // setToolbarVisibility(true) slides and fades it in.
            top = -height
            alpha = 0f
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): LiveStreamPlayerFragmentBinding {
        return LiveStreamPlayerFragmentBinding.inflate(inflater, container, false)
    }

    private fun initUI() {
        binding.apply {
            liveStreamPlayerActionsContainerFL.background = ActorStyle.tintDrawableColorRes(
                    R.drawable.circle_grey,R.color.transparent_black_dark, context
            )
            liveStreamPlayerProgressBarCV.setValue(80)

            // Decides from the overlay's current visibility, so each tap flips it; a hide request
            // is still ignored while buffering.
            root.setOnClickListener {
                setCenterContainerVisibility(liveStreamPlayerOverlayFL.visibility != View.VISIBLE)
            }
            liveStreamPlayerActionsIV.setOnClickListener {
                val player = this@LiveStreamPlayerFragment.player ?: return@setOnClickListener
                // While playing this pauses; in any other state it asks to play, which starts once
                // the player is ready.
                player.playWhenReady = !player.isPlaying
            }
        }
    }

    private fun initPlayer() {
        // Pauses playback when audio output becomes noisy, such as when headphones are unplugged.
        player = ExoPlayer.Builder(requireContext())
            .setHandleAudioBecomingNoisy(true)
            .build()

        val mediaItem = MediaItem.Builder()
            .setUri(liveStreamUrl)
            .build()

        // prepare comes last so the listener and view are attached before the first state change,
        // and playWhenReady makes playback start by itself once ready.
        player?.apply {
            setMediaItem(mediaItem)
            addListener(this@LiveStreamPlayerFragment)
            binding.liveStreamPlayerViewSPV.player = this
            playWhenReady = true
            prepare()
        }
    }

    private fun setCenterContainerVisibility(isVisible: Boolean) {
        if (isVisible) {
            ViewUtils.zoomInView(binding.liveStreamPlayerActionsContainerFL, true)
            showView(binding.liveStreamPlayerOverlayFL, true, true)
            setToolbarVisibility(true)
            // Every show restarts the timer, so the overlay stays three seconds after the latest
            // show.
            startHideTimer()
        } else {
            val state = player?.playbackState
            // Keeps the progress view on screen while loading; both the hide timer and
            // non-buffering state changes route through here.
            if (state == Player.STATE_BUFFERING) return
            ViewUtils.zoomOutView(binding.liveStreamPlayerActionsContainerFL, true)
            goneView(binding.liveStreamPlayerOverlayFL, true, true)
            setToolbarVisibility(false)
        }
    }

    private fun setToolbarVisibility(isVisible: Boolean) {
        binding.liveStreamPlayerToolbar.apply {
            // Cancels any running slide so a quick show/hide does not finish the wrong way;
            // showing waits 120 ms and takes 420 ms, hiding starts at once and takes 300 ms.
            clearAnimation()
            if (isVisible) {
                animate()
                    .setInterpolator(MaterialInterpolator())
                    .y(0f)
                    .alpha(1f)
                    .setStartDelay(120L)
                    .setDuration(420L)
                    .start()
            } else {
                animate()
                    .setInterpolator(MaterialInterpolator())
                    .y(-height.toFloat())
                    .alpha(0f)
                    .setStartDelay(0L)
                    .setDuration(300L)
                    .start()
            }
        }
    }

    private fun startHideTimer() {
        // Removing first ensures only one hide is ever pending.
        hideCenterActionHandler.removeCallbacks(hideCenterActionRunnable)
        hideCenterActionHandler.postDelayed(hideCenterActionRunnable, 3000L)
    }

    private fun resetStream() {
        // For a live item the default position is the live edge; prepare is needed again because
        // an error leaves the player idle.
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
        // Ready, idle and ended all take the else branch, so the overlay hides as soon as
        // buffering ends.
        if (playbackState == Player.STATE_BUFFERING){
            binding.liveStreamPlayerActionsIV.gone()
            binding.liveStreamPlayerProgressBarCV.visible()
            setCenterContainerVisibility(true)
        } else {
            binding.liveStreamPlayerActionsIV.visible()
            binding.liveStreamPlayerProgressBarCV.gone()
            setCenterContainerVisibility(false)
        }
    }

    override fun onPlayerError(error: PlaybackException) {
        super.onPlayerError(error)
        // Connection failures and other errors close the screen; only falling behind the live
        // window is recovered by resyncing.
        when (error.errorCode) {
            PlaybackException.ERROR_CODE_IO_NETWORK_CONNECTION_FAILED -> {
                Toast.makeText(requireContext(), R.string.error_connection, Toast.LENGTH_SHORT).showSafe()
                finishActivity()
            }
            PlaybackException.ERROR_CODE_BEHIND_LIVE_WINDOW -> {
                resetStream()
            }
            else -> {
                Toast.makeText(requireContext(), R.string.error, Toast.LENGTH_SHORT).showSafe()
                finishActivity()
            }
        }
    }

    override fun onCreateOptionsMenu(menu: Menu, inflater: MenuInflater) {
        super.onCreateOptionsMenu(menu, inflater)
        inflater.inflate(R.menu.live_stream_player_menu, menu)
        val color = Color.WHITE
        // Icons are mutated before tinting so the white tint does not spread to other users of the
        // same drawable; items without an icon keep a null icon.
        for (i in 0 until menu.size()) {
            val item = menu.getItem(i)
            val drawable = item.icon?.mutate()
            if (drawable != null) {
                DrawableCompat.setTint(drawable, color)
            }
            item.icon = drawable
        }
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        when (item.itemId) {
            R.id.syncLiveStream -> {
                resetStream()
                return true
            }
        }
        return super.onOptionsItemSelected(item)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The player is tied to this view's PlayerView, so it is released together with the view.
        player?.release()
    }
}
