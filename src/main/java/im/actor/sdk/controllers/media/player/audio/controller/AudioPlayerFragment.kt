/*
 * Shows a bottom-sheet audio player that is bound to AudioPlayerService and controls it. Each
 * onResume binds to the service. When the connection arrives, the fragment copies the peer, the
 * mode and the current track from the service, fills the header controls through
 * updateControlLayout, and opens the sheet with show(). prepareView builds the sheet and its list
 * fragment once per layout. Button clicks either start the service with action intents or call its
 * methods directly. The service reports changes back through an UpdateUi updater registered under
 * a fixed key, and that updater is removed when the fragment unbinds or the sheet is hidden. When
 * the sheet reaches STATE_HIDDEN, the host activity finishes.
 */
package im.actor.sdk.controllers.media.player.audio.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar

import androidx.appcompat.widget.PopupMenu

import com.google.android.material.bottomsheet.BottomSheetBehavior

import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.media.player.audio.entity.AudioModel
import im.actor.sdk.controllers.media.sharedmedia.audio.controller.DefaultAudioFragment
import im.actor.sdk.controllers.media.sharedmedia.audio.controller.NonLazyDefaultAudioFragment
import im.actor.sdk.controllers.media.sharedmedia.audio.controller.SingleAudioFragment
import im.actor.sdk.controllers.media.sharedmedia.base.controller.BaseDocumentFragment
import im.actor.sdk.databinding.FragmentAudioPlayerBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.LayoutUtil
import im.actor.sdk.util.Screen
import im.actor.sdk.util.decodeBitmapFromResourceEfficiently
import im.actor.sdk.util.getCircle
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.getDownloadedPath

class AudioPlayerFragment : BaseViewBindingFragment<FragmentAudioPlayerBinding>() {

    /**
     * A new connection object is created on each onResume. This stored reference is the one
     * unBindService passes to unbindService, so it must be the same object given to the matching
     * bindService call.
     */
    private var serviceConnection: ServiceConnection? = null
    /**
     * Makes prepareView run its setup only once per layout. onConfigurationChanged clears it so
     * the sheet is rebuilt afterwards.
     */
    private var isLoaded: Boolean = false
    /**
     * Holds the result of bindService. unBindService checks it so that unbindService is never
     * called for a connection that did not bind.
     */
    private var isBound: Boolean = false
    /**
     * Comes from the LocalBinder and is null before connection, after disconnection and after
     * unbinding, which is why the click handlers check it first.
     */
    private var serviceInstance: AudioPlayerService? = null
    private var peer: Peer? = null
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Set while the sheet is open. onBackPressed consumes the back press only while this is true.
     */
    private var isBottomSheetActive: Boolean = false
    /**
     * Holds the message now playing. The single-mode list fragment and the forward and share menu
     * items all need it.
     */
    private var currentMessageId: Long? = null

    /**
     * Copied from the service on connection. It makes prepareView attach SingleAudioFragment
     * instead of a full list.
     */
    private var isSingleMode: Boolean = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAudioPlayerBinding? {
        return FragmentAudioPlayerBinding.inflate(inflater, container, false)
    }

    /**
     * The fragment unbinds first because onPause does not unbind. Without this step, each resume
     * would add a second bound connection and a second updater.
     */
    override fun onResume() {
        super.onResume()
        unBindService()
        serviceConnection =
            object : ServiceConnection {
                override fun onServiceDisconnected(name: ComponentName?) {
                    serviceInstance = null
                    isBound = false
                }

                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                    // A binder of any other type leaves serviceInstance null and leads straight to
                    // unbinding.
                    serviceInstance = if (service is AudioPlayerService.LocalBinder) service.getService() else null
                    if (serviceInstance == null) {
                        unBindService()
                        return
                    }
                    peer = serviceInstance!!.currentPeer
                    isSingleMode = serviceInstance!!.isSingleMode
                    // When the service has no current track, the sheet is not shown, but the
                    // binding is kept.
                    val currentAudio = serviceInstance!!.currentAudioModel ?: return

                    currentMessageId = currentAudio.messageId
                    updateControlLayout(currentAudio)
                    show()
                }
            }
        // BIND_AUTO_CREATE creates the service if it is not running. A false result leaves isBound
        // false, so a later unbind is skipped.
        isBound = requireActivity().bindService(
            Intent(requireActivity(), AudioPlayerService::class.java),
            serviceConnection!!, Context.BIND_AUTO_CREATE
        )
    }

    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        // Does nothing to the sheet if prepareView has not run. Clearing isLoaded makes the next show()
        // rebuild the sheet and reattach the list fragment.
        bottomSheetBehavior?.isHideable = true
        hide()
        isLoaded = false
    }

    /**
     * Only the sheet is hidden here and the binding stays. If the sheet is hideable, it moves to
     * STATE_HIDDEN, and the sheet callback then finishes the host activity.
     */
    override fun onPause() {
        super.onPause()
        hide()
    }

    /**
     * Releases the updater and the connection when the fragment is destroyed.
     */
    override fun onDestroy() {
        super.onDestroy()
        unBindService()
    }

    /**
     * Needs peer to be set, and currentMessageId too in single mode, because of the !! reads
     * below. show() calls this only after onServiceConnected has filled both.
     */
    private fun prepareView() {
        if (isLoaded) return else {
            isLoaded = true
        }
        binding.audioPlayerFragmentSheetCancel.setBackgroundColor(
            getColorCompat(
                requireActivity(),
                R.color.dialog_overlay
            )
        )
        // Both the overlay and the sheet are raised above their siblings so they draw on top.
        // Tapping the overlay closes the sheet.
        binding.audioPlayerFragmentSheetCancel.bringToFront()
        binding.audioPlayerFragmentSheetCancel.setOnClickListener {
            hide()
        }
        binding.audioPlayerFragmentBottomSheet.visibility = View.VISIBLE
        binding.audioPlayerFragmentBottomSheet.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.audioPlayerFragmentBottomSheet)

        // The sheet starts hideable so it can be swiped away from its collapsed height.
        bottomSheetBehavior!!.isHideable = true
        bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    // Once the sheet is fully expanded, a drag down collapses it instead of hiding
                    // it, so the activity does not close by accident.
                    BottomSheetBehavior.STATE_EXPANDED -> bottomSheetBehavior!!.isHideable = false
                    BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior!!.isHideable = true
                        // STATE_COLLAPSED only makes the sheet hideable again. The teardown below
                        // runs only on STATE_HIDDEN.
                        if (newState != BottomSheetBehavior.STATE_HIDDEN) {
                            return
                        }
                        if (binding != null) goneView(binding.audioPlayerFragmentSheetCancel, true)
                        isBottomSheetActive = false
                        if (serviceInstance != null)
                        // The key must match the one used by setUpdater and unBindService so that
                        // the same updater is removed.
                        serviceInstance!!.removeUpdater("im.actor.sdk.controllers.media.controller.BOTTOM_SHEET")
                        // A hidden sheet means the player has been closed, so the host activity
                        // finishes with its transition animation turned off.
                        requireActivity().overridePendingTransition(0, 0)
                        requireActivity().finish()
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })
        // Single mode lists only the current message. Otherwise the list loads lazily or eagerly,
        // depending on whether the messenger supports lazy loading for this peer.
        val fragment =
            if (isSingleMode) {
                SingleAudioFragment.create(peer!!, currentMessageId!!)
            } else if (ActorSDKMessenger.messenger().supportLazyLoading(peer)) {
                DefaultAudioFragment.create(peer!!)
            } else {
                NonLazyDefaultAudioFragment.create(peer!!)
            }
        // commitNow attaches the list fragment at once, so show() can find it by container id in
        // the same call.
        childFragmentManager.beginTransaction()
            .replace(R.id.audioPlayerFragmentListContainerFL, fragment).commitNow()
    }

    /**
     * A peek height of half the screen means a 1920-pixel screen height collapses the sheet to 960
     * pixels.
     */
    private fun show() {
        prepareView()
        if (activity == null) return
        bottomSheetBehavior!!.peekHeight = (Screen.getHeight() * 0.5).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(binding.audioPlayerFragmentSheetCancel, true)
        // After this, the list fragment is told it is active, but only if it is a
        // BaseDocumentFragment.
        isBottomSheetActive = true

        (childFragmentManager.findFragmentById(R.id.audioPlayerFragmentListContainerFL) as? BaseDocumentFragment<*, *, *>)?.onActiveFrag()
    }

    /**
     * A peekHeight of 0 marks the sheet as already hidden, so repeated calls do nothing. When the
     * sheet is not hideable (expanded), it collapses to zero height instead; that reaches
     * STATE_COLLAPSED, which does not finish the activity.
     */
    private fun hide() {
        if (bottomSheetBehavior != null && bottomSheetBehavior!!.peekHeight != 0) {
            if (bottomSheetBehavior!!.isHideable) {
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_HIDDEN
            } else {
                bottomSheetBehavior!!.peekHeight = 0
                bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
            }
            goneView(binding.audioPlayerFragmentSheetCancel, true)
            isBottomSheetActive = false
        }
    }

    /**
     * The updater is removed before the reference is dropped so the service stops calling back
     * into this fragment. When the fragment has no context, unbinding is skipped and isBound stays
     * true.
     */
    private fun unBindService() {
        serviceInstance?.removeUpdater("im.actor.sdk.controllers.media.controller.BOTTOM_SHEET")
        serviceInstance = null
        if (isBound && serviceConnection != null && context != null) {
            isBound = false
            requireContext().unbindService(serviceConnection!!)
        }
    }

    /**
     * Runs on connection and again from onPlayNewMusic. Each run replaces every click listener,
     * creates a new Handler and polling task, and calls setUpdater again with the same key. It
     * needs serviceInstance to be non-null because of getSeek and setUpdater.
     */
    private fun updateControlLayout(currentAudio: AudioModel) {
        currentMessageId = currentAudio.messageId
        val coverBitMap = currentAudio.coverBitMap

        // A track without cover art shows the default picture, decoded at 32 by 32. Both images
        // are cropped to a circle.
        coverBitMap
            ?.let {
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentImageIV.setImageBitmap(it.getCircle())
            }?: kotlin.run{
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentImageIV.setImageBitmap(
                    BitmapFactory.Options().decodeBitmapFromResourceEfficiently(
                        resources, R.drawable.default_music_picture, 32, 32)
                        .getCircle())
        }

        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentMusicNameTV.text = currentAudio.title
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentMusicSingerTV.text = currentAudio.artist

        // Forward wraps the current message in a one-element array for ForwardFragment. Share
        // proceeds only when the document comes from a remote file that already has a downloaded
        // path; otherwise the handler returns false.
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentMenuMoreIV.setOnClickListener {
            val menu = PopupMenu(
                requireContext(),
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentMenuMoreIV)
            menu.menuInflater.inflate(R.menu.audio_player_popup_menu, menu.menu)
            menu.setOnMenuItemClickListener {
                when (it.itemId) {
                    R.id.forward -> {
                        if (peer != null) {
                            ForwardFragment.create(
                                arrayOf(ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer!!)
                                        .getValue(currentMessageId!!)),
                                peer!!)
                                .show(childFragmentManager, "ForwardFragment")
                        }
                        return@setOnMenuItemClickListener true
                    }
                    R.id.share -> {
                        if (peer != null && currentMessageId != null) {
                            val content = ActorSDKMessenger.messenger().moduleContext.messagesModule.getConversationEngine(peer!!)
                                .getValue(currentMessageId!!).content as DocumentContent
                            if (content.source is FileRemoteSource) {
                                (content.source as FileRemoteSource).fileReference.getDownloadedPath()?.let {
                                    startActivity(Intents.shareDoc(requireContext(), content.name,it))
                                    return@setOnMenuItemClickListener true
                                }
                            }
                        }
                    }
                }
                return@setOnMenuItemClickListener false
            }
            menu.show()
        }

        val duration = currentAudio.duration
        // The seek bar works in milliseconds while duration is in seconds. A 185-second track gets
        // max 185000, and a progress of 61500 shows as 61 seconds once divided by 1000.
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.max = duration * 1000
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.progress = serviceInstance!!.getSeek()

        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentNowSecondTV.text = LayoutUtil.formatNumber(
            ActorSDKMessenger.messenger().formatter.formatDuration((binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.progress / 1000))
        )
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentDurationSecondTV.text = LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(duration))

        val playImageView = binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV

        serviceInstance?.let {
            if (it.isPlaying) {
                playImageView.setImageResource(R.drawable.ic_pause_music)
            } else {
                playImageView.setImageResource(R.drawable.ic_play_music)
            }
        }

        // Pause and resume are sent as service intents. The icon changes later, when the service
        // reports back through onPauseMusic or onResumeMusic.
        playImageView.setOnClickListener {
            if (serviceInstance != null)
                if (serviceInstance!!.isServiceRunning) {
                    val intent = Intent(playImageView.context, AudioPlayerService::class.java)
                    if (serviceInstance!!.isPlaying) {
                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                    } else {
                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                    }
                    playImageView.context.startService(intent)
                }
        }

        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPreviousIV.setOnClickListener {
            if (serviceInstance != null && serviceInstance!!.isServiceRunning) {
                val intent = Intent(context, AudioPlayerService::class.java)
                intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PREVIOUS"
                context?.startService(intent)
            }
        }

        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentNextIV.setOnClickListener {
            if (serviceInstance != null && serviceInstance!!.isServiceRunning) {
                val intent = Intent(context, AudioPlayerService::class.java)
                intent.action = "im.actor.sdk.controllers.media.controller.ACTION_NEXT"
                context?.startService(intent)
            }
        }

        val repeatModeImageView = binding.audioPlayerFragmentHeaderView.audioPlayerFragmentRepeatIV
        if (serviceInstance != null) {
            // A primary text color marks repeat as on and a secondary color marks it as off. A
            // click flips both the color and the service flag together, so they stay in step.
            if (serviceInstance!!.getRepeatMode()) {
                repeatModeImageView.setColorFilter(ActorStyle.getTextPrimaryColor(repeatModeImageView.context))
            } else {
                repeatModeImageView.setColorFilter(ActorStyle.getTextSecondaryColor(repeatModeImageView.context))
            }
        }

        repeatModeImageView.setOnClickListener {
            if (serviceInstance != null)
                if (serviceInstance!!.getRepeatMode()) {
                    repeatModeImageView.setColorFilter(ActorStyle.getTextSecondaryColor(repeatModeImageView.context))
                    serviceInstance!!.setRepeatMode(false)
                } else {
                    repeatModeImageView.setColorFilter(ActorStyle.getTextPrimaryColor(repeatModeImageView.context))
                    serviceInstance!!.setRepeatMode(true)
                }
        }

        val shuffleModeImageView = binding.audioPlayerFragmentHeaderView.audioPlayerFragmentShuffleIV
        if (serviceInstance != null) {
            // Shuffle uses the same colour scheme and toggle as repeat.
            if (serviceInstance!!.getShuffleMode()) {
                shuffleModeImageView.setColorFilter(ActorStyle.getTextPrimaryColor(shuffleModeImageView.context))
            } else {
                shuffleModeImageView.setColorFilter(ActorStyle.getTextSecondaryColor(shuffleModeImageView.context))
            }
        }

        shuffleModeImageView.setOnClickListener {
            if (serviceInstance != null)
                if (serviceInstance!!.getShuffleMode()) {
                    shuffleModeImageView.setColorFilter(ActorStyle.getTextSecondaryColor(shuffleModeImageView.context))
                    serviceInstance!!.setShuffleMode(false)
                } else {
                    shuffleModeImageView.setColorFilter(ActorStyle.getTextPrimaryColor(shuffleModeImageView.context))
                    serviceInstance!!.setShuffleMode(true)
                }
        }

        // Handler() uses the looper of the current thread. ServiceConnection callbacks arrive on
        // the main thread, so the polling task touches views on that thread.
        val updateSeekBarHandler = Handler()
        // Polls the playback position every 250 ms while the service runs and the view exists.
        // Rescheduling stops if the position passes max, the view is gone or the service stops.
        val updateSeekBarTask = object : Runnable {
            override fun run() {
                if (serviceInstance != null)
                    if (serviceInstance!!.isServiceRunning && isViewBounded()) {
                        val mediaProgress = serviceInstance!!.getSeek()
                        if (mediaProgress <= binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.max) {
                            binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.progress = mediaProgress
                            updateSeekBarHandler.postDelayed(this, 250)
                        }
                    }
            }
        }

        // Pause, stop and error cancel polling, and resume restarts it. The view checks follow
        // because callbacks can arrive after the view has been destroyed.
        serviceInstance!!.setUpdater(
            "im.actor.sdk.controllers.media.controller.BOTTOM_SHEET",
            object : UpdateUi {
                override fun onPlayNewMusic(currentAudio: AudioModel?) {
                    if (currentAudio != null)
                        updateControlLayout(currentAudio)
                }

                override fun onPauseMusic(model: AudioModel) {
                    updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                    if (!isViewBounded()) return
                    binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_play_music)
                }

                override fun onResumeMusic(model: AudioModel) {
                    updateSeekBarHandler.postDelayed(updateSeekBarTask, 250)
                    if (!isViewBounded()) return
                    binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_pause_music)
                }

                override fun onStopMusic(model: AudioModel) {
                    updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                    if (!isViewBounded()) return
                    binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_play_music)
                    binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.progress = 0
                }

                override fun onError(model: AudioModel) {
                    updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                    if (!isViewBounded()) return
                    binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_play_music)
                }

                // The sheet is forced hideable so that hide() moves it to STATE_HIDDEN, whose
                // callback finishes the activity.
                override fun onStopService(currentAudio: AudioModel) {
                    bottomSheetBehavior!!.isHideable = true
                    hide()
                }
            }
        )

        // If playback is already running at connection time, polling starts at once.
        if (serviceInstance != null && serviceInstance!!.isPlaying)
            updateSeekBarHandler.postDelayed(updateSeekBarTask, 250)

        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            // The elapsed-time label follows both user drags and the progress set by polling.
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentNowSecondTV.text =
                    LayoutUtil.formatNumber(ActorSDKMessenger.messenger().formatter.formatDuration(progress / 1000))
            }

            // Polling is paused during a drag so that position updates do not pull the thumb back
            // under the finger.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
            }
            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                if (seekBar != null) {
                    // Dropping the thumb at the end seeks 10 ms short of it. With max 185000, a
                    // drop at 185000 seeks to 184990.
                    if (seekBar.progress < duration * 1000) {
                        if (serviceInstance != null)
                        serviceInstance!!.seekTo(seekBar.progress)
                    } else {
                        if (serviceInstance != null)
                        serviceInstance!!.seekTo(seekBar.max - 10)
                    }
                    // Removing the task before posting it again keeps only one copy of it in the
                    // queue.
                    updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                    if (serviceInstance != null && serviceInstance!!.isPlaying)
                        updateSeekBarHandler.postDelayed(updateSeekBarTask, 250)
                }
            }
        })
    }

    /**
     * Returns true when the back press closed the sheet. Setting hideable sends even an expanded
     * sheet to STATE_HIDDEN, so the callback finishes the activity.
     */
    fun onBackPressed(): Boolean {
        if (isBottomSheetActive && bottomSheetBehavior != null && bottomSheetBehavior!!.state != BottomSheetBehavior.STATE_HIDDEN) {
            bottomSheetBehavior!!.isHideable = true
            hide()
            return true
        }
        return false
    }
}
