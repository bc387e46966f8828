package im.actor.core.api;

import java.io.IOException;

/**
 * Kind of a peer on the wire.
 */
public enum ApiPeerType {

    PRIVATE(1),
    GROUP(2),
    UNSUPPORTED_VALUE(-1);

    private final int value;

    ApiPeerType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown wire value gives UNSUPPORTED_VALUE.
     */
    public static ApiPeerType parse(int value) throws IOException {
        for (ApiPeerType v : values()) {
            if (v.value == value && v != UNSUPPORTED_VALUE) {
                return v;
            }
        }
        return UNSUPPORTED_VALUE;
    }
}
