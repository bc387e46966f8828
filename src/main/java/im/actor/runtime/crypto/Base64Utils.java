/*
 * Base64 through Android's codec; encoding adds no line breaks.
 */
package im.actor.runtime.crypto;

import android.util.Base64;

public class Base64Utils {

    public static String toBase64(byte[] data) {
        return Base64.encodeToString(data, Base64.NO_WRAP);
    }

    public static byte[] fromBase64(String data) {
        return Base64.decode(data, Base64.DEFAULT);
    }
}
