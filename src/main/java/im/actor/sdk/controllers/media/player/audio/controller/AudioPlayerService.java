/*
 * Plays a chat's music playlist in the background with one ExoPlayer and tells listeners about
 * each change. playNewMusic loads a list and starts it. After that the player's callbacks drive
 * onTrack, which rebuilds currentAudioModel from the file's tags, and they notify every listener
 * through fire. Named listeners (one per name) and bar listeners share that one fan-out. Intents
 * with the ACTION_* values pause, resume, skip or stop the player. Repeat and shuffle live in
 * fields, so they carry over to each new playlist.
 */
package im.actor.sdk.controllers.media.player.audio.controller;

import android.app.Service;
import android.content.Intent;
import android.media.MediaMetadataRetriever;
import android.os.Binder;
import android.os.IBinder;

import androidx.media3.common.MediaItem;
import androidx.media3.common.PlaybackException;
import androidx.media3.common.Player;
import androidx.media3.exoplayer.ExoPlayer;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Consumer;

import im.actor.core.entity.Peer;
import im.actor.sdk.controllers.media.player.audio.entity.AudioModel;
import im.actor.sdk.controllers.media.player.audio.entity.BaseAudioModel;
import im.actor.sdk.controllers.media.view.AudioView;
import im.actor.sdk.util.ActorSDKMessenger;

/**
 * Plays a chat's music (a playlist of downloaded audio documents) in the background: play, pause,
 * resume, next, previous, seek, repeat and shuffle. Screens bind to it and register UpdateUi
 * listeners, by name (one per screen) or as mini-player bars; taps send the ACTION_* intents.
 */
public class AudioPlayerService extends Service implements Player.Listener {

    /**
     * Each action is this prefix plus its name. onStartCommand compares the whole string.
     */
    private static final String PREFIX = "im.actor.sdk.controllers.media.controller.";
    public static final String ACTION_START_SERVICE = PREFIX + "ACTION_START_SERVICE";
    public static final String ACTION_PAUSE = PREFIX + "ACTION_PAUSE";
    public static final String ACTION_RESUME = PREFIX + "ACTION_RESUME";
    public static final String ACTION_NEXT = PREFIX + "ACTION_NEXT";
    public static final String ACTION_PREVIOUS = PREFIX + "ACTION_PREVIOUS";
    public static final String ACTION_STOP_SERVICE = PREFIX + "ACTION_STOP_SERVICE";

    /**
     * Hands bound screens this same service object, so they call its methods directly.
     */
    private final LocalBinder binder = new LocalBinder();
    /**
     * Keyed by name, so setting a listener under a used name replaces the old one.
     */
    private final Map<String, UpdateUi> updaters = new HashMap<>();
    private final List<UpdateUi> notificationBarUpdaters = new ArrayList<>();
    private ExoPlayer player;
    /**
     * Kept in the same order as the player's items, so a player item index picks the matching
     * song.
     */
    private List<BaseAudioModel> playList = new ArrayList<>();
    private AudioModel currentAudioModel;
    private Peer currentPeer;
    private boolean isServiceRunning;
    private boolean isSingleMode;
    private boolean repeatMode;
    private boolean shuffleMode;

    public class LocalBinder extends Binder {
        public AudioPlayerService getService() {
            return AudioPlayerService.this;
        }
    }

    @Override
    public IBinder onBind(Intent intent) {
        return binder;
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent counts as no action, and nothing happens.
        String action = intent != null ? intent.getAction() : null;
        if (ACTION_START_SERVICE.equals(action)) {
            // Only sets the flag. Playback begins with playNewMusic.
            isServiceRunning = true;
        } else if (player != null && ACTION_PAUSE.equals(action)) {
            player.pause();
        } else if (player != null && ACTION_RESUME.equals(action)) {
            player.play();
        } else if (player != null && ACTION_NEXT.equals(action)) {
            player.seekToNextMediaItem();
        } else if (player != null && ACTION_PREVIOUS.equals(action)) {
            player.seekToPreviousMediaItem();
        } else if (ACTION_STOP_SERVICE.equals(action)) {
            fire(u -> u.onStopService(currentAudioModel));
            // Bindings keep the service, so onDestroy may not come: the player stops here.
            isServiceRunning = false;
            if (player != null) {
                player.stop();
            }
            // stopSelf does not tear the player down while screens are still bound, which is why
            // it is stopped just above.
            stopSelf();
        }
        // After being killed, the service is not restarted by the system on its own.
        return START_NOT_STICKY;
    }

    /**
     * Plays songs from position on; parentName's updater, if one is given, hears about it.
     */
    public void playNewMusic(List<BaseAudioModel> songs, int position, boolean isSingleMode, Peer peer,
                             String parentName, UpdateUi updater) {
        // A copy, so later changes to the caller's list do not shift the index mapping.
        this.playList = new ArrayList<>(songs);
        this.isSingleMode = isSingleMode;
        this.currentPeer = peer;
        isServiceRunning = true;
        if (updater != null) {
            setUpdater(parentName, updater);
        }
        // The player is made once and reused for later playlists.
        if (player == null) {
            player = new ExoPlayer.Builder(this).build();
            player.addListener(this);
        }
        List<MediaItem> items = new ArrayList<>();
        for (BaseAudioModel m : songs) {
            items.add(MediaItem.fromUri(m.getData()));
        }
        // Starts at the chosen song at 0 ms.
        player.setMediaItems(items, position, 0);
        player.setRepeatMode(repeatMode ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        player.setShuffleModeEnabled(shuffleMode);
        player.prepare();
        player.play();
        // setMediaItems reports its transition with the playlist-changed reason, which
        // onMediaItemTransition skips. The first track is therefore announced here.
        onTrack(position);
    }

    // A new track: its metadata, and the chat's audio rows are told (MusicPlay).
    private void onTrack(int index) {
        // An index outside the playlist changes nothing and notifies nobody.
        if (index < 0 || index >= playList.size()) {
            return;
        }
        BaseAudioModel m = playList.get(index);
        // Tags that are missing or empty keep these defaults: the file name for the title and
        // empty album and artist.
        String title = m.getFileName(), album = "", artist = "";
        byte[] cover = null;
        int duration = 0;
        MediaMetadataRetriever r = new MediaMetadataRetriever();
        try {
            // Any failure while reading the tags leaves the defaults and any values already read.
            r.setDataSource(m.getData());
            title = or(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_TITLE), title);
            album = or(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ALBUM), "");
            artist = or(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_ARTIST), "");
            // The duration tag is in milliseconds and is stored in seconds, e.g. "215400" becomes
            // 215. A missing tag gives 0.
            duration = (int) (Long.parseLong(or(r.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION), "0")) / 1000);
            cover = r.getEmbeddedPicture();
        } catch (Exception ignored) {
        } finally {
            try {
                r.release();
            } catch (Exception ignored) {
            }
        }
        currentAudioModel = new AudioModel(m.getMessageId(), m.getData(), title, album, artist, cover, duration);
        if (currentPeer != null) {
            // Sticky, so a chat screen that subscribes later still learns which message is
            // playing.
            ActorSDKMessenger.messenger().getEvents().postSticky(new AudioView.MusicPlay(currentPeer.getUniqueId(), m.getMessageId()));
        }
        fire(u -> u.onPlayNewMusic(currentAudioModel));
    }

    private static String or(String value, String fallback) {
        return value != null && !value.isEmpty() ? value : fallback;
    }

    /**
     * Iterates over copies, so a listener may add or remove listeners during its own callback.
     */
    private void fire(Consumer<UpdateUi> action) {
        for (UpdateUi u : new ArrayList<>(updaters.values())) {
            action.accept(u);
        }
        for (UpdateUi u : new ArrayList<>(notificationBarUpdaters)) {
            action.accept(u);
        }
    }

    @Override
    public void onMediaItemTransition(MediaItem mediaItem, int reason) {
        // Other transitions, such as auto-advance or a skip, announce the new current track.
        if (reason != Player.MEDIA_ITEM_TRANSITION_REASON_PLAYLIST_CHANGED && player != null) {
            onTrack(player.getCurrentMediaItemIndex());
        }
    }

    @Override
    public void onIsPlayingChanged(boolean isPlaying) {
        // Stopping counts only when playback has reached its end. Pauses are reported by
        // onPlayWhenReadyChanged.
        if (isPlaying) {
            fire(u -> u.onResumeMusic(currentAudioModel));
        } else if (player != null && player.getPlaybackState() == Player.STATE_ENDED) {
            fire(u -> u.onStopMusic(currentAudioModel));
        }
    }

    // A pause, also one while the player reloads after a seek (not playing then, but no pause either).
    @Override
    public void onPlayWhenReadyChanged(boolean playWhenReady, int reason) {
        if (!playWhenReady) {
            fire(u -> u.onPauseMusic(currentAudioModel));
        }
    }

    @Override
    public void onPlayerError(PlaybackException error) {
        fire(u -> u.onError(currentAudioModel));
    }

    public AudioModel getCurrentAudioModel() {
        return currentAudioModel;
    }

    public Peer getCurrentPeer() {
        return currentPeer;
    }

    public boolean isServiceRunning() {
        return isServiceRunning;
    }

    public boolean isSingleMode() {
        return isSingleMode;
    }

    /** Playing, or reloading to play on (after a seek). */
    public boolean isPlaying() {
        // Reloading after a seek has the player not playing, with play-when-ready on and in
        // buffering state. That still counts here, so the UI does not blink to paused.
        return player != null && (player.isPlaying() || player.getPlayWhenReady() && player.getPlaybackState() == Player.STATE_BUFFERING);
    }

    /** The position in the track, in milliseconds. */
    public int getSeek() {
        // Returns 0 when there is no player.
        return player != null ? (int) player.getCurrentPosition() : 0;
    }

    public void seekTo(int positionMs) {
        if (player != null) {
            player.seekTo(positionMs);
        }
    }

    public boolean getRepeatMode() {
        return repeatMode;
    }

    /**
     * Stored as well as applied, so playNewMusic applies it to the next list too.
     */
    public void setRepeatMode(boolean repeat) {
        repeatMode = repeat;
        if (player != null) {
            player.setRepeatMode(repeat ? Player.REPEAT_MODE_ALL : Player.REPEAT_MODE_OFF);
        }
    }

    public boolean getShuffleMode() {
        return shuffleMode;
    }

    /**
     * Same as repeat: kept for later lists.
     */
    public void setShuffleMode(boolean shuffle) {
        shuffleMode = shuffle;
        if (player != null) {
            player.setShuffleModeEnabled(shuffle);
        }
    }

    public void setUpdater(String name, UpdateUi updater) {
        updaters.put(name, updater);
    }

    public void removeUpdater(String name) {
        updaters.remove(name);
    }

    public void addNotificationBarUpdater(UpdateUi updater) {
        notificationBarUpdaters.add(updater);
    }

    public void removeNotificationBarUpdater(UpdateUi updater) {
        // Removes one matching entry.
        notificationBarUpdaters.remove(updater);
    }

    @Override
    public void onDestroy() {
        isServiceRunning = false;
        if (player != null) {
            player.release();
            // Cleared so the null checks in the other methods treat the player as gone.
            player = null;
        }
        super.onDestroy();
    }
}
