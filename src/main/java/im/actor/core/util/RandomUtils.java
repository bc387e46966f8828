package im.actor.core.util;

import java.security.SecureRandom;

/**
 * Random ids: message and request ids (nextRid) and short numeric tags (randomId).
 */
public class RandomUtils {

    private static final SecureRandom RANDOM = new SecureRandom();

    /**
     * A random non-zero id for a message, file or request.
     */
    public static long nextRid() {
        long res;
        do {
            res = RANDOM.nextLong();
        } while (res == 0);
        return res;
    }

    /**
     * A random number from 0 to max - 1.
     */
    public static int randomId(int max) {
        return RANDOM.nextInt(max);
    }
}
