/*
 * Platform compression hook: it compresses a string to bytes and decompresses bytes back to a
 * string or bytes.
 */
package im.actor.runtime;

public interface ZipRuntime {
    byte[] compress(String stringBody);

    String decompress(byte[] bodyBytes);

    byte[] decompressBytes(byte[] bodyBytes);
}
