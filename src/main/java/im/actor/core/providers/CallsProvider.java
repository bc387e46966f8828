/*
 * Call event callbacks keyed by call id, plus outgoing beep start and stop.
 */
package im.actor.core.providers;

public interface CallsProvider {
    void startOutgoingBeep();
    void stopOutgoingBeep();
    void onCallStart(long callId);
    void onCallAnswered(long callId);
    void onCallEnd(long callId);
}
