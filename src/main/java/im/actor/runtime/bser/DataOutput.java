package im.actor.runtime.bser;

import java.util.Arrays;

/**
 * Growable byte buffer that bser writes into.
 */
public class DataOutput {

    private byte[] data = new byte[32];
    private int length;

    private void ensure(int extra) {
        if (length + extra > data.length) {
            data = Arrays.copyOf(data, Math.max(data.length * 2, length + extra));
        }
    }

    public void writeByte(int v) {
        ensure(1);
        data[length++] = (byte) v;
    }

    public void writeBytes(byte[] v, int offset, int len) {
        ensure(len);
        System.arraycopy(v, offset, data, length, len);
        length += len;
    }

    public void writeBytes(byte[] v) {
        writeBytes(v, 0, v.length);
    }

    /**
     * Unsigned LEB128: 7 bits a byte, high bit set on all but the last. Negative values take 10 bytes.
     */
    public void writeVarInt(long v) {
        while ((v & ~0x7FL) != 0) {
            writeByte((int) ((v & 0x7F) | 0x80));
            v >>>= 7;
        }
        writeByte((int) v);
    }

    /**
     * A varint length, then the bytes.
     */
    public void writeProtoBytes(byte[] v) {
        writeVarInt(v.length);
        writeBytes(v);
    }

    public byte[] toByteArray() {
        return Arrays.copyOf(data, length);
    }
}
