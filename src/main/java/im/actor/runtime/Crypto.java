/*
 * Hashes a byte array with the JDK SHA-256 MessageDigest and rethrows a missing algorithm as an
 * unchecked RuntimeException, so callers need no try block.
 */
package im.actor.runtime;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

public class Crypto {

    public static byte[] SHA256(byte[] data) {
        try {
            return MessageDigest.getInstance("SHA-256").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new RuntimeException(e);
        }
    }
}
