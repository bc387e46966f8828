/*
 * Declares the events a WebRTC peer connection reports: candidates, streams added or removed,
 * renegotiation requests and disposal.
 */
package im.actor.runtime.webrtc;

public interface WebRTCPeerConnectionCallback {

    public void onCandidate(int label, String id, String candidate);

    public void onStreamAdded(WebRTCMediaStream stream);

    public void onStreamRemoved(WebRTCMediaStream stream);

    public void onRenegotiationNeeded();

    public void onDisposed();
}
