/*
 * Static compression helpers that forward to one Android provider built at class load, plus plain
 * wrapping and unwrapping of raw JSON in an ApiJsonMessage.
 */
package im.actor.runtime;

import im.actor.core.api.ApiJsonMessage;
import im.actor.runtime.android.AndroidZipProvider;

/**
 * Compression facade, and the JSON message content that carries raw JSON.
 */
public class Zip {

    private static final ZipRuntime zipRuntime = new AndroidZipProvider();

    public static byte[] compress(String stringBody) {
        return zipRuntime.compress(stringBody);
    }

    public static byte[] decompressBytes(byte[] bodyBytes) {
        return zipRuntime.decompressBytes(bodyBytes);
    }

    /**
     * The string goes to the constructor as given, and nothing here parses or checks it.
     */
    public static ApiJsonMessage createApiJsonMessage(String rawJson) {
        return new ApiJsonMessage(rawJson);
    }

    public static String getRawJson(ApiJsonMessage message) {
        return message.getRawJson();
    }
}
