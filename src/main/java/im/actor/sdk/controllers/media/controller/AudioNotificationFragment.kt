/*
 * Shows a small bar for the audio player service. On resume it binds to AudioPlayerService, fills
 * the title and the play/pause icon from the service's current track, and registers itself as an
 * UpdateUi listener so later playback callbacks refresh the bar. Taps do not call the service
 * directly; they send action intents through startService, and the pause button shows a progress
 * bar until a callback restores it. When the service is missing, not running or has no current
 * track, the bar slides out and the fragment removes itself. serviceConnection, serviceInstance
 * and isServiceBound are shared by every path and are checked before each unbind.
 */
package im.actor.sdk.controllers.media.controller

import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.AnimationUtils

import im.actor.sdk.R
import im.actor.sdk.controllers.BaseViewBindingFragment
import im.actor.sdk.databinding.FragmentAudioNotificationBinding

class AudioNotificationFragment : BaseViewBindingFragment<FragmentAudioNotificationBinding>(),
    UpdateUi {

    /**
     * A new connection is created on each onResume. The same object must be passed to
     * unbindService, so it is kept until the next bind replaces it.
     */
    private var serviceConnection: ServiceConnection? = null
    private var serviceInstance: AudioPlayerService? = null
    private var currentAudio: AudioModel? = null
    /**
     * Guards every unbindService call. Android throws if a connection that is not bound is
     * unbound, so each unbind path checks this flag and then clears it.
     */
    private var isServiceBound = false

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ) = FragmentAudioNotificationBinding.inflate(inflater, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        getBinding().audioPlayerNotificationPauseIV.setOnClickListener {
            // Taps do nothing until a running service has been connected.
            if (serviceInstance?.isServiceRunning == true) {
                val intent = Intent(requireActivity(), AudioPlayerService::class.java)
                // The icon stays hidden behind the progress bar until an UpdateUi callback makes
                // it visible again.
                getBinding().audioPlayerNotificationPauseIV.visibility = View.GONE
                getBinding().audioPlayerNotificationPB.visibility = View.VISIBLE

                // The action follows the service's current state. A tap while playing sends pause;
                // in any other state it sends resume.
                if (serviceInstance!!.isPlaying) {
                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                } else {
                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                }

                requireActivity().startService(intent)
            }
        }

        getBinding().audioPlayerNotificationTitleTV.setOnClickListener {
            // The full player opens only when the service has both a peer and a track.
            if (serviceInstance?.currentPeer == null || serviceInstance?.currentAudioModel == null) {
                return@setOnClickListener
            }

            MediaIntents.openAudioPlayerBottomSheet(requireActivity())
        }

        getBinding().audioPlayerNotificationCloseIV.setOnClickListener {
            // The fragment unbinds before asking the service to stop. This handler does not close
            // the bar itself.
            if (isServiceBound && serviceConnection != null) {
                requireActivity().unbindService(serviceConnection!!)
                isServiceBound = false
            }

            val intent = Intent(requireActivity(), AudioPlayerService::class.java)
            intent.action = "im.actor.sdk.controllers.media.controller.ACTION_STOP_SERVICE"
            requireActivity().startService(intent)
        }
    }

    override fun onResume() {
        super.onResume()

        // The service is bound on each resume and released in onPause, so the fragment holds it
        // only while resumed.
        initServiceConnection()
    }

    override fun onPause() {
        super.onPause()
        releaseService()
    }

    private fun releaseService() {
        // The listener is removed before unbinding, so the service stops calling into a paused
        // fragment.
        serviceInstance?.removeNotificationBarUpdater(this)

        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }

        // This is cleared even when nothing was bound, so the click handlers see no service until
        // the next connection.
        serviceInstance = null
    }

    private fun initServiceConnection() {
        serviceConnection = object : ServiceConnection {
            override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                isServiceBound = true
                
                // The cast expects the service to return its LocalBinder; any other binder type
                // throws ClassCastException.
                val binder = service as AudioPlayerService.LocalBinder
                serviceInstance = binder.service

                if (serviceInstance == null) {
                    // Clean up connection
                    if (isServiceBound && serviceConnection != null) {
                        requireActivity().unbindService(serviceConnection!!)
                        isServiceBound = false
                    }
                    // Service not available, hide notification
                    closeAudioBar()
                    return
                }

                // There is only one success path: a running service with a peer, a track and a
                // bound view. That path fills the bar, registers the listener and returns. Every
                // other case falls through, unbinds and closes the bar.
                if (serviceInstance?.isServiceRunning == true) {
                    if (serviceInstance?.currentPeer != null &&
                        serviceInstance?.currentAudioModel != null) {
                        // If the view is not bound, the service is treated like an invalid one and
                        // the bar closes.
                        if (isViewBounded()) {
                            currentAudio = serviceInstance!!.currentAudioModel

                            // For example, title "Song" and artist "Band" give "Song - Band". Null
                            // fields are printed as "null".
                            getBinding().audioPlayerNotificationTitleTV.text = "${currentAudio?.title} - ${currentAudio?.artist}"

                            if (serviceInstance!!.isPlaying) {
                                getBinding().audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
                            } else {
                                getBinding().audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
                            }

                            // Hides any progress bar left showing by a tap that was made before
                            // the fragment paused.
                            getBinding().audioPlayerNotificationPB.visibility = View.GONE
                            getBinding().audioPlayerNotificationPauseIV.visibility = View.VISIBLE
                            serviceInstance?.addNotificationBarUpdater(this@AudioNotificationFragment)
                            return
                        }
                    }

                    // Service not valid, clean up
                    if (isServiceBound && serviceConnection != null) {
                        requireActivity().unbindService(serviceConnection!!)
                        isServiceBound = false
                    }
                    serviceInstance = null
                    closeAudioBar()
                } else {
                    // Service not running, clean up
                    if (isServiceBound && serviceConnection != null) {
                        requireActivity().unbindService(serviceConnection!!)
                        isServiceBound = false
                    }
                    serviceInstance = null
                    closeAudioBar()
                }
            }

            // Android calls this when the connection is lost, such as when the service process
            // dies, not when the fragment unbinds.
            override fun onServiceDisconnected(name: ComponentName?) {
                isServiceBound = false
                serviceInstance = null
                closeAudioBar()
            }
        }

        val intent = Intent(requireActivity(), AudioPlayerService::class.java)
        // The return value marks the connection as bound right away, so onPause can unbind it even
        // before onServiceConnected runs.
        isServiceBound = requireActivity().bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)
    }

    private fun closeAudioBar() {
        // The bar slides out over 200 ms, and the fragment removes itself only when the animation
        // ends.
        val transitionAnimation =
            AnimationUtils.loadAnimation(requireContext(), R.anim.abc_slide_out_top)
        transitionAnimation.duration = 200
        transitionAnimation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation?) {
            }

            override fun onAnimationEnd(animation: Animation?) {
                try {
                    // The removal can run after state has been saved, hence
                    // commitAllowingStateLoss. Exceptions, such as requireFragmentManager throwing
                    // once the fragment is detached, are swallowed.
                    requireFragmentManager().beginTransaction().remove(this@AudioNotificationFragment)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {

                }
            }

            override fun onAnimationRepeat(animation: Animation?) {
            }
        })

        // When there is no view, no animation starts, so the listener never runs and the fragment
        // is not removed.
        view?.startAnimation(transitionAnimation)
    }

    override fun onDestroy() {
        super.onDestroy()
        // releaseService runs here again after onPause. The isServiceBound check keeps the second
        // call from unbinding twice.
        releaseService()
    }

    /**
     * Called by the service as it stops. The fragment unbinds, and the slide-out animation then
     * removes it.
     */
    override fun onStopService(currentAudio: AudioModel?) {
        // Service is stopping, unbind and close
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        closeAudioBar()
    }

    /**
     * onPlayNewMusic and onResumeMusic show the pause icon; onStopMusic, onPauseMusic and onError
     * show the play icon. All five refresh the title, hide the progress bar and show the icon, but
     * only while the view is bound.
     */
    override fun onPlayNewMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio

        if (isViewBounded()) {
            getBinding().audioPlayerNotificationTitleTV.text = "${currentAudio?.title} - ${currentAudio?.artist}"

            getBinding().audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            getBinding().audioPlayerNotificationPB.visibility = View.GONE
            getBinding().audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    override fun onStopMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio

        if (isViewBounded()) {
            getBinding().audioPlayerNotificationTitleTV.text = "${currentAudio?.title} - ${currentAudio?.artist}"

            getBinding().audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            getBinding().audioPlayerNotificationPB.visibility = View.GONE
            getBinding().audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    override fun onResumeMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio

        if (isViewBounded()) {
            getBinding().audioPlayerNotificationTitleTV.text = "${currentAudio?.title} - ${currentAudio?.artist}"

            getBinding().audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            getBinding().audioPlayerNotificationPB.visibility = View.GONE
            getBinding().audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    override fun onPauseMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio

        if (isViewBounded()) {
            getBinding().audioPlayerNotificationTitleTV.text = "${currentAudio?.title} - ${currentAudio?.artist}"

            getBinding().audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            getBinding().audioPlayerNotificationPB.visibility = View.GONE
            getBinding().audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    override fun onError(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio

        if (isViewBounded()) {
            getBinding().audioPlayerNotificationTitleTV.text = "${currentAudio?.title} - ${currentAudio?.artist}"

            getBinding().audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            getBinding().audioPlayerNotificationPB.visibility = View.GONE
            getBinding().audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }
}
