/*
 * Platform WebRTC contract that creates peer connections from ICE servers and settings and obtains
 * local audio and/or video streams, with both results delivered through promises.
 */
package im.actor.runtime;

import im.actor.runtime.promise.Promise;
import im.actor.runtime.webrtc.WebRTCIceServer;
import im.actor.runtime.webrtc.WebRTCMediaStream;
import im.actor.runtime.webrtc.WebRTCPeerConnection;
import im.actor.runtime.webrtc.WebRTCSettings;

public interface WebRTCRuntime {

    boolean supportsPreConnections();

    Promise<WebRTCPeerConnection> createPeerConnection(WebRTCIceServer[] iceServers, WebRTCSettings settings);

    Promise<WebRTCMediaStream> getUserMedia(boolean isAudio, boolean isVideo);
}
