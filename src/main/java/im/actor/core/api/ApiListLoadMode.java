package im.actor.core.api;

import java.io.IOException;

/**
 * Direction of a history page relative to its date flag.
 */
public enum ApiListLoadMode {

    FORWARD(1),
    BACKWARD(2),
    BOTH(3),
    UNSUPPORTED_VALUE(-1);

    private final int value;

    ApiListLoadMode(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown wire value gives UNSUPPORTED_VALUE.
     */
    public static ApiListLoadMode parse(int value) throws IOException {
        for (ApiListLoadMode v : values()) {
            if (v.value == value && v != UNSUPPORTED_VALUE) {
                return v;
            }
        }
        return UNSUPPORTED_VALUE;
    }
}
