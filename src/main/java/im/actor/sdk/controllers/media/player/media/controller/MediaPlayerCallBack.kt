/*
 * Lists the events that each page of the media viewer reports to the viewer. They cover download
 * state, video progress, end and errors, taps, and requests to load more. Each call names the page
 * holder that raised it.
 */
package im.actor.sdk.controllers.media.player.media.controller

import androidx.media3.common.PlaybackException
import im.actor.sdk.controllers.media.player.media.view.adapter.MediaPlayerBaseViewHolder

/**
 * What the pages of the media viewer tell the viewer: their file's state, the video's progress
 * and taps.
 */
interface MediaPlayerCallBack {
    fun onLoadMore()
    fun onNotDownloaded(holder: MediaPlayerBaseViewHolder<*>)
    fun onDownloading(holder: MediaPlayerBaseViewHolder<*>)
    fun onDownloaded(holder: MediaPlayerBaseViewHolder<*>)
    fun onVideoPrepared(holder: MediaPlayerBaseViewHolder<*>, duration: Long)
    fun onVideoPlayingStateChanged(holder: MediaPlayerBaseViewHolder<*>, isPlaying: Boolean)
    fun onVideoProgress(holder: MediaPlayerBaseViewHolder<*>, progress: Int)
    fun onVideoEnded(holder: MediaPlayerBaseViewHolder<*>)
    fun onVideoError(holder: MediaPlayerBaseViewHolder<*>, error: PlaybackException)
    fun showToast(holder: MediaPlayerBaseViewHolder<*>, resourceId: Int)
    fun onScreenTaped(holder: MediaPlayerBaseViewHolder<*>)
    fun getIsInPipMode(): Boolean
}
