/*
 * Shows a bar for the voice message that a bound VoicePlayerService is playing, and removes itself
 * when there is nothing to show. onResume binds to the service, and on connection the fragment
 * reads the service's current message, play state and speed. It then fills the bar and registers
 * itself as a VoiceUiUpdater, so playback callbacks update the title and play/pause icon on the
 * main thread. Buttons send toggle or stop actions to the service as start intents, or flip the
 * double-speed flag on the bound instance, and tapping the title scrolls to the message or opens
 * its chat. The bound instance, bind flag and connection object are shared across lifecycle
 * methods, and every unbind also clears isServiceBound so unbindService is not called twice.
 */
package im.actor.sdk.controllers.media.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.content.res.ColorStateList
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils
import androidx.core.widget.ImageViewCompat
import androidx.lifecycle.lifecycleScope
import im.actor.core.entity.Message
import im.actor.core.entity.Peer
import im.actor.sdk.ActorStyle
import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.controllers.Intents
import im.actor.core.modules.chats.controller.MessagesDefaultFragment
import im.actor.sdk.controllers.media.player.voice.controller.VoicePlayerService
import im.actor.sdk.controllers.media.player.voice.controller.VoiceUiUpdater
import im.actor.sdk.databinding.FragmentVoiceNotificationBinding
import im.actor.sdk.util.ActorSDKMessenger
import im.actor.sdk.util.gone
import im.actor.sdk.util.visible
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch

class VoiceNotificationFragment : BaseViewBindingFragment<FragmentVoiceNotificationBinding>(),
    VoiceUiUpdater {

    /**
     * Set in onServiceConnected and kept only when the service reports it is running with a
     * current peer and message; otherwise it is reset to null.
     */
    private var serviceInstance: VoicePlayerService? = null
    private var serviceConnection: ServiceConnection? = null
    /**
     * True from onServiceConnected until an unbind, and checked before each unbindService call.
     */
    private var isServiceBound = false

    /**
     * Chat shown by the host, compared with the service's current peer in scrollToMessage to
     * decide between scrolling in place and opening another chat.
     */
    private var peer: Peer? = null
    /**
     * Thread id of the host chat; stays 0 when the argument is absent, which matches messages
     * whose parentId is 0.
     */
    private var childId: Long = 0
    private var currentMessage: Message? = null

    /**
     * Missing arguments, or a peer id that Peer.fromUniqueId does not resolve, close the bar at
     * once; with no view yet, closeAudioBar removes the fragment without animating.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        if (arguments != null) {
            val args = requireArguments()
            if (args.containsKey("chat_peer")) {
                peer = Peer.fromUniqueId(args.getLong("chat_peer"))
                if (peer == null) {
                    closeAudioBar()
                }
            }
            if (args.containsKey("chat_child_id")) {
                childId = args.getLong("chat_child_id")
            }
        } else {
            closeAudioBar()
        }
    }

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentVoiceNotificationBinding {
        return FragmentVoiceNotificationBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        init()
    }

    private fun init() {
        // The pause icon is swapped for a progress bar until one of the playback callbacks below
        // hides the bar and shows the icon again.
        binding.voicePlayerNotificationPauseIV.setOnClickListener {
            if (serviceInstance != null && serviceInstance!!.isServiceRunning) {
                val audioServiceIntent = Intent(
                    requireActivity(),
                    VoicePlayerService::class.java
                )
                audioServiceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_TOGGLE"
                binding.voicePlayerNotificationPauseIV.gone()
                binding.voicePlayerNotificationPB.visible()
                requireActivity().startService(audioServiceIntent)
            }
        }

        binding.voicePlayerNotificationSpeedIV.setOnClickListener {

            if (serviceInstance == null) {
                return@setOnClickListener
            }

            // Flips the speed flag on the service, then reads it back so the tint matches the
            // service's state: accent colour for double speed, secondary text colour otherwise.
            serviceInstance!!.set2xEnabled(!serviceInstance!!.is2xEnabled())

            ImageViewCompat.setImageTintList(
                binding.voicePlayerNotificationSpeedIV,
                ColorStateList.valueOf(
                    if (serviceInstance!!.is2xEnabled()) {
                        ActorStyle.getAccentColor(it.context)
                    } else {
                        ActorStyle.getTextSecondaryColor(it.context)
                    }
                )
            )

        }
        // Unbinds before sending the stop action; this handler does not remove the bar itself,
        // which closes through onStopService or the connection callbacks.
        binding.voicePlayerNotificationCloseIV.setOnClickListener {

            if (isServiceBound && serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }

            val audioServiceIntent =
                Intent(requireActivity(), VoicePlayerService::class.java)
            audioServiceIntent.action = "im.actor.sdk.controllers.media.controller.ACTION_STOP"
            requireActivity().startService(audioServiceIntent)

        }
    }

    /**
     * Rebinds on every resume, and restores the title listener that scrollToMessage clears before
     * opening another chat.
     */
    override fun onResume() {
        super.onResume()
        initServiceConnection()
        binding.voicePlayerNotificationTitleTV.setOnClickListener {
            scrollToMessage()
        }
    }

    private fun initServiceConnection() {
        // Drops any earlier binding first so only the newest connection object stays bound.
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(className: ComponentName, service: IBinder) {
                isServiceBound = true
                val binder = service as VoicePlayerService.VoiceBinder
                serviceInstance = binder.getService()
                // Only a running service with both a peer and a message keeps the bar; any other
                // state unbinds and closes it.
                if (serviceInstance != null && serviceInstance!!.isServiceRunning &&
                    serviceInstance!!.currentPeer != null && serviceInstance!!.currentMessage != null
                ) {
                    currentMessage = serviceInstance!!.currentMessage
                    binding.voicePlayerNotificationTitleTV.text = titleText
                    if (serviceInstance!!.isPlaying()) {
                        binding.voicePlayerNotificationPauseIV.setImageResource(
                            R.drawable.ic_pause_music
                        )
                    } else {
                        binding.voicePlayerNotificationPauseIV.setImageResource(
                            R.drawable.ic_play_music
                        )
                    }
                    // Same tint rule as the speed button, applied so the bar reflects a speed set
                    // while it was not shown.
                    ImageViewCompat.setImageTintList(
                        binding.voicePlayerNotificationSpeedIV,  ColorStateList.valueOf(
                            if (serviceInstance!!.is2xEnabled()) {
                                ActorStyle.getAccentColor(binding.voicePlayerNotificationSpeedIV.context)
                            } else {
                                ActorStyle.getTextSecondaryColor(binding.voicePlayerNotificationSpeedIV.context)
                            }
                        )
                    )
                    binding.voicePlayerNotificationPB.gone()
                    binding.voicePlayerNotificationPauseIV.visible()
                    // Removes any earlier registration before registering, since onResume binds
                    // again on each resume.
                    serviceInstance?.removeCallBack(this@VoiceNotificationFragment)
                    serviceInstance?.registerCallBack(this@VoiceNotificationFragment)
                } else {
                    if (isServiceBound && serviceConnection != null) {
                        requireActivity().unbindService(serviceConnection!!)
                        isServiceBound = false
                    }
                    serviceInstance = null
                    closeAudioBar()
                }
            }

            override fun onServiceDisconnected(name: ComponentName) {
                isServiceBound = false
                // Dropped with the instance, or onDestroy could not drop it and the service would
                // call this fragment after its view is gone.
                serviceInstance?.removeCallBack(this@VoiceNotificationFragment)
                serviceInstance = null
                closeAudioBar()
            }
        }

        val bindIntent = Intent(requireActivity(), VoicePlayerService::class.java)
        // BIND_AUTO_CREATE creates the service if needed, so the running check in
        // onServiceConnected is what decides whether the bar stays.
        requireActivity().bindService(
            bindIntent,
            serviceConnection!!,
            Context.BIND_AUTO_CREATE
        )
    }

    /**
     * Slides the bar out over 200 ms and then removes this fragment from its parent fragment
     * manager.
     */
    private fun closeAudioBar() {
        val animation = AnimationUtils.loadAnimation(
            requireContext(),
            R.anim.abc_slide_out_top
        )
        animation.duration = 200L
        val listener = object : Animation.AnimationListener {
            override fun onAnimationRepeat(anim: Animation?) {}
            override fun onAnimationStart(anim: Animation?) {}
            override fun onAnimationEnd(anim: Animation?) {
                try {
                    // commitAllowingStateLoss lets the removal run even after the host has saved
                    // its state; any exception from the removal is ignored.
                    parentFragmentManager
                        .beginTransaction()
                        .remove(this@VoiceNotificationFragment)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {
                }
            }
        }
        animation.setAnimationListener(listener)
        val barView = view
        if (barView != null) {
            barView.startAnimation(animation)
        } else {
            // With no view to animate, as when called from onCreate, the removal runs immediately.
            listener.onAnimationEnd(animation)
        }
    }

    private fun scrollToMessage() {
        // Without a bound instance holding both a peer and a message there is nothing to scroll
        // to.
        if (serviceInstance == null || serviceInstance!!.currentPeer == null || serviceInstance!!.currentMessage == null) {
            return
        }
        // For example, with the bar in thread 42 of the same peer, a message with parentId 42, 0
        // or null scrolls in place, while parentId 7 opens the chat instead.
        val lastPeer = serviceInstance!!.currentPeer
        currentMessage = serviceInstance!!.currentMessage
        // Scroll in place when the message belongs to the open chat and thread, otherwise open its chat
        if (parentFragment is MessagesDefaultFragment<*, *> &&
            peer != null && peer == lastPeer &&
            (currentMessage?.parentId == null ||
                    currentMessage?.parentId == 0L ||
                    (currentMessage?.parentId != null && currentMessage?.parentId == childId))
        ) {
            (parentFragment as MessagesDefaultFragment<*, *>).scrollWithRid(currentMessage!!.rid, true)
        } else if (context != null) {
            // Clearing the listener keeps a second tap from opening the chat twice; onResume puts
            // it back.
            binding.voicePlayerNotificationTitleTV.setOnClickListener(null)
            startActivity(
                Intents.openChatDialogAndScrollToMessage(
                    lastPeer!!,
                    false,
                    false,
                    currentMessage!!.rid,
                    context
                )
            )
        }
    }

    /**
     * Gives "performer name - date and time" for the current message, or an empty string when
     * there is none.
     */
    private val titleText: String
        private get() = if (currentMessage != null) {
            ActorSDKMessenger.messenger().formatter.formatPerformerName(currentMessage!!.senderId)
                .toString() + " - " + ActorSDKMessenger.messenger().formatter.formatGenericDateAndTime(
                    currentMessage!!.date
                )
        } else {
            ""
        }

    /**
     * Unregisters from the service before unbinding so the service stops calling a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        if (serviceInstance != null) {
            serviceInstance!!.removeCallBack(this)
        }
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        serviceInstance = null
    }

    /**
     * Errors leave the bar unchanged.
     */
    override fun onError(currentMessage: Message) {}
    /**
     * Work is launched on the view lifecycle scope on the main thread; when no view exists the
     * value is null and the callback does nothing, and the coroutine is cancelled if the view is
     * destroyed.
     */
    override fun onStopService(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            if (isServiceBound && serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }
            closeAudioBar()
        }
    }

    /**
     * A new message starts playing, so the icon offers pause; the progress bar shown by a pause
     * tap is hidden.
     */
    override fun onPlayNewMusic(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            this@VoiceNotificationFragment.currentMessage = currentMessage
            binding.voicePlayerNotificationTitleTV.text = titleText
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            binding.voicePlayerNotificationPB.visibility = View.GONE
            binding.voicePlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * Stopped playback shows the play icon while keeping the title of the stopped message.
     */
    override fun onStopMusic(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            this@VoiceNotificationFragment.currentMessage = currentMessage
            binding.voicePlayerNotificationTitleTV.text = titleText
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.voicePlayerNotificationPB.visibility = View.GONE
            binding.voicePlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * Progress is not displayed by this bar.
     */
    override fun onProgress(currentMessage: Message, progress: Int) {}
    /**
     * Resumed playback shows the pause icon, as for a new message.
     */
    override fun onResumeMusic(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            this@VoiceNotificationFragment.currentMessage = currentMessage
            binding.voicePlayerNotificationTitleTV.text = titleText
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            binding.voicePlayerNotificationPB.visibility = View.GONE
            binding.voicePlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * Paused playback shows the play icon and hides the progress bar shown by a toggle tap.
     */
    override fun onPauseMusic(currentMessage: Message) {
        viewLifecycleOwnerLiveData.value?.lifecycleScope?.launch(Dispatchers.Main) {
            this@VoiceNotificationFragment.currentMessage = currentMessage
            binding.voicePlayerNotificationTitleTV.text = titleText
            binding.voicePlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.voicePlayerNotificationPB.visibility = View.GONE
            binding.voicePlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }
}
