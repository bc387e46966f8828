/*
 * The lifecycle states of a call, split into in-progress (CALLING, RINGING, ANSWERED) and finished
 * (END, REJECT).
 */
package im.actor.core.modules.jitsi.model

enum class CallState {
    CALLING,
    RINGING,
    ANSWERED,
    REJECT,
    END;

    val isOnCall: Boolean get() {
        return this == CALLING || this == RINGING || this == ANSWERED
    }

    val isFinished: Boolean get() {
        return this == END || this == REJECT
    }
}
