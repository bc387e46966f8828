package im.actor.core.modules.showcase.view.adapter.settings.edit.banner

import android.content.ComponentName
import android.content.ServiceConnection
import android.os.IBinder
import im.actor.sdk.controllers.media.player.audio.controller.AudioPlayerService
import im.actor.sdk.controllers.media.player.audio.entity.BaseAudioModel

/**
 * Plays a banner item's audio (the file fileId) once the player service is bound, and keeps the
 * holder's bound flag in step.
 */
class EditBannerServiceConnection(
    private val holder: EditBannerAdapter.ViewHolder,
    private val adapter: EditBannerAdapter,
    private val fileId: Long,
    private val audioList: List<BaseAudioModel>
) : ServiceConnection {

    override fun onServiceConnected(name: ComponentName?, service: IBinder?) {
        holder.isServiceBounded = true
        (service as? AudioPlayerService.LocalBinder)?.service?.playNewMusic(
            audioList, 0, true, adapter.fragment.requirePeer(), "showcase_$fileId", null
        )
    }

    override fun onServiceDisconnected(name: ComponentName?) {
        holder.isServiceBounded = false
    }
}
