/*
 * Holds intent-extra keys and helpers that open the audio player screen or bind the host activity
 * to the audio or voice player service. A binding lasts until that activity is destroyed. The
 * connections ignore their callbacks, so a binding only creates the service and keeps it bound; no
 * binder is used.
 */
package im.actor.sdk.controllers.media

import android.app.Activity
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.ServiceConnection
import android.os.IBinder

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver

import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerActivity
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerService
import im.actor.sdk.controllers.media.player.voice.controller.VoicePlayerService

class MediaIntents {

    companion object {

        /**
         * Keys shared by the code that writes intent extras and the code that reads them. The
         * string values are the actual contract, so changing one breaks any intent built with the
         * old value.
         */
        const val EXTRA_MESSAGE_ID: String = "message_id"
        const val REVERSED: String = "reversed"
        const val DELETABLE: String = "deletable"
        const val LOAD_FULL: String = "lod_full"

        fun openAudioPlayerBottomSheet(activity: Activity){
            AudioPlayerActivity.launchAudio(activity)
        }

        /**
         * BIND_AUTO_CREATE creates the service if it is not running. The observer pairs each bind
         * with one unbind when the activity is destroyed, so every call adds its own binding and
         * observer.
         */
        private fun bindUntilDestroyed(activity: FragmentActivity, intent: Intent, connection: ServiceConnection) {
            activity.bindService(intent, connection, Context.BIND_AUTO_CREATE)
            activity.lifecycle.addObserver(LifecycleEventObserver { _, event ->
                if (event == Lifecycle.Event.ON_DESTROY) {
                    activity.unbindService(connection)
                }
            })
        }

        fun openAudioNotificationIfNeeded(parent: Fragment, containerId: Int) {
            // Both callbacks are empty, so a binding keeps the service alive but never uses its
            // binder.
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }
            // requireActivity throws if the fragment is not attached, so call this only while it
            // is attached.
            val intent = Intent(parent.requireActivity(), AudioPlayerService::class.java)
            bindUntilDestroyed(parent.requireActivity(), intent, connection)
        }
        fun openVoiceNotificationIfNeeded(parent: Fragment, containerId: Int) {
            val connection = object : ServiceConnection {
                override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
                }

                override fun onServiceDisconnected(name: ComponentName?) {
                }
            }
            val intent = Intent(parent.requireActivity(), VoicePlayerService::class.java)
            bindUntilDestroyed(parent.requireActivity(), intent, connection)
        }
    }
}
