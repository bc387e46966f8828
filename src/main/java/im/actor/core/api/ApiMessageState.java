package im.actor.core.api;

import java.io.IOException;

/**
 * Delivery state of a message in history.
 */
public enum ApiMessageState {

    SENT(1),
    RECEIVED(2),
    READ(3),
    UNSUPPORTED_VALUE(-1);

    private final int value;

    ApiMessageState(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown wire value gives UNSUPPORTED_VALUE.
     */
    public static ApiMessageState parse(int value) throws IOException {
        for (ApiMessageState v : values()) {
            if (v.value == value && v != UNSUPPORTED_VALUE) {
                return v;
            }
        }
        return UNSUPPORTED_VALUE;
    }
}
