package im.actor.core.api;

import java.io.IOException;

/**
 * Optimizations a client asks the server for; COMPRESS_HISTORY lets history answers come zipped.
 */
public enum ApiUpdateOptimization {

    COMPRESS_HISTORY(1),
    UNSUPPORTED_VALUE(-1);

    private final int value;

    ApiUpdateOptimization(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }

    /**
     * An unknown wire value gives UNSUPPORTED_VALUE.
     */
    public static ApiUpdateOptimization parse(int value) throws IOException {
        for (ApiUpdateOptimization v : values()) {
            if (v.value == value && v != UNSUPPORTED_VALUE) {
                return v;
            }
        }
        return UNSUPPORTED_VALUE;
    }
}
