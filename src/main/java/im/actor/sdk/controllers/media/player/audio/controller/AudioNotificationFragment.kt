/*
 * Shows a slim now-playing bar for AudioPlayerService and keeps it in step with that service. On
 * resume the fragment binds to the service. When the connection arrives, it either fills the bar
 * from the service's current AudioModel and registers itself for updates, or it unbinds and slides
 * itself away. Button taps send action intents through startService instead of calling the bound
 * instance. The service's UpdateUi callbacks then repaint the title and the play/pause icon, and a
 * stop callback removes the bar.
 */
package im.actor.sdk.controllers.media.player.audio.controller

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
import im.actor.sdk.controllers.media.MediaIntents
import im.actor.sdk.controllers.media.player.audio.entity.AudioModel
import im.actor.sdk.databinding.FragmentAudioNotificationBinding

/**
 * Implements UpdateUi so that, after addNotificationBarUpdater registers it, the service can push
 * playback changes straight into this bar.
 */
class AudioNotificationFragment : BaseViewBindingFragment<FragmentAudioNotificationBinding>(), UpdateUi {

    /**
     * The last model shown. It is set on connect and by each callback, and the label is built from
     * its title and artist.
     */
    private var currentAudio: AudioModel? = null
    /**
     * Non-null only after a connect that found active playback, and only until disconnect, a
     * failed check or onDestroy. The click handlers read isPlaying and currentPeer from it.
     */
    private var serviceInstance: AudioPlayerService? = null
    /**
     * Takes bindService's return value, so it is already true while the connection is pending.
     * Every unbindService call here is guarded by it and clears it afterwards.
     */
    private var isServiceBound: Boolean = false
    /**
     * Recreated by each initServiceConnection call. The same object must be handed to
     * unbindService.
     */
    private var serviceConnection: ServiceConnection? = null

    override fun onCreateViewBinding(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): FragmentAudioNotificationBinding {
        return FragmentAudioNotificationBinding.inflate(inflater, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Hides the icon and shows the progress bar until a pause or resume callback restores the
        // icon. Taps do nothing unless a bound instance reports it is running.
        binding.audioPlayerNotificationPauseIV.setOnClickListener {
            if (serviceInstance?.isServiceRunning == true) {
                val intent = Intent(requireActivity(), AudioPlayerService::class.java)
                binding.audioPlayerNotificationPauseIV.visibility = View.GONE
                binding.audioPlayerNotificationPB.visibility = View.VISIBLE

                // The action follows the current state: a playing track gets ACTION_PAUSE and a
                // paused one gets ACTION_RESUME.
                if (serviceInstance!!.isPlaying) {
                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_PAUSE"
                } else {
                    intent.action = "im.actor.sdk.controllers.media.controller.ACTION_RESUME"
                }
                requireActivity().startService(intent)
            }
        }
        // Opens the full player only when the service has a peer and its current model carries a
        // messageId.
        binding.audioPlayerNotificationTitleTV.setOnClickListener {
            if (serviceInstance?.currentPeer != null && serviceInstance!!.getCurrentAudioModel()?.messageId != null) {
                MediaIntents.openAudioPlayerBottomSheet(requireActivity())
            }
        }
        // Unbinds before sending ACTION_STOP_SERVICE. A BIND_AUTO_CREATE binding would otherwise
        // keep the service from being destroyed.
        binding.audioPlayerNotificationCloseIV.setOnClickListener {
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
        // A new connection object is created and bound on resume unless one is already bound or
        // pending.
        if (!isServiceBound) {
            initServiceConnection()
        }
    }

    private fun initServiceConnection() {
           serviceConnection = object : ServiceConnection {
               override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                   isServiceBound = true
                   // The cast assumes a local, same-process binding that exposes the service
                   // object directly.
                   serviceInstance = (service as AudioPlayerService.LocalBinder).service
                   // All three checks must pass: the service is running, it has a peer, and a
                   // model exists while the view is bound. Any failure takes the same path:
                   // unbind, drop the instance and slide the bar out.
                   if (serviceInstance?.isServiceRunning == true) {
                       if (serviceInstance?.currentPeer != null) {
                           val audioModel: AudioModel? = serviceInstance!!.getCurrentAudioModel()
                           if (audioModel != null && isViewBounded()) {
                               this@AudioNotificationFragment.currentAudio = audioModel
                               // For example, title "Song" and artist "Band" give the label "Song
                               // - Band".
                               binding.audioPlayerNotificationTitleTV.setText(
                                   currentAudio?.title + " - " + currentAudio?.artist
                               )

                               if (serviceInstance!!.isPlaying) {
                                   binding.audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
                               } else {
                                   binding.audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
                               }
                               // Clears a progress bar that an earlier tap may have left showing.
                               binding.audioPlayerNotificationPB.visibility = View.GONE
                               binding.audioPlayerNotificationPauseIV.visibility = View.VISIBLE
                               // The fragment registers only on the success path, so callbacks
                               // reach it only when it has a filled bar.
                               serviceInstance?.addNotificationBarUpdater(this@AudioNotificationFragment)
                           } else {
                               if (isServiceBound && serviceConnection != null) {
                                   requireActivity().unbindService(serviceConnection!!)
                                   isServiceBound = false
                               }
                               serviceInstance = null
                               closeAudioBar()
                           }
                       } else {
                           if (isServiceBound && serviceConnection != null) {
                               requireActivity().unbindService(serviceConnection!!)
                               isServiceBound = false
                           }
                           serviceInstance = null
                           closeAudioBar()
                       }
                   } else {
                       if (isServiceBound && serviceConnection != null) {
                           requireActivity().unbindService(serviceConnection!!)
                           isServiceBound = false
                       }
                       serviceInstance = null
                       closeAudioBar()
                   }
               }

               override fun onServiceDisconnected(name: ComponentName?) {
                   isServiceBound = false
                   // Dropped with the instance, or onDestroy could not drop it and the service
                   // would call this fragment once it is gone.
                   serviceInstance?.removeNotificationBarUpdater(this@AudioNotificationFragment)
                   serviceInstance = null
                   closeAudioBar()
               }
           }

            val intent = Intent(requireActivity(), AudioPlayerService::class.java)
            // Storing the return value here, before onServiceConnected runs, is what stops
            // onResume from binding a second time while the connection is pending.
            isServiceBound = requireActivity().bindService(intent, serviceConnection!!, Context.BIND_AUTO_CREATE)

    }

    /**
     * Plays the support library's slide-out-top animation for 200 ms. When it ends, the fragment
     * removes itself from its fragment manager.
     */
    private fun closeAudioBar() {
        val animation: Animation = AnimationUtils.loadAnimation(
            requireContext(),
            androidx.appcompat.R.anim.abc_slide_out_top
        )
        animation.setDuration(200)
        animation.setAnimationListener(object : Animation.AnimationListener {
            override fun onAnimationStart(animation: Animation) {}

            override fun onAnimationEnd(animation: Animation) {
                try {
                    // commitAllowingStateLoss allows removal after state has been saved. The empty
                    // catch covers requireFragmentManager throwing once the fragment is detached.
                    requireFragmentManager().beginTransaction()
                        .remove(this@AudioNotificationFragment)
                        .commitAllowingStateLoss()
                } catch (e: Exception) {
                }
            }

            override fun onAnimationRepeat(animation: Animation) {}
        })
        view?.startAnimation(animation)
    }


    /**
     * Unregisters from the service before unbinding, so the service stops calling into a destroyed
     * fragment.
     */
    override fun onDestroy() {
        super.onDestroy()
        serviceInstance?.removeNotificationBarUpdater(this)
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        serviceInstance = null
    }

    /**
     * The service is shutting down, so the fragment releases the binding and slides the bar away.
     * serviceInstance is left as it is.
     */
    override fun onStopService(currentAudio: AudioModel?) {
        if (isServiceBound && serviceConnection != null) {
            requireActivity().unbindService(serviceConnection!!)
            isServiceBound = false
        }
        closeAudioBar()
    }

    /**
     * A new track is playing, so the icon offers pause. The isViewBounded guard matters because
     * callbacks can arrive after the view is gone. In that case only currentAudio is updated.
     */
    override fun onPlayNewMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        if (isViewBounded()) {
            binding.audioPlayerNotificationTitleTV.setText(currentAudio?.title + " - " + currentAudio?.artist)
            binding.audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            binding.audioPlayerNotificationPB.visibility = View.GONE
            binding.audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * A stopped track shows the play icon, the same as a paused track.
     */
    override fun onStopMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        if (isViewBounded()) {
            binding.audioPlayerNotificationTitleTV.setText(currentAudio?.title + " - " + currentAudio?.artist)
            binding.audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.audioPlayerNotificationPB.visibility = View.GONE
            binding.audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * Resuming shows the pause icon and hides any progress bar left by the tap that sent
     * ACTION_RESUME.
     */
    override fun onResumeMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        if (isViewBounded()) {
            binding.audioPlayerNotificationTitleTV.setText(currentAudio?.title + " - " + currentAudio?.artist)
            binding.audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_pause_music)
            binding.audioPlayerNotificationPB.visibility = View.GONE
            binding.audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * Ends the loading state started by a pause tap and offers play again.
     */
    override fun onPauseMusic(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        if (isViewBounded()) {
            binding.audioPlayerNotificationTitleTV.setText(currentAudio?.title + " - " + currentAudio?.artist)
            binding.audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.audioPlayerNotificationPB.visibility = View.GONE
            binding.audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

    /**
     * After an error the bar keeps the track label and offers play, so the user can retry through
     * ACTION_RESUME.
     */
    override fun onError(currentAudio: AudioModel?) {
        this.currentAudio = currentAudio
        if (isViewBounded()) {
            binding.audioPlayerNotificationTitleTV.setText(currentAudio?.title + " - " + currentAudio?.artist)
            binding.audioPlayerNotificationPauseIV.setImageResource(R.drawable.ic_play_music)
            binding.audioPlayerNotificationPB.visibility = View.GONE
            binding.audioPlayerNotificationPauseIV.visibility = View.VISIBLE
        }
    }

}
