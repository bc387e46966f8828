/*
 * Shows the audio player bottom sheet for whatever track the bound AudioPlayerService is playing.
 * On every resume the fragment binds to the service. Once connected, it copies the peer, the
 * single mode flag and the current track, then builds and shows the sheet. updateControlLayout
 * fills the header from an AudioModel and registers an UpdateUi listener under a fixed key, so the
 * service can push track changes, pause, resume, stop and errors back. Play, previous and next go
 * to the service as startService intents with action strings, while repeat, shuffle and seeking
 * are set directly on the bound instance. Moving the sheet to STATE_HIDDEN removes that listener
 * and finishes the host activity without a transition.
 */
package im.actor.sdk.controllers.media.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.Configuration
import android.graphics.BitmapFactory
import android.os.Build
import android.os.Bundle
import android.os.Handler
import android.os.IBinder
import android.util.TypedValue
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.SeekBar
import androidx.appcompat.widget.PopupMenu
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.bottomsheet.BottomSheetBehavior
import im.actor.core.entity.Peer
import im.actor.core.entity.content.DocumentContent
import im.actor.core.entity.content.FileRemoteSource
import im.actor.sdk.ActorStyle.getTextPrimaryColor
import im.actor.sdk.ActorStyle.getTextSecondaryColor
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.sdk.controllers.conversation.forward.ForwardFragment
import im.actor.sdk.controllers.media.adapter.AudioAdapter
import im.actor.sdk.databinding.FragmentAudioPlayerBinding
import im.actor.sdk.util.ActorSDKMessenger.messenger
import im.actor.sdk.util.LayoutUtil.formatNumber
import im.actor.sdk.util.Screen
import im.actor.sdk.util.decodeBitmapFromResourceEfficiently
import im.actor.sdk.util.getCircle
import im.actor.sdk.util.getColorCompat
import im.actor.sdk.util.getDownloadedPath

/**
 * All state is per fragment instance and is refilled from the service each time onServiceConnected
 * runs.
 */
class AudioPlayerFragment : BaseViewBindingFragment<FragmentAudioPlayerBinding>() {
    /**
     * Set from the service's current track and again on every new track. prepareView and the
     * forward action assert it is non-null.
     */
    private var currentMessageId: Long? = null
    private var peer: Peer? = null
    /**
     * Copied from the service and passed to AudioAdapter when the list is built.
     */
    private var isSingleMode = false
    private var serviceInstance: AudioPlayerService? = null
    /**
     * Replaced on each onResume and kept so that unBindService unbinds the same object that was
     * bound.
     */
    private var serviceConnection: ServiceConnection? = null
    private var layoutManager: LinearLayoutManager? = null
    /**
     * Makes prepareView run once. onConfigurationChanged clears it so the next show rebuilds the
     * sheet.
     */
    private var isLoaded = false
    /**
     * True between show and hide. onBackPressed only consumes the back press while this is set.
     */
    private var isBottomSheetActive = false
    private var bottomSheetBehavior: BottomSheetBehavior<View>? = null
    /**
     * Holds the result of bindService. unBindService only unbinds when it is true, because
     * unbinding a connection that is not registered throws.
     */
    private var isBound = false
    /**
     * Kept in step by the list's scroll listener: true once the first list item has scrolled out
     * of view.
     */
    private var isBottomSheetFullScreen = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAudioPlayerBinding {
        return FragmentAudioPlayerBinding.inflate(inflater, container, false)
    }

    /**
     * Drops any earlier binding first, so that repeated resumes do not stack connections.
     * BIND_AUTO_CREATE starts the service if it is not already running.
     */
    override fun onResume() {
        super.onResume()
        unBindService()
        serviceConnection = object : ServiceConnection {
            override fun onServiceDisconnected(name: ComponentName?) {
                serviceInstance = null
                isBound = false
            }

            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                // If the binder is not a LocalBinder, or carries no service, the fragment unbinds
                // and shows nothing.
                val binder = service as? AudioPlayerService.LocalBinder
                serviceInstance = binder?.service
                if (serviceInstance == null) {
                    unBindService()
                    return
                }
                peer = serviceInstance!!.currentPeer
                isSingleMode = serviceInstance!!.isSingleMode

                // The sheet is filled and shown only when the service has a current track. With no
                // track, the fragment stays empty.
                serviceInstance!!.currentAudioModel?.let {
                    currentMessageId = it.messageId
                    updateControlLayout(it)
                    show()
                }
            }
        }
        val intent = Intent(requireActivity(), AudioPlayerService::class.java)
        isBound = requireActivity().bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    /**
     * Making the sheet hideable makes hide() go to STATE_HIDDEN, whose callback finishes the host
     * activity. Clearing isLoaded forces a rebuild on a later show.
     */
    override fun onConfigurationChanged(newConfig: Configuration) {
        super.onConfigurationChanged(newConfig)
        bottomSheetBehavior?.isHideable = true
        hide()
        isLoaded = false
    }

    /**
     * If the sheet is collapsed (hideable), this reaches STATE_HIDDEN and finishes the activity.
     * If it is expanded, it only shrinks to a zero peek height.
     */
    override fun onPause() {
        super.onPause()
        hide()
    }

    /**
     * Uses the same key as setUpdater so the service stops calling into this fragment's views.
     */
    override fun onDestroy() {
        super.onDestroy()
        serviceInstance?.removeUpdater("im.actor.sdk.controllers.media.controller.BOTTOM_SHEET")
        unBindService()
    }

    /**
     * Needs peer and currentMessageId to be set, as they are when show() is called from
     * onServiceConnected, because the adapter line asserts both.
     */
    private fun prepareView() {
        if (isLoaded)
            return
        isLoaded = true
        binding.audioPlayerFragmentSheetCancel.setBackgroundColor(
            requireActivity().getColorCompat(
                R.color.dialog_overlay
            )
        )
        binding.audioPlayerFragmentSheetCancel.bringToFront()
        // The tinted overlay in front of the content acts as a tap-outside area that hides the
        // sheet.
        binding.audioPlayerFragmentSheetCancel.setOnClickListener {
            hide()
        }
        binding.audioPlayerFragmentBottomSheet.visibility = View.VISIBLE
        binding.audioPlayerFragmentBottomSheet.bringToFront()
        bottomSheetBehavior = BottomSheetBehavior.from(binding.audioPlayerFragmentBottomSheet)
        bottomSheetBehavior!!.isHideable = true
        // While expanded, the sheet is not hideable, so a drag down stops at collapsed. Once it is
        // collapsed again, a further drag can hide it, which removes the listener and closes the
        // activity.
        bottomSheetBehavior!!.setBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        bottomSheetBehavior!!.isHideable = false
                    }
                    BottomSheetBehavior.STATE_HIDDEN, BottomSheetBehavior.STATE_COLLAPSED -> {
                        bottomSheetBehavior!!.isHideable = true
                        if (newState == BottomSheetBehavior.STATE_HIDDEN) {
                            goneView(binding.audioPlayerFragmentSheetCancel, true)
                            isBottomSheetActive = false
                            serviceInstance?.removeUpdater("im.actor.sdk.controllers.media.controller.BOTTOM_SHEET")
                            requireActivity().overridePendingTransition(0, 0)
                            requireActivity().finish()
                        }
                    }
                    else -> {}
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) {}
        })

        isBottomSheetFullScreen = false
        // For example, a first visible position of 0 gives false and 3 gives true. The flag is
        // only written when it changes. layoutManager is assigned before this method returns.
        binding.AudioPlayerFragmentMusicsRV.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(
                recyclerView: RecyclerView,
                dx: Int,
                dy: Int
            ) {
                val isFirstItemVisible = layoutManager!!.findFirstVisibleItemPosition() == 0
                if (isBottomSheetFullScreen == isFirstItemVisible) {
                    isBottomSheetFullScreen = !isFirstItemVisible
                }
            }
        })
        layoutManager = LinearLayoutManager(context)
        // The adapter is built once per prepareView with the peer, a fixed key, the mode and the
        // current message id.
        binding.AudioPlayerFragmentMusicsRV.adapter = AudioAdapter(peer!!, "im.actor.sdk.controllers.media.controller.LIST_VIEW_HOLDER_IN_BOTTOM_SHEET", isSingleMode, currentMessageId!!)
        binding.AudioPlayerFragmentMusicsRV.layoutManager = layoutManager
    }

    /**
     * Opens the sheet collapsed at half the screen height (e.g. 1920 px gives a peek of 960) and
     * shows the overlay. It stops early if the fragment is no longer attached to an activity.
     */
    private fun show() {
        prepareView()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && activity == null) {
            return
        }
        bottomSheetBehavior!!.peekHeight = (Screen.getHeight() * 0.5).toInt()
        bottomSheetBehavior!!.state = BottomSheetBehavior.STATE_COLLAPSED
        showView(binding.audioPlayerFragmentSheetCancel, true)
        isBottomSheetActive = true
    }

    /**
     * A peek height of 0 means the sheet was already shrunk by the else branch, so nothing
     * happens. A hideable sheet goes to STATE_HIDDEN, which closes the activity through the
     * callback. An expanded, non-hideable sheet is collapsed to zero height, which keeps the
     * activity open.
     */
    private fun hide() {
        bottomSheetBehavior?.let { behavior ->
            if (behavior.peekHeight != 0 ) {
                if (behavior.isHideable) {
                    behavior.state = BottomSheetBehavior.STATE_HIDDEN
                } else {
                    behavior.peekHeight = 0
                    behavior.state = BottomSheetBehavior.STATE_COLLAPSED
                }
                goneView(binding.audioPlayerFragmentSheetCancel, true)
                isBottomSheetActive = false
            }
        }
    }

    /**
     * Clears serviceInstance before unbinding so that no control uses the service afterwards. The
     * context check skips unbinding when the fragment is detached.
     */
    private fun unBindService() {
        serviceInstance = null
        if (isBound && serviceConnection != null && context != null) {
            isBound = false
            requireContext().unbindService(serviceConnection!!)
        }
    }

    /**
     * Runs on connect and on every onPlayNewMusic, replacing all click listeners each time. It
     * asserts that serviceInstance is non-null for seek and setUpdater.
     */
    private fun updateControlLayout(currentAudio: AudioModel) {
        currentMessageId = currentAudio.messageId
        val coverBitMap = currentAudio.coverBitMap
        // Without cover art, the default picture is decoded at 32 by 32 and cut to a circle.
        if (coverBitMap == null) {
            binding.audioPlayerFragmentHeaderView.audioPlayerFragmentImageIV.setImageBitmap(
                getCircle(
                    decodeBitmapFromResourceEfficiently(
                        BitmapFactory.Options(),
                        resources,
                        R.drawable.default_music_picture,
                        32,
                        32

                    )
                )
            )
        } else {
            binding.audioPlayerFragmentHeaderView.audioPlayerFragmentImageIV.setImageBitmap(getCircle(coverBitMap))
        }
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentMusicNameTV.text = currentAudio.title
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentMusicSingerTV.text = currentAudio.artist
        // Forward reads the message by currentMessageId and hands it, as a one-item array, to the
        // ForwardFragment in the container, with its background taken from the theme attribute.
        // Share works only for a document whose remote file has a local downloaded path. Otherwise
        // the item is not handled.
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentMenuMoreIV.setOnClickListener {
            val menu =
                PopupMenu(requireContext(), binding.audioPlayerFragmentHeaderView.audioPlayerFragmentMenuMoreIV)
            menu.menuInflater.inflate(R.menu.audio_player_popup_menu, menu.menu)
            menu.setOnMenuItemClickListener { item ->
                if (item.itemId == R.id.forward) {
                    val conversationEngine = messenger().moduleContext.messagesModule.getConversationEngine(peer!!)
                    val message = conversationEngine.getValue(currentMessageId!!)
                    val fragment = findForwardSheet()
                    val typeValue = TypedValue()
                    requireContext().theme.resolveAttribute(R.attr.audioPlayerBottomSheetBackground, typeValue, true)
                    fragment?.setBackGround(typeValue.data)
                    fragment?.onForwardMessage(arrayOf(message), null, peer)
                    return@setOnMenuItemClickListener true
                } else if (item.itemId == R.id.share) {
                    if (peer != null && currentMessageId != null) {
                        val conversationEngine = messenger().moduleContext.messagesModule.getConversationEngine(peer!!)
                        val message = conversationEngine.getValue(currentMessageId!!)
                        // The cast assumes the current message holds DocumentContent.
                        val documentContent = message.content as DocumentContent
                        if (documentContent.source is FileRemoteSource) {
                            val uis = getDownloadedPath((documentContent.source as FileRemoteSource).fileReference)
                            if (uis != null) {
                                startActivity(Intents.shareDoc(requireContext(), documentContent.name, uis))
                                return@setOnMenuItemClickListener true
                            }
                        }
                    }
                }
                false
            }
            menu.show()
        }
        val duration = currentAudio.duration
        // The SeekBar works in milliseconds: a 215 s track gives a max of 215000. The service's
        // seek value is used as-is, and the "now" label shows progress divided by 1000, in
        // seconds.
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.max = duration * 1000
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.progress = serviceInstance!!.seek
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentNowSecondTV.text = formatNumber((messenger().formatter.formatDuration(binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.progress / 1000)))
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentDurationSecondTV.text = formatNumber(messenger().formatter.formatDuration(duration))

        val audioPlayerFragmentPlayIV = binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV
        if (serviceInstance?.isPlaying == true) {
            audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_pause_music)
        } else {
            audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_play_music)
        }
        // Sends PAUSE when playing and RESUME otherwise. The icon changes later, when the service
        // calls onPauseMusic or onResumeMusic.
        audioPlayerFragmentPlayIV.setOnClickListener {
            if (serviceInstance != null) {
                if (serviceInstance!!.isServiceRunning) {
                    val intent = Intent(audioPlayerFragmentPlayIV.context, AudioPlayerService::class.java)
                    if (serviceInstance!!.isPlaying) {
                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                    } else {
                        intent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                    }
                    audioPlayerFragmentPlayIV.context.startService(intent)
                }
            }
        }

        // Previous and next only send an intent. The new track arrives through onPlayNewMusic,
        // which reruns this method.
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPreviousIV.setOnClickListener {
            if (serviceInstance != null) {
                if (serviceInstance!!.isServiceRunning) {
                    val intent = Intent(context, AudioPlayerService::class.java)
                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PREVIOUS"
                    context?.startService(intent)
                }
            }
        }

        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentNextIV.setOnClickListener {
            if (serviceInstance != null) {
                if (serviceInstance!!.isServiceRunning) {
                    val intent = Intent(context, AudioPlayerService::class.java)
                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_NEXT"
                    context?.startService(intent)
                }
            }
        }

        // The icon tint shows the flag: primary color when on, secondary when off. A click flips
        // the flag on the service and recolors the icon in the same step.
        val audioPlayerFragmentRepeatIV = binding.audioPlayerFragmentHeaderView.audioPlayerFragmentRepeatIV
        if (serviceInstance != null) {
            if (serviceInstance!!.repeatMode) {
                audioPlayerFragmentRepeatIV.setColorFilter(getTextPrimaryColor(audioPlayerFragmentRepeatIV.context))
            } else {
                audioPlayerFragmentRepeatIV.setColorFilter(getTextSecondaryColor(audioPlayerFragmentRepeatIV.context))
            }
        }
        audioPlayerFragmentRepeatIV.setOnClickListener {
            if (serviceInstance != null) {
                if (serviceInstance!!.repeatMode) {
                    audioPlayerFragmentRepeatIV.setColorFilter(getTextSecondaryColor(audioPlayerFragmentRepeatIV.context))
                    serviceInstance!!.repeatMode = false
                } else {
                    audioPlayerFragmentRepeatIV.setColorFilter(getTextPrimaryColor(audioPlayerFragmentRepeatIV.context))
                    serviceInstance!!.repeatMode = true
                }
            }
        }

        // Shuffle follows the same tint and toggle rule as repeat.
        val audioPlayerFragmentShuffleIV = binding.audioPlayerFragmentHeaderView.audioPlayerFragmentShuffleIV
        if (serviceInstance != null) {
            if (serviceInstance!!.shuffleMode) {
                audioPlayerFragmentShuffleIV.setColorFilter(getTextPrimaryColor(audioPlayerFragmentShuffleIV.context))
            } else {
                audioPlayerFragmentShuffleIV.setColorFilter(getTextSecondaryColor(audioPlayerFragmentShuffleIV.context))
            }
        }
        audioPlayerFragmentShuffleIV.setOnClickListener {
            if (serviceInstance != null) {
                if (serviceInstance!!.shuffleMode) {
                    audioPlayerFragmentShuffleIV.setColorFilter(getTextSecondaryColor(audioPlayerFragmentShuffleIV.context))
                    serviceInstance!!.shuffleMode = false
                } else {
                    audioPlayerFragmentShuffleIV.setColorFilter(getTextPrimaryColor(audioPlayerFragmentShuffleIV.context))
                    serviceInstance!!.shuffleMode = true
                }
            }
        }
        // The Handler uses the looper of the calling thread, here the UI thread. Each call to this
        // method creates its own handler and task.
        val updateSeekBarHandler = Handler()
        // Updates progress every 250 ms and stops rescheduling once the service stops running, the
        // view is unbound, or seek exceeds max (e.g. 215010 over 215000).
        val updateSeekBarTask: Runnable = object : Runnable {
            override fun run() {
                if (serviceInstance != null) {
                    if (serviceInstance!!.isServiceRunning && isViewBounded()) {
                        val seek = serviceInstance!!.seek
                        if (seek <= binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.max) {
                            binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.progress = seek
                            updateSeekBarHandler.postDelayed(this, 250L)
                        }
                    }
                }
            }
        }
        // The same key is used by onDestroy and the STATE_HIDDEN callback to remove this listener.
        serviceInstance!!.setUpdater("im.actor.sdk.controllers.media.controller.BOTTOM_SHEET", object : UpdateUi {
            // Forcing hideable makes hide() reach STATE_HIDDEN, so a stopped service closes the
            // activity.
            override fun onStopService(currentAudio: AudioModel?) {
                bottomSheetBehavior!!.isHideable = true
                hide()
            }

            override fun onPlayNewMusic(currentAudio: AudioModel?) {
                if (currentAudio != null)
                    updateControlLayout(currentAudio)
            }

            // Stopping halts polling, resets the progress to the start, and shows the play icon.
            override fun onStopMusic(model: AudioModel?) {
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_play_music)
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.progress = 0
            }

            override fun onResumeMusic(model: AudioModel?) {
                updateSeekBarHandler.postDelayed(updateSeekBarTask, 250L)
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_pause_music)
            }

            override fun onPauseMusic(model: AudioModel?) {
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_play_music)
            }

            override fun onError(model: AudioModel?) {
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentPlayIV.setImageResource(R.drawable.ic_play_music)
            }
        })
        // Starts polling right away if a track is already playing when the layout is filled.
        if (serviceInstance != null) {
            if (serviceInstance!!.isPlaying) updateSeekBarHandler.postDelayed(updateSeekBarTask, 250L)
        }
        // Fires for both user drags and polled updates, keeping the current-time label in step
        // with the thumb.
        binding.audioPlayerFragmentHeaderView.audioPlayerFragmentProgressSB.setOnSeekBarChangeListener(object : SeekBar.OnSeekBarChangeListener {
            override fun onProgressChanged(seekBar: SeekBar?, progress: Int, fromUser: Boolean) {
                binding.audioPlayerFragmentHeaderView.audioPlayerFragmentNowSecondTV.text = formatNumber(messenger().formatter.formatDuration(progress / 1000))
            }

            // Polling pauses during a drag so that the service position does not pull the thumb
            // back.
            override fun onStartTrackingTouch(seekBar: SeekBar?) {
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
            }

            override fun onStopTrackingTouch(seekBar: SeekBar?) {
                seekBar ?: return
                // A seek at or past the end of the track is moved to just before the end.
                if (seekBar.progress < duration * 1000 && serviceInstance != null) {
                    // For example, with a max of 215000, a drop at 120000 seeks there, while a
                    // drop at 215000 seeks to 214990.
                    serviceInstance!!.seekTo(seekBar.progress)
                } else if (serviceInstance != null) {
                    serviceInstance!!.seekTo(seekBar.max - 10)
                }
                // The task is removed before any repost so that at most one copy stays queued.
                // Polling restarts only if the service is still playing.
                updateSeekBarHandler.removeCallbacks(updateSeekBarTask)
                if (serviceInstance != null) {
                    if (serviceInstance!!.isPlaying) updateSeekBarHandler.postDelayed(updateSeekBarTask, 250L)
                }
            }
        })
    }

    /**
     * Returns true when it consumed the back press by hiding the sheet. Hiding then finishes the
     * activity through the STATE_HIDDEN callback. Returns false when the sheet is inactive or
     * already hidden, so the caller handles back itself.
     */
    fun onBackPressed(): Boolean {
        if (isBottomSheetActive && bottomSheetBehavior != null) {
            if (bottomSheetBehavior?.state == BottomSheetBehavior.STATE_HIDDEN) {
                return false
            }
            bottomSheetBehavior!!.isHideable = true
            hide()
            return true
        }
        return false
    }

    /**
     * Returns null if the container holds no fragment or a fragment of another type. In that case
     * the forward action does nothing.
     */
    private fun findForwardSheet(): ForwardFragment? {
        return parentFragmentManager.findFragmentById(R.id.AudioPlayerActivityFastForwardContainer) as? ForwardFragment
    }

}
