/*
 * Reads an unsigned base-128 varint from a byte array after skipping its first byte, returning 0
 * for an empty array and -1 on any failure.
 */
package im.actor.core.modules.sequence;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Arrays;

public class VarInt {

    public static int getVarIntWithDropFirstByte(byte[] state){
        try {
            if(state.length == 0){
                return 0;
            }
            final byte[] data = Arrays.copyOfRange(state, 1, state.length);
            return getVarInt(new ByteArrayInputStream(data));
        }
        catch (Exception e) {
            e.printStackTrace();
            return -1;
        }
    }


    private static int getVarInt(final InputStream is) throws IOException {
        int ndx = 0, ret = 0;
        do {
            int b = is.read();
            // Each byte adds its low seven bits above the earlier ones. For example, the bytes
            // 0xAC 0x02 give 44 | (2 << 7) = 300.
            ret |= (b & 0x7f) << ndx;
            if ((b & 0x80) != 0) {
                ndx += 7;
            } else {
                break;
            }
        } while (ndx < 32);
        // Five bytes with the high bit set push ndx to 35, so this throw is caught by the caller
        // and yields -1.
        if (ndx >= 32) throw new IndexOutOfBoundsException("varint too long");
        return ret;
    }
}
