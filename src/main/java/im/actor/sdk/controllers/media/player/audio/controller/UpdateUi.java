package im.actor.sdk.controllers.media.player.audio.controller;

import im.actor.sdk.controllers.media.player.audio.entity.AudioModel;

/**
 * Told by AudioPlayerService how playback of the current track goes.
 */
public interface UpdateUi {

    void onPlayNewMusic(AudioModel currentAudio);

    void onStopService(AudioModel currentAudio);

    void onStopMusic(AudioModel currentAudio);

    void onPauseMusic(AudioModel currentAudio);

    void onResumeMusic(AudioModel currentAudio);

    void onError(AudioModel currentAudio);
}
