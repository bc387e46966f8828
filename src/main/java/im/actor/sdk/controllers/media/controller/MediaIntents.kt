/*
 * Shows a "now playing" notification strip for the audio player and for the voice player, and
 * opens the audio player screen. Each notification helper binds the matching playback service with
 * BIND_AUTO_CREATE only to read its state. When the connection arrives it checks that the parent
 * fragment is still visible, puts a notification fragment into the container if the container
 * lacks one and the service reports it is running, and then unbinds. The extra-key constants name
 * Bundle and Intent entries: the voice helper writes EXTRA_CHAT_PEER and EXTRA_CHAT_CHILD_ID into
 * its fragment's arguments, and VoiceFragment reads EXTRA_CHAT_PEER from its activity's intent.
 */
package im.actor.sdk.controllers.media.controller

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.Bundle
import android.os.IBinder
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentManager
import im.actor.core.entity.Peer
import im.actor.sdk.R
import im.actor.sdk.controllers.root.RootFragment

class MediaIntents {

    companion object {

        /**
         * EXTRA_CHAT_PEER holds a peer as the Long from Peer.getUniqueId(), not as a serialized
         * Peer.
         */
        const val EXTRA_CHAT_PEER = "chat_peer"
        const val EXTRA_CHAT_CHILD_ID = "chat_child_id"
        const val EXTRA_MESSAGE_ID = "message_id"
        const val DELETABLE = "deletable"
        const val LOAD_FULL = "lod_full"

        fun openAudioPlayerBottomSheet(activity: Activity) {
            AudioPlayerActivity.launchAudio(activity)
        }

        /**
         * The default container R.id.audioPlayerNotificationContainer must be in the fragment's
         * own view, because the overload below uses its childFragmentManager.
         */
        fun openAudioNotificationIfNeeded(fragment: Fragment) {
            openAudioNotificationIfNeeded(fragment, R.id.audioPlayerNotificationContainer)
        }

        fun openAudioNotificationIfNeeded(parent: Fragment, containerId: Int) {
            // This same object is bound below and passed as `this` to unbindService, so binding
            // and unbinding use one connection instance.
            val connection: ServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(
                    name: ComponentName?,
                    service: IBinder?
                ) {
                    // A binder of any other type fails the safe cast, and the callback then does
                    // nothing.
                    val binder: AudioPlayerService.LocalBinder? = service as? AudioPlayerService.LocalBinder
                    if (binder != null) {
                        val audioPlayerService: AudioPlayerService? = binder.getService()
                        if (audioPlayerService != null) {
                            // The callback runs asynchronously after bindService, so the fragment
                            // may have been hidden by then; in that case no transaction is made
                            // and the binding is released.
                            if (!parent.isVisible) {
                                try {
                                    parent.requireActivity()
                                        .unbindService(this)
                                } catch (_: Exception) {
                                }
                                return
                            }
                            val fragmentManager: FragmentManager = parent.childFragmentManager
                            val playerFragment: Fragment? =
                                fragmentManager.findFragmentById(containerId)

                            // The replace runs only when the container is empty or holds some
                            // other fragment type, so repeated calls do not restart the slide-in
                            // animation over an existing notification.
                            if ((playerFragment == null || playerFragment !is AudioNotificationFragment)
                                && audioPlayerService.isServiceRunning
                            ) {
                                // commitAllowingStateLoss avoids the IllegalStateException a
                                // normal commit throws when the callback arrives after the
                                // activity has saved its state.
                                fragmentManager.beginTransaction()
                                    .setCustomAnimations(R.anim.abc_slide_in_top, R.anim.abc_slide_out_top)
                                    .replace(containerId, AudioNotificationFragment())
                                    .commitAllowingStateLoss()
                            }

                            // Unbinding is wrapped because requireActivity throws once the
                            // fragment is detached, and unbindService throws for a connection that
                            // is no longer registered.
                            try {
                                parent.requireActivity()
                                    .unbindService(this)
                            } catch (_: Exception) {
                            }
                        }
                    }
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }

            val serviceIntent = Intent(
                parent.requireActivity(),
                AudioPlayerService::class.java
            )

            // BIND_AUTO_CREATE creates the service if needed so the connection can be made;
            // whether a notification is shown still depends on isServiceRunning above.
            // requireActivity throws here if the parent is not attached.
            parent.requireActivity().bindService(
                serviceIntent,
                connection,
                Context.BIND_AUTO_CREATE
            )
        }

        /**
         * The default container is R.id.voicePlayerNotificationContainer.
         */
        fun openVoiceNotificationIfNeeded(fragment: Fragment, peer: Peer?, childId: Long?) {
            openVoiceNotificationIfNeeded(fragment, R.id.voicePlayerNotificationContainer, peer, childId)
        }

        fun openVoiceNotificationIfNeeded(
            parent: Fragment,
            containerId: Int,
            peer: Peer?,
            childId: Long?
        ) {
            val connection: ServiceConnection = object : ServiceConnection {
                override fun onServiceConnected(
                    name: ComponentName?,
                    service: IBinder?
                ) {
                    val binder: VoicePlayerService.VoiceBinder? = service as? VoicePlayerService.VoiceBinder
                    if (binder != null) {
                        val voicePlayerService: VoicePlayerService? = binder.getService()
                        if (voicePlayerService != null) {
                            if (!parent.isVisible) {
                                try {
                                    parent
                                        .requireActivity()
                                        .unbindService(this)
                                } catch (_: Exception) {
                                }
                                return
                            }

                            // For a RootFragment the container lives in its parent's hierarchy, so
                            // parentFragmentManager is used; any other fragment uses its
                            // children's manager. An exception here leaves null, and the rest of
                            // the callback is skipped.
                            val fragmentManager: FragmentManager? = try {
                                if (parent is RootFragment) {
                                    (parent as RootFragment).parentFragmentManager
                                } else {
                                    parent.childFragmentManager
                                }
                            } catch (e: Exception) {
                                null
                            }

                            if (fragmentManager != null) {
                                val playerFragment: Fragment? = fragmentManager.findFragmentById(containerId)

                                if ((playerFragment == null || playerFragment !is VoiceNotificationFragment)
                                    && voicePlayerService.isServiceRunning()
                                ) {
                                    val voiceNotificationFragment = VoiceNotificationFragment()

                                    val bundle = Bundle()
                                    // The peer is stored as its unique id only when one is given.
                                    peer?.let {
                                        bundle.putLong(EXTRA_CHAT_PEER, peer.getUniqueId())
                                    }
                                    // The child id is stored only when it is non-null and not
                                    // zero, so zero counts as "no child". For example, null and 0L
                                    // both add nothing, while 42L is stored under
                                    // EXTRA_CHAT_CHILD_ID.
                                    if (childId == null || childId != 0L) {
                                        childId?.let {
                                            bundle.putLong(EXTRA_CHAT_CHILD_ID, it)
                                        }
                                    }
                                    voiceNotificationFragment.arguments = bundle

                                    fragmentManager
                                        .beginTransaction()
                                        .setCustomAnimations(
                                            R.anim.abc_slide_in_top,
                                            R.anim.abc_slide_out_top
                                        )
                                        .replace(containerId, voiceNotificationFragment)
                                        .commitAllowingStateLoss()
                                }

                                // The binding is released once the container has been checked,
                                // whether or not a fragment was added.
                                try {
                                    parent
                                        .requireActivity()
                                        .unbindService(this)
                                } catch (_: Exception) {
                                }
                            }
                        }
                    }
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }

            val serviceIntent = Intent(
                parent.requireActivity(),
                VoicePlayerService::class.java
            )

            parent.requireActivity()
                .bindService(
                    serviceIntent,
                    connection,
                    Context.BIND_AUTO_CREATE
                )
        }
    }
}
