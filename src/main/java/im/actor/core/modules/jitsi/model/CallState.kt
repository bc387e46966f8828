package im.actor.core.modules.jitsi.model

/**
 * Every state counts as either on a call or finished, never both.
 */
enum class CallState {
    CALLING,
    RINGING,
    ANSWERED,
    REJECT,
    END;

    fun isOnCall(): Boolean {
        return this == CALLING || this == RINGING || this == ANSWERED
    }

    fun isFinished(): Boolean {
        return this == END || this == REJECT
    }
}
