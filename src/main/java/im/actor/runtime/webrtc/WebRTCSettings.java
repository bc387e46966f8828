package im.actor.runtime.webrtc;

/**
 * WebRTC type named by WebRTCRuntime; no platform implementation is built (calls go through Jitsi).
 */
public interface WebRTCSettings {
}
